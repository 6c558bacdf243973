package app.helper;

import android.content.Context;
import android.widget.TextView;

import com.alredex.noiseremover.AudioApplication;

public class UiUtils {
    /**
     * Uses the application's display density, so it works without a view or activity.
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, giving 14. Needs
        // AudioApplication.appContext to be set.
        return (int) (dp * getDensity(AudioApplication.appContext) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Puts the drawable above the text, replacing any other compound drawable.
     */
    public static void setTextViewDrawable(Context context, TextView textView, int resId) {
        // Intrinsic bounds use the drawable's own size, so no bounds need setting.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, context.getDrawable(resId), null, null);
    }

    /**
     * Puts the drawable left of the text, replacing any other compound drawable.
     */
    public static void setDrawableLeft(Context context, TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(resId), null, null, null);
    }
}
