/*
 * Shows a paged grid of promo products and opens a product details screen when a product is tapped
 * or arrives as a redirection argument. On view creation it builds the adapter and a view model
 * that pages 20 items at a time, then feeds each paged list into the adapter. The grid's column
 * count follows device type and orientation and is recomputed on configuration changes. In
 * onAttach, the host activity supplies navigation and toolbar hooks if it implements the matching
 * interfaces. A loading animation is turned on at creation and turned off once the first items
 * load successfully.
 */
package com.mivavik.arcprint.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.FragmentPromoGraphicsBinding
import com.mivavik.arcprint.interfaces.OnServiceClicked
import com.mivavik.arcprint.interfaces.PageLoadListener
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener
import com.mivavik.arcprint.interfaces.ToolbarUpdateOption
import com.mivavik.arcprint.models.dashboard.PromoProduct
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsAdapter
import com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsViewModel
import com.mivavik.arcprint.shared.Constants
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils

class PromoGraphicsFragment : FullScreenDialogFragment(), PromoProductItemClickListener,
    PageLoadListener, NetworkCallBack {

    private lateinit var binding: FragmentPromoGraphicsBinding
    private lateinit var adapter: PromoGraphicsAdapter
    private var onServiceClicked: OnServiceClicked? = null
    private lateinit var viewModel: PromoGraphicsViewModel
    private var toolbarUpdateOption: ToolbarUpdateOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Open product details screen if redirected with a product
        val redirectionData = arguments?.getSerializable(Constants.KEY_REDIRECTION)
        // This runs in onCreate, after onAttach, so onServiceClicked is already set when details
        // are opened; the type check ignores any other serializable value.
        if (redirectionData != null && redirectionData is PromoProduct) {
            onPromoProductItemClicked(redirectionData)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPromoGraphicsBinding.inflate(inflater)
        adapter = PromoGraphicsAdapter(activity, this)
        binding.apply {
            startAnimation = true
        }
        // Hands this fragment to the host's setToolBarVisibility, which is skipped if the host
        // does not implement OnServiceClicked.
        onServiceClicked?.setToolBarVisibility(this)
        // Throws if the fragment has no activity, because the null from let is forced with !!;
        // this fragment is also passed to the view model.
        viewModel = activity?.let { PromoGraphicsViewModel(pageSize = 20, it, this) }!!
        // Each new paged list replaces the adapter's content. Observation follows the view's
        // lifecycle, not the fragment's.
        viewModel.getPosts().observe(viewLifecycleOwner, Observer { list -> adapter.submitList(list) })
        setPromoAdapter()
        return binding.root
    }

    private fun setPromoAdapter(isConfigChanged: Boolean = false) {
        // Tablets get 3 columns in portrait and 4 in landscape; phones get 2 and 3. So a phone
        // turned to landscape shows 3 products per row.
        val spanCount = if (Utility.isTablet(activity)) {
            if (Utility.isPortriat(activity)) {
                3
            } else {
                4
            }
        } else {
            if (Utility.isPortriat(activity)) {
                2
            } else {
                3
            }
        }
        val layoutManager = GridLayoutManager(activity, spanCount)
        // On a configuration change a new layout manager with the new span count replaces the old
        // one, while the same adapter and its data are kept.
        if (isConfigChanged) {
            binding.rvPromo.invalidate();
        }
        binding.rvPromo.layoutManager = layoutManager;
        binding.adapter = adapter
    }


    private fun observeLiveData() {
        viewModel.getPosts().observe(this, Observer { list -> adapter.submitList(list) })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnServiceClicked) {
            onServiceClicked = context
        }
        if (context is ToolbarUpdateOption) {
            toolbarUpdateOption = context
        }
    }

    override fun onPromoProductItemClicked(promoProduct: PromoProduct) {
        run {
            val productSpecFragment = ProductSpecificationFragment()
            productSpecFragment.arguments =
                CommonUtils.getInstance().createBundleForProductSpecification(promoProduct)
            // The flag is added to the bundle just assigned; the safe call skips it only if that
            // bundle is null.
            productSpecFragment.arguments?.putBoolean(
                "IS_FROM_BEST_SELLING",
                true
            )
            // Nothing opens if the host does not implement OnServiceClicked.
            onServiceClicked?.openFragment(
                productSpecFragment,
                getString(R.string.product_details_title)
            )
        }
    }

    override fun initialItemLoadListener(successToLoadItem: Boolean) {
        // A failed first load leaves the loading animation running.
        if (successToLoadItem) {
            binding.apply {
                startAnimation = false
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the grid so the column count matches the new orientation.
        setPromoAdapter(true)
    }
}
