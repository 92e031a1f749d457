/*
 * Launch screen that makes sure this device has a public key before it moves on to MainActivity.
 * onCreate reads the device's ANDROID_ID and copies any stored device_id/public_key row from the
 * local device_details table into the MyPref shared preferences. It then requests a public key
 * from the server as call type 1. On success, onNewApiCallResult stores the returned key in a new
 * table row and in preferences, then opens MainActivity, copying order or machine details from a
 * deep link or push-notification extras when the flag delivered with the result is false. Failures
 * show an error message and leave the user on this screen.
 */
package com.mivavik.arcprint.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.database.DeviceInfoReaderDbHelper;
import com.mivavik.arcprint.database.room.core.ArcDatabase;
import com.mivavik.arcprint.models.ClsPublicKey;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.network.NetworkApiCall;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;

import org.json.JSONObject;

import java.util.Set;

import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity implements NetworkCallBack {
    /**
     * Reference to this activity, set in onCreate and used as the Context for API calls and
     * warning messages.
     */
    SplashScreenActivity sContext;
    /**
     * Created in onCreate; it must be set before readStoredDBData or storeDataToDB run.
     */
    DeviceInfoReaderDbHelper dbHelper = null;
    /**
     * The device's ANDROID_ID, used both as the database filter and as the device ID stored with
     * the key.
     */
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        sContext = this;
        //Create Database Instance
        ArcDatabase.Companion.getDatabase(sContext);

        ServiceEventUpdate.Companion.newInstance(this)
                .updateProfileIfUserIdMissing();

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        dbHelper = new DeviceInfoReaderDbHelper(getBaseContext());

        // This must be read before readStoredDBData runs on the next lines, because the query
        // filters on it.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiClient.setRetrofit(null);
        // readStoredDBData runs first and refreshes the stored preferences, and its negated result
        // (true when no stored key was found) is handed to NetworkApiCall. The public key request
        // is tagged with call type 1, the only type that onSuccess and onFailed act on.
        NetworkApiCall.Companion.newInstance(this, !readStoredDBData())
                .enqueue(ApiClient.getClient(sContext, android_id).getPublicKey(), 1);
        // Logs the AppLaunch event with an empty bundle.
        Bundle bundle = new Bundle(); // App Entry point
        AnalyticsUtil.logFirebaseEvent(this,
                "AppLaunch",
                bundle);
    }

    /**
     * Looks up the key saved for this ANDROID_ID and mirrors it into the MyPref preferences,
     * returning true only when both the device ID and the public key are present; otherwise both
     * preference entries are set to null and false is returned.
     */
    private boolean readStoredDBData() {
        boolean isDataAvailable = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String strDeviceID = null, strPublicKey = null;

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "device_id",
                "_id",
                "public_key"
        };

        // Filter results by the current device ID
        String selection = "device_id = ?";
        String[] selectionArgs = {android_id};

        // How you want the results sorted in the resulting Cursor
        String sortOrder = "device_id DESC";

        Cursor cursor = db.query(
                "device_details",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );

        // Each matching row overwrites the previous values, so after the loop the last row the
        // cursor returns is the one used; with no rows both values stay null.
        while (cursor.moveToNext()) {
            strDeviceID = cursor.getString(
                    cursor.getColumnIndexOrThrow("device_id"));
            strPublicKey = cursor.getString(
                    cursor.getColumnIndexOrThrow("public_key"));
        }
        cursor.close();
        if (Utility.isDataNotNull(strDeviceID) && Utility.isDataNotNull(strPublicKey)) {
            isDataAvailable = true;
            Utility.sh_Pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            Utility.editor = Utility.sh_Pref.edit();
            Utility.editor.putString("deviceID", strDeviceID);
            Utility.editor.putString("publicKey", strPublicKey);
            Utility.editor.commit();
        } else {
            Utility.sh_Pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            Utility.editor = Utility.sh_Pref.edit();
            Utility.editor.putString("deviceID", null);
            Utility.editor.putString("publicKey", null);
            Utility.editor.commit();
            isDataAvailable = false;
        }

        return isDataAvailable;
    }

    /**
     * Inserts a new device_details row rather than updating one, so repeated runs can leave
     * several rows for the same device.
     */
    private void storeDataToDB(String deviceID, String publicKey, boolean isNavigate) {
        // Gets the data repository in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("device_id", deviceID);
        values.put("public_key", publicKey);

        // Insert the new row, returning the primary key value of the new row
        long newRowId = db.insert("device_details", null, values);
        // insert returns -1 on failure; only a stored row leads on to MainActivity, otherwise an
        // error message is shown and the user stays here.
        if (newRowId != -1) {
            Utility.sh_Pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            Utility.editor = Utility.sh_Pref.edit();
            Utility.editor.putString("deviceID", deviceID);
            Utility.setPublicKey(this, publicKey);
            Utility.editor.commit();

            // finishAffinity closes this activity and the ones below it in the task, so back does
            // not return to the splash screen.
            if (isNavigate) {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finishAffinity();
            } else {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                try {
                    if (getIntent()!=null){
                        // Deep link case: the data query parameter holds JSON such as
                        // {"OrderID":"12","EmailID":"x","OrderType":"9"}. Fields are read in that
                        // order, so if EmailID is absent, OrderID is kept while EmailID and
                        // Order_type stay empty.
                        if(getIntent().getData()!=null && getIntent().getData().getScheme().equals("arcapp")){
                            String dataString = getIntent().getData().getQueryParameter("data");
                            String EmailID="",OrderID="",Order_type="";
                            try {
                                JSONObject payload=new JSONObject(dataString);
                                OrderID = payload.getString("OrderID");
                                EmailID = payload.getString("EmailID");
                                Order_type = payload.getString("OrderType");

                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                            }
                            // Extras are added only when an order ID was parsed. An OrderType of
                            // "9" also sets OrderSource and RequestType to "9"; any other type
                            // sets an empty OrderSource.
                            if(Utility.isDataNotNull(OrderID)){
                                intent.putExtra("isExported", false);
                                intent.putExtra("OrderID", OrderID);
                                intent.putExtra("EmailID", EmailID);
                                intent.putExtra("Order_type", Order_type);
                                if (Order_type.equals("9")) {
                                    intent.putExtra("OrderSource", "9");
                                    intent.putExtra("RequestType","9");
                                } else {
                                    intent.putExtra("OrderSource", "");
                                }
                            }

                        }
                        else if (getIntent().getData()!=null
                                && getIntent().getData().getScheme().equals("http")
                                && !getIntent().getData().getQuery().equals("")) {
                            // Takes the second '='-separated piece of the query, so "id=42" gives
                            // "42". A query without '=' throws here, and the outer catch lets
                            // MainActivity open without MachineID.
                            intent.putExtra("MachineID",getIntent().getData().getQuery().split("=")[1]);
                        } else {
                            if(getIntent().getExtras()!=null){
                                Set<String> keys=getIntent().getExtras().keySet();
                                for(String key : keys){
                                    try{
                                        // Push case: the customPayload extra is matched regardless
                                        // of case and parsed as JSON. A missing field throws after
                                        // any earlier extras were put, and the loop goes on with
                                        // the remaining keys.
                                        if(key.equalsIgnoreCase("customPayload")){
                                            JSONObject payload=new JSONObject(getIntent().getExtras().get(key).toString());
                                            intent.putExtra("OrderID", payload.getString("OrderID"));
                                            intent.putExtra("RequestType", payload.getString("RequestType"));
                                            // The payload names the source "Source", as MyFirebaseMessagingService reads it.
                                            intent.putExtra("OrderSource", payload.getString("Source"));
                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Reached even when parsing failed, so after a successful insert MainActivity
                // opens with whatever extras were added.
                startActivity(intent);
                finishAffinity();
            }
        } else {
            Utility.WarningMsg(sContext, "Server failed to respond, Please close and open the application to try again.", Utility.ERROR_MSG);
        }
    }


    @Override
    public void onFailed(int apiCallType, String message) {
        // Only a failed public key request (type 1) shows the error.
        if (apiCallType == 1) {
            Utility.WarningMsg(sContext, "Server failed to respond, Please close and open the application to try again.", Utility.ERROR_MSG);
        }
    }

    @Override
    public void onAccountDeleted(final String message) {
        CommonUtils.Companion.getInstance().showAlertDialog(sContext, message);
    }

    @Override
    public void onSuccess(int apiCallType, Response<?> response, Object optionalObjects) {
        // Other call types are ignored here.
        if (apiCallType == 1) {
            onNewApiCallResult(response, optionalObjects);
        }
    }

    private void onNewApiCallResult(Response<?> response, Object optionalObjects) {
        try {
            // Requires a non-null body and HTTP 200; the body is cast to ClsPublicKey and its
            // result.EKey is stored against this ANDROID_ID.
            if (response.body() != null && response.code() == 200) {
                // optionalObjects is unboxed as the isNavigate flag. A null or non-Boolean value
                // throws, is caught below, and neither navigation nor a message follows.
                storeDataToDB(android_id, ((ClsPublicKey) response.body()).result.EKey, (boolean) optionalObjects);
            } else {
                Utility.WarningMsg(sContext, "Server failed to respond, Please close and open the application to try again.", Utility.ERROR_MSG);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
