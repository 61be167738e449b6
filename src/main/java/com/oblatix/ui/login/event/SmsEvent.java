/*
 * Carries an SMS verification code, which FindPasswordFragment copies into its code field.
 */
package com.oblatix.ui.login.event;

public class SmsEvent {
    public String code;

    public SmsEvent(String code) {
        super();
        this.code = code;
    }
}
