/*
 * Takes a stored or just-returned Dropbox access token, initialises the shared client, and lists
 * the root folder the first time. With no token, it starts Dropbox sign-in once. A row tap either
 * opens that folder or downloads that file. Both actions run on plain threads and post results
 * back with runOnUiThread. A finished download is saved to the public Downloads directory and
 * appended to AdapterCollections.clsAttachments, which is cleared first unless the intent's
 * isAddMore extra is true.
 */
package com.mivavik.arcprint.dropbox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Signs in to Dropbox, lets the user browse folders and downloads the tapped file into the shared
 * attachment list, then finishes with result code 5 (Constants.REQUEST_CODE_DROPBOX).
 */
public class DropBoxIntialActivity extends AppCompatActivity {

    /**
     * Holds only the display names, in the same order as entries.
     */
    private ArrayAdapter<String> mAdapter;
    /**
     * Replaced as a whole on each folder load, on the UI thread, so a row position indexes
     * straight into it.
     */
    private final List<Metadata> entries = new ArrayList<>();
    /**
     * Read from the "orderType" extra (default 1) and returned unchanged in the result intent.
     */
    private int orderType;
    private boolean isAddMore;
    /**
     * Set when sign-in is launched, so a later resume with no token closes the screen instead of
     * starting sign-in again.
     */
    private boolean authStarted;
    private ProgressDialog wait_pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_init);
        findViewById(R.id.btnNext).setVisibility(View.GONE);
        ListView listView = (ListView) findViewById(R.id.list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        // position matches entries because entries and the adapter are filled together from one
        // listing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Metadata entry = entries.get(position);
            if (entry instanceof FolderMetadata) {
                loadFolder(entry.getPathLower());
            } else {
                downloadFile(entry);
            }
        });
        orderType = getIntent().getIntExtra("orderType", 1);
        isAddMore = getIntent().getBooleanExtra("isAddMore", false);
    }

    /**
     * The token is read here, as the Dropbox sign-in activity returns to this one. Coming back a
     * second time without a token means the user left the sign-in, so this screen closes too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A stored token wins. Only when none is stored is the sign-in result read, and a returned
        // token is saved so later launches skip sign-in.
        SharedPreferences prefs = getSharedPreferences("dropbox-sample", MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        if (accessToken == null) {
            accessToken = Auth.getOAuth2Token();
            if (accessToken != null) {
                prefs.edit().putString("access-token", accessToken).apply();
            }
        }
        if (accessToken != null) {
            DropboxClientFactory.init(accessToken);
            // The empty check stops a reload on every resume, such as after the progress dialog;
            // an empty folder is listed again on each resume.
            if (entries.isEmpty()) {
                // An empty path asks listFolder for the root folder.
                loadFolder("");
            }
        } else if (!authStarted) {
            authStarted = true;
            Auth.startOAuth2Authentication(this, getString(R.string.db_api_key));
        } else {
            finish();
        }
    }

    private void loadFolder(final String path) {
        new Thread(() -> {
            try {
                ListFolderResult result = DropboxClientFactory.getClient().files().listFolder(path);
                final List<Metadata> list = new ArrayList<>(result.getEntries());
                // Listings come in pages. listFolderContinue with the cursor fetches the next page
                // until getHasMore is false, so list holds the whole folder.
                while (result.getHasMore()) {
                    result = DropboxClientFactory.getClient().files().listFolderContinue(result.getCursor());
                    list.addAll(result.getEntries());
                }
                // entries and the adapter change together on the UI thread, so a tap never sees
                // them out of step.
                runOnUiThread(() -> {
                    entries.clear();
                    entries.addAll(list);
                    mAdapter.clear();
                    for (Metadata entry : list) {
                        mAdapter.add(entry.getName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the previous listing stays on screen.
                runOnUiThread(() -> Utility.WarningMsg(this, "Could not load folder", Utility.ERROR_MSG));
            }
        }).start();
    }

    private void downloadFile(final Metadata entry) {
        // One dialog is created and reused for later downloads.
        if (wait_pd == null) {
            wait_pd = new ProgressDialog(this);
        }
        wait_pd.setMessage("Downloading...");
        // Non-cancelable, so no other row can be tapped while a download runs.
        wait_pd.setCancelable(false);
        wait_pd.show();
        new Thread(() -> {
            // Named after the Dropbox entry, so a same-named file in Downloads is overwritten by
            // the FileOutputStream.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), entry.getName());
            boolean done = false;
            try (OutputStream out = new FileOutputStream(file)) {
                DropboxClientFactory.getClient().files().download(entry.getPathLower()).download(out);
                done = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied to a final local because the UI lambda can capture only effectively final
            // variables.
            final boolean downloaded = done;
            runOnUiThread(() -> {
                wait_pd.dismiss();
                if (!downloaded) {
                    Utility.WarningMsg(this, "Download failed", Utility.ERROR_MSG);
                    return;
                }
                String filePath = file.getAbsolutePath();
                String mimetype = Utility.getMimeType(filePath);
                // Fallback when getMimeType gives an empty string: the name's extension with its
                // dot, for example "scan.xyz" gives ".xyz".
                if (mimetype.equals("") && entry.getName().contains(".")) {
                    mimetype = entry.getName().substring(entry.getName().lastIndexOf("."));
                }
                // isAddMore false means this file replaces any attachments picked before.
                if (!isAddMore) {
                    AdapterCollections.clsAttachments.clear();
                }
                AdapterCollections.clsAttachments.add(new ClsAttachments(Utility.getUniqId(), mimetype, filePath, 1, Utility.getFileSize(filePath), Utility.getRawFileSize(filePath), entry.getName(), true));
                Intent intent = new Intent();
                intent.putExtra("orderType", orderType);
                setResult(5, intent);
                finish();
            });
        }).start();
    }
}
