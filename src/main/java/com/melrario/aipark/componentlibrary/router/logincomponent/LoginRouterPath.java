/*
 * Holds the ARouter path of the login screen for ARouterManager.
 */
package com.melrario.aipark.componentlibrary.router.logincomponent;

public class LoginRouterPath {
    public static final String ROUTER_LOGIN = "/logincomponent/LoginActivity";
}
