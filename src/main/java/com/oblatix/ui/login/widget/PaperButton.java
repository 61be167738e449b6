package com.oblatix.ui.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's flat button.
 */
public class PaperButton extends Button {

    public PaperButton(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
