package com.mivavik.arcprint.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.mivavik.arcprint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a Context so its PackageManager can be queried for installed apps.
 */
public class ApkInfoExtractor {
    Context context1;
    public ApkInfoExtractor (Context _context){
        this.context1 = _context;
    }

    // Returns "SKYSITE" followed by the package names of installed Dropbox, Box and Drive launcher apps,
    // and records whether the SKYSITE app is installed.
    public List<String> GetAllInstalledApkInfo()
    {

        List<String> apkList = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities declaring a launcher entry are returned, one ResolveInfo per activity.
        // An app with two launcher activities can therefore add its package twice.
        List<ResolveInfo> ril = context1.getPackageManager().queryIntentActivities(intent, 0);

        // A fixed label rather than a package name, always first, so the returned list is never
        // empty.
        apkList.add("SKYSITE");
        // Reset before scanning so an earlier 1 does not survive after the app is removed.
        Utility.isSkysitePresent = 0;

        for (ResolveInfo ri : ril)
        {
            // Matching is by exact, case-sensitive display label, so a differently labelled app is
            // skipped. Unknown packages give "" and never match.
            if(getAppName(ri.activityInfo.applicationInfo.packageName).equals("Dropbox") || getAppName(ri.activityInfo.applicationInfo.packageName).equals("Box") || getAppName(ri.activityInfo.applicationInfo.packageName).equals("Drive")) {
                apkList.add(ri.activityInfo.applicationInfo.packageName);
            }

            if(ri.activityInfo.applicationInfo.packageName.equals("com.mivavik.skysite.activity")) {
                Utility.isSkysitePresent = 1;
            }
        }

        return apkList;

    }

    //Check whether a package is system app or user installed app.
    public boolean isSystemPackage(ResolveInfo resolveInfo)
    {
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    //Get the application icon of a package, falling back to the app's launcher icon.
    public Drawable getAppIconByPackageName(String ApkTempPackageName)
    {
        Drawable drawableApkIcon = null;

        try {
            drawableApkIcon = context1.getPackageManager().getApplicationIcon(ApkTempPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            drawableApkIcon = ContextCompat.getDrawable(context1, R.mipmap.ic_launcher);
        }

        return drawableApkIcon;
    }

    //Get the label of an application shown to the user, or an empty string if the package is not found.
    public String getAppName(String ApkPackageName)
    {
        String appname = "";
        PackageManager pm = context1.getPackageManager();
        try {

            ApplicationInfo applicationInfo = pm.getApplicationInfo(ApkPackageName, 0);
            if (applicationInfo != null) {
                appname = (String)pm.getApplicationLabel(applicationInfo);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appname;
    }
}
