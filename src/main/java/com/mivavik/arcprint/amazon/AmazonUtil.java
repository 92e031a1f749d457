/*
 * Lazily creates one Cognito credentials provider, one S3 client and one TransferUtility in static
 * fields. Each is built from the one before it, and after the first call all callers share them.
 * An instance adds only the application context used for TransferUtility and the formatting of a
 * transfer's progress into a row map.
 */
package com.mivavik.arcprint.amazon;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.mivavik.arcprint.shared.Constants;

import java.util.Locale;
import java.util.Map;

/**
 * S3 helpers for the file uploads: the client and TransferUtility built from the Cognito pool
 * stored in Constants, and the row values of one transfer.
 */
public class AmazonUtil {

    public static AmazonS3Client sS3Client;
    private static CognitoCachingCredentialsProvider sCredProvider;
    private static TransferUtility sTransferUtility;
    private final Context context;

    public AmazonUtil(Context context) {
        // Holds the application context so the helper does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    private static CognitoCachingCredentialsProvider getCredProvider(Context context) {
        // Created once; later calls return the cached provider whatever context they pass.
        if (sCredProvider == null) {
            sCredProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), Constants.COGNITO_POOL_ID);
        }
        return sCredProvider;
    }

    public static AmazonS3Client getS3Client(Context context) {
        if (sS3Client == null) {
            sS3Client = new AmazonS3Client(getCredProvider(context));
        }
        return sS3Client;
    }

    public TransferUtility getTransferUtility(Context context) {
        if (sTransferUtility == null) {
            // The context parameter only reaches the S3 client; TransferUtility gets this
            // instance's application context. Once created, it is returned to every instance.
            sTransferUtility = new TransferUtility(getS3Client(context), this.context);
        }
        return sTransferUtility;
    }

    /** Puts the values of one transfer row into map. */
    public void fillMap(Map<String, Object> map, TransferObserver observer, boolean isChecked, int position, int orderType) {
        // The int cast floors the percentage, e.g. 512 of 2048 bytes gives 25. With a total of 0,
        // 0/0 is NaN, which casts to 0; any other count over 0 is Infinity, which casts to
        // Integer.MAX_VALUE.
        int progress = (int) ((observer.getBytesTransferred() * 100.0) / observer.getBytesTotal());
        map.put("id", observer.getId());
        map.put("checked", isChecked);
        map.put("position", position);
        map.put("orderType", orderType);
        map.put("key", observer.getKey());
        map.put("progress", progress);
        // For example "512 B/2.00 KB".
        map.put("bytes", getBytesString(observer.getBytesTransferred()) + "/" + getBytesString(observer.getBytesTotal()));
        map.put("state", observer.getState());
        map.put("percentage", progress + "%");
    }

    /** Human-readable size, e.g. 1536 gives "1.50 KB". */
    public static String getBytesString(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int i = 0;
        // Divides until the size is under 1024 or TB is reached, e.g. 5242880 gives 5.00 MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Sizes under 1024 print as whole bytes; Locale.US keeps a dot as the decimal separator.
        return i == 0 ? bytes + " B" : String.format(Locale.US, "%.2f %s", size, units[i]);
    }
}
