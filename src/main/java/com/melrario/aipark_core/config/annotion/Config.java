package com.melrario.aipark_core.config.annotion;

import com.melrario.aipark_core.config.HostEnvironment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The environment whose annotation values a config class's fields take.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    HostEnvironment environment();
}
