// Stand-in for the unserved FlowLayout library (com.zhy.view.flowlayout): a FlowLayout of the adapter's tags; a tap
// on a tag toggles its selected state (which its background selector shows).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> v.setSelected(!v.isSelected()));
            addView(tag);
        }
    }
}
