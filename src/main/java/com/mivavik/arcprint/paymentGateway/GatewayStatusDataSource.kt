/*
 * Asks the backend for the final status of one order through one of three gateway-specific lookups
 * and reports the outcome through a PaymentResponseCallback. Each public method launches a
 * coroutine on a scope built from the given dispatcher. It then gets a client from
 * PersonalApiClient.getClientForPayment and enqueues a Retrofit call whose callback turns the
 * reply into onSuccessPayment or onFailedPayment. The order id and optional request body are fixed
 * at construction, so each instance checks a single order. The three methods share only those
 * constructor values.
 */
package com.mivavik.arcprint.paymentGateway

import android.app.Activity
import com.mivavik.arcprint.interfaces.PaymentResponseCallback
import com.mivavik.arcprint.models.gateway.CFPaymentStatusResponse
import com.mivavik.arcprint.models.gateway.PaymentStatusResponse
import com.mivavik.arcprint.services.PersonalApiClient
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GatewayStatusDataSource(
    coroutineContext: CoroutineDispatcher,
    private val activity: Activity,
    private val orderId: String,
    private val reqData: JsonObject?,
    val responseCallback: PaymentResponseCallback
) {
    /**
     * Every lookup in this class is launched here, with a context taken only from the dispatcher
     * passed to the constructor.
     */
    private val scope = CoroutineScope(coroutineContext)

    fun getRazorpayPaymentStatus() {
        scope.launch {
            val apiInterface = PersonalApiClient.getClientForPayment(activity)
            // The constructor's reqData is sent as given and may be null.
            apiInterface.getRazorPaymentStatus(orderId, reqData)
                .enqueue(object : Callback<PaymentStatusResponse> {
                    override fun onResponse(
                        call: Call<PaymentStatusResponse>,
                        response: Response<PaymentStatusResponse>
                    ) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // Any reply whose statusCode is null or not 200, for example 500,
                                // counts as a failed payment even when HTTP succeeded.
                                if (it.statusCode != null && it.statusCode == 200) {
                                    // The status text is compared ignoring case, so "SUCCESS" and
                                    // "success" both pass the full response on to the callback.
                                    if (it.result!!.status.equals("success", true)) {
                                        responseCallback.onSuccessPayment(it)

                                    } else if (it.result!!.status.equals("failed", true)) {
                                        responseCallback.onFailedPayment()

                                    }


                                } else {
                                    responseCallback.onFailedPayment()
                                }
                            } ?: run {
                                responseCallback.onFailedPayment()
                            }
                        } else {
                            // Any HTTP status outside the 2xx range ends here.
                            responseCallback.onFailedPayment()
                        }
                    }

                    // Retrofit calls this for transport errors or a body that cannot be converted,
                    // and it is reported as a failed payment.
                    override fun onFailure(call: Call<PaymentStatusResponse>, t: Throwable) {
                        responseCallback.onFailedPayment()
                    }

                })
        }
    }

    fun getCFPaymentStatus() {
        scope.launch {
            val apiInterface = PersonalApiClient.getClientForPayment(activity)
            apiInterface.getCFPaymentStatus(orderId)
                .enqueue(object : Callback<CFPaymentStatusResponse> {
                    override fun onResponse(
                        call: Call<CFPaymentStatusResponse>,
                        response: Response<CFPaymentStatusResponse>
                    ) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.statusCode != null && it.statusCode == 200) {
                                    // Here result is compared directly as text, without a nested
                                    // status field.
                                    if (it.result.equals("success", true)) {
                                        // Only the outcome is reported, and no response object is
                                        // handed on.
                                        responseCallback.onSuccessPayment(null)

                                    } else if (it.result.equals("failed", true)) {
                                        responseCallback.onFailedPayment()

                                    }


                                } else {
                                    responseCallback.onFailedPayment()
                                }
                            } ?: run {
                                responseCallback.onFailedPayment()
                            }
                        } else {
                            responseCallback.onFailedPayment()
                        }
                    }

                    override fun onFailure(call: Call<CFPaymentStatusResponse>, t: Throwable) {
                        responseCallback.onFailedPayment()
                    }

                })
        }
    }

    fun getPaytmPaymentStatus() {
        scope.launch {
            // This local body holds only the orderId and hides the constructor's reqData inside
            // this coroutine.
            val reqData = JsonObject().apply {
                addProperty("orderId", orderId)
            }
            val apiInterface = PersonalApiClient.getClientForPayment(activity)
            apiInterface.getPaytmPaymentStatus(reqData)
                .enqueue(object : Callback<CFPaymentStatusResponse> {
                    override fun onResponse(
                        call: Call<CFPaymentStatusResponse>,
                        response: Response<CFPaymentStatusResponse>
                    ) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.statusCode != null && it.statusCode == 200) {
                                    if (it.result.equals("success", true)) {
                                        responseCallback.onSuccessPayment(null)
                                    } else if (it.result.equals("failed", true)) {
                                        responseCallback.onFailedPayment()
                                    } else {
                                        responseCallback.onFailedPayment()
                                    }
                                } else {
                                    responseCallback.onFailedPayment()
                                }
                            } ?: run {
                                responseCallback.onFailedPayment()
                            }

                        } else {
                            responseCallback.onFailedPayment()
                        }

                    }

                    // Transport and conversion errors are treated the same as a failed payment.
                    override fun onFailure(call: Call<CFPaymentStatusResponse>, t: Throwable) {
                        responseCallback.onFailedPayment()
                    }

                })
        }
    }
}
