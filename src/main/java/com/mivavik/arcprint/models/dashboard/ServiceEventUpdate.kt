/*
 * Sends requests for the signed-in user's services, profile, cart count, favourite locations,
 * delivery addresses and region configuration, then applies the replies to local storage and the
 * hosting activity. Most request methods build a Retrofit Call and hand it to NetworkApiCall with
 * this object as the callback and a numeric key. onSuccess switches on that key to decide how to
 * read the body and what to store. Some flows chain: updateProfileCompanyName fetches the profile
 * with the company name as the optional object, its 48 reply calls updateProfile, and that
 * method's 32 reply saves the user. Region changes also have a suspend path, updateRegion, which
 * wraps a Retrofit callback in a coroutine so that checkGuestAndLoggedInUserRegion can wait for it
 * before notifying its listener.
 */
package com.mivavik.arcprint.models.dashboard

import android.app.Activity
import android.content.Context
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.fragments.DashboardFragment
import com.mivavik.arcprint.isNotNull
import com.mivavik.arcprint.models.ClsAddDeliveryIn
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo
import com.mivavik.arcprint.models.ClsFavorite
import com.mivavik.arcprint.models.ClsUserProfileResponse
import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.models.User
import com.mivavik.arcprint.models.cartCount.ClsCartCount
import com.mivavik.arcprint.models.countryConfig.RegionConfiResponse
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.models.userservice.OurService
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.ConvertUtil
import com.mivavik.arcprint.utils.ServiceShortcutUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The activity may be null. Branches that need it are wrapped in activity?.let and are skipped
 * when it is null, while others fall back to MainActivity.mcontext.
 */
class ServiceEventUpdate(val activity:Activity?):NetworkCallBack{

    /**
     * Called by checkGuestAndLoggedInUserRegion once the stored region matches the previous one or
     * has been refetched.
     */
    interface ServiceEventListener {
        fun onEventSuccess()
    }

    companion object{
        fun newInstance(activity:Activity?):ServiceEventUpdate{
            return ServiceEventUpdate(activity)
        }
    }

    fun fetchServiceList(){
            // The client is built inside an IO coroutine so the token lookup and client setup stay
            // off the caller's thread; the reply is handled in the 33 branch of onSuccess.
            CoroutineScope(Dispatchers.IO).launch {
                val call =
                    PersonalApiClient.getClient(
                        activity,
                        false,
                        Utility.getUserAccessToken(activity),
                        PersonalBasicAuthIntereceptor.SERVICE_TYPE,
                        PersonalApiClient.USER
                    )
                        .getUserServices()
                // No optional object is passed, because branch 33 reads everything it needs from
                // the response body.
                NetworkApiCall.newInstance(this@ServiceEventUpdate, null).enqueue(call, 33)
            }
    }

    /**
     * Guests are skipped. The slug is sent as a JSON body of the form {"slug": slug}, and the
     * reply goes to branch 34, which also rebuilds shortcuts and MainActivity's service list.
     */
    fun postServiceClicked(slug:String){
        if(!Utility.isUserLoggedIn(activity)) return
        CoroutineScope(Dispatchers.IO).launch {
            val serviceClicked = JsonObject().apply {
                addProperty("slug",slug)
            }
            val call =
                PersonalApiClient.getClient(activity,false, Utility.getUserAccessToken(activity),PersonalBasicAuthIntereceptor.SERVICE_TYPE, PersonalApiClient.USER)
                    .getUserServices(serviceClicked)
            NetworkApiCall.newInstance(this@ServiceEventUpdate).enqueue(call,34)
        }
    }

    /**
     * Runs only for a logged-in user; branch 25 saves the returned profile.
     */
    fun updateProfileInfo() {
        if(Utility.isUserLoggedIn(activity)) {
            val call: Call<ClsUserProfileResponse> =
                PersonalApiClient.getUserClient(activity).getUserProfile()

            NetworkApiCall.newInstance(this)
                .enqueue(call, 25)
        }
    }

    /**
     * Refetches the profile only when a logged-in user has a stored id of zero or less, for
     * example 0 after a partial login.
     */
    fun updateProfileIfUserIdMissing(){
        if(Utility.isUserLoggedIn(activity) && Utility.getUserId(activity)<=0) {
            updateProfileInfo()
        }
    }

