/*
 * Keeps a submit button disabled until the watched fields are valid: a non-blank name and a phone
 * number of exactly 11 characters after trimming. Both fields must be set before setSubmitButton,
 * because that call attaches the shared watcher and runs the first check; fields set afterwards
 * are not watched.
 */
package com.mirera.shop4sclient.module.shopmanage.addshopmanage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class AddUserFormHelper {
    private EditText nameEdit;
    private EditText phoneEdit;

    private Button submitButton;

    /**
     * One watcher instance is shared by both fields, so it can be removed and re-added without
     * duplicates.
     */
    FormTextWatcher textWatcher = new FormTextWatcher();

    public EditText getNameEdit() {
        return nameEdit;
    }

    public void setNameEdit(EditText nameEdit) {
        this.nameEdit = nameEdit;
    }

    public EditText getPhoneEdit() {
        return phoneEdit;
    }

    public void setPhoneEdit(EditText phoneEdit) {
        this.phoneEdit = phoneEdit;
    }

    public void setSubmitButton(Button submitButton) {
        this.submitButton = submitButton;
        attachWatchers();
    }

    private void attachWatchers() {
        submitButton.setEnabled(false);
        if (getNameEdit() != null) {
            // Removing before adding keeps a repeated setSubmitButton call from registering the
            // watcher twice on the same field.
            getNameEdit().removeTextChangedListener(textWatcher);
            getNameEdit().addTextChangedListener(textWatcher);
        }
        if (getPhoneEdit() != null) {
            getPhoneEdit().removeTextChangedListener(textWatcher);
            getPhoneEdit().addTextChangedListener(textWatcher);

        }
        refreshSubmitState();
    }

    /**
     * Only clears the field references and does not detach the watcher from fields already being
     * watched.
     */
    public void reset() {
        setNameEdit(null);
        setPhoneEdit(null);
    }

    /**
     * A null field is skipped, so its rule passes. Example: the name "  Li " trims to "Li" and
     * passes, while the phone "12345" has 5 characters and disables the button.
     */
    private void refreshSubmitState() {
        boolean result = true;
        if (nameEdit != null) {
            String nameStr = nameEdit.getText().toString().trim();
            if (nameStr == null || nameStr.isEmpty()) {
                result = false;
            }
        }
        if (phoneEdit != null && phoneEdit.getText().toString().trim().length() != 11) {
            result = false;
        }

        submitButton.setEnabled(result);
    }

    class FormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            AddUserFormHelper.this.refreshSubmitState();
        }
    }
}
