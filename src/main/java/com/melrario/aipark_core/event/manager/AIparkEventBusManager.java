package com.melrario.aipark_core.event.manager;

import com.melrario.aipark_core.event.action.AIparkEventAction;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus.
 */
public class AIparkEventBusManager {
    private static final AIparkEventBusManager instance = new AIparkEventBusManager();

    public static AIparkEventBusManager getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void sendMessage(AIparkEventAction action) {
        EventBus.getDefault().post(action);
    }

    /**
     * Sticky: also delivered to a subscriber that registers later, e.g. a screen shown after the
     * sender closed.
     */
    public void sendDelayMessage(AIparkEventAction action) {
        EventBus.getDefault().postSticky(action);
    }
}
