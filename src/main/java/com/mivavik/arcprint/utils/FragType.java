/*
 * Gathers screen keys as string constants whose values are class-name strings, alongside a marker
 * annotation kept only in source.
 */
package com.mivavik.arcprint.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FragType {

    /**
     * SOURCE retention means the compiler discards this annotation, so it cannot be read by
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragName {
    }

    /**
     * Only DASHBOARD carries the annotation; the other constants have none.
     */
    @FragName
    public static final String DASHBOARD = "DashboardFragment";
    public static final String PRINT_ORDER = "SelectFilesFragment";
    public static final String MY_CART = "MyCartListFragment";
    public static final String REQUEST_QUOTE = "LocationDetailsFragment";
    public static final String MY_MPS = "MyMpsFragment";
    public static final String PICK_UP = "PickupFragment";
    public static final String PRODUCT_TEMPLATE = "ProductTemplateFragment";
    public static final String PRODUCT_SPECIFICATION = "ProductSpecificationFragment";
    public static final String MY_PERSONAL_PROFILE = "MyProfileNewFragment";
    /**
     * MY_PROFILE, MORE_OPTION and DASHBOARD hold the same string, so comparing values cannot tell
     * these three apart.
     */
    public static final String MY_PROFILE = "DashboardFragment";
    public static final String MORE_OPTION = "DashboardFragment";
    public static final String SERVICE_LIST = "ServicesListFragment";
    public static final String MACHINE_DETAIL = "ScanQRFragment";
    public static final String POSTER_SEARCH = "PosterSearchFragmentNew";
    public static final String PAYMENT_CHOOSE = "PaymentChooseFragment";
    public static final String SCAN_QR = "DecoderActivity";
    public static final String PRINT_RETRIEVAL = "PrintRetrievalFragment";
    public static final String REMOTE_PRINT = "RemotePrintFragment";
    public static final String SEND_FILES = "SendFilesFragment";
    public static final String JOB_UPLOAD = "JobUploadFragment";
    public static final String SAFETY_GRAPHICS = "PersonalDashBoard";
    public static final String PROMO_GRAPHICS = "PromoGraphicsFragment";
    public static final String PRINT_SPECIFICATION = "PrintSpecificationFragment";
    public static final String PRINT_SUCCESS = "PrintSuccessfulFragment";

    /**
     * The argument is ignored and nothing is stored.
     */
    public FragType(String fragName) {
    }
}
