/*
 * Shows the outcome of a print job submission: a label whose text and colour say success or
 * failure, a file count or single job name, and three buttons. onCreateView must fill binding and
 * viewModel before initView and the listeners run, because both read them. The view model comes
 * from the host activity, and its retry call resubmits the same selectedList and reports back
 * through a status-bearing observable that drives the progress dialog and the label. "Print more"
 * removes this fragment and loads the retrieval or the remote print screen according to fragType.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.mivavik.arcprint.R
import com.mivavik.arcprint.activities.DecoderActivity
import com.mivavik.arcprint.activities.ScanQRCodeActivity
import com.mivavik.arcprint.databinding.FragmentPrintSuccessBinding
import com.mivavik.arcprint.models.printRetrieval.request.ProcessJob
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.shared.Utility

class PrintSuccessfulFragment(
    var isSuccess : Boolean,
    var action : Int,
    var fragType : String,
    var selectedList: ArrayList<ProcessJob>
): Fragment() {

    private lateinit var binding: FragmentPrintSuccessBinding
    private lateinit var viewModel: PrintRetrievalViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_print_success, container, false)
        // Scoping to the activity rather than the fragment gives the instance shared with the
        // activity's other fragments.
        viewModel = ViewModelProviders.of(activity!!).get(PrintRetrievalViewModel::class.java)
        binding.isSuccess = isSuccess
        // Applies isSuccess to the layout now rather than on the next frame, so the first drawn
        // view already matches the result.
        binding.executePendingBindings()
        initView()
        initClickListener()
        return binding.root
    }

    private fun initClickListener() {
        binding.backToMPSBtn.setOnClickListener {
            // Launched through the host activity with its scan request code, so the result goes to
            // the activity, which opens the scanned machine.
            val intent = Intent(context, DecoderActivity::class.java)
            (activity as ScanQRCodeActivity).startActivityForResult(intent, ScanQRCodeActivity.QR_SCAN_REQ_CODE)
        }

        binding.printMoreBtn.setOnClickListener {
            (activity as ScanQRCodeActivity).removeFragment(this)
            // Only the exact string "PrintRetrievalFragment" returns to the retrieval screen; any
            // other fragType opens the remote print screen.
            if(fragType == "PrintRetrievalFragment"){
                if (activity is ScanQRCodeActivity) {
                    (activity as ScanQRCodeActivity).loadPrintRetrievalFragment()
                }
            }else {
                if (activity is ScanQRCodeActivity) {
                    (activity as ScanQRCodeActivity).loadFragment(RemotePrintFragment("RemotePrintFragment"))
                }
            }
        }

        binding.retryBtn.setOnClickListener {
            callRetryPrint()
        }
    }

    /**
     * Sends the same jobs again with this device's IP address and serial number, observing with
     * the fragment as lifecycle owner so updates stop once it is destroyed.
     */
    private fun callRetryPrint() {
        viewModel.callProcessJobApi(
            ApiClient.getAbacusApiClient(activity), selectedList,
            Utility.getIpAddress(context!!),
            Utility.getSerialNo(context!!)
        ).observe(this, {
            when(it.status){
                Status.SUCCESS -> {
                    Utility.hideProgress()
                    // A SUCCESS without data only hides the progress dialog, leaving the label and
                    // isSuccess as they were.
                    if (it.data != null) {
                        binding.printSuccessLabel.text = getString(R.string.txt_print_successful)
                        binding.printSuccessLabel.setTextColor(ContextCompat.getColor(context!! ,R.color.emarald))
                        binding.isSuccess = true
                        binding.executePendingBindings()
                    } }
                Status.LOADING -> {
                    Utility.showProgress(activity)
                }
                // Failure sets the label and isSuccess before hiding the progress dialog, so the
                // view already shows the failed state when the dialog closes.
                Status.ERROR -> {
                    binding.printSuccessLabel.text = getString(R.string.txt_print_failed)
                    binding.printSuccessLabel.setTextColor(ContextCompat.getColor(context!! ,R.color.personal_red))
                    binding.isSuccess = false
                    binding.executePendingBindings()
                    Utility.hideProgress()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initView(){
        // With an empty list noOfFileTxt keeps whatever the layout gave it.
        if (selectedList.isNotEmpty()){
            updateFileName(selectedList)
        }
        if(isSuccess){
            binding.printSuccessLabel.text = getString(R.string.txt_print_successful)
            binding.printSuccessLabel.setTextColor(ContextCompat.getColor(context!! ,R.color.emarald))
        } else {
            binding.printSuccessLabel.text = getString(R.string.txt_print_failed)
            binding.printSuccessLabel.setTextColor(ContextCompat.getColor(context!! ,R.color.personal_red))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateFileName(list: ArrayList<ProcessJob>) {
        // Three jobs give "3 files", one job shows its jobName, and zero matches neither branch,
        // so nothing is written.
        when {
            list.size > 1 -> {
                binding.noOfFileTxt.text = list.size.toString()+ " files"
            }
            list.size == 1 -> {
                binding.noOfFileTxt.text = list[0].jobName
            }
        }
    }
}
