package scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides the play bar while the list scrolls down and shows it again when it scrolls up. A
 * direction counts once it has moved past HIDE_THRESHOLD pixels.
 */
public class HidingScrollListener extends RecyclerView.OnScrollListener {
    public static final int HIDE_THRESHOLD = 20;

    public int scrolledDistance = 0;
    public boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Checked before dy is added. Example: while visible, three scrolls of 8 px reach 24, and
        // the next scroll hides the bar.
        if (visible && scrolledDistance > HIDE_THRESHOLD) {
            onHide();
        } else if (!visible && scrolledDistance < -HIDE_THRESHOLD) {
            onShow();
        }
        // Only movement against the current state adds up.
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    /**
     * Overrides must call super, or visible never changes and the same callback keeps firing.
     */
    public void onShow() {
        visible = true;
        scrolledDistance = 0;
    }

    public void onHide() {
        visible = false;
        scrolledDistance = 0;
    }
}
