package com.mivavik.arcprint.services;

import okhttp3.HttpUrl;

/**
 * Maps a base URL of the app to the same path on the server named by the system property
 * "arcprint.server" (e.g. "http://127.0.0.1:8089/"); with the property unset the URL stands.
 */
public final class ServerUrl {

    private ServerUrl() {
    }

    public static String of(String url) {
        String server = System.getProperty("arcprint.server");
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        if (server == null || server.isEmpty() || base == null) {
            return url;
        }
        return HttpUrl.get(server).newBuilder().encodedPath(base.encodedPath()).build().toString();
    }
}
