package com.mivavik.arcprint.shared

import android.app.Activity
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * Copies a picked document (content Uri) into the app cache so it can be uploaded as a file.
 */
object DocumentUtils {

    enum class MIMETYPE(val extension: String) {
        PDF(".pdf"),
        IMAGE(".jpg")
    }

    /**
     * The copy keeps the document's display name; without one it is named after the time with the
     * type's extension. Returns null when the Uri cannot be read.
     */
    fun getFile(activity: Activity, uri: Uri, type: MIMETYPE): File? {
        val resolver = activity.contentResolver
        var name: String? = null
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) name = cursor.getString(0)?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
        }
        val file = File(activity.cacheDir, name ?: (System.currentTimeMillis().toString() + type.extension))
        return try {
            val input = resolver.openInputStream(uri) ?: return null
            input.use { FileOutputStream(file).use { output -> it.copyTo(output) } }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
