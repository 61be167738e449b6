/*
 * Stateless marker that UserEvent.login posts on the bus once login state is saved.
 */
package com.oblatix.ui.login.event;

public class LoginEvent {
    public LoginEvent() {
        super();
    }
}
