/*
 * RecyclerView adapter for product search template rows. Each row inflates row_feature_subcat with
 * the click listener, and binding hands the shared region config and the item at that position to
 * SearchTemplateViewHolder.
 */
package com.mivavik.arcprint.PersonalAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.R
import com.mivavik.arcprint.models.RecyclerViewClickListener
import com.mivavik.arcprint.models.countryConfig.RegionConfig
import com.mivavik.arcprint.models.product_search_template.ProductSearchTemplateItem
import com.mivavik.arcprint.shared.Utility

class SearchTemplateAdapter(
    private val context: Context,
    private var templateList: List<ProductSearchTemplateItem>,
    private val itemClickListener: RecyclerViewClickListener,
) : RecyclerView.Adapter<SearchTemplateViewHolder>() {
    val regionConfig: RegionConfig
    init {
        // Read once at construction and reused for every row; the !! makes construction throw if
        // Utility returns no config.
        regionConfig = Utility.getRegionConfig(context)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTemplateViewHolder {
        return SearchTemplateViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_feature_subcat, parent, false),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: SearchTemplateViewHolder, position: Int) {
        holder.bind(regionConfig, templateList[position])
    }

    override fun getItemCount(): Int {
        return templateList.size
    }

    /**
     * Replaces the list as a whole, so the caller passes the already-filtered items;
     * notifyDataSetChanged then rebinds every row.
     */
    fun filterList(filterList: List<ProductSearchTemplateItem>) {
        templateList = filterList
        notifyDataSetChanged()
    }
}
