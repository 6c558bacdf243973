/*
 * Shows a confirm dialog with an optional title, a message and up to two buttons. The setters
 * store resource ids or strings in fields. initView then copies whatever was set into the views
 * that onCreateView found, and initListener attaches the buttons to three optional callbacks. The
 * setters must therefore run before initView, and both init methods depend on onCreateView having
 * set the view fields. Showing and dismissing both use one fixed fragment tag.
 */
package ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alredex.noiseremover.R;

import app.helper.LinkTouchMovementMethod;
import base.BaseDialogFragment;

public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Called by the positive button. secondaryListener is called by the negative button, and
     * dialogListener is called by both buttons.
     */
    public PrimaryClickListener primaryListener;
    public DialogCallback dialogListener;
    public SecondaryClickListener secondaryListener;

    /**
     * The empty Bundle means the fragment starts out with non-null arguments.
     */
    public static AlertDialogFragment newInstance() {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /**
     * These fields stay null until onCreateView runs.
     */
    public View buttonDivider;
    public TextView titleView, messageView, positiveButton, negativeButton;
  // positive 按钮
    public int positiveResId = -1;
    /**
     * Each text slot has an id field, where -1 means unset because only positive ids are accepted,
     * and a string field. When both are set, initView applies the id first and the string after
     * it, so the string is what appears.
     */
    public String positiveText;
    // 内容
    public int messageResId = -1;
    public String messageText;
    // negative 按钮
    public int negativeResId = -1;
    public String negativeText;
    //标题
    public int titleResId = -1;
    public String titleText;
//是否点击取消按钮 dismiss 当前dialog
    public boolean dismissOnNegative = true;
    //文字的格式 居左
    public int messageGravity = Gravity.LEFT;
    /**
     * When true, string messages are parsed as HTML. A message given as a resource id is never
     * parsed, but it does get the link movement method.
     */
    public boolean messageIsHtml = true;

    public interface SecondaryClickListener {
        void onCancel();
    }

    /**
     * When this is false, the negative button only notifies its listeners and the dialog stays
     * open.
     */
    public void setDismissOnNegative(boolean dismissOnNegative) {
        this.dismissOnNegative = dismissOnNegative;
    }

    public interface PrimaryClickListener {
        void onConfirm();
    }

    public void setPrimaryListener(PrimaryClickListener l) {
        this.primaryListener = l;
    }

    /**
     * Ids of zero or less are ignored, so setPositiveResId(0) leaves any earlier id in place and
     * cannot clear it.
     */
    public void setPositiveResId(int resId) {
        if (resId > 0) {
            this.positiveResId = resId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container with attachToRoot false lets the root take its layout params from
        // the container without being added to it.
        View containerView = inflater.inflate(R.layout.dialog_alert, container, false);
        buttonDivider = containerView.findViewById(R.id.button_divider);
        titleView = containerView.findViewById(R.id.tv_title);
        messageView = containerView.findViewById(R.id.tv_message);
        positiveButton = containerView.findViewById(R.id.btn_positive);
        negativeButton = containerView.findViewById(R.id.btn_negative);
        return containerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
        // This method only ever makes views VISIBLE; any hidden state comes from the layout.
        if (titleResId > 0) {
            titleView.setText(titleResId);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        if (messageResId > 0) {
            messageView.setText(messageResId);
            messageView.setMovementMethod(LinkTouchMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(messageText)) {
            if (messageIsHtml) {
                messageView.setText(Html.fromHtml(messageText));
            } else {
                messageView.setText(messageText);
            }
        }
        if (positiveResId > 0) {
            positiveButton.setText(positiveResId);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (negativeResId > 0) {
            negativeButton.setText(negativeResId);
            negativeButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
        }
        // This runs after the text steps, so it sees the final visibility. If only one button is
        // visible, that button gets the single-button background and the divider is hidden. If
        // both buttons are GONE, both branches run.
        if (positiveButton.getVisibility() == View.GONE) { //只有 negative
            negativeButton.setBackgroundResource(R.drawable.bg_dialog_single_button);
            buttonDivider.setVisibility(View.GONE);
        }
        if (negativeButton.getVisibility() == View.GONE) { //只有 positive
            positiveButton.setBackgroundResource(R.drawable.bg_dialog_single_button);
            buttonDivider.setVisibility(View.GONE);
        }
        // The gravity is applied whether or not a message was set, and it defaults to LEFT.
        messageView.setGravity(messageGravity);
    }

    @Override
    public void initListener() {
        super.initListener();
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callbacks run. Then primaryListener runs,
                // followed by dialogListener.
                dismissDialog();
                if (null != primaryListener)primaryListener.onConfirm();
                if (null != dialogListener)dialogListener.onPositive();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks run whether or not the dialog is dismissed.
                if (dismissOnNegative)dismissDialog();
                if (null != secondaryListener) secondaryListener.onCancel();
                if (null != dialogListener)dialogListener.onNegative();
            }
        });
    }

    public void setMessageResId(int messageResId) {
        if (messageResId > 0) {
            this.messageResId = messageResId;
        }
    }

    /**
     * Null or empty strings are ignored, so an earlier message is kept.
     */
    public void setMessageText(String messageText) {
        if (!TextUtils.isEmpty(messageText)) {
            this.messageText = messageText;
        }
    }


    public void setSecondaryListener(SecondaryClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setNegativeResId(int negativeResId) {
        if (negativeResId > 0) {
            this.negativeResId = negativeResId;
        }
    }


    public void setTitleResId(int titleResId) {
        if (titleResId > 0) {
            this.titleResId = titleResId;
        }
    }
    public void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            this.titleText = titleText;
        }
    }
    /**
     * The tag must match the one in dismissDialog, or dismissDialog will not find this dialog.
     */
    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "CommonMsgDialog");
    }
    public void dismissDialog(){
        super.dismissByTag("CommonMsgDialog");
    }
    /**
     * One object receives the events from both buttons. It runs after the button-specific
     * listener.
     */
    public interface DialogCallback{
        void onPositive();
        void onNegative();
    }

    public void setDialogListener(DialogCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The static getters return whichever listener is currently set, which may be null.
     */
    public static PrimaryClickListener getPrimaryListener(AlertDialogFragment dialogFragment) {
        return dialogFragment.primaryListener;
    }

    public static DialogCallback getDialogListener(AlertDialogFragment dialogFragment) {
        return dialogFragment.dialogListener;
    }

    public static SecondaryClickListener getSecondaryListener(AlertDialogFragment dialogFragment) {
        return dialogFragment.secondaryListener;
    }
}
