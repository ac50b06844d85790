/*
 * Shows customer-service conversations, one row per device, with icon, name, unread dot,
 * last-message summary and time. setList swaps in a new list and redraws everything,
 * onBindViewHolder fills a row from the message at its position, and a tap opens
 * CustomerServiceActivity for that conversation.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.TimeUtil;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerMessageAdapter extends RecyclerView.Adapter<CustomerMessageAdapter.ViewHolder> {
    private Context context;
    private List<CustomerMessage> list = new ArrayList<>();

    public CustomerMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is kept by reference rather than copied, so later changes to it show only
     * after another notify call.
     */
    public void setList(List<CustomerMessage> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerMessage message = list.get(position);
        String url = message.getDeviceIcon();
        // Glide is asked to load the icon only when a URL is present.
        if (url != null) {
            Glide.with(context).load(url).into(holder.iconImage);
        }
        holder.nameTextView.setText(message.getDeviceName());

        if (message.isShowRedDot()){
            holder.dotImage.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout is the same with
            // or without it.
            holder.dotImage.setVisibility(View.INVISIBLE);
        }

        // Image and video messages show a fixed label instead of their text; every other type
        // shows the message text itself.
        switch (message.getMsgType()){
            case image:
                holder.descTextView.setText(context.getString(R.string.com_customer_photo));
                break;
            case video:
                holder.descTextView.setText(context.getString(R.string.com_customer_video));
                break;
            default:
                holder.descTextView.setText(message.getMessage());
                break;

        }
        holder.timeTextView.setText(TimeUtil.getCustomerTimeDesc(message.getTime(),context));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the message captured at this bind, and expects getCloudType to
                // hold a decimal integer string, as Integer.parseInt requires.
                CustomerServiceActivity.start(context, message.getCustomerNo(),message.getWorkOrderNo(),Integer.parseInt(message.getCloudType()),message.getBrand());
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView iconImage;
        TextView nameTextView;
        TextView timeTextView;
        TextView descTextView;
        ImageView dotImage;
        View itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_item);
            iconImage = itemView.findViewById(R.id.sdv_device_icon);
            dotImage = itemView.findViewById(R.id.iv_customer_dot);
            nameTextView = itemView.findViewById(R.id.customer_name);
            timeTextView = itemView.findViewById(R.id.msg_time);
            descTextView = itemView.findViewById(R.id.tv_msg_desc);
        }
    }
}
