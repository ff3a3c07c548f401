/*
 * Draws a fixed 200 by 200 ring whose color sweeps evenly through the colors array, with a filled
 * center disc in the current pick. Dragging on the view maps the touch angle around the center to
 * a point along the same array. It blends the two neighbouring colors, repaints the disc and
 * reports the color to the listener. Because colors feeds both the shader and colorAt, the ring
 * and the picked color stay in step.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {
    private final Paint wheelPaint;
    private final Paint markerPaint;
    private final int[] colors;
    private final ColorListener listener;

    ColorWheelView(Context context, int color, ColorListener listener) {
        super(context);
        this.listener = listener;

        // The first and last entries are equal, so the sweep closes without a seam where it starts
        // and ends; nine entries give eight equal spans, each an eighth of the circle.
        colors = new int[] {
                0xFF000000, 0xFF0000FF, 0xFF00FF00,
                0xFF00FFFF, 0xFFFF0000, 0xFFFF00FF,
                0xFFFFFF00, 0xFFFFFFFF, 0xFF000000
        };

        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient is centered at 0,0, which lands on the view center once onDraw translates
        // the canvas; null positions spread the colors evenly around the circle.
        wheelPaint.setShader(new SweepGradient(0, 0, colors, null));
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeWidth(32);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(color);
        markerPaint.setStrokeWidth(5);
    }

    /**
     * Linear blend rounded to an int, e.g. start 0, end 255, proportion 0.4 gives 0 + round(102.0)
     * = 102.
     */
    private int interpolateChannel(int channelStart, int channelEnd, float proportion) {
        return channelStart + Math.round(proportion * (channelEnd - channelStart));
    }

    /**
     * The guards keep firstColorIndex + 1 in bounds. Example with nine colors and proportion 0.3:
     * 0.3 * 8 = 2.4, so index 2, remainder 0.4, and each channel moves 40% from colors[2] toward
     * colors[3].
     */
    private int colorAt(int[] colors, float proportion) {
        if (proportion <= 0) {
            return colors[0];
        } else if (proportion >= 1) {
            return colors[colors.length - 1];
        } else {
            float exactColorIndex = proportion * (colors.length - 1);
            int firstColorIndex = (int) exactColorIndex;
            float remainder = exactColorIndex - firstColorIndex;

            int firstColor = colors[firstColorIndex];
            int secondColor = colors[firstColorIndex + 1];

            return Color.argb(
                    interpolateChannel(Color.alpha(firstColor), Color.alpha(secondColor), remainder),
                    interpolateChannel(Color.red(firstColor), Color.red(secondColor), remainder),
                    interpolateChannel(Color.green(firstColor), Color.green(secondColor), remainder),
                    interpolateChannel(Color.blue(firstColor), Color.blue(secondColor), remainder)
            );
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Move the origin to the center of the 200x200 view.
        final float strokeWidth = wheelPaint.getStrokeWidth();
        // 100 - 16 = 84, so the 32-wide stroke centered on this radius reaches exactly the
        // 100-pixel edge of the view.
        final float wheelDrawRadius = 100 - (0.5f * strokeWidth);

        canvas.translate(100, 100);
        canvas.drawOval(new RectF(-wheelDrawRadius, -wheelDrawRadius, wheelDrawRadius, wheelDrawRadius), wheelPaint);
        // The marker is a disc of radius 32 filled with the picked color, since the paint keeps
        // its default fill style.
        canvas.drawCircle(0, 0, 32, markerPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the drawing and touch math both assume this fixed
        // size with its center at 100,100.
        setMeasuredDimension(200, 200);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX() - 100;
        final float y = event.getY() - 100;

        // Only ACTION_MOVE changes the color; down and up events are consumed without a change.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // We really want this to range from 0 to 1, even though atan2 returns
                // -0.5 to 0.5
                final float angleProportion = (float) Math.atan2(y, x) / 6.283185f;
                final float p;
                // Shifts negative angles up by one, e.g. -0.25 becomes 0.75, so the upper half of
                // the circle maps to the last half of the array.
                if (angleProportion < 0) {
                    p = angleProportion + 1;
                } else {
                    p = angleProportion;
                }
                markerPaint.setColor(this.colorAt(colors, p));
                listener.onColorChanged(markerPaint.getColor());
                this.invalidate();
                break;
        }
        // Returning true for every event, including the initial down, keeps the gesture's later
        // MOVE events coming to this view.
        return true;
    }
}
