package com.melrario.aipark.componentlibrary.ui.vo;

import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;

import java.io.Serializable;

/**
 * What the web advert page shows; type is one of AppConstant.WEB_PAGE_TYPE_*.
 */
public class WebViewVo implements Serializable {
    public int type;
    public AdvertEntity advertEntity;
}
