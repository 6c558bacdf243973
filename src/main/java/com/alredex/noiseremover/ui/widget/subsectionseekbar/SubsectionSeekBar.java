/*
 * Keeps progress clamped to 0..max and maps both touch positions and section bounds to x through
 * the same padded track width. Touches set progress and notify the listener with fromUser true;
 * setProgress notifies it with false. Sections are drawn in list order, so a later one paints over
 * an earlier one where they overlap.
 */
package com.alredex.noiseremover.ui.widget.subsectionseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import section.SectionBean;
import section.SectionSeekBarListener;

/**
 * Seek bar whose track is painted with coloured sections (start..end in progress units) under a
 * round thumb.
 */
public class SubsectionSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100, progress;
    private List<SectionBean> sectionBeans = new ArrayList<>();
    private SectionSeekBarListener listener;

    public SubsectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        changeProgress(progress, false);
    }

    public void setSectionBeans(List<SectionBean> sectionBeans) {
        this.sectionBeans = sectionBeans;
        invalidate();
    }

    public void setOnSubsectionSeekBarChangeListener(SectionSeekBarListener listener) {
        this.listener = listener;
    }

    private void changeProgress(int value, boolean fromUser) {
        // Clamped before drawing and before the listener sees it, so a drag past either end gives
        // 0 or max.
        progress = Math.max(0, Math.min(max, value));
        invalidate();
        if (listener != null)
            listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent from taking the drag away while the thumb moves.
            getParent().requestDisallowInterceptTouchEvent(true);
            // With 20 px left padding, a 200 px track and max 100, a touch at x 120 gives
            // round(100 * 100 / 200) = 50.
            changeProgress(Math.round((event.getX() - getPaddingLeft()) * max / trackWidth()), true);
        }
        // Consuming every event, including the down, keeps the following moves coming to this
        // view.
        return true;
    }

    private float trackWidth() {
        // At least 1, so a view not yet laid out doesn't divide by zero in onTouchEvent.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float toX(int value) {
        // Math.max(1, max) keeps a max of 0 from dividing by zero; value max lands on the right
        // edge of the track.
        return getPaddingLeft() + trackWidth() * value / Math.max(1, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is a third of the view's height, centred vertically; the thumb's radius equals
        // the full bar height.
        float cy = getHeight() / 2f, half = getHeight() / 6f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(toX(0), cy - half, toX(max), cy + half, paint);
        for (SectionBean bean : sectionBeans) {
            // Hidden sections are skipped but keep their place in the list.
            if (bean.hidden)
                continue;
            paint.setColor(bean.color);
            canvas.drawRect(toX(bean.start), cy - half, toX(bean.end), cy + half, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(toX(progress), cy, half * 2, paint);
    }
}
