package com.mivavik.arcprint;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.services.InternetConnectionListener;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The constructor installs the crash handler before onCreate runs, so it covers failures from any
 * point after the object is built.
 */
public class MyApplication extends Application {

    public InternetConnectionListener mInternetConnectionListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // The token arrives asynchronously, after onCreate has returned, so it is not stored yet
        // while startup continues.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the previously stored device token is left unchanged.
                        if (!task.isSuccessful()) {
                            Log.w("Firebase", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        Utility.setDeviceToken(getApplicationContext(),token);
                    }
                });
    }

    /**
     * Holds at most one listener; a new one replaces the old one.
     */
    public void setInternetConnectionListener(InternetConnectionListener mListener) {
        mInternetConnectionListener = mListener;
    }

    /**
     * After this the field is null, so readers must check it before calling it.
     */
    public void removeInternetConnectionListener() {
        mInternetConnectionListener = null;
    }

    public boolean isInternetAvailable(){
        // There is no active network when getActiveNetworkInfo returns null, for example in
        // airplane mode. This call needs the network state permission.
        NetworkInfo activeNetwork = ((ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if(activeNetwork!=null && activeNetwork.isConnected()) {
            return true;
        }else {
            return false;
        }
    }

    private Thread.UncaughtExceptionHandler defaultUEH;
    // Where we do the Exception Catching
    private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler =
            new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {

                    String errorString = "Class Name ->"
                            + ex.getStackTrace()[0].getClassName()
                            + ", Mothod Name ->"
                            + ex.getStackTrace()[0].getMethodName()
                            + ", Line Number ->"
                            + ex.getStackTrace()[0].getLineNumber()
                            + ", ";
                    // Logging it
                    Log.i("Uncaught Exception -> ", ex.toString());
                    // Schedule a relaunch of MainActivity, then exit the app

                    Intent intent = new Intent(getApplicationContext(),
                            MainActivity.class);
                    // FLAG_ONE_SHOT lets this PendingIntent fire only once. Request code 192837
                    // keeps it apart from other activity PendingIntents.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            getApplicationContext(), 192837, intent,
                            PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // ELAPSED_REALTIME takes an absolute time since boot, so the 15 second delay
                    // is added to the current elapsed time.
                    mgr.set(AlarmManager.ELAPSED_REALTIME,
                            SystemClock.elapsedRealtime() + 15000L, pendingIntent);
                    // Ends the process with status 2. The relaunch comes only from the alarm set
                    // above.
                    System.exit(2);
                    defaultUEH.uncaughtException(thread,ex);
                }
            };

    /**
     * The default handler is saved before it is replaced, so it can still be reached from the new
     * handler.
     */
    public MyApplication(){
        // Install the handler that catches uncaught exceptions
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);
    }
}
