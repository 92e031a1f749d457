/*
 * Downloads a URL to a file while a progress dialog is shown, as an AsyncTask. The static
 * downloadAsyncTask stores the activity in sContext and executes a new task. onPreExecute shows
 * the dialog on the UI thread, doInBackground streams the bytes on a worker thread and records any
 * failure in exception, and onPostExecute dismisses the dialog and shows a toast if a failure was
 * recorded. Because sContext is static, the toast appears in whichever activity started the most
 * recent download.
 */
package com.mivavik.arcprint.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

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
 * Downloads urlName into the public Downloads folder as filename while a non-cancellable dialog
 * blocks the screen. The url and name are passed to execute,
 * so each task keeps its own.
 */
public class DownloadAsyncTask extends AsyncTask<String, Void, String> {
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
        new DownloadAsyncTask().execute(_url, _filename);
    }

    @Override
    protected void onPreExecute() {
        // Show Progress Dialog
        wait_pd = new ProgressDialog(sContext);
        wait_pd.setMessage("Please wait...");
        wait_pd.setCancelable(false);
        wait_pd.setIndeterminate(true);
        wait_pd.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {

            // urls[0] is the source URL and urls[1] the file name inside Downloads.
            URL url = new URL(urls[0]);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestProperty("Accept-Charset", "UTF-8");
            c.setDoInput(true);
            c.setDoOutput(false);
            c.setRequestMethod("GET");
            c.connect();

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), urls[1]);
            // FileOutputStream truncates, so an existing file with the same name is overwritten.
            FileOutputStream fos = new FileOutputStream(file);

            try {
                c.getContentLength();
                byte[] buffer = new byte[1024];
                int bufferLength;
                // getResponseCode makes the connection read the status line before the
                // error-stream check; its value is not used.
                c.getResponseCode();

                // getErrorStream is non-null only when the server returned an error status with a
                // body; nothing is copied then and the file stays empty.
                if (c.getErrorStream() == null) {
                    InputStream is = new BufferedInputStream(c.getInputStream());
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((bufferLength = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, bufferLength);
                    }

                }
            } finally {
                fos.close();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Stored for onPostExecute, which runs on the UI thread after this method returns.
            exception = e;
        } catch (IOException e) {
            e.printStackTrace();
            exception = e;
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
        // The failure toast needs both a recorded exception and a still-set activity.
        if (exception != null && sContext != null) {
            Toast.makeText(sContext, "Download failed", Toast.LENGTH_LONG).show();
        }
    }
}
