/*
 * Open Fragment base whose onCreate adds nothing beyond the superclass call.
 */
package com.mivavik.arcprint.fragments

import android.os.Bundle

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
