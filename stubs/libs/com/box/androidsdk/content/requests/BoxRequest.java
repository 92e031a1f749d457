// Stand-in for the Box Android SDK (not served, sign-in service): request content types.
package com.box.androidsdk.content.requests;

public class BoxRequest {
    public enum ContentTypes {
        JSON, URL_ENCODED
    }
}
