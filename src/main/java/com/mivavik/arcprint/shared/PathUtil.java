/*
 * Works in two steps. First a document Uri is mapped by its provider authority, either straight to
 * a path or to a content Uri plus a row selection. Then any content Uri is queried for the DATA
 * column, and a file Uri gives its own path. Document Uris from other authorities reach the second
 * step unchanged.
 */
package com.mivavik.arcprint.shared;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri (document, content or file Uri) into a file system path, or null
 * when the provider gives none.
 */
public class PathUtil {

    public static String getPath(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids here take the form "type:rest"; for example "primary:Download/a.pdf"
            // splits into "primary" and "Download/a.pdf".
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // The volume part is ignored, and the rest is read relative to primary
                    // external storage.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    // A "raw:" id carries an absolute path after the prefix, which substring(4)
                    // strips.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    try {
                        // Any other download id must be a number, which becomes a row id under the
                        // public downloads Uri; an id that is not a number gives null.
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    break;
                case "com.android.providers.media.documents":
                    // The type picks the media collection, and any type other than image or video
                    // is treated as audio; the id after the colon then selects the row through
                    // _id=?.
                    if ("image".equals(split[0])) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    selection = "_id=?";
                    selectionArgs = new String[]{split[1]};
                    break;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no DATA column;
                    // try-with-resources still closes the cursor.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached for other schemes, for a null cursor and for an empty result.
        return null;
    }
}
