/*
 * Builds the home dashboard dialog from three parts: a timed banner carousel, a grid of services
 * and a best-selling list. Each part starts from cached database data or an empty list. Three
 * network calls then refresh them, and their replies arrive in onSuccess or onFailed keyed by the
 * integer tag passed to enqueue. onAttach must run before onCreateView, because initData and the
 * click handlers use the OnServiceClicked and UpdateCart hosts captured there. In exported mode
 * the screen shows two services, skips the welcome graphics and best sellers, and ignores profile
 * and region taps. A region change goes through a confirmation dialog and a config request tagged
 * 49, then loads a fresh DashboardFragment.
 */
package com.mivavik.arcprint.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.adapters.BannerPagerAdapter
import com.mivavik.arcprint.adapters.BestSellingAdapter
import com.mivavik.arcprint.adapters.OurServiceAdapter
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.FragmentNewDashboardBinding
import com.mivavik.arcprint.interfaces.BannerClickCallBack
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.interfaces.OnServiceClicked
import com.mivavik.arcprint.interfaces.OurServiceClickListener
import com.mivavik.arcprint.interfaces.ProfileImageUpdateListener
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener
import com.mivavik.arcprint.interfaces.UpdateCart
import com.mivavik.arcprint.models.Banner
import com.mivavik.arcprint.models.BannerResponse
import com.mivavik.arcprint.models.countryConfig.RegionConfiResponse
import com.mivavik.arcprint.models.dashboard.PromoProduct
import com.mivavik.arcprint.models.dashboard.PromoProductResponse
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate
import com.mivavik.arcprint.models.dashboard.UserService
import com.mivavik.arcprint.models.userservice.OurService
import com.mivavik.arcprint.models.userservice.Result
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.Constants
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.ConvertUtil
import com.mivavik.arcprint.utils.RegionChangeAlert
import com.mivavik.arcprint.utils.ServiceShortcutUtils
import com.mivavik.arcprint.utils.TooltipView
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.Collections

import retrofit2.Response

/**
 * isWelcome makes initInfoGraphics show the welcome graphics on every view build, bypassing the
 * skip and already-shown checks. The fragment passes itself as the callback for network replies,
 * adapters, login and profile changes.
 */
class DashboardFragment(var isWelcome: Boolean = false) : FullScreenDialogFragment(), OurServiceClickListener, NetworkCallBack, View.OnClickListener, BannerClickCallBack, PromoProductItemClickListener, LoginCallback, ProfileUpdateCallback, ProfileImageUpdateListener {

    /**
     * Reassigned by onConfigurationChanged, so any reference held to an earlier binding stops
     * matching what is on screen.
     */
    private lateinit var binding: FragmentNewDashboardBinding
    /**
     * Assigned only in onAttach when the host implements OnServiceClicked. If the host does not,
     * the first use throws UninitializedPropertyAccessException, and updateCart below follows the
     * same rule.
     */
    private lateinit var onServiceClicked: OnServiceClicked
    private lateinit var updateCart: UpdateCart

    private lateinit var ourServiceAdapter: OurServiceAdapter
    private lateinit var bestSellingAdapter: BestSellingAdapter
    private lateinit var bannerPagerAdapter: BannerPagerAdapter

