/*
 * Lets the user edit a light schedule: an on/off switch plus a start and an end time, each picked
 * as hour and minute from TimeSetPop pickers. The starting values come from the presenter's cached
 * DeviceParams, and any edit enables the save button. Saving writes the three values into that
 * cached FlightParams and passes it to the presenter, which reports back through
 * showSetFlightSchedule. Leaving with unsaved edits raises a save prompt once, and the hasShow
 * flag then makes the next finish close the screen whatever the result.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FlightParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerLightScheduleComponent;
import com.dormelin.weeye.di.modules.setting.LightScheduleModule;
import com.dormelin.weeye.presenter.setting.LightScheduleContract;
import com.dormelin.weeye.presenter.setting.LightSchedulePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.ArrayList;

import javax.inject.Inject;

public class LightScheduleActivity extends BaseActivity implements LightScheduleContract.View {

    @BindView(R.id.sb_light)
    SwitchButton sb_light;
    @BindView(R.id.start_layout)
    View startLayout;
    @BindView(R.id.end_layout)
    View endLayout;
    @BindView(R.id.text_start_time)
    TextView text_start_time;
    @BindView(R.id.text_end_time)
    TextView text_end_time;
    @BindView(R.id.tv_save)
    TextView tv_save;

    @Inject
    LightSchedulePresenter presenter;

    private TimeSetPop mStartTimePop;
    private TimeSetPop mEndTimePop;

    /**
     * Set once the save prompt has been shown. From then on, finish closes at once and a save
     * result closes the screen instead of showing a toast.
     */
    private boolean hasShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_schedule);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must run before initData, because initData and initView both use the presenter
        // field that Dagger fills here.
        DaggerLightScheduleComponent.builder()
                .lightScheduleModule(new LightScheduleModule(this))
                .build()
                .inject(this);
        // initData runs first so the presenter has the intent extras before initView reads its
        // hour lists and cached parameters.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_light_schedule));
        // Runs before the switch listener is attached below, so setting the stored state does not
        // enable the save button.
        initStatus();
        ArrayList<String> hourList = presenter.getHourList();
        // Minutes are kept per hour: entry i of minList is the list of minutes offered for hour i.
        ArrayList<ArrayList<String>> minList = presenter.getMinList();
        mStartTimePop = new TimeSetPop(this);
        mStartTimePop.setPicker(hourList, minList, true);
        mStartTimePop.setOnoptionsSelectListener((options1, op2) -> {
            tv_save.setEnabled(true);
            // Builds "hour:minute" from the picked indexes: indexes 7 and 30 give hourList[7] +
            // ":" + minList[7][30].
            String time = hourList.get(options1) + ":" + minList.get(options1).get(op2);
            text_start_time.setText(time);
        });

        mEndTimePop = new TimeSetPop(this);
        mEndTimePop.setPicker(hourList, minList, true);
        mEndTimePop.setSelectOptions(0,0);
        mEndTimePop.setOnoptionsSelectListener((options1, op2) -> {
            tv_save.setEnabled(true);
            String time = hourList.get(options1) + ":" + minList.get(options1).get(op2);
            text_end_time.setText(time);
        });
        sb_light.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                tv_save.setEnabled(true);
            }
        });

        startLayout.setOnClickListener(v ->{
            String timeStr = text_start_time.getText().toString();
            // An empty or malformed time blocks the picker, since this text is the source of the
            // picker's initial selection.
            if (timeStr.isEmpty()) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            }
            String[] timeArray = timeStr.split(":");
            if (timeArray.length != 2) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            }
            if (mStartTimePop.isShowing()) {
                return;
            }
            mStartTimePop.showAtLocation(text_start_time, Gravity.BOTTOM, 0, 0);
            // The parsed numbers are used directly as picker indexes, so "07:30" selects hour
            // index 7 and minute index 30.
            mStartTimePop.setSelectOptions(Integer.valueOf(timeArray[0]),Integer.valueOf(timeArray[1]));
        });

        endLayout.setOnClickListener(v ->{
            String timeStr = text_end_time.getText().toString();
            if (timeStr.isEmpty()) {
                CommonUtils.showToast(R.string.toast_end_time_error);
                return;
            }
            String[] timeArray = timeStr.split(":");
            if (timeArray.length != 2) {
                CommonUtils.showToast(R.string.toast_end_time_error);
                return;
            }
            if (mEndTimePop.isShowing()) {
                return;
            }
            mEndTimePop.showAtLocation(text_end_time, Gravity.BOTTOM, 0, 0);
            mEndTimePop.setSelectOptions(Integer.valueOf(timeArray[0]),Integer.valueOf(timeArray[1]));
        });

        // The button stays disabled until a time is picked or the enabled switch is toggled, and
        // is disabled again after a successful save.
        tv_save.setEnabled(false);

        tv_save.setOnClickListener(v ->{
            // A schedule whose start equals its end, such as "08:00" to "08:00", is refused before
            // anything is sent.
            if (text_start_time.getText().toString().equals(text_end_time.getText().toString())) {
                CommonUtils.showToast(R.string.device_setting_schedule_same);
            } else {
                showLoading();
                setFlightSchedule();
            }
        });
    }

    /**
     * Does nothing when no cached parameters exist, which leaves the views as the layout defines
     * them. A stored enable value of 1 turns the switch on.
     */
    private void initStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        FlightParams flightParams = params.flightParams;
        setSwitch(sb_light, flightParams.getScheduleEnable() == 1);
        text_start_time.setText(flightParams.getScheduleFrom());
        text_end_time.setText(flightParams.getScheduleTo());
    }

    @Override
    public void showSetFlightSchedule(boolean isSuccess) {
        // A set hasShow means this result answers the prompt raised while leaving, so the screen
        // closes whether or not saving worked.
        if (hasShow) {
            finish();
        } else {
            dismissLoading();
            if (isSuccess) {
                tv_save.setEnabled(false);
                showToast(getString(R.string.toast_set_success));
            } else {
                showToast(getString(R.string.toast_setting_fail));
            }
        }
    }

    @Override
    public void finish() {
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            super.finish();
            return;
        }
        FlightParams flightParams = params.flightParams;
        // unchanged settings, or the save prompt was already shown: close directly
        if (text_start_time.getText().equals(flightParams.getScheduleFrom()) &&
                text_end_time.getText().equals(flightParams.getScheduleTo()) &&
                (sb_light.isChecked() ? 1 : 0) == flightParams.getScheduleEnable() ||
                hasShow) {
            super.finish();
        } else {
            showAlert();
        }
    }

    private void showAlert() {
        // Set before the dialog opens so both buttons end in a closing finish. OK saves and the
        // screen closes when the result arrives; Cancel calls finish, which now closes directly.
        hasShow = true;
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_save_changes), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    setFlightSchedule();
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, false);
    }

    /**
     * Copies the switch state as 1 or 0 and both time strings into the cached FlightParams, then
     * hands the whole object to the presenter. Without cached parameters nothing is sent.
     */
    private void setFlightSchedule() {
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            return;
        }
        FlightParams flightParams = params.flightParams;
        flightParams.setScheduleEnable(sb_light.isChecked() ? 1 : 0);
        flightParams.setScheduleFrom(text_start_time.getText().toString());
        flightParams.setScheduleTo(text_end_time.getText().toString());
        presenter.setFlightSchedule(flightParams);
    }
}
