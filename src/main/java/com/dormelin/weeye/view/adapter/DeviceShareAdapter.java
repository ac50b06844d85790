/*
 * Binds shared devices into rows showing the device icon, the device name and a line listing the
 * accounts the device is shared with, or a not-shared message when that list is empty.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareAdapter extends BaseQuickAdapter<ShareDeviceInfo, BaseViewHolder> {

    public DeviceShareAdapter(int layoutResId, ArrayList<ShareDeviceInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareDeviceInfo item) {
        View convertView = helper.getConvertView();
        SimpleDraweeView sdv_device_icon = convertView.findViewById(R.id.sdv_device_icon);
        TextView tv_device_name = convertView.findViewById(R.id.tv_device_name);
        TextView tv_shared_account = convertView.findViewById(R.id.tv_shared_account);
        sdv_device_icon.setImageURI(item.getDeviceIcon());
        tv_device_name.setText(item.getDeviceName());
        // The list must not be null. A non-empty list gives the shared label, a space, then the
        // accounts joined by commas with none at the end, so ["a","b"] yields the label plus "
        // a,b".
        List<String> list = item.getShareUserList();
        if (list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(mContext.getString(R.string.add_shared) + " ");
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
            tv_shared_account.setText(sb.toString());
        } else {
            tv_shared_account.setText(mContext.getString(R.string.add_device_not_shared));
        }
    }
}
