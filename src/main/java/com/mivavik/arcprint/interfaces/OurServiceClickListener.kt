package com.mivavik.arcprint.interfaces

interface OurServiceClickListener {
    /**
     * service is non-null; serviceName defaults to empty and url to null; both may be null.
     */
    fun onServiceClicked(
        service: String,
        serviceName: String? = "",
        url: String? = null
    )
}
