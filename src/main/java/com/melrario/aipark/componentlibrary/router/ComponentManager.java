package com.melrario.aipark.componentlibrary.router;

import java.util.HashSet;
import java.util.Set;

/**
 * The components the app registered, by the class name of their AppLike.
 */
public class ComponentManager {
    private static final Set<String> components = new HashSet<>();

    /**
     * Registers the component whose AppLike has that class name; a name with no such class is not
     * registered.
     */
    public static void registerComponent(String className) {
        try {
            Class.forName(className);
            components.add(className);
        } catch (ClassNotFoundException e) {
            // not part of this build
        }
    }

    public static boolean isRegister(String className) {
        return components.contains(className);
    }
}
