/*
 * Looks up the power type label, the battery percentage label, the battery row and the
 * remaining-time label under a root view, and assigns them to PowerManageActivity's fields. No
 * listeners are installed, so unbind only has to null those fields before releasing the base
 * binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class PowerManageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PowerManageActivity target;

    @UiThread
    public PowerManageActivity_ViewBinding(PowerManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PowerManageActivity_ViewBinding(PowerManageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvPowerType = Utils.findRequiredViewAsType(source, R.id.tv_power_type, "field 'tvPowerType'", TextView.class);
        target.tvPowerPercent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tvPowerPercent'", TextView.class);
        // The battery row is bound as a plain View because the activity only changes its
        // visibility.
        target.layoutBatteryPercent = Utils.findRequiredView(source, R.id.layout_battery_percent, "field 'layoutBatteryPercent'");
        target.tvRemainingDay = Utils.findRequiredViewAsType(source, R.id.tv_remaining_day, "field 'tvRemainingDay'", TextView.class);
    }

    @Override
    public void unbind() {
        PowerManageActivity target = this.target;
        // Unbinding twice throws rather than running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPowerType = null;
        target.tvPowerPercent = null;
        target.layoutBatteryPercent = null;
        target.tvRemainingDay = null;

        super.unbind();
    }
}
