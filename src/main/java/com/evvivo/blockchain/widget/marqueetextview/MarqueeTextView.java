package com.evvivo.blockchain.widget.marqueetextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One line that shows the notices one after another, each for INTERVAL ms, scrolling a long one.
 */
public class MarqueeTextView extends TextView {

    private static final long INTERVAL = 3000;
    private final List<String> notices = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * @param textColor the text colour, or -1 to keep the layout's
     * @param bold      bold text
     * @param reverse   the notices from last to first
     */
    public void setData(List<String> list, int textColor, boolean bold, boolean reverse) {
        removeCallbacks(next);
        notices.clear();
        notices.addAll(list);
        if (reverse) Collections.reverse(notices);
        if (textColor != -1) setTextColor(textColor);
        setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
        index = -1;
        showNext();
    }

    private void showNext() {
        if (notices.isEmpty()) {
            setText("");
            return;
        }
        index = (index + 1) % notices.size();
        setText(notices.get(index));
        setSelected(true);
        if (notices.size() > 1) postDelayed(next, INTERVAL);
    }
}
