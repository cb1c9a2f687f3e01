package com.mirera.casenolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirera.gallery.R;

import java.util.Calendar;

/**
 * 作用：报案号输入框
 * <p>
 * Case numbers carry the year they were reported in, so an empty box starts with the current
 * year (e.g. "2024") for the user to go on typing; getText() returns the whole text.
 */
public class CaseNoLayout extends LinearLayout {

    private EditText mEditText;

    public CaseNoLayout(Context context) {
        this(context, null);
    }

    public CaseNoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseNoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setHint(R.string.clm_case_no_hint);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setText(null);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * A null or empty case number puts the current year back.
     */
    public void setText(String caseNo) {
        if (caseNo == null || caseNo.isEmpty()) {
            caseNo = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        }
        mEditText.setText(caseNo);
        mEditText.setSelection(caseNo.length());
    }
}
