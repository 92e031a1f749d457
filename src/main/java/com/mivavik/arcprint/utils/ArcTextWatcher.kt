package com.mivavik.arcprint.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.mivavik.arcprint.interfaces.ArcTextWatchListener

/**
 * Forwards the text changes of one view to the listener, naming the view that changed.
 */
class ArcTextWatcher(private val view: View, private val listener: ArcTextWatchListener) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener.beforeTextChanged(view, s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener.onTextChanged(view, s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        listener.afterTextChanged(s)
    }
}
