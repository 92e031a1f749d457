/*
 * Adds a header set to each OkHttp request that passes through it and reacts to connectivity and
 * status codes through three abstract callbacks a subclass supplies. Each instance is tied to one
 * request type at construction, and intercept picks the headers for that type from device id,
 * encrypted partner id, access token, region and project values. When the subclass reports no
 * connection, or sending throws an IOException, the request is sent again asking only for a cached
 * copy. Status codes 500, 498 and 419 each trigger a follow-up before the response is returned.
 */
package com.mivavik.arcprint.services;

import android.app.Activity;
import android.content.Context;

import com.mivavik.arcprint.shared.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class PersonalBasicAuthIntereceptor implements Interceptor {

    /**
     * Codes passed to the constructors and matched in intercept; several share one header set,
     * e.g. CART_TYPE, PAYMENT_TYPE, AVA_TAX_TYPE and ADDRESS_TYPE.
     */
    public static final int PUBLIC_KEY_TYPE = 1, NON_TOKEN_TYPE = 2, TOKEN_TYPE = 3, MASTER_TYPE = 4, UPLOAD_TYPE = 5, COVID_TYPE = 6, CART_TYPE = 7,
            MERGE_TYPE = 8, AVA_TAX_TYPE = 9, PAYMENT_TYPE = 10, SERVICE_TYPE = 11, PROMO_GRAPHICS_TYPE = 12, WELCOME_PROMO_TYPE = 13, USER_TYPE_TYPE = 14, ADDRESS_TYPE = 15, RESET_PASSWORD = 16;
    /**
     * Static, so every constructor overwrites it for all instances; intercept reads the
     * per-instance requestType instead. Types 0 and MASTER_TYPE match no branch, so those
     * requests get no headers added here.
     */
    public static int type = 0;
    private int requestType = 0;
    private String partner_access_token;
    /**
     * Starts empty, so PartnerID is sent as an empty string when encryption fails or a constructor
     * skips it.
     */
    private String partner_Id = "";
    /**
     * When Utility.isDataNotNull rejects it, every branch falls back to the stored "deviceID"
     * preference, defaulting to "".
     */
    private String device_id;
    /**
     * Only the constructors that take an Activity set this; otherwise it stays null and the 419
     * handling does nothing.
     */
    private Activity context;
    private String authorization;

    private boolean includeRegion = false;

    public PersonalBasicAuthIntereceptor(String partner_access_token, int type) {
        this.partner_access_token = partner_access_token;
        this.type = type;
        this.requestType = type;
        try {
            // Encrypted once per instance, not per request; on failure the trace is printed and
            // partner_Id keeps its empty default.
            partner_Id = Utility.encryptWithPublicKey("dwise-Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PersonalBasicAuthIntereceptor(  int type, String authorization) {
        this.type = type;
        this.requestType = type;
        this.authorization = authorization;
    }

    public PersonalBasicAuthIntereceptor(String partner_access_token, int type, Activity context) {
        this.context = context;
        this.partner_access_token = partner_access_token;
        this.type = type;
        this.requestType = type;
        try {
            partner_Id = Utility.encryptWithPublicKey("dwise-Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the Activity constructor, then turns on the extra region header for any request
     * type.
     */
    public PersonalBasicAuthIntereceptor(String partner_access_token, int type, Activity context, boolean includeRegion) {
        this(partner_access_token, type, context);
        this.includeRegion = includeRegion;
    }

    /**
     * Token stays null and partner_Id stays empty, so only branches that need neither send
     * complete values.
     */
    public PersonalBasicAuthIntereceptor(int type) {
        this.type = type;
        this.requestType = type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // This local shadows the static field, so intercept always uses the type this instance was
        // built with, whatever later constructors write.
        int type = requestType;
        // get request
        Request request = chain.request();
        // get new request builder
        Request.Builder builder = request.newBuilder();
        // Offline path: the callback gets code 0 and no auth headers are added; max-stale is
        // 60*60*24 = 86400 seconds, one day, and OkHttp answers 504 when nothing suitable is
        // cached.
        if (!isInternetAvailable()) {
            onInternetUnavailable(0);
            return chain.proceed(request
                    .newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24)
                    .build());
        } else {
            // Any exception while building headers is caught below, so the request still goes out
            // with whatever headers were set before the failure.
            try {
                if (type == PUBLIC_KEY_TYPE) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                            .header("Type", "ANDROID").header("Project", "RIOT-PRINT").header("Content-Type", "application/json");
                } else if (type == NON_TOKEN_TYPE) {
                    // This type sends the constructor token as partner_id instead of
                    // x-access-token.
                    builder.header("device_id", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", "")).header("partner_id", partner_access_token)
                            .header("Content-Type", "application/json");
                } else if (type == MERGE_TYPE) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                            .header("x-access-token", partner_access_token).header("Content-Type", "application/json")
                            .header("project", "ARCAPP");
                } else if (type == TOKEN_TYPE) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", "")).header("PartnerID", partner_Id)
                            .header("x-access-token", partner_access_token).header("Content-Type", "application/json");
                } else if (type == UPLOAD_TYPE) {
                    // PartnerID comes from the "partnerId" preference, and no Content-Type is set,
                    // so the multipart body's own type is used.
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                            .header("PartnerID", Utility.sh_Pref.getString("partnerId", ""))
                            .header("x-access-token", partner_access_token);
                } else if (type == COVID_TYPE) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", "")).header("PartnerID", partner_Id)
                            .header("project", "ARCAPP");
                } else if (type == CART_TYPE || type == PAYMENT_TYPE || type == AVA_TAX_TYPE || type == ADDRESS_TYPE) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", "")).header("Content-Type", "application/json").
                            header("PartnerID", partner_Id).header("x-access-token", partner_access_token).header("region", Utility.getRegion(context)).header("Project", "ARCAPP");

                } else if (type == PROMO_GRAPHICS_TYPE || type == WELCOME_PROMO_TYPE) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", "")).header("PartnerID", partner_Id)
                            .header("Content-Type", "application/json").header("Project", "ARCAPP");

                } else if (type == SERVICE_TYPE || type == USER_TYPE_TYPE) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", "")).
                            header("PartnerID", partner_Id).header("x-access-token", partner_access_token).header("Content-Type", "application/json")
                            .header("project", "ARCAPP");

                } else if (type == RESET_PASSWORD) {
                    builder.header("ClientID", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", "")).header("PartnerID", partner_Id)
                            .header("Content-Type", "application/json").header("project", "ARCAPP");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // OkHttp's header() replaces an existing value, so for types whose branch already set
            // region this only sets it again.
            if (includeRegion) {
                builder.header("region", Utility.getRegion(context));
            }

            Request connectedRequest = builder.build();
            Response response = null;
            // get response
            try {
                // If the cached retry below also throws, the exception leaves intercept; the
                // callback has already been told by then.
                response = chain.proceed(connectedRequest);
            } catch (IOException e) {
                // A message of "Canceled", compared ignoring case, reports code 2; any other
                // IOException reports code 1.
                if ("Canceled".equalsIgnoreCase(e.getMessage())) {
                    onInternetUnavailable(2);
                } else {
                    onInternetUnavailable(1);
                }
                // fall back to the cached response
                response = chain.proceed(connectedRequest
                        .newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24)
                        .build());
                e.printStackTrace();
            }

            // The response is returned in every case, so callers still receive error bodies after
            // these callbacks run.
            if (response != null && response.code() == 500) {
                onInternetUnavailable(2);
            } else if (response != null && response.code() == 498) {
                onLoginTokenExpired();
            } else if (response != null && response.code() == 419) {
                if (context != null) {
                    // Rebinds the shared Utility preferences and editor to "MyPref" before
                    // blanking publicKey; commit writes synchronously.
                    Utility.sh_Pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    Utility.editor = Utility.sh_Pref.edit();
                    Utility.editor.putString("publicKey", "");
                    Utility.editor.commit();
                }
            }

            return response;
        }
    }

    /**
     * Checked before each request; false skips header building entirely.
     */
    public abstract boolean isInternetAvailable();

    /**
     * apiHit is 0 when offline before sending, 1 for an IOException while sending, 2 for
     * cancellation or HTTP 500.
     */
    public abstract void onInternetUnavailable(int apiHit);

    public abstract void onLoginTokenExpired();
}
