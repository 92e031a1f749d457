/*
 * Declares an empty class with no fields or methods.
 */
package com.mivavik.arcprint.models;

public class ClsUserData {
}
