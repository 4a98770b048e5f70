// Stand-in for XPopup (not served here): the settings a Builder hands to its popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public int offsetY;
    public boolean isCenterHorizontal;
    public boolean hasShadowBg = true;
}
