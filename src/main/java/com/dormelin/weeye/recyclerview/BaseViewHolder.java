package com.dormelin.weeye.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder of {@link BaseQuickAdapter}. Binds the subclass's @BindView fields (its generated *_ViewBinding)
 * as soon as it is built, so subclass constructors can use them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
        ButterKnife.bind(this, view);
    }

    public View getConvertView() {
        return convertView;
    }
}
