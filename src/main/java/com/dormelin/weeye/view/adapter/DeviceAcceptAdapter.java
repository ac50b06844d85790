/*
 * Binds share messages into rows, each showing the date and a sentence formatted from the sharer's
 * name and the device name according to the message's state string. States "0" and "1" are
 * settled, so the row is disabled and its arrow hidden. States "2" and "3" are pending, so the row
 * stays enabled with an arrow, and taps pass the message to the listener if one is set.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.sdk.bean.ShareMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class DeviceAcceptAdapter extends BaseQuickAdapter<ShareMessage, BaseViewHolder> {

    public DeviceAcceptAdapter(int layoutResId, ArrayList<ShareMessage> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareMessage item) {
        View convertView = helper.getConvertView();
        ViewGroup mLayoutItem = convertView.findViewById(R.id.layout_item);
        TextView tv_accept_date = convertView.findViewById(R.id.tv_accept_date);
        TextView tv_accept_desc = convertView.findViewById(R.id.tv_accept_desc);
        ImageView iv_deal_arrow = convertView.findViewById(R.id.iv_deal_arrow);
        tv_accept_date.setText(item.getDate());
        // States are compared as strings; any value outside "0" to "3" leaves the text, enabled
        // flag and arrow as they were from the recycled row's previous message.
        switch (item.getState()) {
            // 0已拒绝，1已接收，2请求处理，3请求分享
            case "0":
                mLayoutItem.setEnabled(false);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_reject),
                        item.getShareName(), item.getDeviceName()));
                iv_deal_arrow.setVisibility(View.GONE);
                break;
            case "1":
                mLayoutItem.setEnabled(false);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_accept),
                        item.getShareName(), item.getDeviceName()));
                iv_deal_arrow.setVisibility(View.GONE);
                break;
            case "2":
                mLayoutItem.setEnabled(true);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_request_you),
                        item.getShareName(), item.getDeviceName()));
                iv_deal_arrow.setVisibility(View.VISIBLE);
                break;
            case "3":
                mLayoutItem.setEnabled(true);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_request_him),
                        item.getShareName(), item.getDeviceName()));
                iv_deal_arrow.setVisibility(View.VISIBLE);
                break;
        }
        // Keeps the message on the row view so code holding the view can read it back with getTag.
        convertView.setTag(item);
        // The listener is attached for every state, but a disabled layout does not perform clicks,
        // so only pending rows reach the listener; with no listener set, taps do nothing.
        mLayoutItem.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ShareMessage shareMessage);
    }
}
