package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.welcomePromo.WelcomeItem

interface WelcomeGraphicsCallBack {
    /**
     * welcomeItem is nullable; the skip and hide callbacks default to no-ops.
     */
    fun onWelcomeActions(action: Int, welcomeItem: WelcomeItem?)
    fun skipForNowWelcome() {}
    fun doNotShowMeAgain() {}
}
