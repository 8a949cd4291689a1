package com.melrario.aipark.ordercomponent.applike;

import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * Start-up of the order component; its screens need nothing set up in this app.
 */
public class OrderAppLike {

    public void onCreate() {
        AIparkLogUtil.v("OrderAppLike onCreate");
    }
}
