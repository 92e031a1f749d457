/*
 * Finds installed launcher apps whose label is one of three fixed names and hands their package
 * names to SelectFilesFragment. fetchApps stores the activity and loader flag in static fields and
 * starts a new task. onPreExecute builds the progress dialog and shows it only when the flag is
 * set, doInBackground queries the package manager and filters, and onPostExecute dismisses the
 * dialog and passes the list on. Because the activity and flag are static, a later fetchApps call
 * replaces them for any task still running.
 */
package com.mivavik.arcprint.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class FetchAppListAsync extends AsyncTask<String, Void, String> {
    private static Activity activity;
    ProgressDialog wait_pd;
    /**
     * Filled on the background thread and read in onPostExecute; cleared at the start of each run.
     */
    private List<String> ApkPackageName = new ArrayList<String>();
    static boolean isShow;

    public static void fetchApps(Activity activity1,boolean isShowLoader) {
        activity = activity1;
        isShow = isShowLoader;
        new FetchAppListAsync().execute();
    }

    @Override
    protected void onPreExecute() {
        wait_pd = new ProgressDialog(activity);
        wait_pd.setMessage("Please wait...");
        wait_pd.setCancelable(false);
        wait_pd.setIndeterminate(true);
        if (isShow) {
            wait_pd.show();
        }
    }


    @Override
    protected String doInBackground(String... params) {

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager mPackageManager = activity.getPackageManager();

        List<ResolveInfo> appList = null;

        appList = mPackageManager.queryIntentActivities(mainIntent, 0);
        ApkPackageName.clear();
        // Resets a shared Utility flag to 0 on each run.
        Utility.isSkysitePresent = 0;
        // Keep only launcher apps labelled Dropbox, Box or Drive
        for (ResolveInfo info : appList) {
            ActivityInfo activityInfo = info.activityInfo;
            // getAppName can be called up to three times per app; a package whose label lookup
            // fails yields an empty label and so never matches.
            if (getAppName(activityInfo.applicationInfo.packageName).toString().equals("Dropbox") ||
                    getAppName(activityInfo.applicationInfo.packageName).toString().equals("Box") ||
                    getAppName(activityInfo.applicationInfo.packageName).toString().equals("Drive")) {
                ApkPackageName.add(activityInfo.applicationInfo.packageName);
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            if (wait_pd != null && wait_pd.isShowing())
                wait_pd.dismiss();
            // Runs on the UI thread; an exception from the dialog or the fragment update is
            // printed, not rethrown.
            SelectFilesFragment.setAppsAdapter(ApkPackageName);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the app's user-visible label, or an empty string when the package is not found.
     */
    public String getAppName(String ApkPackageName) {

        String Name = "";
        PackageManager p = activity.getPackageManager();

        try {
            ApplicationInfo a = p.getApplicationInfo(ApkPackageName, 0);
            if (a != null)
                Name = (String) p.getApplicationLabel(a);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Name;
    }
}
