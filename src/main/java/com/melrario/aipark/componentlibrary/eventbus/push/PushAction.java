package com.melrario.aipark.componentlibrary.eventbus.push;

import com.melrario.aipark_core.event.action.AIparkEventAction;

/**
 * A push message arrived ("PushAction"); receivers refresh unread counts and user state.
 */
public class PushAction extends AIparkEventAction {

    public PushAction(String action, Object data) {
        super(action, data);
    }
}
