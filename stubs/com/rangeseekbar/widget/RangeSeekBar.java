// Stand-in for the RangeSeekBar widget (com.rangeseekbar.widget, not served): a seek bar with a left
// and a right thumb between min and max, kept at least minInterval apart; in single mode
// (app:rsb_mode="single") only the left thumb is shown and moved. The range and mode come from the
// layout attributes rsb_min, rsb_max and rsb_mode, or from setRange.
package com.rangeseekbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean single;
    private float min, max, minInterval, left, right;
    private boolean movingLeft;
    private OnRangeChangedListener listener;

    /** Told of every value change: from drags with fromUser true, from setProgress with false. */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean fromUser);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = left = attrs.getAttributeFloatValue(RES_AUTO, "rsb_min", 0);
        max = right = attrs.getAttributeFloatValue(RES_AUTO, "rsb_max", 100);
        single = attrs.getAttributeIntValue(RES_AUTO, "rsb_mode", 2) == 1;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        left = Math.max(min, Math.min(max, left));
        right = Math.max(left, Math.min(max, right));
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        changeValues(leftValue, rightValue, false);
    }

    /** Sets the left thumb, the one a single-mode bar shows. */
    public void setProgress(float value) {
        changeValues(value, right, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    // The right thumb keeps minInterval above the left one, or the left one below it when the
    // right one is at max.
    private void changeValues(float leftValue, float rightValue, boolean fromUser) {
        left = Math.max(min, Math.min(max, leftValue));
        right = Math.max(left + minInterval, Math.min(max, rightValue));
        if (right > max) {
            right = max;
            left = Math.max(min, max - minInterval);
        }
        invalidate();
        if (listener != null)
            listener.onRangeChanged(this, left, right, fromUser);
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float toX(float value) {
        return getPaddingLeft() + trackWidth() * (value - min) / (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = min + (event.getX() - getPaddingLeft()) / trackWidth() * (max - min);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            movingLeft = single || Math.abs(value - left) <= Math.abs(value - right);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (movingLeft)
                changeValues(Math.min(value, right - minInterval), right, true);
            else
                changeValues(left, value, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, radius = getHeight() / 3f;
        paint.setStrokeWidth(getHeight() / 6f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(min), cy, toX(max), cy, paint);
        paint.setColor(0xFF3F8EF7);
        canvas.drawLine(toX(single ? min : left), cy, toX(single ? left : right), cy, paint);
        canvas.drawCircle(toX(left), cy, radius, paint);
        if (!single)
            canvas.drawCircle(toX(right), cy, radius, paint);
    }
}
