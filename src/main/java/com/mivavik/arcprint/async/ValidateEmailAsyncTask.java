/*
 * Posts an email, IP address, serial number and client token to a URL given at execute time, and
 * passes the reply to a callback under the verifyOtp constant. All of its state lives on the
 * instance: the constructor stores the values and builds the JSON body once, and each execute
 * needs the URL as its first param. The device ID and access token headers are read from
 * Utility.sh_Pref. Only a 200 response counts as success, and its body is read line by line into
 * one string.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateEmailAsyncTask extends AsyncTask<String, Void, Boolean> {
	private Activity sContext;
	ProgressDialog progressDialog;
	JSONObject postData;
	String response;
	private String email;
	private String ipAddress;
	private String serialNo;
	private String clientToken;
	private AsyncCallback callAsync;
	public ValidateEmailAsyncTask(Activity sContext, String email,
			String ipAddress, String serialNo, String clientToken,AsyncCallback callAsync) {
this.sContext=sContext;
		this.email = email;
		this.ipAddress=ipAddress;
		this.clientToken=clientToken;
		this.serialNo=serialNo;
		this.callAsync=callAsync;
		// The body nests the values under "ARCRequest", the same as ValidateEmailRequest.
		try {
			// If building the object throws, postData stays null and doInBackground sends the POST
			// with no body.
			postData = new JSONObject().put("ARCRequest", new JSONObject().put("Email", email)
					.put("IPAddress", ipAddress).put("SerialNumber", serialNo).put("ClientToken", clientToken));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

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
			// Missing preferences default to empty strings, so both headers are still sent, only
			// empty.
			String m_devid=Utility.sh_Pref.getString("deviceID", "");
			String m_xaccess_token=Utility.sh_Pref.getString("x-access-token", "");
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("device_id", m_devid);
			urlConnection.setRequestProperty("x-access-token", m_xaccess_token);
			if (postData != null) {
				OutputStreamWriter wr = new OutputStreamWriter(
						urlConnection.getOutputStream());
				wr.write(String.valueOf(postData));
				wr.flush();
			}
		} catch (Exception e) {
		}
		// Failures while opening or writing were ignored above; if urlConnection is still null,
		// getResponseCode throws, and the catch closes the dialog and returns false.
		try {
			resCode = urlConnection.getResponseCode();
			// A 401 closes the dialog and returns false before any body is read, so response stays
			// null.
			if (resCode == 401) {

				progressDialog.cancel();
				return false;
			}
			in = new BufferedInputStream(urlConnection.getInputStream());
			if (resCode == 200) {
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

	public void onPostExecute(Boolean result) {
		try {
			if (result) {
				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					callAsync.onDataReceived(response, result,Constants.verifyOtp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				callAsync.onDataReceived(response, result,Constants.verifyOtp);

			}
		} catch (Exception e) {

		}
	}

	// create string from inputstream
	private String convertInputStreamToString(InputStream in) {

		// create BufferReader object
		BufferedReader rd = new BufferedReader(new InputStreamReader(in));

		// Line breaks are dropped while joining, so "a\nb" becomes "ab"; the platform default
		// charset decodes the bytes, and an IOException partway through returns the text read so
		// far.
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
