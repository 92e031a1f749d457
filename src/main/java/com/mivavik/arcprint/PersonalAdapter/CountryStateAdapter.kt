package com.mivavik.arcprint.PersonalAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.databinding.CountryStateLayoutBinding
import com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener
import com.mivavik.arcprint.models.CountryStateModel

class CountryStateAdapter(
    private var itemList: List<CountryStateModel>?,
    private val listener: OnCountryStateSelectionListener,
) :
    RecyclerView.Adapter<CountryStateAdapter.CountryStateViewHolder>() {

    class CountryStateViewHolder(
        private var binding: CountryStateLayoutBinding,
        private val listener: OnCountryStateSelectionListener
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(countryStateModel: CountryStateModel) {
            binding.countryState = countryStateModel
            binding.listener = listener
            // Applies the bindings now rather than on the next frame, so the row shows its new
            // item before RecyclerView measures it.
            binding.executePendingBindings()
        }
    }

    /**
     * RecyclerView can make use of this method to create a [CountryStateViewHolder],
     * as per the specified view type.
     **/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryStateAdapter.CountryStateViewHolder {
        val binding = CountryStateLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryStateViewHolder(binding, listener)
    }

    /**
     * RecyclerView can make use of this method to bind [CountryStateViewHolder]
     * for a given position.
     **/
    override fun onBindViewHolder(viewHolder: CountryStateAdapter.CountryStateViewHolder, position: Int) {
        // Throws only when the list is null, but getItemCount returns 0 then, so RecyclerView
        // never binds in that case.
        viewHolder.bind(itemList?.get(position)!!)
    }

    /**
     * RecyclerView can make use of this method to get size of the list,
     * which has been provided to this adapter.
     **/
    override fun getItemCount(): Int {
        // A null list counts as empty, giving no rows.
        return if (itemList != null && itemList!!.isNotEmpty()) itemList!!.size else 0
    }
}
