/*
 * Maps adapter positions onto one list of items. Positions below the data size are item rows, and
 * one more position holds the footer container when it has children. An empty list with an empty
 * view set gives a single empty row instead, hiding the footers. Item holders are built by
 * reflection from the subclass's holder type, and each row's click is turned into a data index for
 * the listener. Only item rows reach convert, while footer and empty rows show containers the
 * adapter owns and reuses.
 */
package com.dormelin.weeye.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, one layout per row: subclasses fill a row in {@link #convert}.
 * Rows are followed by the footer views; when there is no item, the empty view (if set) is the only row.
 *
 * @param <T> item type
 * @param <K> row holder type, built by reflection from its (View) constructor
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    /**
     * The three view types must differ so getItemViewType and onBindViewHolder can tell item,
     * footer and empty rows apart.
     */
    private static final int ITEM_VIEW = 0;
    private static final int FOOTER_VIEW = 0x00000333;
    private static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes a fresh one so size checks never fail; a given list is held itself,
        // so later changes to it show after a notify call.
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills the row {@code helper} with {@code item}. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. getItem(-1) or
        // getItem(getDataCount()).
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getDataCount() {
        return mData.size();
    }

    /** Rows placed before the items: none, footers and the empty view come after them. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public void addFooterView(View footer) {
        // The container is built only on the first call; later footers join the same vertical
        // layout, so all footers share one row.
        boolean first = mFooterLayout == null;
        if (first) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        // Only the first footer adds a row, at position mData.size(): with 3 items it appears at
        // position 3. While the empty view is shown the count stays 1, so nothing is inserted.
        if (first && !isEmptyShown()) {
            notifyItemInserted(mData.size());
        }
    }

    /** View shown in place of the rows while there is no item. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A view can have only one parent, so addView would throw if it were still attached
        // elsewhere.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    private int getFooterLayoutCount() {
        // However many footers there are, they count as a single row.
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Examples: 5 items and a footer give 6 rows; no items with an empty view give 1; no items
        // and no empty view but a footer also give 1, the footer.
        return isEmptyShown() ? 1 : mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        // With 5 items, positions 0 to 4 are items and position 5 is the footer.
        return position < mData.size() ? ITEM_VIEW : FOOTER_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW || viewType == FOOTER_VIEW) {
            View container = viewType == EMPTY_VIEW ? mEmptyLayout : mFooterLayout;
            // The same container may still sit in an older row's view after recycling or a full
            // refresh, so it is detached before a new holder takes it.
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            // the row types of subclasses look up their own children: a plain holder carries these rows
            return (K) new BaseViewHolder(container);
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        K holder = createHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time because holders are reused. The range check drops
            // NO_POSITION (-1) and anything past the data.
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Footer and empty rows skip convert, since their content already lives in the containers.
        if (holder.getItemViewType() == ITEM_VIEW) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = BaseViewHolder.class;
        // Walks up from the concrete subclass until a generic superclass has a BaseViewHolder
        // subtype as argument. If several arguments qualify in one class, the last one wins. With
        // none found, for example when the argument is a type variable, plain BaseViewHolder is
        // built.
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class && holderClass == BaseViewHolder.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        holderClass = (Class<?>) arg;
                    }
                }
            }
        }
        try {
            // A non-static inner holder's constructor takes the enclosing instance first. Passing
            // this adapter works only when the holder is declared inside this adapter's class or
            // one of its superclasses.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            // A top-level or static holder needs a (View) constructor; setAccessible lets a
            // private one be used.
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            // A missing or failing constructor is reported with the holder class name, at the
            // first row creation.
            throw new IllegalStateException("cannot build row holder " + holderClass.getName(), e);
        }
    }

    public interface OnItemClickListener<T> {
        /**
         * The position is an index into getData(), with header rows already taken off.
         */
        void onItemClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
