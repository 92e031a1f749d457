/*
 * Fills a promo-product item layout through data binding with one product and the shared click
 * listener. DiffCallBack treats items with equal ids as the same row and uses full equality to
 * decide whether a row changed.
 */
package com.mivavik.arcprint.networkUtils.bestSellingPaging

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.databinding.PromoGrahicsItemBinding
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener
import com.mivavik.arcprint.models.dashboard.PromoProduct

class PromoGraphicsViewHolder(
    private val mContext: Context?,
    private val binding: PromoGrahicsItemBinding,
    private val listener: PromoProductItemClickListener
)  : RecyclerView.ViewHolder(binding.root) {

    fun bind(promoProduct: PromoProduct) {
        with(binding) {
            // The qualified this is needed because inside with(binding) a bare listener refers to
            // the binding's own property.
            this.listener = this@PromoGraphicsViewHolder.listener
            this.promoProduct = promoProduct
        }
    }

    class DiffCallBack : DiffUtil.ItemCallback<PromoProduct>() {
        override fun areItemsTheSame(oldItem: PromoProduct, newItem: PromoProduct): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PromoProduct, newItem: PromoProduct): Boolean {
            return oldItem == newItem
        }
    }
}
