/*
 * A ListView that asks to be tall enough for all of its rows, and that refuses focus requests
 * until setFocus(true) is called.
 */
package com.evvivo.blockchain.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListview extends ListView {
    /**
     * Starts false, so a new list rejects every focus request until setFocus(true) is called.
     */
    private boolean focusAllowed;

    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit. AT_MOST with this huge bound lets ListView report the full height of all its rows
        // instead of a scrolling window.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (focusAllowed) {
            return super.requestFocus(direction, previouslyFocusedRect);
        } else {
            return false;
        }
    }

    public void setFocus(boolean isFocus) {
        this.focusAllowed = isFocus;
    }

}
