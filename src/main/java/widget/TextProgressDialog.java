package widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a text message, shown while a short task runs.
 */
public class TextProgressDialog extends ProgressDialog {

    /**
     * Only forwards the context; the message goes through ProgressDialog's setters.
     */
    public TextProgressDialog(Context context) {
        super(context);
    }
}
