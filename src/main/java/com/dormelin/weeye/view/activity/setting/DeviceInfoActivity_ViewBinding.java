/*
 * Binds DeviceInfoActivity's nine text fields by id and sends clicks on the network-info row to
 * onNetInfoClicked. unbind clears the fields and that listener before the base binding unbinds.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceInfoActivity target;

  private View layoutNetInfoView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvDeviceSn = Utils.findRequiredViewAsType(source, R.id.tv_device_sn, "field 'tvDeviceSn'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvDeviceIp = Utils.findRequiredViewAsType(source, R.id.tv_device_ip, "field 'tvDeviceIp'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvWifiStrength = Utils.findRequiredViewAsType(source, R.id.tv_wifi_strength, "field 'tvWifiStrength'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tvTimeZone'", TextView.class);
    // The row is bound for its click only and has no field in the activity, so it is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_net_info, "method 'onNetInfoClicked'");
    layoutNetInfoView = view;
    // Debouncing ignores a second quick tap, so the network page is not opened twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetInfoClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Unbinding twice throws, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvDeviceModel = null;
    target.tvDeviceSn = null;
    target.tvFirmwareVersion = null;
    target.tvDeviceIp = null;
    target.tvDeviceMac = null;
    target.tvWifiName = null;
    target.tvWifiStrength = null;
    target.tvTimeZone = null;

    // The listener is cleared through the saved view, because the activity has no field for this
    // row.
    layoutNetInfoView.setOnClickListener(null);
    layoutNetInfoView = null;

    super.unbind();
  }
}
