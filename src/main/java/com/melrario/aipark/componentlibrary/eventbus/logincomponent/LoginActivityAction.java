/*
 * Only forwards the action name and data to AIparkEventAction, giving login events a type of their
 * own.
 */
package com.melrario.aipark.componentlibrary.eventbus.logincomponent;

import com.melrario.aipark_core.event.action.AIparkEventAction;

/**
 * Login state events: "loginSuccess" and "logOut".
 */
public class LoginActivityAction extends AIparkEventAction {

    public LoginActivityAction(String action, Object data) {
        super(action, data);
    }
}
