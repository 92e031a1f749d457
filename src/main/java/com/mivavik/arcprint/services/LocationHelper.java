/*
 * Checks the location permission, asks the fused provider for one high-accuracy fix, then
 * reverse-geocodes that fix on a worker thread and hands the result back on the main thread. A
 * refused permission, a null fix and a failed task all end in permissionFailed, so the caller
 * cannot tell these cases apart. getAddress does the blocking Geocoder lookup, which is why it
 * runs off the listener's thread. orEmpty turns each missing address part into an empty string.
 */
package com.mivavik.arcprint.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.mivavik.arcprint.models.address.CurrentAddress;

import java.util.List;

/**
 * Takes the device's current fix from the fused provider and reverse-geocodes it to a
 * CurrentAddress, answered on the main thread; with no permission, or no fix to be had,
 * the callback hears permissionFailed.
 */
public class LocationHelper {

    public void getCurrentLocation(Context context, GetLocationCallback callback) {
        // Either fine or coarse permission is enough; only when both are missing does it answer at
        // once, before the provider is touched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.permissionFailed();
            return;
        }
        LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        // The success listener runs on the main thread and
                        // Geocoder.getFromLocation blocks, so the lookup moves to a new thread;
                        // the Handler posts the result back so the callback can touch views.
                        new Thread(() -> {
                            CurrentAddress currentAddress = getAddress(context, location);
                            new Handler(Looper.getMainLooper()).post(() -> callback.getLocation(currentAddress));
                        }).start();
                    } else {
                        // Permission is granted here but there is no fix, yet it is reported the
                        // same way as a missing permission.
                        callback.permissionFailed();
                    }
                })
                .addOnFailureListener(e -> callback.permissionFailed());
    }

    /**
     * The coordinates are always set; the address fields stay empty when the geocoder finds nothing.
     */
    private CurrentAddress getAddress(Context context, Location location) {
        CurrentAddress currentAddress = new CurrentAddress();
        // The coordinates are set before the lookup, so they survive if the geocoder throws or
        // finds nothing.
        currentAddress.setLatitude(location.getLatitude());
        currentAddress.setLongitude(location.getLongitude());
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // The street falls back to the feature name when there is no thoroughfare, and the
                // house number is put in front only when a street exists: "12" and "High Street"
                // give "12 High Street", while a number alone is dropped.
                String street = address.getThoroughfare() == null ? address.getFeatureName() : address.getThoroughfare();
                if (address.getSubThoroughfare() != null && street != null) {
                    street = address.getSubThoroughfare() + " " + street;
                }
                currentAddress.setAddress(orEmpty(street));
                currentAddress.setTown(orEmpty(address.getSubLocality()));
                currentAddress.setCity(orEmpty(address.getLocality()));
                currentAddress.setState(orEmpty(address.getAdminArea()));
                currentAddress.setZipcode(orEmpty(address.getPostalCode()));
                currentAddress.setCountry(orEmpty(address.getCountryName()));
            }
        } catch (Exception e) {
            // Any geocoder exception is swallowed, so the callback still gets a CurrentAddress
            // carrying at least the coordinates.
            e.printStackTrace();
        }
        return currentAddress;
    }

    /**
     * Keeps every address field non-null, so callers can display them without null checks.
     */
    private String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
