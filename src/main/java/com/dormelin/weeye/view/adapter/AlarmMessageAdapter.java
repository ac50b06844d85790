/*
 * A list adapter of the devices that have alarm messages. A row shows a check mark only in edit
 * mode, filled when its device id is in checkedIDs. The device's icon shows over a default
 * placeholder, and a dot appears while hasMessage is set. In edit mode a tap toggles the id;
 * otherwise it goes to the listener. After the callers delete the checked devices' messages,
 * removeDevices drops those rows and their ids.
 */
package com.dormelin.weeye.view.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices that have alarm messages: icon, name and a dot while some are unread. A tap opens the device's
 * messages; in the edit mode a tap checks the device instead (its messages are then deleted together).
 */
public class AlarmMessageAdapter extends BaseQuickAdapter<DeviceMessageStatus, BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(DeviceMessageStatus messageStatus);
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Holds device ids, not row positions, so the checks survive rows being removed or reordered.
     */
    private final List<Long> checkedIDs = new ArrayList<>();
    private boolean editStatus;

    public AlarmMessageAdapter(int layoutResId, List<DeviceMessageStatus> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        // Both entering and leaving edit mode start with nothing checked.
        checkedIDs.clear();
        notifyDataSetChanged();
    }

    /** The ids of the devices checked in the edit mode. */
    public ArrayList<Long> getCheckedDeviceIDs() {
        // Returns a copy, so callers cannot change the adapter's own set.
        return new ArrayList<>(checkedIDs);
    }

    /** Drops the rows of these devices (their messages were deleted). */
    public void removeDevices(List<Long> deviceIDs) {
        // Builds a new list of the rows to keep: for data with ids 1, 2 and 3, removing [2] leaves
        // 1 and 3.
        List<DeviceMessageStatus> left = new ArrayList<>();
        for (DeviceMessageStatus status : getData()) {
            if (!deviceIDs.contains(status.getDeviceID())) {
                left.add(status);
            }
        }
        checkedIDs.removeAll(deviceIDs);
        setNewData(left);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMessageStatus item) {
        View view = helper.getConvertView();
        ImageView check = view.findViewById(R.id.select_img);
        SimpleDraweeView icon = view.findViewById(R.id.sdv_device_icon);
        TextView name = view.findViewById(R.id.tv_device_name);
        check.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        check.setImageResource(checkedIDs.contains(item.getDeviceID()) ? R.drawable.icon_alert_selected : R.drawable.icon_alert_no_select);
        // The placeholder is set on every bind, so it shows whenever the device has no icon URI.
        icon.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(item.getDeviceIcon())) {
            icon.setImageURI(Uri.parse(item.getDeviceIcon()));
        }
        name.setText(item.getDeviceName());
        view.findViewById(R.id.iv_new_dot).setVisibility(item.isHasMessage() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            if (editStatus) {
                // remove returns false when the id was not checked, and then the id is added; a
                // second tap removes it again.
                if (!checkedIDs.remove(item.getDeviceID())) {
                    checkedIDs.add(item.getDeviceID());
                }
                // Redraws every row so the tapped row's check mark updates.
                notifyDataSetChanged();
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }
}
