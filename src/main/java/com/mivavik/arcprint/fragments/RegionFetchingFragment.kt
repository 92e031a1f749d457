/*
 * Shows a full-screen dialog that loads one drawable through Glide into whichever loader views the
 * inflated layout provides.
 */
package com.mivavik.arcprint.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.FragmentRegionFetchingBinding
import com.bumptech.glide.Glide

class RegionFetchingFragment : FullScreenDialogFragment() {
    private lateinit var binding: FragmentRegionFetchingBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRegionFetchingBinding.inflate(inflater)
        // Each loader view is nullable in the binding, so only the views present in the inflated
        // layout receive the image.
        binding.ivLoader?.let { view -> Glide.with(view.context).load(R.drawable.ic_region_fetching).into(view) }
        binding.ivLoaderTab?.let { view -> Glide.with(view.context).load(R.drawable.ic_region_fetching).into(view) }
        return binding.root
    }
}
