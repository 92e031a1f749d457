/*
 * ViewPager adapter that inflates one page per WelcomeItem, binds the item and callback through
 * data binding, and adds the page to the container. The page view itself serves as the key object.
 * Calling setWelcomeItem replaces the items, and POSITION_NONE makes the pager rebuild every page
 * afterwards.
 */
package com.mivavik.arcprint.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter

import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.BackToSchoolBinding
import com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack
import com.mivavik.arcprint.models.welcomePromo.WelcomeItem

class WelcomeGraphicsPagerAdapter(
    private val mContext: Context?,
    private var welcomeItems: ArrayList<WelcomeItem>,
    private val welcomeGraphicsCallBack: WelcomeGraphicsCallBack
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Every page uses this same layout, whatever the item.
        val layout: Int = R.layout.back_to_school
        val inflater = LayoutInflater.from(mContext)
        val view =
            inflater.inflate(layout, container, false)
        val item = welcomeItems[position]
        setBinding(view, item)
        container.addView(view)
        return view
    }

    override fun getCount(): Int = welcomeItems.size

    /**
     * Marks every existing page as stale, so notifyDataSetChanged destroys and re-creates all
     * pages with the new items.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    fun setWelcomeItem(welcomeItems: List<WelcomeItem>){
        // Changes the constructor's list in place, so any other holder of that list sees the new
        // contents too.
        this.welcomeItems.clear()
        this.welcomeItems.addAll(welcomeItems)
        notifyDataSetChanged()
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    private fun setBinding(view: View, welcomeItem: WelcomeItem) {
        // Returns null when the view has no data-binding layout; the page is then shown unbound.
        val binding = DataBindingUtil.bind<ViewDataBinding>(view) ?: return
        if (binding is BackToSchoolBinding) {
            binding.welcomeGraphicsCallBack = welcomeGraphicsCallBack
            binding.item = welcomeItem
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity check matches instantiateItem, which returns the page view itself as the key.
        return view === obj
    }

}
