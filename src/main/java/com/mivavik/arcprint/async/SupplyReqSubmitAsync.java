/*
 * Submits a supply order as JSON, made of contact fields from a string array plus a JSON array of
 * items, posted for one machine; the reply goes to a callback under SubmitRequest. The static
 * starter saves the activity, callback and item array in static fields and runs a new task with
 * the strings as params. The items are read from that static field only inside doInBackground. A
 * second start that replaces the field before then changes what the first task sends.
 */
package com.mivavik.arcprint.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplyReqSubmitAsync extends AsyncTask<String, Void, Boolean> {
	JSONObject sJsonlogin;
	public static Activity sContext;
	public static AsyncCallback scallback;
	static JSONArray jsonArray;
	String str_response;
	ProgressDialog progressDialog;

	public static void supplyReqSubmitAsync(Activity context,
			AsyncCallback callback, String[] serviceSubmitDatas, JSONArray array) {
		scallback = callback;
		sContext = context;
		jsonArray = array;
		new SupplyReqSubmitAsync().execute(serviceSubmitDatas);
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

	private String encodeString(String tempString) {
		String encode_string = null;
		for (int i = 0; i < tempString.length(); i++) {
			try {
				encode_string = URLEncoder.encode(tempString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		return encode_string;

	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {			
			sJsonlogin = new JSONObject();
			try {
				sJsonlogin.put("Company", params[1]);
				// Apostrophes in Comments become &#39;. A null Comments throws past the inner
				// catch, and the task returns false without sending.
				sJsonlogin.put("Comments", params[2].replaceAll("\'", "&#39;"));
				sJsonlogin.put("Email", params[3]);
				sJsonlogin.put("FirstName", params[4]);
				sJsonlogin.put("LastName", params[5]);
				sJsonlogin.put("Phone", params[6]);
				// Items holds the JSON array itself; if the array is null, org.json's put removes
				// the key, so the body carries no Items field.
				sJsonlogin.put("Items", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(com.mivavik.arcprint.services.ServerUrl.of("https://service.example/nodeapi/SupplyOrder"));
			httppost.setHeader("Content-Type", "application/json");
			httppost.setHeader("machine_id", params[0]);
			httppost.setHeader("access-token", Constants.MPS_DEVICE_TOKEN);
			StringEntity postString = null;
			// The body is encoded as UTF-8.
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
			// Nothing checks the status, so any reply text that passes Utility.isDataNotNull
			// counts as success, and an error body also gives true.
			if (Utility.isDataNotNull(str_response)) {
				return true;
				}
		} catch (Exception e) {

			return false;
		}
		return false;
	}

	/**
	 * The dialog is dismissed whichever way the request went, and both paths report SubmitRequest;
	 * the boolean and str_response tell the outcome.
	 */
	public void onPostExecute(Boolean result) {
		try {
			if (result) {
				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					scallback.onDataReceived(str_response, result, Constants.SubmitRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				scallback.onDataReceived(str_response, result, Constants.SubmitRequest);
			}
		} catch (Exception e) {

		}
	}
}
