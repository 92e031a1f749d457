/*
 * Supplies banner pages to a ViewPager, one per Banner, each inflated through data binding with
 * its banner and the click callback. Each page's root view is both added to the container and
 * returned as the page's key object, which isViewFromObject matches by identity and destroyItem
 * removes.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.mivavik.arcprint.databinding.BannerItemBinding
import com.mivavik.arcprint.interfaces.BannerClickCallBack
import com.mivavik.arcprint.models.Banner

class BannerPagerAdapter(
    private val mContext: Context?,
    private var bannerList: List<Banner>,
    private val callBack: BannerClickCallBack
) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = BannerItemBinding.inflate(LayoutInflater.from(mContext))
        binding.banner = bannerList[position]
        binding.callBack = callBack
        binding.bannerImage.clipToOutline = true
        container.addView(binding.root)
        return binding.root
    }

    override fun getCount(): Int {
        return bannerList.size
    }

    /**
     * Reporting every page as gone makes the pager drop and re-instantiate all pages after
     * setBannerList, so replaced banners show even at positions that did not change.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun setBannerList(bannerList: List<Banner>) {
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
