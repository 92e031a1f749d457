// Stand-in for the Box Android SDK (not served, sign-in service): app credentials and logging switch.
package com.box.androidsdk.content;

public class BoxConfig {
    public static String CLIENT_ID = "";
    public static String CLIENT_SECRET = "";
    public static boolean IS_LOG_ENABLED = false;
}
