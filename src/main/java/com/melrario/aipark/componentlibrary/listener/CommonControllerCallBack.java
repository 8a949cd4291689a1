package com.melrario.aipark.componentlibrary.listener;

/**
 * Hands a controller's result back to its caller.
 */
public interface CommonControllerCallBack<T> {
    void callBack(T value);
}
