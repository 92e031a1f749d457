/*
 * Shows one row per uploading job with its name, size in KB, a progress bar and the progress
 * number, and marks the row done at 100. The fragment changes a job's processed value and passes
 * the job to setPercentage, which redraws only that row. bind then reports completion through the
 * callback.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.databinding.ItemJobUploadBinding
import com.mivavik.arcprint.listner.UploadCompletionCallback
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.utils.FileUtils

class JobUploadAdapter(private val uploadCompletionCallback: UploadCompletionCallback) : RecyclerView.Adapter<JobUploadAdapter.JobUploadViewHolder>(){
    var jobList = ArrayList<JobStore>()
    /**
     * Holds only the binding of the most recently inflated row, since each holder keeps its own.
     */
    lateinit var binding: ItemJobUploadBinding

    fun setData(jobList: ArrayList<JobStore>){
        this.jobList = jobList
        notifyDataSetChanged()
    }

    fun setPercentage(jobStore: JobStore?){
        // indexOf matches by equals, so the job must already be in jobList. The element is
        // replaced in place and only its row is notified.
        jobList[jobList.indexOf(jobStore)] = jobStore!!
        notifyItemChanged(jobList.indexOf(jobStore))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobUploadViewHolder {
        binding = ItemJobUploadBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        binding.progressBar.progress = 0
        return JobUploadViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return jobList.size
    }

    override fun onBindViewHolder(holder: JobUploadViewHolder, position: Int) {
        holder.bind(jobList[position],uploadCompletionCallback)
    }

    class JobUploadViewHolder(var binding: ItemJobUploadBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(jobStore: JobStore, uploadCompletionCallback: UploadCompletionCallback){
            binding.rtvFileName.text = jobStore.jobName
            binding.rtvFileSize.text = FileUtils.getFileSizeInKB(jobStore.fileSize)

            // Update progress
            binding.progressBar.progress = jobStore.processed
            binding.progressBar.isIndeterminate = false

            binding.rtvFileStatus.text = jobStore.processed.toString()

            // Notify completion and update done icon visibility
            if(jobStore.processed == 100) {
                uploadCompletionCallback.onFileUploadComplete(jobStore)
                binding.rtvIconDone.visibility = View.VISIBLE
            }
            else binding.rtvIconDone.visibility = View.GONE
        }

    }
}
