/*
 * Holds one best-selling row and, on each bind, hands the product and the click listener to the
 * layout's data-binding variables, which decide what the row shows and how it reacts to taps.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.databinding.BestSellingItemBinding
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener
import com.mivavik.arcprint.models.dashboard.PromoProduct

class BestSellingViewHolder(
    private val mContext: Context?,
    private val binding: BestSellingItemBinding,
    private val listener: PromoProductItemClickListener
) : RecyclerView.ViewHolder(
    binding.root
) {
    fun bind(promoProduct: PromoProduct) {
        binding.promoProduct = promoProduct
        binding.listener = listener
    }
}
