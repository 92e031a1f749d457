package com.mivavik.arcprint.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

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
 * the drive.file scope. The url and name are static and are set by downloadAsyncTask just before
 * execute.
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
        new DriveFileDownloadAsyncTask().execute();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            URL url = new URL(urlName);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");

            try {
                // getToken blocks on the network, so it has to stay in doInBackground; if it
                // throws GoogleAuthException, the request goes out without Authorization.
                c.setRequestProperty("Authorization", "OAuth " + GoogleAuthUtil.getToken(sContext,
                        Utility.credential.getSelectedAccountName(),
                        "https://www.googleapis.com/auth/drive.file"));
            } catch (GoogleAuthException e) {
                e.printStackTrace();
            }
            c.setDoInput(true);
            c.connect();

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), filename);
            // An existing file with the same name is overwritten.
            FileOutputStream fos = new FileOutputStream(file);

            c.getContentLength();
            byte[] buffer = new byte[1024];
            int bufferLength;
            // Reading the status first lets getErrorStream reflect it; on an error status the file
            // stays empty.
            c.getResponseCode();

            if (c.getErrorStream() == null) {
                InputStream is = new BufferedInputStream(c.getInputStream());
                while ((bufferLength = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, bufferLength);
                }

            }

            fos.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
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
    }
}
