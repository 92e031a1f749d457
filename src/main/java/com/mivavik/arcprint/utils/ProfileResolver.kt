/*
 * Keeps the signed-in user's profile complete and stored on the device. Each network helper wraps
 * a Retrofit enqueue in suspendCancellableCoroutine, so the callback's resume or
 * resumeWithException becomes the suspend function's return value or thrown error.
 * checkForProfileDetail fetches the profile. If a required field is empty, it chains an address
 * lookup and a profile update, taking the missing details from a delivery address.
 * saveUserProfileData copies login data into shared preferences and, after login or sign-up, loads
 * the region config. State is shared through shared preferences, AdapterCollections.addresslist
 * and the ArcDbUtil database.
 */
package com.mivavik.arcprint.utils

import android.app.Activity
import android.content.Context
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo
import com.mivavik.arcprint.models.ClsLoginUser
import com.mivavik.arcprint.models.ClsUserProfileResponse
import com.mivavik.arcprint.models.User
import com.mivavik.arcprint.models.countryConfig.RegionConfiResponse
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.Utility
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ProfileResolver(private val activity: Activity) {

    //region [ Auth ]
    /**
     * All active user accounts must have all the following details available - phone, address, first & last name.
     **/
    suspend fun checkForProfileDetail() : Boolean {

        // A profile that cannot be fetched counts as nothing patched; the callers run on
        // GlobalScope, where a thrown failure would end the app.
        val user = try { fetchUserProfileData() } catch (e: Exception) { e.printStackTrace(); return false }

        val firstName = user.FirstName
        val lastName = user.LastName
        val phoneNumber = user.Phone
        val address = user.Address

        // If any one of the four fields is null or empty, the profile is patched; for example, an
        // empty FirstName alone is enough. The result is true only when the update request returns
        // HTTP 200. A complete profile, or no usable address, gives false.
        return if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty() || phoneNumber.isNullOrEmpty() || address.isNullOrEmpty()) {
            // Unlike the profile fetch above, a transport failure here or in the update call is
            // thrown to the caller.
            val profileAddaddress =
                fetchUserProfileAddressFromAddressList()
            if (profileAddaddress != null) {
                // The replacement user is built only from the chosen delivery address, after it is
                // converted to address info.
                val dummyUser = ConvertUtil.getInstance().createUserObject(
                    ConvertUtil.getInstance()
                        .clsDeliveryAddressInfoResultToAddressInfo(profileAddaddress),
                )
                updateUserProfileData(dummyUser)
            } else {
                false
            }

        } else {
            false
        };
    }

    /**
     * Returns true once the preference writes are queued and, when isFromLoginSignUp is set, the
     * region lookup has finished. The region result is discarded, and a region transport failure
     * is thrown instead.
     */
    suspend fun saveUserProfileData(context: Context, loginUser: ClsLoginUser,isFromLoginSignUp:Boolean): Boolean {

        val userData = loginUser.userData.user
        val sharedPreference = Utility.getSharedPreference(activity)

        // The token and the social-login flag go through the activity's preferences, while the
        // profile fields below go through the passed context.
        sharedPreference.edit().putString(Utility.USER_ACCESS_TOKEN, loginUser.token).apply()
        sharedPreference.edit().putBoolean(Utility.USER_SOCIAL_LOGIN, loginUser.socialLogin).apply()

        // This trim drops every leading and trailing char whose code is at or below a space, which
        // covers control characters too. A null name is stored as an empty string.
        val firstname = userData.FirstName?.trim { it <= ' ' } ?: ""
        val middlename = userData.MiddleName?.trim { it <= ' ' } ?: ""
        val lastname = userData.LastName?.trim { it <= ' ' } ?: ""
        // The middle name is left out, and an empty part leaves a stray space; for example, "Ann"
        // and "" give "Ann ".
        val fullname = "$firstname $lastname"

        Utility.getSharedPreference(context).edit().putString(Utility.USER_NAME, fullname).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.USER_FIRST_NAME, firstname).apply()
        Utility.getSharedPreference(context).edit().putString(Utility.USER_MIDDLE_NAME, middlename).apply()
        Utility.getSharedPreference(context).edit().putString(Utility.USER_LAST_NAME, lastname).apply()
        Utility.setUserAddress(context,userData.Address)
        Utility.getSharedPreference(context).edit().putString(Utility.USER_EMAIL, userData.Email).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.USER_ACCOUNTNO, userData.AccountNo).apply();
        Utility.setUserPhone(context,userData.Phone)
        Utility.getSharedPreference(context).edit().putString(Utility.USER_COMPANY_NAME, userData.CompanyName).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.CITY, userData.City).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.STATE_NAME, userData.StateName).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.STATE_CODE, userData.StateCode).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.COUNTRY_NAME, userData.CountryName).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.COUNTRY_CODE, userData.CountryCode).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.ZIP_CODE, userData.ZipCode).apply();
        Utility.getSharedPreference(context).edit().putInt(Utility.USER_ID, userData.UserID).apply();
        Utility.getSharedPreference(context).edit().putString(Utility.PROFILE_IMAGE_URL, userData.ProfileImageURL).apply();
        // Sets a string marker rather than a boolean, so readers must compare it against "Yes".
        Utility.getSharedPreference(context).edit().putString(Utility.IS_USER, "Yes").apply()

        if(isFromLoginSignUp){
            val userCountryId=userData.RegionID
            updateRegion(context,userCountryId)
        }

        return true
    }

    /**
     * Resumes with whatever Utility.getRegion(context) returns after the callback. On a non-200 or
     * empty response nothing is written, so the previously stored region comes back.
     */
    private suspend fun updateRegion(context: Context, newRegionCode: Int):String  = suspendCancellableCoroutine{continuation->
        val call: Call<RegionConfiResponse> = PersonalApiClient.getClientConfig().getRegionConfig(newRegionCode)
        call.enqueue(object : Callback<RegionConfiResponse?> {
            override fun onResponse(call: Call<RegionConfiResponse?>, response: Response<RegionConfiResponse?>) {
                if (response.body() != null && response.code() == 200) {
                    val clsRegconfiResult = response.body()!!.result
                    // The config and the region flags are written through MainActivity.mcontext
                    // rather than the context parameter.
                    Utility.setConfigData(MainActivity.mcontext, clsRegconfiResult)
                    // Only an exact "India" match selects "en-in"; any other country name,
                    // including "india", gives "en-us".
                    val currentRegion = if (clsRegconfiResult.countryName == "India") {
                        "en-in"
                    } else {
                        "en-us"
                    }
                    Utility.setInitialLaunch(MainActivity.mcontext, false)
                    Utility.setRegion(MainActivity.mcontext, currentRegion)
                    Utility.setCurrentRegion(MainActivity.mcontext, currentRegion)
                }
                continuation.resume(Utility.getRegion(context))
            }

            override fun onFailure(call: Call<RegionConfiResponse?>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

    //endregion

    //region [ API Requests ]

    /**
     * Fetches the user's profile and saves it locally.
     **/
    private suspend fun fetchUserProfileData(): User = suspendCancellableCoroutine { continuation ->
        val call: Call<ClsUserProfileResponse> = PersonalApiClient.getUserClient(activity).getUserProfile()
        call.enqueue(object : Callback<ClsUserProfileResponse?> {
            override fun onResponse(call: Call<ClsUserProfileResponse?>, response: Response<ClsUserProfileResponse?>) {
                // Success needs both a non-null body and exactly code 200, so another 2xx code
                // such as 201 is treated as an error.
                if (response.body() != null && response.code() == 200) {
                    val user = response.body()!!.result
                    // The user is stored locally before resuming, so the caller sees the saved
                    // copy when the suspend call returns.
                    Utility.saveUser(activity, user, false)
                    continuation.resume(user)
                } else {
                    // This exception is caught in checkForProfileDetail, which then returns false.
                    continuation.resumeWithException(IllegalStateException("Profile request returned HTTP ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<ClsUserProfileResponse?>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

    /**
     * Returns the default delivery address (or the first one) and caches the address list.
     **/
    private suspend fun fetchUserProfileAddressFromAddressList(): ClsDeliveryAddressInfo.Result? = suspendCancellableCoroutine { continuation ->
        val getDeliveryAddressCall: Call<ClsDeliveryAddressInfo?>? = PersonalApiClient.getUserClient( activity).getDeliveryAddress()
        // A null call throws here inside the coroutine block, so it surfaces from the suspend call
        // as an exception.
        getDeliveryAddressCall!!.enqueue(object : Callback<ClsDeliveryAddressInfo?> {
                override fun onResponse(call: Call<ClsDeliveryAddressInfo?>, mResponse: Response<ClsDeliveryAddressInfo?>) {
                    if (mResponse.body() != null && mResponse.code() == 200) {
                        // The body carries its own status code, which must also be 200 besides the
                        // HTTP code.
                        if (mResponse.body()!!._status_code!= null && mResponse.body()!!._status_code!!.toInt() == 200) {
                            val addressList: MutableList<ClsDeliveryAddressInfo.Result>? = mResponse.body()!!.result
                            if (addressList != null && addressList.isNotEmpty()) {
                                // The entry flagged IsDefault wins; for example, with [A,
                                // B(default)] the result is B. With no flagged entry the first
                                // address is used.
                                val address = addressList.find { it != null && it.IsDefault } ?: addressList[0]
                                // The in-memory list and the database are refreshed only when the
                                // list is non-empty. An empty or failed response leaves earlier
                                // cached addresses in place.
                                AdapterCollections.addresslist = addressList

                                val arcDbUtil = ArcDbUtil.getInstance(activity)
                                arcDbUtil!!.insertLocationDataToDB(addressList)
                                continuation.resume(address)
                            } else {
                                // A null result makes checkForProfileDetail skip the update and
                                // return false.
                                continuation.resume(null)
                            }
                        } else {
                            continuation.resume(null)
                        }
                    } else {
                        continuation.resume(null)
                    }
                }

                override fun onFailure(call: Call<ClsDeliveryAddressInfo?>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
    }

    /**
     * Updates the user's profile, based on the details provided on [user].
     **/
    private suspend fun updateUserProfileData(user: User): Boolean = suspendCancellableCoroutine { continuation ->
        val call: Call<ClsUserProfileResponse> = PersonalApiClient.getUserClient(activity).updateUserProfile(
            ConvertUtil.getInstance().convertUserObjectToUserUpdateJson(user),
        );
        call.enqueue(object : Callback<ClsUserProfileResponse?> {
            override fun onResponse(call: Call<ClsUserProfileResponse?>, response: Response<ClsUserProfileResponse?>) {
                if (response.body() != null && response.code() == 200) {
                    // The server's returned profile, not the request object, is what gets saved
                    // locally.
                    Utility.saveUser(activity, response.body()!!.result, false)
                    continuation.resume(true)
                } else {
                    // A rejected update gives false rather than an exception; only transport
                    // failures in onFailure throw.
                    continuation.resume(false)
                }
            }

            override fun onFailure(call: Call<ClsUserProfileResponse?>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }

    //endregion
}
