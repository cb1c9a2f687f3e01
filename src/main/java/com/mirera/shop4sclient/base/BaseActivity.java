/*
 * Shared base for the app's activities. It keeps a static registry of live instances and reports
 * resume and pause to AnalyticsHelper. It also drives a custom toolbar and a single reusable
 * progress dialog, and routes permission and camera results. A permission task is stored in fields
 * by permissionsTask, checked, and requested through EasyPermissions. It finishes either when
 * EasyPermissions re-runs the annotated method after a grant, or in onActivityResult after the app
 * settings screen. Image capture results reach a listener matched by a tag read from shared
 * preferences, and UI helpers run directly on the main thread or are posted to it with
 * runOnUiThread.
 */
package com.mirera.shop4sclient.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.util.AnalyticsHelper;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.util.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Each instance adds itself in onCreate and removes itself in onDestroy, so this holds the
     * activities created and not yet destroyed; Vector synchronizes each call, and
     * closeAllActivity works from this list.
     */
    public static Vector<BaseActivity> activityList = new Vector<BaseActivity>();
    /**
     * When false, onKeyDown consumes the back key so the activity does not react to it; other keys
     * are unaffected.
     */
    public boolean mKeyBackEnable = true;
    protected TextView mMyTitleTextView;
    protected Toolbar mToolbar;
    /**
     * One dialog per activity, created on first show, reused by later shows and hides, and dropped
     * only in onDestroy.
     */
    private ProgressDialog mProgressDialog;
    private static final int CLM_EASY_PERM = 0x0209;
    private OnClmPermissionsListener mListener;
    private String mRationale;
    private String mRationaleAskAgain;
    private String[] mPermissions;
    /**
     * These five fields hold the single pending permission task; each call to the public
     * permissionsTask replaces all of them, so a later task overrides an earlier one still
     * waiting.
     */
    private String mTaskTag;

    /**
     * Listeners keyed by tag; registering the same tag again replaces the earlier listener.
     */
    private Map<String , ImageCaptureListener> mImageCaptureListeners = new HashMap<>();
    /**
     * Results arriving with this request code are handed to an ImageCaptureListener in
     * onActivityResult.
     */
    public static final int TAKE_IMAGE_REQUEST_CODE= 0x03e9 ;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityList.add(this);
        AnalyticsHelper.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so it does not outlive its window.
        releaseProgressDialog();
        if (activityList != null) {
            activityList.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyBackEnable) {
                return super.onKeyDown(keyCode, event);
            } else {
                // Returning true marks the event handled, so the default back behaviour does not
                // run.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void releaseProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Nulling the field makes any later show build a fresh dialog instead of reusing one bound
        // to this destroyed activity.
        mProgressDialog = null;
    }

    /**
     * Looks the toolbar up only once; the layout must already be set and contain R.id.toolbar with
     * an R.id.tv_title child, or the lookup of the title view throws. The default title is turned
     * off so only the custom TextView shows text.
     */
    protected void setUpMyToolbar() {
        if (null == mToolbar) {
            mToolbar = findViewById(R.id.toolbar);
            mMyTitleTextView = mToolbar.findViewById(R.id.tv_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }
    }

    /**
     * homeAsUpIndicator is a drawable resource for the up arrow; showBackButton turns the up
     * affordance and the home icon on or off together.
     */
    public void setMyToolbar(@StringRes int resId, int homeAsUpIndicator, boolean showBackButton) {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBackButton);
        actionBar.setDisplayShowHomeEnabled(showBackButton);
        actionBar.setHomeAsUpIndicator(homeAsUpIndicator);
        setMyTitle(resId);
    }

    public void setMyToolbar(@StringRes int resId, boolean showBackButton) {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBackButton);
        actionBar.setDisplayShowHomeEnabled(showBackButton);
        setMyTitle(resId);
    }

    public void setMyToolbar(String stringRes, boolean showBackButton) {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBackButton);
        actionBar.setDisplayShowHomeEnabled(showBackButton);
        setMyTitle(stringRes);
    }

    public void setMyToolbar(String stringRes, int homeAsUpIndicator, boolean showBackButton) {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBackButton);
        actionBar.setDisplayShowHomeEnabled(showBackButton);
        actionBar.setHomeAsUpIndicator(homeAsUpIndicator);
        setMyTitle(stringRes);
    }

    public void setDisplayShowHomeEnable(boolean showHome) {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showHome);
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setMyTitle(@StringRes int resId) {
        setUpMyToolbar();

        // The checks matter only when setUpMyToolbar found no title view; then the call does
        // nothing.
        if (mToolbar != null && mMyTitleTextView != null) {
            mMyTitleTextView.setText(resId);
        }
    }

    public void setMyTitle(String title) {
        setUpMyToolbar();
        if (mToolbar != null && mMyTitleTextView != null) {
            mMyTitleTextView.setText(title);
        }
    }


    /**
     * 隐藏actionbar
     */
    public void hideToolbar() {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        }
    }

    /**
     * 显示actionbar
     */
    public void showToolbar() {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
        }
    }

    private void showProgressDialog(String message, boolean cancel) {
        if (mProgressDialog == null) {
            // Indeterminate dialog with an empty title; the cancel flag is applied only here at
            // creation, so later calls change the message but keep the first cancelable setting.
            mProgressDialog = ProgressDialog.show(BaseActivity.this, "", message, true, cancel, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        } else {
            mProgressDialog.setMessage(message);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * Only dismisses; the instance is kept for the next show.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showProgressView(final String message) {
        // Always goes through runOnUiThread, which runs at once when already on the UI thread, and
        // creates the dialog as cancelable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog.show(BaseActivity.this, "", message, true, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                } else {
                    mProgressDialog.setMessage(message);
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }
            }
        });
    }

    public void showProgressView(final String message, final boolean cancel) {
        // Runs inline on the main thread and posts otherwise, since the dialog may only be touched
        // from the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showProgressDialog(message, cancel);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(message, cancel);
                }
            });
        }
    }

    public void showProgressView(@StringRes int resId, final boolean cancel) {
        showProgressView(getString(resId), cancel);
    }

    public void hideProgressView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideProgressDialog();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            });
        }
    }

    public void showToast(final String message) {
        // Messages that StringUtils.isEmpty reports as empty are dropped without a toast.
        if (!StringUtils.isEmpty(message)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showToast(this, message);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseActivity.this != null) {
                            ToastUtils.showToast(BaseActivity.this, message);
                        }
                    }
                });
            }
        }
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void addImageCaptureListener(String tag, ImageCaptureListener listener) {
        mImageCaptureListeners.put(tag, listener);
    }

    protected void closeAllActivity(boolean keepCurrentActivity) {
        // Iterates over a snapshot so the loop does not depend on the shared list staying
        // unchanged while activities finish.
        List<BaseActivity> copyList = new ArrayList<>(activityList);
        for (BaseActivity activity : copyList) {
            if (!keepCurrentActivity || activity != this) {
                activity.finish();
            }
        }
        // The registry is emptied, except for the current activity when it stays open.
        activityList.clear();
        // Example: with registry [A, B, C] and C calling with true, A and B are finished and the
        // registry becomes [C]; with false all three finish and it ends empty, and their later
        // onDestroy removals find nothing to remove.
        if (keepCurrentActivity) {
            activityList.add(this);
        }
    }


    /**
     * The task is stored in fields before checking, because after a grant EasyPermissions
     * re-invokes the private permissionsTask() with no arguments and it reads these same fields.
     */
    public void permissionsTask(@NonNull String taskTag, @NonNull String[] perms, @NonNull String rationale, @NonNull String rationaleAskAgain, @Nullable OnClmPermissionsListener listener) {
        mPermissions = perms;
        mRationale = rationale;
        mTaskTag = taskTag;
        mRationaleAskAgain = rationaleAskAgain;
        mListener = listener;
        permissionsTask();
    }


    @AfterPermissionGranted(CLM_EASY_PERM)
    private void permissionsTask() {
        // A null or empty tag or permission array makes the task a no-op: no request and no
        // callback.
        if (mTaskTag != null && !mTaskTag.isEmpty() && mPermissions != null && mPermissions.length != 0) {
            if (EasyPermissions.hasPermissions(this, mPermissions)) {
                if (mListener != null) {
                    // Already granted, so the listener hears at once, with the whole requested
                    // array.
                    mListener.onClmPermissionsGranted(mTaskTag, mPermissions);
                }
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, mRationale, CLM_EASY_PERM, mPermissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, once all are granted, the method annotated with the matching
        // request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs; the listener is told through the annotated permissionsTask() re-run instead.
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // This will display a dialog directing them to enable the permission in app settings.
        new AppSettingsDialog.Builder(this).setTitle(getString(R.string.on_the_way_prompt)).setRationale(mRationaleAskAgain).setPositiveButton(R.string.to_app_setting).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Permissions are checked again after the settings screen; a denial reports the full
            // requested array, not only the ones still missing, and this is the only place that
            // calls onClmPermissionsDenied.
            if (mTaskTag != null && !mTaskTag.isEmpty() && mPermissions != null && mPermissions.length > 0) {
                if (EasyPermissions.hasPermissions(this, mPermissions)) {
                    if (mListener != null) {
                        mListener.onClmPermissionsGranted(mTaskTag, mPermissions);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onClmPermissionsDenied(mTaskTag, mPermissions);
                    }
                }
            }
        } else if(requestCode == TAKE_IMAGE_REQUEST_CODE){
            // The capture tag is read from shared preferences under image_capture_tag with a null
            // default; an empty tag or one with no registered listener drops the result.
            String tag = SharedPrefUtils.getString(BaseActivity.this,"image_capture_tag", null);
            if(!TextUtils.isEmpty(tag)){
                ImageCaptureListener listener = mImageCaptureListeners.get(tag);
                if(listener!=null){
                    listener.onImageCaptureResult(resultCode, data);
                }
            }
        }
    }

    public FragmentTransaction getFragmentTransaction() {
        // Each call begins a new transaction that the caller must commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        return ft;
    }

    /**
     * 恢复被隐藏的Fragment
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {
        Logger.logContextError(this, "状态显示");
        if (fragment != null && fragment.isHidden()) {
            Logger.logContextError(this, "恢复状态Fragment");
            FragmentTransaction ft = getFragmentTransaction();
            ft.show(fragment);
            // commitAllowingStateLoss lets this run after the activity state is saved, at the cost
            // that the change may be lost if that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏显示的Fragment
     *
     * @param fragment
     */
    public void hideFragment(Fragment fragment) {
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction ft = getFragmentTransaction();
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Both callbacks receive the whole array passed to permissionsTask together with its tag.
     */
    public interface OnClmPermissionsListener {
        //granted被赋予了权限
        void onClmPermissionsGranted(@NonNull String taskTag, @NonNull String[] granted);
        //被拒绝或者有部分未赋予
        void onClmPermissionsDenied(@NonNull String taskTag, @NonNull String[] denied);
    }

    /**
     * Receives the raw result code and intent of a TAKE_IMAGE_REQUEST_CODE result, for the tag it
     * was registered under.
     */
    public interface ImageCaptureListener{
        void onImageCaptureResult(int resultCode, Intent data);
    }

}
