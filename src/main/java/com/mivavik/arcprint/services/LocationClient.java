package com.mivavik.arcprint.services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the Google Maps web services (geocode and places) behind LocationApi.
 */
public class LocationClient {

    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/";

    public static LocationApi getClient() {
        return new Retrofit.Builder()
                .baseUrl(ServerUrl.of(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LocationApi.class);
    }
}
