/*
 * Binds contacts into rows with a circular avatar, name and account, and reports a tap on a row's
 * layout to an optional listener along with the row view and the contact. Rows are never disabled
 * here, so every row responds to taps while a listener is set.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class DeviceShareTypeAdapter extends BaseQuickAdapter<ShareUserInfo, BaseViewHolder> {

    public DeviceShareTypeAdapter(int layoutResId, ArrayList<ShareUserInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareUserInfo item) {
        View convertView = helper.getConvertView();
        ViewGroup mLayoutItem = convertView.findViewById(R.id.layout_item);
        SimpleDraweeView sdv_contact_icon = convertView.findViewById(R.id.sdv_contact_icon);
        TextView tv_contact_name = convertView.findViewById(R.id.tv_contact_name);
        TextView tv_contact_account = convertView.findViewById(R.id.tv_contact_account);
        RoundingParams roundingParams = new RoundingParams();
        // enable rounding
        roundingParams.setRoundAsCircle(true);
        sdv_contact_icon.getHierarchy().setRoundingParams(roundingParams);
        sdv_contact_icon.setImageURI(item.getUserIcon());
        tv_contact_name.setText(item.getUserName());
        tv_contact_account.setText(item.getUserAccount());
        // Keeps the contact on the row view so code holding the view can read it back with getTag.
        convertView.setTag(item);
        // Rebinding a recycled row replaces this listener, so a tap always reports the contact
        // currently shown; with no listener set, taps do nothing.
        mLayoutItem.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(convertView, item);
            }
        });
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShareUserInfo userInfo);
    }
}
