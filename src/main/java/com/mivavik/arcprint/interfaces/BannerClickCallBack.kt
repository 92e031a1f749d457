package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.Banner

interface BannerClickCallBack {
    /**
     * Called with the banner that was tapped.
     */
    fun onBannerClicked(banner: Banner)
}
