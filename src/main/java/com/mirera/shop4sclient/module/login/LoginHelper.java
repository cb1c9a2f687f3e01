/*
 * Enables a submit button only while the phone field holds exactly 11 trimmed characters and the
 * code field exactly 6. One shared watcher on both fields re-evaluates the rule after each edit.
 * Callers set the inputs first and call bindButton last, because binding registers the watchers
 * and computes the initial state.
 */
package com.mirera.shop4sclient.module.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class LoginHelper {
    private EditText phoneInput;
    private EditText codeInput;
    private Button submitButton;
    /**
     * The same instance is attached to both fields, so an edit in either one re-runs
     * updateButtonState.
     */
    TextChangeWatcher textWatcher = new TextChangeWatcher();

    public EditText getPhoneInput() {
        return phoneInput;
    }

    public void setPhoneInput(EditText view) {
        this.phoneInput = view;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public void setCodeInput(EditText view) {
        this.codeInput = view;
    }

    public void bindButton(Button button) {
        this.submitButton = button;
        registerWatchers();
    }

    private void registerWatchers() {
        // The button starts disabled and is then set from the current field contents at the end of
        // this method.
        submitButton.setEnabled(false);
        if (getPhoneInput() != null) {
            // Removing before adding keeps a single registration when bindButton runs more than
            // once.
            getPhoneInput().removeTextChangedListener(textWatcher);
            getPhoneInput().addTextChangedListener(textWatcher);
        }
        if (getCodeInput() != null) {
            getCodeInput().removeTextChangedListener(textWatcher);
            getCodeInput().addTextChangedListener(textWatcher);
        }

        updateButtonState();
    }

    public void reset() {
        // Only the stored references are cleared; watchers already attached to earlier fields are
        // not removed.
        setPhoneInput((EditText) null);
        setCodeInput(null);
    }

    private void updateButtonState() {

        // A null field is skipped and does not block the button. Example: phone "12345678901" (11
        // characters) with code "123456" (6) enables it, while a 10-character phone or a
        // 5-character code disables it.
        if (phoneInput != null && phoneInput.getText().toString().trim().length() != 11) {
            submitButton.setEnabled(false);
        } else if (codeInput != null && codeInput.getText().toString().trim().length() != 6) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    }
}
