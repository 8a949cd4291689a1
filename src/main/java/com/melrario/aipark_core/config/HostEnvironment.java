package com.melrario.aipark_core.config;

/**
 * SC: production; PRE: pre-release; TEST: test.
 */
public enum HostEnvironment {
    SC, PRE, TEST
}
