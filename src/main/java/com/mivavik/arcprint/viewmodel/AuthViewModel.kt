/*
 * Runs the network calls behind the account screens: email login, sign-up, Google sign-in, the
 * password reset steps and a reCAPTCHA check. Each API method builds a request object from its
 * arguments, enqueues it as a Retrofit call and returns a new LiveData that already holds a
 * LOADING Resource. The Retrofit callback later replaces that value with SUCCESS or ERROR. When a
 * response does not succeed, NetworkUtil parses the error body to get a message, while transport
 * failures use the throwable's localized message. The reCAPTCHA flow reports through a single
 * LiveData field, which the caller observes for the show, success and failure states.
 */
package com.mivavik.arcprint.viewmodel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.models.ClsForgotPass
import com.mivavik.arcprint.models.ClsInputLogin
import com.mivavik.arcprint.models.ClsInputSignUp
import com.mivavik.arcprint.models.ClsLoginResponse
import com.mivavik.arcprint.models.ClsLoginUser
import com.mivavik.arcprint.models.ClsOTP
import com.mivavik.arcprint.models.ClsOTPResp
import com.mivavik.arcprint.models.ClsPasswordSet
import com.mivavik.arcprint.models.GoogleLoginModel
import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.network.NetworkUtil
import com.mivavik.arcprint.printRetrieval.helper.Resource
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.recaptcha.RecaptchaModel
import com.mivavik.arcprint.recaptcha.RecaptchaUtils
import com.mivavik.arcprint.services.ApiInterface
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.services.PersonalApiInterface

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no per-request state: each API method returns its own LiveData, so a caller must observe
 * the instance it gets back; only the reCAPTCHA state is stored on the ViewModel itself.
 */
class AuthViewModel : ViewModel() {
    //----------------- Recaptcha live data
    val reCaptchaModelLiveData: MutableLiveData<RecaptchaModel> = MutableLiveData()

    fun loginApiCall(
        apiInterface: PersonalApiInterface, userName: String, password: String,
        pushToken: String,
        gRecaptchaResponse: String
    ): LiveData<Resource<ClsLoginUser>> {
        val data = MutableLiveData<Resource<ClsLoginUser>>()
        // Set synchronously before the request is enqueued, so the first value an observer sees is
        // LOADING; assigning value directly requires the caller to be on the main thread.
        data.value = Resource(Status.LOADING, null, "", "")
        val beanInput = ClsInputLogin()
        beanInput.email = userName
        beanInput.password = password
        beanInput.push_token = pushToken
        beanInput.gRecaptchaResponse = gRecaptchaResponse
        // Retrofit on Android delivers these callbacks on the main thread, which is why data.value
        // can be assigned directly inside them.
        apiInterface.signInUser(beanInput).enqueue(object : Callback<ClsLoginResponse?> {
            override fun onResponse(
                call: Call<ClsLoginResponse?>,
                response: Response<ClsLoginResponse?>
            ) {
                // Success needs both a body and exactly 200; for example, a 201, or a 200 with an
                // empty body, falls through to the last else branch and becomes ERROR.
                if (response.body() != null && response.code() == 200) {
                    data.value = Resource(Status.SUCCESS, response.body()?.result, "", "")
                } else if (response.errorBody() != null && response.code() == 422) {
                    // A 422 carries validation details: the parsed message becomes the Resource
                    // message and the parsed result is passed as the fifth argument, while body()
                    // is null for non-2xx codes, so the data is null here.
                    val errorResponse = NetworkUtil.getInstance().getErrorResult(
                        response.errorBody()
                    )
                    data.value = Resource(
                        Status.ERROR,
                        response.body()?.result,
                        errorResponse?.message,
                        "",
                        errorResponse?.result
                    )
                } else {
                    // Any other code ends here, including a 2xx that is not 200; if the error body
                    // cannot be parsed, errorResponse is null and the ERROR carries a null
                    // message.
                    val errorResponse = NetworkUtil.getInstance().getErrorResult(
                        response.errorBody()
                    )
                    data.value = Resource(Status.ERROR, null, errorResponse?.message, "")
                }
            }

            override fun onFailure(call: Call<ClsLoginResponse?>, throwable: Throwable) {
                // Reached when there is no HTTP response at all, such as a connection or
                // conversion failure, so the only message available is the exception's.
                data.value =
                    Resource(Status.ERROR, null, throwable.localizedMessage, "")
            }
        })
        return data
    }

