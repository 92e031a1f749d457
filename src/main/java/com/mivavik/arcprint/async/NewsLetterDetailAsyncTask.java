/*
 * Fetches newsletter details by appending a newsletter id to a fixed endpoint and sending a GET
 * with the stored device id and access token as headers, then passes the response text to an
 * AsyncCallback tagged Constants.NewsLetterGet. The static method NewsLetterDetailAsyncTask stores
 * the callback, activity and id in static fields and starts a new task. Without connectivity
 * onPreExecute cancels the task, so the callback is never called.
 */
package com.mivavik.arcprint.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NewsLetterDetailAsyncTask extends AsyncTask<String, Void, Boolean> {
    String str_response;
    ProgressDialog progressDialog;
    public static Activity sContext;
    public static AsyncCallback scallback;
    /**
     * Static, so a newer call replaces the id for a task that has not yet run its request.
     */
    static String newsLtrId;

    public static void NewsLetterDetailAsyncTask(Activity activity, AsyncCallback asyncCallback,String newsLetterId) {
        scallback = asyncCallback;
        sContext = activity;
        newsLtrId=newsLetterId;
        new NewsLetterDetailAsyncTask().execute();
    }

    @Override
    protected void onPreExecute() {
        if (Utility.isConnectivity(sContext)) {
            progressDialog = new ProgressDialog(sContext);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        } else {
            cancel(true);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Empty strings are sent as headers when these keys are absent from Utility.sh_Pref.
        String mDeviceID = Utility.sh_Pref.getString("deviceID", "");
        String x_access_token = Utility.sh_Pref.getString("x-access-token", "");
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget;
            // The id is appended with no separator, so it must carry any path or query syntax the
            // endpoint needs, e.g. "?id=5" gives a path ending in get?id=5.
            String urlLink = "https://apisvr2.printshop-api.example/iship/api/newsletter/details/get" +newsLtrId;
            URL url = new URL(urlLink);
            httpget = new HttpGet(urlLink);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(150000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            httpget.setHeader("Content-Type", "text/html");
            httpget.setHeader("device_id", mDeviceID);
            httpget.setHeader("x-access-token", x_access_token);
            HttpResponse httpresponse = httpclient.execute(httpget);
            HttpEntity resEntity = httpresponse.getEntity();
            if (resEntity != null) {
                // The body is kept for any HTTP status; no status check is made.
                str_response = EntityUtils.toString(resEntity);
            }
        } catch (Exception cpe) {
            cpe.printStackTrace();
        }
        try {
            // A request failure leaves str_response null, which yields false.
            if (Utility.isDataNotNull(str_response)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void onPostExecute(final Boolean result) {
        try {

            // result is always true or false; both branches dismiss the dialog and pass the body
            // and flag to the callback.
            if (result) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    scallback.onDataReceived(str_response, result, Constants.NewsLetterGet);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                scallback.onDataReceived(str_response, result, Constants.NewsLetterGet);
            }
        } catch (Exception ex) {
        }
    }
}
