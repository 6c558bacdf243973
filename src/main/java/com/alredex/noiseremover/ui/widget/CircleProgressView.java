/*
 * Ring progress indicator drawn entirely in onDraw. It draws a full grey track, a gradient arc
 * from the top whose length is progress out of maxProgress, the percentage in the centre, and up
 * to two smaller hint lines above and below it. setProgress redraws through invalidate, so it
 * belongs on the UI thread; setProgressNotInUiThread uses postInvalidate for other threads.
 * setMaxProgress and the hint setters only store their values, which appear at the next redraw.
 */
package com.alredex.noiseremover.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alredex.noiseremover.R;

public class CircleProgressView extends View {
    public final Context context;

    public final Paint paint;

    public final RectF arcBounds;

    public SweepGradient gradient;

    public final int ringPadding = 2;

    public int strokeWidth = 8;

    public int progress = 0;

    /**
     * Must not be zero, since onDraw divides by it, and the percentage text uses integer division.
     */
    public int maxProgress = 100;

    public int startColor;

    public int midColor;

    public int accentColor;

    public int trackColor;

    public int textColor;

    public String txtHint1;

    public String txtHint2;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = dpToPx(context, 4);
        this.context = context;
        this.arcBounds = new RectF();
        this.paint = new Paint();

        startColor = ContextCompat.getColor(context, R.color.color_6EAFF5);
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        midColor = ContextCompat.getColor(context, R.color.btn_press_01);
        trackColor = ContextCompat.getColor(context, R.color.color_EBEBEB);
        textColor = ContextCompat.getColor(context, R.color.black_0_1927);
    }

    public static int dpToPx(final Context context, final int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public String getTxtHint1() {
        return txtHint1;
    }

    public void setTxtHint1(String txtHint1) {
        this.txtHint1 = txtHint1;
    }

    public String getTxtHint2() {
        return txtHint2;
    }

    public void setTxtHint2(String txtHint2) {
        this.txtHint2 = txtHint2;
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        // A non-square view is drawn in a square of its shorter side at the top left, and the text
        // is sized and placed from that side too.
        if (width != height) {
            int min = Math.min(width, height);
            width = height = min;
        }

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 设置灰色的外围圆弧
        paint.setColor(trackColor);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        if (gradient == null) {
            // The gradient is built once, centered on the squared size as the arc is. Below
            // position 0.25 it is solid startColor, and the -135 rotation shifts where the colour
            // change falls.
            gradient = new SweepGradient(width / 2, height / 2, new int[]{startColor, midColor, midColor, startColor}, new float[]{0.25f, 0.45f, 0.75f, 1f});
            Matrix matrix = new Matrix();
            matrix.setRotate(-135, width / 2, height / 2);
            gradient.setLocalMatrix(matrix);
        }

        paint.setColor(startColor);
        paint.setShader(gradient);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Sweep is progress as a share of maxProgress times 360 degrees from the top: 30 of 120
        // gives 90 degrees, and the label gives 25%. The float factor keeps the arc from
        // truncating, while the integer label drops fractions, so 1 of 120 shows 0%.
        canvas.drawArc(arcBounds, -90, 1.0f * progress / maxProgress * 360, false, paint);
        // Clearing the shader keeps the text and the next frame's grey track in plain colour.
        paint.setShader(null);

        //画文字
        paint.setStrokeWidth(2);
        // The label is progress as a percentage of maxProgress, matching the arc.
        String txt = progress * 100 / maxProgress + "%";
        int textHeight = height / 4;

        paint.setTextSize(textHeight);
        paint.setColor(textColor);
        int txtWidth = (int) paint.measureText(txt, 0, txt.length());

        paint.setStyle(Paint.Style.FILL);
        // Text size is a quarter of the side, and the baseline sits half the text size below the
        // centre, which roughly centres the digits vertically. x centres the measured width.
        canvas.drawText(txt, width / 2 - txtWidth / 2, height / 2 + textHeight / 2, paint);

        // Hints use an eighth of the side. The first is centred on the upper quarter line in
        // black_0_1927, and the second on the lower quarter line.
        if (!TextUtils.isEmpty(txtHint1)) {
            //小
            paint.setStrokeWidth(2);
            textHeight = height / 8;

            paint.setTextSize(textHeight);
            paint.setColor(ContextCompat.getColor(context, R.color.black_0_1927));
            txtWidth = (int) paint.measureText(txtHint1, 0, txtHint1.length());

            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(txtHint1, width / 2 - txtWidth / 2, height / 4 + textHeight / 2, paint);
        }

        // txtHint2 sets no colour of its own, so it keeps the colour set last: black_0_1927 after
        // the first hint, or textColor otherwise.
        if (!TextUtils.isEmpty(txtHint2)) {
            //小
            paint.setStrokeWidth(2);
            textHeight = height / 8;

            paint.setTextSize(textHeight);
            txtWidth = (int) paint.measureText(txtHint2, 0, txtHint2.length());

            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(txtHint2, width / 2 - txtWidth / 2, height * 3 / 4 + textHeight / 2, paint);
        }
    }
}
