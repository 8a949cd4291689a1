package com.melrario.aipark.homecomponent.applike;

import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * Start-up of the home component; its screens need nothing set up in this app.
 */
public class HomeAppLike {

    public void onCreate() {
        AIparkLogUtil.v("HomeAppLike onCreate");
    }
}
