/*
 * Shows string labels in a list. Each row's look depends on its position and on selectedIndex. Row
 * 0 always gets a fixed icon and row 1 also shows tv_up. Rows 1 to 3 get an icon only when
 * selectedIndex equals one of that row's two values. Taps on tvName are reported as child clicks.
 */
package com.alredex.noiseremover.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alredex.noiseremover.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.helper.UiUtils;

public class MediaMoreOperateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int selectedIndex;

    public MediaMoreOperateAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tvName);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tvUp = helper.getView(R.id.tv_up);
        TextView tvName = helper.getView(R.id.tvName);

        // The position comes from looking the label up in the data list, so a repeated label takes
        // the position of its first match.
        final int type = getItemPosition(item);

        if (type == 1) {
            tvUp.setVisibility(View.VISIBLE);
        } else {
            tvUp.setVisibility(View.GONE);
        }

        if (type == 0) {
            UiUtils.setDrawableLeft(getContext(), tvName, R.mipmap.ic_audio_move_long);
        } else {
            // Clearing first stops a recycled view from keeping the previous row's drawable. If no
            // case below matches, the row stays without an icon. Example: with selectedIndex 3,
            // row 2 gets the url icon while rows 1 and 3 stay blank.
            tvName.setCompoundDrawables(null, null, null, null);
            if (type == 1){
                if (selectedIndex == 1) {
                    UiUtils.setDrawableLeft(getContext(), tvName, R.mipmap.ic_audio_url);
                }
                if (selectedIndex == 2) {
                    UiUtils.setDrawableLeft(getContext(), tvName, R.mipmap.ic_audio_file);
                }
            }
            if (type == 2){
                if (selectedIndex == 3) {
                    UiUtils.setDrawableLeft(getContext(), tvName, R.mipmap.ic_audio_url);
                }
                if (selectedIndex == 4) {
                    UiUtils.setDrawableLeft(getContext(), tvName, R.mipmap.ic_audio_file);
                }
            }
            if (type == 3){
                if (selectedIndex == 5) {
                    UiUtils.setDrawableLeft(getContext(), tvName, R.mipmap.ic_audio_url);
                }
                if (selectedIndex == 6) {
                    UiUtils.setDrawableLeft(getContext(), tvName, R.mipmap.ic_audio_file);
                }
            }

        }

        tvName.setText(item);
    }

    /**
     * Only stores the value. Rows redraw only after the caller notifies the adapter.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
