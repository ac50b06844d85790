/*
 * Shows devices with a round checkbox each, where tapping a row's checkbox clears the one tapped
 * before it, and mSelectedPosition records the chosen index. Each tap rebinds only the affected
 * checkboxes through a payload. It then tells the hosting OnlineHelpSelectActivity whether editing
 * should be enabled. The adapter works directly on the list object the caller passed in, which
 * getDeviceList hands back.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCameraAdapter extends RecyclerView.Adapter<SelectCameraAdapter.ViewHolder> {

    private List<BaseDeviceInfo> deviceList = new ArrayList<>();
    private Context context;
    /**
     * Payload value that marks a checkbox-only refresh.
     */
    private static final int TYPE_IV_CHECK = 0;
    /**
     * Index of the last tapped row, or -1 before any tap. It keeps that index even after the row
     * is unchecked again.
     */
    private int mSelectedPosition = -1;

    public SelectCameraAdapter(Context context, List<BaseDeviceInfo> list) {
        this.context = context;
        deviceList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_camera, parent, false));
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which handles both
     * full and partial binds.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        int pos = holder.getAdapterPosition();
        // No payload means a full bind. A TYPE_IV_CHECK payload redraws only the checkbox and
        // leaves the icon and name as they are.
        if (payloads.isEmpty()) {
            holder.sdvIcon.setImageURI(Uri.parse(deviceList.get(pos).getDeviceIcon()));
            holder.tvName.setText(deviceList.get(pos).getDeviceName());
            if (deviceList.get(pos).isCheck()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
            }
        } else {
            int type = (int) payloads.get(0);
            if (type == TYPE_IV_CHECK) {
                if (deviceList.get(pos).isCheck()) {
                    holder.ivCheck.setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
                } else {
                    holder.ivCheck.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                }
            }
        }

        // pos is fixed when the row is bound. Tapping the selected row toggles it; tapping another
        // row unchecks and refreshes the old selection before checking the new one. Example: with
        // row 0 selected, tapping row 2 clears row 0, checks row 2 and sets mSelectedPosition to
        // 2, then calls enableEdit(false) because row 2 is checked.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos == mSelectedPosition) {
                    deviceList.get(pos).setCheck(!deviceList.get(pos).isCheck());
                } else {
                    if (mSelectedPosition != -1) {
                        deviceList.get(mSelectedPosition).setCheck(false);
                        notifyItemChanged(mSelectedPosition, TYPE_IV_CHECK);
                    }
                    deviceList.get(pos).setCheck(true);
                    mSelectedPosition = pos;
                }
                notifyItemChanged(pos, TYPE_IV_CHECK);

                // Editing is turned off while any item is checked and turned back on only when
                // none are. These casts require the context to be an OnlineHelpSelectActivity.
                for (BaseDeviceInfo item : deviceList) {
                    if (item.isCheck()) {
                        ((OnlineHelpSelectActivity) context).enableEdit(false);
                        return;
                    }
                }
                ((OnlineHelpSelectActivity) context).enableEdit(true);
            }
        });
    }

    /**
     * Returns the live list, so check flags read from it reflect the current taps.
     */
    public List<BaseDeviceInfo> getDeviceList() {
        return deviceList;
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdvIcon;
        private TextView tvName;
        private ImageView ivCheck;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            sdvIcon = view.findViewById(R.id.sdv_icon);
            tvName = view.findViewById(R.id.tv_name);
            ivCheck = view.findViewById(R.id.iv_check);
        }
    }
}
