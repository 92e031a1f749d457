/*
 * A full-screen dialog that uploads the checked external files and then asks the server to process
 * the jobs. On creation it picks those files from the activity-scoped view model and lists them
 * through JobUploadAdapter. It uploads each file as multipart, with progress flowing through
 * onProgressUpdate into the adapter rows. When the success count reaches the list size it calls
 * the process-job API, then hands the outcome to PrintSuccessfulFragment. A DELETE action instead
 * closes the dialog quietly.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivavik.arcprint.R
import com.mivavik.arcprint.activities.ScanQRCodeActivity
import com.mivavik.arcprint.databinding.FragmentJobUploadBinding
import com.mivavik.arcprint.fragments.FullScreenDialogFragment
import com.mivavik.arcprint.listner.FileUploadCallback
import com.mivavik.arcprint.listner.UploadCompletionCallback
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.printRetrieval.enums.EnumUtils
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.shared.ProgressRequestBody
import com.mivavik.arcprint.shared.Utility
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * action is the print action code sent to the process-job API and passed on to the confirmation
 * screen.
 */
class JobUploadFragment(private val action: Int) : FullScreenDialogFragment(), FileUploadCallback,
    UploadCompletionCallback {
    private var jobUploadAdapter: JobUploadAdapter? = null
    private lateinit var viewModel: PrintRetrievalViewModel
    private var remoteFilesList = arrayListOf<JobStore>()
    private lateinit var binding: FragmentJobUploadBinding
    /**
     * counter counts successful uploads, and uploadFailed makes sure the failure screen opens at
     * most once.
     */
    private var counter = 0
    private var uploadFailed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_upload, container, false)
        // Scoped to the activity, so the file list is shared with the activity's other fragments.
        // initView must run before uploadFiles, which uses the adapter.
        viewModel = ViewModelProviders.of(activity!!).get(PrintRetrievalViewModel::class.java)
        initView()
        uploadFiles()
        return binding.root
    }

    private fun uploadFiles() {
        val myFilesList = viewModel.myFilesList
        // Only files that are both external and checked are uploaded. If none qualify, no upload
        // starts and callProcessJobApi is never reached.
        for (i in myFilesList.indices){
            if(myFilesList[i].isExternalFile && myFilesList[i].isChecked) remoteFilesList.add(myFilesList[i])
        }

        // The adapter receives this same list object, so progress written into its jobs shows in
        // the rows.
        jobUploadAdapter!!.setData(remoteFilesList)
        for (k in remoteFilesList.indices){
            uploadFile(remoteFilesList[k])
        }
    }

    /**
     * These callbacks do nothing, because upload results are handled by the observer in
     * uploadFile.
     */
    override fun onError(message: String?) {}
    override fun onSuccess(message: String?) {}

    private fun initView() {
        jobUploadAdapter = JobUploadAdapter(this)
        binding.rvJobList.layoutManager = LinearLayoutManager(context)
        binding.rvJobList.adapter = jobUploadAdapter

        binding.toolbar.findViewById<TextView>(R.id.backBtn).visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    private fun uploadFile(jobStore: JobStore) {
        val file = File(jobStore.filePath)

        val mimeType = activity?.contentResolver?.getType(jobStore.fileUri!!)
        // ProgressRequestBody reports progress to onProgressUpdate through this fragment. The file
        // goes as a part named FileName, with the job UUID and file size as form fields.
        val requestBody: RequestBody = ProgressRequestBody(file, mimeType!!, jobStore, this)
        val multipartBody = MultipartBody.Part.createFormData("FileName", file.name, requestBody)
        val uuid: RequestBody = RequestBody.create(MultipartBody.FORM, jobStore.jobUUID)
        val fileSize: RequestBody = RequestBody.create(MultipartBody.FORM, jobStore.fileSize.toString())
        val abacusApiClient = ApiClient.getAbacusApiClient(activity)
        viewModel.uploadFileToServerApi(abacusApiClient, uuid, fileSize, multipartBody).observe(this, Observer { resource ->
            when (resource!!.status) {
                // For example, with three files the third SUCCESS makes counter 3, equal to the
                // list size, whatever order the uploads finish in.
                Status.SUCCESS -> {
                    // Start processing once every selected file has been uploaded
                    if(++counter == remoteFilesList.size) callProcessJobApi()
                }
                Status.ERROR -> {
                    // Only the first error opens the failure screen, and later errors do nothing.
                    if (!uploadFailed) {
                        uploadFailed = true
                        loadPrintConfirmation(false, action)
                    }
                }
                else -> {}
            }
        })
    }

    override fun onProgressUpdate(percentage: Int, jobStore: JobStore?) {
        Log.i("UPLOAD", percentage.toString())
        // Writes the percentage into the job itself, after which setPercentage finds that job in
        // the adapter's list and redraws its row.
        jobStore?.processed = percentage
        jobUploadAdapter?.setPercentage(jobStore)
    }

    private fun callProcessJobApi(){
        val abacusApiClient = ApiClient.getAbacusApiClient(activity)
        // The view model builds the job JSON for this action. The IP address and serial number are
        // read through ScanQRCodeActivity's static context.
        val jsonArray = viewModel.prepareJobList(action)
        val ipAddress = Utility.getIpAddress(ScanQRCodeActivity.sContext)
        val serialNo = Utility.getSerialNo(ScanQRCodeActivity.sContext)

        viewModel.callProcessJobApi(abacusApiClient, jsonArray, ipAddress, serialNo).observe(this, Observer { resource ->
            when (resource!!.status) {
                Status.SUCCESS -> {
                    Utility.hideProgress()
                    // A SUCCESS without String data stops here, leaving this dialog open.
                    resource.data as String? ?: return@Observer
                    // DELETE removes the selected jobs from the view model's list and closes
                    // without a confirmation screen.
                    if(action == EnumUtils.PrintAction.DELETE.action) {
                        viewModel.deleteAllSelectedJobFromList()
                        dismissAllowingStateLoss()
                        return@Observer
                    }
                    loadPrintConfirmation(true, action)
                }
                Status.ERROR -> {
                    Utility.hideProgress()
                    loadPrintConfirmation(false, action)
                }
                // LOADING shows the progress indicator, which both SUCCESS and ERROR hide.
                Status.LOADING -> Utility.showProgress(activity)
                else -> {
                }
            }
        })
    }

    /**
     * Requires the host activity to be ScanQRCodeActivity. The dialog is dismissed first, then
     * PrintSuccessfulFragment gets the outcome, the action, a fixed tag string and the view
     * model's processed job list.
     */
    private fun loadPrintConfirmation(isSuccess: Boolean, action: Int) {
        dismissAllowingStateLoss()
        ScanQRCodeActivity.setNoActionbar()
        (activity as ScanQRCodeActivity).loadFragment(PrintSuccessfulFragment(isSuccess, action, "RemotePrintFragment", viewModel.getProcessedJobList()))
    }

    /**
     * Does nothing, since completion is counted in uploadFile's observer instead.
     */
    override fun onFileUploadComplete(jobStore: JobStore) {

    }
}
