/*
 * Shows the same filter list in a plain dialog that is closed by an icon. It first rewrites the
 * caller's Filter objects in place, dropping unnamed checkbox entries and giving price-range
 * entries a positive starting maximum. It then hands the list to SearchFilterDataAdapter. Every
 * adapter change reports the whole list through onApplyFilterClick, and any dismissal reports
 * onDismissDialog.
 */
package com.mivavik.arcprint.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.R
import com.mivavik.arcprint.adapters.SearchFilterDataAdapter
import com.mivavik.arcprint.models.product_search_template.Filter
import com.mivavik.arcprint.models.product_search_template.FilterData

object SearchFilterDialog {

    fun showDialog(mContext: Context?, filterList: List<Filter>, listener: FilterChangeListener) {
        mContext?.let {
            val dialog = Dialog(it, R.style.SearchDialog)
            val inflater = LayoutInflater.from(it)
            val view: View = inflater.inflate(R.layout.custom_search_filter_dialog, null)

            val rvFilter = view.findViewById<RecyclerView>(R.id.rvFilter)
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)

            var filterListTemp= filterList.filter { it.type != null }
            // Only the side effect matters: each checkbox or price_range Filter gets a new
            // filterData list, and other input types stay untouched.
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
                            // An entry with initialMaxPrice 0 and maxPrice 500 starts at 500,
                            // while a positive initial value such as 300 is kept.
                            filterData.initialMaxPrice=if (filterData.initialMaxPrice.toFloat()>0) filterData.initialMaxPrice else filterData.maxPrice
                            list.add(filterData)
                        }
                        it.filterData = list
                    }
                }
            }

            // Nullable and assigned in two steps so the listener object, created inside the
            // constructor call, can refer back to the adapter when items are clicked.
            var searchFilterDataAdapter: SearchFilterDataAdapter? = null
            searchFilterDataAdapter = SearchFilterDataAdapter(it, filterList, object :
                SearchFilterDataAdapter.SearchFilterListener {
                // Collapses every other expanded filter and redraws its row, then toggles the
                // tapped one. The list behaves as an accordion with at most one open section.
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

                // The position and changed entry are ignored, and the caller always receives the
                // full filterList.
                override fun onItemChecked(position: Int,filterChildData: FilterData) {
                   listener.onApplyFilterClick(filterList)
                }

                // minPrice and maxPrice are not read here, and the listener gets the full
                // filterList.
                override fun onPriceSet(position: Int,filterChildData: FilterData, minPrice: Double, maxPrice: Double) {
                    listener.onApplyFilterClick(filterList)
                }
            })
            rvFilter.addItemDecoration(DividerItemDecoration(it, DividerItemDecoration.VERTICAL))
            rvFilter.adapter = searchFilterDataAdapter
            ivClose.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setOnDismissListener {
                listener.onDismissDialog()
            }
            dialog.setContentView(view)
            // Touches outside do not close this dialog, so it ends only through the close icon or
            // a back press. Each of these fires onDismissDialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    interface FilterChangeListener {
        fun onDismissDialog()
        fun onApplyFilterClick(filterList: List<Filter>)
    }


}
