// Stand-in for ShapeBlurView (not served here): a plain translucent panel; no blur is rendered.
package net.center.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeBlurView extends FrameLayout {
    public ShapeBlurView(Context context) {
        this(context, null);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshView(build(context));
    }

    public static Builder build(Context context) {
        return new Builder();
    }

    public void refreshView(Builder builder) {
        setBackgroundColor(builder.overlayColor);
    }

    public static class Builder {
        int overlayColor = 0xB3202020;
    }
}
