// Stand-in for superdialog (com.mylhyl.superdialog.SuperDialog): a Builder that shows a dialog with a
// title, a message or a custom content view, and negative / positive buttons whose listeners get the
// clicked button. Built on android.app.AlertDialog.
package com.mylhyl.superdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

public class SuperDialog {

    public interface OnClickPositiveListener {
        void onClick(View v);
    }

    public interface OnClickNegativeListener {
        void onClick(View v);
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String message;
        private View contentView;
        private String negativeText;
        private OnClickNegativeListener negativeListener;
        private String positiveText;
        private OnClickPositiveListener positiveListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnDismissListener dismissListener;
        private AlertDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A custom content view shown instead of (or below) the message. */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** No button is shown when text is null. The dialog closes after the listener runs. */
        public Builder setNegativeButton(String text, OnClickNegativeListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** No button is shown when text is null. The dialog closes after the listener runs. */
        public Builder setPositiveButton(String text, OnClickPositiveListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Creates and shows the dialog; returns it. */
        public AlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                builder.setView(contentView);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog.getButton(which));
                        }
                    }
                });
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog.getButton(which));
                        }
                    }
                });
            }
            builder.setCancelable(cancelable);
            if (dismissListener != null) {
                builder.setOnDismissListener(dismissListener);
            }
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }

        /** The dialog made by the last build(), or null before it. */
        public AlertDialog getDialog() {
            return dialog;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
