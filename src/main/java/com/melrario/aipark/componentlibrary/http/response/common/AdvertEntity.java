package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;

/**
 * A splash, banner or news advert: its picture and the page it opens.
 */
public class AdvertEntity implements Serializable {
    public String advertId;
    public String title;
    public String imageUrl;
    public String jumpUrl;
}
