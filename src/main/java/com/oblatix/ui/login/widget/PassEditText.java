package com.oblatix.ui.login.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password field: the text is hidden.
 */
public class PassEditText extends EditText {

    /**
     * Only the XML constructor exists, so this field can only be created from a layout.
     */
    public PassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation is set after the input type, so the characters stay hidden whatever
        // setInputType chose.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
