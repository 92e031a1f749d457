/*
 * Formats phone numbers using US conventions.
 */
package com.mivavik.arcprint.shared;

import android.telephony.PhoneNumberUtils;

public class StringFormatUtil {

    public static String formatPhoneNumber(String phoneNo) {
        // Length counts characters, so an already dashed 12-character number is returned as given.
        if (phoneNo.length() != 10) {
            return phoneNo; //not a 10 digit no
        }
        return PhoneNumberUtils.formatNumber(phoneNo, "US");
    }
}
