package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

/** Row of a device that can be shared with a friend: its last picture, its name and whether it is shared. */
public class ShareFriendDeviceHoler extends BaseViewHolder {

    @BindView(R.id.sdv_head_icon)
    public SimpleDraweeView sdvHeadIcon;
    @BindView(R.id.tv_user_account)
    public TextView tvUserAccount;
    @BindView(R.id.iv_share)
    public ImageView ivShare;

    public ShareFriendDeviceHoler(View view) {
        super(view);
    }
}
