package com.mivavik.arcprint.box;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.box.androidsdk.content.BoxApiFile;
import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.listeners.ProgressListener;
import com.box.androidsdk.content.models.BoxDownload;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.requests.BoxRequest;

import java.io.File;

import org.json.JSONObject;

/**
 * Downloads one Box file into the public Downloads folder and reports its local path through
 * MyCallback.
 */
public class DownloadBoxFileAsyncTask extends AsyncTask<String, Void, String> {
    public static Activity sContext;
    /**
     * Inputs are held in statics, so starting a second task before the first finishes would
     * overwrite them.
     */
    private static MyCallback myCallback;
    private static BoxApiFile boxApiFile;
    private static BoxItem boxItem;
    private File file;
    JSONObject jObject = null;

    public static void downloadAsyncTask(Activity context, MyCallback _myCallback, BoxApiFile _boxApiFile, BoxItem _boxItem){
        sContext = context;
        myCallback = _myCallback;
        boxApiFile = _boxApiFile;
        boxItem = _boxItem;
        new DownloadBoxFileAsyncTask().execute();
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... strNeedLocation) {

        try {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), boxItem.getName());
            // An existing file with the same name is reused as the download target.
            if (!file.exists()) {
                file.createNewFile();
            }
            BoxDownload download = boxApiFile.getDownloadRequest(file, boxItem.getId())
                    .setProgressListener(new ProgressListener() {
                        @Override
                        public void onProgressChanged(long numBytes, long totalBytes) {
                        }
                    })
                    .setContentType(BoxRequest.ContentTypes.URL_ENCODED)
                    .send();
        } catch (BoxException e) {
            e.getAsBoxError();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String feed) {
        try {
            // Runs even when the download failed, since errors are only printed. A null file
            // throws here and is caught.
            myCallback.getResponse(file.getAbsolutePath(),1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
