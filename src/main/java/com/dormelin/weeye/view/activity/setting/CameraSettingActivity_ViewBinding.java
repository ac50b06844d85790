/*
 * Binds the camera settings screen's views into fields of CameraSettingActivity and routes clicks
 * on fourteen rows to the activity's single onViewClicked(View) handler, then undoes all of it in
 * unbind. The constructor looks up each view in source by resource id and assigns it to an
 * activity field. For a clickable row it also keeps the view in a private field, so unbind can
 * detach the listener later. The superclass binds first in the constructor and is unbound last in
 * unbind, and unbind may run only once per binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class CameraSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; unbind sets it to null, and a null value is how a second unbind call is
     * detected.
     */
    private CameraSettingActivity target;

    /**
     * Each of these fields keeps one view that was given a click listener, so unbind can remove
     * it; for the five rows bound only for clicks (device info, base features, detection alarm,
     * firmware version, device name) these fields are the only references, because the activity
     * gets no field for them.
     */
    private View view7f0903b8;
    private View view7f090330;
    private View view7f090311;
    private View view7f090343;
    private View view7f09032c;
    private View view7f09036e;
    private View view7f09034a;
    private View view7f0903a1;
    private View view7f0903bd;
    private View view7f09033f;
    private View view7f09031d;
    private View view7f09033e;
    private View view7f090350;
    private View view7f090340;

    @UiThread
    public CameraSettingActivity_ViewBinding(CameraSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraSettingActivity_ViewBinding(final CameraSettingActivity target, View source) {
        // Runs the base binding first, so the base class's views are set before this class binds
        // its own.
        super(target, source);

        this.target = target;

        // Reused for every clickable row: it holds the looked-up view while it is stored in the
        // activity field and in the matching private field and gets its listener.
        View view;
        // findRequiredView throws when the id is not in source, and the description string is used
        // in that error message; a layout without any of these ids therefore fails here at bind
        // time, not later with a null field. This row is bound as a plain View with no click
        // listener.
        target.layoutTamperAlarm = Utils.findRequiredView(source, R.id.layout_tamper_alarm, "field 'layoutTamperAlarm'");
        view = Utils.findRequiredView(source, R.id.layout_sd_card, "field 'layoutSdCard' and method 'onViewClicked'");
        target.layoutSdCard = view;
        view7f0903b8 = view;
        // Every listener in this constructor calls the same target.onViewClicked, so that method
        // must tell the rows apart by the id of v; the debouncing base class drops repeated clicks
        // that arrive in quick succession before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cloud, "field 'layoutCloud' and method 'onViewClicked'");
        // Only clickable row typed as RelativeLayout; castView throws if the layout declares
        // another view type for this id, while the other clickable rows are stored as plain View.
        target.layoutCloud = Utils.castView(view, R.id.layout_cloud, "field 'layoutCloud'", RelativeLayout.class);
        view7f090330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step and is used for widgets
        // that get no click listener here.
        target.switchAlarmPush = Utils.findRequiredViewAsType(source, R.id.switch_alarm_push, "field 'switchAlarmPush'", SwitchButton.class);
        target.switchTamperAlarm = Utils.findRequiredViewAsType(source, R.id.switch_tamper_alarm, "field 'switchTamperAlarm'", SwitchButton.class);
        target.ivSetDeviceName = Utils.findRequiredViewAsType(source, R.id.iv_set_device_name, "field 'ivSetDeviceName'", ImageView.class);
        target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivUpdateRedDot = Utils.findRequiredViewAsType(source, R.id.iv_update_red_dot, "field 'ivUpdateRedDot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_advanced_features, "field 'layoutAdvancedFeatures' and method 'onViewClicked'");
        target.layoutAdvancedFeatures = view;
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_echo_show, "field 'layoutEchoShow' and method 'onViewClicked'");
        target.layoutEchoShow = view;
        view7f090343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_chrome_cast, "field 'layoutChromeCast' and method 'onViewClicked'");
        target.layoutChromeCast = view;
        view7f09032c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_install_guide, "field 'layoutInstallGuide' and method 'onViewClicked'");
        target.layoutInstallGuide = view;
        view7f09036e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_face_detection, "field 'layoutFaceDetection' and method 'onViewClicked'");
        target.layoutFaceDetection = view;
        view7f09034a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field name used as the activity declares it; it is bound as a plain View with no
        // listener.
        target.DetectionAlarmLine = Utils.findRequiredView(source, R.id.detection_alarm_line, "field 'DetectionAlarmLine'");
        target.tvDetectionAlarm = Utils.findRequiredViewAsType(source, R.id.tv_detection_alarm, "field 'tvDetectionAlarm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_power_saving, "field 'layoutPowerSaving' and method 'onViewClicked'");
        target.layoutPowerSaving = view;
        view7f0903a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onViewClicked'");
        target.layoutShare = view;
        view7f0903bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, rows are bound only for clicks: the description names just the method, and
        // no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.layout_device_info, "method 'onViewClicked'");
        view7f09033f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_base_features, "method 'onViewClicked'");
        view7f09031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_detection_alarm, "method 'onViewClicked'");
        view7f09033e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_firmware_version, "method 'onViewClicked'");
        view7f090350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_device_name, "method 'onViewClicked'");
        view7f090340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CameraSettingActivity target = this.target;
        // A second unbind on the same binding ends here, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so the binding counts as unbound even if a later
        // step throws.
        this.target = null;

        // Nulling the activity's fields stops it from holding the views after unbind; the five
        // click-only rows have no activity field, so there is nothing to clear for them here.
        target.layoutTamperAlarm = null;
        target.layoutSdCard = null;
        target.layoutCloud = null;
        target.switchAlarmPush = null;
        target.switchTamperAlarm = null;
        target.ivSetDeviceName = null;
        target.etDeviceName = null;
        target.tvDeviceName = null;
        target.ivUpdateRedDot = null;
        target.layoutAdvancedFeatures = null;
        target.btnDelete = null;
        target.layoutEchoShow = null;
        target.layoutChromeCast = null;
        target.layoutInstallGuide = null;
        target.layoutFaceDetection = null;
        target.DetectionAlarmLine = null;
        target.tvDetectionAlarm = null;
        target.layoutPowerSaving = null;
        target.layoutShare = null;

        // Removing each listener drops the anonymous listener's reference to the activity, and
        // nulling the field drops this binding's reference to the view.
        view7f0903b8.setOnClickListener(null);
        view7f0903b8 = null;
        view7f090330.setOnClickListener(null);
        view7f090330 = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
        view7f090343.setOnClickListener(null);
        view7f090343 = null;
        view7f09032c.setOnClickListener(null);
        view7f09032c = null;
        view7f09036e.setOnClickListener(null);
        view7f09036e = null;
        view7f09034a.setOnClickListener(null);
        view7f09034a = null;
        view7f0903a1.setOnClickListener(null);
        view7f0903a1 = null;
        view7f0903bd.setOnClickListener(null);
        view7f0903bd = null;
        view7f09033f.setOnClickListener(null);
        view7f09033f = null;
        view7f09031d.setOnClickListener(null);
        view7f09031d = null;
        view7f09033e.setOnClickListener(null);
        view7f09033e = null;
        view7f090350.setOnClickListener(null);
        view7f090350 = null;
        view7f090340.setOnClickListener(null);
        view7f090340 = null;

        // The base bindings are released last, the reverse of the constructor, which bound them
        // first.
        super.unbind();
    }
}
