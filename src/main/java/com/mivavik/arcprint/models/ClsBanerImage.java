/*
 * Banner list reply in which each "result" entry becomes a ClsBannerImgResult.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsBanerImage {
    public List<ClsBannerImgResult> result;
}
