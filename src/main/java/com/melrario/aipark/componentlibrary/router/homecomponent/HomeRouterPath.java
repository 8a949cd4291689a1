/*
 * Holds the ARouter path strings for the screens of the home component, so callers and @Route
 * annotations share one value. Each path starts with "/homecomponent/", which ARouter takes as the
 * route group. LoginInterceptor and LoginNavigationCallbackImpl therefore map any of these routes
 * marked as needing login to AppConstant.COMPONENT_HOME, and their path substring check passes.
 * The second segment must be unique within the group and must match the target's @Route path
 * exactly.
 */
package com.melrario.aipark.componentlibrary.router.homecomponent;

public class HomeRouterPath {

    public static final String ROUTER_HOME = "/homecomponent/HomeActivity";
    public static final String ROUTER_PARKSEARCH = "/homecomponent/SearchActivity";
    public static final String ROUTER_VOICESEARCH = "/homecomponent/SearchVoiceActivity";
    public static final String ROUTER_MAP = "/homecomponent/MapActivity";
    public static final String ROUTER_HOME_NAVI="/homecomponent/AIparkAmapRouteActivity";
    public static final String ROUTER_TEST = "/homecomponent/TestActivity";
    public static final String ROUTER_SCANNER = "/homecomponent/ScannerActivity";

    public static final String ROUTER_PARKDETAILS = "/homecomponent/ParkListDetailsActivity";
    public static final String ROUTER_CITYLIST = "/homecomponent/CityListActivity";
    public static final String ROUTER_COMMIT_SUCCESS = "/homecomponent/CommitSuccessActivity";
    public static final String ROUTER_MESSAGE = "/homecomponent/MessageActivity";
    public static final String ROUTER_SYSTEM_MESSAGE = "/homecomponent/SystemMessageActivity";
    public static final String ROUTER_MESSAGE_CHARGE = "/homecomponent/MessageChargeActivity";
    public static final String ROUTER_MESSAGE_EXCEPTION = "/homecomponent/MessageExceptionActivity";
    public static final String ROUTER_PAYMENT_MESSAGE = "/homecomponent/PayMessageActivity";
    public static final String ROUTER_PARK_SUBSCRIBE = "/homecomponent/ParkSubscribeActivity";
    public static final String ROUTER_MAP_FIND_CAR ="/homecomponent/MapFindCarActivity";
    public static final String ROUTER_PARK_COLLECTION = "/homecomponent/ParkCollectionActivity";
    public static final String ROUTER_COUPON_MESSAGE = "/homecomponent/CouponMessageActivity";
    public static final String ROUTER_PARK_SUBSCRIBE_LIST="/homecomponent/ParkSubscribeListActivity";
    public static final String ROUTER_PARK_COMMENT="/homecomponent/ParkCommentActivity";
    public static final String ROUTER_PARK_ERROR_CORRECTION="/homecomponent/ParkErrorCorrectionActivity";
    public static final String ROUTER_MESSAGE_PARK_SUBSCRIBE="/homecomponent/MessageParkSubscribeActivity";
    public static final String ROUTER_PARK_APPOINTMENT="/homecomponent/ParkingAppointmentListActivity";
    public static final String ROUTER_PARK_MY_APPOINTMENT="/homecomponent/MyParkingAppointmentActivity";
    public static final String ROUTER_PARK_MY_PARKING_APPOINTMENT_ORDER_RESULT="/homecomponent/MyParkingAppointmentOrderResultActivity";
    public static final String ROUTER_PARK_MY_PARKING_APPOINTMENT_PARK_DETAIL="/homecomponent/ParkingAppointmentParkDetailActivity";
    public static final String ROUTER_PARK_APPOINTMENT_DETAIL="/homecomponent/ParkingAppointmentListDetailActivity";
    /**
     * Though named for invoices, this path sits in the homecomponent group, so the login gate
     * treats it as a home route, not COMPONENT_INVOICE.
     */
    public static final String ROUTER_INVOICE_FLUTTER="/homecomponent/FlutterAiparkActivity";
    public static final String ROUTER_SAFETY="/homecomponent/SafetyActivity";
    public static final String ROUTER_INSURANCE="/homecomponent/InsuranceActivity";
}
