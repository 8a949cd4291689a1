package com.melrario.aipark.invoicecomponent.applike;

import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * Start-up of the invoice component; its screens need nothing set up in this app.
 */
public class InvoiceAppLike {

    public void onCreate() {
        AIparkLogUtil.v("InvoiceAppLike onCreate");
    }
}
