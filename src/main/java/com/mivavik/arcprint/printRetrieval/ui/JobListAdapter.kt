/*
 * Binds print jobs into list rows. setData swaps in a list, onCreateViewHolder inflates a row and
 * attaches the OnJobSelected listener, and bind fills the row with a remote icon, name, date,
 * check state and job details. External files show fixed details in a muted colour. Other jobs
 * show copies/originals, a two-decimal width*length and Color or BW.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.ItemPrintRetrievalBinding
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.printRetrieval.callbacks.OnJobSelected
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel
import com.mivavik.arcprint.shared.Utility
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class JobListAdapter(var viewModel: PrintRetrievalViewModel,
                     val listener: OnJobSelected) : RecyclerView.Adapter<JobListAdapter.JobListViewHolder>() {
    var jobList = ArrayList<JobStore>()

    /**
     * Keeps the caller's list object rather than a copy, and notifyDataSetChanged redraws every
     * row.
     */
    fun setData(jobList: ArrayList<JobStore>){
        this.jobList = jobList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobListViewHolder {
        val binding: ItemPrintRetrievalBinding =
            ItemPrintRetrievalBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        // The listener is the same for every row, so it is set once per inflated view, while
        // per-item values are set in bind.
        binding.listener = listener
        return JobListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return jobList.size
    }

    override fun onBindViewHolder(holder: JobListViewHolder, position: Int) {
        holder.bind(jobList[position], viewModel)
    }

    class JobListViewHolder(var binding: ItemPrintRetrievalBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("DefaultLocale", "SetTextI18n")
        fun bind(jobStore: JobStore, viewModel: PrintRetrievalViewModel){

            // The URL is the base URL plus a fixed path plus documentIcon. The placeholder shows
            // until the image loads, and the image is scaled to 200x200 with corner radius 10 and
            // no margin.
            Picasso.get()
                .load(Utility.getAbacusBaseUrl(binding.root.context)+ "/new-ui-lib/new-app -v2/img/new-icon/IOS/"+jobStore.documentIcon)
                .resize(200,200)
                .placeholder(R.drawable.ic_pdf)
                .transform(RoundedCornersTransformation(10, 0))
                .into(binding.fileImg)

            binding.fileNameTxt.text = jobStore.jobName
            binding.dateTimeTxt.text = jobStore.submitDateStr
            binding.checkBoxImg.isChecked = jobStore.isChecked

            // Both branches set all three texts and colours, because a recycled row would
            // otherwise keep the previous job's values.
            if(jobStore.isExternalFile){
                binding.quantityTxt.text = "1/1"
                binding.sizeTxt.text = "N/A"
                binding.colorTxt.text = "N/A"
                binding.quantityTxt.setTextColor(ContextCompat.getColor(binding.root.context, R.color.service_list_item_desc))
                binding.sizeTxt.setTextColor(ContextCompat.getColor(binding.root.context, R.color.service_list_item_desc))
                binding.colorTxt.setTextColor(ContextCompat.getColor(binding.root.context, R.color.service_list_item_desc))
                binding.invalidateAll()
            }else {
                // For example, a width of 2100 gives 210 × 0.03937007874 ≈ 8.2677, shown as 8.27.
                // The decimal separator follows the device's default locale.
                val finalWidth = jobStore.width/10 * 0.03937007874
                val s1 = String.format("%.2f", finalWidth)
                val finalLength = jobStore.length/10 * 0.03937007874
                val s2 = String.format("%.2f", finalLength)
                binding.quantityTxt.text = jobStore.copies.toString()+"/"+jobStore.originals.toString()
                binding.sizeTxt.text = "$s1*$s2"
                // Any colour page marks the whole job as Color, and zero colour pages give BW.
                if(jobStore.colorPages>0) binding.colorTxt.text = "Color"
                else binding.colorTxt.text = "BW"

                binding.quantityTxt.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black80))
                binding.sizeTxt.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black80))
                binding.colorTxt.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black80))
            }

            binding.viewModel = viewModel
            // The layout's expressions use the holder's current position together with viewModel.
            // executePendingBindings applies them now rather than on the next frame, so a recycled
            // row doesn't briefly show old values.
            binding.position = adapterPosition
            binding.executePendingBindings()

        }

    }
}
