package base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Base dialog: subclasses build their view in onCreateView, then initView and initListener run.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * This is read only in onViewCreated.
     */
    public boolean cancelOnTouchOutside = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog fragment shown as an embedded fragment has no dialog, so the flag is skipped.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        // initView runs before initListener, so listeners can rely on views set up there.
        initView();
        initListener();
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * Takes effect when the dialog is created, so it is set before showing.
     */
    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    /**
     * Dismisses the dialog shown under this tag in the same fragment manager.
     */
    public void dismissByTag(String tag) {
        // Only fragments in the parent manager are searched. A missing tag, or a fragment that is
        // not a dialog, is ignored.
        Fragment fragment = getParentFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }
}
