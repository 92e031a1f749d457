package com.mivavik.arcprint.listner

import android.view.View

class DebounceClickListener(private val onDebouncedClick: (View) -> Unit) : View.OnClickListener {
    companion object {
        private const val DEBOUNCE_INTERVAL = 1000L // 1000 ms = 1 second
    }

    /**
     * Zero lets the first click through.
     */
    private var lastClickTime: Long = 0

    override fun onClick(mView: View) {
        val currentTime = System.currentTimeMillis()
        // Check if enough time has passed since the last click to consider it a new click
        if (currentTime - lastClickTime > DEBOUNCE_INTERVAL) {
            // Ignored clicks don't extend the window; timing counts from the last accepted click.
            lastClickTime = currentTime // Update the last click time
            onDebouncedClick(mView)
        }
    }
}
