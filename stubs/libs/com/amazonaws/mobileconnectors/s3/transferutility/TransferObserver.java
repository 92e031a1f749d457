// Stand-in for the AWS Android SDK (not served): a view of one transfer record with its own listener.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Unlike the SDK, which reads its transfer database, refresh copies the shared in-memory record,
 * and getBytesTotal is the source file's length at that moment.
 */
public class TransferObserver {
    final TransferUtility.Record record;
    private TransferListener listener;
    private long bytesTransferred;
    private long bytesTotal;
    private TransferState state;

    TransferObserver(TransferUtility.Record record) {
        this.record = record;
        refresh();
    }

    public void setTransferListener(TransferListener listener) {
        if (listener == null) return;
        cleanTransferListener();
        this.listener = listener;
        record.observers.add(this);
    }

    public void cleanTransferListener() {
        record.observers.remove(this);
        listener = null;
    }

    /** Re-reads the record's progress and state. */
    public void refresh() {
        synchronized (record) {
            bytesTransferred = record.bytesTransferred;
            bytesTotal = record.file.length();
            state = record.state;
        }
    }

    void notifyState(TransferState newState) {
        refresh();
        state = newState;
        if (listener != null) listener.onStateChanged(record.id, newState);
    }

    void notifyProgress(long bytesCurrent) {
        bytesTransferred = bytesCurrent;
        if (listener != null) listener.onProgressChanged(record.id, bytesTransferred, bytesTotal);
    }

    void notifyError(Exception e) {
        if (listener != null) listener.onError(record.id, e);
    }

    public int getId() {
        return record.id;
    }

    public String getKey() {
        return record.key;
    }

    public TransferState getState() {
        return state;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }
}
