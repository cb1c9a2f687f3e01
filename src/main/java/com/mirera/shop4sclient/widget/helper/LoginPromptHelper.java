/*
 * Shows one login-expired prompt over the current top activity. When the user confirms, it opens
 * the login screen and logs out. The static builder also acts as a guard: while it is non-null,
 * further calls do nothing, and only the confirm handler resets it, so repeated expiry notices
 * produce a single dialog.
 */
package com.mirera.shop4sclient.widget.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;
import com.mirera.shop4sclient.module.login.LoginActivity;
import com.mirera.shop4sclient.util.AppUtil;
import com.mylhyl.superdialog.SuperDialog;

public class LoginPromptHelper {

    /**
     * Shared by all callers; it is non-null from the moment a prompt is built until it is
     * confirmed.
     */
    private static SuperDialog.Builder loginPromptDialog;

    public static void showLoginPrompt(final String msg, final boolean logoutIm) {
        if (loginPromptDialog == null) {
            final Activity activity = AppUtil.getTopActivity();
            // If there is no top activity, or it is not a BaseActivity, nothing is shown and the
            // field stays null, so a later call can try again.
            if (activity != null && activity instanceof BaseActivity) {
                String title = activity.getString(R.string.prompt);
                String positive = activity.getString(R.string.ok);
                // A null or empty msg falls back to the default login-invalid text.
                String message = (msg == null || msg.isEmpty()) ? activity.getString(R.string.login_invaild) : msg;
                // No negative text or listener is passed, so the positive button is the prompt's
                // only action.
                loginPromptDialog = ClmDialogFactory.createDialog(((BaseActivity) activity), title, message, null, null,
                        positive, new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                Intent loginIntent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(loginIntent);
                                logout(logoutIm);
                                // Clearing the guard here is what lets a later call show a new
                                // prompt.
                                loginPromptDialog = null;
                            }
                        }, false, false);
                loginPromptDialog.build();
            }
        }
    }

    private static void logout(boolean logoutIm) {
        // Clears the shared RxBus instance, then passes logoutIm unchanged to the IM logout.
        RxBus.getDefault().clear();
        YMLoginHelper.getInstance().logout(logoutIm);
    }

}
