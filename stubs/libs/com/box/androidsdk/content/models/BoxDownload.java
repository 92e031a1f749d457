// Stand-in for the Box Android SDK (not served, sign-in service): the result of a download.
package com.box.androidsdk.content.models;

public class BoxDownload {
}
