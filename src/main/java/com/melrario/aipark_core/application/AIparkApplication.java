package com.melrario.aipark_core.application;

import android.app.Application;

/**
 * Base application of the core library.
 */
public class AIparkApplication extends Application {
}
