/*
 * Draws a single line from the view's center to an end point that callers set in view coordinates.
 * The setters store the end point and redraw. The center is first read at construction and then
 * recomputed on each layout pass.
 */
package asav.sensor.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import asav.sensor.R;

import unnamed.Dimens;

public class AxisLineView extends View {
    public Paint paint;
    /**
     * -1 means unset. It always holds during init, so the paint starts with the white resource
     * color.
     */
    public int color = -1;
    /**
     * These hold the view size and its half-values, which form the line's start point.
     */
    public int viewWidth, viewHeight;
    public int centerX, centerY;
    public int toX = 0, toY = 0;

    /**
     * Setting both coordinates together costs one redraw instead of two.
     */
    public void setEndPoint(int x, int y) {
        toX = x;
        toY = y;
        invalidate();
    }

    public AxisLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public final void init(Context context) {
        // Before layout getHeight and getWidth return 0, so the center starts at 0,0 until the
        // layout listener runs.
        viewHeight = getHeight();
        viewWidth = getWidth();
        centerX = viewWidth >> 1;
        centerY = viewHeight >> 1;
        paint = new Paint();
        // The stroke is 5 dp converted to pixels.
        paint.setStrokeWidth(Dimens.dpToPx(5));
        paint.setColor(color == -1 ? context.getResources().getColor(R.color.white) : color);
        // Recompute the line origin once the view has been measured
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered, so the center follows each layout pass but causes
                // no redraw on its own.
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();
                centerX = viewWidth >> 1;
                centerY = viewHeight >> 1;
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(centerX, centerY, toX, toY, paint);
    }

    public void setColor(int color) {
        this.color = color;
        // This changes only the paint, so the new color shows at the next redraw.
        paint.setColor(color);
    }

    public void setToX(int x) {
        toX = x;
        invalidate();
    }

    public void setToY(int y) {
        toY = y;
        invalidate();
    }
}
