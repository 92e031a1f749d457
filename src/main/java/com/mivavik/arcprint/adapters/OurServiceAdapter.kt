/*
 * Lists UserService entries in a RecyclerView, creating an OurServiceViewHolder per row with the
 * context, listener and isExported flag so each holder can style itself. Binding passes the
 * service at that position to the holder, and setServiceList swaps the list and redraws all rows.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.databinding.OurServiceItemBinding
import com.mivavik.arcprint.interfaces.OurServiceClickListener
import com.mivavik.arcprint.models.dashboard.UserService

class OurServiceAdapter(
    private val mContext: Context,
    private var userServiceList: List<UserService>,
    private val listener: OurServiceClickListener,
    private val isExported: Boolean
) : RecyclerView.Adapter<OurServiceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OurServiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OurServiceItemBinding.inflate(inflater, parent, false)
        return OurServiceViewHolder(mContext, binding, listener, isExported)
    }

    override fun onBindViewHolder(holder: OurServiceViewHolder, position: Int) {
        holder.bind(userServiceList[position])
    }

    override fun getItemCount(): Int {
        return userServiceList.size
    }

    fun setServiceList(userServiceList: List<UserService>) {
        this.userServiceList = userServiceList
        notifyDataSetChanged()
    }
}
