/*
 * Lets the user mark an alarm region on a grid laid over the camera's live preview and switch the
 * grid between filling and erasing cells. When the camera reports a pan-tilt value above zero, it
 * also lets the user steer the camera, and the save button sends the region through the presenter.
 * onCreate injects the presenter first, because initData, initView and livePlayMode all reach it.
 * If initData has finished the activity, it stops there; otherwise it starts the preview and then
 * builds the views. The grid's starting region comes from the "deviceParams" extra, or from the
 * presenter's cached params when that extra is absent.
 */
package com.dormelin.weeye.view.activity.setting;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerSingleVideoRoiComponet;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.view.widget.RoiGridView;

import javax.inject.Inject;

/**
 * The alarm area of a camera, drawn on a grid over its live picture (fill / erase), turned with the PTZ control
 * when the camera has one, and saved to the device ("cameraInfo", "deviceParams").
 */
public class RoiActivity extends BasePreviewActivity {

    @BindView(R.id.layout_back)
    View layoutBack;
    @BindView(R.id.layout_save)
    View layoutSave;
    @BindView(R.id.layout_fill)
    View layoutFill;
    @BindView(R.id.layout_erase)
    View layoutErase;
    @BindView(R.id.iv_fill)
    ImageView ivFill;
    @BindView(R.id.iv_erase)
    ImageView ivErase;
    @BindView(R.id.roi_grid_view)
    RoiGridView roiGridView;
    @BindView(R.id.rv_cloud)
    PTZRoundView rv_cloud;
    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;
    @BindView(R.id.btn_refresh)
    ImageView btnRefresh;
    @BindView(R.id.text_sleep)
    TextView tvSleep;

    @Inject
    SingleVideoPlayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roi);
        // Injection has to come before initData and initView, since both work through the
        // presenter field set here.
        DaggerSingleVideoRoiComponet.builder()
                .singleVideoPlayModule(new SingleVideoPlayModule(this))
                .build()
                .inject(this);
        initData(this, getIntent().getExtras());
        // If initData has already called finish(), neither the preview nor the views are set up.
        if (isFinishing()) {
            return;
        }
        initPreview();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The intent extra wins over the presenter's cache. When both are null the grid is given a
        // null region.
        DeviceParams params = (DeviceParams) getIntent().getSerializableExtra("deviceParams");
        if (params == null) {
            params = presenter.getCachedDeviceParams();
        }
        roiGridView.setRoiInfo(params == null ? null : params.roiInfo);
        // The screen always opens in fill mode, so the grid mode and both icons start in step.
        setFill(true);
        int ptz = presenter.getCameraInfo().getPtz();
        // A value of 0 or less hides the whole direction control. For example, with ptz = 2 the
        // loop below adds four buttons, and only "up" and "down" respond.
        if (ptz > 0) {
            // down, left, up, right: 1 turns every way, 2 only up/down, 3 only left/right
            String[] commands = {"down", "left", "up", "right"};
            // The loop adds the four buttons in array order.
            for (String command : commands) {
                PTZRoundView.RoundMenu menu = new PTZRoundView.RoundMenu();
                menu.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
                menu.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
                menu.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
                menu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
                // Each lambda captures its own command. Pressing a button starts movement that
                // way, and releasing any button stops it.
                menu.downListener = () -> presenter.startPTZControl(command);
                menu.upListener = () -> presenter.stopPTZControl();
                boolean vertical = command.equals("up") || command.equals("down");
                // Worked cases: ptz 3 with "left" gives vertical false, then ptz == 3, so the
                // button is enabled; ptz 3 with "up" checks ptz == 2 and is disabled. A ptz above
                // 3 leaves all four buttons disabled while the control stays visible.
                menu.isEnable = ptz == 1 || (vertical ? ptz == 2 : ptz == 3);
                rv_cloud.addRoundMenu(menu);
            }
        } else {
            rl_cloud_control.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the grid mode and the two icons in step. The "_p" picture always marks exactly one of
     * fill or erase.
     */
    private void setFill(boolean fill) {
        roiGridView.setFill(fill);
        ivFill.setImageResource(fill ? R.drawable.ic_checkbox_circle_big_p : R.drawable.ic_checkbox_circle_big_n);
        ivErase.setImageResource(fill ? R.drawable.ic_checkbox_circle_big_n : R.drawable.ic_checkbox_circle_big_p);
    }

    /**
     * The default branch is reached only by btn_refresh, the one bound id not matched by a case.
     */
    @OnClick({R.id.layout_back, R.id.layout_save, R.id.layout_fill, R.id.layout_erase, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_save:
                // Save sends the grid's region as it is now. The screen stays open afterwards.
                presenter.setRoi(roiGridView.getRoiInfo());
                break;
            case R.id.layout_fill:
                setFill(true);
                break;
            case R.id.layout_erase:
                setFill(false);
                break;
            default:
                onRefreshClick();
                break;
        }
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected PlayVideoMode livePlayMode() {
        // The live preview plays in whatever mode the presenter returns for argument 0.
        return presenter.getCurPlayMode(0);
    }
}
