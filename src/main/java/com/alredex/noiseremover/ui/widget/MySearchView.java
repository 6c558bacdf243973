/*
 * SearchView subclass that restyles the internal views it finds by id. setMyQueryBackground
 * replaces the background of the search_plate container. setMyQueryHint styles the search_src_text
 * field and gives it a hint prefixed with a search icon built by buildHintWithIcon. Both setters
 * return quietly when their view is not found.
 */
package com.alredex.noiseremover.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.alredex.noiseremover.R;

public class MySearchView extends SearchView {
    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }


    /**
     * Places the icon, textSize pixels square, over the second of four leading spaces and then
     * appends the hint. "Song" therefore shows a space, the icon, two spaces and then the word.
     */
    public final CharSequence buildHintWithIcon(CharSequence hintText, int textSize) {
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.search, null);
        icon.setBounds(0, 0, textSize, textSize);
        SpannableStringBuilder sb = new SpannableStringBuilder("    ");
        sb.setSpan(new ImageSpan(icon, DynamicDrawableSpan.ALIGN_CENTER), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(hintText);
        return sb;
    }


    //设置搜索框的背景drawable
    public void setMyQueryBackground(Drawable d) {
        View v = this.findViewById(R.id.search_plate);
        if (v == null) return;

        ViewCompat.setBackground(v, d);
    }

    /**
     * 设置EditText的文本内容 文本大小 文本颜色
     */
    public void setMyQueryHint(CharSequence hint) {
        TextView tv = this.findViewById(R.id.search_src_text);
        if (tv == null) return;

        tv.setIncludeFontPadding(false);
        tv.setPadding(dpToPx(14f), 0, 0, 0);
        tv.setTextColor(getResources().getColor(R.color.black_0_1927));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tv.setHintTextColor(getResources().getColor(R.color.color_C5C8CB));
        // The icon size is read after the text size has been set to 14 dp, so the icon matches the
        // text in pixels.
        tv.setHint(buildHintWithIcon(hint, (int) tv.getTextSize()));
        tv.setGravity(Gravity.CENTER_VERTICAL);
    }


}