    /**
     * Follows the same LOADING then SUCCESS or ERROR sequence as login, but sends no reCAPTCHA
     * token and has no 422 branch, so any response other than a 200 with a body is reported only
     * through its parsed message.
     */
    fun registerApiCall(
        apiInterface: PersonalApiInterface,
        userName: String,
        password: String,
        pushToken: String,
        firstName: String,
        lastName: String,
        mobileNumber: String
    ): LiveData<Resource<ClsLoginUser>> {
        val data = MutableLiveData<Resource<ClsLoginUser>>()
        data.value = Resource(Status.LOADING, null, "", "")
        val signUpBean = ClsInputSignUp()
        signUpBean.email = userName
        signUpBean.password = password
        signUpBean.push_token = pushToken
        signUpBean.FirstName = firstName
        signUpBean.LastName = lastName
        signUpBean.mobile = mobileNumber
        apiInterface.signUpUser(signUpBean).enqueue(object : Callback<ClsLoginResponse?> {
            override fun onResponse(
                call: Call<ClsLoginResponse?>,
                response: Response<ClsLoginResponse?>
            ) {
                if (response.body() != null && response.code() == 200) {
                    // The non-null assertion is covered by the body check in the condition above.
                    val loginUser = response.body()!!.result
                    data.value = Resource(Status.SUCCESS, loginUser, "", "")
                } else {
                    val errorResponse = NetworkUtil.getInstance().getErrorResult(
                        response.errorBody()
                    )
                    data.value = Resource(Status.ERROR, null, errorResponse?.message, "")
                }
            }

            override fun onFailure(call: Call<ClsLoginResponse?>, throwable: Throwable) {
                data.value = Resource(Status.ERROR, null, throwable.localizedMessage, "")
            }
        })
        return data
    }

    /**
     * otpType is passed through unchanged inside ClsForgotPass; on success the response body is
     * dropped and SUCCESS carries null data, so callers can rely only on the status.
     */
    fun forgotPasswordApiCall(
        apiInterface: ApiInterface,
        userName: String,
        otpType: Int
    ): LiveData<Resource<MyResponse?>?> {
        val data: MutableLiveData<Resource<MyResponse?>?> = MutableLiveData<Resource<MyResponse?>?>()
        data.setValue(Resource(Status.LOADING, null, "", ""))
        val forgotPass = ClsForgotPass(userName, otpType)
        apiInterface.forgotPass(forgotPass).enqueue(object : Callback<MyResponse?> {
            override fun onResponse(call: Call<MyResponse?>, response: Response<MyResponse?>) {
                if (response.body() != null && response.code() == 200) {
                    data.setValue(Resource(Status.SUCCESS, null, "", ""))
                } else {
                    val errorResult =
                        NetworkUtil.getInstance().getErrorResult(response.errorBody())
                    data.setValue(Resource(Status.ERROR, null, errorResult?.message, ""))
                }
            }

            override fun onFailure(call: Call<MyResponse?>, t: Throwable) {
                data.setValue(Resource(Status.ERROR, null, t.localizedMessage, ""))
            }
        })
        return data
    }

