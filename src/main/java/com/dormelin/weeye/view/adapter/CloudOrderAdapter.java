/*
 * Displays cloud storage orders as list rows. The constructor picks a currency format once from
 * the signed-in user's country code, and convert fills each row from an OrderInfo: plan length
 * from the meal type, storage duration, price, creation time converted from UTC to the device
 * zone, and end time from a millisecond value.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.OrderInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.view.fragment.OrderFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CloudOrderAdapter extends BaseQuickAdapter<OrderInfo, CloudOrderAdapter.CloudOrderHolder> {
    String mMoneyPriceFormat = "";

    public CloudOrderAdapter(Context context,OrderFragment fragment) {
        super(R.layout.item_order);
        // Only the country code "CN" gets the first format; every other code gets the dollar
        // format.
        if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")) {
            mMoneyPriceFormat = "\uffe5%s";
        } else {
            mMoneyPriceFormat = "$%s";
        }
    }

    @Override
    protected void convert(CloudOrderHolder holder, OrderInfo item) {
        holder.tv_service_checkout.setText(mContext.getString(R.string.cloud_service_checkout) + ":");
        holder.tv_order_number.setText(mContext.getString(R.string.cloud_pay_order_number) + "  " + item.getOrderNum());

        String show = "";
        // Each plan type shows a count of one: M a month, S a season, Y a year; any other type
        // leaves the text empty.
        if (item.getMealType().equals("M")) {
            show = String.format(Locale.CHINA, mContext.getString(R.string.cloud_month_format), 1);
        } else if (item.getMealType().equals("S")) {
            // Chinese text joins the number and word with no space, while other languages put a
            // space between them.
            if (Locale.getDefault().getLanguage().equals("zh")) {
                show = "1" + mContext.getString(R.string.cloud_service_season);
            } else {
                show = "1" + " " + mContext.getString(R.string.cloud_service_season);
            }
        } else if (item.getMealType().equals("Y")) {
            show = String.format(Locale.CHINA, mContext.getString(R.string.cloud_year_format), 1);
        }
        holder.cloud_mount_tv.setText(show);

        String validity = String.format(Locale.CHINA, mContext.getString(R.string.cloud_recorder_server_format), item.getStorageTime());
        holder.validity_tv.setText(validity);
        // payMoney is turned into a string first, so %s receives it unchanged: a value whose
        // string form is 12.5 shows as "$12.5" outside CN.
        String price = String.format(Locale.CHINA, mMoneyPriceFormat, String.valueOf(item.getPayMoney()));
        holder.cloud_price_tv.setText(price);
        SimpleDateFormat order_create_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            // createDate is parsed as a zone-less timestamp with a T separator, taken as UTC, then
            // the same formatter switches to the plain pattern and the device zone; 00:30 UTC
            // shows as 08:30 on a UTC+8 device.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(item.getCreateDate());
            sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            String result = sdf.format(date);
            holder.order_create_tv.setText(result);
        }catch (Exception e){

        }
        // getServerEndTime is treated as milliseconds since the epoch and shown in the device's
        // default zone.
        String order_create_time = order_create_sdf.format(new Date(item.getServerEndTime()));
        holder.order_end_tv.setText(order_create_time);

    }

    public class CloudOrderHolder extends BaseViewHolder {
        @BindView(R.id.tv_service_checkout)
        public TextView tv_service_checkout;
        @BindView(R.id.tv_order_number)
        public TextView tv_order_number;
        @BindView(R.id.cloud_mount_tv)
        public TextView cloud_mount_tv;
        @BindView(R.id.validity_tv)
        public TextView validity_tv;
        @BindView(R.id.cloud_price_tv)
        public TextView cloud_price_tv;
        @BindView(R.id.order_create_tv)
        public TextView order_create_tv;
        @BindView(R.id.order_end_tv)
        public TextView order_end_tv;

        public CloudOrderHolder(View itemView) {
            super(itemView);
        }
    }

}
