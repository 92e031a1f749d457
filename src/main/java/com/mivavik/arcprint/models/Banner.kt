/*
 * A promotional banner mapped from JSON by Gson, and sorting a list of banners orders them by
 * ascending Sequence.
 */
package com.mivavik.arcprint.models

import com.mivavik.arcprint.models.welcomePromo.RedirectInstruction
import com.google.gson.annotations.SerializedName

class Banner : Comparable<Banner> {
    @SerializedName("RedirectInstruction")
    val redirectInstruction: RedirectInstruction? = null

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("BannerUrl")
    var bannerUrl: String = ""

    @SerializedName("URL")
    var url: String = ""

    @SerializedName("Title")
    var title: String = ""

    @SerializedName("RedirectTo")
    var redirectTo: String = ""

    /**
     * This defaults to -1 when Sequence is absent, so such banners sort before any banner with a
     * sequence of 0 or more.
     */
    @SerializedName("Sequence")
    var sequence: Int = -1

    override fun compareTo(other: Banner): Int {
        return this.sequence.compareTo(other.sequence)
    }
}
