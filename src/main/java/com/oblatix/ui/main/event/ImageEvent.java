package com.oblatix.ui.main.event;

import android.content.Intent;

/**
 * An activity result passed on the bus to the fragment that started the image picker.
 */
public class ImageEvent {
    /**
     * These public fields are set once in the constructor. data can be null when the result
     * carries none.
     */
    public int requestCode;
    public int resultCode;
    public Intent data;

    public ImageEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
