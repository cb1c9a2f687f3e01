/*
 * Asks the server for the latest version as soon as it is constructed, then runs the update flow:
 * an update prompt, a storage permission request, the start of DownloadService, and for forced
 * updates a progress dialog that updateProgress fills in. The prompt and the progress dialog share
 * one dialog field. Each show method does nothing while that field is non-null, and the prompt's
 * button handlers clear it. A listener set after the server reply has been handled is not told
 * about that reply.
 */
package com.mirera.shop4sclient.widget.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.ack.GetVersionAck;
import com.mirera.shop4sclient.module.login.ILoginModel;
import com.mirera.shop4sclient.module.login.LoginModelImpl;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.service.DownloadService;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.util.ToastUtils;
import com.mylhyl.superdialog.SuperDialog;

public class UpdateVersionHelper {

    /**
     * Holds whichever dialog is showing now; null means none is showing.
     */
    private SuperDialog.Builder dialog;

    /**
     * Used for the permission request and the download service, while the dialogs are built on
     * whatever activity is on top at the time.
     */
    private Activity activity;

    ILoginModel loginModel;
    private final String currentVersion;
    private boolean forceUpdate;
    private String apkUrl;

    public UpdateVersionHelper(Activity activity) {
        this.activity = activity;
        loginModel = new LoginModelImpl();
        // The installed version name, compared as a whole string with the server's version.
        currentVersion = AppUtil.getVersionName(MyApplication.getContext());
        // Field initializers run before the constructor body, so versionCallback already exists
        // here.
        loginModel.getVersion(currentVersion, versionCallback);
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface UpdateListener {

        void noNewVersion();

        void onUpdateCancel();

        void onUpdateOk(boolean loadOnBackground);
    }

    private UpdateListener updateListener;

    private JsonResultCallback<GetVersionAck> versionCallback = new JsonResultCallback<GetVersionAck>(GetVersionAck.class) {
        @Override
        public void onSuccess(GetVersionAck versionAck) {
            // Matching strings mean the app is up to date. Anything else, including a null
            // currentVersion, shows a dialog only when the server sets the force or update flag;
            // if neither is set, the listener hears nothing.
            if (currentVersion != null && currentVersion.equals(versionAck.getVersion())) {
                if (updateListener != null) {
                    updateListener.noNewVersion();
                }
            } else if (versionAck.isForce() || versionAck.isUpdate()) {
                String content = versionAck.getContent();
                if (StringUtils.isEmpty(content)) {
                    // Without server text, the version number is formatted into the update_content
                    // string.
                    content = String.format(ResourceUtil.getString(MyApplication.getContext(), R.string.update_content), versionAck.getVersion());
                }
                apkUrl = versionAck.getUrl();
                forceUpdate = versionAck.isForce(); //当需要升级且强制升级，弹窗不可取消
                // Example: force true gives isCancelable false, so the dialog has no cancel
                // button.
                showUpdateDialog(!forceUpdate, content);
            }
        }
    };

    private TextView progressText;
    private ProgressBar progressBar;

    public void showUpdateDialog(final boolean isCancelable, String content) {
        if (dialog == null) {
            Activity activity = AppUtil.getTopActivity();
            if (activity != null) {
                String title = activity.getString(R.string.update_title);
                String positive = activity.getString(R.string.update_ok);
                // A null negative text leaves the cancel button out.
                String negative = isCancelable ? activity.getString(R.string.update_cancle) : null;
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_update_content, null);
                TextView textView = (TextView) viewGroup.findViewById(R.id.tv_content);
                textView.setText(content);
                dialog = ClmDialogFactory.createViewDialog((BaseActivity)activity, title, viewGroup, negative, new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the field lets a later showUpdateDialog build a new prompt.
                        dialog = null;
                        if (updateListener != null) {
                            updateListener.onUpdateCancel();
                        }
                    }
                }, positive, new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before the permission request, so that showProgressDialog can
                        // build the progress dialog once access is granted.
                        dialog = null;
                        requestPermissionAndDownload(isCancelable);
                        // An optional update reports onUpdateOk(false) here and again when access
                        // is granted. A forced update is reported only on grant, as
                        // onUpdateOk(true).
                        if (updateListener != null && isCancelable) {
                            updateListener.onUpdateOk(false);
                        }
                    }
                }, false, false);
                dialog.build();
            }
        }
    }

    /**
     * loadOnBackground equals the prompt's isCancelable flag. Optional updates download in the
     * background with a toast, while forced updates show a progress dialog.
     */
    private void requestPermissionAndDownload(final boolean loadOnBackground) {
        if (activity != null && activity instanceof BaseActivity) {
            String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ((BaseActivity) activity).permissionsTask("storage_task_tag",
                    perms, "2131296952", "2131296953",
                    new BaseActivity.OnClmPermissionsListener() {
                        @Override
                        public void onClmPermissionsGranted(@NonNull String action, @NonNull String[] permissionList) {
                            if (updateListener != null) {
                                updateListener.onUpdateOk(!loadOnBackground);
                            }
                            startDownload();
                            if (loadOnBackground) {
                                ToastUtils.showResToast(MyApplication.getContext(),
                                        R.string.loading_new_app_background);
                            } else {
                                showProgressDialog();
                            }
                        }

                        @Override
                        public void onClmPermissionsDenied(@NonNull String action, @NonNull String[] permissionList) {
                            // A forced update asks again right after each denial, repeating until
                            // access is granted. An optional update simply stops here.
                            if (!loadOnBackground) {
                                requestPermissionAndDownload(loadOnBackground);
                            }
                        }
                    });
        }
    }

    public void showProgressDialog() {
        if (dialog == null) {
            Activity activity = AppUtil.getTopActivity();
            if (activity != null) {
                String title = activity.getString(R.string.update_title);
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_update_progressbar, null);
                progressText = (TextView) viewGroup.findViewById(R.id.tv_prompt);
                progressBar = (ProgressBar) viewGroup.findViewById(R.id.progressBar);
                // With every button text and listener null, the dialog has no buttons to close it.
                dialog = ClmDialogFactory.createViewDialog((BaseActivity)activity, title, viewGroup, null, null,
                        null, null, false, false);
                dialog.build();
            }
        }
    }

    void startDownload() {
        startDownloadService(activity);
    }

    public void startDownloadService(final Activity activity) {
        // A missing or empty URL starts no download.
        if (activity != null && apkUrl != null && !apkUrl.isEmpty()) {
            Intent service = new Intent(activity, DownloadService.class);
            // The URL and the force flag reach DownloadService as intent extras.
            service.putExtra("apk_url", apkUrl);
            service.putExtra("is_force", forceUpdate);
            activity.startService(service);
        }
    }

    public void updateProgress(int progress) {
        // Does nothing until showProgressDialog has bound both views, so progress sent before that
        // is dropped.
        if (progressText != null && progressBar != null) {
            String prompt = "2131296827 " + progress + "%";
            progressText.setText(prompt);
            progressBar.setProgress(progress);
        }
    }

}
