// Stand-in for MarqueeView (not served here): shows the items of startWithList one after another, a few seconds each.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's MarqueeView, which flips between item views with an animation, this stub is
 * one TextView whose text is swapped every three seconds.
 */
public class MarqueeView extends TextView {
    private static final long INTERVAL_MS = 3000;
    private final List<CharSequence> items = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items.isEmpty()) return;
            setText(items.get(index));
            index = (index + 1) % items.size();
            if (items.size() > 1) postDelayed(this, INTERVAL_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startWithList(List<?> list) {
        removeCallbacks(next);
        items.clear();
        for (Object item : list) items.add(String.valueOf(item));
        index = 0;
        next.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (items.size() > 1) postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
