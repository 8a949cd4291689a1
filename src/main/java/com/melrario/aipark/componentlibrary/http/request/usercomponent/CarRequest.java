package com.melrario.aipark.componentlibrary.http.request.usercomponent;

/**
 * Body of the bind-car call.
 */
public class CarRequest {
    public String plateNumber;
    public int plateColor;
}
