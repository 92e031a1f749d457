/*
 * Defines the event-name strings the app reports, grouped by screen, and three static helpers that
 * send them to Firebase Analytics or Facebook App Events. logFacebookEvent sends only a name;
 * logFirebaseEvent sends a name with a Bundle and, when Utility reports a logged-in user, first
 * adds the user's email under cp1 and sets the Firebase user id. getFirebaseAnalyticsInstance
 * exposes the same Firebase singleton to callers that need it directly. The class keeps no state
 * beyond constants, and both logging helpers need a Context to reach their SDK.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtil {


    // UI clicks
    public static final String EVENT_SIGNUP = "UserSignUp";
    /**
     * Each EVENT_ value is passed as-is as the event name, so changing a value starts a new series
     * in the analytics reports instead of continuing the old one.
     */
    public static final String EVENT_LOGIN = "UserLoggedIn";
    public static final String EVENT_LOGOUT = "UserLoggedOut";
    public static final String EVENT_FORGOT_PASSWORD = "ForgotPassword";
    public static final String EVENT_RESET_PASSWORD = "ResetPassword";
    public static final String EVENT_VERIFY_OTP = "Verify_OTP";
    public static final String EVENT_UPDATE_FAVOURITE_PSP = "UpdateFavouritePSP";
    public static final String EVENT_PSP_LOCATION_SEARCH = "PSPLocationSearch";
    public static final String EVENT_DASHBOARD_FAVOURITE_PSP = "Fetch_Favourite_PSP_Location_List";

    public static final String EVENT_MORE_ARC_SERVICES = "More_ArcServices";
    public static final String EVENT_MORE_ARC_LOCATIONS = "More_ArcLocations";
    public static final String EVENT_MORE_MY_PROFILE = "More_My_Profile";
    /**
     * The constant name and the logged string differ: code refers to EVENT_DEEP_LINKING while
     * reports show Ad_clicked_by_user.
     */
    public static final String EVENT_DEEP_LINKING = "Ad_clicked_by_user";

    public static final String EVENT_LOCATION_FAVOURITE_PSP_LIST = "PSPLocationList_Favourite";
    public static final String EVENT_LOCATION_RECENT_PSP_LIST = "PSPLocationList_Recent";
    public static final String EVENT_LOCATION_NEAREST_PSP_LIST = "PSPLocationList_Nearest";


    /**
     * This group's values carry no screen prefix, unlike most groups, so they appear in reports as
     * plain BuyNow, AddToCart and PlaceOrder.
     */
    public static final String EVENT_COVID_BUY_NOW = "BuyNow";
    public static final String EVENT_COVID_ADD_TO_CART = "AddToCart";
    public static final String EVENT_COVID_PLACE_ORDER = "PlaceOrder";

    // dashboard
    public static final String EVENT_DASHBOARD_COVID19 = "Dashboard_Covid19";
    public static final String EVENT_DASHBOARD_PRINT_ORDER = "Dashboard_PrintOrder";
    public static final String EVENT_DASHBOARD_PICK_UP_ORDER = "Dashboard_PickupOrder";
    public static final String EVENT_DASHBOARD_ARC_LOCATIONS = "Dashboard_ArcLocations";
    public static final String EVENT_DASHBOARD_MY_MPS = "Dashboard_MyMPS";
    public static final String EVENT_DASHBOARD_ADDITIONAL_SERVICES = "Dashboard_AdditionalServices";
    public static final String EVENT_DASHBOARD_REQUEST_QUOTE = "Dashboard_RequestQuote";
    public static final String EVENT_DASHBOARD_FEEBY_GRAPHICS = "Dashboard_FeebyGraphics";
    public static final String EVENT_DASHBOARD_BANNER_IMAGES = "Fetch_Banner_Image_List";
    public static final String EVENT_DASHBOARD_BANNER_IMAGE_CLICKED = "Banner_Image_Clicked";
    public static final String EVENT_DASHBOARD_BEST_SELLING_ITEM_CLICKED = "BestsellingItem_Clicked";
    public static final String EVENT_DASHBOARD_MY_SERVICE_CLICKED = "Service_Clicked";

    // main
    public static final String EVENT_APP_LAUNCH = "AppLaunch";
    public static final String EVENT_MAIN_HOME = "MainMenu_Home";
    public static final String EVENT_MAIN_SERVICES = "MainMenu_Services";
    /**
     * Values such as this one contain a space and are sent with it, so report filters must match
     * the exact text including spaces.
     */
    public static final String EVENT_MAIN_SEND_FILES = "MainMenu_Send Files";
    public static final String EVENT_MAIN_NEWSLETTER = "MainMenu_Newsletter";
    public static final String EVENT_MAIN_MY_PROFILE = "MainMenu_MyProfile";
    public static final String EVENT_MAIN_MORE = "MainMenu_More";
    public static final String EVENT_MAIN_TRACKING = "MainMenu_Tracking";


    //MY MPS
    public static final String EVENT_MYMPS_SCAN_QR_CODE = "MyMPS_ScanQRCode";
    public static final String EVENT_MYMPS_SCAN_QR_CODE_SUCCESS = "MyMPS_ScanQRCodeSuccess";
    public static final String EVENT_MYMPS_MACHINE_DETAIL = "MyMPS_MachineDetail";
    public static final String EVENT_MYMPS_REQUEST_SUPPLIES = "MyMPS_Request Supplies";
    public static final String EVENT_MYMPS_REQUEST_SUPPLIES_CHECKOUT = "MyMPS_RequestSuppliesCheckout";
    public static final String EVENT_MYMPS_SERVICE_REQUEST = "MyMPS_ServiceRequest";
    public static final String EVENT_MYMPS_SERVICE_REQUEST_CONFIRMATION = "MyMPS_ServiceRequestConfirmation";
    public static final String EVENT_MYMPS_RECENT_MACHINES = "MyMPS_Recent_Machines";

    // place print order
    public static final String EVENT_PRINT_ORDER_FILE_UPLOAD = "PrintOrder_FileUploading..";
    public static final String EVENT_FILE_UPLOAD_SUCCESS = "PrintOrder_ FileUploadSuccess";
    public static final String EVENT_FILE_UPLOAD_FAIL = "PrintOrder_FileUploadFailed";
    public static final String EVENT_PRINT_ORDER_DETAIL = "PrintOrder_Detail_from_Confirmation";

    /**
     * This value ends in a space, which is kept in the logged event name.
     */
    public static final String EVENT_PRINT_ORDER_GET_ADDRESS = "PrintOrder_FetchDeliveryAddressList ";
    public static final String EVENT_PRINT_ORDER_SAVE_ADDRESS = "PrintOrder_DeliveryAddressSaved";


    // pick up order
    public static final String EVENT_PICKUP_ORDER_FAIL = "PickupOrder_Failed";
    public static final String EVENT_PICKUP_ORDER_SUCCESS = "PickupOrder_Success";

    public static final String EVENT_PICKUP_ORDER_BRANCH_LOCATIONS = "PickupOrder_FetchBranchLocations";

    public static final String EVENT_CONFIRM_PICKUP_ORDER = "ConfirmPickupOrder";


    // newsletter
    public static final String EVENT_NEWSLETTER_DETAIL = "NewsletterDetail";

    // request quote
    public static final String EVENT_REQUEST_QUOTE_FILE_UPLOAD = "RequestQuoteFileUpload";
    public static final String EVENT_SUBMIT_REQUEST_QUOTE = "SubmitRequestQuote";
    public static final String EVENT_SUBMIT_REQUEST_QUOTE_SUCCESS = "SubmitRequestQuoteSuccess";
    public static final String EVENT_SUBMIT_REQUEST_QUOTE_FAIL = "SubmitRequestQuoteFailed";

    // track my orders
    public static final String EVENT_TRACK_FETCH_ORDER_LIST = "TrackMyOrders_FetchOrderList";
    public static final String EVENT_TRACK_FETCH_ORDER_DETAIL = "TrackMyOrders_GetOrderDetail";
    public static final String EVENT_TRACK_PRINT_ORDER = "TrackMyOrders_MyPrintOrder";
    public static final String EVENT_TRACK_MY_FILES = "TrackMyOrders_My Files";
    public static final String EVENT_TRACK_MY_MPS = "TrackMyOrders_MyMPS";


    // order actions
    public static final String EVENT_SAVE_ADDRESS = "SaveAddress";
    public static final String EVENT_REVIEW_PAYMENT = "ReviewPayment";
    public static final String EVENT_PLACE_PRINT_ORDER = "PlacePrintOrder";
    public static final String EVENT_RETRY_PAYMENT = "RetryPayment";
    public static final String EVENT_RETRY_PAYMENT_FAILED = "RetryPaymentFailed";

    public static final String EVENT_PAYMENT_SUCCESS = "PaymentSuccess";
    public static final String EVENT_PAYMENT_FAIL = "PaymentFailed";
    public static final String EVENT_PAYMENT_PENDING = "PaymentPending";
    public static final String EVENT_ORDER_CANCELLED = "OrderCancelled";

    /**
     * KEY_ORDER_ID and KEY_SERVICE_NAME hold key strings rather than event names, and neither is
     * used by the helpers in this class.
     */
    public static final String KEY_ORDER_ID = "OrderID";

    // choose file picker options
    public static final String EVENT_SELECT_FILE_BOX = "SelectFile_Box";
    public static final String EVENT_SELECT_FILE_DRIVE = "SelectFile_GoogleDrive";
    public static final String EVENT_SELECT_FILE_DROPBOX = "SelectFile_Dropbox";
    public static final String EVENT_SELECT_FILE_SKYSITE = "SelectFile_Skysite";
    public static final String KEY_SERVICE_NAME = "ServiceName";
    public static final String EVENT_SELECT_FILE_PHOTO = "SelectFile_Photo";
    public static final String EVENT_SELECT_FILE_FILES = "SelectFile_Files";

    // profile
    public static final String EVENT_UPDATE_PROFILE = "UpdateProfile";
    public static final String EVENT_LOGIN_AS_GUEST = "Login_as_Guest";
    public static final String EVENT_FETCH_PROFILE = "Fetch_Profile";
    public static final String EVENT_FETCH_ADDRESS = "Fetch_Address_List";


    // covid tab
    public static final String EVENT_COVID_TEMPLATE_CLICKED = "Covid_Template_Clicked";
    public static final String EVENT_COVID_CATEGORY_CLICKED = "Covid_Template_Category_Clicked";
    public static final String EVENT_COVID_SUBCATEGORY_CLICKED = "Covid_Template_Subcategory_Clicked";
    public static final String EVENT_COVID_POSTER_SEARCH = "Covid_Poster_Search";

    // cart list
    public static final String EVENT_CART_ITEM_QUANTITY_UPDATE = "Cart_Item_Quantity_Update";
    public static final String EVENT_CART_ITEM_EDIT = "Cart_Item_Edit";
    public static final String EVENT_CART_ITEM_DELETE = "Cart_Item_Delete";
    public static final String EVENT_CART_CHECKOUT = "CheckOut_From_Cart";

    // order detail
    public static final String EVENT_CONTINUE_SHOPPING = "Continue_Shopping_After_Order_Confirmation";
    public static final String EVENT_CART_LIST = "CartList";

    public static final String EVENT_INFOGRAPHICS_CLICKED = "Infographics_Page_Clicked";


    //new Firebase Event name
    public static final String EVENT_FIREBASE_NATIVE_SIGN_UP = "sign_up";
    public static final String EVENT_FIREBASE_NATIVE_LOGIN = "login";
    public static final String EVENT_FIREBASE_ADD_TO_CART = "add_to_cart";
    public static final String EVENT_FIREBASE_REMOVE_FROM_CART = "remove_from_cart";
    public static final String EVENT_FIREBASE_VIEW_CART = "view_cart";
    public static final String EVENT_FIREBASE_CHECKOUT = "begin_checkout";
    public static final String EVENT_FIREBASE_PAYMENT_INFO = "add_payment_info";
    public static final String EVENT_FIREBASE_NATIVE_PURCHASE = "purchase";
    public static final String EVENT_FIREBASE_VIEW_ITEM = "view_item";

    /**
     * Returns the process-wide singleton that FirebaseAnalytics.getInstance hands out, the same
     * object logFirebaseEvent uses, so settings made through it, such as a user id, also apply to
     * events logged there.
     */
    public static FirebaseAnalytics getFirebaseAnalyticsInstance(Context context){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        return mFirebaseAnalytics;
    }

    // log event for facebook analytics
    public static void logFacebookEvent(Context context, String eventName) {
        // A new AppEventsLogger is built on each call and only the event name is sent, with no
        // parameters; there is no login check here, unlike logFirebaseEvent.
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName);
    }

    // log event for firebase analytics
    public static void logFirebaseEvent(Context context, String eventName, Bundle bundle) {
        // bundle must be non-null when the user is logged in, because putString is called on it;
        // the caller's bundle is changed in place and gains a cp1 entry holding the user's email,
        // so reusing it for another event carries that entry along.
        if (Utility.isUserLoggedIn(context)) {
            bundle.putString("cp1", Utility.getUserEmail(context));
            // The user id is set before logEvent so this event is already attributed to it, and
            // Firebase keeps the id for later events as well; String.valueOf converts the id
            // because setUserId takes a String.
            FirebaseAnalytics.getInstance(context).setUserId(String.valueOf(Utility.getUserId(context)));
        }
        // Runs whether or not the user is logged in; for a guest the event goes out with the
        // bundle untouched and no user id set by this call.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

}
