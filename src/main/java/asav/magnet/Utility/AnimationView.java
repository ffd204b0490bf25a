/*
 * Draws a fixed closed path of straight segments across the middle of the screen and moves a
 * device bitmap along it, turned to face the direction of travel. init builds the path, its
 * PathMeasure and the reusable buffers once from the display size. onDraw then strokes the path,
 * places the bitmap at the current distance and calls invalidate, so drawing repeats every frame.
 */
package asav.magnet.Utility;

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

import asav.magnet.R;

public class AnimationView extends View {
    public Bitmap bitmap;

    public int bitmapCenterX;
    public int bitmapCenterY;
    public Paint paint;

    public Path path;
    public PathMeasure pathMeasure;

    public float pathLength;
    public float speed;
    public float distance;

    public float[] position;
    public float[] tangent;

    public Matrix matrix;

    public AnimationView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        init(context);
    }

    public void init(Context context){
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int representativeVectorLength = (width >> 4) * 6;
        int yVerticesBottom = (height >> 1) - (representativeVectorLength >> 1);
        int yVerticesTop = yVerticesBottom + representativeVectorLength;

        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.STROKE);

        // insert bitmap
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device);
        // half of the bitmap's width and height
        bitmapCenterX = (bitmap.getWidth()) >> 1;
        bitmapCenterY = (bitmap.getHeight()) >> 1;

        // The larger half-side of the bitmap insets both path ends, so the bitmap, centred on the
        // path, stays inside the screen width there.
        int startEndPointX = (bitmapCenterX > bitmapCenterY)? bitmapCenterX : bitmapCenterY;

        int xVerticesLeft = (width >> 2) + (startEndPointX >> 1);
        int xVerticesRight = width - xVerticesLeft;
        int startXEndX = width - startEndPointX;

        path = new Path();

        // Starting and ending at the left end on the centre line, the segments cross diagonally to
        // the right end and back mirrored, forming a figure-eight.
        path.moveTo(startEndPointX, (height >> 1));
        path.lineTo(xVerticesLeft, yVerticesBottom);
        path.lineTo(xVerticesRight, yVerticesTop);
        path.lineTo(startXEndX, (height >> 1));
        path.lineTo(xVerticesRight, yVerticesBottom);
        path.lineTo(xVerticesLeft, yVerticesTop);
        path.lineTo(startEndPointX, (height >> 1));

        path.close();

        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();

        speed = 3f;
        distance = 0;
        position = new float[2];
        tangent = new float[2];

        matrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas){
        canvas.drawPath(path, paint);

        // Each frame advances 3 px; once the path length is reached, one frame draws no bitmap and
        // resets to 0, restarting the loop.
        if(distance < pathLength){
            pathMeasure.getPosTan(distance, position, tangent);
            matrix.reset();
            float degrees = (float)(Math.atan2(tangent[1], tangent[0]) * 180.0 / Math.PI );
            // Rotating about the bitmap centre by the tangent angle, then shifting by position
            // minus centre, puts the bitmap's centre on the path point.
            matrix.postRotate(degrees, bitmapCenterX, bitmapCenterY);
            matrix.postTranslate(position[0] - bitmapCenterX, position[1]-bitmapCenterY);
            canvas.drawBitmap(bitmap, matrix, null);
            distance += speed;
        } else {
            distance = 0;
        }
        invalidate();
    }
}
