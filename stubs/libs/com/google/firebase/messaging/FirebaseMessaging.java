// Stand-in for com.google.firebase:firebase-messaging (not served): no push service; the token is an id made on the device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Completes with this process's registration token; listeners run on the main thread. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
