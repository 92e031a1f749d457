/*
 * Renders a list of filter groups, giving each row its own nested child adapter built from that
 * filter's input type and data. Child events come back to the row's view holder, which updates the
 * FilterData, refreshes that one child row, and then passes the event on to the outer listener.
 * Clicking the whole row reports the filter itself.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.databinding.ItemSearchFilterParentBinding
import com.mivavik.arcprint.models.product_search_template.Filter
import com.mivavik.arcprint.models.product_search_template.FilterData

import java.util.Locale

class SearchFilterDataAdapter(
    private val context: Context,
    private val filterList: List<Filter>,
    private val searchFilterListener: SearchFilterListener
) : RecyclerView.Adapter<SearchFilterDataAdapter.SearchFilterDataViewHolder>() {

    /**
     * Extends the child listener, so the outer receiver gets checks and price changes as well as
     * parent-row clicks.
     */
    interface SearchFilterListener : SearchFilterChildAdapter.SearchFilterChildListener {
        fun onParentItemClick(filter: Filter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterDataViewHolder {
        val binding =
            ItemSearchFilterParentBinding.inflate(LayoutInflater.from(context))
        return SearchFilterDataViewHolder(binding)
    }

    override fun getItemCount(): Int = filterList.size

    override fun onBindViewHolder(holder: SearchFilterDataViewHolder, position: Int) {
        holder.bind(filterList[position])
    }

    inner class SearchFilterDataViewHolder(
        private val itemBinding: ItemSearchFilterParentBinding
    ) :
        RecyclerView.ViewHolder(itemBinding.root), SearchFilterChildAdapter.SearchFilterChildListener {

        private lateinit var childFilterAdapter: SearchFilterChildAdapter

        fun bind(filter: Filter) {
            // A new child adapter is built on every bind, so a recycled row never keeps the
            // previous filter's children; a null inputType or filterData throws here.
            val adapter = SearchFilterChildAdapter(
                context,
                filter.inputType!!,
                filter.filterData!!,
                this
            )
            // Kept so the callbacks below can refresh just the changed child row; a callback
            // arriving before the first bind would throw UninitializedPropertyAccessException.
            childFilterAdapter = adapter

            itemBinding.filterAdapter = adapter
            itemBinding.filterData = filter

            itemView.setOnClickListener { searchFilterListener.onParentItemClick(filter) }
        }

        override fun onItemChecked(position: Int, filterChildData: FilterData) {
            // Flips the flag in place on the shared FilterData; a null isChecked throws.
            filterChildData.isChecked = filterChildData.isChecked!!.not()
            childFilterAdapter.notifyItemChanged(position)
            // Here position is the child row, while bindingAdapterPosition is this parent row in
            // the outer list.
            searchFilterListener.onItemChecked(bindingAdapterPosition, filterChildData)
        }

        override fun onPriceSet(
            position: Int,
            filterChildData: FilterData,
            minPrice: Double,
            maxPrice: Double
        ) {
            // Setting a price always marks the entry as checked, even if it was unchecked.
            filterChildData.isChecked = true
            // Prices are formatted with no decimals in the default locale, so 12.6 becomes "13".
            filterChildData.minPrice = String.format(Locale.getDefault(), "%.0f", minPrice.toFloat())
            filterChildData.maxPrice = String.format(Locale.getDefault(), "%.0f", maxPrice.toFloat())
            childFilterAdapter.notifyItemChanged(position)
            searchFilterListener.onPriceSet(bindingAdapterPosition, filterChildData, minPrice, maxPrice)
        }

    }
}
