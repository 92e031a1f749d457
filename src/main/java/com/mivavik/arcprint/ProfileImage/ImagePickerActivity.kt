/*
 * Works as a screenless step between a caller and the camera or gallery app. onCreate reads the
 * requested option and launches one of the two. The camera writes into a fresh cache file exposed
 * through FileProvider; a gallery pick is copied into such a file. onActivityResult turns either
 * outcome into a file Uri. imageFile is the state shared between the camera launch and its result,
 * and onSaveInstanceState keeps its path across recreation. The failure paths shown all end in
 * cancel.
 */
package com.mivavik.arcprint.ProfileImage

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.mivavik.arcprint.BuildConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Takes a photo or picks one from the gallery, as INTENT_IMAGE_PICKER_OPTION asks, and returns it
 * as a local file Uri in the "path" extra with RESULT_OK; anything else ends with RESULT_CANCELED.
 */
class ImagePickerActivity : AppCompatActivity() {

    /**
     * Callbacks of the camera / gallery / remove choice; implementers keep their own behaviour around super.
     */
    interface PickerOptionListener {
        /**
         * Empty default bodies let an implementer override only the choices it handles.
         */
        fun onTakeCameraSelected() {}
        fun onChooseGallerySelected() {}
        fun onRemovePictureSelected() {}
    }

    private var imageFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the early return so that onActivityResult after recreation still finds
        // the file the camera wrote to.
        imageFile = savedInstanceState?.getString(KEY_IMAGE_FILE)?.let { File(it) }
        // After recreation the picker is already open, and launching again would open a second
        // one.
        if (savedInstanceState != null) return
        // A missing extra reads as -1, which matches neither request code and cancels.
        when (intent.getIntExtra(INTENT_IMAGE_PICKER_OPTION, -1)) {
            REQUEST_IMAGE_CAPTURE -> takeCameraImage()
            REQUEST_GALLERY_IMAGE -> chooseImageFromGallery()
            else -> cancel()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageFile?.let { outState.putString(KEY_IMAGE_FILE, it.path) }
    }

    private fun newImageFile(): File {
        val dir = File(cacheDir, "images")
        dir.mkdirs()
        // Files sit in the cache "images" folder and are named IMG_ plus the current time in
        // milliseconds.
        return File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
    }

    private fun takeCameraImage() {
        val file = newImageFile()
        // Stored before launching because the camera app writes into this file instead of
        // returning the image in the result.
        imageFile = file
        // A content Uri plus the read/write grant flags lets the camera app, running as another
        // app, write into this private cache file.
        val uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        launch(intent, REQUEST_IMAGE_CAPTURE)
    }

    private fun chooseImageFromGallery() {
        launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_IMAGE)
    }

    private fun launch(intent: Intent, requestCode: Int) {
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            cancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            cancel()
            return
        }
        val file = when (requestCode) {
            // The capture counts only if bytes were written. length() is 0 for an empty or missing
            // file, and a null imageFile also cancels.
            REQUEST_IMAGE_CAPTURE -> imageFile?.takeIf { it.length() > 0 }
            // The gallery returns a content Uri in data.data, which is copied so callers get a
            // plain file.
            REQUEST_GALLERY_IMAGE -> data?.data?.let { copyToCache(it) }
            else -> null
        }
        if (file == null) {
            cancel()
            return
        }
        setResult(RESULT_OK, Intent().putExtra(RESULT_PATH, Uri.fromFile(file)))
        finish()
    }

    // The callers upload File(uri.path), so a picked content Uri is copied to a local file first.
    private fun copyToCache(uri: Uri): File? {
        val file = newImageFile()
        return try {
            // openInputStream can return null; that counts as a failed copy.
            val input = contentResolver.openInputStream(uri) ?: return null
            // use closes both streams even when copyTo throws.
            input.use { src -> FileOutputStream(file).use { src.copyTo(it) } }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val INTENT_IMAGE_PICKER_OPTION = "image_picker_option"
        /**
         * These request codes double as the values callers put in INTENT_IMAGE_PICKER_OPTION,
         * which onCreate compares against.
         */
        const val REQUEST_IMAGE_CAPTURE = 0
        const val REQUEST_GALLERY_IMAGE = 1
        const val RESULT_PATH = "path"
        const val FILE_PROVIDER_AUTHORITY = BuildConfig.APPLICATION_ID + ".provider"
        private const val KEY_IMAGE_FILE = "image_file"
    }
}
