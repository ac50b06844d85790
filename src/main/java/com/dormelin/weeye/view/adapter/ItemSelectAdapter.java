/*
 * Lists the options of one setting in item_setting_select rows. Each row shows a name and, when it
 * has one, a description. A row is ticked and marked selected when its value equals the value of
 * the adapter's current item; with a null item, no row is ticked.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

/**
 * The choices of a device setting, one per row; the row whose value is the current one is ticked.
 */
public class ItemSelectAdapter extends BaseQuickAdapter<SettingItemInfo, ItemSelectAdapter.Holder> {

    /**
     * The current choice, compared by value only: a current value of 2 ticks the row whose value
     * is 2.
     */
    private SettingItemInfo item;

    public ItemSelectAdapter(Context context, SettingItemInfo item) {
        super(R.layout.item_setting_select);
        mContext = context;
        this.item = item;
    }

    /** The current choice. */
    public void setItem(SettingItemInfo item) {
        // This does not redraw anything; the rows change only when the adapter is next notified.
        this.item = item;
    }

    @Override
    protected void convert(Holder holder, SettingItemInfo info) {
        holder.tvName.setText(info.getName());
        holder.tvDes.setText(info.getDes());
        // An empty description hides its line instead of leaving a blank gap.
        holder.tvDes.setVisibility(TextUtils.isEmpty(info.getDes()) ? View.GONE : View.VISIBLE);
        boolean selected = item != null && item.getValue() == info.getValue();
        holder.ivSelect.setImageResource(selected ? R.drawable.ic_checkbox_circle_big_p : R.drawable.ic_checkbox_circle_big_n);
        holder.convertView.setSelected(selected);
    }

    /**
     * Looks up the three views once, so binding does not search for them again.
     */
    public static class Holder extends BaseViewHolder {
        TextView tvName;
        TextView tvDes;
        ImageView ivSelect;

        public Holder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvDes = view.findViewById(R.id.tv_des);
            ivSelect = view.findViewById(R.id.iv_select);
        }
    }
}
