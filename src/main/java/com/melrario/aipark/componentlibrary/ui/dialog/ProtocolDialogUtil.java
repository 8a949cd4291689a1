/*
 * Shows the agreement dialog through CommonDialog's two-button form, with the decline label on the
 * left and the accept label on the right, and turns those taps into cancelCallBack and
 * sureCallBack after closing the dialog. Back presses and outside taps are turned off, so one of
 * the two buttons is the only way it closes.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * The service agreement and privacy policy, to agree to or decline; it can't be dismissed otherwise.
 */
public class ProtocolDialogUtil {
    private static final String TITLE = "服务协议和隐私政策";
    private static final String MESSAGE = "请您务必审慎阅读、充分理解《用户服务协议》和《隐私政策》各条款，包括但不限于："
            + "为了向您提供找车位、停车缴费、停车卡等服务，我们需要收集您的设备信息、位置信息和操作日志等个人信息。"
            + "您可以在“设置”中查看、变更、删除个人信息并管理您的授权。如您同意，请点击“同意”开始接受我们的服务。";
    private final Activity mActivity;
    private final DialogCallBack mCallBack;

    public interface DialogCallBack {
        void sureCallBack();

        void cancelCallBack();
    }

    public ProtocolDialogUtil(Activity activity, DialogCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public void showDialog() {
        CommonDialog commonDialog = new CommonDialog(mActivity);
        commonDialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                // Closed before the caller's callback runs, so whatever the caller shows next is
                // not under this dialog.
                commonDialog.cancelDialog();
                mCallBack.cancelCallBack();
            }

            @Override
            public void rightCallBack() {
                commonDialog.cancelDialog();
                mCallBack.sureCallBack();
            }
        });
        Dialog dialog = commonDialog.showTwoButtonDialog(TITLE, MESSAGE, "不同意", "同意");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
