package com.dormelin.weeye.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;

import java.util.List;

/**
 * A fragment around one list: it puts the adapter into the list view and shows the loading, empty and error
 * states in place of the rows while the list has no item.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRecyclerFragment<T> extends BaseFragment {
    /** Empty and error states show {@link #getEmptyDrawable()} above their text. */
    protected boolean showCenterImage;
    /** The adapter the list view shows and the states go to. */
    protected BaseQuickAdapter mListHelper;

    private View statusView;

    protected abstract RecyclerView getListView();

    protected abstract BaseQuickAdapter getListAdapter();

    protected abstract Drawable getEmptyDrawable();

    protected abstract String getEmptyText();

    /** A click on the empty or error state; {@code addDevice}: it was the state of {@link #bindAddEmpty()}. */
    public abstract void onEmptyClick(boolean addDevice);

    /** The list view shows its adapter (in the loading state until the first load ends) from the start. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listHelper();
    }

    /** Shows {@code adapter} in the list view, the states included. */
    protected void switchListHelper(BaseQuickAdapter adapter) {
        mListHelper = adapter;
        RecyclerView listView = getListView();
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
        adapter.setEmptyView(getStatusView());
    }

    private BaseQuickAdapter listHelper() {
        if (mListHelper == null) {
            switchListHelper(getListAdapter());
        }
        return mListHelper;
    }

    protected List<T> getDataSource() {
        return listHelper().getData();
    }

    protected void resetList(List<T> list) {
        listHelper().setNewData(list);
        if (list == null || list.isEmpty()) {
            bindEmpty(getEmptyText());
        } else {
            setRefreshHint();
        }
    }

    protected void bindLoading() {
        showStatus(true, null, false);
    }

    protected void bindEmpty(String text) {
        showStatus(false, text, false);
    }

    /** Empty state whose click adds a device. */
    protected void bindAddEmpty() {
        showStatus(false, getEmptyText(), true);
    }

    protected void bindError(String message) {
        if (getDataSource().isEmpty()) {
            showStatus(false, message, false);
        } else {
            showToast(message);
            setRefreshHint();
        }
    }

    /** Loading the next page of an empty list shows the loading state. */
    protected void onNextPage() {
        if (getDataSource().isEmpty()) {
            bindLoading();
        }
    }

    /** Called when a load has ended (list, empty or error state shown). */
    protected void setRefreshHint() {
        stopProgressDialog();
    }

    private View getStatusView() {
        if (statusView == null) {
            statusView = LayoutInflater.from(getListView().getContext()).inflate(R.layout.layout_list_status, null);
        }
        return statusView;
    }

    private void showStatus(boolean loading, String text, boolean addDevice) {
        listHelper();
        View view = getStatusView();
        view.findViewById(R.id.pb_list_status).setVisibility(loading ? View.VISIBLE : View.GONE);
        ImageView image = view.findViewById(R.id.iv_list_status);
        Drawable drawable = loading || !showCenterImage ? null : getEmptyDrawable();
        image.setImageDrawable(drawable);
        image.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        TextView textView = view.findViewById(R.id.tv_list_status);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (loading) {
            view.setOnClickListener(null);
            view.setClickable(false);
        } else {
            view.setOnClickListener(v -> onEmptyClick(addDevice));
            setRefreshHint();
        }
    }
}
