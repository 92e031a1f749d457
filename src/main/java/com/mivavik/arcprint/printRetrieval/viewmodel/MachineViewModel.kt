/*
 * Fetches the recent-machine list through the given ApiInterface and exposes it as LiveData that
 * moves from LOADING to SUCCESS or ERROR once the asynchronous call finishes.
 */
package com.mivavik.arcprint.printRetrieval.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivavik.arcprint.models.printRetrieval.response.RecentMachine
import com.mivavik.arcprint.printRetrieval.helper.Resource
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.services.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MachineViewModel : ViewModel() {

    fun callRecentMachineListApi(mpsClient: ApiInterface): LiveData<Resource<ArrayList<RecentMachine>>> {

        val resource: MutableLiveData<Resource<ArrayList<RecentMachine>>> = MutableLiveData()
        // Set before the request is queued, so an observer that attaches sees LOADING first.
        resource.value = Resource(Status.LOADING, null, "", "")
        // Retrofit on Android runs these callbacks on the main thread, which is where setting
        // value is allowed.
        mpsClient.getRecentMachines().enqueue(object : Callback<ArrayList<RecentMachine>> {
            override fun onFailure(call: Call<ArrayList<RecentMachine>>, t: Throwable) {
                resource.value = Resource(Status.ERROR, null, t.localizedMessage, "")
            }

            override fun onResponse(
                call: Call<ArrayList<RecentMachine>>,
                response: Response<ArrayList<RecentMachine>>
            ) {
                // A non-2xx reply becomes ERROR carrying the HTTP reason text; a 2xx reply with no
                // body still yields SUCCESS with null data.
                resource.value = if (response.isSuccessful) Resource(Status.SUCCESS, response.body(), "", "")
                else Resource(Status.ERROR, null, response.message(), "")
            }

        })
        // Returned at once, still holding LOADING until a callback replaces it.
        return resource
    }

}
