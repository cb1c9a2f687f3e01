/*
 * Wires the fragment's annotated fields and click methods to views in its inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each required view by id and casts it to
 * the field's type. For the commit button and load-error text, it also keeps the view so unbind
 * can later remove its click listener.
 */
package com.mirera.shop4sclient.module.lossdecision.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.gallery.ClmEditableGallery;
import com.mirera.shop4sclient.R;

public class LossDocumentFragment_ViewBinding implements Unbinder {
    private LossDocumentFragment target;

    private View commitView;
    private View reloadView;

    @UiThread
    public LossDocumentFragment_ViewBinding(final LossDocumentFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        commitView = view;
        // The debouncing listener drops clicks that arrive too close together before forwarding to
        // the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCommitClicked();
            }
        });
        target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", ClmEditableGallery.class);
        view = Utils.findRequiredView(source, R.id.tv_load_error, "field 'tvLoadError' and method 'onViewClicked'");
        target.tvLoadError = Utils.castView(view, R.id.tv_load_error, "field 'tvLoadError'", TextView.class);
        reloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LossDocumentFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCommit = null;
        target.gallery = null;
        target.tvLoadError = null;

        // Removing the listeners drops their references to the fragment.
        commitView.setOnClickListener(null);
        commitView = null;

        reloadView.setOnClickListener(null);
        reloadView = null;

    }
}
