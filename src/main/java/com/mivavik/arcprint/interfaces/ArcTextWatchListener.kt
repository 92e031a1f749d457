/*
 * Text-change callbacks that also pass the source view, so one implementation can serve several
 * fields; the before and after hooks default to no-ops, and only onTextChanged must be
 * implemented.
 */
package com.mivavik.arcprint.interfaces

import android.text.Editable
import android.view.View

interface ArcTextWatchListener {

    fun beforeTextChanged(
        view: View,
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    fun afterTextChanged(s: Editable?) {}

    fun onTextChanged(
        view: View,
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    )
}
