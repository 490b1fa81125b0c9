/*
 * Builds and immediately shows Android AlertDialogs whose Context is whatever f_2.F() returns. The
 * three methods differ only in which buttons they add and where each button's listener comes from.
 */
package com.app.cache;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.loon.framework.android.game.b.f_2;

public class DialogHelper {

    /**
     * 显示确认对话框
     */
    public static void showDialog(String title, String message, 
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // The caller supplies both listeners, so the caller decides what each button does.
        AlertDialog.Builder builder = new AlertDialog.Builder(f_2.F());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", confirmListener);
        builder.setNegativeButton("取消", cancelListener);
        builder.show();
    }

    /**
     * 显示带取消按钮的对话框
     */
    public static void showDialogWithCancel(String title, String message,
            DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(f_2.F());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", confirmListener);
        // The negative button always gets a new CancelListener, so callers only supply the
        // behaviour of the positive button.
        builder.setNegativeButton("取消", new CancelListener());
        builder.show();
    }

    /**
     * 显示简单消息对话框
     */
    public static void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(f_2.F());
        builder.setTitle(title);
        builder.setMessage(message);
        // Only a positive button is added, and a new ConfirmListener handles it.
        builder.setPositiveButton("确定", new ConfirmListener());
        builder.show();
    }
}
