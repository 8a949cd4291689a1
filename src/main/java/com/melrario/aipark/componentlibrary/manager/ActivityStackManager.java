package com.melrario.aipark.componentlibrary.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first.
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void pop(Activity activity) {
        activities.remove(activity);
    }

    public boolean isEmptyActivity() {
        return activities.isEmpty();
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity of that simple class name.
     */
    public void finishActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes every open activity except those of that simple class name.
     */
    public void popAllActivityExceptOne(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes activities from the top down until one of that class is on top.
     */
    public void popAllActivityUntillOne(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            finish(activity);
        }
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }
}
