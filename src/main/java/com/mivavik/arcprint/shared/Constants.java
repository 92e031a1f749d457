/*
 * Holds app-wide integer codes and string keys as static fields, plus one welcome-shown flag that
 * is read and written through a static getter and setter. Fields without final can be reassigned
 * by any class, so they act as shared mutable state for the whole process. The final ints are
 * compile-time constants, so callers keep their own copies and must be recompiled if a value
 * changes.
 */
package com.mivavik.arcprint.shared;

public class Constants {
    public static int SELECTED_LOCATION_TAB = 3;

    /**
     * The codes from 50 through 60 in this group are consecutive, and each is distinct from the
     * others in the group.
     */
    public static int GetMachineInfo = 50;
    public static int GetRequestSupplies = 51;
    public static int GetServiceRequest = 52;
    public static int SubmitService = 53;
    public static int SubmitRequest = 54;
    public static int MpsOrderGet = 55;
    public static int ServiceDetailsGet = 56;
    public static int RequestDetailsGet = 57;
    public static int NewsLetterGet = 58;
    public static int getOtp = 59;
    public static int verifyOtp = 60;

    /**
     * Starts at 0 and, being non-final, holds whatever value a caller last assigned for the rest
     * of the process.
     */
    public static int SELECTED_LOCATION_ID = 0;
    public final static int EMPTY_PARTNER_ID = 435;
    public final static int INVALID_KEY = 419;
    public final static int INVALID_PARTNER_ID = 433;
    public final static int VALIDATION_ERROR = 422;
    public final static int INVALID_AUTH_TOKEN = 498;
    public final static int TOKEN_REQUIRED = 499;
    /**
     * These key names are non-final, so reassigning one changes the name that every later reader
     * uses.
     */
    public static String KEY_SERVICE_NAME="SERVICE_NAME";
    public static String KEY_SERVICE_TYPE="SERVICE_TYPE";
    public static String KEY_SERVICE_SHORTCUT="ServiceShortcut";

    /**
     * DELETE through READ_FILE take the consecutive values 0 to 4.
     */
    public final static int DELETE = 0;
    public final static int PAUSE = 1;
    public final static int RESUME = 2;
    public final static int READ_IMAGE = 3;
    public final static int READ_FILE = 4;
    public static final int TRACK_ORDER_DETAILS = 29;

    public static final int REQUEST_CODE_SKYSITE = 28;
    public final static int REQUEST_CODE_DROPBOX= 5;
    public final static int REQUEST_CODE_BOX= 6;

    public static String BUCKET_NAME="";
    public static String BUCKET_REGION="";
    public static String COGNITO_POOL_ID="";
    public static String COGNITO_POOL_REGION="";
    public static String FOLDER_NAME="";

    public static String MPS_DEVICE_TOKEN="YOUR_MPS_DEVICE_TOKEN";
    public static String KEY_REDIRECTION="redirection";
    public static final int COUNTRY_STATE_REQUEST_CODE = 839;
    public static final int BT_PAYMENT_REQUEST_CODE = 839;
    public static final int AUTHENTICATION_PAYMENT_REQUEST_CODE = 840;
    public static final int LOGIN_REQUEST_CODE = 838;
    public static final String ENCRYPTION_KEY="YOUR_ENCRYPTION_KEY";


    public static final int REQUEST_CODE_PAYTM = 60;
    public static final int REQUEST_IMAGE_CAPTURE = 8225;
    /**
     * Starts false, since static booleans default to false, and lives only in memory, so it resets
     * when the process restarts.
     */
    private static boolean isWelcomeShown;

    public static boolean isIsWelcomeShown() {
        return isWelcomeShown;
    }

    public static void setIsWelcomeShown(boolean isWelcomeShown) {
        Constants.isWelcomeShown = isWelcomeShown;
    }
}
