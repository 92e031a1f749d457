/*
 * Lists shipping options and binds each row to the region config, its ShippingType and the
 * listener. The layout calls the listener for row selection and info taps. Each bind also draws
 * the original amount struck through.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.databinding.RowShippingTypeBinding
import com.mivavik.arcprint.models.shippingCharge.ShippingType
import com.mivavik.arcprint.shared.Utility

class ShippingTypeAdapter(
    var context: Context,
    var shippingTypeList: List<ShippingType>,
    var shippingTypeListener: ShippingTypeListener
) : RecyclerView.Adapter<ShippingTypeAdapter.ShippingTypeViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingTypeViewHolder {
        val binding =
            RowShippingTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShippingTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShippingTypeViewHolder, position: Int) {
        holder.bind(context, shippingTypeList[position], shippingTypeListener)
    }

    /**
     * Gives the same result as shippingTypeList.size; an empty list shows no rows.
     */
    override fun getItemCount(): Int = if (shippingTypeList.isEmpty()) 0 else shippingTypeList.size

    class ShippingTypeViewHolder(val binding: RowShippingTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            context: Context,
            shippingType: ShippingType,
            shippingTypeListener: ShippingTypeListener
        ) {
            // Region config is fetched again on every bind, so rows reflect its current value.
            binding.regionConfig = Utility.getRegionConfig(context)
            binding.shippingTypeObject = shippingType
            binding.shippingTypeListener = shippingTypeListener
            // Strike through the original amount
            binding.rtvOriginalAmount.paintFlags =
                binding.rtvOriginalAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }


    /**
     * Both callbacks accept a nullable ShippingType; the info callback also receives the tapped
     * view.
     */
    interface ShippingTypeListener {
        fun onSelectShippingType(shippingType: ShippingType?)
        fun onClickShippingInfo(shippingType: ShippingType?, view: View?)
    }
}
