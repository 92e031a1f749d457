package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.welcomePromo.WelcomeItem

interface WelcomeGraphicsCallBack {
    /**
     * welcomeItem is the page acted on; the skip and hide callbacks default to no-ops.
     */
    fun onWelcomeActions(action: Int, welcomeItem: WelcomeItem)
    fun skipForNowWelcome() {}
    fun doNotShowMeAgain() {}
}
