/*
 * Indeterminate ring spinner that draws one gradient-coloured arc whose start and length change
 * with an endlessly repeating animator. Each 400 ms repetition runs the value from 0 to 1, and
 * onAnimationRepeat advances repeatPhase through 0 to 3. onAnimationUpdate turns the value and the
 * phase into startAngle and sweepAngle and requests a redraw. onDraw then draws that arc inside
 * the bounds computed in onLayout. The animation starts when the view is attached to a window and
 * stops when it is detached.
 */
package com.alredex.noiseremover.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.alredex.noiseremover.R;

public class CircleLoadingView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public Context context;

    public Paint paint;

    public Matrix gradientMatrix;

    public SweepGradient gradient;

    /**
     * initPaint replaces this with 4 dp in pixels, and onLayout insets the arc bounds by half of
     * it.
     */
    public int strokeWidth = 8;

    public int startColor;

    public int endColor;

    public int startAngle = 0;

    public int sweepAngle = 0;

    /**
     * Quarter of the four-repetition cycle currently running, 0 to 3, advanced in
     * onAnimationRepeat and wrapping after 3.
     */
    public int repeatPhase = 0;

    public float progressValue;

    public RectF arcBounds;

    public int centerX;

    public int centerY;

    public boolean attached;

    public int viewWidth;

    public int viewHeight;

    public ValueAnimator animator;

    public Interpolator interpolator;

    /**
     * One flag per phase. While a phase runs, its own flag is false and the other three are true,
     * so every phase after the first begins with its flag set; onAnimationUpdate uses this.
     */
    public boolean flagPhase0 = false;
    public boolean flagPhase1 = false;
    public boolean flagPhase2 = false;
    public boolean flagPhase3 = false;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 4 dp at density 2.625 is
     * 10.5, plus 0.5 gives 11.
     */
    public static int dpToPx(final Context context, final int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void initPaint(Context context) {
        startColor = ContextCompat.getColor(context, R.color.color_6EAFF5);
        endColor = ContextCompat.getColor(context, R.color.btn_press_01);
        strokeWidth = dpToPx(context, 4);
        this.context = context;
        this.paint = new Paint();
        arcBounds = new RectF();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(startColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * The animator and interpolator are created only once. Repeat, timing and listeners are
     * applied on every call, which restores the listeners that stopAnimation removed.
     */
    public final void prepareAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
        }
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(400);
        animator.setStartDelay(100);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public final void startAnimation() {
        // Starting is skipped while the view or its window is not visible.
        if (getVisibility() != View.VISIBLE || getWindowVisibility() != View.VISIBLE) {
            return;
        }

        prepareAnimator();
        if (animator.isStarted()) {
            return;
        }
        animator.start();
    }

    public final void stopAnimation() {
        // Listeners are removed before end(), so jumping to the end value does not run
        // onAnimationUpdate or onAnimationRepeat and change the angles or the phase.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.setRepeatCount(0);
            animator.setDuration(0);
            animator.end();
        }
        postInvalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
        progressValue = (float) animation.getAnimatedValue();
        // Angles follow the canvas convention: 0 is three o'clock and angles grow clockwise, so
        // -90 is the top. Phase 0 grows the arc from the top; at 0.5 it starts at 0 with a
        // 90-degree sweep, and at 1 it starts at 90 with 180. Phase 1 turns a half ring from 90 to
        // 270, and phase 2 turns it from -90 to 90. Phase 3 shrinks it while its start moves from
        // 90 to 270, so each phase picks up where the previous one ended.
        switch (repeatPhase) {
            case 0:
                // On a phase's first update its flag is still true from the previous phase, so a
                // value above 0.8 is ignored then. In phase 1, for example, 0.95 would jump the
                // start to 261 degrees right after phase 0 ended at 90. Once a value at or below
                // 0.8 is applied, the flag clears and later values up to 1 go through.
                if(!flagPhase0 || progressValue <= 0.8) {
                    flagPhase1 = true;
                    flagPhase2 = true;
                    flagPhase3 = true;
                    startAngle = (int) (progressValue * 180) - 90;
                    sweepAngle = (int) (progressValue * 180);

                    flagPhase0 = false;
                    // Phases 0 and 1 turn the gradient with the arc's start so the colours travel
                    // with it. Phase 2 puts the gradient back at -90, and phase 3 leaves it
                    // unchanged.
                    if(gradient != null && gradientMatrix != null){
                        gradientMatrix.setRotate(startAngle, centerX, centerY);
                        gradient.setLocalMatrix(gradientMatrix);
                        paint.setShader(gradient);
                    }
                }
                break;
            case 1:
                if(!flagPhase1 || progressValue <= 0.8) {
                    flagPhase0 = true;
                    flagPhase2 = true;
                    flagPhase3 = true;
                    startAngle = (int) (progressValue * 180) + 90;
                    sweepAngle = 180;

                    flagPhase1 = false;
                    if(gradient != null && gradientMatrix != null){
                        gradientMatrix.setRotate(startAngle, centerX, centerY);
                        gradient.setLocalMatrix(gradientMatrix);
                        paint.setShader(gradient);
                    }
                }
                break;
            case 2:
                if(!flagPhase2 || progressValue <= 0.8) {
                    flagPhase0 = true;
                    flagPhase1 = true;
                    flagPhase3 = true;
                    startAngle = (int) (progressValue * 180) - 90;
                    sweepAngle = 180;

                    flagPhase2 = false;
                    if(gradient != null && gradientMatrix != null){
                        gradientMatrix.setRotate(-90, centerX, centerY);
                        gradient.setLocalMatrix(gradientMatrix);
                        paint.setShader(gradient);
                    }
                }
                break;
            case 3:
                if(!flagPhase3 || progressValue <= 0.8) {
                    flagPhase0 = true;
                    flagPhase1 = true;
                    flagPhase2 = true;
                    startAngle = (int) (progressValue * 180) + 90;
                    sweepAngle = 180 - (int) (progressValue * 180);

                    flagPhase3 = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // A full cycle takes four repetitions, about 1.6 s after the initial start delay.
        progressValue = 0;
        repeatPhase++;
        if (repeatPhase > 3) {
            repeatPhase = 0;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // A non-square view is treated as a square of its shorter side at the top left: for 100 by
        // 80 pixels the ring uses the left 80 by 80. The bounds are inset by half the stroke so
        // the stroke stays inside that square.
        if (viewWidth != viewHeight) {
            int min = Math.min(viewWidth, viewHeight);
            viewWidth = viewHeight = min;
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = viewWidth - strokeWidth / 2;
        arcBounds.bottom = viewHeight - strokeWidth / 2;
        // Built once, on the first layout, with startColor at both ends and endColor halfway, and
        // rotated so the seam sits at the top. Later layouts keep this first centre.
        if (gradient == null) {
            gradient = new SweepGradient(centerX, centerY, new int[]{startColor, endColor, startColor}, new float[]{0, 0.5f, 1f});
            gradientMatrix = new Matrix();
            gradientMatrix.setRotate(-90, centerX, centerY);
            gradient.setLocalMatrix(gradientMatrix);
            paint.setShader(gradient);
        }
    }
}
