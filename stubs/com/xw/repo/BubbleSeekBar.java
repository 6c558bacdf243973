// Stand-in for BubbleSeekBar (com.xw.repo, not served): a horizontal seek bar holding a progress
// between 0 and 100, drawn as a track and a thumb, telling its OnProgressChangedListener of changes.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The range is fixed at 0 to 100 here, while the library's BubbleSeekBar takes its bounds from
     * the bsb_min and bsb_max layout attributes, which this stub ignores.
     */
    private final float min = 0, max = 100;
    private float progress;
    private OnProgressChangedListener listener;

    /** Told of every progress change: from drags with fromUser true, from setProgress with false. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        changeProgress(progress, false);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private void changeProgress(float value, boolean fromUser) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null)
            listener.onProgressChanged(this, Math.round(progress), progress, fromUser);
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            changeProgress(min + (event.getX() - getPaddingLeft()) / trackWidth() * (max - min), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, x = getPaddingLeft() + trackWidth() * (progress - min) / (max - min);
        paint.setStrokeWidth(getHeight() / 6f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft(), cy, getPaddingLeft() + trackWidth(), cy, paint);
        paint.setColor(0xFF3F8EF7);
        canvas.drawLine(getPaddingLeft(), cy, x, cy, paint);
        canvas.drawCircle(x, cy, getHeight() / 3f, paint);
    }
}
