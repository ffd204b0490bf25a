/*
 * Moves a device bitmap continuously along a bow-tie path sized from the screen dimensions. setup
 * computes the path and its length once. Each onDraw places the bitmap at the current distance,
 * turned to follow the path direction, then advances by speed and invalidates to request the next
 * frame. After a full lap it starts again from the beginning.
 */
package asav.sensor.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import asav.sensor.R;

public class AnimationView extends View {
    public Path path;
    public Paint paint;
    public int centerX, centerY;
    public Bitmap bitmap;
    public Matrix matrix;
    public PathMeasure pathMeasure;
    public float[] position, tangent;
    public float speed, distance, pathLength;

    public AnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setup(context);
    }

    public void setup(Context context) {
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer math: with a width of 1080 this gives 67 * 6 = 402. With a height of 1920, y1 is
        // 960 - 201 = 759 and y2 is 1161.
        final int lHeight = (width / 16) * 6;
        final int y1 = (height >> 1) - (lHeight >> 1);
        final int y2 = y1 + lHeight;
        int x1 = width >> 2;
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device);
        centerX = bitmap.getWidth() >> 1;
        centerY = bitmap.getHeight() >> 1;
        // The larger half-size of the bitmap keeps the rotated image clear of the left edge, and
        // x2 and x3 mirror x1 and xOffset across the width.
        int xOffset = (centerX > centerY) ? centerX : centerY;
        x1 += xOffset >> 1;
        int x2 = width - x1;
        int x3 = width - xOffset;
        // Bow-tie shaped path that the bitmap travels along
        path = new Path();
        path.moveTo(xOffset, height >> 1);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, height >> 1);
        path.lineTo(x2, y1);
        path.lineTo(x1, y2);
        path.lineTo(xOffset, height >> 1);
        path.close();
        // The path ends where it started, so the measured length covers the whole loop.
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
        speed = 3;
        distance = 0;
        position = new float[2];
        tangent = new float[2];
        matrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        if (distance < pathLength) {
            pathMeasure.getPosTan(distance, position, tangent);

            matrix.reset();
            // The tangent is converted to degrees, and the rotation is applied about the bitmap's
            // center before translating.
            float angle = (float) (Math.atan2(tangent[1], tangent[0]) * 180 / Math.PI);
            matrix.postRotate(angle, centerX, centerY);

            // The translation places the bitmap's center on the path point.
            matrix.postTranslate(position[0] - centerX, position[1] - centerY);
            canvas.drawBitmap(bitmap, matrix, null);

            distance += speed;
        } else distance = 0;
        // Invalidating on every draw keeps frames coming without a timer.
        invalidate();
    }
}
