package com.melrario.aipark.componentlibrary.eventbus.homecomponent;

import com.melrario.aipark_core.event.action.AIparkEventAction;

/**
 * Events for the home screen, e.g. "HomeToTopAction", "HomeToMap", and the scanner's "ScannerOk"
 * (data: the result Intent), "ScannerCancel", "ScannerError".
 */
public class HomeActivityAction extends AIparkEventAction {

    public HomeActivityAction(String action, Object data) {
        super(action, data);
    }
}
