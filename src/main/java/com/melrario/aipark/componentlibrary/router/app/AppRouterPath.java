/*
 * Holds the ARouter path of the splash screen for ARouterManager.
 */
package com.melrario.aipark.componentlibrary.router.app;

public class AppRouterPath {
    public static final String ROUTER_SPLASH = "/app/SplashActivity";
}
