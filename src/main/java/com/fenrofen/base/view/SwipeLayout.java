/*
 * Swipe-to-reveal by scrolling: the row is laid out over the full width, and the menu just beyond
 * its right edge. A scrollX of 0 is closed, and menuWidth() is fully open. onInterceptTouchEvent
 * and startsSwipe decide when a horizontal drag becomes a swipe, onTouchEvent scrolls with the
 * finger, and settle animates the scroll to open or closed. OnSwipeItemTouchListener closes the
 * other open rows of a RecyclerView.
 */
package com.fenrofen.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reveal row: the first child is the row, the second a menu (e.g. a delete button) laid out to its right.
 * Swiping left slides the menu in; released past half of it the row stays open, else it closes. A tap on the row
 * of an open SwipeLayout closes it.
 */
public class SwipeLayout extends ViewGroup {
    private final int touchSlop;
    /**
     * downX and downY are where the gesture began; lastX is the x last applied to the scroll.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * The running settle animation; a new settle or touch cancels it.
     */
    private ValueAnimator animator;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // 0 without a menu, which also stops any swipe from starting.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    boolean isOpen() {
        // Any scroll counts as open, including a partial drag.
        return getScrollX() > 0;
    }

    void close() {
        settle(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        if (content == null) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The content is measured again, exactly at the layout's size, so it fills the row.
        if (content.getMeasuredWidth() != width || content.getMeasuredHeight() != height) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu's width comes from its layout params, capped at the row width, and its
            // height matches the row.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            getChildAt(1).layout(width, 0, width + menuWidth(), height);
        }
        // If the menu became narrower, the scroll is clamped to its new width.
        if (getScrollX() > menuWidth()) {
            scrollTo(menuWidth(), 0);
        }
    }

    private boolean startsSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        // A swipe starts when horizontal movement passes the touch slop, exceeds vertical
        // movement, and a menu exists. The parent is then told not to intercept, so it cannot take
        // the gesture as a scroll.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY) && menuWidth() > 0) {
            dragging = true;
            lastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                if (animator != null) {
                    // Cancelling the animation lets a new drag start from the current scroll.
                    animator.cancel();
                }
                // a tap on the row of an open layout only closes it
                return isOpen() && downX < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                // Once dragging, the gesture is taken from the children, and the following moves
                // reach onTouchEvent.
                return dragging || startsSwipe(event);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                // Lets View's own press and click handling see the down event.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the swipe starts here, a copied CANCEL drops View's pending press, so the
                // drag does not end as a click.
                if (!dragging && startsSwipe(event)) {
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left increases the scroll, clamped to 0..menuWidth.
                    // Example: scroll 50, lastX 300 and x 260 give 90.
                    int x = Math.round(getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    lastX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Released past half the menu, the row opens fully; otherwise it closes. With
                    // a 200 px menu, the threshold is 100.
                    settle(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                    return true;
                }
                // A tap that did not drag closes an open row.
                if (isOpen()) {
                    close();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void settle(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates from the current scroll to x over 180 ms.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(180);
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.start();
    }

    /**
     * Depth-first search, because a RecyclerView item may wrap its SwipeLayout in other views.
     */
    private static SwipeLayout find(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeLayout found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Added to a RecyclerView of SwipeLayout rows: a touch on another row closes the open one, and that gesture goes
     * no further (it does not also open or swipe the touched row).
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private boolean swallowing;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Reset for each new gesture.
                swallowing = false;
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                for (int i = 0; i < rv.getChildCount(); i++) {
                    SwipeLayout row = find(rv.getChildAt(i));
                    // Compared with the top-level child under the finger, so the touched row stays
                    // as it is.
                    if (row != null && row.isOpen() && rv.getChildAt(i) != touched) {
                        row.close();
                        swallowing = true;
                    }
                }
            }
            // Returning true sends the rest of the gesture to onTouchEvent below, and the rows
            // never see it.
            return swallowing;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The gesture ends here, so the next one starts unswallowed.
                swallowing = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept) {
                // A child that takes the gesture stops the swallowing.
                swallowing = false;
            }
        }
    }
}
