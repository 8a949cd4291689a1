package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;

/**
 * App configuration from the backend.
 */
public class AppConfigEntity implements Serializable {
    public FunctionConfigBean functionConfigBean = new FunctionConfigBean();

    public static class FunctionConfigBean implements Serializable {
        /** 0: the news feed is shown on home. */
        public int isShowNews;
    }
}
