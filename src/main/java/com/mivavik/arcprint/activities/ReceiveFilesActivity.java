/*
 * Entry point for content shared into the app from other apps. It resets the shared attachment
 * list to a single add-more placeholder, then routes the incoming Intent by action and MIME type.
 * Plain text gets a warning, while images and other files go to ReceiveFileService in single or
 * multiple form. Any other action is treated as a single-file share.
 */
package com.mivavik.arcprint.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.services.ReceiveFileService;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Utility;

public class ReceiveFilesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_files_new);
        Utility.sh_Pref = getApplicationContext().getSharedPreferences("MyPref", 0);
        AdapterCollections.clsAttachments.clear();
        ClsAttachments clsAttachments = new ClsAttachments();
        clsAttachments.isAddMore = true;
        // The placeholder sits at index 0 before any received file is added.
        AdapterCollections.clsAttachments.add(0, clsAttachments);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        try {
            // The type checks apply only with a non-null type; a send with no type falls to the
            // last else.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    handleSendText(intent);
                } else if (type.startsWith("image/")) {
                    new ReceiveFileService(this).handleSendImage(intent);
                } else {
                    new ReceiveFileService(this).handleSendFiles(intent);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                    && type != null) {
                if (type.startsWith("image/")) {
                    new ReceiveFileService(this).handleSendMultipleImages(intent);
                } else {
                    new ReceiveFileService(this).handleSendMultipleFiles(intent);
                }
            } else {
                new ReceiveFileService(this).handleSendFiles(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the handlers is logged and shown as a toast, and the activity
            // stays open.
            Toast.makeText(this, "Invalid file", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens MainActivity with "isExported" set to true; finishAffinity then closes this activity
     * and those below it in the same task.
     */
    private void callNextActivity() {
        Intent i = new Intent(ReceiveFilesActivity.this, MainActivity.class);
        i.putExtra("isExported", true);
        startActivity(i);
        finishAffinity();
    }

    /**
     * Shared text is never taken as a file. The message shows the text followed by the
     * invalid-file string, or a fixed message when no text came, and any progress indicator is
     * hidden first.
     */
    void handleSendText(Intent intent) {
        String message = "Invalid file .";
        Utility.hideProgress();
        try {
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (sharedText != null) {
                message = sharedText + "\n\n" + getString(R.string.invalid_file_message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showAlert(message);
    }

    /**
     * Only the OK button leads on to MainActivity.
     */
    private void showAlert(String message) {
        new AlertDialog
                .Builder(this)
                .setTitle("Warning")
                .setMessage(message)
                .setIcon(R.drawable.ic_dialog_alert_red)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> callNextActivity())
                .create()
                .show();
    }
}
