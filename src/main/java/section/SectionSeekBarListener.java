package section;

import android.view.View;

/**
 * Progress listener of a SubsectionSeekBar; fromUser is true for drags and false for setProgress.
 * Subclasses override what they need.
 */
public abstract class SectionSeekBarListener {

    /**
     * Does nothing unless overridden; check fromUser to tell drags from setProgress.
     */
    public void onProgressChanged(View view, int progress, boolean fromUser) {
    }
}
