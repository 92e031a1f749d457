/*
 * Gson target whose "result" array fills bannerList, which stays null when the key is absent.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

class BannerResponse {
    @SerializedName("result")
    var bannerList: MutableList<Banner>? = null
}
