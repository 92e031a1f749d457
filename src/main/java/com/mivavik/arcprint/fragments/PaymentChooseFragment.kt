/*
 * Runs the payment-method step of checkout: it shows the gateways enabled for the user's region,
 * and when one is tapped it asks the backend to create a gateway order and opens the matching SDK
 * (Razorpay, Cashfree or Paytm). It works in one of two modes, chosen in init from the fragment
 * arguments. A new order carries a ClsInputCheckout in checkOut; a retry of an earlier order
 * carries a JSON object in repaymentData. The backend response fills orderId, accessKey and
 * paymentMethodOrderId, and the checkout launchers and result handlers all read them from those
 * fields. Gateway results come back through the activity-scoped PaymentResultViewModel listener. A
 * failure opens PaymentFailedFragment, and statuses 3 and 4 are verified through
 * GatewayStatusDataSource before OrderConfirmationFragment is shown. onCreateView must call init
 * before initAdapter and initPaymentCallback, because both read fields that init sets.
 */
package com.mivavik.arcprint.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.adapters.PaymentChooseAdapter
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.FragmentPaymentChooseBinding
import com.mivavik.arcprint.interfaces.PaymentChooseListener
import com.mivavik.arcprint.interfaces.PaymentResponseCallback
import com.mivavik.arcprint.livedata.PaymentResultViewModel
import com.mivavik.arcprint.map.logger.Log
import com.mivavik.arcprint.models.ClsCheckout
import com.mivavik.arcprint.models.ClsInputCheckout
import com.mivavik.arcprint.models.ClsTrackOrderDetail
import com.mivavik.arcprint.models.PaymentMethodData
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult
import com.mivavik.arcprint.models.gateway.CashfreePaymentResult
import com.mivavik.arcprint.models.gateway.PaymentStatusResponse
import com.mivavik.arcprint.models.gateway.PaymentResponse
import com.mivavik.arcprint.models.gateway.PaytmPaymentResult
import com.mivavik.arcprint.models.gateway.RazorPayPaymentResult
import com.mivavik.arcprint.network.NetworkUtil
import com.mivavik.arcprint.paymentGateway.GatewayStatusDataSource
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.services.PersonalApiInterface
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.AESEncryption
import com.mivavik.arcprint.utils.CommonUtils
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.CFTheme
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.cashfree.pg.ui.api.CFPaymentComponent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager
import com.razorpay.Checkout

import java.io.Serializable

import kotlinx.coroutines.Dispatchers

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PaymentChooseListener so that PaymentChooseAdapter can report the tapped row back
 * through onChoosePaymentMethod.
 */
class PaymentChooseFragment : Fragment(), PaymentChooseListener {
    /**
     * Replaced by a new inflation in onConfigurationChanged, so after a rotation it can point at a
     * different root than the fragment's view.
     */
    private lateinit var binding: FragmentPaymentChooseBinding
    /**
     * Built in init. Every use except updatePaymentFailed goes through ?., so while it is null the
     * checkout and repayment requests are simply not sent.
     */
    var personalApiInterface: PersonalApiInterface? = null

    /**
     * When non-null, the fragment is in new-order mode. Every place that picks between the
     * checkout and repayment paths, and between the two redirect bundles, tests this field.
     */
    private var checkOut: ClsInputCheckout? = null
    /**
     * Comes from TotalAmount or from the repayment Amount. Razorpay receives it in paise after
     * multiplying by 100, Paytm receives its string form, and the new-order redirect bundle passes
     * it on as "total".
     */
    var amount = 0.0
    /**
     * Set only by getOrderDetails in repayment mode. getRePaymentStatusRedirectBundle returns an
     * empty bundle while it is still null.
     */
    private var detailResult: ClsTrackOrderDetail.Result? = null
    var shippingDay: String? = null
    var isShippingFree = false
    /**
     * Kept so that onConfigurationChanged can clear the parent layout and inflate a fresh layout
     * into it.
     */
    private var mContainer: ViewGroup? = null

    private lateinit var paymentChooseAdapter: PaymentChooseAdapter

    /**
     * The meaning depends on the gateway. For Razorpay and Cashfree it is the backend order id.
     * For Paytm it is passed to PaytmOrder as the first (merchant) argument.
     */
    var orderId: String? = null
    /**
     * Holds the Razorpay key id for Razorpay. For Cashfree it is the session order token, and for
     * Paytm it is passed to PaytmOrder as the order id.
     */
    var accessKey: String? = null
    /**
     * Holds the gateway-side order id. Razorpay sends it as "order_id" and it is reported again on
     * a Razorpay failure.
     */
    var paymentMethodOrderId: String? = null
    var regionConfigResult: RegionConfigResult? = null

    /**
     * Filled once in onCreate. initAdapter replaces it with a filtered copy on every call, so
     * repeated filtering can only remove entries and never adds them back.
     */
    private var paymentMethodList: MutableList<PaymentMethodData> = mutableListOf()
    var paymentResultViewModel: PaymentResultViewModel? = null
    /**
     * Remembers the listener this instance installed, so that onDestroyView clears the shared view
     * model only while it still holds that same listener.
     */
    private var boundResultListener: PaymentResultViewModel.PaymentResultListener? = null

    /**
     * Parsed from the REPAYMENT_DETAILS argument. onChoosePaymentMethod writes PaymentMethod into
     * it before it is posted to the repayment endpoint.
     */
    private var repaymentData: JsonObject? = null
    /**
     * Set in init. In initAdapter it limits the list to methods that allow retry payment.
     */
    var isRepayment = false

