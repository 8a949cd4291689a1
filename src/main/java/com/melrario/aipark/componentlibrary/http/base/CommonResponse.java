package com.melrario.aipark.componentlibrary.http.base;

/**
 * The backend's answer: code (CODE_SUCCESS or an error code such as AppConstant.RESULT_ACCOUNT_BALANCE),
 * message and the value.
 */
public class CommonResponse<T> {
    public static final int CODE_SUCCESS = 0;

    public int code;
    public String message;
    public T value;
}
