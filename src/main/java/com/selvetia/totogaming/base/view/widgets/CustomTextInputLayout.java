package com.selvetia.totogaming.base.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A form field: a TextInputLayout whose text is read as a plain string.
 */
public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The field's text; empty when it has none. */
    @NonNull
    public String getText() {
        return getEditText() != null && getEditText().getText() != null ? getEditText().getText().toString() : "";
    }
}
