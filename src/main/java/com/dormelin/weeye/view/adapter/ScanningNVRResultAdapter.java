/*
 * Binds the NVRs found by a scan. Each row shows the NVR's name, falling back to its serial
 * number, and an owner line: the "my camera" text for addStatus 1, otherwise the user account or
 * "--". The button text follows the status. Only statuses 2 and 3 enable the button, and a tap
 * passes the NVRInfo to the listener. setStatusBySn updates one NVR's status after an action and
 * redraws.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.NVRInfo;

/**
 * The NVRs found on the local network with what can be done with each (addStatus: 1 mine, 2 another user's, ask
 * to share it, 3 free, add it, 4 shared with me, 5 asked).
 */
public class ScanningNVRResultAdapter extends BaseQuickAdapter<NVRInfo, ScanningNVRResultAdapter.NvrHolder> {

    public interface OnImgViewAddCameraClick {
        void onItemClick(NVRInfo info);
    }

    /**
     * Required: the click handler calls it with no null check.
     */
    private final OnImgViewAddCameraClick listener;

    public ScanningNVRResultAdapter(Context context, OnImgViewAddCameraClick listener) {
        super(R.layout.itemn_scan_camera);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void convert(NvrHolder holder, NVRInfo info) {
        holder.nameText.setText(TextUtils.isEmpty(info.getDeviceName()) ? info.getSnNum() : info.getDeviceName());
        holder.deviceImg.setActualImageResource(R.mipmap.ic_default_n);
        holder.editImg.setVisibility(View.GONE);
        // Only the first row shows the top line.
        holder.topLine.setVisibility(holder.getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);
        int status = info.getAddStatus();
        holder.accountText.setText(status == 1 ? mContext.getString(R.string.add_my_camera)
                : TextUtils.isEmpty(info.getUserAccount()) ? "--" : info.getUserAccount());
        // The mapping is 3 to add, 2 to not shared, 1 to added and 4 to shared. Any other value,
        // such as 5, shows the sharing text.
        int action = status == 3 ? R.string.com_add : status == 2 ? R.string.add_device_not_shared
                : status == 1 ? R.string.com_added : status == 4 ? R.string.add_shared : R.string.add_sharing;
        holder.addButton.setText(action);
        holder.addButton.setEnabled(status == 2 || status == 3);
        // The enabled statuses get the common button background; the others get a gray rectangle.
        holder.addButton.setBackgroundResource(status == 2 || status == 3 ? R.drawable.btn_common_big : R.drawable.shape_rectangle_gray);
        holder.addButton.setOnClickListener(v -> listener.onItemClick(info));
    }

    /**
     * Changes only the first NVR whose serial number equals sn, then stops. A null sn matches
     * nothing, and no match means no redraw.
     */
    public void setStatusBySn(String sn, int status) {
        for (NVRInfo info : getData()) {
            if (info.getSnNum() != null && info.getSnNum().equals(sn)) {
                info.setAddStatus(status);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The fields are package-private so ScanningNVRResultAdapter$NvrHolder_ViewBinding can assign
     * them.
     */
    public class NvrHolder extends BaseViewHolder {
        @BindView(R.id.item_top_line)
        View topLine;
        @BindView(R.id.scan_camera_name)
        TextView nameText;
        @BindView(R.id.scan_camera_type)
        TextView accountText;
        @BindView(R.id.add_cameraclick)
        TextView addButton;
        @BindView(R.id.device_img)
        SimpleDraweeView deviceImg;
        @BindView(R.id.iv_edit_device_name)
        ImageView editImg;

        public NvrHolder(View view) {
            super(view);
        }
    }
}
