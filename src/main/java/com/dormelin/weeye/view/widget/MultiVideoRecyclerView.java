package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages of the multi view; at the last video of the one-video mode it does not scroll on to the right.
 */
public class MultiVideoRecyclerView extends RecyclerView {
    private boolean canScrollRight = true;
    private float lastX;

    public MultiVideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScrollRight(boolean canScrollRight) {
        this.canScrollRight = canScrollRight;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Only positive directions, toward the next page, are blocked. Negative directions are
        // always passed on to the list.
        return (direction <= 0 || canScrollRight) && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollRight && e.getX() < lastX) {
            // the finger pulls the content to the left: the next video is not there
            lastX = e.getX();
            // let the list take the current position as its last touch position
            MotionEvent down = MotionEvent.obtain(e);
            // The copy is fed as a DOWN so the list restarts its drag here and the blocked
            // distance is not applied later. The copy is recycled because obtain() made a new
            // event.
            down.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(down);
            down.recycle();
            return true;
        }
        lastX = e.getX();
        return super.onTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // While blocked, a positive velocity toward the next video becomes 0. Negative flings pass
        // unchanged.
        return super.fling(canScrollRight ? velocityX : Math.min(0, velocityX), velocityY);
    }
}
