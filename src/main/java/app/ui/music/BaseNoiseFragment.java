/*
 * Base for the list and folder fragments that launches noise reduction for audioItem and routes
 * the result to presenter. Subclasses set audioItem and presenter before launching.
 * startNoiseReduction starts the reduction screen with request code 1000. onActivityResult answers
 * that code with cancellation or the output path.
 */
package app.ui.music;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.media.AudioTrack;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.home.NoiseRedActivity;

import app.contract.BaseNoisePresenter;
import app.contract.BaseNoiseView;

import java.io.File;

import base.BaseFragment;

public abstract class BaseNoiseFragment
        extends BaseFragment
        implements BaseNoiseView {

    public Fragment fragment;
    public AudioTrack audioItem;
    public BaseNoisePresenter presenter;

    @Override
    public void startNoiseReduction(String tempReducePath) {
        // The request code 1000 must match the check in onActivityResult; fragment is assigned in
        // onActivityCreated.
        NoiseRedActivity.start(fragment, tempReducePath, audioItem.artist, 1000);
    }

    @Override
    public void handleBack() {
        // Only a list fragment reacts, re-running its unfiltered search.
        if(fragment instanceof MusicListFragment){
            ((MusicListFragment) fragment).reload();
        }
    }

    public void shareFile(String path){
        try {
            File file = new File(path);
            Intent field = new Intent(Intent.ACTION_SEND);
            // Shares through a FileProvider content URI; any failure, such as a path outside the
            // provider's roots, is caught and shown as a toast.
            Uri contentUri = FileProvider.getUriForFile(
                    getFragmentContext(), "com.example.noiseremover.fileprovider", file);
            field.setType("*/*");
            field.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(field, "作品分享"));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.error_invalid_file);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragment = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // A null result intent counts as cancellation; otherwise the output path extra goes to
            // the presenter with the track that was processed.
            if (data == null) {
                presenter.onCancel();
            } else {
                presenter.onNoiseReduced(audioItem, data.getStringExtra("result_noisered_audio_outpath"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
