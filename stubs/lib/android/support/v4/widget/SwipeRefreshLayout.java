// Stands in for the support library's SwipeRefreshLayout: a pull down from the top of its child calls the listener.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    protected OnRefreshListener listener;
    protected boolean refreshing;
    protected float downY;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(0xFF888888);
    }

    /** The refresh indicator takes the first colour. */
    public void setColorSchemeResources(int... colorResIds) {
        paint.setColor(getResources().getColor(colorResIds[0], null));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    /** Whether the child can still scroll towards its top, so a pull down scrolls it instead. */
    protected boolean canChildScrollUp() {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(-1);
    }

    /** Minimal pull, in pixels, that starts a refresh. */
    protected float pullDistance() {
        return 64 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && !refreshing
                && ev.getY() - downY > touchSlop && !canChildScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && !refreshing
                && ev.getY() - downY > pullDistance() && !canChildScrollUp()) {
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
        }
        return isEnabled();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (refreshing) canvas.drawCircle(getWidth() / 2f, 24 * density, 8 * density, paint);
    }
}
