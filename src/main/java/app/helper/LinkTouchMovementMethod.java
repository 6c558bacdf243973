/*
 * Makes links in a TextView open the in-app web screen when tapped, and highlights a link while it
 * is pressed. The shared instance from getInstance is set as the view's movement method.
 * onTouchEvent maps each touch to a character offset and looks for a URLSpan there.
 */
package app.helper;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alredex.noiseremover.ui.web.CommonWebActivity;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    public static LinkTouchMovementMethod instance;

    /**
     * Lazily creates one shared instance on the first call and returns it on every later call.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, then turns it into a line and a character offset.
            int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
            int y = ((int) event.getY()) - widget.getTotalPaddingTop();
            int x2 = x + widget.getScrollX();
            int y2 = y + widget.getScrollY();
            Layout layout2 = widget.getLayout();
            int off = layout2.getOffsetForHorizontal(layout2.getLineForVertical(y2), (float) x2);
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            // On DOWN the link text is selected as press feedback; on UP the first span's URL is
            // opened. Both actions consume the event.
            if (link.length != 0) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Links open in the in-app web page instead of an external browser
                    CommonWebActivity.start(widget.getContext(), link[0].getURL());
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            }
            // Touches away from any link clear the selection, then fall through to the default
            // link handling.
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
