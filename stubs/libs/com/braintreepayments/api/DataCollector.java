// Stand-in for Braintree Android v3 (not served): device data as JSON with a fresh session id and correlation id.
package com.braintreepayments.api;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DataCollector {
    public static void collectDeviceData(BraintreeFragment fragment, BraintreeResponseListener<String> listener) {
        JSONObject deviceData = new JSONObject();
        try {
            deviceData.put("device_session_id", UUID.randomUUID().toString().replace("-", ""));
            deviceData.put("correlation_id", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException ignored) {
            // put with a non-null name and a String value does not throw
        }
        listener.onResponse(deviceData.toString());
    }
}
