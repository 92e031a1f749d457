/*
 * Empty class with no fields or methods.
 */
package com.mivavik.arcprint.models;

public class ClsFeatureCategories {
}
