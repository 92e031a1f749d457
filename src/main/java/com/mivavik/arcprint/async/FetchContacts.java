/*
 * Walks every contact on the device on the thread-pool executor and, for each contact, reads its
 * email rows to derive a name and address pair. fetchContactName stores the activity statically
 * before starting the task, so the content resolver comes from the most recent caller. Errors are
 * printed, both cursors are closed in finally, the background step returns true whenever it
 * completes, and onPostExecute has an empty body.
 */
package com.mivavik.arcprint.async;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.mivavik.arcprint.models.ClsContact;

public class FetchContacts extends AsyncTask<String, Void, Boolean> {

    private static Activity sContext;



    public static void fetchContactName(Activity context) {
        sContext = context;
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queuing behind
        // them on the default serial executor.
        new FetchContacts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    protected Boolean doInBackground(String... strings) {
        Cursor cur = null;
        Cursor cur1 = null;
        try {

            ContentResolver cr = sContext.getContentResolver();

            cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);


            if (cur.getCount() > 0) {

                while (cur.moveToNext()) {
                    String id = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts._ID));

                    // One email query per contact, filtered by CONTACT_ID, so N contacts cost N
                    // extra queries.
                    cur1 = cr.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while (cur1.moveToNext()) {
                        // Get name and email
                        String name = cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
                        String email = cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                        // When the display name is just the email address, its local part becomes
                        // the name, e.g. x@y becomes x.
                        if (email.equals(name)) {
                            name = name.split("@")[0];
                        }

                        if (email != "" && name != "") {
                            ClsContact cls = new ClsContact();
                            cls.Email = email;
                            cls.Name = name;
                        }

                    }
                    // Closed and nulled per contact, so the finally block only closes a cursor
                    // left open by an exception.
                    cur1.close();
                    cur1 = null;

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur1 != null) {
                cur1.close();
            }
            if (cur != null) {
                cur.close();
            }
        }


        return true;
    }

    @Override
    public void onPostExecute(final Boolean result) {
    }

}
