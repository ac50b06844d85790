/*
 * Edits or adds one time period (start, end and weekdays) for a sleep, lighting, chime or alarm
 * plan, and submits the whole list of periods through the injected presenter. initData passes the
 * launch extras to the presenter and builds the hour and minute picker columns. initView picks the
 * description for the plan type, seeds both time fields from the presenter's entry, and wires the
 * pickers and weekday rows. On submit, isTimeAvailable validates the input and refreshes the
 * selected days; getHomeTimeString then rebuilds the full JSON array, which goes to the presenter
 * setter for the plan type.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerSleepTimeAddComponent;
import com.dormelin.weeye.di.modules.setting.SleepTimeAddModule;
import com.dormelin.weeye.presenter.setting.SleepTimeAddContract;
import com.dormelin.weeye.presenter.setting.SleepTimeAddPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;

public class SleepTimeAddActivity extends BaseActivity implements View.OnClickListener, SleepTimeAddContract.View {
    @Inject
    SleepTimeAddPresenter presenter;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.text_start_time)
    public TextView mStartTime;
    @BindView(R.id.text_end_time)
    public TextView mEndTime;
    /**
     * Index 0 is Monday through index 6 Sunday; stored repeat values are index + 1, so 1 to 7.
     */
    private int mWeekCheck[] = {R.id.text_mon_check, R.id.text_tue_check, R.id.text_wen_check, R.id.text_thu_check
            , R.id.text_fri_check, R.id.text_sat_check, R.id.text_sun_check};
    /**
     * Same Monday-to-Sunday order as mWeekCheck; onClick maps each row to its index.
     */
    private int mWeekCheckLayout[] = {R.id.layout_mon, R.id.layout_tue, R.id.layout_wen, R.id.layout_thu
            , R.id.layout_fri, R.id.layout_sta, R.id.layout_sun};
    /**
     * Holds the last result of getSleepDay; getSleepDayToString reads it without re-reading the
     * checkboxes, so getSleepDay must run first.
     */
    private ArrayList<Integer> mDays = new ArrayList<>();
    private TimeSetPop mStartTimePop;
    private TimeSetPop mEndTimePop;
    /**
     * Picker columns: 24 hour labels, each paired with a list of minute labels.
     */
    private ArrayList<String> mHourItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> mMinItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time_add);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerSleepTimeAddComponent.builder()
                .sleepTimeAddModule(new SleepTimeAddModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
        ArrayList<String> minItems = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            // "%02d" pads to two digits, so 5 becomes "05", matching the "HH:mm" text the fields
            // hold.
            minItems.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int i = 0; i < 24; i++) {
            mHourItems.add(String.format(Locale.CHINA, "%02d", i));
            // Each hour gets the same 60-entry minute list. Because labels start at "00", a picker
            // index always equals its numeric value.
            mMinItems.add(minItems);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_edit_time_period));
        ivSubmit.setImageResource(R.drawable.btn_right_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        // The plan flags are tested in this order and the first true one sets the description. The
        // sleep text is the fallback.
        if (presenter.isLightingPlan()) {
            tvDes.setText("设置亮灯时间，设备在该时间段内将会亮灯");
        } else if (presenter.isChimePlan()) {
            tvDes.setText(getString(R.string.device_setting_edit_time_disturb));
        } else if (presenter.isAlarmPlan()) {
            tvDes.setText(getString(R.string.device_setting_edit_time_alarm));
        } else {
            tvDes.setText(getString(R.string.device_setting_set_sleep_des));
        }
        // Both fields start from the presenter's entry and must hold "HH:mm" for the pickers and
        // validation to accept them.
        mStartTime.setText(presenter.getSleepTimeInfo().getStartTime());
        mEndTime.setText(presenter.getSleepTimeInfo().getEndTime());
        mStartTimePop = new TimeSetPop(this);
        mStartTimePop.setPicker(mHourItems, mMinItems, true);
        mStartTimePop.setOnoptionsSelectListener((hour, minute) -> {
            // The listener receives indexes, which equal the values, so hour 7 and minute 45 give
            // "07:45".
            String start = mHourItems.get(hour) + ":" + mMinItems.get(hour).get(minute);
            mStartTime.setText(start);
        });
        mEndTimePop = new TimeSetPop(this);
        mEndTimePop.setPicker(mHourItems, mMinItems, true);
        // This preselection only lasts until the picker is opened, when onViewClicked sets it from
        // the field's text.
        mEndTimePop.setSelectOptions(0, 0);
        mEndTimePop.setOnoptionsSelectListener((hour, minute) -> {
            String end = mHourItems.get(hour) + ":" + mMinItems.get(hour).get(minute);
            mEndTime.setText(end);
        });
        initCheckBox();
        for (int rid : mWeekCheckLayout) {
            findViewById(rid).setOnClickListener(this);
        }
    }

    private void initCheckBox() {
        if (!presenter.isAddMode()) {
            for (int i = 0; i < presenter.getSleepTimeInfo().getRepeat().size(); i++) {
                int day = presenter.getSleepTimeInfo().getRepeat().get(i);
                // Repeat values 1 to 7 map to checkbox index day - 1, so day 3 checks Wednesday; a
                // value outside 1 to 7 throws ArrayIndexOutOfBoundsException.
                CheckBox checkBox = findViewById(mWeekCheck[day - 1]);
                checkBox.setChecked(true);
            }
        }
    }


    @OnClick({R.id.end_layout, R.id.start_layout, R.id.iv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_layout:
                String text_end = mEndTime.getText().toString();
                if (TextUtils.isEmpty(text_end)) {
                    CommonUtils.showToast(R.string.toast_end_time_error);
                    return;
                }
                // The field must split into exactly two parts on ":"; otherwise a toast is shown
                // and no picker opens.
                String[] time_e = text_end.split(":");
                if (time_e.length != 2) {
                    CommonUtils.showToast(R.string.toast_end_time_error);
                    return;
                }
                if (!mEndTimePop.isShowing()) {
                    mEndTimePop.showAtLocation(mEndTime, Gravity.BOTTOM, 0, 0);
                    // The parsed parts are used directly as picker indexes, so "22:05" selects
                    // (22, 5).
                    mEndTimePop.setSelectOptions(Integer.valueOf(time_e[0]), Integer.valueOf(time_e[1]));
                }
                break;
            case R.id.start_layout:
                String text = mStartTime.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    CommonUtils.showToast(R.string.toast_open_time_error);
                    return;
                }
                String[] time = text.split(":");
                if (time.length != 2) {
                    CommonUtils.showToast(R.string.toast_open_time_error);
                    return;
                }
                if (!mStartTimePop.isShowing()) {
                    mStartTimePop.showAtLocation(mStartTime, Gravity.BOTTOM, 0, 0);
                    mStartTimePop.setSelectOptions(Integer.valueOf(time[0]), Integer.valueOf(time[1]));
                }
                break;
            case R.id.iv_submit:
                // Besides validating, isTimeAvailable refreshes mDays, which getHomeTimeString
                // reads through getSleepDayToString.
                if (isTimeAvailable()) {
                    showLoading();
                    if (presenter.isLightingPlan()) {
                        // Every branch sends the same full array of periods; only the presenter
                        // setter differs by plan type.
                        presenter.setLightingPlanTimes(getHomeTimeString().toString());
                    } else if (presenter.isChimePlan()) {
                        presenter.setChimePlanList(getHomeTimeString().toString());
                    } else if (presenter.isAlarmPlan()) {
                        presenter.setAlarmPlanList(getHomeTimeString().toString());
                    } else {
                        presenter.setSleepTimeList(getHomeTimeString().toString());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_mon:
                onCheckLayoutClick(0);
                break;
            case R.id.layout_tue:
                onCheckLayoutClick(1);
                break;
            case R.id.layout_wen:
                onCheckLayoutClick(2);
                break;
            case R.id.layout_thu:
                onCheckLayoutClick(3);
                break;
            case R.id.layout_fri:
                onCheckLayoutClick(4);
                break;
            case R.id.layout_sta:
                onCheckLayoutClick(5);
                break;
            case R.id.layout_sun:
                onCheckLayoutClick(6);
                break;
        }
    }

    private void onCheckLayoutClick(int position) {
        // Positions outside the seven weekday boxes are ignored; a valid one flips that checkbox.
        if (position >= 0 && position < this.mWeekCheck.length) {
            CheckBox checkBox = (CheckBox) findViewById(this.mWeekCheck[position]);
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    public void showSetSleepTimeList(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            // After a successful save, presenter.setSleepMode(2) is called only when the
            // presenter's list has at least one entry; the screen then closes.
            if (presenter.getTimeInfoList().size() > 0) {
                presenter.setSleepMode(2);
            }
            finish();
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSetAlarmPlanList(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            finish();
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    public boolean isTimeAvailable() {
        String textStart = mStartTime.getText().toString();
        String textEnd = mEndTime.getText().toString();
        if (TextUtils.isEmpty(textStart) || TextUtils.isEmpty(textEnd)) {
            CommonUtils.showToast(R.string.toast_time_period_fail);
            return false;
        }
        String[] times = textStart.split(":");
        String[] timee = textEnd.split(":");
        if (times.length != 2) {
            CommonUtils.showToast(R.string.toast_open_time_error);
            return false;
        }
        if (timee.length != 2) {
            CommonUtils.showToast(R.string.toast_end_time_error);
            return false;
        }
        // For an alarm plan on a camera that supports cross-day alarm plans, only identical times
        // are rejected, so "22:00" to "06:00" passes.
        if(presenter.isAlarmPlan()
                && FenrofenDeviceUtil.isSupportAlarmPlanCrossDay(presenter.getCameraInfo())){
            if(textStart.equals(textEnd)){
                CommonUtils.showToast(R.string.device_setting_schedule_same);
                return false;
            }
        }else {
            // Otherwise times become minutes since midnight: "08:30" is 510 and "22:00" is 1320.
            // End must be strictly later, so equal times and "22:00" to "06:00" fail.
            int timeS = Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]);
            int timeE = Integer.valueOf(timee[0]) * 60 + Integer.valueOf(timee[1]);
            if (timeE <= timeS) {
                CommonUtils.showToast(R.string.toast_time_period_fail);
                return false;
            }
        }
        // getSleepDay re-reads the checkboxes here; at least one weekday must be selected.
        if (getSleepDay().size() == 0) {
            CommonUtils.showToast(R.string.toast_select_week);
            return false;
        }
        // The candidate is built only for the duplicate check: a new entry is enabled, and an
        // edited one keeps its current enable flag.
        SleepTimeInfo sleepTimeInfo = new SleepTimeInfo();
        sleepTimeInfo.setStartTime(mStartTime.getText().toString());
        sleepTimeInfo.setEndTime(mEndTime.getText().toString());
        if (presenter.isAddMode()) {
            sleepTimeInfo.setEnable(true);
        } else {
            sleepTimeInfo.setEnable(presenter.getSleepTimeInfo().isEnable());
        }
        sleepTimeInfo.setRepeat(getSleepDay());
        // Any existing period that SleepTimeInfo.equals reports as equal rejects the submission.
        if (IsContain(sleepTimeInfo)) {
            CommonUtils.showToast(R.string.toast_time_period_added);
            return false;
        }
        return true;
    }


    public boolean IsContain(SleepTimeInfo sleepTimeInfo) {
        // A null or empty list can hold no duplicate.
        if (presenter.getTimeInfoList() == null || presenter.getTimeInfoList().size() == 0) {
            return false;
        }
        for (SleepTimeInfo temp : presenter.getTimeInfoList()) {
            if (temp.equals(sleepTimeInfo)) {
                return true;
            }
        }
        return false;
    }



    /**
     * Rebuilt on every call: the shared list is cleared, then filled with the 1-based day of each
     * checked box.
     */
    private ArrayList<Integer> getSleepDay() {
        if (mDays == null) {
            mDays = new ArrayList<>();
        }
        mDays.clear();
        for (int i = 0; i < mWeekCheck.length; i++) {
            CheckBox checkBox = findViewById(mWeekCheck[i]);
            if (checkBox.isChecked()) {
                // With Monday and Wednesday checked, mDays becomes [1, 3].
                mDays.add(i + 1);
            }
        }
        return mDays;
    }


    /**
     * In add mode the new period comes first, followed by all existing periods in order. In edit
     * mode the entry at presenter.getPosition() takes the edited times and days but keeps its
     * enable flag. Each object uses the keys enable, start_time, stop_time and repeat.
     */
    public BaseJSONArray getHomeTimeString() {
        BaseJSONArray array = new BaseJSONArray();
        if (presenter.isAddMode()) {
            BaseJSONObject object = new BaseJSONObject();
            object.put("enable", true);
            object.put("start_time", mStartTime.getText().toString());
            object.put("stop_time", mEndTime.getText().toString());
            object.put("repeat", getSleepDayToString());
            array.put(object);
        }
        // getTimeInfoList is read without a null check here, so it must be non-null by submit
        // time.
        for (int i = 0; i < presenter.getTimeInfoList().size(); i++) {
            SleepTimeInfo info = presenter.getTimeInfoList().get(i);
            if (i == presenter.getPosition() && !presenter.isAddMode()) {
                BaseJSONObject object = new BaseJSONObject();
                object.put("enable", presenter.getSleepTimeInfo().isEnable());
                object.put("start_time", mStartTime.getText().toString());
                object.put("stop_time", mEndTime.getText().toString());
                object.put("repeat", getSleepDayToString());
                array.put(object);
            } else {
                BaseJSONObject object = new BaseJSONObject();
                object.put("enable", info.isEnable());
                object.put("start_time", info.getStartTime());
                object.put("stop_time", info.getEndTime());
                object.put("repeat", getSleepDayJsonArray(info.getRepeat()));
                array.put(object);
            }
        }
        return array;
    }

    public JSONArray getSleepDayJsonArray(ArrayList<Integer> arrayList) {
        // A null list yields an empty array; otherwise the values are copied in order.
        if (arrayList == null) {
            return new JSONArray();
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            array.put(arrayList.get(i));
        }
        return array;
    }

    public JSONArray getSleepDayToString() {
        // Reflects the checkboxes only as of the last getSleepDay call.
        if (mDays == null) {
            return new JSONArray();
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < mDays.size(); i++) {
            array.put(mDays.get(i));
        }
        return array;
    }


    @Override
    public void finish() {
        // Always reports RESULT_OK to the caller, including when the user just backs out.
        setResult(RESULT_OK);
        super.finish();
    }
}
