/*
 * Shows a centred message with confirm and cancel buttons, with the content area set to a fixed
 * width. The setters record ids or strings. onCreateView inflates the layout, sizes the content
 * and finds the views. initView applies the recorded text, and initListener attaches the buttons
 * to optional callbacks. Button visibility is left to the layout, and the listeners run before the
 * dialog is dismissed.
 */
package ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alredex.noiseremover.R;

import base.BaseDialogFragment;

public class MessageDialog extends BaseDialogFragment {

    /**
     * primaryListener is called for confirm, secondaryListener for cancel, and dialogListener for
     * both.
     */
    public PrimaryClickListener primaryListener;
    public DialogActionListener dialogListener;
    public OnMessageActionListener secondaryListener;

    public static MessageDialog newInstance() {
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public TextView messageView, positiveButton, negativeButton;
    /**
     * -1 marks an unset id, because the setters accept only positive ids.
     */
    public int positiveResId = -1;
    public String positiveText;
    public int negativeResId = -1;
    public String negativeText;
    public int messageResId = -1;
    public String messageText;
    /**
     * The default centres the message horizontally. initView applies it to the message view every
     * time.
     */
    public int messageGravity = Gravity.CENTER_HORIZONTAL;
    /**
     * This flag is read by the cancel button and stays true unless the field is assigned directly.
     */
    public boolean dismissOnNegative = true;

    public interface OnMessageActionListener {
        void onCancel();
    }

    public interface PrimaryClickListener {
        void onConfirm();
    }

    public void setPositiveResId(int resId) {
        if (resId > 0) {
            this.positiveResId = resId;
        }
    }

    /**
     * Null or empty text is ignored, so an earlier value is kept.
     */
    public void setPositiveText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.positiveText = text;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.dialog_message, container, false);
        // The width is a value in pixels, as LayoutParams expects, and the height wraps the
        // content.
        applyLayoutSize(containerView, 810, FrameLayout.LayoutParams.WRAP_CONTENT);
        positiveButton = containerView.findViewById(R.id.tv_confirm);
        negativeButton = containerView.findViewById(R.id.tv_cancel);
        // The message is placed in the view with id tv_title.
        messageView = containerView.findViewById(R.id.tv_title);
        return containerView;
    }

    // 设置内容区域的宽高并居中
    public void applyLayoutSize(View root, int width, int height) {
        // If the layout has no view with this id, the call returns null and the size is not
        // applied. A view of another type here would make the cast fail.
        LinearLayout decorView = (LinearLayout) root.findViewById(R.id.ll_content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // Centre gravity positions the content inside a FrameLayout parent.
        lp.gravity = Gravity.CENTER;
        if (decorView != null) {
            decorView.setLayoutParams(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
        // The id is applied first and the string after it, so the string wins when both are set.
        // The buttons follow the same rule.
        if (messageResId > 0) {
            messageView.setText(messageResId);
        }
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);

        }
        if (positiveResId > 0) {
            positiveButton.setText(positiveResId);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);

        }
        if (negativeResId > 0) {
            negativeButton.setText(negativeResId);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);

        }
        messageView.setGravity(messageGravity);
    }

    @Override
    public void initListener() {
        super.initListener();
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callbacks run before dismissal, primaryListener first and then
                // dialogListener.
                if (null != primaryListener)
                    primaryListener.onConfirm();
                if (null != dialogListener)dialogListener.onPositive();
                dismissDialog();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks run even when dismissOnNegative keeps the dialog open.
                if (null != secondaryListener) secondaryListener.onCancel();
                if (null != dialogListener)dialogListener.onNegative();
                if (dismissOnNegative)dismissDialog();
            }
        });
    }

    public void setMessageResId(int messageResId) {
        if (messageResId > 0) {
            this.messageResId = messageResId;
        }
    }

    public void setPrimaryListener(PrimaryClickListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    public void setSecondaryListener(OnMessageActionListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setNegativeResId(int negativeResId) {
        if (negativeResId > 0) {
            this.negativeResId = negativeResId;
        }
    }

    public void setNegativeText(String negativeText) {
        if (!TextUtils.isEmpty(negativeText)) {
            this.negativeText = negativeText;
        }
    }

    /**
     * The tag must match the one in dismissDialog. It also differs from the tag used by the alert
     * dialog.
     */
    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "CommonTitleDialog");
    }
    public void dismissDialog(){
        super.dismissByTag("CommonTitleDialog");
    }
    /**
     * One object receives both button events, after the button-specific listener.
     */
    public interface DialogActionListener {
        void onPositive();
        void onNegative();
    }

    /**
     * The static getters return the listener currently stored, which may be null.
     */
    public static DialogActionListener getDialogListener(MessageDialog messageDialog) {
        return messageDialog.dialogListener;
    }

    public static OnMessageActionListener getSecondaryListener(MessageDialog messageDialog) {
        return messageDialog.secondaryListener;
    }
    public static PrimaryClickListener getPrimaryListener(MessageDialog messageDialog) {
        return messageDialog.primaryListener;
    }
}
