/*
 * Declares what a presenter may call on its view: progress dialogs, toasts, closing the activity,
 * getting a context, and an RxLifecycle transformer tied to the view's lifecycle.
 */
package com.mirera.shop4sclient.base;

import android.content.Context;
import android.support.annotation.StringRes;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IView<T extends IPresenter> {
    void setPresenter(T presenter);

    Context  getContext();

    void showProgressView(@StringRes int strId, boolean cancelable);

    void showProgressView(String text, boolean cancelable);

    void hideProgressView();

    void finishActivity();

    <T> LifecycleTransformer<T> bindToLife();

    void showToast(@StringRes int resId);

    void showToast(String message);
}
