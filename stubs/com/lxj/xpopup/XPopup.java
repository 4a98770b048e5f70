// Stand-in for XPopup (not served here): the Builder chain that configures and shows a custom popup view.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        /** The stand-in always removes the popup's view on dismiss. */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        /** The stand-in always shows the popup as a view over the activity. */
        public Builder isViewMode(boolean viewMode) {
            return this;
        }

        public Builder isCenterHorizontal(boolean centerHorizontal) {
            info.isCenterHorizontal = centerHorizontal;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /** No blur is rendered; a blurred background falls back to the shadow. */
        public Builder hasBlurBg(boolean hasBlurBg) {
            if (hasBlurBg) info.hasShadowBg = true;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
