/*
 * Declares no members, so any JSON mapped onto it keeps nothing.
 */
package com.mivavik.arcprint.models.covidBannerImage;

public class ClsCovidBannerImg {
}
