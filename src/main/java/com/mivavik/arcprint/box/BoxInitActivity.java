/*
 * Lets a user sign in to Box, browse its folders, tick files and download the ticked ones one
 * after another into the shared attachment list, then return a result to the caller. The
 * authentication callbacks load the root folder. Worker threads fetch folder listings and post
 * them to the UI thread, which refills boxFileList and the adapter together. The Next button cuts
 * the list down to checked files and starts the first download. Each completion arrives in
 * getResponse, which records the attachment, drops that entry and starts the next, so downloads
 * run strictly in sequence. Once the list is empty the activity finishes with result code 6 and
 * the orderType it was started with.
 */
package com.mivavik.arcprint.box;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.models.ClsBoxFile;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.Utility;
import com.box.androidsdk.content.BoxApiFile;
import com.box.androidsdk.content.BoxApiFolder;
import com.box.androidsdk.content.BoxConfig;
import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;

import java.util.ArrayList;
import java.util.List;

public class BoxInitActivity extends AppCompatActivity implements BoxAuthentication.AuthListener, MyCallback {


    /**
     * Static handle the adapter uses to call showNextButton and getFolderFiles; it is set in
     * onCreate.
     */
    public static BoxInitActivity bContext;
    private ArrayAdapter<ClsBoxFile> mAdapter;
    private ListView mListView;
    private ProgressDialog mDialog;
    public BoxSession mSession = null;
    private BoxApiFolder mFolderApi;
    private BoxApiFile mFileApi;
    BoxSession mOldSession = null;
    public RobotoButton btnNext;
    /**
     * Holds the rows that getView reads by position, while the adapter's row count comes from its
     * own list filled through mAdapter.add, so every refill must clear and add to both in step.
     */
    private List<ClsBoxFile> boxFileList = new ArrayList<>();
    /**
     * Depth below the root: 0 at the root, raised for each folder opened and lowered again when
     * opening fails; onBackPressed reads it.
     */
    private int folderNavCount = 0;
    /**
     * When true, attachments already in the shared list are kept and new downloads are appended
     * after them.
     */
    Boolean isAddMore =false;
    private int orderType;
    ProgressDialog wait_pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_init);

        bContext = this;

        mListView = (ListView) findViewById(R.id.list);
        btnNext = (RobotoButton) findViewById(R.id.btnNext);
        mAdapter = new BoxItemAdapter(bContext, boxFileList);
        mListView.setAdapter(mAdapter);
        BoxConfig.IS_LOG_ENABLED = true;
        btnNext.setVisibility(View.GONE);
        // Defaults to 1 when the caller passes no orderType; it is handed back unchanged in the
        // result intent.
        orderType = getIntent().getIntExtra("orderType",1);
        isAddMore = getIntent().getBooleanExtra("isAddMore",false);
        // The credentials are written to the SDK's static config before initSession creates the
        // session.
        configureClient();
        initSession();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created on the first click and reused on later clicks.
                if (wait_pd == null) {
                    wait_pd = new ProgressDialog(bContext);
                }
                wait_pd.setMessage("Downloading...");
                wait_pd.setCancelable(false);
                wait_pd.setIndeterminate(true);
                wait_pd.show();
                // A fresh start empties the shared attachment list, so only this run's downloads
                // remain in it.
                if(!isAddMore) {
                    AdapterCollections.clsAttachments.clear();
                }


                // The first pass collects folders and unchecked files and the second removes them,
                // so the list is never changed while it is being indexed; for example [folder F,
                // file a checked, file b] leaves [a].
                if (boxFileList.size() != 0) {
                    List<ClsBoxFile> remListt = new ArrayList<>();
                    int listsize = boxFileList.size();
                    for (int i = 0; i < listsize; i++) {
                        if (boxFileList.get(i).boxItem instanceof BoxFolder) {
                            remListt.add(boxFileList.get(i));
                        } else {
                            if (!boxFileList.get(i).isChecked) {
                                remListt.add(boxFileList.get(i));
                            }
                        }
                    }
                    if (remListt.size() > 0) {
                        for (ClsBoxFile bFile : remListt) {
                            boxFileList.remove(bFile);
                        }
                    }
                    // Only the first checked file is flagged and downloaded here; getResponse
                    // starts the rest one at a time.
                    for (int i = 0; i < boxFileList.size(); i++) {
                        if (boxFileList.get(i).boxItem instanceof BoxFile) {
                            if (boxFileList.get(i).isChecked) {
                                // isSetDownload marks the entry in flight, so getResponse can find
                                // which file the returned path belongs to.
                                boxFileList.get(i).isSetDownload =true;
                                BoxApiFile boxApiFile = new BoxApiFile(mSession);
                                DownloadBoxFileAsyncTask.downloadAsyncTask(bContext, bContext, boxApiFile, boxFileList.get(i).boxItem);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void configureClient() {
        BoxConfig.CLIENT_ID = "YOUR_BOX_CLIENT_ID";
        BoxConfig.CLIENT_SECRET = "YOUR_BOX_CLIENT_SECRET";
    }

    private void initSession() {
        // Clears any rows left from an earlier session before signing in again.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        mSession = new BoxSession(this);
        mSession.setSessionAuthListener(this);
        // The outcome arrives through the AuthListener callbacks below, and onAuthCreated then
        // builds the API clients.
        mSession.authenticate(this);
    }

    @Override
    public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
        // The folder and file clients are built only after authentication has succeeded, and the
        // root listing follows.
        mFolderApi = new BoxApiFolder(mSession);
        mFileApi = new BoxApiFile(mSession);
        loadRootFolder();
    }


    @Override
    public void onRefreshed(BoxAuthentication.BoxAuthenticationInfo iNFO) {


    }

    @Override
    public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {

        // An error just empties the list; a failure with neither error nor info falls back to
        // mOldSession when one is held, and re-runs onAuthCreated with its auth info.
        if (ex != null) {
            clearAdapter();
        } else if (info == null) {
            if (mOldSession != null) {

                // have old session, use it.
                mSession = mOldSession;
                mOldSession.setSessionAuthListener(this);
                mOldSession = null;
                onAuthCreated(mSession.getAuthInfo());
            }
        }

    }

    @Override
    public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        // on logout, initialize the session again

        clearAdapter();
        initSession();
    }

    private void loadRootFolder() {

        // The network call runs off the UI thread, and its results are applied on the UI thread
        // through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Resetting depth here means that going back from any depth returns to the
                    // root in one step.
                    folderNavCount = 0;
                    // "0" is Box's id for the root folder; send() blocks until the listing arrives
                    // or throws BoxException.
                    final BoxIteratorItems folderItems = mFolderApi.getItemsRequest("0").send();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mAdapter != null) {
                                mAdapter.clear();
                                boxFileList.clear();
                            }

                            // Every item starts unchecked with an empty path, so the check below
                            // leaves Next hidden after each load.
                            for (BoxItem item : folderItems) {
                                ClsBoxFile clsBoxFile = new ClsBoxFile();
                                clsBoxFile.boxItem = item;
                                if(item instanceof BoxFile){
                                    clsBoxFile.isChecked = false;
                                }else{
                                    clsBoxFile.isChecked = false;
                                }
                                clsBoxFile.filePath = "";
                                boxFileList.add(clsBoxFile);
                                mAdapter.add(clsBoxFile);
                            }

                            btnNext.setVisibility(View.GONE);
                            if(boxFileList.size()>0){
                                for(int i = 0 ; i < boxFileList.size();i++){
                                    if(boxFileList.get(i).isChecked){
                                        btnNext.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }

                    });

                } catch (BoxException e) {
                    // On failure the current rows stay as they were, and the toast is posted from
                    // this worker thread through showToast.
                    e.printStackTrace();
                    showToast("Unable to load Box files");
                }
            }

        }.start();
    }

    public void getFolderFiles(final String folderId) {

        new Thread() {
            @Override
            public void run() {
                try {
                    // Depth is raised before the request and undone in the catch, so a failed open
                    // leaves it unchanged.
                    folderNavCount++;
                    // A new folder client is built from the current session on each call.
                    BoxApiFolder mBoxApiFolder = new BoxApiFolder(mSession);
                    final BoxIteratorItems folderItems = mBoxApiFolder.getItemsRequest(folderId).send();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mAdapter != null) {
                                mAdapter.clear();
                                boxFileList.clear();
                            }
                            for (BoxItem item : folderItems) {
                                ClsBoxFile clsBoxFile = new ClsBoxFile();
                                clsBoxFile.boxItem = item;
                                if(item instanceof BoxFile){
                                    clsBoxFile.isChecked = false;
                                }else{
                                    clsBoxFile.isChecked = false;
                                }
                                clsBoxFile.filePath = "";
                                boxFileList.add(clsBoxFile);
                                mAdapter.add(clsBoxFile);
                            }

                            btnNext.setVisibility(View.GONE);
                            if(boxFileList.size()>0){
                                for(int i = 0 ; i < boxFileList.size();i++){
                                    if(boxFileList.get(i).isChecked){
                                        btnNext.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                    });

                } catch (BoxException e) {
                    e.printStackTrace();
                    folderNavCount--;
                    showToast("Unable to open Box folder");
                }
            }

        }.start();
    }

    /**
     * Called by the adapter after each tick; for example two ticked files give a count of 2 and a
     * visible button, and none hides it.
     */
    public void showNextButton(){
        int count = 0;
        for(int i =0 ; i<boxFileList.size();i++){
            if(boxFileList.get(i).isChecked){
                count=count+ 1;
            }
        }
        if(count > 0) {
            btnNext.setVisibility(View.VISIBLE);
        }else{
            btnNext.setVisibility(View.GONE);
        }
    }

    /*
     * Utility function to show toast messages on UI Thread
     */
    private void showToast(final String errorMesg) {

        // It is called from worker-thread catch blocks, so the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BoxInitActivity.this, errorMesg, Toast.LENGTH_LONG).show();
            }
        });

    }

    private void clearAdapter() {

        // The clear is posted to the UI thread, so this can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.clear();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // At the root the activity closes as usual; inside any folder, however deep, Back reloads
        // the root instead of the parent.
        if(folderNavCount == 0){
            super.onBackPressed();
        }else {
           loadRootFolder();
        }
    }

    @Override
    public void getResponse(String filePath, int type) {
        if (boxFileList.size() != 0) {
            int position = 0;
            // Finds the entry flagged isSetDownload; after pruning only checked files remain, and
            // the flagged one is the first of them.
            for (int i = 0; i < boxFileList.size(); i++) {
                if (boxFileList.get(i).boxItem instanceof BoxFile) {
                    if (boxFileList.get(i).isSetDownload) {
                        position = i;
                        boxFileList.get(position).filePath = filePath;
                        String mimetype = Utility.getMimeType(filePath);
                        try {
                            // When no MIME type is known the extension with its dot is used, e.g.
                            // "plan.dwg" gives ".dwg"; a name with no dot makes substring throw,
                            // which is caught and leaves the empty string.
                            if (mimetype.equals("")) {
                                mimetype = boxFileList.get(position).boxItem.getName().substring(boxFileList.get(position).boxItem.getName().lastIndexOf("."));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (filePath != null) {
                            // On success an attachment is appended with a new id, the type, the
                            // path, both size forms and the Box file name.
                            AdapterCollections.clsAttachments.add(new ClsAttachments(Utility.getUniqId(), mimetype, filePath, 1, Utility.getFileSize(filePath), Utility.getRawFileSize(filePath), boxFileList.get(position).boxItem.getName(),true));
                        } else {
                            showToast("Unable to download " + boxFileList.get(position).boxItem.getName());
                        }
                        break;
                    }
                }
            }
            // Removing the finished entry moves the next checked file to the front, so the scan
            // below picks it; with [a, b, c] left, a finishes, [b, c] remains and b starts.
            boxFileList.remove(position);
            if (boxFileList.size() != 0) {
                for (int i = 0; i < boxFileList.size(); i++) {
                    if(boxFileList.get(i).boxItem instanceof BoxFile) {
                        if (boxFileList.get(i).isChecked) {
                            boxFileList.get(i).isSetDownload =true;
                            BoxApiFile boxApiFile = new BoxApiFile(mSession);
                            DownloadBoxFileAsyncTask.downloadAsyncTask(bContext, bContext, boxApiFile, boxFileList.get(i).boxItem);
                            break;
                        }
                    }
                }
            }else{
                // After the last download the progress dialog is dismissed, and result 6 with
                // orderType goes back to the caller.
                if(wait_pd!=null) {
                    wait_pd.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("orderType",orderType);
                setResult(6, intent);
                finish();
            }
        }else{
            // A response that arrives while the list is empty ends the activity the same way.
            if(wait_pd!=null) {
                wait_pd.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("orderType",orderType);
            setResult(6, intent);
            finish();
        }
    }
}
