/*
 * Builds ARouter postcards for the app's screens, grouped in nested classes by component. Most
 * methods go through navigate, which starts from the top activity in ActivityStackManager, or the
 * application when none is open, and attaches a login callback. Splash, login and one home entry
 * use withTarget to carry the caller's extras plus the route to continue to under
 * AppConstant.TARGET_ROUTER_PATH. The home entries that take an activity bypass navigate: they
 * fade, use that activity as context and finish it when home is reached.
 */
package com.melrario.aipark.componentlibrary.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.router.Interceptor.LoginNavigationCallbackImpl;
import com.melrario.aipark.componentlibrary.router.app.AppRouterPath;
import com.melrario.aipark.componentlibrary.router.common.CommonRouterPath;
import com.melrario.aipark.componentlibrary.router.homecomponent.HomeRouterPath;
import com.melrario.aipark.componentlibrary.router.logincomponent.LoginRouterPath;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;

import java.util.ArrayList;

/**
 * Every screen change of the app: each method builds its target's route with the extras and hands it
 * to ARouter. A route that needs login and is interrupted reaches LoginNavigationCallbackImpl.
 */
public class ARouterManager {

    /**
     * Prefers the top activity so the new screen starts from the current task; the application
     * context is the fallback when the stack is empty, and each call gets its own
     * LoginNavigationCallbackImpl.
     */
    private static void navigate(Postcard postcard) {
        Activity current = ActivityStackManager.getInstance().currentActivity();
        Context context = current != null ? current : BaseApp.getApplication();
        postcard.navigation(context, new LoginNavigationCallbackImpl());
    }

    private static Postcard withTarget(String path, String routerPath, Bundle extras, boolean newTask) {
        // The extras are applied first and the target path after, so a TARGET_ROUTER_PATH already
        // in extras is replaced by routerPath.
        Postcard postcard = ARouter.getInstance().build(path).with(extras).withString(AppConstant.TARGET_ROUTER_PATH, routerPath);
        if (newTask) {
            // Adds FLAG_ACTIVITY_NEW_TASK only when the caller asks for it.
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return postcard;
    }

    public static class AppComponent {
        public static void skipToSplashActivity(String routerPath, Bundle extras, boolean newTask) {
            navigate(withTarget(AppRouterPath.ROUTER_SPLASH, routerPath, extras, newTask));
        }

        /**
         * The mini program hands back the route of the screen to open.
         */
        public static void skipToWXLaunchMiniProgramRespActivity(String extMsg) {
            // extMsg is used as the route path itself with no extras, so it has to be a path
            // registered with ARouter.
            navigate(ARouter.getInstance().build(extMsg));
        }
    }

    public static class LoginComponent {
        public static void skipToLoginActivity(String routerPath, Bundle extras, boolean newTask) {
            navigate(withTarget(LoginRouterPath.ROUTER_LOGIN, routerPath, extras, newTask));
        }
    }

    public static class HomeComponent {
        /**
         * Opens home and closes the calling screen once home is reached.
         */
        public static void skipToAnimHomeActivity(Activity activity) {
            // Bare home route: no extras and no route to continue to.
            skipToAnimHomeActivity(activity, ARouter.getInstance().build(HomeRouterPath.ROUTER_HOME));
        }

        /**
         * Opens home with the extras and the route it is to go on to.
         */
        public static void skipToAnimHomeActivity(Activity activity, String targetRouterPath, Bundle bundle) {
            // Unlike splash and login, home is never started with the new-task flag here.
            skipToAnimHomeActivity(activity, withTarget(HomeRouterPath.ROUTER_HOME, targetRouterPath, bundle, false));
        }

        private static void skipToAnimHomeActivity(Activity activity, Postcard postcard) {
            // Skips navigate, so there is no login callback and the context is always the given
            // activity; if the route is not reached, onArrival is not called and the calling
            // screen stays open.
            postcard.withTransition(android.R.anim.fade_in, android.R.anim.fade_out).navigation(activity, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    activity.finish();
                }
            });
        }

        public static void skipToMessageActivity() {
            navigate(ARouter.getInstance().build(HomeRouterPath.ROUTER_MESSAGE));
        }

