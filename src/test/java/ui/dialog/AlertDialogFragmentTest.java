/*
 * Shows an AlertDialogFragment with only a positive button and checks the single-button layout.
 * The negative button and divider are hidden, and the background is one made for a single button.
 * Clicking the button must dismiss the dialog before the primary listener runs, and the primary
 * listener must run before DialogCallback.onPositive.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alredex.noiseremover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    @Test
    public void singlePositiveButtonDismissesBeforeBothListeners() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialogFragment dialog = AlertDialogFragment.newInstance();
        dialog.setMessageText("message");
        dialog.setPositiveResId(R.string.dialog_confirm);
        List<String> calls = new ArrayList<>();
        // Records whether the dialog is still showing when this runs, so the asserted list proves
        // the dismissal came first.
        dialog.setPrimaryListener(() -> calls.add("primary, showing=" + dialog.getDialog().isShowing()));
        dialog.setDialogListener(new AlertDialogFragment.DialogCallback() {
            @Override
            public void onPositive() {
                calls.add("positive");
            }

            @Override
            public void onNegative() {
                calls.add("negative");
            }
        });
        dialog.showDialog(activity.getSupportFragmentManager());
        // showDialog only queues its fragment transaction; idling the main looper commits it so
        // the dialog's views exist.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
        assertEquals(View.GONE, dialog.buttonDivider.getVisibility());
        assertEquals(R.drawable.bg_dialog_single_button,
                shadowOf(dialog.positiveButton.getBackground()).getCreatedFromResId());

        dialog.positiveButton.performClick();
        assertEquals(Arrays.asList("primary, showing=false", "positive"), calls);
    }
}
