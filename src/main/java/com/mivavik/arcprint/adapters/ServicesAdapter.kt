/*
 * Shows the user's services as rows bound through data binding. Each row gets the shared click
 * listener, its own position and the service. Its icon is chosen by matching the service's slug
 * against fixed strings. A null list is treated the same as an empty one.
 */
package com.mivavik.arcprint.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.ItemServiceBinding
import com.mivavik.arcprint.interfaces.OurServiceClickListener
import com.mivavik.arcprint.models.dashboard.UserService

class ServicesAdapter(
    var servicesList: List<UserService>?,
    var listener: OurServiceClickListener
) : RecyclerView.Adapter<ServicesAdapter.ServicesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesViewHolder {
        val binding =
            ItemServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServicesViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null or empty list yields 0, so onBindViewHolder is never reached with a null list.
        if (servicesList != null && servicesList!!.isNotEmpty())
            return servicesList!!.size
        return 0
    }

    override fun onBindViewHolder(holder: ServicesViewHolder, position: Int) {
        holder.bind(servicesList?.get(position), listener)
    }

    class ServicesViewHolder(var binding: ItemServiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(service: UserService?, listener: OurServiceClickListener) {
            binding.listener = listener
            // Stored in the binding so the layout's click handler can report which row was tapped.
            binding.position = adapterPosition
            binding.service = service
            binding.serviceImg.setImageResource(getImage(service?.slug))
            // Applies the new variables at once, so a recycled row does not briefly show the
            // previous service.
            binding.executePendingBindings()
        }

        private fun getImage(serviceType: String?): Int {

            // Matching is exact and case-sensitive. For example, "pickup" does not match "PICKUP"
            // and falls to the default.
            return when (serviceType) {

                "SEND_FILES" -> {
                    R.drawable.ic_send_files_small
                }

                "PICKUP" -> {
                    R.drawable.ic_pick_up
                }

                "PRINT_ORDER" -> {
                    R.drawable.ic_print_orders_small
                }

                "ADDITIONAL_SERVICES" -> {
                    R.drawable.ic_additional_services_small
                }

                "MPS" -> {
                    R.drawable.ic_my_mps
                }

                "FEEBY" -> {
                    R.drawable.ic_feeby_graphics_small
                }

                "ARC_LOCATIONS" -> {
                    R.drawable.ic_locations_small
                }

                "REQUEST_QUOTE" -> {
                    R.drawable.ic_request_quote_small
                }

                "ORDER_ONLINE" -> {
                    R.drawable.ic_order_online_red
                }

                "COVID19" -> {
                    R.drawable.ic_safety_graphics
                }
                else -> {
                    // Used for a null slug or any slug not listed above.
                    R.drawable.ic_lazy_loaded_image
                }


            }

        }
    }

}
