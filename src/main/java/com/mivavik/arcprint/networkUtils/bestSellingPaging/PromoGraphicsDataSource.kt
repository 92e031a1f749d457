/*
 * Loads promo products page by page from the best-selling endpoint into a paged list. Each load
 * method launches a coroutine in one scope built from the injected dispatcher plus a shared job.
 * It builds a Retrofit call through getCallBestSelling and enqueues it. Results reach the paging
 * library only when the body is non-null and the status is 200. invalidate cancels that job and
 * scope.
 */
package com.mivavik.arcprint.networkUtils.bestSellingPaging

import android.app.Activity
import androidx.paging.PageKeyedDataSource
import com.mivavik.arcprint.interfaces.PageLoadListener
import com.mivavik.arcprint.map.logger.Log
import com.mivavik.arcprint.models.dashboard.PromoProduct
import com.mivavik.arcprint.models.dashboard.PromoProductResponse
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.Utility
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromoGraphicsDataSource(
    private val coroutineContext: CoroutineDispatcher,
    val pageSize: Int,
    private val activity: Activity,
    val pageLoadListener: PageLoadListener
) : PageKeyedDataSource<Int, PromoProduct>() {

    // job to create a scope for loading data.
    private val job = Job()

    // create a CoroutineScope to make coroutine builder.
    private val scope = CoroutineScope(coroutineContext + job)

    // method to load initial items in paged list
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PromoProduct>
    ) {
        // The initial load always requests page 0, whatever key or size the params carry.
        scope.launch {
            //making an api call for the first page
            getCallBestSelling(0).enqueue(object : Callback<PromoProductResponse?> {
                override fun onResponse(
                    call: Call<PromoProductResponse?>,
                    response: Response<PromoProductResponse?>
                ) {
                    // On a null body or any status other than 200, the callback is never called,
                    // so the list gets no initial data.
                    if (response.body() != null && response.code() == 200) {

                        //getting details list from api response
                        val list = response.body()?.promoProduct
                        // A full page suggests more data. For example, with pageSize 10, 10 items
                        // give next key 2, while 7 items give null and end forward paging.
                        val next = if (list?.size == pageSize) 2 else null
                        list?.let { callback.onResult(it, null, next) }
                        // Tells the listener whether the first page had any items. A null list
                        // skips the call.
                        list?.isNotEmpty()?.let { pageLoadListener.initialItemLoadListener(it) }
                    }
                }

                // Failures are only logged, and the paging callback is not called.
                override fun onFailure(call: Call<PromoProductResponse?>, t: Throwable) {
                    Log.e("FAILED", "FAILED TO FETCH")
                }
            })
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PromoProduct>
    ) {
        scope.launch {
            getCallBestSelling(params.key).enqueue(object : Callback<PromoProductResponse?> {
                override fun onResponse(
                    call: Call<PromoProductResponse?>,
                    response: Response<PromoProductResponse?>
                ) {
                    if (response.body() != null && response.code() == 200) {
                        // Steps the key back by one. Key 3 gives 2, and key 1 or below gives null,
                        // which stops loading earlier pages.
                        val key = if (params.key > 1) params.key - 1 else null
                        val list = response.body()?.promoProduct
                        list?.let { callback.onResult(it, key) }
                    }
                }

                // A failed earlier page is dropped silently.
                override fun onFailure(call: Call<PromoProductResponse?>, t: Throwable) {}
            })
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PromoProduct>
    ) {
        scope.launch {
            getCallBestSelling(params.key).enqueue(object : Callback<PromoProductResponse?> {
                override fun onResponse(
                    call: Call<PromoProductResponse?>,
                    response: Response<PromoProductResponse?>
                ) {
                    if (response.body() != null && response.code() == 200) {
                        val key =
                            if (response.body()?.promoProduct?.size == params.requestedLoadSize) {
                                params.key + 1
                            } else null
                        val list = response.body()?.promoProduct
                        list?.let { callback.onResult(it, key) }
                    }
                }

                // A failed later page is dropped silently, so that page is never delivered.
                override fun onFailure(call: Call<PromoProductResponse?>, t: Throwable) {}
            })
        }
    }

    /**
     * Builds a fresh client for every request, using the activity's current access token, then
     * asks for the given page with pageSize items.
     */
    private fun getCallBestSelling(page: Int): Call<PromoProductResponse> {
        return PersonalApiClient
            .getClient(
                activity,
                false,
                Utility.getUserAccessToken(activity),
                12,
                PersonalApiClient.MASTER
            )
            .getBestSelling(page, pageSize)
    }

    /**
     * Besides marking the source invalid, stops the shared job so coroutines launched from this
     * source are cancelled.
     */
    override fun invalidate() {
        super.invalidate()
        job.cancel()
        scope.cancel()
    }
}
