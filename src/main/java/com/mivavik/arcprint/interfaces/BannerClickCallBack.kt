package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.Banner

interface BannerClickCallBack {
    /**
     * banner is nullable, so implementers must guard before reading it.
     */
    fun onBannerClicked(banner: Banner?)
}
