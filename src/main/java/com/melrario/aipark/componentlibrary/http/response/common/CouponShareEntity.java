package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;

/**
 * Share config of a coupon activity page; share 0 means it may be shared.
 */
public class CouponShareEntity implements Serializable {
    public int share;
    public String shareTitle;
    public String shareContent;
    public String sharePhoto;
}
