/*
 * Shared base for fragments, giving them the progress dialog, toast and show/hide helpers of the
 * activity base but working through the host activity and the child fragment manager. The dialog
 * and toast helpers check that the fragment is attached before acting, and the show paths check
 * again inside posted work, since the fragment can detach before it runs. The dialog is created
 * once, reused, and released in onDestroy, and bindToLife ties Rx streams to the fragment's
 * destroy event.
 */
package com.mirera.shop4sclient.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.util.ToastUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment extends RxFragment {

    /**
     * Created lazily on the host activity by showProgressDialog and nulled in onDestroy; protected
     * so subclasses can reach it.
     */
    protected ProgressDialog mProgressDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseProgressDialog();
        // The destroyed fragment is passed to the watcher returned by MyApplication.getRefWatcher
        // for the host activity.
        MyApplication.getRefWatcher(getActivity()).watch(this);
    }


    private void releaseProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    private void showProgressDialog(String message, boolean cancel) {
        if (mProgressDialog == null) {
            // The cancel flag applies only when the dialog is first created; reuse changes just
            // the message.
            mProgressDialog = ProgressDialog.show(getActivity(), "", message, true, cancel, new DialogInterface.OnCancelListener() {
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

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showProgressView(final String message, final boolean cancel) {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showProgressDialog(message, cancel);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can be detached between posting and
                        // running.
                        if (getActivity() != null) {
                            showProgressDialog(message, cancel);
                        }
                    }
                });
            }
        }
    }

    public void showProgressView(@StringRes int resId, final boolean cancel) {
        // getString needs an attached fragment, and the string is resolved before any attachment
        // check, so call this variant only while attached.
        showProgressView(getString(resId), cancel);
    }

    public void hideProgressView() {
        if (getActivity() != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                hideProgressDialog();
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }
        }
    }

    public void showToast(final String message) {
        // An empty message or a detached fragment skips the toast.
        if (!StringUtils.isEmpty(message) && getContext() != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showToast(getContext(), message);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseFragment.this.getContext() != null) {
                            ToastUtils.showToast(getContext(), message);
                        }
                    }
                });
            }
        }
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void finishActivity() {
        // Closes the whole host activity, not just this fragment; no-op when detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public Context getContext() {
        return super.getContext();
    }

    public FragmentTransaction getFragmentTransaction() {
        // Uses the child fragment manager, so only fragments nested in this one can be shown or
        // hidden with it.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        return ft;
    }

    /**
     * 恢复被隐藏的Fragment
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {
        Logger.logClassError(getClass(), "状态显示");
        if (fragment != null && fragment.isHidden()) {
            Logger.logClassError(getClass(), "恢复状态Fragment");
            FragmentTransaction ft = getFragmentTransaction();
            ft.show(fragment);
            // Plain commit, unlike the activity helper, throws if called after the host has saved
            // its state.
            ft.commit();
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
            ft.commit();
        }
    }

    public <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindToLife(){
        // Streams composed with this transformer end when the fragment reaches DESTROY, not when
        // its view is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }
}
