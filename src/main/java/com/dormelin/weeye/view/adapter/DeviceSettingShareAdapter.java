/*
 * Lists the users a device is shared with, showing a circular avatar, name, account, share state
 * and permission level in a holder that looks up its views once. An adapter-wide delete mode,
 * switched by setItemState, swaps the permission label for a delete icon, but only on accepted
 * shares. Delete taps report the account text shown in the row, and permission taps report the
 * user's share id. Both go through the same listener, which must be set before any row is tapped.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class DeviceSettingShareAdapter extends BaseQuickAdapter<ShareUserInfo, DeviceSettingShareAdapter.ShareViewHolder> {

    /**
     * When true, every bound row is drawn in delete mode; setItemState changes it and redraws all
     * rows.
     */
    private boolean isDeleteState = false;

    public DeviceSettingShareAdapter(int layoutResId, ArrayList<ShareUserInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(ShareViewHolder helper, final ShareUserInfo item) {
        SimpleDraweeView sdv_contact_icon = helper.sdvContactIcon;
        TextView tv_contact_name = helper.tvContactName;
        TextView tv_contact_account = helper.tvContactAccount;
        TextView tvShareState = helper.tvShareState;
        // A new rounding setting on each bind makes the avatar draw as a circle.
        RoundingParams roundingParams = new RoundingParams();
        // enable rounding
        roundingParams.setRoundAsCircle(true);
        sdv_contact_icon.getHierarchy().setRoundingParams(roundingParams);
        sdv_contact_icon.setImageURI(item.getUserIcon());
        tv_contact_name.setText(item.getUserName());
        tv_contact_account.setText(item.getUserAccount());
        final String status = item.getShareStatus();
        // 1，同意 2,申请中
        switch (status) {
            case "1":
                tvShareState.setText(mContext.getString(R.string.add_shared));
                tvShareState.setTextColor(mContext.getResources().getColor(R.color.color_main));
                break;
            case "2":
                tvShareState.setText(mContext.getString(R.string.device_setting_share_requesting));
                tvShareState.setTextColor(mContext.getResources().getColor(R.color.com_yellow));
                break;
        }
        // 处理删除状态
        helper.changeItemDeleteState(isDeleteState, status);
        // A sign of 0 shows the view-only label; every other value shows view and control.
        if (item.getShareAccessSign() == 0) {
            helper.tvSharePermission.setText(mContext.getString(R.string.set_share_view_only));
        } else {
            helper.tvSharePermission.setText(mContext.getString(R.string.set_share_view_and_control));
        }
        // Taps on a pending request ("2") are ignored; for other states the share user id goes to
        // onPermissionClick.
        helper.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(status)) {
                    onDeleteClickListener.onPermissionClick(item.getShareUserID());
                }
            }
        });
    }

    public void setItemState(boolean isOpen) {
        isDeleteState = isOpen;
        notifyDataSetChanged();
    }

    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public class ShareViewHolder extends BaseViewHolder {

        private TextView tvContactName;
        private TextView tvContactAccount;
        private SimpleDraweeView sdvContactIcon;
        private View layoutShare;
        private ImageView ivDelete;
        private TextView tvShareState;
        private TextView tvSharePermission;

        public ShareViewHolder(View convertView) {
            super(convertView);
            layoutShare = convertView.findViewById(R.id.layout_share);
            sdvContactIcon = convertView.findViewById(R.id.sdv_contact_icon);
            tvContactName = convertView.findViewById(R.id.tv_contact_name);
            tvContactAccount = convertView.findViewById(R.id.tv_contact_account);
            tvShareState = convertView.findViewById(R.id.tv_share_state);
            tvSharePermission = convertView.findViewById(R.id.tv_share_permission);
            ivDelete = convertView.findViewById(R.id.iv_delete);
            // Set once per holder; it reads the account from the text view at tap time, so it
            // reports whichever user the row currently shows.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClickListener.onDeleteClick(tvContactAccount.getText().toString());
                }
            });
        }

        /**
         * In delete mode the permission label is hidden in every row and the delete icon shows
         * only for state "1"; outside delete mode the icon is hidden and the label is shown.
         */
        public void changeItemDeleteState(boolean isOpen, String status) {
            if (isOpen) {
                tvSharePermission.setVisibility(View.GONE);
                if ("1".equals(status)) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            } else {
                ivDelete.setVisibility(View.GONE);
                tvSharePermission.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(String accountID);
        void onPermissionClick(long shareID);
    }
}
