/*
 * OkHttp interceptor that sets an API-key header and a JSON Content-Type on every request before
 * passing it on.
 */
package com.mivavik.arcprint.services;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IssueHeader implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request ocRequest = null;
        try {
            // header() replaces any existing value, so these two headers always win over ones set
            // earlier.
            ocRequest = originalRequest.newBuilder()
                    .header("X-Redmine-API-Key", "YOUR_REDMINE_API_KEY")
                    .header("Content-Type", "application/json")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building the request threw, ocRequest is still null when it reaches proceed.
        return chain.proceed(ocRequest);
    }
}
