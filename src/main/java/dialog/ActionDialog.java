package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alredex.noiseremover.R;

import java.io.File;

/**
 * Actions for one audio file, opened by a long press on its row. Only the share button is offered.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
    }

    /**
     * The listener receives the clicked button, then the dialog closes.
     */
    public void show(String path, final View.OnClickListener listener) {
        ((TextView) findViewById(R.id.tv_action_title)).setText(new File(path).getName());
        // Replaces the listener from any earlier show.
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null. It runs before dismiss, so the dialog is still
                // showing during the callback.
                listener.onClick(v);
                dismiss();
            }
        });
        show();
    }
}