    /**
     * The method list is built here, before any view exists, so that initAdapter in onCreateView
     * and in later configuration changes always has entries to filter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPaymentMethodList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is saved for onConfigurationChanged, which inflates into it directly.
        mContainer = container
        binding = FragmentPaymentChooseBinding.inflate(inflater)
        setToolbarText()
        // Must come first: it sets isRepayment, which initAdapter reads, and regionConfigResult,
        // which initPaymentCallback dereferences with !!.
        init()
        initAdapter()
        // Installs the gateway result listener only after init has loaded the region config.
        initPaymentCallback()
        binding.executePendingBindings()
        return binding.root
    }

    /**
     * Instead of recreating the fragment, it empties the parent layout and inflates a new layout
     * attached to it, then rebuilds only the adapter. Checkout state, the API client and the
     * result listener stay in the fields from the first setup.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mContainer?.apply {
            removeAllViewsInLayout()
            invalidate()
            // attachToRoot is true, so the new root becomes a child of mContainer rather than the
            // fragment's view. onDestroyView removes it separately for that reason.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.fragment_payment_choose,
                mContainer,
                true
            )
        }
        // Sets up the layout manager for the new orientation and binds a new adapter to the newly
        // inflated RecyclerView.
        initAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout that onConfigurationChanged attached to the container goes with this view.
        if (binding.root !== view) mContainer?.removeView(binding.root)
        // The view model is scoped to the activity and outlives this view. The listener is cleared
        // only if it is still this instance's, so a listener installed later by another
        // PaymentChooseFragment is left in place.
        paymentResultViewModel?.let { if (it.paymentResultListener === boundResultListener) it.paymentResultListener = null }
    }

    /**
     * Posts repaymentData, which now includes the chosen PaymentMethod, to the repayment endpoint.
     * It handles the ClsCheckout reply exactly as callCheckoutApi does. onChoosePaymentMethod
     * shows the progress indicator, and both callbacks hide it.
     */
    private fun callRepaymentApi() {
        personalApiInterface?.postRepaymentRequest(repaymentData)
            ?.enqueue(object : Callback<ClsCheckout> {
                override fun onResponse(
                    call: Call<ClsCheckout>,
                    response: Response<ClsCheckout>
                ) {
                    Utility.hideProgress()
                    if (response.isSuccessful) {
                        val clsCheckout = response.body()
                        val clsCheckoutList = clsCheckout!!.checkout
                        // onChoosePaymentMethod calls this method only when checkOut is null, so
                        // the method name here comes from repaymentData's PaymentMethod property.
                        when (if (checkOut != null) checkOut!!.PaymentMethod else repaymentData?.get("PaymentMethod")?.asString) {
                            "RAZORPAY" -> {
                                // Razorpay needs three values from the reply. Checkout opens only
                                // when both orderId and accessKey are non-null.
                                orderId = clsCheckoutList.orderID
                                accessKey = clsCheckoutList.accessKey
                                paymentMethodOrderId = clsCheckoutList.razorpayOrderId
                                if (orderId != null && accessKey != null) {
                                    val name: String
                                    val email: String
                                    val mobile: String
                                    // In new-order mode the prefill details come from the billing
                                    // address stored locally under BillingID. If no address is
                                    // found, an alert is shown and the method returns without
                                    // opening Razorpay.
                                    if (checkOut != null) {
                                        val addressInfo = ArcDbUtil.getInstance(requireActivity())
                                            .fetchAddressById(
                                                checkOut!!.BillingID
                                            )
                                        if (addressInfo == null) {
                                            CommonUtils.getInstance().showAlertDialog(
                                                requireActivity(), getString(
                                                    R.string.address_incomplete,
                                                    "Billing"
                                                )
                                            )
                                            return
                                        }
                                        name = addressInfo.name.toString()
                                        email = addressInfo.email.toString()
                                        mobile = addressInfo.mobile.toString()
                                    } else {
                                        // In repayment mode there is no billing address to read,
                                        // so the prefill uses the app name and the user's stored
                                        // email and phone.
                                        name = getString(R.string.app_name)
                                        email = Utility.getUserEmail(requireContext())
                                        mobile = Utility.getUserPhone(requireContext())
                                    }
                                    razorpayCheckout(name, email, mobile)
                                } else {
                                    CommonUtils.getInstance().showAlertDialog(
                                        requireActivity(),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                            "CASHFREE" -> {
                                // Cashfree needs the order id and the order token.
                                // cashfreeCheckout turns them into its session.
                                orderId = clsCheckoutList.orderId
                                accessKey = clsCheckoutList.orderToken
                                if (orderId != null && accessKey != null) {
                                    cashfreeCheckout()
                                } else {
                                    CommonUtils.getInstance().showAlertDialog(
                                        requireActivity(),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                            "PAYTM" -> {
                                // Paytm reuses the orderId and orderToken fields and takes
                                // paymentMethodOrderId from cashfreeOrderId.
                                orderId = clsCheckoutList.orderId
                                accessKey = clsCheckoutList.orderToken
                                paymentMethodOrderId = clsCheckoutList.cashfreeOrderId
                                if (orderId != null && accessKey != null) {
                                    paytmCheckout()
                                } else {
                                    CommonUtils.getInstance().showAlertDialog(
                                        requireActivity(),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                            else -> {
                                CommonUtils.getInstance().showAlertDialog(
                                    requireActivity(),
                                    getString(R.string.something_went_wrong)
                                )
                            }
                        }
                    } else {
                        // A non-2xx reply shows the server's error message in a dialog. If there
                        // is no error body, nothing is shown.
                        response.errorBody()?.let {
                            val msg = NetworkUtil.getInstance().getErrorResult(it)?.message
                            showErrorDialog(msg)
                        }
                    }
                }

                // A transport failure or a conversion failure hides the progress indicator and
                // shows the exception message.
                override fun onFailure(call: Call<ClsCheckout>, t: Throwable) {
                    Utility.hideProgress()
                    t.printStackTrace()
                    showErrorDialog(t.message)
                }
            })
    }

    /**
     * Posts checkOut, whose PaymentMethod was just set by onChoosePaymentMethod, to the checkout
     * endpoint. It then launches the gateway named by that method, using the ids and keys in the
     * reply.
     */
    private fun callCheckoutApi() {
        personalApiInterface?.getCheckout(checkOut)
            ?.enqueue(object : Callback<ClsCheckout> {
                override fun onResponse(
                    call: Call<ClsCheckout>,
                    response: Response<ClsCheckout>
                ) {
                    Utility.hideProgress()
                    if (response.isSuccessful) {
                        val clsCheckout = response.body()
                        val clsCheckoutList = clsCheckout!!.checkout
                        // This method runs only from the non-null checkOut branch of
                        // onChoosePaymentMethod, so the name is read from checkOut.PaymentMethod.
                        when (if (checkOut != null) checkOut!!.PaymentMethod else repaymentData?.get("PaymentMethod")?.asString) {
                            "RAZORPAY" -> {
                                orderId = clsCheckoutList.orderID
                                accessKey = clsCheckoutList.accessKey
                                paymentMethodOrderId = clsCheckoutList.razorpayOrderId
                                if (orderId != null && accessKey != null) {
                                    val name: String
                                    val email: String
                                    val mobile: String
                                    // Looks up the billing address by the BillingID chosen earlier
                                    // in checkout. A missing row stops the flow with an address
                                    // alert.
                                    if (checkOut != null) {
                                        val addressInfo = ArcDbUtil.getInstance(requireActivity())
                                            .fetchAddressById(
                                                checkOut!!.BillingID
                                            )
                                        if (addressInfo == null) {
                                            CommonUtils.getInstance().showAlertDialog(
                                                requireActivity(), getString(
                                                    R.string.address_incomplete,
                                                    "Billing"
                                                )
                                            )
                                            return
                                        }
                                        name = addressInfo.name.toString()
                                        email = addressInfo.email.toString()
                                        mobile = addressInfo.mobile.toString()
                                    } else {
                                        name = getString(R.string.app_name)
                                        email = Utility.getUserEmail(requireContext())
                                        mobile = Utility.getUserPhone(requireContext())
                                    }
                                    razorpayCheckout(name, email, mobile)
                                } else {
                                    CommonUtils.getInstance().showAlertDialog(
                                        requireActivity(),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                            "CASHFREE" -> {
                                orderId = clsCheckoutList.orderId
                                accessKey = clsCheckoutList.orderToken
                                if (orderId != null && accessKey != null) {
                                    cashfreeCheckout()
                                } else {
                                    CommonUtils.getInstance().showAlertDialog(
                                        requireActivity(),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                            "PAYTM" -> {
                                orderId = clsCheckoutList.orderId
                                accessKey = clsCheckoutList.orderToken
                                paymentMethodOrderId = clsCheckoutList.cashfreeOrderId
                                if (orderId != null && accessKey != null) {
                                    paytmCheckout()
                                } else {
                                    CommonUtils.getInstance().showAlertDialog(
                                        requireActivity(),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                            else -> {
                                CommonUtils.getInstance().showAlertDialog(
                                    requireActivity(),
                                    getString(R.string.something_went_wrong)
                                )
                            }
                        }
                    } else {
                        response.errorBody()?.let {
                            val msg = NetworkUtil.getInstance().getErrorResult(it)?.message
                            showErrorDialog(msg)
                        }
                    }
                }

                override fun onFailure(call: Call<ClsCheckout>, t: Throwable) {
                    Utility.hideProgress()
                    t.printStackTrace()
                    showErrorDialog(t.message)
                }
            })
    }

    /**
     * Builds a PaytmOrder from the fields the backend filled and starts the transaction through
     * TransactionManager. The transaction callback is MainActivity.mcontext, cast to
     * PaytmPaymentTransactionCallback. This fragment's own handling of Paytm outcomes runs through
     * mPaytmCallBack on the view model listener.
     */
    private fun paytmCheckout() {
        try {
            val mID: String? = orderId
            // The comparison is between two identical literals, so only the first branch is ever
            // taken. The same holds for the URL choices below.
            val mKey: String? = if (("production".equals("production", ignoreCase = true))) {
                AESEncryption.getInstance("ARC_PAYMENT")
                    ?.decryptString("kufm2zavnJHXglZc8vKk0bI1KqZPE91HTvtBHpKwn/A=")
            } else {
                AESEncryption.getInstance("ARC_PAYMENT")
                    ?.decryptString("VTCoTkOWXAXx1IwC53HBhthv8O0dBGbX7XB0r7tUWMs=")
            }
            val mOrderId: String? = accessKey
            // Kotlin's Double.toString sends the amount as a decimal string, for example 249.75 as
            // "249.75" and 250.0 as "250.0".
            val amount: String = amount.toString()
            val url: String = if (("production".equals("production", ignoreCase = true))) {
                "https://www.shop.example/"
            } else {
                "https://staging.shop.example/store/#/"
            }
            val Order = PaytmOrder(mID, mKey, mOrderId, amount, url)
            val transactionManager =
                TransactionManager(Order, MainActivity.mcontext as PaytmPaymentTransactionCallback)
            transactionManager.setAppInvokeEnabled(true)
            transactionManager.setShowPaymentUrl(
                if (("production".equals("production", ignoreCase = true))) {
                    "https://securegw.paytm.in/theia/api/v1/showPaymentPage"
                } else {
                    "https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage"
                }
            )
            transactionManager.setEmiSubventionEnabled(true)
            // The fragment's activity hosts the transaction. Any exception thrown while building
            // or starting it is caught here and not reported.
            transactionManager.startTransaction(requireActivity(), 60)
        } catch (e: Exception) {
        }
    }

    /**
     * Opens Cashfree's drop-in checkout with card, UPI, net banking and wallet modes, in a theme
     * built from the app colours. Callers reach this method only after checking that orderId and
     * accessKey are non-null, so the toString calls receive real values.
     */
    private fun cashfreeCheckout() {
        try {
            val session = CFSession.CFSessionBuilder()
                .setEnvironment(
                    if (("production".equals("production", ignoreCase = true))) {
                        CFSession.Environment.PRODUCTION
                    } else {
                        CFSession.Environment.SANDBOX
                    }
                )
                .setOrderToken(accessKey.toString())
                .setOrderId(orderId.toString())
                .build()

            val payComponents = CFPaymentComponent.CFPaymentComponentBuilder()
                .add(CFPaymentComponent.CFPaymentModes.CARD)
                .add(CFPaymentComponent.CFPaymentModes.UPI)
                .add(CFPaymentComponent.CFPaymentModes.NB)
                .add(CFPaymentComponent.CFPaymentModes.WALLET)
                .build()
            // Each colour is a packed ARGB int turned into hex, alpha included. For example, an
            // opaque 0xFF3366CC becomes "#ff3366cc".
            val theme = CFTheme.CFThemeBuilder()
                .setNavigationBarBackgroundColor(
                    "#${
                        Integer.toHexString(
                            resources.getColor(
                                R.color.colorPrimary,
                                resources.newTheme()
                            )
                        )
                    }"
                )
                .setNavigationBarTextColor(
                    "#${
                        Integer.toHexString(
                            resources.getColor(
                                R.color.white100,
                                resources.newTheme()
                            )
                        )
                    }"
                )
                .setButtonBackgroundColor(
                    "#${
                        Integer.toHexString(
                            resources.getColor(
                                R.color.colorPrimary,
                                resources.newTheme()
                            )
                        )
                    }"
                )
                .setButtonTextColor(
                    "#${
                        Integer.toHexString(
                            resources.getColor(
                                R.color.white100,
                                resources.newTheme()
                            )
                        )
                    }"
                )
                .setPrimaryTextColor(
                    "#${
                        Integer.toHexString(
                            resources.getColor(
                                R.color.colorPrimary,
                                resources.newTheme()
                            )
                        )
                    }"
                )
                .setSecondaryTextColor(
                    "#${
                        Integer.toHexString(
                            resources.getColor(
                                R.color.colorAccent,
                                resources.newTheme()
                            )
                        )
                    }"
                )
                .build()

            val cfDropCheckoutPayment = CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                .setSession(session)
                .setCFUIPaymentModes(payComponents)
                .setCFNativeCheckoutUITheme(theme)
                .build()

            // Launches the payment screen. Exceptions thrown while building the session or the UI
            // are printed and the user stays on this screen.
            CFPaymentGatewayService.getInstance().doPayment(requireContext(), cfDropCheckoutPayment)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Opens Razorpay Checkout with the key id in accessKey and the gateway order in
     * paymentMethodOrderId. name, email and mobile are used only to prefill the payer's details.
     */
    private fun razorpayCheckout(name: String, email: String, mobile: String) {
        val co = Checkout()
        co.setKeyID(accessKey)
        co.setImage(R.mipmap.ic_launcher)
        try {
            val options = JSONObject()
            options.put("name", name)
            options.put("order_id", paymentMethodOrderId)
            options.put("currency", "INR")
            // Razorpay takes the amount in the smallest currency unit, so rupees are multiplied by
            // 100 and rounded to the nearest paisa. For example, 249.75 becomes 24975.
            options.put("amount", Math.round(amount * 100).toInt())
            // The mask removes the alpha byte so that exactly six hex digits remain. For example,
            // 0xFF3366CC becomes "#3366CC".
            options.put(
                "theme.color", String.format(
                    "#%06X",
                    0xFFFFFF and ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
            )
            options.put("prefill.email", email)
            options.put("prefill.contact", mobile)
            // Turns off Razorpay's in-checkout retry, so that a failed attempt returns to the app
            // as a result.
            val retryObj = JSONObject()
            retryObj.put("enabled", false)
            options.put("retry", retryObj)
            // The activity hosts the checkout. Any error while building the options or opening it
            // is only logged.
            co.open(activity, options)
        } catch (e: Exception) {
            Log.e("RAZOR_PAY", "Error in starting Razorpay Checkout", e)
        }
    }

    // Status 2 marks a failed payment; 3 and 4 are verified with the gateway.
    @Throws(JSONException::class)
    private fun onPaytmPaymentResult(paymentResult: PaytmPaymentResult) {
        // Status 2 first opens the failed screen and then reports the failure with the backend
        // orderId. Statuses 3 and 4 go to server-side verification, and any other status is
        // ignored.
        when (paymentResult.paymentStatus) {
            2 -> {
                onPaymentFailed(3, paymentResult.description)
                val failedUpdate = JSONObject()
                failedUpdate.put("orderId", orderId)
                updatePaymentFailed(failedUpdate)
            }
            3, 4 -> checkPaytmPaymentStatus(paymentResult)
        }
    }

    /**
     * Mirrors the Paytm handler but takes its remark from failedReason. Statuses outside 2, 3 and
     * 4 do nothing.
     */
    @Throws(JSONException::class)
    private fun onCFPaymentResult(paymentResult: CashfreePaymentResult) {
        when (paymentResult.paymentStatus) {
            2 -> {
                onPaymentFailed(3, paymentResult.failedReason)
                val failedUpdate = JSONObject()
                failedUpdate.put("orderId", orderId)
                updatePaymentFailed(failedUpdate)
            }
            3, 4 -> checkCFPaymentStatus(paymentResult)
        }
    }

    /**
     * Same as the other handlers, but the failure report also carries razorpayOrderId so the
     * backend can match the gateway order.
     */
    @Throws(JSONException::class)
    private fun onRazorPaymentResult(paymentResult: RazorPayPaymentResult) {
        when (paymentResult.paymentStatus) {
            2 -> {
                onPaymentFailed(3, paymentResult.description)
                val failedUpdate = JSONObject()
                failedUpdate.put("orderId", orderId)
                failedUpdate.put("razorpayOrderId", paymentMethodOrderId)
                updatePaymentFailed(failedUpdate)
            }
            3, 4 -> checkRazorpayPaymentStatus(paymentResult)
        }
    }

    /**
     * The dialog is built on MainActivity.mcontext, not on this fragment, and a single OK button
     * dismisses it.
     */
    private fun showErrorDialog(msg: String?) {
        val builder = AlertDialog.Builder(MainActivity.mcontext)
        builder.setMessage(msg)
            .setPositiveButton(R.string.payment_ok) { dialogInterface, i -> dialogInterface.dismiss() }
        builder.create()
        builder.show()
    }

    /**
     * Only region ID 2 gets a result listener; in onPaymentSuccess, that same region is the one
     * logged in INR. In other regions no gateway result reaches this fragment. Any exception
     * during setup is swallowed.
     */
    private fun initPaymentCallback() {
        if (regionConfigResult!!.regionID == 2) {
            try {
                // Preloads Razorpay Checkout's resources before the user picks a method.
                Checkout.preload(requireContext())
                // Scoped to the activity, so results that reach the activity can be passed to
                // whichever fragment installed the listener.
                paymentResultViewModel =
                    ViewModelProvider(requireActivity())[PaymentResultViewModel::class.java]
                paymentResultViewModel!!.paymentResultListener = object :
                    PaymentResultViewModel.PaymentResultListener {
                    @Throws(JSONException::class)
                    override fun mCallBack(paymentResult: RazorPayPaymentResult) {
                        onRazorPaymentResult(paymentResult)
                    }

                    @Throws(JSONException::class)
                    override fun mCFCallBack(paymentResult: CashfreePaymentResult) {
                        onCFPaymentResult(paymentResult)
                    }

                    @Throws(JSONException::class)
                    override fun mPaytmCallBack(paymentResult: PaytmPaymentResult) {
                        onPaytmPaymentResult(paymentResult)
                    }
                }
                // Saved so that onDestroyView can tell whether the shared listener still belongs
                // to this instance.
                boundResultListener = paymentResultViewModel!!.paymentResultListener
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Loads the region config and the API client, then sets the mode from the arguments. A
     * serializable CHECKOUT_DETAILS starts a new order; a JSON string in REPAYMENT_DETAILS starts
     * a repayment and fetches the order details. If both are present, isRepayment ends up true
     * while checkOut is also set. The adapter then filters for retry, but onChoosePaymentMethod
     * still takes the checkout path.
     */
    private fun init() {
        regionConfigResult = Utility.getConfigResultData(requireContext())
        personalApiInterface = getPersonalApiClientUser()
        if (arguments?.getSerializable("CHECKOUT_DETAILS") != null) {
            this.checkOut =
                requireArguments().getSerializable("CHECKOUT_DETAILS") as ClsInputCheckout
            isShippingFree = requireArguments().getBoolean("IsShippingFree", false)
            shippingDay = requireArguments().getString("ShippingDay", null)
            // The order total from checkout becomes the amount charged.
            amount = checkOut?.TotalAmount!!
            isRepayment = false
        }
        if (arguments?.getString("REPAYMENT_DETAILS") != null) {
            this.repaymentData = JsonParser.parseString(
                requireArguments().getString(
                    "REPAYMENT_DETAILS"
                )
            ) as JsonObject
            isShippingFree = requireArguments().getBoolean("IsShippingFree", false)
            shippingDay = requireArguments().getString("ShippingDay", null)
            // The retry amount comes from the numeric "Amount" member of the JSON, for example
            // "Amount": 249.75.
            amount = repaymentData?.get("Amount")?.asDouble!!
            isRepayment = true
            // Needed only in repayment mode: the result fills detailResult, which the redirect
            // bundles read later.
            getOrderDetails()
        }

    }

    /**
     * Creates the user-scoped cart client, authenticated with the access token stored in shared
     * preferences.
     */
    private fun getPersonalApiClientUser(): PersonalApiInterface? {
        return PersonalApiClient.getClient(
            activity,
            false,
            Utility.sh_Pref.getString("x-access-token", ""),
            PersonalBasicAuthIntereceptor.CART_TYPE,
            PersonalApiClient.USER
        )
    }

    /**
     * On tablets, portrait uses a vertical list and landscape a three-column grid; phones keep the
     * layout's own manager. For example, with RAZORPAY enabled with retry, PAYTM enabled without
     * retry and CASHFREE disabled, a new order lists RAZORPAY and PAYTM, while a repayment lists
     * only RAZORPAY.
     */
    private fun initAdapter() {
        if (Utility.isTablet(requireActivity())) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.rvPaymentMethod.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            } else {
                binding.rvPaymentMethod.layoutManager = GridLayoutManager(requireContext(), 3)
            }
        }
        if (isRepayment) paymentMethodList =
            paymentMethodList.filter { it.enable && it.retryPayment }.toMutableList()
        else paymentMethodList = paymentMethodList.filter { it.enable }.toMutableList()
        // A new adapter is bound on every call because onConfigurationChanged inflates a new
        // RecyclerView. Row taps come back to onChoosePaymentMethod.
        paymentChooseAdapter = PaymentChooseAdapter(paymentMethodList, this)
        binding.rvPaymentMethod.adapter = paymentChooseAdapter
    }

    /**
     * Sets the toolbar title to the payment-method label and hides the bottom toolbar while this
     * screen is shown.
     */
    private fun setToolbarText() {
        MainActivity.setCovidActionBar(
            requireContext().resources.getString(R.string.label_select_payment_method),
            false, false, 0
        )
        MainActivity.hideBottomToolBar(1)
    }

    /**
     * Copies the region's configured gateways into paymentMethodList. Each entry gets an icon
     * chosen by its server name: RAZORPAY, CASHFREE and PAYTM get their own drawable, and any
     * other name gets the demo icon. apply changes the config objects themselves. If the region
     * lists no gateway, a single RAZORPAY entry is added so the screen is never empty.
     */
    private fun setPaymentMethodList() {
        val paymentMethodData: List<PaymentMethodData>? =
            Utility.getRegionConfig(context).paymentGateway
        // map is used only for its side effect of adding each item; its result is discarded.
        paymentMethodData?.map {
            paymentMethodList.add(
                it.apply {
                    paymentMethodImage =
                        when (paymentMethodServerName) {
                            "RAZORPAY" -> {
                                R.drawable.ic_razorpay
                            }
                            "CASHFREE" -> {
                                R.drawable.ic_cashfree
                            }
                            "PAYTM" -> {
                                R.drawable.ic_paytm
                            }
                            else -> {
                                R.drawable.ic_payment_demo
                            }
                        }
                }
            )
        }
        if (paymentMethodList.size == 0) paymentMethodList.add(
            PaymentMethodData(
                "RAZORPAY",
                resources.getString(R.string.razorpay_sub_title),
                R.drawable.ic_razorpay,
                true,
                true
            )
        )
    }

    /**
     * Fetches the order being retried, using its OrderID and the user's email (or an empty email
     * if none is stored), sent encrypted with the public key. A 200 reply with a body stores the
     * emergency cart items in AdapterCollections and keeps the result in detailResult. An error
     * body is shown as a warning, and a failure shows the generic alert.
     */
    private fun getOrderDetails() {
        val request = JSONObject()
        try {
            request.put("OrderID", repaymentData?.get("OrderID")?.asString)
            val validMail = Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext))
            request.put("Email", if (validMail) Utility.getUserEmail(MainActivity.mcontext) else "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var encryptedData = ""
        // If encryption throws, the same request and handling run from this catch block. The
        // method then returns, so the request below is not sent a second time.
        try {
            encryptedData = Utility.encryptWithPublicKey(request.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            Utility.showProgress(activity)
            val getOrderDetails: Call<ClsTrackOrderDetail?>? =
                PersonalApiClient.getClient(
                    MainActivity.mcontext,
                    false,
                    Utility.sh_Pref.getString("x-access-token", ""),
                    PersonalBasicAuthIntereceptor.CART_TYPE,
                    PersonalApiClient.ORDER
                )
                    ?.getOrderDetails(encryptedData)
            getOrderDetails?.enqueue(object : Callback<ClsTrackOrderDetail?> {
                override fun onResponse(
                    call: Call<ClsTrackOrderDetail?>?,
                    response: Response<ClsTrackOrderDetail?>
                ) {
                    try {
                        Utility.hideProgress()
                        // Success requires both a parsed body and HTTP 200. Any other code with an
                        // error body goes to the warning branch.
                        if (response.body() != null && response.code() == 200) {
                            AdapterCollections.emergencyCartItemsItemList =
                                response.body()!!.result.EmergencyCartItems
                            detailResult = response.body()!!.result
                        } else if (response.errorBody() != null) {
                            // The error body is read as JSON and its "message" member is shown. A
                            // body that is not JSON throws and falls into the catch, which shows
                            // the generic alert.
                            val clsOrderDetails =
                                JSONObject(
                                    response.errorBody()!!
                                        .string()
                                )
                            Utility.WarningMsg(
                                MainActivity.mcontext,
                                clsOrderDetails.optString("message"),
                                Utility.ERROR_MSG
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CommonUtils.getInstance().showAlertDialog(
                            requireActivity(), getString(R.string.something_went_wrong)
                        )
                    }
                }

                override fun onFailure(call: Call<ClsTrackOrderDetail?>?, t: Throwable) {
                    Utility.hideProgress()
                    CommonUtils.getInstance().showAlertDialog(
                        requireActivity(), getString(R.string.something_went_wrong)
                    )
                }
            })
            return
        }
        Utility.showProgress(activity)
        val getOrderDetails: Call<ClsTrackOrderDetail?>? =
            PersonalApiClient.getClient(
                MainActivity.mcontext,
                false,
                Utility.sh_Pref.getString("x-access-token", ""),
                PersonalBasicAuthIntereceptor.CART_TYPE,
                PersonalApiClient.ORDER
            )
                ?.getOrderDetails(encryptedData)
        getOrderDetails?.enqueue(object : Callback<ClsTrackOrderDetail?> {
            override fun onResponse(
                call: Call<ClsTrackOrderDetail?>?,
                response: Response<ClsTrackOrderDetail?>
            ) {
                try {
                    Utility.hideProgress()
                    // Same rule as the catch-branch copy: only a 200 reply with a body fills
                    // detailResult.
                    if (response.body() != null && response.code() == 200) {
                        AdapterCollections.emergencyCartItemsItemList =
                            response.body()!!.result.EmergencyCartItems
                        detailResult = response.body()!!.result
                    } else if (response.errorBody() != null) {
                        // errorBody().string() consumes the body, so it is read once and parsed
                        // right away.
                        val clsOrderDetails =
                            JSONObject(response.errorBody()!!.string())
                        Utility.WarningMsg(
                            MainActivity.mcontext,
                            clsOrderDetails.optString("message"),
                            Utility.ERROR_MSG
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonUtils.getInstance().showAlertDialog(
                        requireActivity(),
                        getString(R.string.something_went_wrong)
                    )
                }
            }

            override fun onFailure(call: Call<ClsTrackOrderDetail?>?, t: Throwable) {
                Utility.hideProgress()
                CommonUtils.getInstance().showAlertDialog(
                    requireActivity(),
                    getString(R.string.something_went_wrong)
                )
            }
        })
    }

    /**
     * Reports a failed payment by sending the given JSON, encrypted under a "data" property.
     * Nothing is done with the reply, and a network failure is only printed.
     */
    private fun updatePaymentFailed(dataObject: JSONObject) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty(
                "data",
                Utility.encryptWithPublicKey(dataObject.toString(), requireContext())
            )
        } catch (e: Exception) {
            e.printStackTrace()
            jsonObject.addProperty("data", "")
        }
        personalApiInterface!!.razorPayFailedUpdate(jsonObject)
            .enqueue(object : Callback<PaymentResponse> {
                override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                    // Nothing to do once the failure has been reported
                }

                override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Sends the Razorpay payment id, order id and signature to GatewayStatusDataSource on
     * Dispatchers.IO, together with the backend orderId. A confirmed payment opens the
     * confirmation screen; a rejected one opens the failed screen with status 3 and the Razorpay
     * description. Unlike status 2, this path does not call updatePaymentFailed.
     */
    private fun checkRazorpayPaymentStatus(razorPayPaymentResult: RazorPayPaymentResult) {
        Utility.showProgress(requireActivity())
        val data = JsonObject()
        data.addProperty("razorpay_payment_id", razorPayPaymentResult.razorPayPaymentId)
        data.addProperty("razorpay_order_id", razorPayPaymentResult.razorPayOrderId)
        data.addProperty("razorpay_signature", razorPayPaymentResult.signature)

        GatewayStatusDataSource(
            Dispatchers.IO,
            requireActivity(),
            orderId.toString(),
            data,
            object : PaymentResponseCallback {
                override fun onSuccessPayment(paymentStatusResponse: PaymentStatusResponse?) {
                    Utility.hideProgress()
                    onPaymentSuccess()
                }

                override fun onFailedPayment() {
                    Utility.hideProgress()
                    onPaymentFailed(3, razorPayPaymentResult.description)
                }
            }
        ).getRazorpayPaymentStatus()
    }

    /**
     * Cashfree verification sends only the backend orderId. The extra data argument is null.
     */
    private fun checkCFPaymentStatus(cashfreePaymentResult: CashfreePaymentResult) {
        Utility.showProgress(requireActivity())

        GatewayStatusDataSource(
            Dispatchers.IO,
            requireActivity(),
            orderId.toString(),
            null,
            object : PaymentResponseCallback {
                override fun onSuccessPayment(paymentStatusResponse: PaymentStatusResponse?) {
                    Utility.hideProgress()
                    onPaymentSuccess()
                }

                override fun onFailedPayment() {
                    Utility.hideProgress()
                    onPaymentFailed(3, cashfreePaymentResult.failedReason)
                }
            }
        ).getCFPaymentStatus()
    }

    /**
     * Paytm verification works the same way, with the Paytm description as the failure remark.
     */
    private fun checkPaytmPaymentStatus(paymentResult: PaytmPaymentResult) {
        Utility.showProgress(requireActivity())
        GatewayStatusDataSource(
            Dispatchers.IO,
            requireActivity(),
            orderId.toString(),
            null,
            object : PaymentResponseCallback {
                override fun onSuccessPayment(paymentStatusResponse: PaymentStatusResponse?) {
                    Utility.hideProgress()
                    onPaymentSuccess()
                }

                override fun onFailedPayment() {
                    Utility.hideProgress()
                    onPaymentFailed(3, paymentResult.description)
                }
            }
        ).getPaytmPaymentStatus()
    }


    /**
     * Logs a PaymentSuccess event with the orderId. If the cart is not empty, it also logs
     * add_payment_info with per-item bundles and a total computed as the sum of price × quantity,
     * for example 120.0 × 2 plus 50.5 × 1 gives 290.5. It then opens OrderConfirmationFragment,
     * clears the shared promo-code and order state, and removes this screen.
     */
    private fun onPaymentSuccess() {
        Utility.hideProgress()
        val bundle = Bundle()
        bundle.putString("OrderID", orderId)
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PaymentSuccess", bundle)
        if (AdapterCollections.clsMyCartlist.size > 0) {
            var totalPrice = 0.0
            val heavyEcomData: MutableList<Bundle> = ArrayList()
            for (i in 0 until AdapterCollections.clsMyCartlist.size) {
                val heavyEcomBundle = Bundle()
                heavyEcomBundle.putString(
                    "item_id", AdapterCollections.clsMyCartlist[i].itemid
                )
                heavyEcomBundle.putString(
                    "item_name",
                    AdapterCollections.clsMyCartlist[i].itemname
                )
                heavyEcomBundle.putString(
                    "item_category",
                    AdapterCollections.clsMyCartlist[i].productcode
                )
                heavyEcomBundle.putString(
                    "item_variant",
                    AdapterCollections.clsMyCartlist[i].productType
                )
                heavyEcomBundle.putDouble(
                    "price", AdapterCollections.clsMyCartlist[i].itemprice
                )
                heavyEcomBundle.putString(
                    "quantity", AdapterCollections.clsMyCartlist[i].quantity
                )
                val itemPrice = AdapterCollections.clsMyCartlist[i].itemprice
                // Quantity is stored as a string, so it is converted to an Int before multiplying.
                val itemQty = AdapterCollections.clsMyCartlist[i].quantity.toInt()
                totalPrice += itemPrice * itemQty
                heavyEcomData.add(heavyEcomBundle)
            }
            val bunId = Bundle()
            bunId.putString("OrderID", orderId)
            bunId.putString(
                "currency",
                if (regionConfigResult!!.regionID == 2) "INR" else "USD"
            )
            bunId.putDouble("value", totalPrice)
            bunId.putString("payment_type", "")
            bunId.putSerializable("items", heavyEcomData as Serializable?)
            AnalyticsUtil.logFirebaseEvent(
                MainActivity.mcontext,
                "add_payment_info",
                bunId
            )
        }
        val orderConfirmationFragment = OrderConfirmationFragment()
        val bundle1 =
            if (checkOut != null) getPaymentStatusRedirectBundle() else getRePaymentStatusRedirectBundle()
        orderConfirmationFragment.arguments = bundle1
        MainActivity.mcontext.loadFragment(orderConfirmationFragment)
        // Resets state held on other fragments' companion objects, so that the next checkout
        // starts without the old promo codes, order id or note.
        MyCartListFragment.appliedPromoCode = null
        ReviewOrderFragment.appliedPromoCode = null
        ReviewOrderFragment.mOrderId = ""
        ReviewOrderFragment.stickyNote = ""
        // Cleared only after the redirect bundle and the analytics events have captured it.
        orderId = ""
        closeCurrentFragment()
    }

    /**
     * Builds the redirect arguments for a retried order from detailResult, including its
     * PriceDetails total and the branch address in PSPInfo. If the order details have not arrived,
     * the bundle is returned empty. Only the "OrderId" key is set here, while the new-order bundle
     * sets both "OrderId" and "orderId".
     */
    private fun getRePaymentStatusRedirectBundle(): Bundle {
        val pBundle = Bundle()
        if (detailResult != null) {
            pBundle.putString(
                "paymentMethod",
                repaymentData?.get("PaymentMethod")?.asString
            )
            pBundle.putString("OrderId", detailResult?.OrderID.toString())
            pBundle.putDouble("total", detailResult?.PriceDetails?.Total!!)
            pBundle.putString("ShippingDay", shippingDay)
            pBundle.putBoolean(
                "IsShippingFree",
                isShippingFree
            )
            pBundle.putString(
                "addressOne",
                detailResult!!.PSPInfo.BranchAddress
            )
            pBundle.putString(
                "addressTwo",
                detailResult!!.PSPInfo.BranchAddress2
            )
            pBundle.putString(
                "cityName",
                detailResult!!.PSPInfo.BranchCity
            )
            pBundle.putString(
                "stateName",
                detailResult!!.PSPInfo.BranchStateName
            )
            pBundle.putString(
                "stateCode",
                detailResult!!.PSPInfo.StateCode
            )
            pBundle.putString(
                "countryCode",
                detailResult!!.PSPInfo.CountryCode
            )
            pBundle.putString(
                "countryName",
                detailResult!!.PSPInfo.BranchCountry
            )
            pBundle.putString(
                "emailId",
                detailResult!!.PSPInfo.ReceiverEmail
            )
            pBundle.putString(
                "phoneNumber",
                detailResult!!.PSPInfo.BranchPhone
            )
            pBundle.putString(
                "zipCode",
                detailResult!!.PSPInfo.BranchZipCode
            )
        }
        return pBundle
    }

    /**
     * Builds the redirect arguments for a new order from this fragment's fields and from the
     * closest branch held in AdapterCollections.closestPSP. The same id is written under both
     * "OrderId" and "orderId", and "total" is the amount charged.
     */
    private fun getPaymentStatusRedirectBundle(): Bundle {
        val pBundle = Bundle()
        pBundle.putString("paymentMethod", checkOut?.PaymentMethod)
        pBundle.putString("OrderId", orderId)
        pBundle.putString("orderId", orderId)
        pBundle.putDouble("total", amount)
        pBundle.putString("ShippingDay", shippingDay)
        pBundle.putBoolean("IsShippingFree", isShippingFree)
        pBundle.putString("addressOne", AdapterCollections.closestPSP.address1)
        pBundle.putString("addressTwo", AdapterCollections.closestPSP.address2)
        pBundle.putString("cityName", AdapterCollections.closestPSP.city)
        pBundle.putString("stateName", AdapterCollections.closestPSP.stateName)
        pBundle.putString("stateCode", AdapterCollections.closestPSP.stateCode)
        pBundle.putString("countryCode", AdapterCollections.closestPSP.countryCode)
        pBundle.putString("countryName", AdapterCollections.closestPSP.countryName)
        pBundle.putString("emailId", AdapterCollections.closestPSP.email)
        pBundle.putString("phoneNumber", AdapterCollections.closestPSP.phone)
        pBundle.putString("zipCode", AdapterCollections.closestPSP.zipCode)
        return pBundle
    }

    /**
     * Every caller shown passes status 3. The remark is the gateway's description or failure
     * reason. It logs PaymentFailed, adds the status and remark to the bundle for the current
     * mode, opens PaymentFailedFragment and removes this screen.
     */
    private fun onPaymentFailed(status: Int, remark: String?) {
        Utility.hideProgress()
        val bundle = Bundle()
        bundle.putString("OrderID", orderId)
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PaymentFailed", bundle)
        val paymentFailedFragment = PaymentFailedFragment()
        val pBundle: Bundle =
            if (checkOut != null) getPaymentStatusRedirectBundle() else getRePaymentStatusRedirectBundle()
        pBundle.putInt("paymentStatus", status)
        pBundle.putString("remark", remark)
        paymentFailedFragment.arguments = pBundle
        MainActivity.mcontext.loadFragment(paymentFailedFragment)
        closeCurrentFragment()
    }


    /**
     * In new-order mode the chosen server name is written to checkOut and the checkout API is
     * called; in repayment mode it is written to repaymentData and the repayment API is called.
     * The last expression of the first block is callCheckoutApi(), which returns Unit and never
     * null, so the elvis branch runs only when checkOut is null.
     */
    override fun onChoosePaymentMethod(position: Int, paymentMethodData: PaymentMethodData) {
        checkOut?.let {
            it.PaymentMethod = paymentMethodData.paymentMethodServerName
            // Shown here and hidden by the callbacks of the API call. If personalApiInterface is
            // null, no call is made and nothing hides it.
            Utility.showProgress(activity)
            callCheckoutApi()
        } ?: let {
            // Gson's addProperty replaces an existing member, so choosing again overwrites the
            // earlier method instead of adding a second one.
            repaymentData?.addProperty("PaymentMethod", paymentMethodData.paymentMethodServerName)
            Utility.showProgress(activity)
            callRepaymentApi()
        }
    }

    /**
     * Removes every PaymentChooseFragment in MainActivity's fragment manager, not just this
     * instance. commit() is asynchronous, so the removal happens after the current call returns.
     * Exceptions are printed.
     */
    private fun closeCurrentFragment() {
        try {
            if (MainActivity.fragmentManager != null) {
                for (f in MainActivity.fragmentManager.fragments) {
                    if (f is PaymentChooseFragment) {
                        MainActivity.fragmentManager.beginTransaction().remove(f).commit()
                    }
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
}
