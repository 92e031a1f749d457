/*
 * Supplies static data binding adapters that layout XML attributes resolve to, each turning one
 * bound value into a view call. Image attributes go through Picasso: values not starting with http
 * are expanded by CommonUtils, http URLs are loaded as given, and missing profile images fall back
 * to a default user icon. Other adapters set RecyclerView and ViewPager adapters, pick a layout
 * manager from an integer code, restyle a GradientDrawable stroke, and toggle shimmer, flag and
 * dropdown images. The object holds no fields, so no state passes between adapters.
 */
package com.mivavik.arcprint.adapters.binding

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mivavik.arcprint.R
import com.mivavik.arcprint.interfaces.ArcTextWatchListener
import com.mivavik.arcprint.shared.RoundedCornerImageView
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.ArcTextWatcher
import com.mivavik.arcprint.utils.CommonUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import kotlin.jvm.JvmStatic

object BindingAdapter {


    /*RecyclerView Adapter*/
    @androidx.databinding.BindingAdapter("adapter")
    @JvmStatic
    fun setAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder?>?) {
        // A null adapter is accepted and detaches the current one from the RecyclerView.
        view.setAdapter(adapter)
    }

    /*search listener*/
    @androidx.databinding.BindingAdapter("textWatchListener")
    @JvmStatic
    fun setTextWatchListener(editText: EditText, arcTextWatchListener: ArcTextWatchListener) {
        // Each binding adds a new ArcTextWatcher without removing earlier ones, so rebinding the
        // same EditText stacks watchers.
        editText.addTextChangedListener(ArcTextWatcher(editText, arcTextWatchListener))
    }

    //Edittext Focus Change Listener
    @androidx.databinding.BindingAdapter("focusChangeListener")
    @JvmStatic
    fun setFocusListener(editText: EditText, focusChangeListener: View.OnFocusChangeListener) {
        editText.onFocusChangeListener = focusChangeListener
    }

    /*binding text*/
    @androidx.databinding.BindingAdapter("text")
    @JvmStatic
    fun setText(textView: TextView, text: String?) {
        // Null, empty and whitespace-only strings all display as empty text, e.g. "  " becomes "".
        textView.text = if (text != null && !text.isBlank()) text else ""
    }

    /*Shimmer Animation*/
    @androidx.databinding.BindingAdapter("shimmer_animation")
    @JvmStatic
    fun setAnimation(view: ShimmerFrameLayout, startAnimation: Boolean) {
        if (startAnimation) {
            view.startShimmerAnimation()
        } else {
            view.stopShimmerAnimation()
        }
        // A stopped shimmer is also set to GONE, so false both halts the animation and removes the
        // view from layout.
        view.visibility = if (startAnimation) View.VISIBLE else View.GONE
        view.invalidate()
    }


    /*setting pager adapter*/
    @androidx.databinding.BindingAdapter("pagerAdapter")
    @JvmStatic
    fun setPagerAdapter(view: ViewPager, adapter: PagerAdapter) {
        view.setAdapter(adapter)
    }

    /*image url*/
    @androidx.databinding.BindingAdapter("imageUrl")
    @JvmStatic
    fun setImageUrl(imageView: ImageView, url: String) {
        // Values not starting with http are treated as relative paths and expanded with the "hd"
        // argument; the loader animation shows until the load finishes.
        Picasso.get()
            .load(if (!url.startsWith("http")) CommonUtils.getInstance().getFullUrl(url, "hd") else url)
            .placeholder(R.drawable.loader_anmation)
            .into(imageView)
    }

    @androidx.databinding.BindingAdapter(value = arrayOf("thumbnailUrl", "imageType"), requireAll = false)
    @JvmStatic
    fun setThumbnailUrl(imageView: ImageView, relativeUrl: String, imageType: String?) {
        var relativeUrl = relativeUrl
        // imageType is optional; when it is not bound, "big_thumbnail" is passed to getFullUrl
        // instead.
        relativeUrl = if (!relativeUrl.startsWith("http")) CommonUtils.getInstance()
            .getFullUrl(relativeUrl, imageType ?: "big_thumbnail") else relativeUrl
        // With onlyScaleDown, only images larger than 1024 by 1024 are resized; smaller ones keep
        // their decoded size.
        Picasso.get()
            .load(relativeUrl)
            .resize(1024, 1024)
            .onlyScaleDown()
            .placeholder(R.drawable.image_place_holder)
            .into(imageView)
    }


    @androidx.databinding.BindingAdapter(value = ["profileImage", "enableLoader"], requireAll = false)
    @JvmStatic
    fun setProfileImage(imageView: ImageView, relativeUrl: String?, enableLoader: Boolean) {
        // Only http URLs are loaded; null, empty or relative values show the default user icon
        // without a request.
        if (relativeUrl != null && relativeUrl.length > 0 && relativeUrl.startsWith("http")) {
            // NO_STORE keeps the download out of the disk cache; failed loads also fall back to
            // the user icon, and an unbound enableLoader arrives as false, choosing the static
            // placeholder.
            Picasso.get().load(relativeUrl)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .error(R.drawable.ic_user)
                .placeholder(if (enableLoader) R.drawable.loader_anmation else R.drawable.image_place_holder)
                .into(imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_user)
        }
    }


    @androidx.databinding.BindingAdapter("regionFlagCode")
    @JvmStatic
    fun setRegionFlag(imageView: ImageView, regionCode: Int) {
        imageView.setImageResource(if (regionCode == 2) R.drawable.flag_india else R.drawable.flag_usa)
    }

    @androidx.databinding.BindingAdapter("newProfileImage")
    @JvmStatic
    fun setNewProfileImage(imageView: ImageView, relativeUrl: String?) {
        // The stored profile image path decides the branch: an empty path shows the default user
        // icon without any request.
        var imgUrl = Utility.getProfileImage(imageView.context)
        if (imgUrl.length > 0) {
            imgUrl = Utility.getConfigResultData(imageView.context).config.imageServerUrl + "/" +
                    Utility.getProfileImage(imageView.context) +
                    Utility.getImageServerSuffix(imageView.context)
            // Evicting this URL from Picasso's memory cache and disabling both cache stores makes
            // each bind fetch the image again, so a new picture under the same URL is shown.
            Picasso.get().invalidate(imgUrl)
            Picasso.get().load(imgUrl)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .error(R.drawable.ic_user)
                .placeholder(R.drawable.loader_anmation)
                .into(imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_user)
        }
    }

    /* clip out line*/
    @androidx.databinding.BindingAdapter("clipOutLine")
    @JvmStatic
    fun setClipOutLIne(roundedCornerImageView: RoundedCornerImageView, clipOutLine: Boolean) {
        // Both flags follow the same boolean, so outline clipping and bounds adjustment are turned
        // on or off together.
        roundedCornerImageView.clipToOutline = clipOutLine
        roundedCornerImageView.adjustViewBounds = clipOutLine
    }

    /*setting layout manager*/
    @androidx.databinding.BindingAdapter(value = ["layoutManager", "spanCount"], requireAll = false)
    @JvmStatic
    fun setLayoutManager(recyclerView: RecyclerView, layoutManager: Int, spanCount: Int) {
        // Codes 0 to 4 choose linear horizontal, linear vertical, grid, staggered horizontal and
        // staggered vertical; any other code leaves the current layout manager in place. spanCount
        // is read only for codes 2 to 4.
        when (layoutManager) {
            0 -> recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context, RecyclerView.HORIZONTAL, false
            )
            1 -> recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            2 -> recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount)
            3 -> recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.HORIZONTAL)
            4 -> recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
        }
    }

    @androidx.databinding.BindingAdapter(value = ["strokeColor", "dashWidth", "dashGap"], requireAll = false)
    @JvmStatic
    fun setShapeColor(view: View, color: Int, dashWidth: Float, dashGap: Float) {
        // Only GradientDrawable backgrounds are restyled; other backgrounds are left unchanged.
        val drawable = view.background
        if (drawable is GradientDrawable) {
            // Stroke width is fixed at 2 px; unbound dash values arrive as 0 and become 8 and 4,
            // so binding strokeColor alone gives an 8/4 dash.
            drawable.setStroke(2, color, if (dashWidth == 0f) 8f else dashWidth, if (dashGap == 0f) 4f else dashGap)
        }
    }

    @androidx.databinding.BindingAdapter(value = ["dropdownImageResource"])
    @JvmStatic
    fun setDropdownImageResource(imageView: ImageView, status: Boolean) {
        // true shows the up arrow, false the down arrow.
        imageView.setImageResource(if (status) R.drawable.ic_drop_up else R.drawable.ic_drop_down)
    }
}
