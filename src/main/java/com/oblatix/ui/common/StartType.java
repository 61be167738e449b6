/*
 * Lists the four screens CommonActivity can host; a value travels in the Intent as a Serializable
 * extra.
 */
package com.oblatix.ui.common;

public enum StartType {
    Login, Register, Setting, Message
}
