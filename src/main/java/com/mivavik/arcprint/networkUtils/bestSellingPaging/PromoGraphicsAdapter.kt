/*
 * Shows a paged list of PromoProduct items in rows inflated from PromoGrahicsItemBinding. When a
 * new paged list arrives, the DiffCallBack in PromoGraphicsViewHolder decides which rows change.
 * Each holder receives the context and the click listener.
 */
package com.mivavik.arcprint.networkUtils.bestSellingPaging

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import com.mivavik.arcprint.databinding.PromoGrahicsItemBinding
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener
import com.mivavik.arcprint.models.dashboard.PromoProduct

class PromoGraphicsAdapter(
    private val mContext: Context?,
    private val listener: PromoProductItemClickListener
) : PagedListAdapter<PromoProduct, PromoGraphicsViewHolder>(PromoGraphicsViewHolder.DiffCallBack()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoGraphicsViewHolder {
        val binding =
            PromoGrahicsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromoGraphicsViewHolder(mContext, binding, listener)
    }

    override fun onBindViewHolder(holder: PromoGraphicsViewHolder, position: Int) {
        val data = getItem(position)
        // getItem returns null for placeholders not yet loaded, leaving the holder showing
        // whatever it last displayed.
        data?.let { holder.bind(it) }
    }
}