        public static void skipToParkVoiceActivity(MapVo mapVo, Activity activity) {
            // The extras go under fixed keys such as "mapVo"; the receiving screen looks them up
            // by the same key, so renaming one here breaks that screen.
            navigate(ARouter.getInstance().build(HomeRouterPath.ROUTER_VOICESEARCH).withSerializable("mapVo", mapVo));
        }

        public static void skipToParkSearchActivity(MapVo mapVo, Activity activity) {
            navigate(ARouter.getInstance().build(HomeRouterPath.ROUTER_PARKSEARCH).withSerializable("mapVo", mapVo));
        }

        public static void skipToScannerActivity() {
            navigate(ARouter.getInstance().build(HomeRouterPath.ROUTER_SCANNER));
        }

        public static void skipToAnimMapActivity(MapVo mapVo) {
            navigate(ARouter.getInstance().build(HomeRouterPath.ROUTER_MAP).withSerializable("mapVo", mapVo));
        }

        public static void skipToParkListDetailsActivity(ParkListEntity parkListEntity) {
            // ParkListEntity is passed whole as a Serializable, so its fields travel inside the
            // intent.
            navigate(ARouter.getInstance().build(HomeRouterPath.ROUTER_PARKDETAILS).withSerializable("parkListEntity", parkListEntity));
        }

        public static void skipToAIparkAmapRouteActivity(MapNaviVo mapNaviVo) {
            navigate(ARouter.getInstance().build(HomeRouterPath.ROUTER_HOME_NAVI).withSerializable("mapNaviVo", mapNaviVo));
        }
    }

    public static class CommonComponent {
        public static void skipToCommonH5Activity(String url) {
            // Only the page address is passed, under "url".
            navigate(ARouter.getInstance().build(CommonRouterPath.ROUTER_COMMON_H5).withString("url", url));
        }

        public static void skipToWebAdvertActivity(WebViewVo webViewVo) {
            navigate(ARouter.getInstance().build(CommonRouterPath.ROUTER_WEB_ADVERT).withSerializable("webViewVo", webViewVo));
        }
    }

    public static class UserComponent {
        public static void skipToParkingCardActivity(boolean isFromHome) {
            navigate(ARouter.getInstance().build(UserRouterPath.ROUTER_PARKING_CARD).withBoolean("isFromHome", isFromHome));
        }

        public static void skipToParkingCardDetailActivity(ParkCardEntity parkCardEntity) {
            navigate(ARouter.getInstance().build(UserRouterPath.ROUTER_PARKING_CARD_DETAIL).withSerializable("parkCardEntity", parkCardEntity));
        }

        public static void skipToParkingCardRecordActivity() {
            navigate(ARouter.getInstance().build(UserRouterPath.ROUTER_PARKING_CARD_RECORD));
        }

        public static void skipToParkingCardFitParkListActivity(String parkCardRuleId, boolean selfSelectPark, ArrayList<ParkListEntity> selfSelectedParkList,
                                                                int maxSelectParkCount, String parkCardId) {
            // Five extras in one chain; the selected parks travel through withSerializable, which
            // is why the parameter is an ArrayList, a Serializable type, rather than a List.
            navigate(ARouter.getInstance().build(UserRouterPath.ROUTER_PARKING_CARD_FIT_PARK_LIST)
                    .withString("parkCardRuleId", parkCardRuleId)
                    .withBoolean("selfSelectPark", selfSelectPark)
                    .withSerializable("selfSelectedParkList", selfSelectedParkList)
                    .withInt("maxSelectParkCount", maxSelectParkCount)
                    .withString("parkCardId", parkCardId));
        }

        public static void skipToAddCarActivity(AddCarVo addCarVo) {
            navigate(ARouter.getInstance().build(UserRouterPath.ROUTER_CAR_ENTER).withSerializable("addCarVo", addCarVo));
        }

        public static void skipToCarSubmitSuccessActivity(int pageType, boolean isCarAuth) {
            navigate(ARouter.getInstance().build(UserRouterPath.ROUTER_CAR_SUBMIT_SUCCESS).withInt("pageType", pageType).withBoolean("isCarAuth", isCarAuth));
        }
    }
}
