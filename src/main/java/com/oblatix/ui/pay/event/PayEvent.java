/*
 * Declares PayEvent, a class with no fields or methods.
 */
package com.oblatix.ui.pay.event;

public class PayEvent {
}