    fun verifyEmailApiCall(
        apiInterface: ApiInterface,
        email: String,
        otp: String
    ): LiveData<Resource<ClsOTPResp>> {
        val data: MutableLiveData<Resource<ClsOTPResp>> = MutableLiveData<Resource<ClsOTPResp>>()
        data.setValue(Resource(Status.LOADING, null, "", ""))
        // otp must be a decimal integer string: a value such as "12a4" makes toInt throw
        // NumberFormatException here, after LOADING is set but before any request is sent, so the
        // exception reaches the caller.
        val clsOtp = ClsOTP(email, otp.toInt())
        // Sends through a client built by PersonalApiClient.getClient with the RESET_PASSWORD
        // interceptor mode and the USER target, using MainActivity.mcontext as the Activity.
        PersonalApiClient.getClient(
            MainActivity.mcontext as Activity?,
            false,
            "",
            PersonalBasicAuthIntereceptor.RESET_PASSWORD,
            PersonalApiClient.USER
        )
            .verifyOTP(clsOtp).enqueue(object : Callback<ClsOTPResp?> {
                override fun onResponse(
                    call: Call<ClsOTPResp?>,
                    response: Response<ClsOTPResp?>
                ) {
                    // Unlike the other methods, this check accepts any 2xx code and passes body()
                    // through as the data, so a 204 gives SUCCESS with null data.
                    if (response.isSuccessful) {
                        data.setValue(Resource(Status.SUCCESS, response.body(), "", ""))
                    } else {
                        val errorResult =
                            NetworkUtil.getInstance().getErrorResult(response.errorBody())
                        data.setValue(
                            Resource(
                                Status.ERROR,
                                null,
                                errorResult?.message,
                                ""
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<ClsOTPResp?>, t: Throwable) {
                    data.setValue(Resource(Status.ERROR, null, t.localizedMessage, ""))
                }
            })
        return data
    }

    /**
     * Builds ClsPasswordSet with requestToken first and newPassword second; as in
     * forgotPasswordApiCall, success is reported with null data and only the status is meaningful.
     */
    fun resetPasswordApiCall(
        apiInterface: ApiInterface,
        newPassword: String,
        requestToken: String
    ): LiveData<Resource<MyResponse?>?> {
        val data: MutableLiveData<Resource<MyResponse?>?> = MutableLiveData<Resource<MyResponse?>?>()
        data.setValue(Resource(Status.LOADING, null, "", ""))
        apiInterface.submitPaasword(ClsPasswordSet(requestToken, newPassword))
            .enqueue(object : Callback<MyResponse?> {
                override fun onResponse(
                    call: Call<MyResponse?>,
                    response: Response<MyResponse?>
                ) {
                    if (response.body() != null && response.code() == 200) {
                        data.setValue(Resource(Status.SUCCESS, null, "", ""))
                    } else {
                        val errorResult =
                            NetworkUtil.getInstance().getErrorResult(response.errorBody())
                        data.setValue(
                            Resource(
                                Status.ERROR,
                                null,
                                errorResult?.message,
                                ""
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<MyResponse?>, t: Throwable) {
                    data.setValue(Resource(Status.ERROR, null, t.localizedMessage, ""))
                }
            })
        return data
    }

    /**
     * Sends googleLoginModel unchanged; on success the server's message is kept in the Resource
     * next to the user, whereas the email login passes an empty message.
     */
    fun viaGoogleLoginApiCall(
        apiInterface: PersonalApiInterface, googleLoginModel: GoogleLoginModel
    ): LiveData<Resource<ClsLoginUser>> {
        val data = MutableLiveData<Resource<ClsLoginUser>>()
        data.value = Resource(Status.LOADING, null, "", "")
        apiInterface.googleLoginUser(googleLoginModel)
            .enqueue(object : Callback<ClsLoginResponse?> {
                override fun onResponse(
                    call: Call<ClsLoginResponse?>,
                    response: Response<ClsLoginResponse?>
                ) {
                    if (response.body() != null && response.code() == 200) {
                        data.value = Resource(
                            Status.SUCCESS,
                            response.body()!!.result,
                            response.body()!!.message,
                            ""
                        )
                    } else {
                        // errorBody() may be null here, for example on a 2xx code other than 200.
                        val errorResponse = NetworkUtil.getInstance().getErrorResult(
                            response.errorBody()
                        )
                        data.value = Resource(Status.ERROR, null, errorResponse?.message, "")
                    }
                }

                override fun onFailure(
                    call: Call<ClsLoginResponse?>,
                    throwable: Throwable
                ) {
                    data.value =
                        Resource(Status.ERROR, null, throwable.localizedMessage, "")
                }
            })
        return data
    }

    //------------------- Verify Recaptcha
    fun verifyWithRecaptcha(context: Context) {
        // viewModelScope dispatches on the main thread by default, so the LiveData value can be
        // set directly here; the coroutine only starts the verification and does not wait for it
        // to finish.
        viewModelScope.launch {
            val recaptchaModel = RecaptchaModel()
            // recaptchaShow is published as true first, so observers can display the challenge
            // before any token arrives.
            recaptchaModel.recaptchaShow = true
            reCaptchaModelLiveData.value = recaptchaModel
            RecaptchaUtils(context, object : RecaptchaUtils.RecaptchaUtilsListener {
                override fun onRecaptchaSuccessful(token: String) {
                    // Success clears recaptchaShow, sets the success flag and token, and publishes
                    // the same object again.
                    recaptchaModel.recaptchaShow = false
                    recaptchaModel.recaptchaSuccessful = true
                    recaptchaModel.recaptchaToken = token
                    reCaptchaModelLiveData.setValue(recaptchaModel)
                }

                override fun onRecaptchaFailed(errorMsg: String) {
                    // Failure changes only these two fields before publishing the object again;
                    // the token and the show flag keep their earlier values.
                    recaptchaModel.recaptchaFailed = true
                    recaptchaModel.recaptchaMessage = errorMsg
                    reCaptchaModelLiveData.setValue(recaptchaModel)
                }
            }).verifyWithRecaptcha()
        }
    }
}
