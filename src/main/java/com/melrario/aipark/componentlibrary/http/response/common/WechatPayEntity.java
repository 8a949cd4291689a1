package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;

/**
 * A WeChat pay request as the backend signs it.
 */
public class WechatPayEntity implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
