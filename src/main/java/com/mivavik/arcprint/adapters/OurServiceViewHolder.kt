/*
 * Binds one service row: the service and listener go to data-binding variables, then
 * setBackgrounds picks a tint color and an icon from the service slug. The slug is matched against
 * fixed strings, and any unmatched or null slug keeps the white tint and clears the icon. Because
 * holders are recycled, the background and icon are set on every bind so a row does not keep
 * another service's look.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.OurServiceItemBinding
import com.mivavik.arcprint.interfaces.OurServiceClickListener
import com.mivavik.arcprint.models.dashboard.UserService

class OurServiceViewHolder(
    private val mContext: Context,
    private val binding: OurServiceItemBinding,
    private val listener: OurServiceClickListener,
    private val isExported: Boolean
) : RecyclerView.ViewHolder(
    binding.root
) {
    fun bind(userService: UserService) {
        binding.service = userService
        binding.listener = listener
        setBackgrounds(userService.slug)
    }

    private fun setBackgrounds(serviceType: String?) {
        // Defaults used when the slug matches no case; -1 marks that no icon resource was chosen.
        var bgColor = R.color.white100
        var imageDrawable = -1
        // For example, slug "PICKUP" yields pickup_bg and ic_pick_up, while "pickup" matches
        // nothing because the comparison is case-sensitive.
        when (serviceType) {
            "SEND_FILES" -> {
                bgColor = R.color.send_bg
                imageDrawable = R.drawable.ic_send_files_dash
            }

            "PICKUP" -> {
                bgColor = R.color.pickup_bg
                imageDrawable = R.drawable.ic_pick_up
            }

            "PRINT_ORDER" -> {
                bgColor = R.color.print_order_bg
                imageDrawable = R.drawable.ic_print_orders
            }

            "ADDITIONAL_SERVICES" -> {
                bgColor = R.color.add_services_bg
                imageDrawable = R.drawable.ic_additional_services_dash
            }

            "MPS" -> {
                bgColor = R.color.mps_bg
                imageDrawable = R.drawable.ic_my_mps_dash
            }

            "FEEBY" -> {
                bgColor = R.color.feeby_graphics_bg
                imageDrawable = R.drawable.ic_feeby_graphics
            }

            "ARC_LOCATIONS" -> {
                bgColor = R.color.arc_location_bg
                imageDrawable = R.drawable.ic_arc_locations_dash
            }

            "REQUEST_QUOTE" -> {
                bgColor = R.color.request_quote_bg
                imageDrawable = R.drawable.ic_request_quote
            }

            "ORDER_ONLINE" -> {
                bgColor = R.color.order_online
                imageDrawable = R.drawable.ic_order_online
            }

            "COVID19" -> {
                bgColor = R.color.covid_19_bg
                imageDrawable = R.drawable.ic_safety_graphics
            }
        }
        // The width is only widened here and never set back, which stays consistent because every
        // holder of one adapter gets the same isExported value.
        if (isExported) {
            binding.serviceCardView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // The rounded-corner drawable is installed before tinting, so setColor acts on the
        // background that is actually shown.
        binding.llService.background =
            ContextCompat.getDrawable(mContext, R.drawable.round_corner_trans)
        val drawable1 = binding.llService.background
        //tint the background only if it is a GradientDrawable
        if (drawable1 is GradientDrawable) {
            val drawable = drawable1 as GradientDrawable
            drawable.setColor(ContextCompat.getColor(mContext, bgColor))
        }
        // With -1 the image is cleared to null instead of leaving an icon from an earlier bind of
        // this recycled holder.
        binding.imgService.setImageDrawable(if (imageDrawable == -1) null else ContextCompat.getDrawable(
            mContext,
            imageDrawable
        ))
    }
}
