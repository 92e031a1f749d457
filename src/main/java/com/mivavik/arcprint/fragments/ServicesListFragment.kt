/*
 * Shows the user's list of services, first from the local database cache and then refreshed from
 * the network. On creation the adapter is filled from the database, and a request is queued under
 * API number 33. When a successful 200 response arrives, its services are written to the database.
 * The list is then read back from the database, either filtered by a slug array or all of it, and
 * pushed into the adapter and app shortcuts. Taps on a service are mapped from its slug to a
 * numeric code and forwarded to the host activity.
 */
package com.mivavik.arcprint.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.adapters.ServicesAdapter
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.FragmentServicesListBinding
import com.mivavik.arcprint.interfaces.OnServiceClicked
import com.mivavik.arcprint.interfaces.OurServiceClickListener
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate
import com.mivavik.arcprint.models.dashboard.UserService
import com.mivavik.arcprint.models.userservice.OurService
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.ServiceShortcutUtils
import retrofit2.Response

class ServicesListFragment : Fragment(), OurServiceClickListener, NetworkCallBack {

    /**
     * Stays null when the host activity does not implement OnServiceClicked, so every tap
     * forwarding below is skipped.
     */
    private var onServiceClicked: OnServiceClicked? = null
    private lateinit var servicesAdapter: ServicesAdapter
    /**
     * Set only in onCreateView; any earlier use, including a call to updateServiceList, throws
     * UninitializedPropertyAccessException.
     */
    private  lateinit var binding: FragmentServicesListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_services_list, container, false)
        MainActivity.setServicesActionBar("Services")

        // The adapter must be built before the request is queued, because the response handler
        // writes into servicesAdapter.
        initAdapter()
        fetchServiceList(null)
        binding.executePendingBindings()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is OnServiceClicked){
            onServiceClicked = context
        }
    }

    private fun initAdapter() {
        val activity = activity
        // Without an attached activity there is no database access, so the adapter starts with a
        // null list.
        val serviceList: List<UserService>? = if (activity == null) null else ArcDbUtil.getInstance(activity).fetchAllServices()
        servicesAdapter = ServicesAdapter(serviceList, this)
        binding.servicesRCV.adapter = servicesAdapter
    }

    private fun fetchServiceList(selectedServiceSlugList: Array<String?>?) {
        val call = PersonalApiClient.getClient(
            this.activity, false,
            Utility.getUserAccessToken(this.activity),
            PersonalBasicAuthIntereceptor.SERVICE_TYPE,
            PersonalApiClient.USER
        ).getUserServices()
        // The slug array travels with the callback; it is null here, so no selection is requested.
        val apicall = NetworkApiCall.newInstance(this, selectedServiceSlugList)
        // 33 must match the number checked in onSuccess, or the response is ignored.
        apicall.enqueue(call, 33)
    }

    fun updateServiceList(userServices: MutableList<UserService>) {
        servicesAdapter.servicesList = userServices
        servicesAdapter.notifyDataSetChanged()
        // Resets the view to the top so the replaced list is shown from its first row.
        binding.servicesRCV.scrollToPosition(0)
    }

    override fun onServiceClicked(slug: String, serviceName: String?, url: String?) {
        // The click event is posted for every slug, including ones the when below does not handle.
        ServiceEventUpdate(this.activity).postServiceClicked(slug)
        // Each known slug passes its own fixed code to the host; ORDER_ONLINE alone also passes
        // the url. Any other slug does nothing after the event is posted.
        when(slug){
            "PRINT_ORDER" -> {
                onServiceClicked?.onServiceSelected(1,serviceName)
            }
            "ORDER_ONLINE" -> {
                onServiceClicked?.onServiceSelected(43,serviceName,url)
            }
            "SEND_FILES" -> {
                onServiceClicked?.onServiceSelected(4,serviceName)
            }
            "PICKUP" -> {
                onServiceClicked?.onServiceSelected(2,serviceName)
            }
            "MPS" -> {
                onServiceClicked?.onServiceSelected(30,serviceName)
            }
            "REQUEST_QUOTE" -> {
                onServiceClicked?.onServiceSelected(3,serviceName)
            }
            "ARC_LOCATIONS" -> {
                onServiceClicked?.onServiceSelected(41,serviceName)
            }
            "ADDITIONAL_SERVICES" -> {
                onServiceClicked?.onServiceSelected(42,serviceName)
            }
            "FEEBY" -> {
                onServiceClicked?.onServiceSelected(44,serviceName)
            }
            "COVID19" -> {
                onServiceClicked?.onServiceSelected(39,serviceName)
            }
            else -> {}
        }

    }

    private fun onServiceListFetchSuccess(
        response: Response<OurService?>,
        optionalObj: Any?
    ) {
        val activity = activity
        if (activity != null && response.body() != null) {
            val ourService = response.body()
            // A null result list skips the insert, but the list is still reloaded from the
            // database below.
            if (ourService!!.result != null) {
                var userServices = ArrayList<UserService>()
                for (i in ourService.result.indices) {
                    val res = ourService.result[i]
                    val usr = UserService(
                        res.sequence?:0,
                        res.servicename,
                        res.description,
                        res.slug,
                        res.redirectto,
                        res.redirectinstruction?.url
                    )
                    userServices.add(usr)
                }
                ArcDbUtil.getInstance(activity).insertUserServices(userServices)
            }
        }

        // Returning here keeps the requireActivity and requireContext calls below from throwing
        // after the fragment is detached.
        if (activity == null) return
        var serviceList: List<UserService>

        // An array is treated as the slugs to keep, and any other value loads every stored
        // service. The displayed list therefore always comes from the database, not directly from
        // the response.
        if (optionalObj is Array<*>) {
            serviceList = ArcDbUtil.getInstance(requireActivity()).fetchSelectedServices(optionalObj as Array<String?>)
        }
        else {
            serviceList = ArcDbUtil.getInstance(requireActivity()).fetchAllServices()
        }

        servicesAdapter.servicesList = serviceList
        servicesAdapter.notifyDataSetChanged()
        // Shortcuts are rebuilt from the same list the adapter now shows.
        ServiceShortcutUtils.createShortcut(requireContext(), requireActivity(), serviceList)
    }

    override fun onSuccess(apiNumber: Int, response: Response<*>, optionalObj: Any?) {
        if (apiNumber == 33) {
            // Only code 200 is handled; other successful codes such as 204 leave the list as it
            // was.
            if (response.isSuccessful && response.code() == 200) {
                onServiceListFetchSuccess(response as Response<OurService?>, optionalObj)
            }
        }
    }

    /**
     * Failures and account deletion fall through to the NetworkCallBack defaults, so the cached
     * list stays on screen.
     */
    override fun onFailed(apiNumber: Int, result: String?) {
        super.onFailed(apiNumber, result)
    }

    override fun onAccountDeleted(result: String) {
        super.onAccountDeleted(result)
    }
}
