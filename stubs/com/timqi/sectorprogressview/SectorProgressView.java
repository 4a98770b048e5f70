// Stand-in for SectorProgressView (not served here): draws its percentage as a sector of a circle.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorProgressView extends View {
    private float percent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SectorProgressView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no XML attributes, so colours, start angle and percent set in a layout have
     * no effect, unlike the library.
     */
    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getPercent() {
        return percent;
    }

    /** 0 to 100. */
    public void setPercent(float percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        paint.setColor(0xFFDDDDDD);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF2F80ED);
        canvas.drawArc(oval, -90, percent * 3.6f, true, paint);
    }
}
