// Stand-in for the AWS Android SDK (not served): kind of a transfer (only uploads are made).
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferType {
    UPLOAD
}
