/*
 * Shows a job list split into two tabs, own files and shared files, and lets the user select jobs
 * to print, print-and-delete, delete or open print settings for. All state it acts on lives in a
 * PrintRetrievalViewModel shared through the hosting activity: the fragment observes its per-tab
 * lists, its selection list and its selection mode, and sends check, select-all and delete
 * requests back to it. Print actions go to a JobUploadFragment dialog when any selected job is an
 * external file, otherwise straight to the process-job call, whose result opens a
 * PrintSuccessfulFragment or, for a delete, removes the jobs from the view model's lists. Files
 * picked through an activity result are turned into jobs and added to the view model, and the job
 * list API reloads on first view creation and on pull-to-refresh.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivavik.arcprint.R
import com.mivavik.arcprint.activities.ScanQRCodeActivity
import com.mivavik.arcprint.databinding.FragmentRemotePrintBinding
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.printRetrieval.callbacks.OnJobSelected
import com.mivavik.arcprint.printRetrieval.enums.EnumUtils
import com.mivavik.arcprint.printRetrieval.helper.ConverterUtil
import com.mivavik.arcprint.printRetrieval.helper.SelectionResource
import com.mivavik.arcprint.printRetrieval.helper.SelectionStatus
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.printRetrieval.ui.widgets.SwipeTouchHelper
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.shared.DocumentUtils
import com.mivavik.arcprint.shared.Utility
import java.util.Locale

/**
 * fragType is compared only with "PrintRetrievalFragment", which picks the print-retrieval action
 * bar variants; any other value uses the remote-print and shared-files variants.
 */
class RemotePrintFragment(val fragType:String) : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    OnJobSelected {

    private lateinit var binding: FragmentRemotePrintBinding
    private lateinit var viewModel: PrintRetrievalViewModel
    /**
     * Last list from the job list API; it decides whether onCreateView fetches again and is the
     * list counted when the selection mode changes.
     */
    private var joblist= ArrayList<JobStore>()

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var jobListAdapter: JobListAdapter? = null

    /**
     * Cached copies of the view model's per-tab lists; swipe and single-job positions index
     * whichever of the two matches fileType.
     */
    private var myFilesList = ArrayList<JobStore>()
    private var sharedFilesList = ArrayList<JobStore>()
    /**
     * Also passed to the view model on every selection or delete call so it knows which list a
     * position or select-all refers to.
     */
    private var fileType = 0; // 0 - Myfiles, 1 - SharedFiles

    /**
     * Mirror of the view model's selection, refreshed by the observer; it gates callProcessJobApi
     * and remoteFileExist.
     */
    private var selectedJoblist = ArrayList<JobStore>()

