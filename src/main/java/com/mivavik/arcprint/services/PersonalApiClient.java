/*
 * Builds Retrofit proxies of PersonalApiInterface for the app's backend services, each on an
 * OkHttp client set up for its purpose. Most static factories take an Activity and build a client
 * from getOkHttpClientBuilder, which sets platform default TLS trust and three-minute timeouts.
 * They then add an auth interceptor whose connectivity and token-expiry callbacks go to the
 * MyApplication instance, and create the proxy against one base URL constant. Static state is
 * shared across calls: every proxy factory overwrites api, and getClient(Activity), getClientApi
 * and setRetrofit replace the retrofit that the singleton's getApi reads. setBaseTaxUrl must run
 * before the tax-URL factories so that BASE_TAX_URL holds the intended address.
 */
package com.mivavik.arcprint.services;

import android.app.Activity;

import com.mivavik.arcprint.BuildConfig;
import com.mivavik.arcprint.MyApplication;
import com.mivavik.arcprint.shared.Utility;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PersonalApiClient {

    /**
     * Shared Retrofit used by getApi; holds whichever of the constructor, getClient(Activity),
     * getClientApi or setRetrofit assigned it last.
     */
    private static Retrofit retrofit = null;
    private static Activity sContext;

    private static PersonalApiClient mInstance;

    /*
     * Singleton instance. We dont want more than one instance
     * */
    public static synchronized PersonalApiClient getInstance() {
        // Because the method is synchronized, the null check and creation are atomic, so
        // concurrent first calls still share one instance and the constructor runs once.
        if (mInstance == null) {
            mInstance = new PersonalApiClient();
        }
        return mInstance;
    }

    /**
     * Assigns the static retrofit rather than an instance field, so it replaces whatever an
     * earlier static factory stored there, and later static calls can replace it again.
     */
    private PersonalApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_MASTER)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    /**
     * Creates a new proxy on each call from retrofit as it stands at call time. If getClientApi or
     * setRetrofit ran after getInstance, the proxy uses that Retrofit's base URL and client
     * instead of the master one set in the constructor.
     */
    public PersonalApiInterface getApi() {
        return retrofit.create(PersonalApiInterface.class);
    }

    /**
     * Last proxy built by any factory returning PersonalApiInterface; each factory returns its new
     * value, so callers should keep the return value, since another call can replace this field.
     */
    private static PersonalApiInterface api;


    /**
     * Resets and rebuilds retrofit on every call, so it always picks up the current BASE_TAX_URL.
     * The client has OkHttp's default timeouts and no auth interceptor, and the result also
     * becomes the Retrofit that getApi uses.
     */
    public static Retrofit getClient(final Activity context) {
        sContext = context;

        retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_TAX_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }


    /**
     * isMasterApi is unboxed with intValue, so passing null throws NullPointerException before any
     * request is made. The token and type go to the auth interceptor unchanged.
     */
    public static PersonalApiInterface getClient(final Activity context, Boolean isRiot, String _access_token, final int type, final Integer isMasterApi) {
        OkHttpClient okHttpClient = getOkHttpClient(context, _access_token, type, isMasterApi);

        // 0 selects the master service, 1 the user service, anything else the order service
        api = new Retrofit.Builder()
                .baseUrl(isMasterApi.intValue() == 0 ? BASE_URL_MASTER :
                        (isMasterApi.intValue() == 1 ? BASE_URL_USER :
                                (isMasterApi.intValue() == 2 ? BASE_URL_ORDER : BASE_URL_ORDER)))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }

    /**
     * Built exactly like the five-argument getClient, with the same selector for the base URL, so
     * equal arguments give equivalent proxies.
     */
    public static PersonalApiInterface getSolrSearchClient(final Activity context, Boolean isRiot, String _access_token, final int type, final Integer isMasterApi) {
        OkHttpClient okHttpClient = getOkHttpClient(context, _access_token, type, isMasterApi);

        api = new Retrofit.Builder()
                .baseUrl(isMasterApi.intValue() == 0 ? BASE_URL_MASTER :
                        (isMasterApi.intValue() == 1 ? BASE_URL_USER :
                                (isMasterApi.intValue() == 2 ? BASE_URL_ORDER : BASE_URL_ORDER)))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }

    /**
     * Reads the token stored under "x-access-token" once, when the client is built, so a token
     * saved later needs a new client. The interceptor uses USER_TYPE_TYPE and the user service
     * base URL.
     */
    public static PersonalApiInterface getUserClient(final Activity context) {
        OkHttpClient okHttpClient = getOkHttpClient(
                context,
                Utility.sh_Pref.getString("x-access-token", ""),
                PersonalBasicAuthIntereceptor.USER_TYPE_TYPE,
                0);

        api = new Retrofit.Builder()
                .baseUrl(BASE_URL_USER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }


    /**
     * Passes 1 as the selector to getOkHttpClient, but the base URL here is fixed to the promotion
     * service constant.
     */
    public static PersonalApiInterface getClientForPromo(final Activity context, String _access_token, final int type) {
        OkHttpClient okHttpClient = getOkHttpClient(context, _access_token, type, 1);

        api = new Retrofit.Builder()
                .baseUrl(COVID_BASE_URL_PROMO)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }


    public static PersonalApiInterface getClientForPayment(final Activity context) {
        // Reads the stored token the same way as getUserClient, with interceptor type 10 and the
        // payment service base URL.
        OkHttpClient okHttpClient = getOkHttpClient(context, Utility.sh_Pref.getString("x-access-token", ""), 10, 0);

        api = new Retrofit.Builder()
                .baseUrl(GATEWAY_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }

    /**
     * No converter factory is added, so methods used through this proxy must rely on Retrofit's
     * built-in body types such as OkHttp ResponseBody and RequestBody; a Gson-typed method fails
     * when Retrofit first builds it.
     */
    public static PersonalApiInterface getClientWithRawData(final Activity context, final Boolean isRiot, String _access_token, final int type, final Integer isMasterApi) {
        OkHttpClient okHttpClient = getOkHttpClient(context, _access_token, type, isMasterApi);

        api = new Retrofit.Builder()
                .baseUrl(isMasterApi.intValue() == 0 ? BASE_URL_MASTER :
                        (isMasterApi.intValue() == 1 ? BASE_URL_USER :
                                (isMasterApi.intValue() == 2 ? BASE_URL_ORDER : BASE_URL_ORDER)))
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }

    /**
     * Adds the auth interceptor on top of the shared TLS and timeout settings. The anonymous
     * subclass routes its connectivity check and both failure callbacks to the application, so
     * context.getApplication() must be a MyApplication or each callback throws ClassCastException.
     * With no listener registered, the failure events are dropped.
     */
    private static OkHttpClient getOkHttpClient(final Activity context, String _access_token, int type, Integer isMasterApi) {

        sContext = context;

        return getOkHttpClientBuilder()
                .addInterceptor(new PersonalBasicAuthIntereceptor(_access_token, type, context, true) {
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

                }).build();
    }


    /**
     * Targets BASE_TAX_URL with an interceptor built by the one-argument constructor with 0, so no
     * access token is supplied. Its callbacks forward to MyApplication the same way as in
     * getOkHttpClient.
     */
    public static PersonalApiInterface getClient(final Activity context, Integer urlType) {

        sContext = context;

        OkHttpClient okHttpClient = getOkHttpClientBuilder()
                .addInterceptor(new PersonalBasicAuthIntereceptor(0) {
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

                }).build();

        api = new Retrofit.Builder()
                .baseUrl(BASE_TAX_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }

    /**
     * Returns a fresh builder on each call, so interceptors one caller adds do not reach another
     * caller's client. OkHttp's sslSocketFactory(factory, trustManager) needs the X509TrustManager
     * passed explicitly, which is why it is taken from the factory here.
     */
    private static OkHttpClient.Builder getOkHttpClientBuilder() {

        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // If the platform returns anything other than exactly one X509TrustManager, this
            // IllegalStateException is not among the caught types and propagates to the caller.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(
                        "Unexpected default trust managers:"
                                + Arrays.toString(trustManagers));
            }
            // trustManager is X509TrustManager for ssl connection
            trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider use its default.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // sslSocketFactory is SSLSocketFactory for ssl connection
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // All three timeouts are three minutes instead of OkHttp's ten-second defaults, so each
        // phase of a stalled call can block for up to three minutes.
        client
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .sslSocketFactory(sslSocketFactory, trustManager);

        return client;
    }

    /**
     * Passes the caller's authorization string to an interceptor of type AVA_TAX_TYPE and targets
     * BASE_TAX_URL, so setBaseTaxUrl must have run first.
     */
    public static PersonalApiInterface getAvaTaxClient(final Activity context, final String authorization) {

        sContext = context;

        OkHttpClient okHttpClient = getOkHttpClientBuilder().addInterceptor(new PersonalBasicAuthIntereceptor(PersonalBasicAuthIntereceptor.AVA_TAX_TYPE, authorization) {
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

        }).build();

        api = new Retrofit.Builder()
                .baseUrl(BASE_TAX_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }


    /**
     * Replaces the shared Retrofit, which changes what the singleton's getApi builds from then on;
     * getClient(Activity) and getClientApi overwrite it again.
     */
    public static void setRetrofit(Retrofit retrofit) {
        PersonalApiClient.retrofit = retrofit;
    }

    /**
     * Always rebuilds retrofit for the master service and makes it the one getApi uses. Unlike
     * most factories, its client keeps OkHttp's default timeouts and TLS and has no auth
     * interceptor.
     */
    public static Retrofit getClientApi(final Activity context) {

        sContext = context;

        retrofit = null;

        try {
            // If encryption throws, the assignment is skipped and encrypt keeps its previous
            // value; the exception is only printed and the method continues.
            String key = com.mivavik.arcprint.shared.Utility.sh_Pref.getString("partnerId","");
            encrypt = Utility.encryptWithPublicKey(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
         * Interceptor that adds the JSON content type, device id and partner id headers
         * to every request
         * */
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // header() replaces any header of the same name already on the request.
                        // Preferences are read on every request, so device and partner ids saved
                        // after the client was built still apply. Passing the original method and
                        // body leaves the rest of the request unchanged.
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("Content-Type", "application/json")
                                .header("device_id", com.mivavik.arcprint.shared.Utility.sh_Pref.getString("deviceID",""))
                                .header("PartnerID",com.mivavik.arcprint.shared.Utility.sh_Pref.getString("partnerId",""))
                                .method(original.method(), original.body());

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                }
        );
        OkHttpClient client = clientBuilder.build();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_MASTER)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }


    /**
     * Retrofit requires a base URL ending in "/", so a missing slash is added: a value ending "v1"
     * becomes one ending "v1/". A null argument throws NullPointerException from endsWith. Only
     * clients built after this call see the new value.
     */
    public static void setBaseTaxUrl(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        BASE_TAX_URL = ServerUrl.of(baseUrl);
    }

    /**
     * Takes no Activity or token, so its client has OkHttp defaults and no interceptors, and it
     * targets the config service.
     */
    public static PersonalApiInterface getClientConfig() {


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        api = new Retrofit.Builder()
                .baseUrl(CONFIG_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(PersonalApiInterface.class);
        return api;
    }


    public static String x_access_token;

    /**
     * Set by getClientApi to the encrypted partner id read from preferences.
     */
    public static String encrypt;
    private static String deviceID;
    private static String partnerID;

    public static final String BASE_URL_MASTER = ServerUrl.of("https://api.company.example/microservice/master/");
    public static final String BASE_URL_USER = ServerUrl.of("https://api.company.example/microservice/user/");
    public static final String BASE_URL_ORDER = ServerUrl.of("https://api.company.example/microservice/order/");
    public static final String AUTH_BASE_URL = ServerUrl.of("https://api.company.example/microservice/auth/");
    public static final String SOLR_SEARCH_BASE_URL_MASTER = ServerUrl.of("https://api.company.example/microservice/master/");
    public static final String GATEWAY_BASE_URL = ServerUrl.of("https://api.company.example/microservice/payment/");
    /**
     * Hold 0, 1 and 2, the values that the isMasterApi selectors map to the master, user and order
     * base URLs.
     */
    public static Integer MASTER = 0;
    public static Integer USER = 1;
    public static Integer ORDER = 2;
    public static final String COVID_BASE_URL_PROMO = ServerUrl.of("https://api.company.example/microservice/promotion/");

    public static final String PARTNER_ID = "YOUR_PARTNER_ID";
    public static String BASE_TAX_URL = "";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, that is 10 MiB.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    public static final String CONFIG_BASE_URL = ServerUrl.of("https://api.company.example/microservice/config/");

    public static final String IMAGE_SERVER_PRE_FIX = "https://img.company.example/";
    /**
     * These suffixes differ only in their size segment: 256,256, 512,512, full and 1024,1024.
     */
    public static final String IMAGE_SERVER_SMALL_THUMBNAIL_SUFFIX = "/full/256,256/0/default.png";
    public static final String IMAGE_SERVER_MEDIUM_THUMBNAIL_SUFFIX = "/full/512,512/0/default.png";
    public static final String IMAGE_SERVER_FULL_SIZE_SUFFIX = "/full/full/0/default.png";
    public static final String IMAGE_SERVER_HD_SUFFIX = "/full/1024,1024/0/default.png";

}
