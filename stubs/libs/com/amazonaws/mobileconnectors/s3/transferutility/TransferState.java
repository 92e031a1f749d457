// Stand-in for the AWS Android SDK (not served): states of a transfer.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING, IN_PROGRESS, PAUSED, COMPLETED, FAILED, WAITING_FOR_NETWORK, UNKNOWN
}
