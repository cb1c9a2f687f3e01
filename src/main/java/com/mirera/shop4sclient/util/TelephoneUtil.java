/*
 * Places phone calls from a BaseActivity in three steps. It rejects a null or empty number with a
 * toast, requests CALL_PHONE through the activity's permission task, and on grant shows a confirm
 * dialog whose positive button fires an ACTION_CALL intent. dialPhone and dialPhoneWithListener
 * follow the same path, but only the latter passes an OnDialListener that is told after the call
 * activity starts. Denial shows a toast and dials nothing. requestReadPhoneState uses the same
 * permission mechanism for READ_PHONE_STATE and leaves the result to the caller's listener.
 */
package com.mirera.shop4sclient.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mylhyl.superdialog.SuperDialog;

/**打电话工具类*/
public class TelephoneUtil {

    private static final String TAG = TelephoneUtil.class.getSimpleName();

    public static void dialPhoneWithListener(final BaseActivity activity, final String name, final String number,
                                            final OnDialListener listener) {
        // The empty check runs before any permission request, so no prompt appears when there is
        // no number.
        if (number == null || number.isEmpty()) {
            ToastUtils.showResToast(activity, R.string.no_tel_to_call);
            return;
        }

        // Both dial methods use this same task tag for the call permission.
        activity.permissionsTask("telephone_util_call_task_tag", new String[]{Manifest.permission.CALL_PHONE},
                activity.getString(R.string.perm_rationale_call),
                activity.getString(R.string.perm_rationale_call_ask_again),
                new BaseActivity.OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String requestCode, @NonNull String[] perms) {
                        showDialConfirm(activity, name, number, listener);
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String requestCode, @NonNull String[] perms) {
                        Toast.makeText(activity, R.string.perm_call_open_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void dialPhone(final BaseActivity activity, final String name, final String number) {
        if (number == null || number.isEmpty()) {
            ToastUtils.showResToast(activity, R.string.no_tel_to_call);
            return;
        }

        activity.permissionsTask("telephone_util_call_task_tag", new String[]{Manifest.permission.CALL_PHONE},
                activity.getString(R.string.perm_rationale_call),
                activity.getString(R.string.perm_rationale_call_ask_again),
                new BaseActivity.OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String requestCode, @NonNull String[] perms) {
                        showDialConfirm(activity, name, number, null);
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String requestCode, @NonNull String[] perms) {
                        Toast.makeText(activity, R.string.perm_call_open_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static void showDialConfirm(final BaseActivity activity, final String name, final String number,
                                        final OnDialListener listener) {
        if (activity == null) {
            return;
        }

        final String title = activity.getString(R.string.on_the_way_prompt);
        // A null or empty name gives just the number. Otherwise the name "Shop" and number "123"
        // give "Shop : 123".
        final String message = (name != null && !name.isEmpty()) ? name + " : " + number : number;
        final String positiveText = activity.getString(R.string.call);
        final String negativeText = activity.getString(R.string.cancel);
        ClmDialogFactory.createDialog(activity, title,
                message,
                negativeText, null, positiveText, new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // A SecurityException is logged. Any other Exception is logged and a toast
                        // is shown, and the listener is skipped. Errors pass through
                        // the outer rethrow.
                        try {
                            try {
                                // The number is appended to "tel:" as given. ACTION_CALL dials
                                // directly, which is why CALL_PHONE had to be granted first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                activity.startActivity(intent);
                                // The listener runs only after startActivity returns normally.
                                if (listener != null) {
                                    listener.onDialed(name, number);
                                }
                            } catch (SecurityException se) {
                                Logger.logError(TAG, "tel:" + number, se);
                            } catch (Exception e) {
                                Logger.logError(TAG, "tel:" + number, e);
                                Toast.makeText(activity, R.string.perm_call_open_fail, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Throwable ex) {
                            throw ex;
                        }
                    }
                }, true, true).build();
    }

    /**
     * Called with the name and number exactly as they were passed to dialPhoneWithListener, after
     * the call activity has started.
     */
    public interface OnDialListener {
        void onDialed(String name, String number);
    }

    public static void requestReadPhoneState(BaseActivity activity, BaseActivity.OnClmPermissionsListener listener) {
        // Uses its own task tag, separate from the call tag, and hands both grant and denial to
        // the caller's listener.
        activity.permissionsTask("read_phone_state_tag",
                new String[]{Manifest.permission.READ_PHONE_STATE},
                activity.getString(R.string.perm_rationale_phone_state),
                activity.getString(R.string.perm_rationale_phone_state_again),
                listener);
    }
}
