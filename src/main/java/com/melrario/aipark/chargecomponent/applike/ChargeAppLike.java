package com.melrario.aipark.chargecomponent.applike;

import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * Start-up of the charge component; its screens need nothing set up in this app.
 */
public class ChargeAppLike {

    public void onCreate() {
        AIparkLogUtil.v("ChargeAppLike onCreate");
    }
}
