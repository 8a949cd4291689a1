package com.melrario.aipark.usercomponent.applike;

import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * Start-up of the user component; its screens need nothing set up in this app.
 */
public class UserAppLike {

    public void onCreate() {
        AIparkLogUtil.v("UserAppLike onCreate");
    }
}
