/*
 * Receives the message count fetched by HomePresenterImpl.
 */
package com.oblatix.ui.main.view;

public interface IMessageView {
    void onMessageCount(int count);
}