    fun updateCartCount(){
        // With a null activity no request is made. The reply goes to branch 37, which updates the
        // badge only on MainActivity.
        activity?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val call: Call<ClsCartCount> = PersonalApiClient
                    .getClient(activity, false, Utility.getUserAccessToken(activity), 7, PersonalApiClient.USER)
                    .getCartCount()

                NetworkApiCall.newInstance(this@ServiceEventUpdate).enqueue(
                    call,
                    37
                )
            }
        }
    }

    fun updateFavouriteLocation(){
        // All three conditions must hold: a non-null token, the is_user preference equal to "Yes",
        // and an empty favourites list. An already-filled list therefore blocks a refetch.
        if(Utility.getUserAccessToken(activity).isNotNull() && Utility.sh_Pref.getString("is_user", "") == "Yes" && AdapterCollections.favoriteList.size==0) {
            CoroutineScope(Dispatchers.IO).launch {
                val call: Call<ClsFavorite> = ApiClient.getClient(MainActivity.mcontext).getFavoriteLocations()
                NetworkApiCall.newInstance(this@ServiceEventUpdate).enqueue(
                    call,
                    38
                )
            }
        }
    }

    fun updateAddress(clsDeliveryAddressInfo: ClsDeliveryAddressInfo.Result){
        val clsAddDeliveryIn: ClsAddDeliveryIn =
            ConvertUtil.getInstance().clsDeliveryAddressInfoToClsAddDeliveryIn(clsDeliveryAddressInfo)
        val call: Call<MyResponse> =
            PersonalApiClient.getUserClient(MainActivity.mcontext)
                .updateDeliveryAddress(clsAddDeliveryIn)
        NetworkApiCall.newInstance(this@ServiceEventUpdate,clsAddDeliveryIn)
            .enqueue(call, 19)
    }

    fun updateProfileCompanyName(companyName:String){
        //Fetch the user profile, set the company name on it and then call the user profile update API
        if(Utility.isUserLoggedIn(activity)) {
            val call: Call<ClsUserProfileResponse> =
                PersonalApiClient.getUserClient(activity).getUserProfile()

            // companyName travels as the optional object so that branch 48 can set it on the
            // fetched user before sending the update.
            NetworkApiCall.newInstance(this,companyName)
                .enqueue(call, 48)
        }
    }

    /**
     * Called only from branch 48; its reply, branch 32, saves the updated user locally.
     */
    private fun updateProfile(user: User){
        val call: Call<ClsUserProfileResponse> =
            PersonalApiClient.getUserClient(activity).updateUserProfile(ConvertUtil.getInstance().convertUserObjectToUserUpdateJson(user))
        NetworkApiCall.newInstance(this).enqueue(call, 32)
    }

    //Update Region Specific Configurations
    fun updateRegionConfig(regionId: Int){
        // Branch 49 stores the config, sets the region strings, clears the initial-launch flag and
        // ends the dashboard's region fetching.
        val call: Call<RegionConfiResponse> = PersonalApiClient.getClientConfig().getRegionConfig(regionId)
        NetworkApiCall.newInstance(this@ServiceEventUpdate).enqueue(call, 49)
    }

    fun updateRegionConfigResult(
        context: Context, regionId: Int
    ){
        // GlobalScope ties the fetch to no caller lifecycle. The region string that updateRegion
        // returns is discarded.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                updateRegion(context, regionId)
            } catch (e: Exception) {
                // A failed fetch leaves the stored region as it was.
            }
        }
    }

    fun updateRegionConfigObject(regionId: Int) {
        val call: Call<RegionConfiResponse> = PersonalApiClient.getClientConfig().getRegionConfig(regionId)
        // Branch 54 stores only the config data and leaves the region strings and initial-launch
        // flag as they were.
        NetworkApiCall.newInstance(this@ServiceEventUpdate).enqueue(call, 54)
    }


    fun updateAddressList(){
        // Branch 2 replaces the cached address list and writes the addresses to the local DB.
        val call: Call<ClsDeliveryAddressInfo> =
            PersonalApiClient.getUserClient(activity).getDeliveryAddress()
        NetworkApiCall.newInstance(this@ServiceEventUpdate).enqueue(
            call,
            2
        )
    }


    /**
     * Every branch checks for HTTP 200 before reading the body. A key with no branch does nothing.
     */
    override fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
        when (apiCallType) {
            32 -> {
                // Branches 32 and 25 are handled the same way: the profile result is saved with
                // false as the third argument.
                if (response.body() != null && response.code() == 200) {
                    var clsUserProfileResponse: ClsUserProfileResponse = response.body() as ClsUserProfileResponse
                    Utility.saveUser(activity?.applicationContext, clsUserProfileResponse.result,false)
                }
            }

            25 -> {
                if (response.body() != null && response.code() == 200) {
                    var clsUserProfileResponse: ClsUserProfileResponse = response.body() as ClsUserProfileResponse
                    Utility.saveUser(activity?.applicationContext, clsUserProfileResponse.result,false)
                }
            }
            49 -> {
                if (response.body() != null && response.code() == 200) {
                    val result: RegionConfigResult = (response.body() as RegionConfiResponse).result
                    Utility.setConfigData(MainActivity.mcontext, result)
                    // The region comes only from the country name. For example, "India" gives
                    // "en-in", and any other name gives "en-us".
                    val region: String =
                        if (result.countryName == "India") "en-in" else "en-us"
                    // The initial-launch flag is cleared before the region is written, and the
                    // dashboard is told to stop fetching only after both region values are stored.
                    Utility.setInitialLaunch(MainActivity.mcontext, false)
                    Utility.setRegion(MainActivity.mcontext, region)
                    Utility.setCurrentRegion(MainActivity.mcontext, region)
                    DashboardFragment.endRegionFetching()
                }
            }
            48 -> {
                if (response.body() != null && response.code() == 200) {
                    var clsUserProfileResponse: ClsUserProfileResponse = response.body() as ClsUserProfileResponse
                    val user: User = clsUserProfileResponse.result
                    // This cast relies on updateProfileCompanyName having passed a String as the
                    // optional object.
                    user.CompanyName = optionalObjects as String
                    updateProfile(user)
                }
            }
            54 -> {
                if (response.body() != null && response.code() == 200) {
                    val result: RegionConfigResult = (response.body() as RegionConfiResponse).result
                    Utility.setConfigData(MainActivity.mcontext, result)
                }
            }
            37 -> {
                // A null body, result or count leaves the badge unchanged, as does any activity
                // other than MainActivity.
                if (response.isSuccessful && response.code() == 200) {
                    var cartCount = (response.body() as ClsCartCount?)?.result?.count
                    if(activity is MainActivity && cartCount!=null)
                        activity.updateCartCount(cartCount)
                }
            }
            38->{
                if (response.body() != null && response.code() == 200) {
                    // The list is replaced by whatever the result holds.
                    AdapterCollections.favoriteList = (response.body() as ClsFavorite?)?.result
                }
                else{
                    // A reply without a body, or with a code other than 200, empties the cached
                    // favourites. That allows updateFavouriteLocation to request them again later.
                    AdapterCollections.favoriteList.clear()
                }
            }
            // Only a 200 response with a body is applied locally. The local DB row and cached address
            // are built from the ClsAddDeliveryIn that updateAddress passed as the optional
            // object, so this branch depends on that object being set.
            19 -> {
                if (response.body() != null && response.code() == 200) {
                    val addressInfo: AddressInfo = ConvertUtil.getInstance().clsAddDeliveryInToAddressInfo(optionalObjects as ClsAddDeliveryIn)
                    ArcDbUtil.getInstance(MainActivity.mcontext).updateAddressInfo(addressInfo)
                    CommonUtils.getInstance().updateLocalAddress(addressInfo)
                }
            }
            2 -> {
                if (response.body() != null && response.code() == 200) {
                    // Two checks apply: the HTTP code and the body's own _status_code must both be
                    // 200. An empty or null result leaves the existing cached list and DB rows
                    // untouched.
                    if ((response.body() as ClsDeliveryAddressInfo)._status_code == 200) {
                        val result = (response.body() as ClsDeliveryAddressInfo).result
                        if (result?.isNotEmpty() == true) {
                            AdapterCollections.addresslist = result
                            activity?.let { ArcDbUtil.getInstance(it).insertLocationDataToDB(result) }
                        }
                    }
                }
            }
            33 -> {
                if (response.isSuccessful() && response.code() == 200) {
                    response.let{
                        activity?.let{ activity ->
                            val clsService: OurService = response.body() as OurService? ?: return
                            val temp = ArrayList<UserService>()
                            clsService.result?.let {
                                for(tempService in it){
                                    // A missing sequence is stored as 0. The redirect URL is taken
                                    // from redirectinstruction when that is present.
                                    val userService = UserService(tempService.sequence?:0,
                                        tempService.servicename,
                                        tempService.description,
                                        tempService.slug,
                                        tempService.redirectto,
                                        tempService.redirectinstruction?.url)
                                    temp.add(userService)
                                }
                                ArcDbUtil.getInstance(activity).insertUserServices(temp)
                                if(activity is MainActivity) {
                                    // Shortcuts are built from every service in the DB after the
                                    // insert, not only from the ones just received.
                                    ServiceShortcutUtils.createShortcut(MainActivity.mcontext, activity, ArcDbUtil.getInstance(activity).fetchAllServices()
                                    )
                                }
                            }
                        }
                    }
                }
            }
            34 -> {
                if (response.isSuccessful() && response.code() == 200) {
                    response.let {
                        activity?.let { activity ->
                            val clsService: OurService = response.body() as OurService? ?: return
                            clsService.result?.let {
                                val temp = ArrayList<UserService>()
                                for (tempService in it) {
                                    val userService = UserService(
                                        tempService.sequence ?: 0,
                                        tempService.servicename,
                                        tempService.description,
                                        tempService.slug,
                                        tempService.redirectto,
                                        tempService.redirectinstruction?.url
                                    )
                                    temp.add(userService)
                                }
                                ArcDbUtil.getInstance(activity).insertUserServices(temp)
                                // Unlike branch 33, shortcuts here are built from the services
                                // just received. MainActivity's list is then refreshed from the
                                // DB.
                                ServiceShortcutUtils.createShortcut(MainActivity.mcontext,this.activity,temp)

                                if(activity is MainActivity)
                                    activity.updateServiceList(ArcDbUtil.getInstance(activity).fetchAllServices())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resumes with whatever Utility.getRegion(context) returns after the reply. That is the new
     * region after a 200 reply with a body, and the previously stored one otherwise. A network
     * failure resumes with the throwable instead, so the caller must catch it.
     */
    suspend fun updateRegion(context: Context, newRegionCode: Int): String? {
        return suspendCancellableCoroutine { continuation ->
            PersonalApiClient.getClientConfig().getRegionConfig(newRegionCode)
                .enqueue(object : Callback<RegionConfiResponse> {
                    override fun onResponse(
                        call: Call<RegionConfiResponse>,
                        response: Response<RegionConfiResponse>
                    ) {
                        // The config, initial-launch flag and region are written in the same order
                        // as branch 49, but DashboardFragment is not notified here.
                        if (response.body() != null && response.code() == 200) {
                            val result: RegionConfigResult =
                                (response.body() as RegionConfiResponse).result
                            Utility.setConfigData(MainActivity.mcontext, result)
                            val region: String =
                                if (result.countryName == "India") "en-in" else "en-us"
                            Utility.setInitialLaunch(MainActivity.mcontext, false)
                            Utility.setRegion(MainActivity.mcontext, region)
                            Utility.setCurrentRegion(MainActivity.mcontext, region)
                        }
                        // Resume is called even on a non-200 reply, so the suspended caller always
                        // continues.
                        continuation.resume(
                            Utility.getRegion(context)
                        )
                    }

                    override fun onFailure(call: Call<RegionConfiResponse>, t: Throwable) {
                        continuation.resumeWithException(t) // Resume with the exception
                    }
                })
        }
    }

    /**
     * Nothing happens, and the listener is never called, when no config data has been stored yet.
     */
    fun checkGuestAndLoggedInUserRegion(
        context: Context, prevRegion: Int,
        serviceEventListener: ServiceEventListener
    ) {
        if (Utility.getConfigResultData(context) != null) {
            if (prevRegion != Utility.getConfigResultData(context).regionID
            ) {
                // Only two codes are requested: a prevRegion of 2 gives 2, and any other value,
                // for example 3, gives 1.
                val newRegionCode: Int = if (prevRegion == 2) 2 else 1
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        updateRegion(context, newRegionCode)
                    } catch (e: Exception) {
                        // On failure the coroutine returns early, so the listener is not called.
                        return@launch
                    }
                    // The listener is invoked on the main dispatcher because it runs after IO
                    // work.
                    withContext(Dispatchers.Main) {
                            serviceEventListener.onEventSuccess()
                    }
                }
            } else {
                // When the regions already match, the listener is called right away on the
                // caller's thread.
                serviceEventListener.onEventSuccess()
            }
        }
    }
}
