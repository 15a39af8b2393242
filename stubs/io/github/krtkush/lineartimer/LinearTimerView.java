// Stand-in for the LinearTimer library (its ring view), which no registry here serves: a ring, with the elapsed part
// drawn as an arc over it.
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LinearTimerView extends View {
    private static final int STARTING_POINT = 270;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float radius;
    private float elapsedAngle;

    public LinearTimerView(Context context) {
        this(context, null);
    }

    public LinearTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setColor(Color.WHITE);
        setCircleRadiusInDp(20);
        setStrokeWidthInDp(2);
    }

    public void setCircleRadiusInDp(int radiusDp) {
        radius = radiusDp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidthInDp(int widthDp) {
        float width = widthDp * getResources().getDisplayMetrics().density;
        ringPaint.setStrokeWidth(width);
        arcPaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setInitialColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    /** The angle the elapsed arc starts from: the top of the ring. */
    public int getStartingPoint() {
        return STARTING_POINT;
    }

    /** The elapsed part of the ring, 0 to 360 degrees; LinearTimer moves it. */
    void setElapsedAngle(float angle) {
        elapsedAngle = angle;
        invalidate();
    }

    float getElapsedAngle() {
        return elapsedAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Math.ceil(2 * radius + ringPaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawArc(bounds, STARTING_POINT, elapsedAngle, false, arcPaint);
    }
}
