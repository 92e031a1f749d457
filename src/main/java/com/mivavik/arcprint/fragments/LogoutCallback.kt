package com.mivavik.arcprint.fragments

import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.shared.Utility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogoutCallback internal constructor(
    private val fragment: PersonalInfoFragment
) : Callback<MyResponse> {

    override fun onResponse(call: Call<MyResponse>, response: Response<MyResponse>) {
        // Success needs HTTP 200 and a body whose own status code is also 200; any other response
        // only hides the progress indicator.
        if (response.body() != null && response.code() == 200) {
            val status_code = response.body()!!._status_code
            if (status_code != null && status_code == 200) {
                fragment.onLogOutSuccess()
            } else {
                Utility.hideProgress()
            }
        } else {
            Utility.hideProgress()
        }
    }

    override fun onFailure(call: Call<MyResponse>, t: Throwable) {
        // Only the progress indicator is hidden here.
        Utility.hideProgress()
    }
}
