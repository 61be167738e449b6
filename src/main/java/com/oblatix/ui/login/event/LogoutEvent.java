/*
 * Stateless marker that UserEvent.logout posts on the bus as its final step.
 */
package com.oblatix.ui.login.event;

public class LogoutEvent {
    public LogoutEvent() {
        super();
    }
}
