/*
 * Shows a pull-to-refresh list of the current user's print jobs, lets the user select or swipe
 * individual jobs, and sends print, print-and-delete or delete requests for them. State lives in a
 * PrintRetrievalViewModel scoped to the host activity, whose LiveData drives the action bar, the
 * action card and the select-all label. Each server call returns LiveData whose LOADING, SUCCESS
 * and ERROR states show or hide a progress indicator and then update the list. onCreateView wires
 * the view first and then either reuses the jobs it already holds or fetches them.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mivavik.arcprint.R
import com.mivavik.arcprint.activities.ScanQRCodeActivity
import com.mivavik.arcprint.databinding.FragmentPrintRetrievalBinding
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.printRetrieval.callbacks.OnJobSelected
import com.mivavik.arcprint.printRetrieval.enums.EnumUtils
import com.mivavik.arcprint.printRetrieval.helper.Resource
import com.mivavik.arcprint.printRetrieval.helper.SelectionResource
import com.mivavik.arcprint.printRetrieval.helper.SelectionStatus
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.printRetrieval.ui.widgets.SwipeTouchHelper
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.services.ApiInterface
import com.mivavik.arcprint.shared.Utility

class PrintRetrievalFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, OnJobSelected {
    private lateinit var binding: FragmentPrintRetrievalBinding
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var viewModel: PrintRetrievalViewModel
    /**
     * Built in initView; the safe calls make adapter updates do nothing if they run before then.
     */
    private var jobListAdapter: JobListAdapter? = null
    /**
     * Fragment-level copy of the jobs that row positions index into for single-job actions. It is
     * replaced by API results and by liveJobList, and cleared after a print confirmation.
     */
    private var joblist = arrayListOf<JobStore>()
    /**
     * Mirrors the view model's selection mode so the select-all click can compute the next state.
     * It starts at NONE.
     */
    private var selectionMode = SelectionStatus.NONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentPrintRetrievalBinding>(
            inflater,
            R.layout.fragment_print_retrieval,
            container,
            false
        )
        // Scoping to the activity shares one view model with anything else in the same activity.
        // The !! throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(activity!!).get(PrintRetrievalViewModel::class.java)

        // initView must run before initSwipeAction, because it assigns the lateinit
        // swipeRefreshLayout that the swipe helper receives.
        initView()
        initClickListener()
        initSwipeAction()
        subscribeToViewModel()

        // joblist belongs to the fragment instance, so when only the view is rebuilt it still
        // holds rows and no network request is made.
        if (joblist.size > 0) {
            binding.isEmpty = false
            jobListAdapter?.setData(joblist)
        } else {
            callJobListApi()
        }

        return binding.root
    }

    private fun subscribeToViewModel() {
        // The action card is enabled only while at least one job is selected. With none selected
        // it is dimmed to 0.5 alpha and made unclickable.
        viewModel.liveSelectedJobList.observe(viewLifecycleOwner, {
            if (it.isNotEmpty()) {
                ScanQRCodeActivity.setActionbarForPrintSelected()
                binding.cardView.alpha = 1.0f
                binding.cardView.isClickable = true
            } else {
                ScanQRCodeActivity.setActionbarForPrintRetrieval()
                binding.cardView.alpha = 0.5f
                binding.cardView.isClickable = false
            }
        })

        // An empty list posted here triggers a fresh fetch from the server instead of showing an
        // empty adapter.
        viewModel.liveJobList.observe(viewLifecycleOwner, {
            joblist = it

            if (it.isNotEmpty()) {
                jobListAdapter?.notifyDataSetChanged()
            } else {
                callJobListApi()
            }
        })

        // The label names the next action: in SELECT_ALL it offers "deselect all". NONE leaves the
        // text unchanged.
        viewModel.selectionMode.observe(viewLifecycleOwner, {
            selectionMode = it.status
            when (it.status) {
                SelectionStatus.DESELECT_ALL -> {
                    binding.selectAllTxt.text = getString(R.string.label_select_all)
                }

                SelectionStatus.SELECT_ALL -> {
                    binding.selectAllTxt.text = getString(R.string.label_deselect_all)
                }

                else -> {
                }
            }
        })
    }

    /**
     * A null position sends the selected jobs and does nothing when none is selected; a number
     * sends that row's job alone. After a successful delete, null removes every selected job and a
     * number removes that row.
     */
    private fun callProcessJobApi(action: Int, position: Int?) {
        if (position == null && viewModel.selectedJobList.size == 0) {
            return
        }

        val abacusApiClient: ApiInterface = ApiClient.getAbacusApiClient(activity)
        // A non-null position indexes joblist, so it must be a valid row of the current list.
        val jobList = if (position == null) viewModel.prepareJobList(action) else viewModel.prepareSingleJobList(action, joblist[position])
        val ipAddress = Utility.getIpAddress(ScanQRCodeActivity.sContext)
        val serialNo = Utility.getSerialNo(ScanQRCodeActivity.sContext)

        // The fragment itself, not viewLifecycleOwner, is the lifecycle owner of this observer.
        viewModel.callProcessJobApi(abacusApiClient, jobList, ipAddress, serialNo)
            .observe(this) { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        Utility.hideProgress()

                        // A null payload hides the progress indicator and changes nothing else.
                        val data = response.data as String?

                        data?.let {
                            // Deletes update the list in place through the view model. Print and
                            // print-delete go to the confirmation step instead.
                            if (action == EnumUtils.PrintAction.DELETE.action) {
                                if (position == null) {
                                    viewModel.deleteAllSelectedJobFromList()
                                } else {
                                    viewModel.deleteJobFromJobList(position)
                                }
                            } else {
                                loadPrintConfirmation(true, action)
                            }
                        }
                    }

                    Status.ERROR -> {
                        Utility.hideProgress()
                        // Any failed action, delete included, ends in the confirmation step with a
                        // false result.
                        loadPrintConfirmation(false, action)
                    }

                    Status.LOADING -> {
                        Utility.showProgress(activity)
                    }
                }
            }
    }

    /**
     * Emptying joblist makes the next onCreateView fetch from the server rather than reuse old
     * rows.
     */
    private fun loadPrintConfirmation(isSucceed: Boolean, action: Int) {
        joblist.clear()

        ScanQRCodeActivity.setNoActionbar()
    }

    private fun initView() {
        // The fragment is passed as the OnJobSelected callback for row checks.
        jobListAdapter = JobListAdapter(viewModel, this)
        binding.jobListRCV.layoutManager = LinearLayoutManager(context)

        swipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this)

        binding.jobListRCV.adapter = jobListAdapter
    }

    private fun initClickListener() {
        // A null position means "all selected jobs". With nothing selected, callProcessJobApi
        // returns without a request.
        binding.printBtn.setOnClickListener({
            callProcessJobApi(EnumUtils.PrintAction.PRINT.action, null)
        })

        binding.printDeleteBtn.setOnClickListener({
            callProcessJobApi(EnumUtils.PrintAction.PRINT_DELETE.action, null)
        })

        // Clicks cycle NONE → SELECT_ALL → DESELECT_ALL → SELECT_ALL …, so NONE is only the
        // starting state. The new value goes to the view model, whose observer updates the label
        // and this field.
        binding.selectAllTxt.setOnClickListener({
            when (selectionMode) {
                SelectionStatus.NONE -> {
                    selectionMode = SelectionStatus.SELECT_ALL
                }

                SelectionStatus.SELECT_ALL -> {
                    selectionMode = SelectionStatus.DESELECT_ALL
                }

                SelectionStatus.DESELECT_ALL -> {
                    selectionMode = SelectionStatus.SELECT_ALL
                }
            }

            viewModel.setSelectionMode(SelectionResource(selectionMode))
        })
    }

    private fun callJobListApi() {
        val abacusApiClient: ApiInterface = ApiClient.getAbacusApiClient(activity)
        val userName: String = getUserName()
        val ipAddress = Utility.getIpAddress(context)
        val serialNo = Utility.getSerialNo(context)
        viewModel.callJobListApi(abacusApiClient, userName, ipAddress, serialNo)
            .observe(this) { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        Utility.hideProgress()
                        // The refresh spinner is stopped on both success and error so a
                        // pull-to-refresh never stays stuck.
                        swipeRefreshLayout.isRefreshing = false

                        // The payload is cast unchecked to a job list. A null payload leaves the
                        // list untouched.
                        val data = response.data as ArrayList<JobStore>?

                        data?.let {
                            // Non-empty results replace joblist and the adapter data together, so
                            // positions stay aligned. An empty result only sets the binding's
                            // isEmpty flag.
                            if (it.size > 0) {
                                binding.isEmpty = false
                                this.joblist = it
                                jobListAdapter?.setData(it)
                            } else {
                                binding.isEmpty = true
                            }
                        }
                    }

                    Status.ERROR -> {
                        // The error message from the response is shown as a short toast.
                        Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
                        swipeRefreshLayout.isRefreshing = false
                        Utility.hideProgress()
                    }

                    Status.LOADING -> {
                        Utility.showProgress(activity)
                    }
                }
            }
    }

    override fun onJobChecked(position: Int) {
    }

    private fun initSwipeAction() {
        // Each row gets two underlay buttons, delete and settings. Both act on the swiped row's
        // position.
        object : SwipeTouchHelper(context, binding.jobListRCV, swipeRefreshLayout) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton>?
            ) {
                // Delete first asks for confirmation and then deletes only the swiped row's job.
                underlayButtons!!.add(
                    UnderlayButton(
                        getString(R.string.label_delete),
                        R.drawable.ic_delete,
                        ContextCompat.getColor(context!!, R.color.red),
                        ButtonType.Delete,
                        object : UnderlayButtonClickListener {
                            override fun onClick(pos: Int, id: ButtonType) {
                                showDeleteConfirmationDialog(pos)
                            }
                        }
                    )
                )

                underlayButtons.add(
                    UnderlayButton(
                        getString(R.string.label_settings),
                        R.drawable.ic_settings,
                        ContextCompat.getColor(context!!, R.color.colorPrimary),
                        ButtonType.Duplicate,
                        object : UnderlayButtonClickListener {
                            // The single job is wrapped in a new list so the settings page
                            // receives the same type as the toolbar path, which passes every
                            // selected job.
                            override fun onClick(pos: Int, id: ButtonType) {
                                val list = arrayListOf<JobStore>()
                                list.add(joblist[pos])
                                loadSettingsPage(list)
                            }
                        }
                    )
                )
            }
        }
    }

    /**
     * The username comes from Utility and is sent with the job list request.
     */
    private fun getUserName(): String {
        val user: String = Utility.getAbacusUsername(context)
        return user
    }

    /**
     * A pull-to-refresh reruns the same fetch as the initial load.
     */
    override fun onRefresh() {
        callJobListApi()
    }

    /**
     * Opens settings for the whole current selection rather than a single row.
     */
    fun onToolbarSettingClicked() {
        loadSettingsPage(viewModel.selectedJobList)
    }

    /**
     * A null position asks to delete every selected job once confirmed.
     */
    fun onToolbarDeleteClicked() {
        showDeleteConfirmationDialog(null)
    }

    private fun loadSettingsPage(list: ArrayList<JobStore>) {
        var printSpecFrag = PrintSpecificationFragment(list, 100)

        ScanQRCodeActivity.setActionbarForPrintSpecification()
        // The activity's action bar and request type are set before the specification fragment is
        // swapped in.
        ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.PRINT_SPECIFICATION
        ScanQRCodeActivity.sContext.loadFragment(printSpecFrag)
    }

    private fun showDeleteConfirmationDialog(position: Int?) {
        var title = "Delete File"
        var content = "Are you sure you want to delete this file?"

        // The plural wording is chosen from the selection count, e.g. two selected jobs give
        // "Delete Files" while one gives "Delete File".
        if (viewModel.selectedJobList.size > 1) {
            title = "Delete Files"
            content = "Are you sure you want to delete this files?"
        }

        // Only the positive button sends the DELETE request. The negative button just dismisses
        // the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(android.R.string.yes) { dialog, whichButton ->
                callProcessJobApi(EnumUtils.PrintAction.DELETE.action, position)
            }
            .setNegativeButton(android.R.string.no) { dia, whichButton -> }
            .show();
    }

}
