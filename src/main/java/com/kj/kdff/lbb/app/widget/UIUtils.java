/*
 * Static helpers for common feedback: a spinner progress dialog that the caller shows itself, a
 * way to retitle it, a short toast, and a two-button alert that shows at once.
 */
package com.kj.kdff.lbb.app.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 界面提示工具类：进度框、Toast、确认框
 */
public class UIUtils {

    /**
     * 创建进度框，由调用者show()
     */
    public static ProgressDialog loadDialog(Context context, String title, String msg) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ChangeDialogMsg(pd, title, msg);
        pd.setIndeterminate(false);
        // The user can dismiss the dialog with the back key, so callers cannot assume it stays up
        // until they dismiss it.
        pd.setCancelable(true);
        return pd;
    }

    /**
     * 更新进度框的标题和内容
     */
    public static void ChangeDialogMsg(ProgressDialog pd, String title, String msg) {
        pd.setTitle(title);
        pd.setMessage(msg);
    }

    public static void makeToast(Context context, String msg) {
        // Toasts need a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 两个按钮的确认框
     */
    public static void showAlertDialog(Context context, String title, String msg,
                                       String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Either listener may be null; the button then just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
