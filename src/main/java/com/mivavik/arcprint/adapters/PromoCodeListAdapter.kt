/*
 * Lists promo codes in a RecyclerView, giving each row the selection listener, the PromoCode and a
 * ready-made discount label. The label depends on promoType: a percentage is formatted without
 * trailing zeros and suffixed with %, a flat amount is prefixed with the configured currency
 * symbol, and any other type gets an empty label. The config holding the symbol is read through
 * Utility on every bind.
 */
package com.mivavik.arcprint.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.databinding.PromoCodeItemBinding
import com.mivavik.arcprint.models.promocode.PromoCode
import com.mivavik.arcprint.models.promocode.PromoSelectedListener
import com.mivavik.arcprint.shared.Utility
import java.text.DecimalFormat

class PromoCodeListAdapter(
    private val promoSelectedListener: PromoSelectedListener,
    private val promoCodeList: List<PromoCode>

    ) :
    RecyclerView.Adapter<PromoCodeListAdapter.PromoCodeViewHolder>() {

    class PromoCodeViewHolder(
        val binding: PromoCodeItemBinding,
        private val promoSelectedListener: PromoSelectedListener,

        ): RecyclerView.ViewHolder(binding.root) {

        fun bindData(promoCode: PromoCode) {
            binding.listener = promoSelectedListener
            binding.promoCode = promoCode
            val config = Utility.getConfigResultData(binding.root.context).config
            // With "0.##", a percentage of 10.0 becomes "10%", 12.5 becomes "12.5%" and 33.333
            // becomes "33.33%"; a FLAT code shows the currency symbol directly followed by the
            // string form of flat.
            binding.formattedPercentage =
                when (promoCode.promoType) {
                    "PERCENTAGE" -> {
                        DecimalFormat("0.##")
                            .format(promoCode.percentage) + "%"
                    }
                    "FLAT" -> {
                        "${config.currencySymbol}${promoCode.flat}"
                    }
                    else -> {""}
                }
        }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = PromoCodeItemBinding.inflate(inflater,parent,false)
            return PromoCodeViewHolder(binding,promoSelectedListener)
        }

        override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {
            holder.bindData(promoCodeList[position])
        }

        override fun getItemCount(): Int {
            return promoCodeList.size
        }

}
