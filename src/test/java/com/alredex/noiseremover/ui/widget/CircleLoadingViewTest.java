/*
 * Drives the loading view's animator callbacks by hand, checking the arc of growing phase 0 and
 * shrinking phase 3 and that the phase counter wraps.
 */
package com.alredex.noiseremover.ui.widget;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleLoadingViewTest {

    @Test
    public void arcGrowsInPhaseZeroAndPhaseWrapsAfterThree() {
        CircleLoadingView view = new CircleLoadingView(RuntimeEnvironment.getApplication(), null);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // The animator is never started; setting its fraction makes onAnimationUpdate read 0.5,
        // halfway through a phase.
        animator.setCurrentFraction(0.5f);
        view.onAnimationUpdate(animator);
        assertEquals(0, view.startAngle);
        assertEquals(90, view.sweepAngle);

        for (int i = 0; i < 3; i++) {
            view.onAnimationRepeat(animator);
        }
        view.onAnimationUpdate(animator);
        // Phase 3 shrinks the arc.
        assertEquals(180, view.startAngle);
        assertEquals(90, view.sweepAngle);
        // A fourth repeat after phase 3 wraps the counter back to 0.
        view.onAnimationRepeat(animator);
        assertEquals(0, view.repeatPhase);
    }
}
