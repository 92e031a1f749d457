/*
 * OkHttp calls writeTo when it sends the request, and the file is streamed from disk into the sink
 * in 2 KB reads. Progress and errors go through a single main-thread Handler, so the callback runs
 * on the UI thread while writing continues on OkHttp's thread. contentLength reports the file
 * size, so the request carries a fixed length.
 */
package com.mivavik.arcprint.shared

import android.os.Handler
import android.os.Looper
import com.mivavik.arcprint.listner.FileUploadCallback
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * The body of a file upload: writes the file in chunks and reports the percentage written to the
 * callback on the main thread.
 */
class ProgressRequestBody(
    private val file: File,
    private val mimeType: String,
    private val jobStore: JobStore?,
    private val callback: FileUploadCallback
) : RequestBody() {

    private val handler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(2048)
        var written = 0L
        try {
            FileInputStream(file).use { input ->
                var read = input.read(buffer)
                while (read != -1) {
                    sink.write(buffer, 0, read)
                    written += read
                    // The multiplication comes before the division and the result is floored: 2048
                    // bytes of 5000 gives 204800 / 5000 = 40.
                    val percentage = if (total > 0) (100 * written / total).toInt() else 100
                    // Each chunk posts once, so the callback can see the same percentage several
                    // times in a row.
                    handler.post { callback.onProgressUpdate(percentage, jobStore) }
                    read = input.read(buffer)
                }
            }
        } catch (e: IOException) {
            handler.post { callback.onError(e.message) }
            // The exception is rethrown after posting, so OkHttp still fails the call.
            throw e
        }
    }
}
