/*
 * Lets the user edit copies, color mode and sides for one or more selected print jobs and then
 * submits them through the shared view model. The job list and file type come in through the
 * constructor. onCreateView binds the activity-scoped PrintRetrievalViewModel, initView loads the
 * controls from the first job, and initClickListener wires the buttons. Color and side taps write
 * straight into every JobStore in selectedList, while copies are written only when Update passes
 * validation. The fragment closes itself by a back press once the view model's result reports
 * SUCCESS.
 */
package com.mivavik.arcprint.printRetrieval.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.FragmentPrintSpecificationBinding
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.printRetrieval.enums.EnumUtils
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel

/**
 * selectedList is changed in place, so the caller's JobStore objects carry every selection made
 * here.
 */
class PrintSpecificationFragment(var selectedList: ArrayList<JobStore>, var fileType: Int) : Fragment() {
    private lateinit var binding: FragmentPrintSpecificationBinding
    private lateinit var viewModel: PrintRetrievalViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //Inflating the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_print_specification, container, false)
        // Scoping to the activity shares one view model instance with the activity's other
        // fragments; the !! throws if the fragment has no activity yet.
        viewModel = activity?.let { ViewModelProviders.of(it)[PrintRetrievalViewModel::class.java] }!!
        binding.viewModel = viewModel
        // Forces the viewModel binding to apply now, before initView and the listeners change the
        // views.
        binding.executePendingBindings()
        initView()
        initClickListener()
        return binding.root
    }

    //Setting the basic data to the specification fragment when user opens the specification fragment
    private fun initView() {
        // An empty list leaves every control at its layout default. Only the first job is read,
        // but the selection helpers then copy its values onto all jobs. For example, if the first
        // job is COLOR and the second is BW, both become COLOR as soon as the screen opens.
        if (selectedList.isNotEmpty()) {
            updateFileName(selectedList)
            binding.incrementValueEdt.setText(String.format("%s", selectedList[0].copies))
            val colorVal = selectedList[0].color
            // A color value matching none of the three enum values highlights no button and leaves
            // the jobs' colors untouched.
            when (colorVal) {
                EnumUtils.Colors.DEFAULT.value -> {
                    defaultColorSelected()
                }
                EnumUtils.Colors.COLOR.value -> {
                    colorSelected()
                }
                EnumUtils.Colors.BW.value -> {
                    bwSelected()
                }
            }

            val side = selectedList[0].duplex
            // The same rule applies to duplex: an unknown value leaves all three side buttons
            // plain.
            when (side) {
                EnumUtils.Sides.DEFAULT.value -> {
                    defaultSideSelected()
                }
                EnumUtils.Sides.SIMPLEX.value -> {
                    simplexSelected()
                }
                EnumUtils.Sides.DUPLEX.value -> {
                    duplexSelected()
                }
            }
        }
    }

    private fun initClickListener() {
        binding.incrementValueEdt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.incrementValueEdt.clearFocus()
                binding.incrementValueEdt.isFocusable = false
                binding.incrementValueEdt.isFocusableInTouchMode = true
            }
            // Returning false leaves the event unconsumed, so the editor's own Done handling still
            // runs after focus is cleared.
            false
        }
        binding.defaultColorTxt.setOnClickListener {
            defaultColorSelected()
        }

        binding.colorTxt.setOnClickListener {
            colorSelected()
        }

        binding.bwTxt.setOnClickListener {
            bwSelected()
        }

        binding.defaultSideTxt.setOnClickListener {
            defaultSideSelected()
        }

        binding.simplexTxt.setOnClickListener {
            simplexSelected()
        }

        binding.duplexTxt.setOnClickListener {
            duplexSelected()
        }

        binding.plusTxt.setOnClickListener {
            // Blank or non-numeric text counts as 0, so tapping plus on an empty field shows 1.
            val getText = binding.incrementValueEdt.text.toString().toIntOrNull() ?: 0
            val value = getText + 1
            binding.incrementValueEdt.setText(value.toString())
        }

        binding.minusTxt.setOnClickListener {
            val getText = binding.incrementValueEdt.text.toString().toIntOrNull() ?: 0
            // Minus never goes below 0. A blank field parses to 0 and returns here, so it stays
            // blank rather than becoming 0.
            if (getText == 0) {
                return@setOnClickListener
            }
            val value = getText - 1
            binding.incrementValueEdt.setText(value.toString())
        }

        binding.updateBtn.setOnClickListener {
            // Checks run in order, blank first, then below 1. Either one marks the field with the
            // red error background and stops before any job is changed.
            if (binding.incrementValueEdt.text.isEmpty()) {
                Toast.makeText(context, "Copies can't be blank", Toast.LENGTH_SHORT).show()
                binding.incrementValueEdt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_red_error)
                return@setOnClickListener
            } else if (binding.incrementValueEdt.text.toString().toInt() < 1) {
                Toast.makeText(context, "Copies can't be zero", Toast.LENGTH_SHORT).show()
                binding.incrementValueEdt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_red_error)
                return@setOnClickListener
            } else {
                // A valid count swaps the red error background back to the normal selected one.
                binding.incrementValueEdt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_blue_selected)

            }

            // Every job gets the same copy count and is marked checked before the list is
            // submitted.
            for (data in selectedList) {
                data.copies = binding.incrementValueEdt.text.toString().toInt()
                data.isChecked = true
            }
            // The observer is bound to this fragment's lifecycle. Any status other than SUCCESS
            // keeps the screen open so the user can retry.
            viewModel.onUpdatePrintSpecification(selectedList, fileType).observe(this) {
                if (it.status == Status.SUCCESS) {
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Each side helper highlights its own button, clears the other two and writes its value to
     * every job. The visible highlight and the jobs' duplex therefore always change together.
     */
    private fun duplexSelected() {
        binding.defaultSideTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.simplexTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.duplexTxt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_blue_selected)
        for (data in selectedList) {
            data.duplex = EnumUtils.Sides.DUPLEX.value
        }
    }

    private fun simplexSelected() {
        binding.defaultSideTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.simplexTxt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_blue_selected)
        binding.duplexTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        for (data in selectedList) {
            data.duplex = EnumUtils.Sides.SIMPLEX.value
        }
    }

    private fun defaultSideSelected() {
        binding.defaultSideTxt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_blue_selected)
        binding.simplexTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.duplexTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        for (data in selectedList) {
            data.duplex = EnumUtils.Sides.DEFAULT.value
        }
    }

    /**
     * The color helpers follow the same pattern for the three color buttons and each job's color
     * field.
     */
    private fun bwSelected() {
        binding.defaultColorTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.colorTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.bwTxt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_blue_selected)
        for (data in selectedList) {
            data.color = EnumUtils.Colors.BW.value
        }
    }

    private fun colorSelected() {
        binding.defaultColorTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.colorTxt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_blue_selected)
        binding.bwTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        for (data in selectedList) {
            data.color = EnumUtils.Colors.COLOR.value
        }
    }

    /**
     * Also reached from initView when the first job has the default color, which resets every
     * selected job to the default.
     */
    private fun defaultColorSelected() {
        binding.defaultColorTxt.background = ContextCompat.getDrawable(context!!, R.drawable.bg_blue_selected)
        binding.colorTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        binding.bwTxt.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg_transparent)
        for (data in selectedList) {
            data.color = EnumUtils.Colors.DEFAULT.value
        }

    }

    /**
     * More than one job shows a count, e.g. three jobs give "3 selected files". A single job shows
     * its jobName, and an empty list leaves the text unchanged.
     */
    private fun updateFileName(list: ArrayList<JobStore>) {
        if (list.size > 1) {
            binding.fileNameTxt.text = "${list.size} selected files"
        } else if (list.size == 1) {
            binding.fileNameTxt.text = list[0].jobName
        }
    }

}
