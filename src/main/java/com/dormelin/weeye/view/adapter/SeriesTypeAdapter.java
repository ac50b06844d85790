/*
 * Binds a list of series types, writing only each entry's series name into its row, with the row
 * layout chosen by the caller.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;

import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.viewholder.SeriesTypeViewHolder;

public class SeriesTypeAdapter extends BaseQuickAdapter<SeriesTypeInfo, SeriesTypeViewHolder> {

    public SeriesTypeAdapter(Context mContext,int layoutResId){
        super(layoutResId);
        // Sets the context field inherited from BaseQuickAdapter.
        this.mContext=mContext;
    }

    @Override
    protected void convert(SeriesTypeViewHolder holder, SeriesTypeInfo seriesTypeInfo) {
        holder.tv_series_name.setText(seriesTypeInfo.getSeriesName());

    }
}
