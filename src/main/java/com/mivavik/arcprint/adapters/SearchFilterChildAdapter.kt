/*
 * Shows a list of search filter options as either checkbox rows or price-range rows, picking the
 * layout from the adapter-wide category string rather than from each item. Checkbox rows pass taps
 * to the listener along with the row's position and its FilterData. Price rows bind a RangeSlider
 * and two amount fields, and report a new range through onPriceSet when the slider is released or
 * Done is pressed in a field. Tapping the row's parent layout rebinds the row through
 * notifyItemChanged. Each price holder remembers the slider listener it last added, so a rebind
 * replaces that listener instead of adding another one.
 */
package com.mivavik.arcprint.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.databinding.ItemSearchFilterWithCheckboxBinding
import com.mivavik.arcprint.databinding.ItemSearchFilterWithPriceBinding
import com.mivavik.arcprint.models.product_search_template.FilterData
import com.mivavik.arcprint.shared.Utility
import com.google.android.material.slider.RangeSlider

class SearchFilterChildAdapter(private val context: Context, private val category: String, private val filterList: List<FilterData>, private val searchFilterChildListener: SearchFilterChildListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType; CHILD_CHECKBOX is also the fallback for unknown
     * categories.
     */
    companion object {
        const val CHILD_CHECKBOX = 2
        const val CHILD_PRICE = 3
    }

    /**
     * Callbacks to the owner, each given the row position and that row's FilterData; onPriceSet
     * also gets the chosen min and max.
     */
    interface SearchFilterChildListener {
        fun onItemChecked(position: Int, filterChildData: FilterData)
        fun onPriceSet(position: Int, filterChildData: FilterData, minPrice: Double, maxPrice: Double)
    }

    /**
     * Any viewType other than CHILD_CHECKBOX gets a price holder; both branches assign
     * mViewHolder, so the !! below cannot see null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var mViewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            CHILD_CHECKBOX -> {
                val binding = ItemSearchFilterWithCheckboxBinding.inflate(LayoutInflater.from(context))
                mViewHolder = SearchFilterCheckboxViewHolder(binding)
            }
            else -> {
                val binding = ItemSearchFilterWithPriceBinding.inflate(LayoutInflater.from(context))
                mViewHolder = SearchFilterPriceViewHolder(binding)
            }
        }
        return mViewHolder!!
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    /**
     * Position is ignored, so every row in one adapter shares one type: "price_range" gives 3 for
     * all rows, and "checkbox" or any other string, such as "rating", gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (category) {
            "checkbox" -> {
                CHILD_CHECKBOX
            }
            "price_range" -> {
                CHILD_PRICE
            }
            else -> {
                CHILD_CHECKBOX
            }
        }
    }

    /**
     * A holder matches at most one of the two type checks, so each row is bound once.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchFilterCheckboxViewHolder -> {
                holder.bind(position, filterList[position])
            }
        }
        when (holder) {
            is SearchFilterPriceViewHolder -> {
                holder.bind(position, filterList[position])
            }
        }
    }

    inner class SearchFilterCheckboxViewHolder(private val itemBinding: ItemSearchFilterWithCheckboxBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(position: Int, filter: FilterData) {
            try {
                itemBinding.filterChildData = filter
                // The click reads filterList at the position captured during this bind, not the
                // holder's current adapter position.
                itemBinding.listener = View.OnClickListener {
                    searchFilterChildListener.onItemChecked(position, filterList[position])
                }
            } catch (e: Exception) {
                // do nothing
            }
        }
    }

    inner class SearchFilterPriceViewHolder(val itemBinding: ItemSearchFilterWithPriceBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * The slider touch listener added by the last bind of this holder, kept so the next bind
         * can remove it before adding its own.
         */
        private var attachedSliderListener: RangeSlider.OnSliderTouchListener? = null

        @SuppressLint("ClickableViewAccessibility")
        fun bind(position: Int, filter: FilterData) {
            try {
                itemBinding.filterChildData = filter
                // Two-element [min, max] list giving the slider's starting thumb values from the
                // filter.
                itemBinding.initialValue = arrayListOf(filter.minPrice.toFloat(), filter.maxPrice.toFloat())
                itemBinding.currencySymbol = Utility.getConfigResultData(context).config.currencySymbol;
                val onSliderTouchListener: RangeSlider.OnSliderTouchListener =
                    object : RangeSlider.OnSliderTouchListener {
                        override fun onStartTrackingTouch(slider: RangeSlider) {
                        }

                        // Hides both cursors and the keyboard, and reports slider values[0] and
                        // values[1] as min and max. It then detaches itself, so further drags on
                        // this row report nothing until the row is bound again.
                        override fun onStopTrackingTouch(slider: RangeSlider) {
                            itemBinding.rtvMinAmnt.post {
                                itemBinding.rtvMinAmnt.isCursorVisible = false
                            }
                            Utility.hideSoftKeyboard(MainActivity.mcontext as Activity, itemBinding.rtvMinAmnt)
                            itemBinding.rtvMaxAmnt.post {
                                itemBinding.rtvMaxAmnt.isCursorVisible = false
                            }
                            Utility.hideSoftKeyboard(MainActivity.mcontext as Activity, itemBinding.rtvMaxAmnt)
                            searchFilterChildListener.onPriceSet(
                                position,
                                filter,
                                slider.values[0].toDouble(), slider.values[1].toDouble()
                            )
                            itemBinding.rangeSlider.removeOnSliderTouchListener(this);
                        }
                    }
                // Tapping the row hides cursors and keyboard, then rebinds the row if a field's
                // trimmed text is non-empty and differs from the filter's price. Non-numeric text
                // parses to null, which also counts as different. Example: with minPrice 10, typed
                // "15" gives 15.0 != 10.0, so the row rebinds. If both fields differ,
                // notifyItemChanged runs twice. This path never calls onPriceSet.
                itemBinding.rlParentSearch.setOnClickListener {
                    itemBinding.rtvMinAmnt.post {
                        itemBinding.rtvMinAmnt.isCursorVisible = false
                    }
                    itemBinding.rtvMaxAmnt.post {
                        itemBinding.rtvMaxAmnt.isCursorVisible = false
                    }
                    Utility.hideSoftKeyboard(MainActivity.mcontext as Activity, itemBinding.rtvMinAmnt)
                    Utility.hideSoftKeyboard(MainActivity.mcontext as Activity, itemBinding.rtvMaxAmnt)
                    if (itemBinding.rtvMinAmnt.text.toString().trim() != "" &&
                        itemBinding.rtvMinAmnt.text.toString().trim()
                            .toDoubleOrNull() != filter.minPrice.toDouble()
                    ) {
                        itemBinding.rangeSlider.removeOnSliderTouchListener(
                            onSliderTouchListener
                        );
                        notifyItemChanged(position)
                    }
                    if (itemBinding.rtvMaxAmnt.text.toString().trim() != "" &&
                        itemBinding.rtvMaxAmnt.text.toString().trim()
                            .toDoubleOrNull() != filter.maxPrice.toDouble()
                    ) {
                        itemBinding.rangeSlider.removeOnSliderTouchListener(
                            onSliderTouchListener
                        );
                        notifyItemChanged(position)
                    }
                }
                // Returning false lets the field go on handling the touch normally after its
                // cursor is shown.
                itemBinding.rtvMinAmnt.setOnTouchListener { view, motionEvent ->
                    itemBinding.rtvMinAmnt.isCursorVisible = true;
                    false
                }
                // The outer check replaces unparseable text with filter.minPrice, so text like
                // "abc" equals the stored price and is skipped.
                itemBinding.rtvMinAmnt.setOnEditorActionListener { textView, actionId, keyEvent ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (itemBinding.rtvMinAmnt.text.toString().trim() != "" && (itemBinding.rtvMinAmnt.text.toString().trim()
                                .toDoubleOrNull() ?: filter.minPrice.toDouble()) != filter.minPrice.toDouble()
                        ) {
                            itemBinding.rangeSlider.removeOnSliderTouchListener(
                                onSliderTouchListener
                            );
                            // A typed min is kept only if it is above 0, at least the slider's
                            // valueFrom, and below filter.maxPrice. It is then rounded with
                            // Math.rint, which rounds halves to the even number. Example: with
                            // range 10..500 and valueFrom 0, "99.5" becomes 100.0, so the slider
                            // is set to 100..500 and onPriceSet gets (100, 500). "600" fails the
                            // check and falls back to 10.
                            val minPrice =
                                if (itemBinding.rtvMinAmnt.text.toString() != "" && itemBinding.rtvMinAmnt.text.toString()
                                        .toDouble()
                                    > 0.0 &&
                                    itemBinding.rtvMinAmnt.text.toString()
                                        .toDouble() >= itemBinding.rangeSlider.valueFrom &&
                                    itemBinding.rtvMinAmnt.text.toString()
                                        .toDouble() < filter.maxPrice.toDouble()
                                )
                                    Math.rint(itemBinding.rtvMinAmnt.text.toString().toDouble())
                                else filter.minPrice.toDouble()
                            itemBinding.rangeSlider.setValues(
                                minPrice.toFloat(),
                                filter.maxPrice.toFloat()
                            )
                            searchFilterChildListener.onPriceSet(
                                position,
                                filter,
                                minPrice,
                                filter.maxPrice.toDouble()
                            )
                        }
                        // Returning false leaves the editor's default Done handling in place.
                        false
                    } else false
                }
                itemBinding.rtvMaxAmnt.setOnTouchListener { view, motionEvent ->
                    itemBinding.rtvMaxAmnt.isCursorVisible = true;
                    false
                }
                // Mirrors the min field. A typed max must be above 0, at most the slider's
                // valueTo, and above filter.minPrice; otherwise filter.maxPrice is used. Example:
                // with range 10..500 and valueTo 1000, "250.5" rounds to 250.0 and is reported as
                // (10, 250), while "5" falls back to 500.
                itemBinding.rtvMaxAmnt.setOnEditorActionListener { textView, actionId, keyEvent ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (itemBinding.rtvMaxAmnt.text.toString().trim() != "" && (itemBinding.rtvMaxAmnt.text.toString().trim()
                                .toDoubleOrNull() ?: filter.maxPrice.toDouble()) != filter.maxPrice.toDouble()
                        ) {
                            itemBinding.rangeSlider.removeOnSliderTouchListener(
                                onSliderTouchListener
                            );
                            val maxPrice =
                                if (itemBinding.rtvMaxAmnt.text.toString() != "" && itemBinding.rtvMaxAmnt.text.toString()
                                        .toDouble()
                                    > 0.0 &&
                                    itemBinding.rtvMaxAmnt.text.toString()
                                        .toDouble() <= itemBinding.rangeSlider.valueTo &&
                                    itemBinding.rtvMaxAmnt.text.toString()
                                        .toDouble() > filter.minPrice.toDouble()
                                )
                                    Math.rint(itemBinding.rtvMaxAmnt.text.toString().toDouble())
                                else filter.maxPrice.toDouble()
                            itemBinding.rangeSlider.setValues(
                                filter.minPrice.toFloat(),
                                maxPrice.toFloat()
                            )
                            searchFilterChildListener.onPriceSet(
                                position,
                                filter,
                                filter.minPrice.toDouble(),
                                maxPrice
                            )
                        }
                        false
                    } else false
                }

                // Removing the previous bind's listener first keeps a recycled holder from
                // collecting one listener per bind.
                attachedSliderListener?.let { itemBinding.rangeSlider.removeOnSliderTouchListener(it) }
                attachedSliderListener = onSliderTouchListener
                itemBinding.rangeSlider.addOnSliderTouchListener(onSliderTouchListener)
            } catch (e: Exception) {
                // do nothing
            }
        }
    }

}
