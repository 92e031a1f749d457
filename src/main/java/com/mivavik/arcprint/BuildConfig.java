package com.mivavik.arcprint;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.mivavik.arcprint";
    public static final String AUTH_BASE_URL = "https://apisvr2.company.example/microservice/auth/";
    public static final String BASE_URL = "https://apisvr2.company.example/iship/";
    public static final String BUILD_TYPE = "release";
    public static final String CONFIG_BASE_URL = "https://apisvr2.company.example/microservice/config/";
    public static final String COVID_BASE_URL_MASTER = "https://apisvr2.company.example/microservice/master/";
    public static final String COVID_BASE_URL_ORDER = "https://apisvr2.company.example/microservice/order/";
    public static final String COVID_BASE_URL_PROMO = "https://apisvr2.company.example/microservice/promotion/";
    public static final String COVID_BASE_URL_USER = "https://apisvr2.company.example/microservice/user/";
    public static final String COVID_IMG_BASE_URL = "https://filesvr1.company-files.example/health/";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "production";
    public static final String GATEWAY_BASE_URL = "https://apisvr2.company.example/microservice/payment/";
    public static final String IMAGE_SERVER_PRE_FIX = "https://img-srv.company.example/";
    public static final String MPS_URL = "https://service.company-files.example/nodeapi/";
    public static final String SOLR_SEARCH_BASE_URL_MASTER = "https://apisvr2.company.example/microservice/master/";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "3.2.5";
}
