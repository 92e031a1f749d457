/*
 * Holds the print-retrieval screen's job state and runs its Retrofit calls for listing, processing
 * and uploading jobs. A job-list load fills the full list and splits it by owner type into the "my
 * files" and "shared files" tabs. Selection, deletion and spec edits then change those lists in
 * place and republish them through LiveData. The selected jobs are the same JobStore objects the
 * tab lists hold, so a change made through one list shows in the others. prepareJobList or
 * prepareSingleJobList turns the selection into ProcessJob entries, which callers pass to
 * callProcessJobApi.
 */
package com.mivavik.arcprint.printRetrieval.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mivavik.arcprint.models.printRetrieval.request.GetJobListRequest
import com.mivavik.arcprint.models.printRetrieval.request.ProcessJob
import com.mivavik.arcprint.models.printRetrieval.request.ProcessJobRequest
import com.mivavik.arcprint.models.printRetrieval.response.ApiResponse
import com.mivavik.arcprint.models.printRetrieval.response.GetJobListResponse
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.printRetrieval.helper.Resource
import com.mivavik.arcprint.printRetrieval.helper.SelectionResource
import com.mivavik.arcprint.printRetrieval.helper.SelectionStatus
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.services.ApiInterface

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrintRetrievalViewModel : ViewModel() {

    /**
     * Full job list from the last load. After a non-empty load it is the response's own list
     * object, so later deletions here also change the list carried in that load's SUCCESS
     * resource.
     */
    private var jobList = java.util.ArrayList<JobStore>()
    private val mutableLiveJobList = MutableLiveData<ArrayList<JobStore>>()
    val liveJobList: LiveData<ArrayList<JobStore>>
        get() = mutableLiveJobList

    /**
     * Callers can read the list object directly but cannot replace it. Each refresh clears and
     * refills this same instance, so a reference taken earlier stays current.
     */
    var myFilesList = java.util.ArrayList<JobStore>()
        private set
    private val mutableLiveMyFilesList = MutableLiveData<ArrayList<JobStore>>()
    val liveMyFilesList: LiveData<ArrayList<JobStore>>
        get() = mutableLiveMyFilesList

    private var sharedFilesList = java.util.ArrayList<JobStore>()
    private val mutableLiveSharedFilesList = MutableLiveData<ArrayList<JobStore>>()
    val liveSharedFilesList: LiveData<ArrayList<JobStore>>
        get() = mutableLiveSharedFilesList

    /**
     * Holds the same JobStore instances as the tab lists. Print settings copied onto a selected
     * job are therefore visible in its tab list too.
     */
    var selectedJobList = java.util.ArrayList<JobStore>()
        private set
    private val mutableLiveSelectedJobList = MutableLiveData<ArrayList<JobStore>>()
    val liveSelectedJobList: LiveData<ArrayList<JobStore>>
        get() = mutableLiveSelectedJobList

    /**
     * One buffer is reused by both prepare methods and returned by getProcessedJobList, so each
     * prepare call overwrites the list an earlier call returned.
     */
    private val processJobList = java.util.ArrayList<ProcessJob>()

    /**
     * Holds the last SELECT_ALL or DESELECT_ALL state. It is set by onJobSelected,
     * onAllJobSelected and onAllJobDeSelected.
     */
    private val mutableSelectionResource = MutableLiveData<SelectionResource>()

    val selectionMode: LiveData<SelectionResource>
        get() = mutableSelectionResource



    fun getProcessedJobList(): ArrayList<ProcessJob> {
        return processJobList
    }

    /**
     * Copies each selected job's ID, color, duplex, copies, external-file flag and name into a
     * ProcessJob, with the same action on every entry. An empty selection yields an empty list.
     */
    fun prepareJobList(action: Int): java.util.ArrayList<ProcessJob> {
        processJobList.clear()

        selectedJobList.forEachIndexed { index, job ->
            processJobList.add(
                ProcessJob(
                    job.jobID,
                    job.color,
                    job.duplex,
                    job.copies,
                    action, job.isExternalFile
                ).apply {
                    jobName = job.jobName
                }

            )
        }

        return processJobList
    }

    /**
     * Builds the one ProcessJob of the given job, whether or not it is selected.
     */
    fun prepareSingleJobList(action: Int, selectedSingleJob: JobStore): java.util.ArrayList<ProcessJob> {
        // Clearing first leaves exactly one entry, so anything selected earlier is dropped from
        // the shared buffer.
        processJobList.clear()

        selectedSingleJob.let { job ->
            processJobList.add(
                ProcessJob(
                    job.jobID,
                    job.color,
                    job.duplex,
                    job.copies,
                    action, job.isExternalFile
                ).apply {
                    jobName = job.jobName
                }
            )
        }
        return processJobList
    }

    fun setSelectionMode(selectionMode: SelectionResource) {
        mutableSelectionResource.value = selectionMode
    }


    /**
     * Each call returns a new LiveData that starts at LOADING and is updated once the callback
     * runs. Retrofit on Android delivers callbacks on the main thread, which setValue requires.
     */
    fun callJobListApi(apiInterface: ApiInterface, userName: String, deviceIP: String, deviceSerial: String): LiveData<Resource<ArrayList<JobStore>>> {
        val apiJobListResponse: MutableLiveData<Resource<ArrayList<JobStore>>> = MutableLiveData()
        apiJobListResponse.value = (Resource(Status.LOADING, null, "", ""))


        val data = GetJobListRequest.GetJobListRequestData(userName, deviceIP, deviceSerial)
        val getJobListRequest = GetJobListRequest()
        getJobListRequest.data = data

        apiInterface.getJobList(getJobListRequest).enqueue(object : Callback<GetJobListResponse> {

            override fun onResponse(call: Call<GetJobListResponse>, response: Response<GetJobListResponse>) {

                if (response.isSuccessful) {

                    if (response.body() != null) {
                        // jobOwnerType 0 goes to "my files" and 2 goes to "shared files". Jobs of
                        // any other owner type stay only in jobList. These owner codes differ from
                        // the 0/1 fileType codes the other methods take.
                        response.body()?.result?.jobList.let {

                            if (it != null) {
                                if (it.size > 0) {
                                    jobList  = it as ArrayList<JobStore>
                                    myFilesList.clear()
                                    sharedFilesList.clear()
                                    for (i in jobList.indices) {
                                        if(jobList[i].jobOwnerType == 0)
                                            myFilesList.add(jobList[i])
                                        if(jobList[i].jobOwnerType == 2)
                                            sharedFilesList.add(jobList[i])
                                    }

                                    //reloading the job list clears the current selection
                                    selectedJobList.clear()
                                    processJobList.clear()
                                    mutableLiveSelectedJobList.value= selectedJobList

                                    mutableLiveMyFilesList.value = myFilesList
                                    mutableLiveSharedFilesList.value=sharedFilesList
                                    apiJobListResponse.setValue(Resource(Status.SUCCESS, it, "", ""))
                                } else {
                                    // An empty server list still reports SUCCESS, with an empty
                                    // list as its data, after clearing both tabs and the
                                    // selection.
                                    jobList = ArrayList()
                                    myFilesList.clear()
                                    sharedFilesList.clear()
                                    mutableLiveMyFilesList.value = myFilesList
                                    mutableLiveSharedFilesList.value = sharedFilesList
                                    //reloading the job list clears the current selection
                                    selectedJobList.clear()
                                    processJobList.clear()
                                    mutableLiveSelectedJobList.value= selectedJobList

                                    apiJobListResponse.setValue(Resource(Status.SUCCESS, ArrayList(), "", ""))
                                }
                            }

                        }

                    }

                } else {
                    // A non-2xx reply reports the HTTP status message. A transport failure in
                    // onFailure reports the exception's localized message.
                    apiJobListResponse.setValue(Resource(Status.ERROR, null, response.message(), ""))
                }
            }

            override fun onFailure(call: Call<GetJobListResponse>, t: Throwable) {
                apiJobListResponse.setValue(Resource(Status.ERROR, null, t.localizedMessage, ""))

            }

        })
        return apiJobListResponse
    }

    /**
     * Same LOADING-then-result pattern as callJobListApi. A 2xx reply can still be an ERROR when
     * the body's result has success false, and in that case the server's message is passed on as
     * the error text.
     */
    fun callProcessJobApi(apiInterface: ApiInterface, processJobList: ArrayList<ProcessJob>, printerIP: String, printerSerial: String): MutableLiveData<Resource<String>> {
        val apiProcessJobResponse: MutableLiveData<Resource<String>> = MutableLiveData()
        apiProcessJobResponse.value = (Resource(Status.LOADING, null, "", ""))


        val data = ProcessJobRequest.ProcessJobRequestData(processJobList, printerIP, printerSerial)
        val processJobRequest = ProcessJobRequest()
        processJobRequest.data = data

        apiInterface.processJob(processJobRequest).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {

                if (!response.isSuccessful) {
                    apiProcessJobResponse.setValue(Resource(Status.ERROR, null, response.message(), ""))
                    return
                }
                response.body().let {
                    it?.result.let {
                        if (it != null) {
                            if (it.success) {
                                // On success the server's message string is the resource's data.
                                apiProcessJobResponse.setValue(Resource(Status.SUCCESS, it.message, "", ""))
                            } else {
                                apiProcessJobResponse.setValue(Resource(Status.ERROR, null, it.message, ""))
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                apiProcessJobResponse.setValue(Resource(Status.ERROR, null, t.localizedMessage, ""))
            }
        })


        return apiProcessJobResponse
    }

    /**
     * No LOADING value is set, so observers get nothing until the request completes. Both outcomes
     * carry the server message in the same argument position, with null data.
     */
    fun uploadFileToServerApi(abacusApiClient: ApiInterface, fileId: RequestBody, fileSize: RequestBody, body: MultipartBody.Part):  MutableLiveData<Resource<String>> {
        val uploadFileResult = MutableLiveData<Resource<String>>()
        abacusApiClient.getMultipartFileUpload(fileId, fileSize, body).enqueue(object : Callback<ApiResponse> {
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                uploadFileResult.value = (Resource(Status.ERROR, null, t.localizedMessage, ""))
            }

            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (!response.isSuccessful) {
                    uploadFileResult.value = (Resource(Status.ERROR, null, response.message(), ""))
                    return
                }
                response.body().let {
                    if (it != null) {
                        if (it.result?.success!!) {
                            uploadFileResult.value = (Resource(Status.SUCCESS, null, it.result?.message, ""))
                        } else
                            uploadFileResult.value = (Resource(Status.ERROR, null, it.result?.message, ""))
                    }
                }
            }

        })

        return uploadFileResult
    }

    /**
     * Toggles the checked flag of one row in the tab chosen by fileType: 0 for my files, 1 for
     * shared files. It then updates the selection and the select-all state.
     */
    fun onJobSelected(position: Int, fileType: Int) {

        //For myFiles = 0 fileType
        //For sharedFiles = 1 fileType
        var list  = java.util.ArrayList<JobStore>()
        if (fileType == 0) {
            list = myFilesList
        }
        if (fileType == 1) {
            list = sharedFilesList
        }

        list[position] = list[position].apply { isChecked = !isChecked }
        if (list[position].isChecked) {

            // A job added to a non-empty selection takes the first selected job's color, duplex
            // and copies, so every selected job shares one print setup. For example, if the first
            // selected job has duplex true and copies 2, the new one is set to duplex true and
            // copies 2.
            if (selectedJobList.isNotEmpty()) {

                // The indexOf check keeps a job from being added twice when it is already in the
                // selection.
                if (selectedJobList.indexOf(list[position]) == -1) {
                    list[position].apply {
                        color = selectedJobList[0].color
                        duplex = selectedJobList[0].duplex
                        copies = selectedJobList[0].copies
                    }
                    selectedJobList.add(list[position])
                    // SELECT_ALL is posted only when the selection count equals the tab list's
                    // size, for example 3 selected of 3 rows.
                    if (selectedJobList.size == list.size) {
                        setSelectionMode(SelectionResource(SelectionStatus.SELECT_ALL))
                    }
                }
            } else {
                selectedJobList.add(list[position])
                if (selectedJobList.size == list.size) {
                    setSelectionMode(SelectionResource(SelectionStatus.SELECT_ALL))
                }
            }
        } else {
            // After unchecking, SELECT_ALL holds only if the counts still match. Any other case
            // reports DESELECT_ALL.
            selectedJobList.remove(list[position])
            if (selectedJobList.isEmpty()) {
                setSelectionMode(SelectionResource(SelectionStatus.DESELECT_ALL))
            } else {
                if (selectedJobList.size == list.size) {
                    setSelectionMode(SelectionResource(SelectionStatus.SELECT_ALL))
                } else {
                    setSelectionMode(SelectionResource(SelectionStatus.DESELECT_ALL))
                }
            }

        }
        mutableLiveSelectedJobList.value = selectedJobList
        // jobList is republished even though this method does not change it, so its observers are
        // notified after every toggle.
        mutableLiveJobList.value = jobList
    }

    /**
     * Deletes by position in jobList only. The tab lists are left as they are.
     */
    fun deleteJobFromJobList(position: Int) {
        val jobId = jobList[position].jobID
        jobList.removeAt(position)
        mutableLiveJobList.value = jobList
        // Despite its name, removeJobFromProcessJobList drops entries from selectedJobList by ID
        // and republishes it.
        if (selectedJobList.isNotEmpty()) {
            removeJobFromProcessJobList(jobId)
        }
    }

    fun deleteJobFromJobList(position: Int, fileType: Int) {
        // position indexes the tab's list.
        val job = (if (fileType == 0) myFilesList else sharedFilesList)[position]
        val jobId = job.jobID
        jobList.remove(job)
        mutableLiveJobList.value = jobList

        //For myFiles = 0 fileType
        //For sharedFiles = 1 fileType

        when (fileType) {
            0 -> {
                myFilesList.removeAt(position)
                mutableLiveMyFilesList.value = myFilesList
            }

            1 -> {
                sharedFilesList.removeAt(position)
                mutableLiveSharedFilesList.value = sharedFilesList
            }
        }

        if (selectedJobList.isNotEmpty()) {
            removeJobFromProcessJobList(jobId)
        }
    }

    /**
     * Removes checked jobs from jobList and clears the selection. The tab lists keep their checked
     * jobs.
     */
    fun deleteAllSelectedJobFromList() {

        val iter = jobList.iterator()
        while (iter.hasNext()) {
            val obj = iter.next()
            if (obj.isChecked) {
                iter.remove()
            }
        }
        selectedJobList.clear()
        mutableLiveSelectedJobList.value = selectedJobList
        mutableLiveJobList.value = jobList
    }

    /**
     * Removes checked jobs from jobList and from the tab named by fileType. Checked jobs in the
     * other tab are removed from jobList but remain in that tab's list.
     */
    fun deleteAllSelectedJobFromList(fileType: Int) {

        val iter = jobList.iterator()
        while (iter.hasNext()) {
            val obj = iter.next()
            if (obj.isChecked) {
                iter.remove()
            }
        }
        selectedJobList.clear()
        mutableLiveSelectedJobList.value = selectedJobList
        mutableLiveJobList.value = jobList


        //For myFiles = 0 fileType
        //For sharedFiles = 1 fileType

        when (fileType) {
            0 -> {
                myFilesList.removeAll { it.isChecked }
                mutableLiveMyFilesList.value = myFilesList
            }
            1 -> {
                sharedFilesList.removeAll { it.isChecked }
                mutableLiveSharedFilesList.value = sharedFilesList
            }
        }
    }


    /**
     * Puts each edited job back at the index where indexOf finds it in the chosen list, then
     * republishes that list. fileType 100 targets jobList, 0 targets my files and 1 targets shared
     * files. For example, an edited job matched at index 2 is removed there and re-inserted at
     * index 2, so the order is kept.
     */
    fun onUpdatePrintSpecification(selectedList: ArrayList<JobStore>, fileType: Int): MutableLiveData<Resource<ArrayList<JobStore>>> {


        //For jobList = 100 fileType
        //For myFiles = 0 fileType
        //For sharedFiles = 1 fileType

        var tempList = java.util.ArrayList<JobStore>()
        when (fileType) {
            100 -> tempList = jobList
            0 -> tempList = myFilesList
            1 -> tempList = sharedFilesList
        }
        selectedList.forEach { job ->
            val jobIndex = tempList.indexOf(job)

            tempList.removeAt(jobIndex)
            tempList.add(jobIndex, job)
        }
        when (fileType) {
            100 -> mutableLiveJobList.value = tempList
            0 -> mutableLiveMyFilesList.value = tempList
            1 -> mutableLiveSharedFilesList.value = tempList
        }
        // The result is always SUCCESS with no data, set right away. The method makes no network
        // call.
        val jobStatus: MutableLiveData<Resource<ArrayList<JobStore>>> = MutableLiveData()
        jobStatus.value = (Resource(Status.SUCCESS, null, "", ""))
        return jobStatus
    }

    /**
     * Replaces the whole selection with every job in the chosen tab and marks each one checked.
     */
    fun onAllJobSelected(fileType: Int) {

        //For myFiles = 0 fileType
        //For sharedFiles = 1 fileType

        when (fileType) {
            0 -> {
                selectedJobList.clear()
                myFilesList.forEach { job ->
                    job.isChecked = true
                    selectedJobList.add(job)
                }
                mutableLiveMyFilesList.value = myFilesList
                mutableLiveSelectedJobList.value = selectedJobList
            }
            1 -> {
                selectedJobList.clear()
                sharedFilesList.forEach { job ->
                    job.isChecked = true
                    selectedJobList.add(job)
                }
                mutableLiveSharedFilesList.value = sharedFilesList
                mutableLiveSelectedJobList.value = selectedJobList
            }
        }
        mutableSelectionResource.value = (SelectionResource(SelectionStatus.SELECT_ALL))
    }

    /**
     * Unchecks every job in the chosen tab, empties the selection and posts DESELECT_ALL.
     */
    fun onAllJobDeSelected(fileType: Int) {

        //For myFiles = 0 fileType
        //For sharedFiles = 1 fileType

        when (fileType) {
            0 -> {
                myFilesList.forEach { job ->
                    job.isChecked = false
                    selectedJobList.clear()
                    mutableLiveSelectedJobList.value = selectedJobList
                }
                mutableLiveMyFilesList.value = myFilesList
            }
            1 -> {
                sharedFilesList.forEach { job ->
                    job.isChecked = false
                    selectedJobList.clear()
                    mutableLiveSelectedJobList.value = selectedJobList
                }
                mutableLiveSharedFilesList.value = sharedFilesList
            }
        }
        mutableSelectionResource.value = (SelectionResource(SelectionStatus.DESELECT_ALL))
    }


    /**
     * Removes every selected entry whose jobID matches, so duplicates with that ID are all
     * dropped.
     */
    private fun removeJobFromProcessJobList(jobId: String) {

        val iter = selectedJobList.iterator()
        while (iter.hasNext()) {
            val obj = iter.next()
            if (obj.jobID == jobId) {
                iter.remove()
            }
        }
        mutableLiveSelectedJobList.value = selectedJobList

    }

    /**
     * A local job goes to the front of jobList and my files, which puts it at index 0 in both. It
     * is appended to the end of the selection.
     */
    fun addLocalJobToJoblist(job: JobStore) {
        jobList.add(0, job)
        mutableLiveJobList.value = jobList

        selectedJobList.add(job)
        mutableLiveSelectedJobList.value = selectedJobList

        myFilesList.add(0, job)
        mutableLiveMyFilesList.value = myFilesList
    }

    override fun onCleared() {
        super.onCleared()
    }

}
