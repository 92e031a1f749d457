/*
 * Shows a list of recently used machines and a button that opens the QR scanner. onCreateView
 * binds the layout and takes the MachineViewModel scoped to the hosting activity. It attaches the
 * adapter and, when the login check passes, fetches recent machines. The observed result drives
 * the progress indicator, an error toast and the list's visibility. Tapping a machine swaps in
 * ScanQRFragment. When onActivityResult receives request code 100, the list is fetched again.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mivavik.arcprint.R
import com.mivavik.arcprint.activities.DecoderActivity
import com.mivavik.arcprint.activities.ScanQRCodeActivity
import com.mivavik.arcprint.databinding.FragmentMympsBinding
import com.mivavik.arcprint.fragments.ScanQRFragment
import com.mivavik.arcprint.models.printRetrieval.response.RecentMachine
import com.mivavik.arcprint.printRetrieval.callbacks.OnRecentMachineClickListener
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.printRetrieval.viewmodel.MachineViewModel
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.Utility

class MyMpsFragment : Fragment(), OnRecentMachineClickListener {
    private lateinit var binding : FragmentMympsBinding
    private lateinit var viewModel : MachineViewModel
    private lateinit var adapter: RecentlyUsedPrinterAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mymps, container, false)
        // Scoping to the activity lets other fragments of that activity share this ViewModel
        // instance; activity!! throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(activity!!).get(MachineViewModel::class.java)
        adapter = RecentlyUsedPrinterAdapter(this@MyMpsFragment)
        binding.printerRCV.adapter = adapter

        // The fetch runs only for a logged-in user with a non-empty customer id; otherwise the
        // list and header keep the visibility set in the layout.
        if (Utility.isUserLoggedIn(context)&& Utility.getMpsCustomerId(context).isNotEmpty()){
            getRecentMachines()
        }

        initClickListener()

        return binding.root
    }

    private fun getRecentMachines() {
        // Each call adds a new observer to the returned LiveData, with this fragment as its
        // lifecycle owner, so repeated calls stack observers.
        viewModel.callRecentMachineListApi(ApiClient.getMPSClient(activity as Activity)).observe(this, Observer {
            when(it.status) {
                Status.SUCCESS -> {
                    Utility.hideProgress()
                    // When data is null, no view changes are made apart from hiding the progress
                    // indicator.
                    val data = it.data as ArrayList<RecentMachine>?
                    data?.let {
                        if (data.size>0) {
                            binding.printerRCV.visibility = View.VISIBLE
                            binding.headerTwo.visibility = View.VISIBLE
                            adapter.setData(data)
                            /** Firebase event */
                            AnalyticsUtil.logFirebaseEvent(context, "MyMPS_Recent_Machines", Bundle())
                        } else {
                            // An empty list hides only the header; printerRCV keeps whatever
                            // visibility it already had.
                            binding.headerTwo.visibility = View.GONE
                        }
                    }
                }
                Status.ERROR -> {
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    Utility.hideProgress()
                }
                Status.LOADING -> {
                    Utility.showProgress(activity as Activity)
                }
            }
        })
    }

    private fun initClickListener() {
        binding.scanQRCodeBtn.setOnClickListener {
            // The scanner is started from the activity with request code 100, the same value
            // onActivityResult checks before refreshing.
            activity!!.startActivityForResult(Intent(context, DecoderActivity::class.java), 100)
            /** Firebase event  */
            AnalyticsUtil.logFirebaseEvent(context, "MyMPS_ScanQRCode", Bundle())
        }
    }


    override fun onRecentMachine(machine: RecentMachine) {
        // The fragment is loaded through the static sContext on ScanQRCodeActivity, so that
        // reference must point at a live activity when a machine is tapped.
        ScanQRCodeActivity.sContext.loadFragment(ScanQRFragment.newInstance(machine.machindID.toInt()) as Fragment)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The refresh after the scanner returns uses the same login and customer-id condition as
        // the first fetch in onCreateView.
        if (requestCode == 100) {
            if (Utility.isUserLoggedIn(context) && Utility.getMpsCustomerId(context).isNotEmpty()) {
                getRecentMachines()
            }
        }
    }



}
