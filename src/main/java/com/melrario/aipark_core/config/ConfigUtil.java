package com.melrario.aipark_core.config;

import com.melrario.aipark_core.config.annotion.Config;
import com.melrario.aipark_core.config.annotion.PRE;
import com.melrario.aipark_core.config.annotion.SC;
import com.melrario.aipark_core.config.annotion.TEST;

import java.lang.reflect.Field;

public class ConfigUtil {

    /**
     * The value of the field's annotation for the environment that the class's @Config names. A JVM
     * system property named after the field overrides it, so a run can point the app at another host.
     */
    public static String getConfig(Class<?> configClass, String fieldName) {
        String override = System.getProperty(fieldName);
        if (override != null) {
            return override;
        }
        try {
            Field field = configClass.getDeclaredField(fieldName);
            switch (configClass.getAnnotation(Config.class).environment()) {
                case PRE:
                    return field.getAnnotation(PRE.class).value();
                case TEST:
                    return field.getAnnotation(TEST.class).value();
                default:
                    return field.getAnnotation(SC.class).value();
            }
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No config field " + fieldName, e);
        }
    }
}
