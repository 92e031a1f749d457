/*
 * Shows a full-screen dialog with a pager of full-size images and a tab strip of thumbnails linked
 * to it, opening at a chosen index. initViews sets the adapter through data binding, links the
 * tabs to the pager, runs pending bindings and only then fills each tab with its thumbnail. The
 * back button and the dialog's back action both dismiss it.
 */
package com.mivavik.arcprint.productGallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.FragmentProductGalleryBinding
import com.mivavik.arcprint.databinding.TabThumbnailImageItemBinding
import com.mivavik.arcprint.fragments.FullScreenDialogFragment
import com.google.android.material.tabs.TabLayout

/**
 * currentTab is the page to open at; the default of -1 leaves the pager on its first page.
 */
class ProductGalleryFragment(private val imageSetLinks: ArrayList<ImageLink>, private var currentTab: Int = -1)
    : FullScreenDialogFragment() {

    private lateinit var binding: FragmentProductGalleryBinding
    private lateinit var viewPager: ViewPager
    private lateinit var thumbnailTabLayout: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductGalleryBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    override fun onBackAction() {
        dismiss()
    }

    private fun initViews() {
        binding.toolbar.findViewById<TextView>(R.id.backBtn).visibility = View.VISIBLE
        viewPager = binding.fullViewViewpager
        thumbnailTabLayout = binding.thumbnailTab
        binding.fullViewImageAdapter = FullViewImageAdapter(imageSetLinks)
        thumbnailTabLayout.setupWithViewPager(viewPager)
        // Only indices above zero schedule a jump. The listener is never removed, so each later
        // layout pass sets the pager back to currentTab, which onPageSelected keeps equal to the
        // page shown.
        if (currentTab > 0) {
            viewPager.viewTreeObserver.addOnGlobalLayoutListener {
                viewPager.currentItem = currentTab
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeping currentTab current means the layout listener above reapplies the page
                // the user chose, not the starting index.
                currentTab = position
                viewPager.setCurrentItem(position)
            }

        })
        binding.executePendingBindings()
        // getTabAt returns null for a tab that does not exist yet, and the safe call then skips
        // that thumbnail, so this runs after the bindings are applied.
        setupTabThumbnail()
        binding.toolbar.findViewById<TextView>(R.id.backBtn).setOnClickListener {
            dismiss()
        }

        dialog?.let {
            applyBackPressAction(it)
        }
    }

    private fun setupTabThumbnail() {
        // Tab index equals adapter position, so tab i gets the thumbnail of imageSetLinks[i].
        imageSetLinks.forEachIndexed { index, pictureLinks ->
            val tabThumbnailImageItemBinding = TabThumbnailImageItemBinding.inflate(LayoutInflater.from(context))
            tabThumbnailImageItemBinding.thumbnailLink = pictureLinks.thumbnail
            thumbnailTabLayout.getTabAt(index)?.customView = tabThumbnailImageItemBinding.root
        }
    }

}
