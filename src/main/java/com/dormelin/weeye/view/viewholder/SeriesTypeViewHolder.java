package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

/** A row of the device kinds offered when adding a device. */
public class SeriesTypeViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_series_name)
    public TextView tv_series_name;

    public SeriesTypeViewHolder(View view) {
        super(view);
    }
}
