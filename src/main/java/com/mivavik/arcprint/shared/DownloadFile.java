/*
 * Copies a PDF bundled in the assets into private storage and opens it in a viewer app through a
 * content Uri. The copy is needed because an asset has no file path that another app could read,
 * and FileProvider then grants the viewer temporary read access to the copy. A failed copy and a
 * missing viewer both end in a toast rather than an exception.
 */
package com.mivavik.arcprint.shared;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mivavik.arcprint.BuildConfig;
import com.mivavik.arcprint.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens PDFs shipped in the app's assets in the user's PDF viewer.
 */
public class DownloadFile {

    /**
     * Must match the authority of a FileProvider whose paths cover files/pdf, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = BuildConfig.APPLICATION_ID + ".provider";

    /**
     * Copies the asset to files/pdf/ and opens it with ACTION_VIEW through the app's FileProvider.
     * A missing asset or viewer is reported with a toast.
     */
    public static void openPDFFromAssetsFolder(Context context, String assetName) {
        File dir = new File(context.getFilesDir(), "pdf");
        // The result is not checked, because mkdirs returns false when the folder already exists;
        // a folder that cannot be made shows up as an IOException when the output stream opens.
        dir.mkdirs();
        // The copy is named after the asset, so opening the same asset again overwrites the
        // earlier copy.
        File file = new File(dir, assetName);
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only the count just read is written, because the last chunk is usually shorter
                // than 8192 bytes.
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.pdf_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Without this grant the viewer could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, otherwise
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_pdf_viewer, Toast.LENGTH_SHORT).show();
        }
    }
}
