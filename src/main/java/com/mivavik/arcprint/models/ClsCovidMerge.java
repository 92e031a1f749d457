package com.mivavik.arcprint.models;

/**
 * Reply of the cart merge; only its HTTP code is read.
 */
public class ClsCovidMerge {
}