    /**
     * Decides which way the next tap on the select-all text goes.
     */
    private var selectionMode = SelectionStatus.NONE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding and view model must exist before the observers and listeners below touch them.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_remote_print, container, false)
        // Scoped to the activity, so other fragments that ask the activity's provider for this
        // class share the same selection and lists.
        viewModel = ViewModelProvider(requireActivity()).get(PrintRetrievalViewModel::class.java)
        subscribeToViewModel()
        initView()
        initClickListener()
        // Runs after initView because the swipe helper needs swipeRefreshLayout, which is a
        // lateinit set there.
        initSwipeAction()
        // Skips the request when this fragment instance already holds a loaded list, for example
        // when only its view is rebuilt.
        if (joblist.isEmpty()) {
            callJobListApi()
        }
        return binding.root
    }

    private fun subscribeToViewModel() {
        viewModel.liveSelectedJobList.observe(viewLifecycleOwner, {selectedJobList->
            selectedJoblist = selectedJobList
            // With a selection, the action bar shows the selected state for the current mode and
            // tab, and the action card is fully opaque and clickable.
            if(selectedJobList.isNotEmpty()) {
                if(fragType == "PrintRetrievalFragment") {
                    ScanQRCodeActivity.setActionbarForPrintSelected()
                } else {
                    if(fileType==1){
                        ScanQRCodeActivity.setActionbarForSharedFiles()
                    } else {
                        ScanQRCodeActivity.setActionbarForRemotePrintSelected()

                    }
                }
                binding.cardView.alpha=1f
                binding.cardView.isClickable = true

                // Singular or plural label by count, e.g. 1 gives "1 selected file" and 3 gives "3
                // selected files".
                if (selectedJobList.size>1)binding.label1.text =
                    String.format(Locale.getDefault(),"%d selected files", selectedJobList.size)
                else binding.label1.text =
                    String.format(Locale.getDefault(),"%d selected file", selectedJobList.size)
            } else {
                binding.label1.text = requireContext().getString(R.string.label_tap_to_select_file)
                if(fragType == "PrintRetrievalFragment") {
                    ScanQRCodeActivity.setActionbarForPrintRetrieval()
                } else {
                    if(fileType==1){
                        ScanQRCodeActivity.setActionbarForSharedFiles()
                    } else {
                        ScanQRCodeActivity.setActionbarForRemotePrint()

                    }
                }
                // Without a selection the card is dimmed to half opacity and stops taking clicks.
                binding.cardView.alpha=0.5f
                binding.cardView.isClickable = false
            }
        })
        // The list is always cached, but the adapter and empty flag change only while the
        // own-files tab is shown.
        viewModel.liveMyFilesList.observe(viewLifecycleOwner,{ list->
            myFilesList = list
            if(fileType ==0 ) {
                if (list.isNotEmpty()) {
                    binding.isEmpty = false
                    // Applies the empty flag at once instead of on the next frame, so the view
                    // state matches before the adapter gets its data.
                    binding.executePendingBindings()
                    jobListAdapter?.setData(myFilesList)
                } else {
                    // An emptied list resets the selection mode to NONE, which leaves the
                    // select-all label as it is.
                    viewModel.setSelectionMode(SelectionResource(SelectionStatus.NONE))
                    binding.isEmpty = true
                    binding.executePendingBindings()
                    jobListAdapter?.setData(myFilesList)
                }
            }
        })
        // Same handling as the own-files observer, for the shared-files tab.
        viewModel.liveSharedFilesList.observe(viewLifecycleOwner,{ list->
            sharedFilesList=list
            if(fileType ==1 ) {
                if (list.isNotEmpty()) {
                    binding.isEmpty = false
                    binding.executePendingBindings()
                    jobListAdapter?.setData(sharedFilesList)
                } else {
                    viewModel.setSelectionMode(SelectionResource(SelectionStatus.NONE))
                    binding.isEmpty = true
                    binding.executePendingBindings()
                    jobListAdapter?.setData(sharedFilesList)
                }
            }
        })
        viewModel.selectionMode.observe(viewLifecycleOwner,{
            selectionMode = it.status
            var selectedCount = 0
            joblist.forEach { job->
                if(job.isChecked) selectedCount++
            }
            // Replaces the emitted status with one counted from joblist: e.g. 2 of 3 checked gives
            // DESELECT_ALL, so the next tap selects all; an empty joblist counts as all selected.
            selectionMode = if (selectedCount == joblist.size) SelectionStatus.SELECT_ALL else SelectionStatus.DESELECT_ALL
            // The label follows the emitted status, not the counted one: DESELECT_ALL offers
            // "select all", SELECT_ALL offers "deselect all", and NONE keeps the current text.
            if(it.status == SelectionStatus.DESELECT_ALL)
                binding.selectAllTxt.text = getString(R.string.label_select_all)
            else if(it.status == SelectionStatus.SELECT_ALL)
                binding.selectAllTxt.text = getString(R.string.label_deselect_all)

        })
    }

    /**
     * A null position means the whole selection; otherwise only the tab's job at position is sent. A
     * successful DELETE removes jobs locally; any other successful action, and every error, opens
     * the confirmation page. A success with null data only hides the progress.
     */
    private fun callProcessJobApi(action:Int, position: Int?)  {
        // Returns with no request and no feedback when nothing is selected, including for a
        // single-position call.
        if(selectedJoblist.size==0) return
        val request =
            if (position == null)
                viewModel.prepareJobList(action)
            else
                viewModel.prepareSingleJobList(action,(if (fileType == 0) myFilesList else sharedFilesList)[position])
        // The client is built from the hosting activity, while IP and serial number are read
        // through ScanQRCodeActivity's static context.
        val client = ApiClient.getAbacusApiClient(activity as Activity)
        val ip = Utility.getIpAddress(ScanQRCodeActivity.sContext)
        val serialno = Utility.getSerialNo(ScanQRCodeActivity.sContext)
        // The observer is tied to the view lifecycle, so results that arrive after the view is
        // destroyed are not delivered here.
        viewModel.callProcessJobApi(client,request,ip,serialno).observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    Utility.hideProgress();
                    val response = it.data
                    if (response != null) {
                        if(action == EnumUtils.PrintAction.DELETE.action){
                            // fileType tells the view model which tab's list loses the jobs.
                            if (position==null) viewModel.deleteAllSelectedJobFromList(fileType)
                            else viewModel.deleteJobFromJobList(position,fileType)
                        } else {
                            loadPrintConfirmation(true,action)
                        }
                    }
                }
                Status.ERROR -> {
                    Utility.hideProgress()
                    loadPrintConfirmation(false,action)
                }
                Status.LOADING -> {
                    Utility.showProgress(activity as Activity)
                }
            }
        })
    }

    /**
     * Casts the host to ScanQRCodeActivity, so this fragment must live in that activity; the
     * confirmation receives the view model's processed jobs.
     */
    private fun loadPrintConfirmation(success: Boolean, action: Int) {
        (activity as ScanQRCodeActivity).loadFragment(PrintSuccessfulFragment(success,action,fragType,viewModel.getProcessedJobList()))
    }

    private fun initView() {
        // The adapter gets the view model and this fragment as its OnJobSelected callback.
        jobListAdapter=JobListAdapter(viewModel,this)
        binding.jobListRCV.layoutManager = LinearLayoutManager(context)
        swipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this)
        binding.jobListRCV.adapter = jobListAdapter

        // Starts on the own-files tab; since fileType is already 0, no deselection or action bar
        // change happens here.
        myFilesSelected()

    }
    private fun initClickListener() {
        binding.apply {

            printBtn.setOnClickListener {
                // Any external file in the selection sends the action through the upload dialog
                // instead of calling the API directly.
                if(remoteFileExist()) openFileUploadWindow(EnumUtils.PrintAction.PRINT.action)
                else callProcessJobApi(EnumUtils.PrintAction.PRINT.action, null)
            }
            printDeleteBtn.setOnClickListener {
                if(remoteFileExist()) openFileUploadWindow(EnumUtils.PrintAction.PRINT_DELETE.action)
                else callProcessJobApi(EnumUtils.PrintAction.PRINT_DELETE.action, null)
            }

            // NONE and DESELECT_ALL both lead to selecting every job in the current tab;
            // SELECT_ALL clears them.
            selectAllTxt.setOnClickListener {
                when (selectionMode) {
                    SelectionStatus.NONE,
                    SelectionStatus.DESELECT_ALL-> {
                        selectionMode = SelectionStatus.SELECT_ALL
                        this@RemotePrintFragment.viewModel.onAllJobSelected(fileType)
                    }
                    SelectionStatus.SELECT_ALL-> {
                        selectionMode = SelectionStatus.DESELECT_ALL
                        this@RemotePrintFragment.viewModel.onAllJobDeSelected(fileType)
                    }
                }
                // Publishing the new mode lets the selection-mode observer relabel the select-all
                // text.
                this@RemotePrintFragment.viewModel.setSelectionMode(SelectionResource(selectionMode))
            }

            // Switches tab, then shows the cached list; when that list is empty only the empty
            // flag changes and the adapter keeps its data.
            btnMyFiles.setOnClickListener {
                myFilesSelected()
                if(myFilesList.isNotEmpty()) {
                    binding.isEmpty = false
                    jobListAdapter?.setData(myFilesList)
                } else {
                    binding.isEmpty = true
                }
            }
            btnSharedFiles.setOnClickListener {
                sharedFilesSelected()
                if(sharedFilesList.isNotEmpty()) {
                    binding.isEmpty = false

                    jobListAdapter?.setData(sharedFilesList)
                } else {
                    binding.isEmpty = true
                }
            }
        }

    }

    private fun sharedFilesSelected() {
        binding.btnSharedFiles.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_card_white)
        binding.btnMyFiles.background = null
        binding.btnMyFiles.gravity = Gravity.CENTER
        // Only a real switch from the own-files tab clears that tab's selection and resets the
        // action bar; fileType is set afterwards so the deselection targets the tab being left.
        if(fileType==0) {
            viewModel.onAllJobDeSelected(fileType)
            if (fragType == "PrintRetrievalFragment")
                ScanQRCodeActivity.setActionbarForPrintRetrieval()
            else
                ScanQRCodeActivity.setActionbarForSharedFiles()
        }
        fileType = 1
    }

    private fun myFilesSelected() {
        binding.btnMyFiles.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_card_white)
        binding.btnSharedFiles.background = null
        binding.btnMyFiles.gravity = Gravity.CENTER
        // Mirror of sharedFilesSelected: leaving the shared tab clears its selection before
        // fileType becomes 0.
        if(fileType==1){
            viewModel.onAllJobDeSelected(fileType)
            if (fragType == "PrintRetrievalFragment")
                ScanQRCodeActivity.setActionbarForPrintRetrieval()
            else
                ScanQRCodeActivity.setActionbarForRemotePrint()
        }
        fileType = 0
    }

    private fun openFileUploadWindow(action : Int) {
        val dialog = JobUploadFragment(action)
        val ft: FragmentManager? = activity?.getSupportFragmentManager()
        // Throws if the fragment is no longer attached, since the fragment manager is taken with a
        // non-null assertion.
        dialog.show(ft!!, JobUploadFragment::class.java.simpleName)
    }

    /**
     * True as soon as one selected job is marked external; an empty selection gives false.
     */
    private fun remoteFileExist(): Boolean {
        selectedJoblist.forEach {
            if (it.isExternalFile)
                return true
        }
        return false
    }

    private fun callJobListApi() {
        val client = ApiClient.getAbacusApiClient(activity as Activity)
        val uname = getUserName()
        val ip = Utility.getIpAddress(context)
        val serialno = Utility.getSerialNo(context)
        // On success the progress and refresh spinner stop, joblist and the empty flag update when
        // data is present, and DESELECT_ALL is published even when data is null.
        viewModel.callJobListApi(client, uname, ip, serialno).observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    Utility.hideProgress()
                    swipeRefreshLayout.isRefreshing = false
                    val list = it.data
                    if (list != null) {
                        this.joblist=list
                        binding.isEmpty = list.size <= 0
                    }
                    viewModel.setSelectionMode(SelectionResource(SelectionStatus.DESELECT_ALL))
                }
                // Errors show the message as a toast and stop both progress indicators; joblist
                // keeps its old value.
                Status.ERROR -> {
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    Utility.hideProgress()
                    swipeRefreshLayout.isRefreshing = false
                }
                Status.LOADING -> {
                    Utility.showProgress(activity as Activity)
                }
            }
        })
    }

    private fun initSwipeAction() {
        // The helper is built with the list and refresh layout and no reference to it is kept
        // here; each swiped row gets a delete button and a settings button.
        object : SwipeTouchHelper(context, binding.jobListRCV, swipeRefreshLayout) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton>?
            ) {
                val fragment = this@RemotePrintFragment
                // Throws if the helper passes a null button list.
                underlayButtons!!.add(
                    UnderlayButton(
                        fragment.getString(R.string.label_delete),
                        R.drawable.ic_delete,
                        ContextCompat.getColor(fragment.context!!, R.color.red),
                        SwipeTouchHelper.ButtonType.Delete,
                        SwipeTouchHelper.UnderlayButtonClickListener { pos, type ->
                            if ((if (fileType == 0) myFilesList else sharedFilesList)[pos].isChecked)
                                // Only a checked row can be deleted; pos indexes the tab's list.
                                fragment.showDeleteConfirmationDialog(pos)
                            else
                                Toast.makeText(
                                    fragment.requireContext(),
                                    "Please select the job",
                                    Toast.LENGTH_SHORT
                                ).show()
                        }
                    )
                )
                // The settings button uses the Duplicate button type but opens print settings for
                // the swiped job.
                underlayButtons.add(
                    UnderlayButton(
                        fragment.getString(R.string.label_settings),
                        R.drawable.ic_settings,
                        ContextCompat.getColor(fragment.context!!, R.color.colorPrimary),
                        SwipeTouchHelper.ButtonType.Duplicate,
                        SwipeTouchHelper.UnderlayButtonClickListener { pos, type ->
                            if ((if (fileType == 0) myFilesList else sharedFilesList)[pos].isChecked) {
                                // The swiped job is wrapped in a one-item list taken from the
                                // current tab's list.
                                val list = ArrayList<JobStore>()
                                if(fileType==0) list.add(myFilesList[pos]) else list.add(sharedFilesList[pos])
                                fragment.loadSettingsPage(list,fileType)
                            }
                            else
                                Toast.makeText(
                                    fragment.requireContext(),
                                    "Please select the job",
                                    Toast.LENGTH_SHORT
                                ).show()
                        }
                    )
                )
            }
        }
    }

    private fun getUserName(): String {
        val abacusUsername = Utility.getAbacusUsername(context)
        return abacusUsername
    }

    /**
     * Pull-to-refresh reloads the list; the spinner is stopped in the API callback on success or
     * error.
     */
    override fun onRefresh() {
        callJobListApi()
    }

    /**
     * Forwards a row toggle with the current tab so the view model updates the right list.
     */
    override fun onJobChecked(position: Int) {
        viewModel.onJobSelected(position,fileType)

    }
    /**
     * Called from outside the fragment; uses the view model's whole selection, unlike the swipe
     * button, which sends one job.
     */
    fun onToolbarSettingClicked() {
        loadSettingsPage(viewModel.selectedJobList,fileType)
    }
    /**
     * A null position makes the confirmed delete act on the whole selection.
     */
    fun onToolbarDeleteClicked() {
        showDeleteConfirmationDialog(null)
    }

    private fun loadSettingsPage(list: ArrayList<JobStore>, fileType:Int) {
        val fragment = PrintSpecificationFragment(list,fileType)
        // The action bar and the activity's static request type are set before the fragment is
        // loaded through the activity's static context.
        ScanQRCodeActivity.setActionbarForPrintSpecification()
        ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.PRINT_SPECIFICATION
        ScanQRCodeActivity.sContext.loadFragment(fragment)
    }

    private fun showDeleteConfirmationDialog(position: Int?) {
       // The wording follows the size of the whole selection even when only one swiped row will be
       // deleted, e.g. 3 selected gives "Delete Files".
       val title = if(viewModel.selectedJobList.size>1)  "Delete Files" else "Delete File"
        val message = if(viewModel.selectedJobList.size>1)  "Are you sure you want to delete these files?" else "Are you sure you want to delete this file?"
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)

            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton(android.R.string.yes,
                DialogInterface.OnClickListener { dialog, which ->
                    // Continue with delete operation
                    callProcessJobApi(EnumUtils.PrintAction.DELETE.action, position)
                })
            .setNegativeButton(android.R.string.no,
                DialogInterface.OnClickListener { dialog, which ->

                })
            .show()
    }
    /**
     * Handles only a successful result for the file request code; anything else is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ScanQRCodeActivity.FILE_REQ_CODE) {
                val clipData = data?.getClipData()
                // Multiple picked files come in clip data, and a single pick comes as the intent's
                // data URI.
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val uri = clipData.getItemAt(i).uri
                        val mimeType = requireContext().contentResolver.getType(uri)

                        // PDF maps to the PDF type, JPEG and PNG to the image type; any other or
                        // unknown MIME type gives null and the file is skipped.
                        val file = mimeType?.let {
                            when (it) {
                                "application/pdf" -> {
                                    DocumentUtils.getFile(
                                        activity as Activity,
                                        uri,
                                        DocumentUtils.MIMETYPE.PDF
                                    )
                                }
                                "image/jpeg" -> {
                                    DocumentUtils.getFile(
                                        activity as Activity,
                                        uri,
                                        DocumentUtils.MIMETYPE.IMAGE
                                    )
                                }
                                "image/png" -> {
                                    DocumentUtils.getFile(
                                        activity as Activity,
                                        uri,
                                        DocumentUtils.MIMETYPE.IMAGE
                                    )
                                }
                                else -> null
                            }
                        }
                        // Each file that could be read becomes a job added to the view model,
                        // which the list observers then display.
                        if(file != null) {
                            val job = ConverterUtil.convertToJob(file,uri)
                            viewModel.addLocalJobToJoblist(job)
                        }
                    }
                } else {
                    // Single-file path with the same MIME mapping and conversion as the loop
                    // above.
                    val uri = data?.data
                    if (uri != null) {
                        val mimeType = requireContext().contentResolver.getType(uri)

                        val file = mimeType?.let {
                            when (it) {
                                "application/pdf" -> {
                                    DocumentUtils.getFile(
                                        activity as Activity,
                                        uri,
                                        DocumentUtils.MIMETYPE.PDF
                                    )
                                }
                                "image/jpeg" -> {
                                    DocumentUtils.getFile(
                                        activity as Activity,
                                        uri,
                                        DocumentUtils.MIMETYPE.IMAGE
                                    )
                                }
                                "image/png" -> {
                                    DocumentUtils.getFile(
                                        activity as Activity,
                                        uri,
                                        DocumentUtils.MIMETYPE.IMAGE
                                    )
                                }
                                else -> null
                            }
                        }
                        if(file != null) {
                            val job = ConverterUtil.convertToJob(file,uri)
                            viewModel.addLocalJobToJoblist(job)
                        }
                    }
                }
            }
        }
    }

}
