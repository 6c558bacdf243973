/*
 * Builds a ColorStateList from an existing one, reshaped around the selected state, with the
 * layout chosen by API level. createColorStateList samples the source through getColorForState.
 * That method falls back to the source's default color and, on Lollipop and later, doubles the
 * alpha via boostAlpha. On Lollipop and later the result has two entries; on older versions it has
 * ten, ordered from most to least specific.
 */
package app.ui.color;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStateUtils {
    /**
     * Evaluated once at class load; it picks both the layout built below and whether
     * getColorForState boosts alpha.
     */
    public static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
    public static final int[] STATE_HOVERED_FOCUSED = new int[]{
            android.R.attr.state_hovered, android.R.attr.state_focused
    };
    public static final int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};
    public static final int[] STATE_HOVERED = new int[]{android.R.attr.state_hovered};
    public static final int[] STATE_SELECTED_PRESSED = new int[]{
            android.R.attr.state_selected, android.R.attr.state_pressed
    };
    public static final int[] STATE_SELECTED_HOVERED_FOCUSED = new int[]{
            android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused
    };
    public static final int[] STATE_SELECTED_FOCUSED = new int[]{
            android.R.attr.state_selected, android.R.attr.state_focused
    };
    public static final int[] STATE_SELECTED_HOVERED = new int[]{
            android.R.attr.state_selected, android.R.attr.state_hovered
    };
    public static final int[] STATE_SELECTED = new int[]{
            android.R.attr.state_selected
    };


    /**
     * Builds a color state list from the colors the given list has for the
     * selected, pressed, hovered and focused states.
     */
    public static ColorStateList createColorStateList(ColorStateList colorStateList) {
        int[][] states;
        int[] colors;
        // Matching takes the first satisfied entry, so selected must come before the
        // StateSet.NOTHING catch-all. Selected views get the source's selected-pressed color and
        // all others its pressed color.
        if (isLollipop) {
            states = new int[2][];
            colors = new int[2];
            states[0] = STATE_SELECTED;
            colors[0] = getColorForState(colorStateList, STATE_SELECTED_PRESSED);
            states[1] = StateSet.NOTHING;
            colors[1] = getColorForState(colorStateList, STATE_PRESSED);
        } else {
            // Ordered from most to least specific because the first satisfied set wins; e.g. a
            // view that is selected and pressed matches index 0 before plain selected at index 4.
            states = new int[10][];
            colors = new int[10];
            states[0] = STATE_SELECTED_PRESSED;
            colors[0] = getColorForState(colorStateList, states[0]);
            states[1] = STATE_SELECTED_HOVERED_FOCUSED;
            colors[1] = getColorForState(colorStateList, states[1]);
            states[2] = STATE_SELECTED_FOCUSED;
            colors[2] = getColorForState(colorStateList, states[2]);
            states[3] = STATE_SELECTED_HOVERED;
            colors[3] = getColorForState(colorStateList, states[3]);

            states[4] = STATE_SELECTED;
            // A selected view in no touch state gets color 0, fully transparent, as does any view
            // reaching the index 9 catch-all.
            colors[4] = 0;

            states[5] = STATE_PRESSED;
            colors[5] = getColorForState(colorStateList, states[5]);
            states[6] = STATE_HOVERED_FOCUSED;
            colors[6] = getColorForState(colorStateList, states[6]);
            states[7] = STATE_FOCUSED;
            colors[7] = getColorForState(colorStateList, states[7]);
            states[8] = STATE_HOVERED;
            colors[8] = getColorForState(colorStateList, states[8]);

            states[9] = StateSet.NOTHING;
            colors[9] = 0;
        }
        return new ColorStateList(states, colors);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int boostAlpha(int color) {
        // Doubles the alpha and caps it at 255; e.g. alpha 0x40 becomes 0x80, while 0x90 would
        // give 0x120 and is clamped to 0xff.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 0xff));
    }

    public static int getColorForState(ColorStateList colorStateList, int[] states) {
        // A null list yields color 0; otherwise the list's default color applies when no entry
        // matches.
        int color = 0;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(states, colorStateList.getDefaultColor());
        }
        return isLollipop ? boostAlpha(color) : color;
    }
}
