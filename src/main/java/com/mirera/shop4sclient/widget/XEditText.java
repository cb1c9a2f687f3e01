/*
 * Extends AppCompatEditText with one replaceable listener. Each constructor calls init, which
 * registers a single TextWatcher that forwards all three text callbacks to mXTextChangeListener
 * when one is set. Changing the listener only swaps this field; the watcher itself stays
 * registered for the view's lifetime.
 */
package com.mirera.shop4sclient.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Edit box of the app's forms. Besides the plain EditText API it takes one
 * OnXTextChangeListener, which receives the text-change callbacks; setting another listener
 * replaces the previous one.
 */
public class XEditText extends AppCompatEditText {

    /**
     * Null until set and may be set back to null; each callback checks it, so text changes with no
     * listener are dropped.
     */
    private OnXTextChangeListener mXTextChangeListener;

    public XEditText(Context context) {
        super(context);
        // Each constructor calls super directly rather than chaining to another constructor, so
        // every path calls init and registers the forwarding watcher exactly once.
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Read at each callback, so a listener set after text was entered receives only
                // later changes.
                if (mXTextChangeListener != null) {
                    mXTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mXTextChangeListener != null) {
                    mXTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mXTextChangeListener != null) {
                    mXTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Passing null stops the forwarding without removing the watcher.
     */
    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        mXTextChangeListener = listener;
    }

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
