/*
 * A Robolectric test of how NetworkApiCall sorts error responses between its callbacks. A fake
 * Retrofit Call hands a prepared Response straight to the callback. The run helper then records
 * which NetworkCallBack method fired and waits on a latch for it. The test checks that only a 498
 * response whose result says isAccountDeleted true goes to onAccountDeleted. Any other 498
 * response, and a 500, go to onSuccess with the request type and status code.
 */
package com.mivavik.arcprint.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkApiCallTest {

    /** A call that answers at once with the response given. */
    static Call<Object> answering(Response<Object> response) {
        // The fake call answers synchronously inside enqueue on the calling thread. Its other
        // methods return fixed values that are enough for NetworkApiCall.
        return new Call<Object>() {
            public void enqueue(Callback<Object> callback) { callback.onResponse(this, response); }
            public Response<Object> execute() throws IOException { return response; }
            public boolean isExecuted() { return true; }
            public void cancel() { }
            public boolean isCanceled() { return false; }
            // Returning the same instance keeps the prepared response for any clone the caller
            // makes.
            public Call<Object> clone() { return this; }
            public Request request() { return new Request.Builder().url("http://127.0.0.1/").build(); }
            public Timeout timeout() { return Timeout.NONE; }
        };
    }

    static List<String> run(Response<Object> response) throws InterruptedException {
        List<String> events = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // Request type 7 is passed in with the call and comes back in onSuccess. Every callback
        // records one event and releases the latch.
        NetworkApiCall.Companion.newInstance(new NetworkCallBack() {
            public void onSuccess(int type, Response<?> r, Object optional) { events.add("success " + type + " " + r.code()); done.countDown(); }
            public void onAccountDeleted(String message) { events.add(message); done.countDown(); }
            public void onFailed(int type, String message) { events.add("failed"); done.countDown(); }
        }).enqueue(answering(response), 7);
        // The boolean result of await is ignored. If no callback fires within five seconds, an
        // empty list comes back and the assertions fail on it.
        done.await(5, TimeUnit.SECONDS);
        return events;
    }

    static Response<Object> error(int code, String json) {
        // Response.error builds an unsuccessful Retrofit response with the given status code and a
        // JSON error body.
        return Response.error(code, ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    public void expiredSessionOfADeletedAccountReportsTheDeletionOnly() throws Exception {
        // Worked cases: the account-deletion message is reported only when status 498 carries
        // result.isAccountDeleted set to true. If the flag is missing or false, the 498 is passed
        // to onSuccess as "success 7 498". A 500 with an empty object is passed the same way as
        // "success 7 500".
        assertEquals(List.of("Your account has been deleted."),
                run(error(498, "{\"_status_code\":498,\"result\":{\"isAccountDeleted\":true}}")));
        assertEquals(List.of("success 7 498"), run(error(498, "{\"_status_code\":498}")));
        assertEquals(List.of("success 7 498"), run(error(498, "{\"result\":{\"isAccountDeleted\":false}}")));
        assertEquals(List.of("success 7 500"), run(error(500, "{}")));
    }
}
