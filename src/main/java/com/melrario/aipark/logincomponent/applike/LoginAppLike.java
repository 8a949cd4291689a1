package com.melrario.aipark.logincomponent.applike;

import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * Start-up of the login component; its screens need nothing set up in this app.
 */
public class LoginAppLike {

    public void onCreate() {
        AIparkLogUtil.v("LoginAppLike onCreate");
    }
}
