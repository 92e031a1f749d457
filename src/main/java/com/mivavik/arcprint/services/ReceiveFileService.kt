/*
 * Receives one or several content URIs shared through an intent's EXTRA_STREAM extra, turns each
 * into a file path with a name, type and size, and appends the accepted ones to the shared
 * AdapterCollections.clsAttachments list. Each public handler first resets the per-item fields
 * and, when it has URIs, starts MainActivity through callNextActivity. Paths come from either a
 * MediaStore query or Utility.getPath; URIs without a usable path go through
 * Utility.getPathFromRemoteUri, and a path of sdcard is copied into the public Downloads directory
 * by saveFileTo and then recorded by setAttachmentsList. Files failing isValidFile trigger an
 * Invalid file toast, unsupported types trigger a message from
 * Utility.getUnsupportedFileTypeMessage, and ReceiveFilesActivity is finished once the URIs are
 * handled.
 */
package com.mivavik.arcprint.services

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.activities.ReceiveFilesActivity
import com.mivavik.arcprint.models.ClsAttachments
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.Utility
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URISyntaxException

/**
 * The activity that received the share supplies the Context for content resolution, serves as the
 * toast Context when MainActivity.mcontext is null, and is the activity started from and finished.
 */
class ReceiveFileService(
    private val activity: ReceiveFilesActivity)
    {

    /**
     * Working values for the item being processed: every public handler resets all six on entry
     * and overwrites them per URI, so after a multi-URI call they describe only the last item
     * handled. fileName holds an id from Utility.getUniqId, while the name as shared is kept in
     * orgFileName.
     */
    var fileName : String = ""
    var fileType : String = ""
    var filePath : String = ""
    var orgFileName: String = ""
    /**
     * fileSize holds the text from Utility.getFileSize, and rawFileSize holds the Long from
     * Utility.getRawFileSize; both are passed side by side into ClsAttachments.
     */
    var fileSize : String = ""
    var rawFileSize: Long = 0

    fun handleSendImage(intent: Intent)
    {
        // The !! makes a missing stream extra throw before any field is reset or MainActivity is
        // started.
        val intentUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        filePath = ""
        orgFileName = ""
        fileName = ""
        fileType = ""
        fileSize = ""
        rawFileSize = 0
        // MainActivity is launched before the path is resolved, so the attachment reaches the
        // shared list after the start request has been issued and after finishAffinity has been
        // called on this activity.
        callNextActivity()
        try {
            // A null result from getPath, or an exception from its cursor, lands in the catch and
            // leaves filePath empty, which sends control to the remote-URI branch below.
            filePath = getPath(intentUri)!!
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (Utility.isDataNotNull(filePath)) {
            fileName = Utility.getUniqId()
            // The display name comes from Utility.getFileName; if Utility.isDataNotNull rejects
            // it, the last path segment is used instead, so
            // /storage/emulated/0/Download/report.pdf yields report.pdf.
            orgFileName = Utility.getFileName(activity, intentUri)
            try {
                if (!Utility.isDataNotNull(orgFileName)) {
                    val strarr = filePath.split("/")
                    // A path without any slash splits into one element, so in that case
                    // orgFileName keeps the value Utility.getFileName returned.
                    if (strarr.size > 1)
                        orgFileName = strarr[strarr.size - 1]
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // When Utility.getMimeType gives an empty string, the type falls back to the text
            // after the last dot of the original name. For report.pdf the last dot is at index 6,
            // so substring(7) gives pdf; a name with no dot gives lastIndexOf -1, so substring(0)
            // returns the whole name.
            fileType = Utility.getMimeType(filePath)
            try {
                if (fileType == "") {
                    fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            fileSize = Utility.getFileSize(filePath)
            rawFileSize = Utility.getRawFileSize(filePath)
            // The type check runs only for a path that passes isValidFile, and it uses a
            // one-element list so that Utility.getUnsupportedFileType reports on this single type.
            if (isValidFile(filePath)) {
                val unsupportedFileType = Utility.getUnsupportedFileType(arrayListOf(fileType))
                if (unsupportedFileType.isEmpty()) {
                    // The item is added only when nothing was reported unsupported; the closing
                    // false is what this local-path branch passes, while the remote branch below
                    // passes true.
                    AdapterCollections.clsAttachments.add(ClsAttachments(fileName, fileType, filePath, 1, fileSize, rawFileSize,orgFileName,false))
                } else {
                    Toast.makeText(
                        MainActivity.mcontext ?: activity,
                        Utility.getUnsupportedFileTypeMessage(unsupportedFileType),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG).show()

        } else {
            // Reached when getPath failed or returned a value that Utility.isDataNotNull rejects;
            // the same name, type and size steps then run against the path returned by
            // Utility.getPathFromRemoteUri.
            filePath = Utility.getPathFromRemoteUri(activity, intentUri)
            fileName = Utility.getUniqId()
            orgFileName = Utility.getFileName(activity, intentUri)
            try {
                if (!Utility.isDataNotNull(orgFileName)) {
                    val strarr = filePath.split("/")
                    if (strarr.size > 1)
                        orgFileName = strarr[strarr.size - 1]
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            fileType = Utility.getMimeType(filePath)
            try {
                if (fileType == "") {
                    fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            fileSize = Utility.getFileSize(filePath)
            rawFileSize = Utility.getRawFileSize(filePath)
            if (isValidFile(filePath)) {
                val unsupportedFileType = Utility.getUnsupportedFileType(arrayListOf(fileType))
                if (unsupportedFileType.isEmpty()) {
                    AdapterCollections.clsAttachments.add(ClsAttachments(fileName, fileType, filePath, 1, fileSize, rawFileSize,orgFileName,true))
                } else {
                    Toast.makeText(
                        MainActivity.mcontext ?: activity,
                        Utility.getUnsupportedFileTypeMessage(unsupportedFileType),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG).show()
        }
        // Runs after either branch, whether the file was added, refused or flagged as invalid.
        activity.finish()
    }

    /**
     * totalSpace is the size of the partition holding the path, not of the file, and it is 0 when
     * the path names no partition. A missing file therefore fails, while an existing empty file
     * passes. A path that Utility.isDataNotNull rejects returns false before any File is built.
     */
    private fun isValidFile(path: String?): Boolean {
        if (!Utility.isDataNotNull(path))
            return false
        val file = File(path)
        val l = file.totalSpace
        return l != 0L
    }

    /**
     * Applies the two-way resolution of handleSendImage to every URI in the EXTRA_STREAM list.
     * Items are accepted through Utility.isFileTypeSupport, and unsupported types are only
     * collected, so a single combined toast is shown after the loop instead of one per file.
     */
    fun handleSendMultipleImages(intent: Intent) {
        val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
        filePath = ""
        orgFileName = ""
        fileName = ""
        fileType = ""
        fileSize = ""
        rawFileSize = 0
        // MainActivity is started only when a URI list is present.
        if (imageUris != null) {
            callNextActivity()
        }
        val fileTypeList = arrayListOf<String>()
        for (i in imageUris!!.indices) {
            // Unlike handleSendImage, a failure inside getPath is turned into null here, so one
            // bad URI falls through to the remote-path branch instead of ending the loop.
            val imgPath = try { getPath(imageUris[i]) } catch (ex: Exception) { ex.printStackTrace(); null }
            if (Utility.isDataNotNull(imgPath)) {
                fileName = Utility.getUniqId()
                orgFileName = Utility.getFileName(activity, imageUris[i])
                try {
                    if (!Utility.isDataNotNull(orgFileName)) {
                        val strarr = imgPath!!.split("/")
                        if (strarr.size > 1)
                            orgFileName = strarr[strarr.size - 1]
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fileType = Utility.getMimeType(imgPath)
                try {
                    if (fileType == "") {
                        fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fileSize = Utility.getFileSize(imgPath)
                rawFileSize = Utility.getRawFileSize(imgPath)
                // The type is recorded before isValidFile runs, so an invalid file's type still
                // counts toward the unsupported-type toast after the loop.
                fileTypeList.add(fileType)
                if (isValidFile(imgPath))
                {
                    // Unsupported types are skipped without a message here; they are reported
                    // together through fileTypeList at the end.
                    if (Utility.isFileTypeSupport(fileType)) {
                        AdapterCollections.clsAttachments.add(
                            ClsAttachments(
                                fileName,
                                fileType,
                                imgPath,
                                1,
                                fileSize,
                                rawFileSize,
                                orgFileName,
                                false
                            )
                        )
                    }
                }
                else Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG).show()
            } else {
                // Remote branch for items whose MediaStore path is unusable. It works on a local
                // path variable and leaves filePath untouched, and it marks the attachment with
                // true.
                val path = Utility.getPathFromRemoteUri(activity, imageUris[i])
                fileName = Utility.getUniqId()
                orgFileName = Utility.getFileName(activity, imageUris[i])
                try {
                    if (!Utility.isDataNotNull(orgFileName)) {
                        val strarr = path.split("/")
                        if (strarr.size > 1)
                            orgFileName = strarr[strarr.size - 1]
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fileType = Utility.getMimeType(path)
                try {
                    if (fileType == "") {
                        fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fileSize = Utility.getFileSize(path)
                rawFileSize = Utility.getRawFileSize(path)
                fileTypeList.add(fileType)
                if (isValidFile(path))
                {
                    if (Utility.isFileTypeSupport(fileType)) {
                        AdapterCollections.clsAttachments.add(
                            ClsAttachments(
                                fileName,
                                fileType,
                                path,
                                1,
                                fileSize,
                                rawFileSize,
                                orgFileName,
                                true
                            )
                        )
                    }
                }
                else Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG).show()
            }
        }
        // With three files typed pdf, xyz and pdf, the list holds all three entries, duplicates
        // included, and whatever Utility.getUnsupportedFileType returns from it is reported in one
        // toast.
        val unsupportedFileType = Utility.getUnsupportedFileType(fileTypeList)
        if (unsupportedFileType.isNotEmpty()) {
            Toast.makeText(MainActivity.mcontext ?: activity, Utility.getUnsupportedFileTypeMessage(unsupportedFileType), Toast.LENGTH_LONG).show()
        }
        activity.finish()
    }

    /**
     * Single-file handler driven by Utility.getPath instead of the MediaStore query. A null result
     * fetches the content through Utility.getPathFromRemoteUri, the literal sdcard copies the
     * stream into the Downloads directory, and any other value is used as a local path.
     */
    fun handleSendFiles(intent: Intent) {

        val intentUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        callNextActivity()
        filePath = ""
        orgFileName = ""
        fileName = ""
        fileType = ""
        fileSize = ""
        rawFileSize = 0
        try {
            val resolvedPath = Utility.getPath(activity, intentUri)
            // filePath receives the resolved value or an empty string. The branches below test
            // resolvedPath for null and filePath for the sdcard marker.
            filePath = resolvedPath ?: ""
            if (resolvedPath == null) {
                filePath = Utility.getPathFromRemoteUri(activity, intentUri)
                fileName = Utility.getUniqId()
                orgFileName = Utility.getFileName(activity, intentUri)
                // Unlike the image handlers, this branch has no last-segment fallback for
                // orgFileName, so the extension fallback works only from what Utility.getFileName
                // returned.
                fileType = Utility.getMimeType(filePath)
                try {
                    if (fileType == "") {
                        fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fileSize = Utility.getFileSize(filePath)
                rawFileSize = Utility.getRawFileSize(filePath)
                if (isValidFile(filePath)) {
                    val unsupportedFileType = Utility.getUnsupportedFileType(arrayListOf(fileType))
                    if (unsupportedFileType.isEmpty()) {
                        AdapterCollections.clsAttachments.add(
                            ClsAttachments(
                                fileName,
                                fileType,
                                filePath,
                                1,
                                fileSize,
                                rawFileSize,
                                orgFileName,
                                true
                            )
                        )
                    } else {
                        Toast.makeText(
                            MainActivity.mcontext ?: activity,
                            Utility.getUnsupportedFileTypeMessage(unsupportedFileType),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG)
                    .show()
            } else if (filePath == "sdcard") {
                // A URI with no path gives an empty name. The same name serves as the MIME lookup
                // source for virtual documents and as the destination file name inside saveFileTo.
                val name = if (intentUri.path == null) "" else Utility.getFileName(activity, intentUri)
                val file = saveFileTo(activity, name, intentUri, "Download", name,true)
                if (file != null) {
                    // This class-field type only drives the unsupported-type toast below.
                    // setAttachmentsList derives its own type into a local variable from the same
                    // copied path.
                    fileType = Utility.getMimeType(file.path)
                    try {
                        if (fileType == "") {
                            fileType = file.extension
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // The path of the copied file, not the original URI, is what gets stored.
                    setAttachmentsList(file.path, true)
                    val unsupportedFileType = Utility.getUnsupportedFileType(arrayListOf(fileType))
                    if (unsupportedFileType.isNotEmpty()) {
                        Toast.makeText(
                            MainActivity.mcontext ?: activity,
                            Utility.getUnsupportedFileTypeMessage(unsupportedFileType),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                // Local-path branch: the value from Utility.getPath is used directly, and the
                // attachment is marked false.
                fileName = Utility.getUniqId()
                orgFileName = Utility.getFileName(activity, intentUri)
                fileType = Utility.getMimeType(filePath)
                try {
                    if (fileType == "") {
                        fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fileSize = Utility.getFileSize(filePath)
                rawFileSize = Utility.getRawFileSize(filePath)
                if (isValidFile(filePath)) {
                    val unsupportedFileType = Utility.getUnsupportedFileType(arrayListOf(fileType))
                    if (unsupportedFileType.isEmpty()) {
                        AdapterCollections.clsAttachments.add(
                            ClsAttachments(
                                fileName,
                                fileType,
                                filePath,
                                1,
                                fileSize,
                                rawFileSize,
                                orgFileName,
                                false
                            )
                        )
                    } else {
                        Toast.makeText(
                            MainActivity.mcontext ?: activity,
                            Utility.getUnsupportedFileTypeMessage(unsupportedFileType),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG)
                    .show()
            }

        } catch (ex: URISyntaxException) {
            // Both catches only log the exception, so in either case control reaches the finish
            // below.
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Runs whether or not an exception left the branches above.
        activity.finish()
    }

    /**
     * Applies the three-way resolution of handleSendFiles to each URI in the EXTRA_STREAM list. A
     * null list skips everything, including activity.finish. Each item runs inside its own try, so
     * one failing URI does not stop the rest.
     */
    fun handleSendMultipleFiles(intent: Intent) {
        filePath = ""
        orgFileName = ""
        fileName = ""
        fileType = ""
        fileSize = ""
        rawFileSize = 0
        val fileTypeList = arrayListOf<String>()
        val intentUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
        if (intentUris != null) {
            callNextActivity()
            for (i in intentUris.indices) {
                try {
                    val resolvedPath = Utility.getPath(activity, intentUris[i])
                    filePath = resolvedPath ?: ""
                    if (resolvedPath == null) {
                        filePath = Utility.getPathFromRemoteUri(activity, intentUris[i])
                        fileName = Utility.getUniqId()
                        orgFileName = Utility.getFileName(activity, intentUris[i])
                        fileType = Utility.getMimeType(filePath)
                        try {
                            if (fileType == "") {
                                fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        fileSize = Utility.getFileSize(filePath)
                        rawFileSize = Utility.getRawFileSize(filePath)
                        // The type is collected before validation; unsupported ones are skipped
                        // silently here and reported once after the loop.
                        fileTypeList.add(fileType)
                        if (isValidFile(filePath)) {
                            if (Utility.isFileTypeSupport(fileType)) {
                                AdapterCollections.clsAttachments.add(
                                    ClsAttachments(
                                        fileName,
                                        fileType,
                                        filePath,
                                        1,
                                        fileSize,
                                        rawFileSize,
                                        orgFileName,
                                        true
                                    )
                                )
                            }
                        } else
                            Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG)
                                .show()
                    } else if (filePath == "sdcard") {
                        // An empty name is used when the URI has no path, as in handleSendFiles.
                        val name =
                            if (intentUris[i].path == null) "" else Utility.getFileName(
                                activity,
                                intentUris[i]
                            )
                        // The last argument is true only for the final index; with three URIs,
                        // only i == 2 passes true. setAttachmentsList receives the same flag.
                        val file = saveFileTo(
                            activity,
                            name,
                            intentUris[i],
                            "Download",
                            name,
                            i == intentUris.size - 1
                        )
                        if (file != null) {
                            fileType = Utility.getMimeType(file.path)
                            // Here the try wraps only the extension fallback. The resulting type
                            // joins fileTypeList for the final toast rather than producing a
                            // per-file message.
                            if (fileType == "") {
                                try {
                                    fileType = file.extension
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }

                            }
                            fileTypeList.add(fileType)
                            setAttachmentsList(file.path, i == intentUris.size - 1)
                        }
                    } else {
                        fileName = Utility.getUniqId()
                        orgFileName = Utility.getFileName(activity, intentUris[i])
                        fileType = Utility.getMimeType(filePath)
                        try {
                            if (fileType == "") {
                                fileType = orgFileName.substring(orgFileName.lastIndexOf(".") + 1)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        fileSize = Utility.getFileSize(filePath)
                        rawFileSize = Utility.getRawFileSize(filePath)
                        fileTypeList.add(fileType)
                        if (isValidFile(filePath)) {
                            if (Utility.isFileTypeSupport(fileType)) {
                                AdapterCollections.clsAttachments.add(
                                    ClsAttachments(
                                        fileName,
                                        fileType,
                                        filePath,
                                        1,
                                        fileSize,
                                        rawFileSize,
                                        orgFileName,
                                        false
                                    )
                                )
                            }
                        } else
                            Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG)
                                .show()
                    }
                } catch (ex: URISyntaxException) {
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // One toast covers every unsupported type gathered across all items and all three
            // branches.
            val unsupportedFileType = Utility.getUnsupportedFileType(fileTypeList)
            if (unsupportedFileType.isNotEmpty()) {
                Toast.makeText(MainActivity.mcontext ?: activity, Utility.getUnsupportedFileTypeMessage(unsupportedFileType), Toast.LENGTH_LONG).show()
            }
            activity.finish()
        }
    }

    /**
     * Queries the URI for the MediaStore DATA column through the activity's managedQuery. When no
     * cursor comes back, the raw URI path is returned instead. A missing column throws from
     * getColumnIndexOrThrow, and both image handlers catch that.
     */
    private fun getPath(uri: Uri?): String? {

        if(uri== null) return null

        val projection = arrayOf(MediaStore.Images.Media.DATA)

        val cursor = activity.managedQuery(uri, projection, null, null, null)
        if (cursor != null) {

            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            return cursor.getString(column_index)
        }
        return uri.path
    }

    /**
     * Copies the content behind sourceuri into a new file in the public Downloads directory and
     * returns that file. Virtual documents are opened as a typed asset stream filtered by the MIME
     * type of name; other URIs are opened with openInputStream. The destinationDir subdirectory is
     * created or replaced first and copying proceeds only if that works, but the new file itself
     * is placed directly in the Downloads directory.
     */
    private fun saveFileTo(context: Context, name: String, sourceuri: Uri, destinationDir: String, destFileName: String,isLastItem: Boolean): File? {
        var inputStream: InputStream? = null
        var outputStream: BufferedOutputStream? = null
        var destinationfile: File? = null
        try {
            if (isVirtualFile(context, sourceuri))
                inputStream = getInputStreamForVirtualFile(context,sourceuri,getMimeType(name))
            else
                inputStream = context.contentResolver.openInputStream(sourceuri)
            var applicationDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)
            var applicationDirectoryPath = File(applicationDirectory, destinationDir)
            // true when the destination directory could not be prepared
            var isFilecreatedorSuccess = false
            if (!applicationDirectoryPath.exists()) {
                // If mkdirs returns false, the flag is set, the copy is skipped and
                // destinationfile stays null.
                isFilecreatedorSuccess = !applicationDirectoryPath.mkdirs()
            } else if (!applicationDirectoryPath.isDirectory) {
                // A regular file occupying the subdirectory name is deleted and replaced by a
                // directory.
                isFilecreatedorSuccess = !replaceFileWithDir(applicationDirectoryPath.path)
            }
            if (!isFilecreatedorSuccess) {
                var candidateFile = File(applicationDirectory, destFileName)
                // Canonical paths resolve .. and links, so a name such as ../x that lands outside
                // the Downloads directory is refused with an IOException, which is caught below.
                // Because a separator is appended, an empty name, whose canonical path equals the
                // directory itself, is refused too.
                if (!candidateFile.canonicalPath.startsWith(applicationDirectory.canonicalPath + File.separator)) {
                    throw IOException("Invalid file name")
                }
                var copyIndex = 1
                // Taken names get a numeric prefix until a free one is found: if report.pdf exists
                // the next try is 1_report.pdf, then 2_report.pdf, and so on.
                while (candidateFile.exists()) {
                    candidateFile = File(applicationDirectory, "${copyIndex}_$destFileName")
                    copyIndex++
                }
                destinationfile = candidateFile
                val fInputStream = inputStream!!
                // available() is only an estimate and may be 0, so the buffer is at least 8192
                // bytes; a stream reporting 20000 available gets a 20000-byte buffer.
                val bufferSize = fInputStream.available()
                // bf wraps the same stream, so closing inputStream in finally also releases what
                // bf reads from.
                val bf = BufferedInputStream(inputStream)
                outputStream = BufferedOutputStream(FileOutputStream(destinationfile))
                try {
                    val buffer = ByteArray(maxOf(bufferSize, 8192))
                    var read = bf.read(buffer)
                    try {
                        while (read != -1) {
                            outputStream.write(buffer, 0, read)
                            read = bf.read(buffer)
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        // A read or write failure clears the result, although the bytes already
                        // written stay on disk.
                        destinationfile = null
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    destinationfile = null
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        finally {
            // The output is flushed and closed in finally, so buffered bytes are written out on
            // every path that opened it; errors while closing are ignored.
            if (outputStream != null) {
                try {
                    outputStream.flush()
                    outputStream.close()
                } catch (ex: Exception) {
                }
            }
            try {
                inputStream?.close()
            } catch (ex: Exception) {
            }
        }
        // A null result becomes a NullPointerException here. That covers an unprepared directory,
        // a refused name, a failed copy, or an exception before the copy. Callers therefore see
        // failure as an exception in their own try blocks.
        return destinationfile!!
    }

    /**
     * Records a file already copied to local storage. It hides the progress indicator, then
     * derives id, name, type and sizes into locals that shadow the class fields, so the fields
     * keep whatever the caller set. The original name is the last path segment, and accepted files
     * are always marked true.
     */
    private fun setAttachmentsList(
        filePath: String, isLastItem: Boolean) {
        Utility.hideProgress()
        var fileId : String = ""
        var fileType : String = ""
        var  fileSize : String = ""
        var orgFileName : String = ""
        var rawFileSize = 0L
        if (Utility.isDataNotNull(filePath)) {
            val strarr = filePath.split("/")
            fileId = Utility.getUniqId()
            orgFileName = strarr[strarr.size - 1]
            fileType = Utility.getMimeType(filePath)
            try {
                if (fileType == "") {
                    fileType = File(filePath).extension
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            fileSize = Utility.getFileSize(filePath)
            rawFileSize = Utility.getRawFileSize(filePath)
        }
        // Validation also runs when the path was rejected above; isValidFile then returns false
        // and the Invalid file toast is shown.
        if (isValidFile(filePath))
        {
            // Unsupported types are skipped without a message, because callers show the
            // unsupported-type toast themselves.
            if (Utility.isFileTypeSupport(fileType)) {
                AdapterCollections.clsAttachments.add(
                    ClsAttachments(
                        fileId,
                        fileType,
                        filePath,
                        1,
                        fileSize,
                        rawFileSize,
                        orgFileName,
                        true
                    )
                )
            }
        }
        else Toast.makeText(MainActivity.mcontext ?: activity, "Invalid file", Toast.LENGTH_LONG).show()

    }
    /**
     * Makes path a directory: if nothing exists there it is created, otherwise the existing entry
     * is deleted and recreated as a directory. Returns false when delete or mkdirs fails;
     * File.delete fails on a non-empty directory.
     */
    private fun replaceFileWithDir(path: String): Boolean {
        val file = File(path)
        if (!file.exists()) {
            if (file.mkdirs()) {
                return true
            }
        } else if (file.delete()) {
            if (File(path).mkdirs()) {
                return true
            }
        }
        return false
    }

    /**
     * Only document URIs on KitKat and later are checked. The query reads the provider's
     * COLUMN_FLAGS, and an empty cursor counts as flags 0, meaning not virtual. Flags that include
     * FLAG_VIRTUAL_DOCUMENT give a non-zero AND, which returns true.
     */
    private fun isVirtualFile(context: Context, uri: Uri): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false
        if (!DocumentsContract.isDocumentUri(context, uri)) return false
        val cursor: Cursor? = context.getContentResolver().query(
            uri,
            arrayOf(DocumentsContract.Document.COLUMN_FLAGS), null, null, null
        )
        val flags = if (cursor!!.moveToFirst()) cursor.getInt(0) else 0
        cursor.close()
        return (flags and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0
    }

    /**
     * Get input stream for virtual file
     */
    @Throws(IOException::class)
    private fun getInputStreamForVirtualFile(
        context: Context,
        uri: Uri,
        mimeTypeFilter: String?
    ): InputStream? {
        // getStreamTypes lists the MIME types the provider can supply for the document, filtered
        // by mimeTypeFilter. When none match, FileNotFoundException is thrown, and saveFileTo's
        // catch absorbs it. Otherwise the first offered type is opened as a typed asset file
        // descriptor.
        val resolver: ContentResolver = context.getContentResolver()
        val openableMimeTypes = resolver.getStreamTypes(uri, mimeTypeFilter!!)
        if (openableMimeTypes == null || openableMimeTypes.size < 1) {
            throw FileNotFoundException()
        }
        return resolver
            .openTypedAssetFileDescriptor(uri, openableMimeTypes[0], null)
            ?.createInputStream()
    }
    /**
     * Looks up a MIME type from the extension MimeTypeMap finds in url: report.pdf gives pdf and
     * then application/pdf. Null is returned when no mapping exists. It is used only as the stream
     * filter for virtual documents.
     */
    private fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }
    /**
     * Hides progress and starts MainActivity with NEW_TASK and CLEAR_TOP, so an existing instance
     * is brought forward with the activities above it cleared, and passes isExported as true.
     * finishAffinity then finishes this activity together with the activities below it in the task
     * that share its affinity.
     */
    private fun callNextActivity() {
         Utility.hideProgress()
         val i = Intent(activity, MainActivity::class.java);
         i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
         i.putExtra("isExported", true)
         activity.startActivity(i)
         activity.finishAffinity()
    }
}
