/*
 * Shows filters in a bottom sheet and reports each change back to the caller. Before showing, it
 * edits the caller's Filter objects in place: checkbox filters drop entries with no name, and
 * price-range entries get a positive starting maximum. The same list then backs
 * SearchFilterDataAdapter. Its callbacks keep one filter expanded at a time and pass the whole
 * list to onApplyFilterClick. Any way of closing the sheet ends in onDismissDialog.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.R
import com.mivavik.arcprint.adapters.SearchFilterDataAdapter
import com.mivavik.arcprint.models.product_search_template.Filter
import com.mivavik.arcprint.models.product_search_template.FilterData
import com.mivavik.arcprint.shared.RobotoTextView
import com.google.android.material.bottomsheet.BottomSheetDialog

object SearchFilterBottomSheetDialog {

    fun showDialog(mContext: Context?, filterList: List<Filter>, listener: FilterChangeListener) {

        mContext?.let {
            val dialog = BottomSheetDialog(it, R.style.CustomSheetDialog)
            val inflater = LayoutInflater.from(it)
            val view: View = inflater.inflate(R.layout.custom_search_filter_bottom_sheet_dialog, null)

            val rvFilter = view.findViewById<RecyclerView>(R.id.rvFilter)
            val rtvReset = view.findViewById<RobotoTextView>(R.id.rtvReset)

            var filterListTemp= filterList.filter { it.type != null }
            // map is used only for its side effects and its result is dropped. Each matching
            // Filter gets a new filterData list, and input types other than the two below are left
            // as they are.
            filterList.map {
                when (it.inputType) {
                    "checkbox" -> {
                        val list= ArrayList<FilterData>()
                        for (filterData in it.filterData){
                            if (filterData.name != null) {
                                list.add(filterData)
                            }
                        }
                        it.filterData = list
                    }
                    "price_range" -> {
                        val list= ArrayList<FilterData>()
                        for (filterData in it.filterData){
                            // A positive initial maximum is kept, otherwise maxPrice is used: an
                            // entry with initialMaxPrice 0 and maxPrice 500 starts at 500.
                            filterData.initialMaxPrice=if (filterData.initialMaxPrice.toFloat()>0) filterData.initialMaxPrice else filterData.maxPrice
                            list.add(filterData)
                        }
                        it.filterData = list
                    }
                }
            }

            // Declared before it is assigned so the anonymous listener below can call
            // notifyItemChanged on the adapter it is passed to. By the time a click arrives, it is
            // set.
            var searchFilterDataAdapter: SearchFilterDataAdapter? = null
            searchFilterDataAdapter = SearchFilterDataAdapter(it, filterList, object :
                SearchFilterDataAdapter.SearchFilterListener {
                // After each tap at most one filter is expanded. Any other open filter is
                // collapsed and redrawn, then the tapped one is toggled, so tapping an open filter
                // closes it.
                override fun onParentItemClick(filter: Filter) {
                    for (item in filterList) {
                        if (item.isExpand && (item != filter)) {
                            item.isExpand = false
                            searchFilterDataAdapter?.notifyItemChanged(filterList.indexOf(item))
                        }
                    }
                    filter.isExpand = !filter.isExpand
                    searchFilterDataAdapter?.notifyItemChanged(filterList.indexOf(filter))
                }

                // The position and entry are not read, and the listener receives the whole
                // filterList.
                override fun onItemChecked(position: Int, filterChildData: FilterData) {
                    listener.onApplyFilterClick(filterList)
                }

                override fun onPriceSet(position: Int,filterChildData: FilterData, minPrice: Double, maxPrice: Double) {
                    listener.onApplyFilterClick(filterList)
                }
            })
            rvFilter.addItemDecoration(DividerItemDecoration(it, DividerItemDecoration.VERTICAL))
            rvFilter.adapter = searchFilterDataAdapter

            rtvReset.setOnClickListener {
                dialog.dismiss()
            }
            // Fires for the reset tap and for a tap outside the sheet, since cancelling a dialog
            // also dismisses it.
            dialog.setOnDismissListener {
                listener.onDismissDialog()
            }
            val behavior = dialog.behavior
            behavior.peekHeight = 700
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    interface FilterChangeListener {
        fun onDismissDialog()
        fun onApplyFilterClick(filterList: List<Filter>)
    }

}
