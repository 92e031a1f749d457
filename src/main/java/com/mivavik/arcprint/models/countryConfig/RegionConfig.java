/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.mivavik.arcprint.models.countryConfig;

public class RegionConfig{
}
