package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

/**
 * A news item of the home feed.
 */
public class NewsEntity implements Serializable {
    public String newsId;
    public String title;
    public String imageUrl;
    public String jumpUrl;
    public String publishTime;
}
