/*
 * Shows a full-screen dialog that loads welcome promo items from the network when its view is
 * created. It shows a progress state until the items arrive, then pages through them in a
 * ViewPager. The fragment is both the network callback and the pager's action callback. A response
 * tagged 39 feeds the adapter. A missing body, an empty or null list, a non-200 result or a failed
 * call closes the dialog through skipForNowWelcome. Item clicks log analytics events; for action 2
 * they also navigate through the OnServiceClicked host captured in onAttach, then dismiss the
 * dialog.
 */
package com.mivavik.arcprint.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.mivavik.arcprint.adapters.WelcomeGraphicsPagerAdapter
import com.mivavik.arcprint.databinding.FragmentWelcomeGraphicsBinding
import com.mivavik.arcprint.interfaces.OnServiceClicked
import com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack
import com.mivavik.arcprint.models.welcomePromo.WelcomeItem
import com.mivavik.arcprint.models.welcomePromo.WelcomeResponse
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.ConvertUtil

import retrofit2.Response

class WelcomeGraphicsFragment : FullScreenDialogFragment(), WelcomeGraphicsCallBack, NetworkCallBack {

    private lateinit var binding: FragmentWelcomeGraphicsBinding

    /**
     * Starts empty so the adapter built in onCreateView has a list before any response. When items
     * arrive, the field is replaced rather than filled.
     */
    private var welcomeItemList: ArrayList<WelcomeItem> = arrayListOf()
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: WelcomeGraphicsPagerAdapter
    /**
     * Assigned in onAttach only when the host context implements OnServiceClicked. It is read when
     * a welcome item asks to navigate.
     */
    private lateinit var serviceClicked: OnServiceClicked

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentWelcomeGraphicsBinding.inflate(inflater)
        // The adapter is created before the request is sent, so onSuccess can push the received
        // items into it.
        adapter = WelcomeGraphicsPagerAdapter(activity, welcomeItemList, this)
        viewPager = binding.viewPager
        binding.pagerAdapter = adapter
        // Progress stays visible until a non-null item list arrives. Every other path closes the
        // dialog instead of hiding the progress.
        binding.showProgress = true
        binding.callBack = this
        fetchWelcomePromoData()
        // dialog is null when this fragment is not shown as a dialog, so the back-press hook is
        // only attached when one exists.
        dialog?.let {
            applyBackPressAction(it)
        }
        return binding.root
    }

    private fun fetchWelcomePromoData() {

        val applicationNetworkService = PersonalApiClient.getClient(
            activity,
            false,
            Utility.getUserAccessToken(activity),
            PersonalBasicAuthIntereceptor.WELCOME_PROMO_TYPE,
            PersonalApiClient.MASTER
        ).run { welcomePromo }

        // 39 identifies the welcome promo request in the callbacks
        NetworkApiCall.newInstance(this)
            .enqueue(applicationNetworkService, 39)
    }


    override
    fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
        // Results for any other request type are ignored.
        if (apiCallType == 39) {
            // Only exactly 200 counts; for example, a successful 204 still closes the dialog.
            if (response.isSuccessful && response.code() == 200) {
                val welcomeResponse = response.body() as WelcomeResponse?
                welcomeResponse?.let {
                    val welcomeItem = it.welcomeItem
                    if (welcomeItem != null) {
                        welcomeItemList = welcomeItem as ArrayList<WelcomeItem>
                        adapter.setWelcomeItem(welcomeItemList)
                        // The indicator appears only with two or more pages. A single item shows
                        // one page without dots.
                        if (welcomeItem.size > 1) {
                            binding.enableIndicator = true
                            binding.pagerIndicator.setupWithViewPager(viewPager)
                        }
                        // An empty list is still passed to the adapter before the dialog closes.
                        if (welcomeItem.isEmpty()) {
                            skipForNowWelcome()
                        }
                        binding.showProgress = false
                    } else {
                        skipForNowWelcome()
                    }
                } ?: skipForNowWelcome()
            } else {
                skipForNowWelcome()
            }
        }
    }

    override fun onFailed(apiCallType: Int, message: String?) {
        if (apiCallType == 39) {
            skipForNowWelcome()
        }
    }

    override fun onAccountDeleted(message: String) {
        activity?.let { CommonUtils.getInstance().showAlertDialog(it, message) }
    }

    override fun onWelcomeActions(action: Int, welcomeItem: WelcomeItem) {
        // This event, with an empty bundle, is logged for every action. The captioned event below
        // is logged only for action 2.
        AnalyticsUtil.logFirebaseEvent(context, "Infographics_Page_Clicked", Bundle())
        // Only action 2 navigates; any other action value only logs.
        when (action) {
            2 -> {
                val bundle = Bundle()
                bundle.putString("WelcomeItem", welcomeItem.buttonCaption)
                AnalyticsUtil.logFirebaseEvent(context, "Infographics_Page_Clicked", bundle)
                CommonUtils.getInstance().navigateToRespectiveFragment(
                    serviceClicked,
                    ConvertUtil.getInstance().convertWelcomeItemToRedirection(welcomeItem),
                    context
                )
                // Allowing state loss lets the dialog close even if the host has already saved its
                // state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun doNotShowMeAgain() {
        // Calls Utility.skipPromo with the activity before closing, which skipForNowWelcome does
        // not do.
        Utility.skipPromo(activity)
        dismissAllowingStateLoss()
    }

    override
    fun skipForNowWelcome() {
        // The superclass step runs first, then the dialog is dismissed.
        super.skipForNowWelcome()
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnServiceClicked)
            serviceClicked = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every binding variable so the layout reflects the new configuration.
        binding.invalidateAll()
    }

    /**
     * Back is handled the same as skipping for now.
     */
    override fun onBackAction() {
        skipForNowWelcome()
    }
}
