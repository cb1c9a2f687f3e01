/*
 * Builds the app's dialogs on top of SuperDialog. Each public method fills in and returns a
 * SuperDialog.Builder without showing it, so the caller can still change it before calling
 * build(). The message, prompt and custom-view dialogs differ only in their content: text, or a
 * caller's View. The tip dialog has no buttons. Its build() schedules its own dismissal, and its
 * dismiss listener reports every close to the caller.
 */
package com.mirera.clmdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mylhyl.superdialog.SuperDialog;

/**
 * 作用：统一样式的对话框，基于 SuperDialog
 * <p>
 * Every method returns a configured {@link SuperDialog.Builder}; its build() shows the dialog. A
 * null button text leaves that button out; a button click runs its listener (which may be null)
 * and closes the dialog. The two booleans are cancelable (back key) and canceled on touch outside.
 */
public class ClmDialogFactory {

    /**
     * Only static factory methods are offered, so no instance is ever made.
     */
    private ClmDialogFactory() {
    }

    /**
     * 消息对话框：标题、内容、取消/确定按钮
     */
    public static SuperDialog.Builder createDialog(Activity activity, String title, String message,
                                                   String negativeText, SuperDialog.OnClickNegativeListener negativeListener,
                                                   String positiveText, SuperDialog.OnClickPositiveListener positiveListener,
                                                   boolean cancelable, boolean canceledOnTouchOutside) {
        // Title, message, both buttons and both cancel flags all go onto one builder, and that
        // unbuilt builder is returned.
        return new SuperDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 提示对话框（通常只有确定按钮），参数同 {@link #createDialog}
     */
    public static SuperDialog.Builder createPromptDialog(Activity activity, String title, String message,
                                                         String negativeText, SuperDialog.OnClickNegativeListener negativeListener,
                                                         String positiveText, SuperDialog.OnClickPositiveListener positiveListener,
                                                         boolean cancelable, boolean canceledOnTouchOutside) {
        // Passes every argument straight to createDialog, so a prompt is just a message dialog.
        // For example, passing null as negativeText leaves only the confirm button.
        return createDialog(activity, title, message, negativeText, negativeListener,
                positiveText, positiveListener, cancelable, canceledOnTouchOutside);
    }

    /**
     * 自定义内容的对话框：内容区显示 contentView
     */
    public static SuperDialog.Builder createViewDialog(Activity activity, String title, View contentView,
                                                       String negativeText, SuperDialog.OnClickNegativeListener negativeListener,
                                                       String positiveText, SuperDialog.OnClickPositiveListener positiveListener,
                                                       boolean cancelable, boolean canceledOnTouchOutside) {
        // Same as createDialog, except that the caller's View fills the content area instead of a
        // message.
        return new SuperDialog.Builder(activity)
                .setTitle(title)
                .setContentView(contentView)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 无按钮的提示框，显示 duration 毫秒后自动关闭；关闭时（自动或用户取消）回调 listener
     */
    public static SuperDialog.Builder createTipDialog(Activity activity, String title, String message, long duration,
                                                      boolean cancelable, boolean canceledOnTouchOutside,
                                                      OnDismissListener listener) {
        // An anonymous Builder subclass lets build() start the timer at the moment the dialog is
        // created, not when the factory method runs.
        SuperDialog.Builder builder = new SuperDialog.Builder(activity) {
            @Override
            public AlertDialog build() {
                // The dialog is built first, so there is something for the delayed dismiss to
                // close.
                AlertDialog dialog = super.build();
                // Posted on the main looper, so the dismiss runs on the UI thread whichever thread
                // called build(). With duration 2000, the dialog closes about two seconds after
                // build().
                new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, duration);
                return dialog;
            }
        };
        // No buttons are set, so the tip closes only by the timer or, if the flags allow it, by
        // the back key or a touch outside.
        return builder
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .setOnDismissListener(dialog -> {
                    // The listener may be null; a close then simply calls nothing.
                    if (listener != null) {
                        listener.onDismiss();
                    }
                });
    }

    /**
     * A callback without arguments, so callers don't need to depend on the platform's
     * DialogInterface.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
