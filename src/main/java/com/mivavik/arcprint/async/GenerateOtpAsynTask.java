/*
 * Posts a JSON body to a caller-supplied URL with the stored device id and access token as
 * headers, then hands the response text to an AsyncCallback tagged Constants.getOtp. The
 * constructor turns the parameter map into the JSON body and stores the activity and callback; the
 * caller must then call execute with the URL as the first argument. Without connectivity
 * onPreExecute cancels the task, so onPostExecute is skipped and the callback is never called.
 */
package com.mivavik.arcprint.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class GenerateOtpAsynTask extends AsyncTask<String, Void, Boolean> {
    ProgressDialog progressDialog;

    public static Activity sContext;
    /**
     * Null when the constructor got a null map; then no request body is written.
     */
    JSONObject postData;
    String response;
    /**
     * Static, so it is shared by all instances and each constructor call replaces it.
     */
    public static AsyncCallback callAsync;

    public GenerateOtpAsynTask(Activity mContext, Map<String,String> postDataParams,AsyncCallback callback) {
        sContext=mContext;
        if(postDataParams!=null) {
            this.postData = new JSONObject(postDataParams);
        }
        this.callAsync=callback;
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
    protected Boolean doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {

            // Both values come from Utility.sh_Pref; an absent key sends an empty header.
            String mdeviceID = Utility.sh_Pref.getString("deviceID", "");
            String x_access_token = Utility.sh_Pref.getString("x-access-token", "");

            URL url = new URL(urls[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("device_id", mdeviceID);
            conn.setRequestProperty("x-access-token", x_access_token);

            // The writer is closed before getResponseCode, which sends the request and waits for
            // the status.
            if (postData != null) {
                OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(postData.toString());
                writer.flush();
                writer.close();
            }
            int statusCode = conn.getResponseCode();
            // On 401 a warning is shown through MainActivity.mcontext and the dialog is cancelled
            // here; onPostExecute then runs with response still null.
            if (statusCode == 401) {
                Utility.WarningMsg(MainActivity.mcontext, "OTP not generated", Utility.ERROR_MSG);
                progressDialog.cancel();
                return null;
            }
            // Only 200 counts as success; any other status returns false and leaves response null,
            // so the callback gets a null body.
            if (statusCode == 200) {
                BufferedInputStream inputStream = new BufferedInputStream(conn.getInputStream());
                response = convertInputStreamToString(inputStream);
                inputStream.close();
                Log.d("RESPONSE ", response);
                return true;
            } else {
                return false;
            }


        } catch (Exception e) {
            // Any exception, including a malformed URL or missing urls[0], falls through to the
            // null return below.
            Log.d("TAG", String.valueOf(e.getLocalizedMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        try {

            // A null result is treated as a failure and reported through the callback.
            if (Boolean.TRUE.equals(result)) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callAsync.onDataReceived(response,result, Constants.getOtp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The failure path always sends false, whether the result was false or null.
                callAsync.onDataReceived(response,false,Constants.getOtp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads line by line and joins without separators, so line breaks in the body are dropped; an
     * IOException mid-read returns what was read so far.
     */
    private String convertInputStreamToString(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        result = stringBuilder.toString();
        return result;
    }
}
