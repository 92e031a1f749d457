/*
 * Shows a no-Wi-Fi notice with two ways out: the settings button closes the dialog and then opens
 * the system Wi-Fi settings screen, while the close image only closes it.
 */
package com.mivavik.arcprint.printRetrieval.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.DialogNoWifiAvailableBinding

class NoWifiAvailableDialog : DialogFragment() {

    private lateinit var binding: DialogNoWifiAvailableBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be assigned here before initView runs, because initView attaches both
        // click listeners through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_no_wifi_available, container, false)

        initView()

        return binding.root
    }

    private fun initView() {

        binding.wifiSetting.setOnClickListener {
            dismiss()
            startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
        }

        binding.closeImg.setOnClickListener {
            dismiss()
        }
    }
}
