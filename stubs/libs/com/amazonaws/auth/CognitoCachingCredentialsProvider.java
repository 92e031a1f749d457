// Stand-in for the AWS Android SDK (not served): Cognito credentials; the local store needs none, only the app's files dir.
package com.amazonaws.auth;

import android.content.Context;

import java.io.File;

public class CognitoCachingCredentialsProvider {
    private final File filesDir;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId) {
        this.filesDir = context.getFilesDir();
    }

    /** Where the stand-in S3 client keeps its buckets. */
    public File getFilesDir() {
        return filesDir;
    }
}
