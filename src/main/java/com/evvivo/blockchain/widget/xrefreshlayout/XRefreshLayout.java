/*
 * Adds a pull-up-to-load gesture to SwipeRefreshLayout's pull-down refresh, and both call the same
 * OnRefreshListener. A pull down is intercepted when the direction allows it, and a pull up once
 * it passes the touch slop. On release, a pull up longer than 64 dp adds the footer and calls the
 * listener. setFooterView must come before setLoading, and setRefreshing(false) also removes the
 * footer.
 */
package com.evvivo.blockchain.widget.xrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A SwipeRefreshLayout that also refreshes on a pull up past the list's end, showing a footer while loading.
 */
public class XRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private RefreshDirection direction = RefreshDirection.TOP;
    private ListView listView;
    private View footer;
    private boolean loading;
    private OnRefreshListener listener;
    /**
     * Y of the last down event, where every pull-up distance is measured from.
     */
    private float downY;

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFooterView(Context context, ListView listView, int layoutId) {
        this.listView = listView;
        footer = LayoutInflater.from(context).inflate(layoutId, listView, false);
    }

    public void setDirection(RefreshDirection direction) {
        this.direction = direction;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Removing first keeps the footer from being added twice; it is added with no data and is
        // not selectable.
        listView.removeFooterView(footer);
        if (loading) listView.addFooterView(footer, null, false);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Ending a refresh also ends a bottom load, so one call stops either.
        if (!refreshing && footer != null) setLoading(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        // With BOTTOM, a pull down is never intercepted, even when the base class would take it.
        boolean pullDown = super.onInterceptTouchEvent(ev) && direction != RefreshDirection.BOTTOM;
        // A move is also intercepted once it is a pull up past the touch slop.
        return pullDown || ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullsUp(ev, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Example: at density 2 the distance is 128 px, so a release 150 px above the down point,
        // with the list at its end, starts loading.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullsUp(ev, pullDistance())) {
            setLoading(true);
            if (listener != null) listener.onRefresh();
        } else if (direction != RefreshDirection.BOTTOM) {
            return super.onTouchEvent(ev);
        }
        // Events handled here are consumed only while the layout is enabled.
        return isEnabled();
    }

    /** Minimal pull up, in pixels, that starts loading: the 64 dp a pull down needs. */
    private float pullDistance() {
        return 64 * getResources().getDisplayMetrics().density;
    }

    /** A pull up by more than distance with the list at its end, when BOTTOM or BOTH allows it. */
    private boolean pullsUp(MotionEvent ev, float distance) {
        // The list must be unable to scroll further down and no refresh or load may be running, so
        // one pull never fires twice.
        return direction != RefreshDirection.TOP && listView != null && isEnabled() && !isRefreshing() && !loading
                && downY - ev.getY() > distance && !listView.canScrollVertically(1);
    }
}
