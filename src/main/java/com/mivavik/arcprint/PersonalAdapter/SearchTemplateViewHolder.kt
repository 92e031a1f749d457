/*
 * Binds one template search result into a recycled row and reports taps on it. The constructor
 * looks up the row's views once and registers the holder as the row's click listener. The adapter
 * then calls bind for each position. bind sets text and visibility on both branches, so nothing
 * from an earlier item lingers, and starts an asynchronous Picasso load. onClick only forwards the
 * tapped view and the current position.
 */
package com.mivavik.arcprint.PersonalAdapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.R
import com.mivavik.arcprint.models.RecyclerViewClickListener
import com.mivavik.arcprint.models.countryConfig.RegionConfig
import com.mivavik.arcprint.models.product_search_template.ProductSearchTemplateItem
import com.mivavik.arcprint.shared.RobotoTextView
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.squareup.picasso.Picasso

import java.util.Locale

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * A row of R.layout.row_feature_subcat for a searched template: name, premium badge, starting price
 * and rounded thumbnail; a tap reports the row position to the listener.
 */
class SearchTemplateViewHolder(
    itemView: View,
    private val itemClickListener: RecyclerViewClickListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val ivFeatureSubCat: ImageView = itemView.findViewById(R.id.ivFeatureSubCat)
    private val rtvFeatureSubCatsName: RobotoTextView = itemView.findViewById(R.id.rtvFeatureSubCatsName)
    private val rtvPremium: RobotoTextView = itemView.findViewById(R.id.rtvPremium)
    private val rtvFeatureSubCatsPriceRange: RobotoTextView = itemView.findViewById(R.id.rtvFeatureSubCatsPriceRange)
    private val llPriceRange: LinearLayout = itemView.findViewById(R.id.llPriceRange)

    init {
        // Set once per holder at creation; bind never touches the listener, so rebinding does not
        // stack listeners.
        itemView.setOnClickListener(this)
    }

    fun bind(regionConfig: RegionConfig, item: ProductSearchTemplateItem) {
        rtvFeatureSubCatsName.text = item.name
        rtvPremium.visibility = if (item.is_premium) View.VISIBLE else View.GONE
        // The tax-inclusive minimum wins and the plain minimum is the fallback.
        val price = listOf(item.min_tax_inclusive_price, item.min_price)
            .firstOrNull { Utility.isDataNotNull(it) && (it.toDoubleOrNull() ?: 0.0) > 0 }
        // The chosen price is the first value that passes Utility.isDataNotNull and parses above
        // zero. Text that does not parse counts as 0.0. So a tax-inclusive "0" or "abc" falls
        // through to min_price, and if both fail the price row is hidden.
        if (price != null) {
            llPriceRange.visibility = View.VISIBLE
            rtvFeatureSubCatsPriceRange.text =
                String.format(Locale.getDefault(), "%s%.2f", regionConfig.currencySymbol, price.toDouble())
        } else {
            // GONE on this branch is needed because a recycled row may still be showing the
            // previous item's price.
            llPriceRange.visibility = View.GONE
        }
        // The URL comes from CommonUtils for the "small_thumbnail" variant; corners are rounded
        // with radius 10 and margin 0.
        Picasso.get()
            .load(CommonUtils.getInstance().getFullUrl(item.thumbnail, "small_thumbnail"))
            .placeholder(R.drawable.loader_anmation)
            .transform(RoundedCornersTransformation(10, 0))
            .into(ivFeatureSubCat)
    }

    override fun onClick(v: View) {
        // adapterPosition is passed as is, so the listener gets NO_POSITION (-1) when the row is
        // no longer bound to an item.
        itemClickListener.onClick(v, adapterPosition)
    }
}
