/*
 * Draws one thick line from the centre of the view to an end point that callers set through
 * setEndPoint, setToX or setToY, each of which stores the value and redraws. The centre is
 * recomputed from the measured size after each layout pass.
 */
package asav.magnet.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import asav.magnet.R;

import unnamed.Dimens;

public class AxisLineView extends View {

    public int viewWidth;
    public int viewHeight;
    public int centerX;
    public int centerY;

    public Paint paint;
    /**
     * A value of -1 means no colour has been set, so initView falls back to the white colour
     * resource.
     */
    public int color = -1;

    public int toX = 0;
    public int toY = 0;

    public AxisLineView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initView(context);
    }

    public final void initView(final Context context){
        // During construction these sizes are still zero; the layout listener below replaces them
        // with measured values once the view is laid out.
        viewHeight = getHeight();
        viewWidth = getWidth();
        centerX = viewWidth >> 1;
        centerY = viewHeight >> 1;

        paint = new Paint();
        paint.setStrokeWidth(Dimens.dpToPx(5));
        paint.setColor((color == -1)? context.getResources().getColor(R.color.white) : color);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();
                centerX = viewWidth >> 1;
                centerY = viewHeight >> 1;
            }
        });
    }

    public void setEndPoint(int xTo, int yTo){
        toY = yTo;
        toX = xTo;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.drawLine(centerX, centerY, toX, toY, paint);
    }

    public void setColor(int color){
        this.color = color;
        paint.setColor(color);
    }

    public void setToX(int toX) {
        this.toX = toX;
        invalidate();
    }

    public void setToY(int toY) {
        this.toY = toY;
        invalidate();
    }
}
