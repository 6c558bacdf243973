/*
 * Binds file-system entries to rows. Entries with enabled set are drawn as folders with a
 * creation-time line and no more button. Other entries are drawn as audio files showing extension,
 * human-readable size and modified time. Each row's more button shows the checked image when its
 * path equals selectedPath.
 */
package com.alredex.noiseremover.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alredex.noiseremover.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.text.DecimalFormat;

import app.helper.DateUtils;
import app.helper.FileUtils;

import app.media.FileItem;

public class MusicFolderAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {

    public String selectedPath = "";

    public MusicFolderAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.ll_number, R.id.btn_music_more);
        addChildLongClickViewIds(R.id.ll_number);
    }

    @Override
    public void convert(BaseViewHolder helper, FileItem item) {
        // Null entries are skipped, so the recycled row keeps its previous contents.
        if (item == null) {
            return;
        }

        ImageView ivMusicLogo = helper.getView(R.id.iv_music_logo);
        TextView tvMusicName = helper.getView(R.id.tv_music_name);
        TextView tvInfo = helper.getView(R.id.tv_create_time);
        tvMusicName.setText(item.getFileName());
        ImageButton btnMore = helper.getView(R.id.btn_music_more);
        if (item.enabled){
            btnMore.setVisibility(View.GONE);
            ivMusicLogo.setImageResource(R.mipmap.ic_audio_parent_fold);

            File file = new File(item.path);
            // lastModified and length return 0 for a path that does not exist, so such a row shows
            // a time of 0 and a size of 0.0KB.
            long time = file.lastModified();
            String infoString = getContext().getResources().getString(R.string.folder_create_time) + DateUtils.formatDate(time);
            tvInfo.setText(infoString);
        } else {
            btnMore.setVisibility(View.VISIBLE);
            ivMusicLogo.setImageResource(R.drawable.ic_video);

            File file = new File(item.path);

            long time = file.lastModified();
            float sizeMb = file.length() / 1024f / 1024f;
            String format = getContext().getResources().getString(R.string.folder_audio_info);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String size = null;
            // The thresholds are in MB. 51,200 bytes is about 0.049 MB, below 0.1, so it prints
            // 50.0KB. 5,242,880 bytes prints 5.0MB. 2,147,483,648 bytes is 2048 MB, above 1024, so
            // it prints 2.0GB.
            if (sizeMb < 0.1f) {
                size = decimalFormat.format(sizeMb * 1024f) + "KB";
            } else if (sizeMb > 1024f) {
                size = decimalFormat.format(sizeMb / 1024f) + "GB";
            } else {
                size = decimalFormat.format(sizeMb) + "MB";
            }
            String infoString = String.format(format,
                    FileUtils.getFileExtension(item.path).toUpperCase(),
                    size,
                    DateUtils.formatDateTime(time));
            tvInfo.setText(infoString);
        }

        // This runs for folders too, so a hidden button's image is still set. item.path must be
        // non-null here.
        if (item.path.equals(selectedPath)) {
            btnMore.setImageResource(R.mipmap.ic_audio_item_checked);
        } else {
            btnMore.setImageResource(R.mipmap.ic_audio_item_empty);
        }
    }

    /**
     * Only stores the path. Notify the adapter to redraw the check marks.
     */
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }
}
