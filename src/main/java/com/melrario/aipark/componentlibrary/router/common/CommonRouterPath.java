/*
 * ARouter paths of the shared H5 and web-advert screens, used by ARouterManager.
 */
package com.melrario.aipark.componentlibrary.router.common;

public class CommonRouterPath {

    public static final String ROUTER_WEB_ADVERT = "/common/WebAdvertActivity";
    public static final String ROUTER_COMMON_H5 = "/common/CommonH5Activity";
}
