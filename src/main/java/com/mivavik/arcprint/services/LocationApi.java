/*
 * Retrofit service for location lookups: reverse geocoding from a "lat,lng" string, place
 * autocomplete from typed text, and place details by id. Each lookup passes the API key as a query
 * parameter, and the first two share the ClsLocationDetails response model. postIssue posts an
 * issue body to issues.json on the same base URL.
 */
package com.mivavik.arcprint.services;

import com.mivavik.arcprint.models.ClsIssueIn;
import com.mivavik.arcprint.models.ClsLocationDetails;
import com.mivavik.arcprint.models.ClsPlaceDetails;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface  LocationApi {
    @GET("geocode/json")
    Call<ClsLocationDetails> getLocation(
            @Query("latlng") String latlng,
            @Query("key") String key
    );

    @GET("place/autocomplete/json")
    Call<ClsLocationDetails> searchLocation(
            @Query("input") String input,
            @Query("key") String key
    );

    @GET("place/details/json")
    Call<ClsPlaceDetails> getLocationDetails(
            @Query("placeid") String place_id,
            @Query("key") String key
    );

    /**
     * The reply is parsed into a generic Object, so no response model is bound.
     */
    @POST("issues.json")
    Call<Object> postIssue(@Body ClsIssueIn clsIssueIn);
}
