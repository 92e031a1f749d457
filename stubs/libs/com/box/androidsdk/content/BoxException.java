// Stand-in for the Box Android SDK (not served, sign-in service): a failed Box request.
package com.box.androidsdk.content;

public class BoxException extends Exception {
    public BoxException(String message) {
        super(message);
    }

    public String getAsBoxError() {
        return getMessage();
    }
}
