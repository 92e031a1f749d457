/*
 * Supplies one ViewPager page per ImageLink, each inflated from a binding and filled by Picasso
 * from that link's full-size image. instantiateItem adds the root view to the container and
 * returns that same view as the page key, so isViewFromObject compares by identity and destroyItem
 * removes exactly that view. A loader view stays visible while the request runs.
 */
package com.mivavik.arcprint.productGallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mivavik.arcprint.databinding.FullViewImageItemBinding
import com.mivavik.arcprint.utils.CommonUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class FullViewImageAdapter(private val imageSetLinks: ArrayList<ImageLink>)
    : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val binding: FullViewImageItemBinding = FullViewImageItemBinding.inflate(inflater, container, false)
        // Stores the page index on the image view as its tag.
        binding.fullViewImage.tag = position
        loadImage(binding.fullViewImage, binding.viewLoader, imageSetLinks[position].fullSizeImage)
        container.addView(binding.root)
        return binding.root
    }

    override fun getCount(): Int {
        return imageSetLinks.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    private fun loadImage(mSlidesItem: ZoomImageView, mViewLoader: ImageView, imageUrl: String) {
        // Shown before the request starts; both callbacks hide it, so it disappears whether the
        // image loads or fails.
        mViewLoader.visibility = View.VISIBLE
        // Relative paths are resolved to a full-size image URL
        Picasso.get().load(if (!imageUrl.startsWith("http")) {
            CommonUtils.getInstance().getFullUrl(imageUrl, "full")
        } else imageUrl).into(mSlidesItem, object : Callback {
            override fun onSuccess() {
                mViewLoader.visibility = View.GONE
            }

            override fun onError(e: Exception?) {
                mViewLoader.visibility = View.GONE
            }

        })
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }
}
