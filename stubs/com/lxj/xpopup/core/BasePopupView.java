// Stand-in for XPopup (not served here): the popup base class. show() inflates getImplLayoutId() once, calls onCreate()
// and lays the popup over the activity's window; dismiss() takes it away. Centred; PositionPopupView places it by offset.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private final Runnable dismissTask = this::dismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** Runs once, after the content is inflated. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void placeContent(LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    public BasePopupView show() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || getParent() != null) return this;
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = new LayoutParams(content.getLayoutParams());
            placeContent(params);
            addView(content, params);
            onCreate();
        }
        if (popupInfo.hasShadowBg) {
            setBackgroundColor(0x80000000);
            setOnClickListener(v -> dismiss());
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void dismiss() {
        removeCallbacks(dismissTask);
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    public void delayDismiss(long delay) {
        postDelayed(dismissTask, delay);
    }
}
