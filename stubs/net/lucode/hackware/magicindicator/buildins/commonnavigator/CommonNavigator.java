// Stand-in for MagicIndicator (not served here): a tab strip that lays out the adapter's titles in a row (equal widths in
// adjust mode, else scrolling), draws the adapter's indicator over them and marks the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean reselectWhenLayout;
    private float scrollPivotX = 0.5f;
    private boolean attached;
    private int selected = -1;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) build();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isReselectWhenLayout() {
        return reselectWhenLayout;
    }

    public void setReselectWhenLayout(boolean reselectWhenLayout) {
        this.reselectWhenLayout = reselectWhenLayout;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        scrollView = null;
        if (adapter == null) return;
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            row.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        FrameLayout layer = new FrameLayout(context);
        layer.addView(row, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            layer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // This stub hands the indicator the title views themselves; in the library the indicator
        // receives a computed list of PositionData instead.
        if (indicator != null) indicator.onPositionDataProvide(titles);
        if (adjustMode) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(layer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        markTitles();
        if (selected >= 0 && indicator != null) indicator.onPageSelected(selected);
    }

    private void markTitles() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == selected) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
    }

    private void scrollToSelected() {
        if (scrollView == null || selected < 0 || selected >= titles.size()) return;
        View title = titles.get(selected);
        int target = title.getLeft() + title.getWidth() / 2 - (int) (scrollView.getWidth() * scrollPivotX);
        scrollView.smoothScrollTo(Math.max(target, 0), 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (reselectWhenLayout) markTitles();
        scrollToSelected();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = titles.size();
        // This stub calls onLeave on this title and onEnter on the next one, always with
        // leftToRight true, and does nothing at a zero offset; the library works out the swipe's
        // direction.
        if (positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) titles.get(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) titles.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        markTitles();
        if (indicator != null) indicator.onPageSelected(position);
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
