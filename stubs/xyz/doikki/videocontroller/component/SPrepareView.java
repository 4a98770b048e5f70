// Stand-in for the forked DKPlayer's SPrepareView (not in the served dkplayer-ui): DKPlayer's PrepareView (its thumb is
// R.id.thumb) with hideLoading() for videos that were preloaded.
package xyz.doikki.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import xyz.doikki.videocontroller.R;

public class SPrepareView extends PrepareView {
    public SPrepareView(Context context) {
        super(context);
    }

    public SPrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideLoading() {
        View loading = findViewById(R.id.loading);
        if (loading != null) loading.setVisibility(GONE);
    }
}