    /**
     * Read once when the fragment is constructed, so a later change to MainActivity.isExported
     * does not reach an existing instance.
     */
    private var isExported: Boolean = MainActivity.isExported
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Moves the pager forward one page and wraps to 0 after the last page: with 3 banners the
     * pages go 0, 1, 2, 0. With no banners, count - 1 is -1, so the page stays at 0. The runnable
     * reposts itself every 6000 ms until onPause removes it.
     */
    private val startCarousel = object : Runnable {
        override fun run() {
            binding.bannerPager.apply {
                if (currentItem < bannerPagerAdapter.count - 1) {
                    currentItem += 1
                } else {
                    currentItem = 0
                }
            }
            mainHandler.postDelayed(this, 6000)
        }
    }
    /**
     * Both point at this fragment and are handed to PersonalInfoFragment, so profile edits come
     * back to onProfileUpdateSuccess and onProfileImageUpdate.
     */
    private var profileUpdateCallback: ProfileUpdateCallback = this
    private var profileImageUpdateListener: ProfileImageUpdateListener = this

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Kept so that onConfigurationChanged can inflate a new layout straight into the same
        // parent.
        mContainer = container
        binding = FragmentNewDashboardBinding.inflate(inflater)
        // The promo redirect and welcome graphics run before initData. Even when the redirect
        // dismisses this dialog, the view is still built and returned.
        checkAndNavigateToPromoGraphics()
        initInfoGraphics()
        initData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Profile and address refreshes are requested only for a logged-in user, and only once per
        // fragment creation, not on each view rebuild.
        if (Utility.isUserLoggedIn(requireContext())) {
            ServiceEventUpdate.newInstance(requireActivity()).updateProfileInfo()
            ServiceEventUpdate.newInstance(requireActivity()).updateAddressList()
        }
    }

    /**
     * Exported mode never shows the graphics, and isWelcome shows them outright. Otherwise they
     * show only when the promo was not skipped and the Constants flag is unset. The flag is set
     * before showing, so a rebuild from onConfigurationChanged does not show them again.
     */
    private fun initInfoGraphics() {
        if (isExported) {
            return
        }

        if (isWelcome) {
            WelcomeGraphicsFragment()
                    .show(MainActivity.mcontext.supportFragmentManager, WelcomeGraphicsFragment::class.java.simpleName)
            return
        }

        if (Utility.isPromoSkipped(context) || Constants.isIsWelcomeShown()) {
            return
        }
        Constants.setIsWelcomeShown(true)
        WelcomeGraphicsFragment()
                .show(MainActivity.mcontext.supportFragmentManager, WelcomeGraphicsFragment::class.java.simpleName)
    }

    private fun initData() {
        binding.isExported = isExported
        binding.listener = this
        binding.name = Utility.getDisplayName(context)

        // With config data present, the URL is imageServerUrl + "/" + stored image + suffix; for
        // server S, image a.png and suffix X the result is S/a.png X joined without spaces.
        // Without config, the stored image value is used as is.
        val defConfig: String = Utility.getConfigResultData(context)?.config?.let { Utility.getConfigResultData(context).config.imageServerUrl + "/" + Utility.getProfileImage(context) + Utility.getImageServerSuffix(context) }
                ?: Utility.getProfileImage(context)
        binding.profileImageURL = defConfig
        // regionCode is 2 for en-in and 1 for every other region. The same mapping is used for the
        // RegionID sent to the server.
        binding.regionCode = if (Utility.getRegion(requireContext()) == "en-in") 2 else 1

        // The banner and best-selling adapters start empty and are filled by onSuccess. The loader
        // flags set here are cleared by onSuccess or onFailed for the matching tag.
        bannerPagerAdapter = BannerPagerAdapter(activity, ArrayList(), this)
        binding.bannerPagerAdapter = bannerPagerAdapter
        binding.bannerLoader = true

        // Cached services from the local database fill the grid before any reply arrives.
        val userServices = ArcDbUtil.getInstance(requireActivity()).fetchAllServices()
        ourServiceAdapter = OurServiceAdapter(requireActivity(), userServices, this, isExported)
        binding.ourServiceAdapter = ourServiceAdapter
        bestSellingAdapter = BestSellingAdapter(activity, ArrayList(), this)
        binding.bestSellingAdapter = bestSellingAdapter
        // Linked after the adapter is bound, so the indicator dots follow the pager's pages.
        binding.bannerIndicator.setupWithViewPager(binding.bannerPager)

        fetchBanner()

        // Only PRINT_ORDER and REQUEST_QUOTE are shown, in two columns. The network fetch runs
        // only when the database has neither, and the same array travels with the call so the
        // reply is filtered to it again.
        if (isExported) {
            val sList = arrayOf("PRINT_ORDER", "REQUEST_QUOTE")
            binding.spanCount = 2
            ArcDbUtil.getInstance(requireActivity()).fetchSelectedServices(sList).let {
                if (it.isNullOrEmpty()) {
                    binding.animateService = true
                    fetchServiceList(sList)
                } else ourServiceAdapter.setServiceList(it)
            }
        } else {
            // The loading animation runs only when nothing is cached, but the full list is always
            // fetched again in this mode.
            binding.animateService = userServices.isEmpty()
            binding.animateGraphics = true
            fetchBestSellingGraphics()
            fetchServiceList(null)
        }

        // Relies on updateCart having been set in onAttach.
        updateCart.updateCartCount()
        // Applies the binding variables now rather than on the next frame, so the view returned
        // from onCreateView is already filled.
        binding.executePendingBindings()
    }

    /**
     * The reply comes back under tag 35, which stores the banners and turns off bannerLoader.
     */
    private fun fetchBanner() {
        val call = PersonalApiClient.getClient(activity, false, Utility.getUserAccessToken(activity), PersonalBasicAuthIntereceptor.PUBLIC_KEY_TYPE, PersonalApiClient.MASTER).getBanner()
        NetworkApiCall.newInstance(this).enqueue(call, 35)
    }

    /**
     * sList is handed to NetworkApiCall and returns as optionalObjects in onSuccess. That is how
     * the reply decides whether to filter: null means all services.
     */
    private fun fetchServiceList(sList: Array<String>?) {
        val call = PersonalApiClient.getClient(activity, false, Utility.getUserAccessToken(activity), PersonalBasicAuthIntereceptor.SERVICE_TYPE, PersonalApiClient.USER).getUserServices()
        NetworkApiCall.newInstance(this, sList).enqueue(call, 33)
    }

    private fun fetchBestSellingGraphics() {
        // The best-selling request passes 0 and 10 to getBestSelling, and its reply arrives under
        // tag 36.
        val call = PersonalApiClient.getClient(activity, false, Utility.getUserAccessToken(activity), PersonalBasicAuthIntereceptor.PROMO_GRAPHICS_TYPE, PersonalApiClient.MASTER)
                .getBestSelling(0, 10)
        NetworkApiCall.newInstance(this).enqueue(call, 36)
    }

    /**
     * Logs the tap and posts it through ServiceEventUpdate, then maps the slug to the numeric id
     * the host's onServiceSelected expects. Only ORDER_ONLINE also forwards the url. An unknown
     * slug gets the logging and nothing more.
     */
    override fun onServiceClicked(service: String, serviceName: String?, url: String?) {
        val bundle = Bundle()
        bundle.putString("ServiceType", service)
        AnalyticsUtil.logFirebaseEvent(context, "Service_Clicked", bundle)
        activity?.let { ServiceEventUpdate(it).postServiceClicked(service) }
        when {
            "ADDITIONAL_SERVICES" == service -> {
                onServiceClicked.onServiceSelected(42, serviceName)
            }
            "ARC_LOCATIONS" == service -> {
                onServiceClicked.onServiceSelected(41, serviceName)
            }
            "COVID19" == service -> {
                onServiceClicked.onServiceSelected(39, serviceName)
            }
            "FEEBY" == service -> {
                onServiceClicked.onServiceSelected(44, serviceName)
            }
            "MPS" == service -> {
                onServiceClicked.onServiceSelected(30, serviceName)
            }
            "ORDER_ONLINE" == service -> {
                onServiceClicked.onServiceSelected(43, serviceName, url)
            }
            "PICKUP" == service -> {
                onServiceClicked.onServiceSelected(2, serviceName)
            }
            "PRINT_ORDER" == service -> {
                onServiceClicked.onServiceSelected(1, serviceName)
            }
            "REQUEST_QUOTE" == service -> {
                onServiceClicked.onServiceSelected(3, serviceName)
            }
            "SEND_FILES" == service -> {
                onServiceClicked.onServiceSelected(4, serviceName)
            }
        }
    }

    /**
     * Dispatches on the tag given to enqueue. Loader flags are cleared whatever the status code,
     * but lists change only on a successful 200 reply.
     */
    override fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
        when (apiCallType) {
            35 -> {
                if (response.isSuccessful && response.code() == 200) {
                    (response.body() as BannerResponse).bannerList?.let {
                        // Sorts the list in place using Banner's natural ordering before the
                        // adapter receives it.
                        Collections.sort(it)
                        bannerPagerAdapter.setBannerList(it)
                    }
                }
                binding.bannerLoader = false
            }
            33 -> {
                binding.animateService = false
                if (response.isSuccessful && response.code() == 200) onServiceListFetchSuccess(response, optionalObjects)
            }
            36 -> {
                binding.animateGraphics = false
                if (response.isSuccessful && response.code() == 200)
                    (response.body() as PromoProductResponse?)?.promoProduct?.let { bestSellingAdapter.setBestSellingList(it) }
            }
            // Stores the new config and derives the region from countryName: India gives en-in,
            // anything else gives en-us. It then replaces this screen with a fresh dashboard so
            // every list reloads under the new region. For a logged-in user, the profile is also
            // updated with the matching RegionID under tag 50.
            49 -> {
                if (response.code() != 200 || response.body() == null || response.code() != 200 || response.body() == null) return
                val config = (response.body() as RegionConfiResponse).result
                Utility.setConfigData(context, config)
                Utility.hideProgress()
                val region = if (config.countryName == "India") "en-in" else "en-us"
                Utility.setRegion(context, region)
                Utility.setCurrentRegion(context, region)
                MainActivity.setSelectedTabView(23)
                MainActivity.mcontext.loadFragment(DashboardFragment(false))
                if (Utility.isUserLoggedIn(context)) {
                    val jObject = JsonObject()
                    jObject.addProperty("RegionID", if (Utility.getRegion(MainActivity.mcontext) == "en-in") 2 else 1)
                    val userCall = PersonalApiClient.getUserClient(MainActivity.mcontext).updateUserProfile(jObject)
                    NetworkApiCall.newInstance(this).enqueue(userCall, 50)
                }
            }
        }
    }

    /**
     * Mirrors onSuccess: each tag turns off its own loader. A failed region lookup hides the
     * progress that updateRegion showed and displays the message.
     */
    override fun onFailed(apiCallType: Int, message: String?) {
        super.onFailed(apiCallType, message)
        when (apiCallType) {
            35 -> binding.bannerLoader = false
            33 -> binding.animateService = false
            36 -> binding.animateGraphics = false
            49 -> {
                Utility.hideProgress()
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onAccountDeleted(message: String) {
        activity?.let { CommonUtils.getInstance().showAlertDialog(it, message) }
    }

    /**
     * Turns each Result into a UserService, with a missing sequence becoming 0, and writes them to
     * the local database. The adapter is then filled by reading back from the database rather than
     * from the reply, so exported mode gets only its selected slugs. Shortcuts are rebuilt from
     * that same list. Nothing is stored or shown once the fragment has no activity.
     */
    private fun onServiceListFetchSuccess(response: Response<*>, optionalObjects: Any?) {
        val activity = this.activity
        if (activity != null) {
            val results = (response.body() as OurService?)?.result as? ArrayList<Result>
            val listOfUserServices = ArrayList<UserService>()
            if (results != null) {
                results.forEach { result ->
                    val identifier = result.sequence ?: 0

                    val userService = UserService(identifier, result.servicename, result.description, result.slug, result.redirectto, result.redirectinstruction?.url)
                    listOfUserServices.add(userService)
                }
                ArcDbUtil.getInstance(activity).insertUserServices(listOfUserServices)
            }
        }
        if (activity == null) return

        var sList: Array<String>? = null
        // optionalObjects is the array given to fetchServiceList, or null when the full list was
        // requested.
        if (optionalObjects != null && optionalObjects is Array<*>) sList = optionalObjects as Array<String>?

        val userServices = if (sList != null) {
            ArcDbUtil.getInstance(requireActivity()).fetchSelectedServices(sList)
        } else ArcDbUtil.getInstance(requireActivity()).fetchAllServices()

        ourServiceAdapter.setServiceList(userServices)
        ServiceShortcutUtils.createShortcut(requireContext(), requireActivity(), userServices)
    }

    /**
     * Lets other screens push a new service order. Exported mode ignores it to keep its two fixed
     * services, and the list scrolls back to the first item.
     */
    fun updateServiceList(userServices: List<UserService>) {
        if (isExported) return;
        ourServiceAdapter.setServiceList(userServices)
        binding.recyclerService?.scrollToPosition(0)
    }

    /**
     * The see-all buttons dismiss this dialog before asking the host to open the list screen.
     * Profile and region taps do nothing in exported mode.
     */
    override fun onClick(v: View) {
        when (v?.id) {
            R.id.best_selling_see_all -> {
                dismissAllowingStateLoss()
                onServiceClicked.openFragment(PromoGraphicsFragment(), getString(R.string.label_best_selling_toolbar))
            }
            R.id.service_see_all -> {
                dismissAllowingStateLoss()
                onServiceClicked.openFragment(ServicesListFragment(), getString(R.string.service_title))
            }
            R.id.profileName, R.id.profileImg -> {
                if (!isExported) onUserInfoClicked()
            }
            R.id.img_region_flag ->
                if (!isExported) {
                    onRegionChangeClicked(v)
                }
        }
    }

    /**
     * A logged-out user goes to login first. Personal info opens only from the inline callback's
     * onLoginSuccess.
     */
    private fun onUserInfoClicked() {
        if (Utility.isUserLoggedIn(mActivity)) openPersonalInfo() else {
            CommonUtils.getInstance().navigateToLogin(object : LoginCallback {
                override fun onLoginSuccess() {
                    openPersonalInfo()
                }

            }, mActivity, 0)
        }

    }

    /**
     * Tablets get a tooltip anchored on the tapped flag, while phones get a dialog. Both lead to
     * the same confirmation with en-us or en-in.
     */
    private fun onRegionChangeClicked(v: View) {
        if (Utility.isTablet(mActivity)) {
            TooltipView(mActivity, v, false, object : TooltipView.TooltipListener {
                override fun onUsaClick() {
                    regionChangeAlert("en-us")
                }

                override fun onIndiaClick() {
                    regionChangeAlert("en-in")
                }
            }).show()
        } else {
            RegionChangeAlert.showDialog(mActivity, object : RegionChangeAlert.RegionChangeListener {
                override fun onUsaClick() {
                    regionChangeAlert("en-us")
                }

                override fun onIndiaClick() {
                    regionChangeAlert("en-in")
                }
            })
        }
    }

    private fun openPersonalInfo() {
        PersonalInfoFragment(profileUpdateCallback, profileImageUpdateListener)
                .show(mActivity.supportFragmentManager, PersonalInfoFragment::class.java.simpleName)

    }

    /**
     * The banner is converted to a redirection, and CommonUtils routes it through the host's
     * OnServiceClicked.
     */
    override fun onBannerClicked(banner: Banner) {
        val bundle = Bundle()
        bundle.putString("BannerItem", banner.bannerUrl)
        AnalyticsUtil.logFirebaseEvent(context, "Banner_Image_Clicked", bundle)
        CommonUtils.getInstance().navigateToRespectiveFragment(onServiceClicked, ConvertUtil.getInstance().convertBannerToRedirection(banner), context)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the post in onResume so that a single carousel loop runs while the screen is
        // resumed. Without this removal, each resume would start another loop.
        mainHandler.removeCallbacks(startCarousel)
    }

    override fun onResume() {
        super.onResume()
        mainHandler.post(startCarousel)
    }

    /**
     * Marks the product as coming from best selling with IS_FROM_BEST_SELLING before handing it to
     * the host.
     */
    override fun onPromoProductItemClicked(promoProduct: PromoProduct) {
        val bundle = Bundle()
        bundle.putString("BestsellingItem", promoProduct.name)
        AnalyticsUtil.logFirebaseEvent(context, "BestsellingItem_Clicked", bundle)
        val productSpecificationFragment = ProductSpecificationFragment()
        productSpecificationFragment.arguments = CommonUtils.getInstance().createBundleForProductSpecification(promoProduct)
        productSpecificationFragment.arguments?.putBoolean("IS_FROM_BEST_SELLING", true)
        onServiceClicked.openFragment(productSpecificationFragment, getString(R.string.product_details_title))
    }

    /**
     * Each host interface is captured only if the activity implements it; the matching lateinit
     * field stays unset otherwise.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnServiceClicked) onServiceClicked = context
        if (context is UpdateCart)
            updateCart = context
    }

    /**
     * A completed profile opens MyProfileNewFragment and refreshes the favourite location.
     * Otherwise personal info opens so the user can finish the profile.
     */
    override fun onLoginSuccess() {
        if (Utility.isProfileCompleted(mActivity)) {
            MyProfileNewFragment().show(mActivity.supportFragmentManager, MyProfileNewFragment::class.java.simpleName)
            onCompleteProfile()
        }
        else openPersonalInfo()
    }

    override fun onLoginFailure() {
    }

    /**
     * Reloads a fresh dashboard with isWelcome false, the same way a region change does.
     */
    override fun onLoginSkip() {
        MainActivity.setSelectedTabView(23)
        MainActivity.mcontext.loadFragment(DashboardFragment(false))
    }

    /**
     * Refreshes regionCode because a profile update can change the stored region.
     */
    override fun onProfileUpdateSuccess() {
        onCompleteProfile()
        binding.regionCode = if (Utility.getRegion(requireContext()) == "en-in") 2 else 1
    }

    private fun onCompleteProfile() {
        ServiceEventUpdate.newInstance(activity).updateFavouriteLocation()
    }

    private fun navigateToProductPage(promoProduct: PromoProduct) {
        CommonUtils.getInstance().navigateToRespectiveFragment(onServiceClicked,ConvertUtil.getInstance().convertPromoProductToRedirection(promoProduct),context)
    }

    /**
     * When the NAVIGATE_TO_PROMO_GRAPHICS_FRAGMENT argument is true, this dialog closes and the
     * best-selling screen opens in its place. The arguments persist, so every rebuild after a
     * configuration change repeats the redirect.
     */
    private fun checkAndNavigateToPromoGraphics() {
        arguments?.let {
            if (it.getBoolean("NAVIGATE_TO_PROMO_GRAPHICS_FRAGMENT")) {
                dismissAllowingStateLoss()
                onServiceClicked.openFragment(PromoGraphicsFragment(), getString(R.string.label_best_selling_toolbar))
            }
        }
    }

    /**
     * Falls back to the bundled user icon when no image is stored. Otherwise it rebuilds the URL
     * exactly as initData does.
     */
    override fun onProfileImageUpdate() {
        if (Utility.getProfileImage(context).isEmpty()) binding.profileImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_user))
        else {
            val defConfig: String = Utility.getConfigResultData(context)?.config?.let { Utility.getConfigResultData(context).config.imageServerUrl + "/" + Utility.getProfileImage(context) + Utility.getImageServerSuffix(context) }
                    ?: Utility.getProfileImage(context)
            binding.profileImageURL = defConfig
        }
    }

    /**
     * One RegionFetchingFragment is shared by all dashboards. Start shows it only when it is not
     * already visible, and end dismisses it only while the fragment manager still finds it by tag.
     */
    companion object {
        private val region = RegionFetchingFragment()
        fun startRegionFetching() {
            if (!region.isVisible) {
                region.show(MainActivity.mcontext.supportFragmentManager, RegionFetchingFragment::class.java.simpleName)
            }
        }

        fun endRegionFetching() {
            if (MainActivity.mcontext.supportFragmentManager.findFragmentByTag(RegionFetchingFragment::class.java.simpleName) != null) {
                region.dismissAllowingStateLoss()
            }
        }
    }

    var mContainer: ViewGroup? = null

    /**
     * Instead of letting the system rebuild the view, this clears the container and inflates the
     * layout again, attached to it. It then reruns the same setup as onCreateView, which issues
     * all network requests again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mContainer?.removeAllViewsInLayout()
        mContainer?.invalidate()
        mContainer?.let {
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                    R.layout.fragment_new_dashboard,
                    it, true)

            checkAndNavigateToPromoGraphics()
            initInfoGraphics()
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout that onConfigurationChanged attached to the container goes with this view.
        if (binding.root !== view) mContainer?.removeView(binding.root)
    }

    /**
     * @param region region code to switch to (en-us, en-in).
     */
    private fun updateRegion(region: String) {
        // Does nothing when the chosen region is already current. Otherwise it shows progress,
        // which tag 49 in onSuccess or onFailed hides.
        if (region != Utility.getRegion(context)) {
            Utility.hideSoftKeyboard(activity)
            Utility.showProgress(activity)
            // The config request is made with 2 for en-in and 1 otherwise, matching regionCode.
            val call = PersonalApiClient.getClientConfig().getRegionConfig(if (region == "en-in") 2 else 1)
            NetworkApiCall.newInstance(this).enqueue(call, 49)
        }
    }

    /**
     * Yes fetches the new config through updateRegion. Cancel still records the choice with
     * setCurrentRegion but fetches nothing. Back and outside touches cannot close the dialog, so
     * one of the two buttons must be pressed.
     */
    private fun regionChangeAlert(region: String) {
        AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.str_title_region_change))
                .setMessage(resources.getString(R.string.str_msg_region_change))
                .setPositiveButton(resources.getString(R.string.str_yes)) { _, _ ->
                    updateRegion(region)
                }
                .setNegativeButton(resources.getString(R.string.cancel)) { _, _ ->
                    Utility.setCurrentRegion(activity, region)
                }.setCancelable(false)
                .show().setCanceledOnTouchOutside(false)
    }
}
