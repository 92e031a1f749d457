/*
 * Fetches tracking data for an email address with a GET carrying the email and a fixed device
 * token as headers, and passes the response text to an AsyncCallback tagged Constants.MpsOrderGet.
 * mpsOrderGetAsyncTask stores the callback, activity and email in static fields, then starts a new
 * task. Without connectivity onPreExecute cancels the task, so the callback is never called.
 */
package com.mivavik.arcprint.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MpsOrderGetAsyncTask extends AsyncTask<String, Void, Boolean> {
    String str_response;
    ProgressDialog progressDialog;
    public static Activity sContext;
    public static AsyncCallback scallback;
    /**
     * Static, so a second call before the first task runs replaces the email it sends.
     */
    static String email;

    public static void mpsOrderGetAsyncTask(Activity activity, AsyncCallback asyncCallback,String emailId) {
        scallback = asyncCallback;
        sContext = activity;
        email=emailId;
        new MpsOrderGetAsyncTask().execute();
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

        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget;
            // The request address is whatever ServerUrl.of returns for the fixed endpoint.
            String urlLink = com.mivavik.arcprint.services.ServerUrl.of("https://service.printshop.example/nodeapi/getTracking");
            httpget = new HttpGet(urlLink);
            httpget.setHeader("Content-Type", "application/json");
            httpget.setHeader("email", email);
            httpget.setHeader("access-token",Constants.MPS_DEVICE_TOKEN);
            HttpResponse httpresponse = httpclient.execute(httpget);
            HttpEntity resEntity = httpresponse.getEntity();
            if (resEntity != null) {
                // The body is kept for any HTTP status, since no status check is made.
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

            // result is always true or false here; either way the dialog is dismissed and the
            // callback gets the body and flag.
            if (result) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    scallback.onDataReceived(str_response, result, Constants.MpsOrderGet);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                scallback.onDataReceived(str_response, result, Constants.MpsOrderGet);
            }
        } catch (Exception ex) {
        }
    }
}
