/*
 * Sets up the application process. A static block configures logging and pull-to-refresh defaults
 * when the class loads. attachBaseContext logs the device and, on some brands, stops the finalizer
 * watchdog by reflection. onCreate installs MultiDex, records the instance and starts ARouter.
 * Crash reporting, asset copying and push are started elsewhere: initSDK and setJPush must be
 * called later, and setJPush depends on getApplication, which returns null until onCreate has run.
 */
package com.melrario.aipark.componentlibrary;

import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.melrario.aipark.commonsdk.constants.AppSDKConstant;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.ui.view.AIparkRefreshHeader;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.SDCardUtils;
import com.melrario.aipark_core.AIparkSetting;
import com.melrario.aipark_core.application.AIparkApplication;
import com.melrario.aipark_core.util.AIparkLogUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApp extends AIparkApplication {
    /**
     * Set in onCreate and read by getApplication and setJPush; it is null before that.
     */
    private static BaseApp mAppContext ;
    /**
     * 全局初始化设置
     */
    static {
        // Runs once at class load, before attachBaseContext and onCreate, so every
        // SmartRefreshLayout built afterwards gets these header and footer factories unless it
        // sets its own.
        AIparkSetting.setDebug(AppConfig.DEBUG);
        AIparkSetting.setLogTag("Retrofit");
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new AIparkRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Must be set before setJPush runs, because setJPush reads it back through getApplication.
        mAppContext=this;
        initCrashHandler();
        initARouter();
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void initSDK(Context context) {
        // Copies bundled assets before starting Bugly; AppConfig.DEBUG picks the test or the
        // release Bugly app ID.
        initMapStyle();
        if (AppConfig.DEBUG) {
            CrashReport.initCrashReport(this, AppSDKConstant.BUGLY_APPID_PRE, false);
        } else {
            CrashReport.initCrashReport(this, AppSDKConstant.BUGLY_APPID, true);
        }
    }

    /**
     * 初始化推送
     */
    public static void setJPush() {
        if (AppConfig.DEBUG) {
            JPushInterface.initCrashHandler(BaseApp.getApplication());
            // 开启日志的debug模式
            JPushInterface.setDebugMode(true);
        }

        // Runs in every build; debug builds only add the crash handler and verbose logging first.
        JPushInterface.init(BaseApp.getApplication());
    }

    /**
     * 初始化地图包含资源
     */
    private void initMapStyle(){
        File splashFile = new File(SDCardUtils.SDCARD_PATH + "splash.mp4");
        File styleFile = new File(SDCardUtils.SDCARD_PATH + "style.data");
        // Each file is a marker for its whole asset folder, which is copied only when the marker
        // is missing, so existing files are never refreshed.
        if (!splashFile.exists()) {
            AppUtils.copyFilesFromAssets(this, "vap", SDCardUtils.SDCARD_PATH);
        }
        if (!styleFile.exists()) {
            AppUtils.copyFilesFromAssets(this, "map", SDCardUtils.SDCARD_PATH);
        }
    }
    private void initCrashHandler(){
    }

    private void initARouter() {
        if (AppConfig.DEBUG) {           // These two lines must be written before init
            ARouter.openLog();     // Print log
            ARouter.openDebug();   // Turn on debugging mode
        }
        ARouter.init(this);
    }

    public static BaseApp getApplication() {
        return mAppContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AIparkLogUtil.e(AppUtils.getDeviceBrand());
        AIparkLogUtil.e(AppUtils.getDeviceModel());
        // stopWatchDog: 在部分机型上停用 FinalizerWatchdogDaemon
        if ("smartisan".equals(AppUtils.getDeviceBrand().toLowerCase()) || "oppo".equals(AppUtils.getDeviceBrand().toLowerCase())
                || "vivo".equals(AppUtils.getDeviceBrand().toLowerCase()) || "360".equals(AppUtils.getDeviceBrand().toLowerCase())) {
            // Brand matching ignores case. The daemon's singleton sits in a static INSTANCE field,
            // which is why get(null) reads it.
            try {
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                Object instance = field.get(null);
                try {
                    // The thread field is declared on the daemon's superclass; nulling it is tried
                    // first, and calling stop on the superclass is the fallback if that throws.
                    field = clazz.getSuperclass().getDeclaredField("thread");
                    field.setAccessible(true);
                    field.set(instance, null);
                } catch (Throwable e) {
                    AIparkLogUtil.e("stopWatchDog, set null occur error:" + e);
                    e.printStackTrace();
                    try {
                        Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                        method.setAccessible(true);
                        method.invoke(instance);
                    } catch (Throwable e1) {
                        AIparkLogUtil.e("stopWatchDog, stop occur error:" + e1);
                        e1.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                // Every failure is only logged, so startup continues with the watchdog left
                // running.
                AIparkLogUtil.e("stopWatchDog, get object occur error:" + e);
                e.printStackTrace();
            }
        }
    }
}
