package com.mivavik.arcprint.services;

import com.mivavik.arcprint.models.address.CurrentAddress;

/**
 * Answer of LocationHelper.getCurrentLocation: the device's address, or no location (no permission, or no fix).
 */
public interface GetLocationCallback {
    void getLocation(CurrentAddress mCurrentAddress);

    void permissionFailed();
}
