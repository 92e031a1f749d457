package com.mivavik.arcprint.services;

import android.app.Activity;

import com.mivavik.arcprint.BuildConfig;
import com.mivavik.arcprint.MyApplication;
import com.mivavik.arcprint.shared.Utility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiInterface clients of the iship, Abacus and MPS servers. Each factory adds a
 * BasicAuthInterceptor whose type chooses the headers, and whose hooks are passed on to
 * MyApplication and its InternetConnectionListener.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    /**
     * Token client: device id and the stored "x-access-token".
     */
    public static ApiInterface getClient(final Activity context) {
        return build(BuildConfig.BASE_URL, context, new Interceptor(
                Utility.getDeviceID(context), Utility.getUserAccessToken(context),
                BasicAuthInterceptor.TOKEN_TYPE, context)).create(ApiInterface.class);
    }

    /**
     * Partner client: the partner name is sent encrypted with the public key.
     */
    public static ApiInterface getClient(final Activity context, boolean isMasterApi, String partner) {
        return build(BuildConfig.BASE_URL, context, new Interceptor(isMasterApi, encrypt(partner),
                BasicAuthInterceptor.MASTER_TYPE, context)).create(ApiInterface.class);
    }

    /**
     * Non-token client for the given device id and partner.
     */
    public static ApiInterface getClient(final Activity context, String deviceId, String partner) {
        return build(BuildConfig.BASE_URL, context, new Interceptor(deviceId, encrypt(partner),
                BasicAuthInterceptor.NON_TOKEN_TYPE, context)).create(ApiInterface.class);
    }

    /**
     * Public key client; the device id is sent as device_id.
     */
    public static ApiInterface getClient(final Activity context, String deviceId) {
        return build(BuildConfig.BASE_URL, context, new Interceptor(deviceId,
                BasicAuthInterceptor.PUBLIC_KEY_TYPE, context)).create(ApiInterface.class);
    }

    /**
     * Abacus print server at the stored Abacus base URL, with the stored Abacus token.
     */
    public static ApiInterface getAbacusApiClient(final Activity context) {
        String baseUrl = Utility.getAbacusBaseUrl(context);
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return build(baseUrl, context, new Interceptor(Utility.getDeviceID(context),
                encrypt("dwise-Android"), Utility.getAbacusToken(context),
                BasicAuthInterceptor.ABACUS_TYPE, context)).create(ApiInterface.class);
    }

    public static ApiInterface getMPSClient(final Activity context) {
        return build(BuildConfig.MPS_URL, context, new Interceptor(BasicAuthInterceptor.MPS_TYPE, context))
                .create(ApiInterface.class);
    }

    /**
     * Token client on the iship server, returned as Retrofit for the caller to create the service.
     */
    public static Retrofit getNewsApiClient(final Activity context) {
        return build(BuildConfig.BASE_URL, context, new Interceptor(
                Utility.getDeviceID(context), Utility.getUserAccessToken(context),
                BasicAuthInterceptor.TOKEN_TYPE, context));
    }

    /**
     * Replaces the last built instance; null drops it.
     */
    public static void setRetrofit(Retrofit retrofit) {
        ApiClient.retrofit = retrofit;
    }

    private static String encrypt(String partner) {
        try {
            return Utility.encryptWithPublicKey(partner);
        } catch (Exception e) {
            e.printStackTrace();
            return partner;
        }
    }

    private static Retrofit build(String baseUrl, Activity context, BasicAuthInterceptor interceptor) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .addInterceptor(interceptor)
                .addInterceptor(logging)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Passes the interceptor hooks on to MyApplication; the listener ones only when one is set.
     */
    private static class Interceptor extends BasicAuthInterceptor {
        private final Activity context;

        Interceptor(String deviceId, String partnerAccessToken, int type, Activity context) {
            super(deviceId, partnerAccessToken, type, context);
            this.context = context;
        }

        Interceptor(String deviceId, String partnerAccessToken, String abacusToken, int type, Activity context) {
            super(deviceId, partnerAccessToken, abacusToken, type, context);
            this.context = context;
        }

        Interceptor(Boolean isMasterApi, String accessToken, int type, Activity context) {
            super(isMasterApi, accessToken, type, context);
            this.context = context;
        }

        Interceptor(String deviceId, int type, Activity context) {
            super(deviceId, type, context);
            this.context = context;
        }

        Interceptor(int type, Activity context) {
            super(type, context);
            this.context = context;
        }

        @Override
        public boolean isInternetAvailable() {
            return ((MyApplication) context.getApplication()).isInternetAvailable();
        }

        @Override
        public void onInternetUnavailable(int type) {
            if (((MyApplication) context.getApplication()).mInternetConnectionListener != null) {
                ((MyApplication) context.getApplication()).mInternetConnectionListener.onInternetUnavailable(type);
            }
        }

        @Override
        public void onLoginTokenExpired() {
            if (((MyApplication) context.getApplication()).mInternetConnectionListener != null) {
                ((MyApplication) context.getApplication()).mInternetConnectionListener.onLoginTokenExpired();
            }
        }
    }
}
