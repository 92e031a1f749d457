/*
 * Downloads one Box file into the public Downloads directory on a background thread. It then
 * reports the local path, or null on failure, to a MyCallback on the UI thread. Callers go through
 * the static downloadAsyncTask, which sets the inputs and executes a fresh task.
 */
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

public class DownloadBoxFileAsyncTask extends AsyncTask<String, Void, String> {
    public static Activity sContext;
    /**
     * Inputs are passed through statics and copied into each task when it is created.
     */
    private static MyCallback myCallback;
    private static BoxApiFile boxApiFile;
    private static BoxItem boxItem;
    private final MyCallback taskCallback = myCallback;
    private final BoxApiFile taskBoxApiFile = boxApiFile;
    private final BoxItem taskBoxItem = boxItem;
    private File file;
    JSONObject jObject = null;

    /**
     * The statics must be assigned before the new task is constructed, because its field
     * initialisers read them at that moment; a later call cannot change an earlier task's inputs.
     */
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
            // The local file takes the Box item's name, so two Box files with the same name map to
            // the same path.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), taskBoxItem.getName());
            if (!file.exists()) {
                file.createNewFile();
            }
            BoxDownload download = taskBoxApiFile.getDownloadRequest(file, taskBoxItem.getId())
                    .setProgressListener(new ProgressListener() {
                        @Override
                        public void onProgressChanged(long numBytes, long totalBytes) {
                        }
                    })
                    .setContentType(BoxRequest.ContentTypes.URL_ENCODED)
                    .send();
        } catch (BoxException e) {
            // Any failure, Box or otherwise, sets file to null so that onPostExecute reports a
            // null path.
            e.getAsBoxError();
            e.printStackTrace();
            file = null;
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }

        // The result travels in the file field, not in the return value.
        return null;
    }

    @Override
    protected void onPostExecute(String feed) {
        try {
            // A failed download reports a null path, so the caller still moves on to the next file.
            taskCallback.getResponse(file != null ? file.getAbsolutePath() : null,1);
        } catch (Exception ex) {
            // Exceptions thrown by the callback are printed and go no further.
            ex.printStackTrace();
        }
    }

}
