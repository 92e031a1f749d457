/*
 * Downloads a file to the public Downloads folder on a worker thread, authorising the GET with a
 * token for the account in Utility.credential. The static entry point stores the activity in
 * sContext, which getToken and the failure toast both use, then executes a task with the URL and
 * file name. doInBackground records any failure in exception; its finally block closes both
 * streams, disconnects, and deletes the output file if a failure occurred after the file was
 * opened. onPostExecute then shows "Download failed" for a recorded failure.
 */
package com.mivavik.arcprint.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.mivavik.arcprint.shared.Utility;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Downloads urlName into the public Downloads folder as filename, with an OAuth token limited to
 * the drive.file scope. The url and name are passed to execute,
 * so each task keeps its own.
 */
public class DriveFileDownloadAsyncTask extends AsyncTask<String, Void, String> {
    public static Activity sContext;
    ProgressDialog wait_pd;

    private Exception exception;
    JSONObject jObject = null;
    private static String filename = "";
    private static String urlName = "";

    public static void downloadAsyncTask(Activity activity, String _url, String _filename) {
        sContext = activity;
        urlName = _url;
        filename = _filename;
        new DriveFileDownloadAsyncTask().execute(_url, _filename);
    }

    @Override
    protected String doInBackground(String... urls) {
        // Declared before the try so the finally block can release whatever was opened before a
        // failure.
        HttpURLConnection c = null;
        File file = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(urls[0]);
            c = (HttpURLConnection) url.openConnection();
            // A malformed URL or a failed openConnection skips to the catches with every resource
            // still null.
            c.setRequestMethod("GET");

            try {
                // getToken blocks on the network, so it has to stay in doInBackground; if it
                // throws GoogleAuthException, the error is recorded and nothing is downloaded.
                c.setRequestProperty("Authorization", "OAuth " + GoogleAuthUtil.getToken(sContext,
                        Utility.credential.getSelectedAccountName(),
                        "https://www.googleapis.com/auth/drive.file"));
            } catch (GoogleAuthException e) {
                e.printStackTrace();
                exception = e;
                // Returning early still runs the finally block; fos is null there, so no file is
                // deleted, and the connection is disconnected.
                return null;
            }
            c.setDoInput(true);
            c.connect();

            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), urls[1]);
            // Opened before any bytes arrive, so an IOException from here on leaves a partial file
            // that the finally block removes.
            fos = new FileOutputStream(file);

            c.getContentLength();
            byte[] buffer = new byte[1024];
            int bufferLength;
            c.getResponseCode();

            // An error response with a body leaves the file empty and records no exception.
            if (c.getErrorStream() == null) {
                is = new BufferedInputStream(c.getInputStream());
                while ((bufferLength = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, bufferLength);
                }

            }

            // Closed here and again in finally; closing an already closed FileOutputStream has no
            // effect.
            fos.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            exception = e;
        } catch (IOException e) {
            e.printStackTrace();
            exception = e;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // fos being non-null shows the file was created, since file is assigned just before
            // fos.
            if (exception != null && fos != null)
                file.delete();
            if (c != null)
                c.disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String feed) {
        try {
            if (wait_pd != null)
                wait_pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast is shown only when a failure was recorded and an activity is still stored.
        if (exception != null && sContext != null) {
            Toast.makeText(sContext, "Download failed", Toast.LENGTH_LONG).show();
        }
    }
}
