package com.mivavik.arcprint.networkUtils.bestSellingPaging

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.mivavik.arcprint.interfaces.PageLoadListener
import com.mivavik.arcprint.models.dashboard.PromoProduct
import kotlinx.coroutines.Dispatchers

class PromoGraphicsViewModel(
    private val pageSize: Int,
    private val activity: Activity,
    private val pageLoadListener: PageLoadListener
) : ViewModel() {
    /**
     * Built once in init; getPosts always hands out this same instance.
     */
    private var promoProductLiveData: LiveData<PagedList<PromoProduct>>

    // function to get list of products
    fun getPosts(): LiveData<PagedList<PromoProduct>> {
        return promoProductLiveData
    }

    // method to initialize paged list builder config
    private fun initializedPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<Int, PromoProduct> {
        val dataSourceFactory: DataSource.Factory<Int, PromoProduct> =
            object : DataSource.Factory<Int, PromoProduct>() {
                // The factory must return a new source each time, because the paging library calls
                // create again after every invalidation.
                override fun create(): DataSource<Int, PromoProduct> {
                    return PromoGraphicsDataSource(
                        Dispatchers.IO, pageSize, activity, pageLoadListener
                    )
                }
            }
        return LivePagedListBuilder(dataSourceFactory, config)
    }

    /**
     * Placeholders stay off because loadInitial never reports a total count. pageSize sets both
     * the config and each source's request size.
     */
    init {
        // config params defines how the page needs to be
        // loaded it decides how many items to be loaded
        // per page etc.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setEnablePlaceholders(false)
            .build()

        // live data will be notified when paged list gets
        // initialized and set when items will be loaded.
        promoProductLiveData = initializedPagedListBuilder(config).build()
    }
}
