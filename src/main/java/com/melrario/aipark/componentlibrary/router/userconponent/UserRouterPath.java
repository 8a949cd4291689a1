/*
 * Route paths used by ARouterManager.UserComponent; each must match the path its target activity
 * is registered under. All seven share the first segment usercomponent, which ARouter uses as the
 * route group.
 */
package com.melrario.aipark.componentlibrary.router.userconponent;

/**
 * Route paths of the user component's screens. All of them need a logged-in user (extras = 1).
 */
public class UserRouterPath {

    public static final String ROUTER_PARKING_CARD = "/usercomponent/ParkingCardActivity";
    public static final String ROUTER_PARKING_CARD_DETAIL = "/usercomponent/ParkingCardDetailActivity";
    public static final String ROUTER_PARKING_CARD_RECORD = "/usercomponent/ParkingCardRecordActivity";
    public static final String ROUTER_PARKING_CARD_FIT_PARK_LIST = "/usercomponent/ParkingCardFitParkListActivity";
    public static final String ROUTER_CAR_ENTER = "/usercomponent/CarEnterActivity";
    public static final String ROUTER_CAR_SUBMIT_SUCCESS = "/usercomponent/CarSubmitSuccessActivity";
    public static final String ROUTER_CARS = "/usercomponent/CarsActivity";
}
