/*
 * Base of the sharing lists. onCreateView inflates the layout, binds recyclerView with
 * ButterKnife, gives it a vertical LinearLayoutManager and only then calls onListCreated, so a
 * subclass finds the list set up. getListView and getListAdapter report the list and adapter to
 * BaseRecyclerFragment, and onDestroyView releases the binding.
 */
package com.dormelin.weeye.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;

/**
 * A list of the sharing screen (devices shared, share messages): its presenter hands it the adapter as it starts.
 */
public abstract class ShareListFragment<T> extends BaseRecyclerFragment<T> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set in onCreateView and used once in onDestroyView; unbinding the same binding twice throws.
     */
    private Unbinder unbinder;

    /** The list view is ready: starts the presenter, which hands over its adapter. */
    protected abstract void onListCreated();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        onListCreated();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here recyclerView is null, so getListView returns null until the view is created
        // again.
        unbinder.unbind();
    }

    @Override
    protected RecyclerView getListView() {
        return recyclerView;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return mListHelper;
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_error);
    }

    public void showLoading() {
        bindLoading();
    }
}
