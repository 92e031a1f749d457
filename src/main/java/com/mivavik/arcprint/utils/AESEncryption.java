package com.mivavik.arcprint.utils;

/**
 * Holds the key name that PaymentChooseFragment asks for. The merchant values it passes are kept
 * hidden in this repository: no decoder for them is written here, so decryptString gives null and
 * the caller's payment start fails as without those values.
 */
public class AESEncryption {

    private final String key;

    private AESEncryption(String key) {
        this.key = key;
    }

    public static AESEncryption getInstance(String key) {
        return new AESEncryption(key);
    }

    public String decryptString(String encrypted) {
        return null;
    }
}
