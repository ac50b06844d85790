package com.dormelin.weeye.view.widget.gridpagersnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Pages a grid RecyclerView by whole pages of row x column items: a scroll or fling ends with the first item of a page
 * at the start edge.
 */
public class GridPagerSnapHelper extends SnapHelper {
    private int row = 1;
    private int column = 1;

    public GridPagerSnapHelper setRow(int row) {
        this.row = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = Math.max(1, column);
        return this;
    }

    private int pageSize() {
        return row * column;
    }

    private static int start(RecyclerView.LayoutManager lm, View view) {
        return lm.canScrollHorizontally() ? lm.getDecoratedLeft(view) - lm.getPaddingLeft()
                : lm.getDecoratedTop(view) - lm.getPaddingTop();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View targetView) {
        int[] out = new int[2];
        out[lm.canScrollHorizontally() ? 0 : 1] = start(lm, targetView);
        return out;
    }

    /** The first item of the page whose start is nearest to the start edge. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (lm == null) {
            return null;
        }
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child == null || lm.getPosition(child) % pageSize() != 0) {
                continue;
            }
            int distance = Math.abs(start(lm, child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        int count = lm.getItemCount();
        if (count == 0 || lm.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // the page shown at the start edge: the smallest position laid out
        int first = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child != null && lm.getPosition(child) >= 0) {
                first = Math.min(first, lm.getPosition(child));
            }
        }
        if (first == Integer.MAX_VALUE) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = first / pageSize() + (velocity > 0 ? 1 : 0);
        return Math.min(page * pageSize(), count - 1);
    }
}
