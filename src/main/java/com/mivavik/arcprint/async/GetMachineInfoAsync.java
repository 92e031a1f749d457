/*
 * Fetches machine information for a machine id with a GET carrying the id and a fixed device token
 * as headers, stores any AbacusWebServiceURL from the reply through Utility, and reports the
 * response text to an AsyncCallback tagged Constants.GetMachineInfo. getMachineInfoAsync sets the
 * static callback, activity and id, then starts a new task. Without connectivity onPreExecute
 * cancels the task, so neither the dialog is shown nor the callback called.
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
import org.json.JSONException;
import org.json.JSONObject;

public class GetMachineInfoAsync extends AsyncTask<String, Void, Boolean> {
    String str_response;
    ProgressDialog progressDialog;
    public static Activity sContext;
    public static AsyncCallback scallback;
    /**
     * Static like the callback and activity, so a second call before the first task runs replaces
     * the id it sends.
     */
    static String machineId;

    public static void getMachineInfoAsync(Activity activity, AsyncCallback asyncCallback, String machine_id) {
        scallback = asyncCallback;
        sContext = activity;
        machineId = machine_id;
        new GetMachineInfoAsync().execute();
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
            String urlLink = com.mivavik.arcprint.services.ServerUrl.of("https://service.printshop.example/nodeapi/GetMachineInfo");
            httpget = new HttpGet(urlLink);
            httpget.setHeader("Content-Type", "application/json");
            httpget.setHeader("machine_id", machineId);
            httpget.setHeader("access-token", Constants.MPS_DEVICE_TOKEN);
            HttpResponse httpresponse = httpclient.execute(httpget);
            HttpEntity resEntity = httpresponse.getEntity();
            // The base URL is extracted whenever a body exists; the HTTP status code is not
            // checked, so an error body is parsed too.
            if (resEntity != null) {
                str_response = EntityUtils.toString(resEntity);
                setAbacusURL();
            }
        } catch (Exception cpe) {
            cpe.printStackTrace();
        }
        try {
            // Success only means Utility.isDataNotNull accepted the body text; a network failure
            // leaves str_response null and yields false.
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

            // result is never null here, since doInBackground returns only true or false.
            if (result) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    scallback.onDataReceived(str_response, result, Constants.GetMachineInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                scallback.onDataReceived(str_response, result, Constants.GetMachineInfo);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Parses the body as JSON; a body that is not JSON is printed and ignored. optString returns
     * an empty string for an absent key, so the stored base URL changes only when the field holds
     * a non-empty value.
     */
    private void setAbacusURL() {
        String abacusBaseUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(str_response);
            abacusBaseUrl = jsonObject.optString("AbacusWebServiceURL");
            if (abacusBaseUrl != null && !abacusBaseUrl.isEmpty()) {
                Utility.setAbacusBaseUrl(sContext,abacusBaseUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
