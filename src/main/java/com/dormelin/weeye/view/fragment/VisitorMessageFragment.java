/*
 * onCreateView injects the presenter through Dagger, with this fragment as its view. It sets up a
 * list that refreshes only when pulled from the top, and it asks for a first page when the
 * presenter has a camera. The presenter owns the message list, and the adapter reads it directly
 * on each bind. updateList compares the list's size with shownCount to learn how many rows came
 * in, then scrolls to match. For that to work, older visits have to be added at the front of the
 * list.
 */
package com.dormelin.weeye.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.bean.VisitorMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerVisitorMessageComponent;
import com.dormelin.weeye.di.modules.device.VisitorMessageModule;
import com.dormelin.weeye.presenter.device.VisitorMessageContract;
import com.dormelin.weeye.presenter.device.VisitorMessagePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The visits a voice doorbell (the SDK's current device) recorded, oldest first like a chat: each visit shows its
 * picture, with the time above the first of visits close together. Pulling down loads older visits.
 */
public class VisitorMessageFragment extends BaseFragment implements VisitorMessageContract.View {

    @Inject
    VisitorMessagePresenter presenter;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Created with the fragment, before injection, which is why getItemCount copes with a null
     * presenter.
     */
    private final VisitorAdapter adapter = new VisitorAdapter();
    /**
     * Size of the presenter's list at the last updateList; the difference from the new size is the
     * number of rows just added.
     */
    private int shownCount;

    public static VisitorMessageFragment newInstance() {
        return new VisitorMessageFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_message, container, false);
        DaggerVisitorMessageComponent.builder().visitorMessageModule(new VisitorMessageModule(this)).build().inject(this);
        emptyView = view.findViewById(R.id.tv_visitor_empty);
        refreshView = view.findViewById(R.id.rv_visitor_message);
        // Both callbacks below go to loadOlder, so this mode alone decides which gesture loads.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadOlder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadOlder();
            }
        });
        // Without a camera no request is made, and the empty text keeps its layout visibility,
        // since only updateList changes it.
        if (presenter.getCameraInfo() != null) {
            presenter.getVisitorMessages();
        }
        return view;
    }

    private void loadOlder() {
        // the list shows what arrived; a failed page leaves it as it was
        refreshView.onRefreshComplete();
        // The spinner was closed before the request, so it does not wait for the page; the same
        // camera guard as the first load applies.
        if (presenter.getCameraInfo() != null) {
            presenter.getVisitorMessages();
        }
    }

    @Override
    public void updateList() {
        // Skipped when the fragment is no longer added; shownCount then stays behind, so the next
        // call also counts those rows as added.
        if (!isAdded()) {
            return;
        }
        // Example: a first page of 20 gives added 20 and shownCount 20; an older page of 15 then
        // gives added 15 and shownCount 35.
        int added = presenter.getMessageList().size() - shownCount;
        shownCount = presenter.getMessageList().size();
        // Whole-list refresh, because an older page shifts every position.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(shownCount == 0 ? View.VISIBLE : View.GONE);
        // added equals shownCount only when nothing was shown before. With 20 and then 35 rows,
        // the second case scrolls to 14, the last new row, just above the row that was on top.
        // With nothing added, max keeps the target at 0.
        if (shownCount > 0) {
            // the first page ends on the newest visit; an older page keeps the visit that was on top in view
            recyclerView.scrollToPosition(added == shownCount ? shownCount - 1 : Math.max(0, added - 1));
        }
    }

    private class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.Holder> {
        /**
         * One formatter, in the device's locale with a 24-hour clock, reused for every row.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            VisitorMessage message = presenter.getMessageList().get(position);
            // The time text is set even when hidden, so a recycled row does not keep another
            // visit's time.
            holder.time.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            holder.time.setText(format.format(new Date(message.getCreateDate())));
            holder.desc.setText(getString(R.string.main_visitor_at, message.getDeviceName()));
            // TextUtils.isEmpty also counts a null URL as empty; the picture view is then gone, so
            // a recycled row's old picture is not shown.
            holder.image.setVisibility(TextUtils.isEmpty(message.getImageUrl()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                holder.image.setImageURI(Uri.parse(message.getImageUrl()));
            }
        }

        @Override
        public int getItemCount() {
            // presenter stays null until onCreateView has injected it.
            return presenter == null ? 0 : presenter.getMessageList().size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView time;
            final TextView desc;
            final SimpleDraweeView image;

            Holder(View view) {
                super(view);
                time = view.findViewById(R.id.tv_visitor_time);
                desc = view.findViewById(R.id.tv_visitor_desc);
                image = view.findViewById(R.id.sdv_visitor);
                // Placeholder set once per holder, stretched to fill the view until a picture is
                // loaded.
                image.getHierarchy().setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
            }
        }
    }
}
