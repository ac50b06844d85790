/*
 * Implements the concrete binding for the device-health layout and pushes the params and status
 * values into TextViews. A long bit set, mDirtyFlags, records what has changed: 0x1 for params,
 * 0x2 for status and 0x8 for full invalidation, and it is guarded by synchronized(this). Setters
 * set a bit and request a rebind. executeBindings then takes a snapshot of the bits, clears them,
 * and refreshes only the views whose mask overlaps the snapshot. The params drive three views: the
 * formatted last check time, a network label and the MAC address, while the status string drives
 * lineStatus.
 */
package com.dormelin.weeye.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonDateUtils;

public class ActivityChimesettingDevicehealthBindingImpl extends ActivityChimesettingDevicehealthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are mapped to binding-array slots 5 to 7.
        // Slots 0 to 4 hold the root and the tagged views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.layout_action_list, 6);
        sViewsWithIds.put(R.id.reconnect, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityChimesettingDevicehealthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 8-slot array, which both the
        // superclass and this class index by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityChimesettingDevicehealthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[5]
            );
        // Clearing the tags that data binding put on these views leaves them free for other uses
        // after mapping.
        this.lineStatus.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Scheduling a full bind right away means the views show the current variable values,
        // including nulls, before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed, because 0x8 alone is enough: both view
                // masks, 0x9 and 0xa, include it, so the next pass refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = params, 2 = cameraInfo, 3 = status
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable ids are 1 for params, 2 for cameraInfo and 3 for status. Any other id
        // leaves the binding untouched and returns false, so the caller can tell that this layout
        // lacks that variable.
        boolean variableSet = true;
        if (1 == variableId) {
            setParams((DeviceParams) variable);
        }
        else if (3 == variableId) {
            setStatus((String) variable);
        }
        else if (2 == variableId) {
            setCameraInfo((CameraInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParams(@Nullable DeviceParams Params) {
        this.mParams = Params;
        synchronized(this) {
            // Bit 0x1 selects the params-driven views, which are mboundView2, mboundView3 and
            // mboundView4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable String Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Bit 0x2 selects only lineStatus.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCameraInfo(@Nullable com.fenrofen.sdk.bean.CameraInfo CameraInfo) {
        // This setter only stores the reference. It sets no dirty bit and requests no rebind, and
        // no view update in executeBindings reads this field.
        this.mCameraInfo = CameraInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, matching the local field count of 0 passed to the superclass,
        // so it always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock. A setter that runs while views are
            // being updated then sets fresh bits and triggers another pass, rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int paramsLastCheckTime = 0;
        com.fenrofen.sdk.bean.DeviceParams params = mParams;
        int paramsNetMode = 0;
        java.lang.String stringValueOfParamsLastCheckTimeJavaLangString = null;
        java.lang.String paramsMac = null;
        java.lang.String status = mStatus;
        java.lang.String commonDateUtilsGetTimeForTimeStampParamsLastCheckTime = null;
        int ParamsNetModeEN_NET_MODE_LINE = 1;
        boolean paramsNetModeEnNetModeLine = false;
        java.lang.String mboundView3AndroidStringDeviceSettingNetworkP2p = null;

        // The mask 0x9 is true after setParams (0x1) or a full invalidation (0x8). With null
        // params the values stay at their defaults: the MAC is null, the time is 0, so "0" is
        // formatted, and netMode 0 gives a non-wired line.
        if ((dirtyFlags & 0x9L) != 0) {



                if (params != null) {
                    // read Params.mac
                    paramsMac = params.getMac();
                    // read Params.lastCheckTime
                    paramsLastCheckTime = params.getLastCheckTime();
                    // read Params.netMode
                    paramsNetMode = params.getNetMode();
                }


                // read String.valueOf(Params.lastCheckTime)
                stringValueOfParamsLastCheckTimeJavaLangString = java.lang.String.valueOf(paramsLastCheckTime);


                // read Params.netMode == ParamsNetMode.EN_NET_MODE_LINE
                paramsNetModeEnNetModeLine = (paramsNetMode) == (ParamsNetModeEN_NET_MODE_LINE);
            // For example, netMode 1 counts as wired, and mboundView3 shows the
            // device_setting_chime_wired_connection string. Any other value shows
            // params.getWifiName(), or null when params is null.
            if((dirtyFlags & 0x9L) != 0) {
                if(paramsNetModeEnNetModeLine) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read CommonDateUtils.getTimeForTimeStamp(String.valueOf(Params.lastCheckTime))
                commonDateUtilsGetTimeForTimeStampParamsLastCheckTime = CommonDateUtils.getTimeForTimeStamp(stringValueOfParamsLastCheckTimeJavaLangString);


                // wired connection label when on a wired line, otherwise the Wi-Fi name
                mboundView3AndroidStringDeviceSettingNetworkP2p = paramsNetModeEnNetModeLine ? mboundView3.getResources().getString(R.string.device_setting_chime_wired_connection) :
                        (params!=null)? params.getWifiName() : null;

        }
        // The mask 0xa is status (0x2) or full invalidation (0x8). For example, after setStatus
        // alone the snapshot is 0x2: 0x2 & 0xa is nonzero, so lineStatus updates, while 0x2 & 0x9
        // is 0, so the params views are left as they are.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineStatus, status);
        }
        // The same 0x9 test used for computing the values gates these writes, so the values
        // written here are always the ones just computed from the current params.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, commonDateUtilsGetTimeForTimeStampParamsLastCheckTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringDeviceSettingNetworkP2p);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, paramsMac);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
