/*
 * Tests BaseQuickAdapter inside a real RecyclerView that is laid out by hand. NameAdapter binds
 * each string to a row's title, and list and layout attach the adapter and force a
 * measure-and-layout pass so the children reflect the data. One test follows the rows through a
 * click, setNewData and a removal. The other checks that the empty view takes the place of the
 * rows when there is no data, and that footers come after the rows.
 */
package com.dormelin.weeye.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    /** Shaped like the app's adapters: an inner holder that reads the adapter's context while it is built. */
    static class NameAdapter extends BaseQuickAdapter<String, NameAdapter.Holder> {
        NameAdapter(List<String> data) {
            super(R.layout.item_arenti_menu, data);
        }

        @Override
        protected void convert(Holder holder, String item) {
            holder.name.setText(item);
        }

        class Holder extends BaseViewHolder {
            final TextView name;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.tv_menu_title);
                // Holder is a non-static inner class, so it can read the enclosing adapter's
                // mContext while it is constructed; storing that as the tag lets the test check it
                // is already the RecyclerView's context at that point.
                name.setTag(mContext);
            }
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private RecyclerView list(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, removals take effect in one layout pass instead of leaving
        // animating children counted by getChildCount.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        layout(recyclerView);
        return recyclerView;
    }

    /**
     * The list is never attached to a window, so after every data change this 480 by 1600 exact
     * measure and layout is needed before its children are read.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);
    }

    private static String rowText(RecyclerView recyclerView, int index) {
        return ((TextView) recyclerView.getChildAt(index).findViewById(R.id.tv_menu_title)).getText().toString();
    }

    @Test
    public void rowsFollowTheDataAndClicksReachTheListener() {
        NameAdapter adapter = new NameAdapter(new ArrayList<>(Arrays.asList("front door", "garden", "garage")));
        RecyclerView recyclerView = list(adapter);
        assertEquals(3, recyclerView.getChildCount());
        assertEquals("garden", rowText(recyclerView, 1));
        assertSame(recyclerView.getContext(), recyclerView.getChildAt(0).findViewById(R.id.tv_menu_title).getTag());

        List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> {
            clicks.add(a);
            clicks.add(position);
        });
        recyclerView.getChildAt(2).performClick();
        // The listener receives the adapter and the adapter position, so clicking the third child
        // yields position 2.
        assertEquals(Arrays.asList(adapter, 2), clicks);
        assertEquals("garage", adapter.getItem(2));

        adapter.setNewData(new ArrayList<>(Arrays.asList("hall")));
        layout(recyclerView);
        assertEquals(1, recyclerView.getChildCount());
        assertEquals("hall", rowText(recyclerView, 0));
        assertEquals(1, adapter.getDataCount());

        // The backing list is changed directly, so the adapter learns of the removal only through
        // the matching notifyItemRemoved call.
        adapter.getData().remove(0);
        adapter.notifyItemRemoved(0);
        layout(recyclerView);
        assertEquals(0, recyclerView.getChildCount());
    }

    @Test
    public void emptyViewStandsInForTheRowsAndFootersFollowThem() {
        NameAdapter adapter = new NameAdapter(null);
        TextView empty = new TextView(context);
        adapter.setEmptyView(empty);
        RecyclerView recyclerView = list(adapter);
        assertEquals(1, recyclerView.getChildCount());
        // The empty view is wrapped in a container row, so the check looks at the row's first
        // child rather than at the row itself.
        assertSame(empty, ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(0));

        TextView footer = new TextView(context);
        adapter.addFooterView(footer);
        adapter.setNewData(new ArrayList<>(Arrays.asList("front door", "garden")));
        layout(recyclerView);
        // The two data rows plus the footer make three children; the footer sits at index 2, after
        // the rows, and the empty view is gone.
        assertEquals(3, recyclerView.getChildCount());
        assertEquals("front door", rowText(recyclerView, 0));
        assertSame(footer, ((ViewGroup) recyclerView.getChildAt(2)).getChildAt(0));

        adapter.setNewData(null);
        layout(recyclerView);
        assertEquals(1, recyclerView.getChildCount());
        assertSame(empty, ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(0));
    }
}
