package com.mivavik.arcprint;

/**
 * Generated ids for the data binding variables declared in the layouts. Ids run from 0 in
 * alphabetical order of the variable names, so adding a variable renumbers every later id.
 * Bindings should always refer to these constants, never to literal numbers.
 */
public class BR {
    /**
     * Id 0 is the data binding value that stands for all properties at once, so notifying it
     * refreshes every bound expression.
     */
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int addCity = 2;
    public static final int addCompany = 3;
    public static final int addEmail = 4;
    public static final int addOne = 5;
    public static final int addTown = 6;
    public static final int addTwo = 7;
    public static final int addressInfo = 8;
    public static final int animate = 9;
    public static final int animateGraphics = 10;
    public static final int animateService = 11;
    public static final int arcTextWatchListener = 12;
    public static final int banner = 13;
    public static final int bannerLoader = 14;
    public static final int bannerPagerAdapter = 15;
    public static final int bestSellingAdapter = 16;
    public static final int callBack = 17;
    public static final int checkBoxVisibility = 18;
    public static final int clickListener = 19;
    public static final int countryState = 20;
    public static final int currencySymbol = 21;
    public static final int enableEdit = 22;
    public static final int enableIndicator = 23;
    public static final int enableRemove = 24;
    public static final int filterAdapter = 25;
    public static final int filterChildData = 26;
    public static final int filterData = 27;
    public static final int focusChangeListener = 28;
    public static final int formattedPercentage = 29;
    public static final int fullViewImageAdapter = 30;
    public static final int hint = 31;
    public static final int initialValue = 32;
    public static final int isEmpty = 33;
    public static final int isExported = 34;
    public static final int isPromoCodeAvailable = 35;
    public static final int isSelected = 36;
    public static final int isShowEmail = 37;
    public static final int isSuccess = 38;
    public static final int item = 39;
    public static final int itemPosition = 40;
    /**
     * listener and listner are separate ids, as are profileImageURL and profileImageUrl. Setting
     * one of a pair never reaches a layout variable declared under the other name.
     */
    public static final int listener = 41;
    public static final int listner = 42;
    public static final int mContext = 43;
    public static final int name = 44;
    public static final int onAddressChecked = 45;
    public static final int onClick = 46;
    public static final int onInteraction = 47;
    public static final int onUpdate = 48;
    public static final int ourServiceAdapter = 49;
    public static final int pagerAdapter = 50;
    public static final int paymentMethod = 51;
    public static final int position = 52;
    public static final int profileImageURL = 53;
    public static final int profileImageUrl = 54;
    public static final int promoCode = 55;
    public static final int promoProduct = 56;
    public static final int regionCode = 57;
    public static final int regionConfig = 58;
    public static final int searchFilterChildListener = 59;
    public static final int service = 60;
    public static final int shippingTypeListener = 61;
    public static final int shippingTypeObject = 62;
    public static final int showProgress = 63;
    public static final int spanCount = 64;
    public static final int startAnimation = 65;
    public static final int thumbnail_link = 66;
    public static final int title = 67;
    public static final int toolBarListener = 68;
    public static final int typeAddress = 69;
    public static final int updateButtonVisible = 70;
    public static final int user = 71;
    public static final int userEmail = 72;
    public static final int userName = 73;
    public static final int version = 74;
    public static final int viewModel = 75;
    public static final int welcomeGraphicsCallBack = 76;
}
