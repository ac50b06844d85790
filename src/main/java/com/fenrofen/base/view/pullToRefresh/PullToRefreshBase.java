/*
 * Wraps a scrolling view between a header and a footer that negative padding keeps just outside
 * the visible area. A touch is taken from the child only when a move past the touch slop goes in
 * an allowed direction while the child sits at that edge. onPull then scrolls the whole container,
 * by half the finger's travel, and steps the state from pull to release as the distance crosses
 * loadingHeight. On release, a pull past that height enters REFRESHING and calls the listener; a
 * shorter one snaps back. onRefreshComplete returns the state to RESET. Subclasses provide the
 * child and the two edge tests.
 */
package com.fenrofen.base.view.pullToRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * A vertical container around a scrolling view (getRefreshableView()). Pulling down while the view is at its top
 * (or up while at its bottom, in Mode.BOTH) shows a header (footer); released beyond its height it starts a refresh and
 * calls the OnRefreshListener2; onRefreshComplete() hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * mode says which directions are allowed; currentMode records the direction of the current or
     * last pull, and is never BOTH.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * RESET and PULL_TO_REFRESH both show the "pull" label; REFRESHING blocks new drags until
     * onRefreshComplete.
     */
    private enum State {RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING}

    /**
     * The content moves half as far as the finger: a 240 px pull scrolls 120 px.
     */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    /**
     * 60 dp: the height of the header and footer, and also the scroll distance at which a release
     * starts a refresh.
     */
    private final int loadingHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private CharSequence lastUpdatedLabel;
    private boolean overScrollEnabled;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean beingDragged;
    /**
     * initialY is where the finger went down, and every pull distance is measured from it; lastY
     * stays at that point until a drag starts, so the slop test measures the total move.
     */
    private float initialY, lastY;
    private ValueAnimator scroller;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 3 this is 180 px.
        loadingHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        header = createLoadingView(context);
        footer = createLoadingView(context);
        // Called from this constructor, so it runs before the subclass's own field initialisers;
        // an override must not depend on them.
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Height 0 with weight 1 gives the child all the space between header and footer.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // header and footer sit just outside the visible area; pulling scrolls them in
        setPadding(0, -loadingHeight, 0, -loadingHeight);
        updateLabels();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Choosing BOTH resets currentMode to PULL_FROM_START; setting the same mode again leaves
     * currentMode as the last pull left it.
     */
    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        updateLabels();
    }

    /** Lets the header follow the finger past its own height (an over-scroll), instead of stopping there. */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Does nothing in RESET, so a repeated call starts no extra scroll animation.
     */
    public final void onRefreshComplete() {
        if (state != State.RESET) {
            state = State.RESET;
            updateLabels();
            smoothScrollTo(0);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When DISABLED, no touch is ever intercepted, so the child receives every event.
        if (mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        // Up and cancel end any drag but are passed on, so the child still sees the gesture
        // finish.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            startDragIfPulled(event.getY());
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // The gesture is claimed only when the child is at an edge; otherwise no further
                // events come here.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (beingDragged) {
                    lastY = event.getY();
                    onPull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A release past the threshold starts a refresh. A shorter release snaps back
                    // to RESET. During a refresh the container stays where it is.
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else if (state != State.REFRESHING) {
                        state = State.RESET;
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        // A second pull cannot start while a refresh is running.
        if (state == State.REFRESHING) {
            return;
        }
        float dy = y - lastY;
        // Example with a 16 px slop and a down at y = 100: a move to 110 is ignored, while a move
        // to 120 starts a downward drag if the child is at its top.
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        // Moves the baseline to where the drag began, but pull distance is still counted from
        // initialY, so the slop counts towards the pull.
        lastY = y;
        beingDragged = true;
    }

    private void onPull() {
        // Clamped at 0, so moving the finger back past its start leaves the container at rest
        // rather than pulling the other way.
        float pulled = currentMode == Mode.PULL_FROM_START
                ? Math.max(lastY - initialY, 0) : Math.max(initialY - lastY, 0);
        int distance = Math.round(pulled / FRICTION);
        if (!overScrollEnabled) {
            // With loadingHeight 180, a 500 px pull gives 250, capped to 180; that still reaches
            // RELEASE_TO_REFRESH.
            distance = Math.min(distance, loadingHeight);
        }
        // A negative scroll brings the header, hidden above by the top padding, into view; a
        // positive one brings in the footer.
        scrollTo(0, currentMode == Mode.PULL_FROM_START ? -distance : distance);
        State next = distance >= loadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        // The labels are rebuilt only when the state actually changes, not on every move.
        if (next != state) {
            state = next;
            updateLabels();
        }
    }

    private void startRefreshing() {
        state = State.REFRESHING;
        updateLabels();
        // Keeps the header or footer fully in view while the listener works.
        smoothScrollTo(currentMode == Mode.PULL_FROM_START ? -loadingHeight : loadingHeight);
        // The state is already REFRESHING here, so a listener that calls onRefreshComplete at once
        // resets it and scrolls back.
        if (onRefreshListener != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (scroller != null) {
            scroller.cancel();
        }
        // Runs for 200 ms from the current scroll; cancelling the previous animation stops two
        // from fighting over scrollY.
        scroller = ValueAnimator.ofInt(getScrollY(), y).setDuration(200);
        scroller.addUpdateListener(a -> scrollTo(0, (int) a.getAnimatedValue()));
        scroller.start();
    }

    private TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        return view;
    }

    private void updateLabels() {
        int res;
        if (state == State.REFRESHING) {
            res = R.string.pull_to_refresh_refreshing;
        } else if (state == State.RELEASE_TO_REFRESH) {
            res = R.string.pull_to_refresh_release;
        } else {
            res = R.string.pull_to_refresh_pull;
        }
        String label = getContext().getString(res);
        // The last-updated text appears only in the header, on a second line; the footer shows the
        // status alone.
        header.setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
        footer.setText(label);
    }
}
