/*
 * Lists recently used machines by name in a RecyclerView and passes a tapped machine to the
 * listener. setData swaps in the caller's list itself, not a copy, and redraws every row, so later
 * edits to that list appear only after another notify call.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.databinding.ItemPrinterBinding
import com.mivavik.arcprint.models.printRetrieval.response.RecentMachine
import com.mivavik.arcprint.printRetrieval.callbacks.OnRecentMachineClickListener

class RecentlyUsedPrinterAdapter(
    var listener: OnRecentMachineClickListener,
): RecyclerView.Adapter<RecentlyUsedPrinterAdapter.PrinterViewHolder>() {

    private var recentMachineList : ArrayList<RecentMachine> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrinterViewHolder {
        val binding = ItemPrinterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PrinterViewHolder(binding)
    }

    fun setData(recentMachineList: ArrayList<RecentMachine>){
        this.recentMachineList= recentMachineList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return recentMachineList.size
    }

    override fun onBindViewHolder(holder: PrinterViewHolder, position: Int) {
        // The click listener is set on every bind, so a recycled row reports the machine it is now
        // showing rather than the one it showed before.
        holder.bind(recentMachineList[position])
        holder.binding.root.setOnClickListener {
            listener.onRecentMachine(recentMachineList[position])
        }
    }

    class PrinterViewHolder(var binding: ItemPrinterBinding):
        RecyclerView.ViewHolder(binding.root){

            /**
             * Only the machine name is written to the row; executePendingBindings applies it at
             * once so a reused row does not briefly show the previous machine.
             */
            fun bind(recentMachine: RecentMachine){
                binding.machineName.text = recentMachine.machindName
                binding.executePendingBindings()
            }
    }
}
