/*
 * Posts a new service call for a machine as a JSON body and hands the server's reply to a callback
 * under the SubmitService constant. The caller passes a string array with fixed positions: 0 is
 * the machine ID, sent as a header, and 1 to 7 fill Company, Category, Description, FirstName,
 * LastName, Email and Phone. The activity and callback sit in static fields written by the static
 * starter. The JSON body, response text and dialog belong to the task instance.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSubmitAsyncTask extends AsyncTask<String, Void, Boolean> {
	JSONObject sJsonlogin;
	public static Activity sContext;
	public static AsyncCallback scallback;
	String str_response;
	ProgressDialog progressDialog;

	public static void serviceSubmitAsyncTask(Activity context,
			AsyncCallback callback, String[] serviceSubmitDatas) {
		scallback = callback;
		sContext = context;
		// The array is handed to execute, so it reaches doInBackground as params.
		new ServiceSubmitAsyncTask().execute(serviceSubmitDatas);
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
			sJsonlogin = new JSONObject();
			try {
				sJsonlogin.put("Company", params[1]);
				sJsonlogin.put("Category", params[2]);
				// Apostrophes become the HTML entity, e.g. "can't print" is sent as "can&#39;t
				// print". A null Description, or fewer than eight params, throws past the inner
				// catch, so nothing is sent and the result is false.
				sJsonlogin.put("Description", params[3].replaceAll("\'", "&#39;"));
				sJsonlogin.put("FirstName", params[4]);
				sJsonlogin.put("LastName", params[5]);
				sJsonlogin.put("Email", params[6]);
				sJsonlogin.put("Phone", params[7]);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(com.mivavik.arcprint.services.ServerUrl.of("https://service.example/nodeapi/ServiceCall"));
			httppost.setHeader("Content-Type", "application/json");
			// The machine ID goes in the machine_id header, not in the JSON body.
			httppost.setHeader("machine_id", params[0]);
			httppost.setHeader("access-token", Constants.MPS_DEVICE_TOKEN);
			StringEntity postString = null;
			// The body is encoded as UTF-8, and the Content-Type header names no charset.
			postString = new StringEntity(sJsonlogin.toString(), "UTF-8");
			httppost.setEntity(postString);
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				str_response = EntityUtils.toString(entity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The status code is never read, so a rejected submission that returns any text still
			// reports true; only the text tells acceptance from rejection.
			if (Utility.isDataNotNull(str_response)) {
				return true;
				}
		} catch (Exception e) {

			return false;
		}
		return false;
	}

	/**
	 * The dialog is dismissed on both paths before reporting; an exception thrown by the callback
	 * in the failure branch is swallowed by the outer catch without logging.
	 */
	public void onPostExecute(Boolean result) {
		try {
			if (result) {
				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					scallback.onDataReceived(str_response, result, Constants.SubmitService);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				scallback.onDataReceived(str_response, result, Constants.SubmitService);
			}
		} catch (Exception e) {

		}
	}
}
