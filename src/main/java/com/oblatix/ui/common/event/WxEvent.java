/*
 * Holds one openId string, set at construction, in a public mutable field.
 */
package com.oblatix.ui.common.event;

public class WxEvent {

    public WxEvent(String openId) {
        super();
        this.openId = openId;
    }

    public String openId;
}
