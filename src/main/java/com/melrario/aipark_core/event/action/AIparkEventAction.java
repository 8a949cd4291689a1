package com.melrario.aipark_core.event.action;

/**
 * An event: its type (the action name receivers match on) and its data.
 */
public class AIparkEventAction {
    private final String type;
    private final Object data;

    public AIparkEventAction(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
