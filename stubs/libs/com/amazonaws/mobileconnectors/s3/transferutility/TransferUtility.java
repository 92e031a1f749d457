// Stand-in for the AWS Android SDK (not served): "uploads" by copying the file into the client's local bucket folder, on a background thread, reporting to listeners on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Instead of sending to S3, each upload copies the file into the client's local bucket folder on
 * one shared background thread, so transfers run one after another, and every callback is posted
 * to the main thread. Records and ids are static, so they outlive this object but not the process,
 * unlike the SDK's database. getTransfersWithType ignores its type and returns all records, resume
 * copies again from byte 0, and a pause takes effect only when the copy next checks its flag,
 * between 64 KB blocks or before it starts.
 */
public class TransferUtility {
    /** Transfer records outlive a TransferUtility, as the SDK keeps them in its database. */
    private static final Map<Integer, Record> records = new ConcurrentHashMap<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static int nextId = 1;

    private final AmazonS3Client s3;

    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        if (file == null || file.isDirectory() || !file.exists()) throw new IllegalArgumentException("Invalid file: " + file);
        Record record;
        synchronized (records) {
            record = new Record(nextId++, s3.getObjectFile(bucket, key), key, file);
        }
        records.put(record.id, record);
        start(record);
        return new TransferObserver(record);
    }

    public List<TransferObserver> getTransfersWithType(TransferType type) {
        List<TransferObserver> list = new ArrayList<>();
        for (Record record : records.values()) list.add(new TransferObserver(record));
        return list;
    }

    /** Restarts a transfer that is not running or done; null if the id is unknown. */
    public TransferObserver resume(int id) {
        Record record = records.get(id);
        if (record == null) return null;
        synchronized (record) {
            record.paused = false; // a pause not yet reached by the copy is lifted
            if (record.state != TransferState.IN_PROGRESS && record.state != TransferState.WAITING
                    && record.state != TransferState.COMPLETED) start(record);
        }
        return new TransferObserver(record);
    }

    public boolean pause(int id) {
        Record record = records.get(id);
        if (record == null) return false;
        record.paused = true;
        return true;
    }

    public boolean deleteTransferRecord(int id) {
        Record record = records.remove(id);
        if (record == null) return false;
        record.paused = true;
        return true;
    }

    private static void start(Record record) {
        record.paused = false;
        record.bytesTransferred = 0;
        setState(record, TransferState.WAITING);
        executor.execute(() -> copy(record));
    }

    private static void copy(Record record) {
        if (record.paused) {
            setState(record, TransferState.PAUSED);
            return;
        }
        setState(record, TransferState.IN_PROGRESS);
        record.target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(record.file); OutputStream out = new FileOutputStream(record.target)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (record.paused) {
                    setState(record, TransferState.PAUSED);
                    return;
                }
                out.write(buf, 0, n);
                long done;
                synchronized (record) {
                    done = record.bytesTransferred += n;
                }
                main.post(() -> {
                    for (TransferObserver o : record.observers) o.notifyProgress(done);
                });
            }
        } catch (IOException e) {
            main.post(() -> {
                for (TransferObserver o : record.observers) o.notifyError(e);
            });
            setState(record, TransferState.FAILED);
            return;
        }
        setState(record, TransferState.COMPLETED);
    }

    private static void setState(Record record, TransferState state) {
        synchronized (record) {
            record.state = state;
        }
        main.post(() -> {
            for (TransferObserver o : record.observers) o.notifyState(state);
        });
    }

    static class Record {
        final int id;
        final File target;
        final String key;
        final File file;
        final List<TransferObserver> observers = new CopyOnWriteArrayList<>();
        volatile boolean paused;
        long bytesTransferred;
        TransferState state = TransferState.WAITING;

        Record(int id, File target, String key, File file) {
            this.id = id;
            this.target = target;
            this.key = key;
            this.file = file;
        }
    }
}
