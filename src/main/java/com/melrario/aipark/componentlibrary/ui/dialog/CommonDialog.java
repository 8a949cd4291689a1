/*
 * Builds a dialog from the common_dialog layout with a title, a message and one or two text
 * buttons, and routes button taps to a DialogCallBack set through the constructor or
 * setDialoCallBack. Both public show methods go through the private show, which keeps the newest
 * dialog in mDialog so cancelDialog can close it. The static helper shows a platform AlertDialog
 * instead and does not touch mDialog.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.R;

/**
 * One- and two-button dialogs with a title and a message. The single button, and the left one of
 * two, call leftCallBack; the right one calls rightCallBack.
 */
public class CommonDialog {
    private final Context mContext;
    /**
     * Read when a button is tapped, not when the dialog is built, so a callback set after showing
     * still receives the taps.
     */
    private DialogCallBack mCallBack;
    /**
     * Holds only the most recent dialog; showing again replaces it, and cancelDialog then closes
     * just the newer one.
     */
    private Dialog mDialog;

    public interface DialogCallBack {
        void leftCallBack();

        void rightCallBack();
    }

    public CommonDialog(Context context) {
        mContext = context;
    }

    public CommonDialog(Context context, DialogCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void setDialoCallBack(DialogCallBack callBack) {
        mCallBack = callBack;
    }

    public Dialog showOneButtonDialog(String title, String message, String button) {
        return show(title, message, button, null);
    }

    public Dialog showTwoButtonDialog(String title, String message, String left, String right) {
        return show(title, message, left, right);
    }

    private Dialog show(String title, String message, String left, String right) {
        mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.common_dialog);
        ((TextView) mDialog.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) mDialog.findViewById(R.id.tv_dialog_message)).setText(message);
        TextView tvLeft = mDialog.findViewById(R.id.tv_dialog_left);
        TextView tvRight = mDialog.findViewById(R.id.tv_dialog_right);
        tvLeft.setText(left);
        tvLeft.setOnClickListener(v -> mCallBack.leftCallBack());
        // A null right label marks the one-button form: the right button is taken out of the
        // layout (GONE) and gets no listener, leaving the left button alone.
        if (right == null) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText(right);
            tvRight.setOnClickListener(v -> mCallBack.rightCallBack());
        }
        mDialog.show();
        return mDialog;
    }

    public void cancelDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * A confirm dialog: the positive button calls the listener, the negative one only closes.
     */
    public static void showTips(Context context, String message, String positive, String negative, boolean cancelable,
                                DialogInterface.OnClickListener onPositive) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, null).setCancelable(cancelable).show();
    }
}
