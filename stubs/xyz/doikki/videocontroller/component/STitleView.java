// Stand-in for the forked DKPlayer's STitleView (not in the served dkplayer-ui): DKPlayer's TitleView that also reports
// taps on the player area to a TitleViewCallback.
package xyz.doikki.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

public class STitleView extends TitleView {
    public STitleView(Context context) {
        super(context);
    }

    public STitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(TitleViewCallback callback) {
        setOnClickListener(callback == null ? null : v -> callback.onClick());
    }

    public interface TitleViewCallback {
        void onClick();
    }
}
