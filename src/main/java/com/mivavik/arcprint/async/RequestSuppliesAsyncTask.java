/*
 * Fetches a list of items for one machine with an HTTP GET and hands the raw response text to a
 * callback on the UI thread. The static starter stores the activity, callback, list type and
 * machine ID in static fields and then runs a new task. onPreExecute, doInBackground and
 * onPostExecute all read those fields, so a second start before the first finishes replaces values
 * the first still uses. A progress dialog is shown before the request and dismissed before the
 * callback fires.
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

public class RequestSuppliesAsyncTask extends AsyncTask<String, Void, Boolean> {
	public static Activity sContext;
	public static AsyncCallback scallback;
	public static String mId, list_type;
	String str_response;
	ProgressDialog progressDialog;

	public static void requestSuppliesAsyncTask(Activity context,
			AsyncCallback callback, String listType, String machineId) {
		scallback = callback;
		sContext = context;
		list_type = listType;
		mId = machineId;
		new RequestSuppliesAsyncTask().execute();
	}

	@Override
	protected void onPreExecute() {
		// With no connection the task is cancelled here, so AsyncTask skips doInBackground and
		// onPostExecute and the callback is never called.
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
			HttpGet httpget = new HttpGet(com.mivavik.arcprint.services.ServerUrl.of("https://service.example/nodeapi/getListItems"));
			httpget.setHeader("Content-Type", "application/json");
			// The machine ID and list type travel as request headers, not as query parameters.
			httpget.setHeader("machine_id", mId);
			httpget.setHeader("list_type", list_type);
			httpget.setHeader("access-token", Constants.MPS_DEVICE_TOKEN);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				str_response = EntityUtils.toString(entity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// No status code is checked, so any reply whose text passes Utility.isDataNotNull
			// gives true; a request that threw before reading leaves str_response null and gives
			// false.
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
					// A list type of "SupplyOrder_Items" is reported under GetRequestSupplies and
					// any other value under GetServiceRequest; a null list type throws here, the
					// catch blocks swallow it, and no callback is made.
					if(list_type.equals("SupplyOrder_Items"))
					{
					scallback.onDataReceived(str_response, result, Constants.GetRequestSupplies);
					}
					else
					{
						scallback.onDataReceived(str_response, result, Constants.GetServiceRequest);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if(list_type.equals("SupplyOrder_Items"))
				{
					scallback.onDataReceived(str_response, result, Constants.GetRequestSupplies);
				}
				else
				{
					scallback.onDataReceived(str_response, result, Constants.GetServiceRequest);
				}
			}
		} catch (Exception e) {

		}
	}
}
