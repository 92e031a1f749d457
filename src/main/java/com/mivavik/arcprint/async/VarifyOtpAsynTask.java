/*
 * Sends a PUT with a JSON body built from a map to a URL given at execute time, marks the user as
 * verified on a 200 response and reports the outcome to a callback under verifyOtp. The
 * constructor writes the activity and callback into static fields, so building a second task
 * replaces them for any task still running. The body and the response belong to each instance. The
 * device ID and access token headers come from Utility.sh_Pref.
 */
package com.mivavik.arcprint.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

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

public class VarifyOtpAsynTask extends AsyncTask<String, Void, Boolean> {
	public static Activity sContext;
	public static AsyncCallback callAsync;
	ProgressDialog progressDialog;
	JSONObject postData;
	String response;

	public VarifyOtpAsynTask(Activity context, Map<String, Integer> obj,
			AsyncCallback callback) {
		sContext = context;
		if(obj!=null){
		// Each map key becomes a JSON field with its Integer as the value; a null map leaves
		// postData null, and the PUT is sent with no body.
		postData = new JSONObject(obj);
		}
		callAsync = callback;

	}

	@Override
	protected void onPreExecute() {
		boolean netConnection = Utility.isConnectivity(sContext);
		if (netConnection) {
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
		String urlString = params[0]; // URL to call
		InputStream in = null;
		int resCode = -1;
		HttpURLConnection urlConnection = null;
		try {
			String m_devid=Utility.sh_Pref.getString("deviceID", "");
			String m_xaccess_token=Utility.sh_Pref.getString("x-access-token", "");
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestMethod("PUT");
			urlConnection.setRequestProperty("device_id", m_devid);
			urlConnection.setRequestProperty("x-access-token", m_xaccess_token);
			if (postData != null) {
			OutputStreamWriter wr;
			
			wr = new OutputStreamWriter(urlConnection.getOutputStream());
			wr.write(String.valueOf(postData));
			wr.flush();
			}

		} catch (Exception e) {
		}
		try {
			resCode = urlConnection.getResponseCode();
			// A 401 closes the dialog and returns false without reading the body, so response
			// stays null.
			if (resCode == 401) {

				progressDialog.cancel();
				return false;
			}
			in = new BufferedInputStream(urlConnection.getInputStream());

			if (resCode == 200) {
				// Only an exact 200 sets the verified flag, and it is written before the body is
				// read, so it stays set even if reading stops partway.
				Utility.setAbacusUserVerified(sContext, true);
				// convert input stream to string
				response = convertInputStreamToString(in);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			progressDialog.cancel();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

	}

	/**
	 * The dialog is dismissed once, before the branch, and the callback receives a literal true or
	 * false that matches result.
	 */
	protected void onPostExecute(Boolean result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			if (result) {
				callAsync.onDataReceived(response, true, Constants.verifyOtp);
			} else {
				callAsync.onDataReceived(response, false, Constants.verifyOtp);
			}
		} catch (Exception e) {

		}
	}

	// create string from inputstream
	private String convertInputStreamToString(InputStream in) {

		// create BufferReader object
		BufferedReader rd = new BufferedReader(new InputStreamReader(in));

		// Line breaks are dropped while joining, e.g. "{\n}" becomes "{}", and the bytes are
		// decoded with the platform default charset.
		String line;
		StringBuilder sb = new StringBuilder();
		try {
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
