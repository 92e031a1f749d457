// Stand-in for the AWS Android SDK (not served): the error its clients throw when a request fails.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }
}
