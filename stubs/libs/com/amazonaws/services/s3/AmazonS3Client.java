// Stand-in for the AWS Android SDK (not served): an S3 client over a local folder, files/s3/<bucket>/<key>.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.File;
import java.util.List;

/**
 * Objects are local files at s3/<bucket>/<key>; listObjects returns all keys unsorted and unpaged,
 * unlike S3's sorted pages of up to 1000.
 */
public class AmazonS3Client {
    private final File root;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentials) {
        root = new File(credentials.getFilesDir(), "s3");
    }

    /** The local file that holds an object. */
    public File getObjectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public ObjectListing listObjects(String bucket) {
        ObjectListing listing = new ObjectListing();
        collect(new File(root, bucket), "", listing.getObjectSummaries());
        return listing;
    }

    private static void collect(File dir, String prefix, List<S3ObjectSummary> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, prefix + f.getName() + "/", out);
            else out.add(new S3ObjectSummary(prefix + f.getName()));
        }
    }
}
