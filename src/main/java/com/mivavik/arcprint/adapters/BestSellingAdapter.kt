/*
 * Binds a list of PromoProduct items into RecyclerView rows. Each row is inflated from
 * BestSellingItemBinding and wrapped in a BestSellingViewHolder that carries the shared click
 * listener, and onBindViewHolder hands the item at that position to the holder.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.databinding.BestSellingItemBinding
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener
import com.mivavik.arcprint.models.dashboard.PromoProduct

class BestSellingAdapter(
    private val mContext: Context?,
    private var promoProductList: List<PromoProduct>,
    private val listener: PromoProductItemClickListener
) : RecyclerView.Adapter<BestSellingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestSellingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BestSellingItemBinding.inflate(inflater, parent, false)
        return BestSellingViewHolder(mContext, binding, listener)
    }

    override fun onBindViewHolder(holder: BestSellingViewHolder, position: Int) {
        holder.bind(promoProductList[position])
    }

    override fun getItemCount(): Int {
        return promoProductList.size
    }

    /**
     * Replaces the whole list and redraws every row; no per-item difference is computed, so the
     * caller passes the complete new list.
     */
    fun setBestSellingList(promoProductList: List<PromoProduct>) {
        this.promoProductList = promoProductList
        notifyDataSetChanged()
    }
}
