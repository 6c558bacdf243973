/*
 * Builds and shows the app's dialogs: an update prompt and a blocking usage-limit notice through
 * AlertDialogFragment, two non-cancelable loading spinners, and a TextProgressDialog showing a
 * string resource. The fragment dialogs are set up fully before showDialog attaches them to the
 * activity's support fragment manager. The ProgressDialog helpers instead call show() first and
 * only then change the window background and content view. Each call creates a new dialog, and the
 * class keeps no reference to it.
 */
package app.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.base.BaseActivity;

import widget.TextProgressDialog;
import app.config.AppConfig;
import ui.dialog.AlertDialogFragment;

public class DialogHelper {
    /**
     * 更新对话框
     *
     * @param activity    act
     * @param forceUpdate 是否强制更新，true是
     */
    public static void showUpdateDialog(final BaseActivity activity, boolean forceUpdate,
                                        String desc, final String url, String version) {

        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance();

        // The version string fills the placeholder in the version_update format resource, and the
        // result becomes the title.
        String message = String.format(activity.getString(R.string.version_update), version);
        dialogFragment.setTitleText(message);
        dialogFragment.setPositiveResId(R.string.update_title);
        dialogFragment.setCancelOnTouchOutside(false);

        // A forced update is non-cancelable and gets no negative button, so the positive update
        // action is the only button offered.
        if (forceUpdate) {
            dialogFragment.setCancelable(false);
        } else {
            dialogFragment.setCancelable(true);
            dialogFragment.setNegativeResId(R.string.cancel);
        }
        dialogFragment.setMessageText(desc);
        dialogFragment.setDialogListener(new AlertDialogFragment.DialogCallback() {
            @Override
            public void onPositive() {
                // Hands the supplied url to the system with ACTION_VIEW, so another app such as a
                // browser opens it; the dialog itself downloads nothing.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            }

            @Override
            public void onNegative() {

            }
        });
        dialogFragment.showDialog(activity.getSupportFragmentManager());
    }

    public static void showForceExitDialog(BaseActivity activity, Message msg) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance();
        dialog.setTitleResId(R.string.reminder);
        // AppConfig.maxUseCount fills both format arguments of the notice text.
        String message = String.format(activity.getString(R.string.notice),
                String.valueOf(AppConfig.maxUseCount), String.valueOf(AppConfig.maxUseCount));
        dialog.setMessageText(message);
        // Non-cancelable with only an exit button, and no dialog listener is attached here.
        dialog.setCancelable(false);
        dialog.setNegativeResId(R.string.exit_app);
        dialog.showDialog(activity.getSupportFragmentManager());
    }

    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // show() runs first so the dialog has built its own layout; the window and content changes
        // after it then replace that layout.
        dialog.show();
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the authing_dialog layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.authing_dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createLoadingDialogWithText(Context context, int msgId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.ic_confirm_cancel_dlg_bg));
            // The window is fixed to a 131 by 131 dp square.
            dialog.getWindow().setLayout(UiUtils.dpToPx(131), UiUtils.dpToPx(131));
        }
        // The layout is inflated by hand, not set by id, so its message TextView can get the text
        // resource before the view becomes the content.
        View v = LayoutInflater.from(context).inflate(R.layout.authing_dialog, null);
        TextView txtview = v.findViewById(R.id.message_id);
        txtview.setText(msgId);
        dialog.setContentView(v);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Unlike the helpers above, the message is resolved from resources and set before show().
     */
    public static TextProgressDialog showMessageDialog(Context context, int stringId) {
        TextProgressDialog dialog = new TextProgressDialog(context);
        Resources res = context.getResources();
        String message = res.getString(stringId);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
