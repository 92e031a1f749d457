package com.mivavik.arcprint.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    fun formatDate(date: Date, pattern: String): String? {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }
}
