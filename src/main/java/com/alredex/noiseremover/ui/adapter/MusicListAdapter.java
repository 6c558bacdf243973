/*
 * Binds audio tracks to rows showing the artist field, duration, size and the file's modified
 * time, and marks the row whose path equals selectedPath. Both the row and its more button report
 * clicks, and the row also reports long clicks.
 */
package com.alredex.noiseremover.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alredex.noiseremover.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.text.DecimalFormat;

import app.helper.DateUtils;
import app.helper.TimeUtils;

import app.media.AudioTrack;

public class MusicListAdapter extends BaseQuickAdapter<AudioTrack, BaseViewHolder> {

    public String selectedPath = "";

    public MusicListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_audio_more, R.id.ll_audio_item);
        addChildLongClickViewIds(R.id.ll_audio_item);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioTrack item) {
        if (item == null) return;

        TextView tvName = helper.getView(R.id.tv_audio_name);
        TextView tvNum = helper.getView(R.id.tv_number);
        ImageButton ibMore = helper.getView(R.id.btn_audio_more);

        // The title line shows item.artist, not the file name.
        tvName.setText(item.artist);

        // The modified time is read from disk on every bind, while the size comes from the track's
        // sizeMb field rather than the file. A missing file yields a time of 0.
        Long time = new File(item.path).lastModified();
        float sizeMb = item.sizeMb;
        String format = getContext().getResources().getString(R.string.folder_audio_info);
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String size = null;
        // Same bucketing as the folder list: 0.05 MB prints 51.2KB, 300 MB prints 300.0MB and 1536
        // MB prints 1.5GB.
        if (sizeMb < 0.1f) {
            size = decimalFormat.format(sizeMb * 1024f) + "KB";
        } else if (sizeMb > 1024f) {
            size = decimalFormat.format(sizeMb / 1024f) + "GB";
        } else {
            size = decimalFormat.format(sizeMb) + "MB";
        }
        String infoString = String.format(format,
                TimeUtils.formatDuration(item.duration),
                size,
                DateUtils.formatDateTime(time));
        tvNum.setText(infoString);

        // Throws NullPointerException if path is null; selectedPath never starts null.
        if (item.path.equals(selectedPath)) {
            ibMore.setImageResource(R.mipmap.ic_audio_item_checked);
        } else {
            ibMore.setImageResource(R.mipmap.ic_audio_item_empty);
        }
    }

    /**
     * Only stores the path, so notify the adapter to redraw. Passing null leaves every row with
     * the empty image, since equals(null) is false.
     */
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }
}
