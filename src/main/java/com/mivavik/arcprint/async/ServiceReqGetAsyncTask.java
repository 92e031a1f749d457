/*
 * Loads one service call by its ID with an HTTP GET and passes the response text, a success flag
 * and the ServiceDetailsGet constant to a callback. The static starter sets the ID, activity and
 * callback in static fields just before a new task runs, so tasks started close together share
 * them. The progress dialog and the response text belong to each task instance.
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

public class ServiceReqGetAsyncTask extends AsyncTask<String, Void, Boolean> {
	public static Activity sContext;
	public static AsyncCallback scallback;
	static String serviceId;
	String str_response;
	ProgressDialog progressDialog;

	public static void serviceReqGetAsyncTask(Activity context,
			AsyncCallback callback, String serviceCall_ID) {
		scallback = callback;
		sContext = context;
		serviceId = serviceCall_ID;
		new ServiceReqGetAsyncTask().execute();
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
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(com.mivavik.arcprint.services.ServerUrl.of("https://service.example/nodeapi/ServiceCall"));
			httpget.setHeader("Content-Type", "application/json");
			httpget.setHeader("servicecall_id", serviceId);
			httpget.setHeader("access-token", Constants.MPS_DEVICE_TOKEN);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				str_response = EntityUtils.toString(entity);
			}
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status outside 200 to 299 returns false at once even when a body was read;
			// str_response keeps that body, so the callback still receives the server's text, e.g.
			// a 404 error page together with false.
			if (statusCode < 200 || statusCode >= 300) {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If execute throws, str_response keeps the null it starts with on this fresh
			// instance, and the result is false.
			if (Utility.isDataNotNull(str_response)) {
				return true;
				}
		} catch (Exception e) {

			return false;
		}
		return false;
	}

	public void onPostExecute(Boolean result) {
		try {
			if (result) {
				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Success and failure both call the same callback with the same constant; only
					// the boolean and the text differ.
					scallback.onDataReceived(str_response, result, Constants.ServiceDetailsGet);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				scallback.onDataReceived(str_response, result, Constants.ServiceDetailsGet);
			}
		} catch (Exception e) {

		}
	}
}
