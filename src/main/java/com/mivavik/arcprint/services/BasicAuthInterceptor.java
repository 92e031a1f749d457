/*
 * OkHttp interceptor that adds a header set to each request according to a type chosen at
 * construction. It falls back to the HTTP cache when the device is offline or the call fails with
 * an IOException. It maps status codes to abstract hooks (500 to onInternetUnavailable(2), 498 to
 * onLoginTokenExpired) and starts an asynchronous public-key refresh on 419, 422, 433 or 435.
 * Subclasses supply the connectivity check and the hooks. Each constructor also writes the static
 * type field, which therefore reflects the most recently built interceptor; intercept reads the
 * per-instance requestType instead.
 */
package com.mivavik.arcprint.services;

import android.app.Activity;
import android.provider.Settings;

import com.mivavik.arcprint.models.ClsPublicKey;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BasicAuthInterceptor implements Interceptor {
    /**
     * The seven type codes, 1 to 7, select which header branch intercept applies.
     */
    public static final int PUBLIC_KEY_TYPE = 1;

    public static final int NON_TOKEN_TYPE = 2;

    public static final int TOKEN_TYPE = 3;

    public static final int MASTER_TYPE = 4;

    public static final int ABACUS_TYPE = 5;

    public static final int MPS_TYPE = 6;

    public static final int PUBLIC_MICROSERVICE_KEY_TYPE = 7;

    private String partner_access_token;
    private String device_id;
    private String abacusToken;
    private Boolean isMasterApi;
    private Activity context;
    /**
     * Static and overwritten by every constructor, so it is shared by all instances.
     */
    public static int type;
    /**
     * Per-instance copy, so interceptors built for different types do not affect each other's
     * headers.
     */
    private final int requestType;

    private String credentials;

    /**
     * Fields a constructor does not set stay null; a null device_id makes every branch fall back
     * to the "deviceID" preference.
     */
    public BasicAuthInterceptor(String device_id, String partner_access_token, int type, Activity context) {
        this.context = context;
        this.device_id = device_id;
        this.partner_access_token = partner_access_token;
        BasicAuthInterceptor.type = type;
        this.requestType = type;
    }

    public BasicAuthInterceptor(String device_id, String partner_access_token, String abacusToken, int type, Activity context) {
        this.context = context;
        this.device_id = device_id;
        this.partner_access_token = partner_access_token;
        this.abacusToken = abacusToken;
        BasicAuthInterceptor.type = type;
        this.requestType = type;
    }

    /**
     * For MASTER_TYPE; device_id is left null here, so the stored preference supplies it.
     */
    public BasicAuthInterceptor(Boolean isMasterApi, String accessToken, int type, Activity context) {
        this.context = context;
        this.isMasterApi = isMasterApi;
        this.partner_access_token = accessToken;
        BasicAuthInterceptor.type = type;
        this.requestType = type;
    }

    public BasicAuthInterceptor(String device_id, int type, Activity context) {
        this.context = context;
        this.device_id = device_id;
        BasicAuthInterceptor.type = type;
        this.requestType = type;
    }

    /**
     * Used for types that need no caller-supplied values, such as MPS_TYPE, whose headers come
     * from Utility and Constants.
     */
    public BasicAuthInterceptor(int type, Activity context) {
        this.context = context;
        BasicAuthInterceptor.type = type;
        this.requestType = type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int type = requestType;
        // When offline, no auth headers are added; the request is forced to the cache and accepts
        // entries up to 86400 seconds (one day) stale. OkHttp answers 504 itself when nothing is
        // cached.
        if (!isInternetAvailable()) {
            onInternetUnavailable(0);
            return chain.proceed(request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 86400)
                    .build());
        }
        // Each header() call replaces any existing header of the same name; a type matching no
        // branch leaves the request unchanged.
        try {
            if (type == PUBLIC_KEY_TYPE) {
                // device_id falls back to the "deviceID" preference when it is null or empty.
                request = request.newBuilder()
                        .header("device_id", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                        .header("type", "android")
                        .header("Content-Type", "application/json")
                        .build();
            } else if (type == PUBLIC_MICROSERVICE_KEY_TYPE) {
                request = request.newBuilder()
                        .header("clientid", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                        .header("type", "android")
                        .header("project", "ARCAPP")
                        .header("region",Utility.getRegion(context))
                        .header("Content-Type", "application/json")
                        .build();
            } else if (type == NON_TOKEN_TYPE) {
                request = request.newBuilder()
                        .header("device_id", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                        .header("partner_id", partner_access_token)
                        .header("Content-Type", "application/json")
                        .build();
            } else if (type == TOKEN_TYPE) {
                request = request.newBuilder()
                        .header("device_id", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                        .header("x-access-token", partner_access_token)
                        .header("Content-Type", "application/json")
                        .build();
            } else if (type == MASTER_TYPE) {
                // Both branches send identical headers; a null isMasterApi throws when unboxed,
                // and the catch below then sends the request without them.
                if (isMasterApi) {
                    request = request.newBuilder()
                            .header("device_id", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                            .header("partner_id", partner_access_token)
                            .header("Content-Type", "application/json")
                            .build();
                } else {
                    request = request.newBuilder()
                            .header("device_id", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                            .header("partner_id", partner_access_token)
                            .header("Content-Type", "application/json")
                            .build();
                }
            } else if (type == ABACUS_TYPE) {
                // AbacusToken is read from preferences on every request, so a newly stored token
                // applies without rebuilding the client.
                request = request.newBuilder()
                        .header("device_id", Utility.isDataNotNull(device_id) ? device_id : Utility.sh_Pref.getString("deviceID", ""))
                        .header("partner_id", partner_access_token)
                        .header("AbacusToken", Utility.sh_Pref.getString(Utility.ABACUS_TOKEN, ""))
                        .header("Version", "3.2.5")
                        .header("Application", "ARCAPP")
                        .header("Content-Type", "application/json")
                        .build();
            } else if (type == MPS_TYPE) {
                // Sends no device id; it identifies the MPS customer and uses the fixed MPS device
                // token.
                request = request.newBuilder()
                        .header("customer_id", Utility.getMpsCustomerId(context))
                        .header("access-token", Constants.MPS_DEVICE_TOKEN)
                        .header("Content-Type", "application/json")
                        .build();
            }

        }catch (Exception e){
            // A failure while building headers is only logged; request keeps its previous value
            // and is sent as is.
            e.printStackTrace();
        }
        Response response;
        try {
            // On an IOException the hook gets code 1 and the request is retried once from the
            // cache; if that retry also throws, the exception leaves intercept.
            response = chain.proceed(request);
        } catch (IOException e) {
            onInternetUnavailable(1);
            response = chain.proceed(request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 86400)
                    .build());
            e.printStackTrace();
        }

        if (response != null && response.code() == 500) {
            onInternetUnavailable(2);
        } else if (response != null && response.code() == 498) {
            onLoginTokenExpired();
        } else if (response != null && response.code() == 419 || response.code() == 433 || response.code() == 422
                || response.code() == 435) {
            // Refresh the public key after a key-related error response
            ApiClient.getClient(context, Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID)).getPublicKey().enqueue(new Callback<ClsPublicKey>() {
                @Override
                public void onResponse(Call<ClsPublicKey> call, retrofit2.Response<ClsPublicKey> response) {
                    try {
                        // Only a 200 with a body stores the new key; any other reply shows the
                        // restart warning.
                        if (response.body() != null && response.code() == 200) {
                            Utility.setPublicKey(context, response.body().result.EKey);
                        } else {
                            Utility.WarningMsg(context, "Server failed to respond, Please close and open the application to try again.", Utility.ERROR_MSG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ClsPublicKey> call, Throwable t) {
                    Utility.WarningMsg(context, "Server failed to respond, Please close and open the application to try again.", Utility.ERROR_MSG);
                }
            });
        }
        return response;
    }

    /**
     * Called before each request; false sends it down the cache-only path.
     */
    public abstract boolean isInternetAvailable();

    /**
     * Error codes: 0 for offline before sending, 1 for an IOException while sending, 2 for an HTTP
     * 500.
     */
    public abstract void onInternetUnavailable(int errorCode);

    public abstract void onLoginTokenExpired();
}
