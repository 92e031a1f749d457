/*
 * Shows payment methods in a RecyclerView from a nullable list that callers may reassign through
 * the public property. Each row binds its adapter position, the PaymentMethodData and the shared
 * listener, and sets the row icon from the method's image resource.
 */
package com.mivavik.arcprint.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.databinding.RowPaymentMethodListBinding
import com.mivavik.arcprint.interfaces.PaymentChooseListener
import com.mivavik.arcprint.models.PaymentMethodData

class PaymentChooseAdapter(
    var paymentMethodList: List<PaymentMethodData>?,
    var listener: PaymentChooseListener,
) :
    RecyclerView.Adapter<PaymentChooseAdapter.PaymentChooseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentChooseViewHolder {
        val binding = RowPaymentMethodListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return PaymentChooseViewHolder(binding)
    }

    /**
     * get is only reached when the list is non-null, since a null list gives a count of zero and
     * no rows are bound.
     */
    override fun onBindViewHolder(holder: PaymentChooseViewHolder, position: Int) {
        val paymentMethodData = paymentMethodList?.get(position)
        holder.bind(paymentMethodData, listener)
    }

    override fun getItemCount(): Int {
        return paymentMethodList?.size ?: 0
    }


    class PaymentChooseViewHolder(var binding: RowPaymentMethodListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(paymentMethodData: PaymentMethodData?, listener: PaymentChooseListener) {
            // Read at bind time from bindingAdapterPosition and exposed to the layout as its
            // position variable.
            binding.position = bindingAdapterPosition
            binding.paymentMethod = paymentMethodData
            binding.listener = listener

            if (paymentMethodData != null) {
                binding.ivPaymentMethod.setImageResource(paymentMethodData.paymentMethodImage)
            }
        }
    }
}
