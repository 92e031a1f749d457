/*
 * Empty class with no fields or methods.
 */
package com.mivavik.arcprint.models.categoryGet;

public class DesignCatItem {
}
