package com.mivavik.arcprint.utils

import java.util.Locale

/**
 * File helpers of the upload list.
 */
object FileUtils {

    /**
     * A byte count as kilobytes with two decimals, e.g. 1536 gives "1.50 KB".
     */
    fun getFileSizeInKB(size: Long): String {
        return String.format(Locale.getDefault(), "%.2f KB", size / 1024.0)
    }
}
