/*
 * Lists the objects in the configured S3 bucket on a background thread and passes their keys, each
 * wrapped in a one-entry map under "key", to PlacePrintOrderFragment.myFuc. Constructing the task
 * starts it at once, so callers only call the constructor, and a progress dialog covers the query.
 */
package com.mivavik.arcprint.amazon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.mivavik.arcprint.fragments.PlacePrintOrderFragment;
import com.mivavik.arcprint.shared.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetFileListTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog dialog;
    ArrayList<HashMap<String, Object>> transferRecordMaps;
    public static Activity sContext;
    private List<S3ObjectSummary> s3ObjList;


    public GetFileListTask(Activity activity) {
        sContext=activity;
        execute();
    }

    @Override
    protected void onPreExecute() {
        dialog= ProgressDialog.show(sContext,"Refreshing", "please wait");
    }



    @Override
    protected Void doInBackground(Void... inputs) {

        // Queries files in the bucket from S3.

        try {
            // One listObjects call returns a single page of summaries, at most 1000 keys; a client
            // error gives an empty list, so the fragment is still called, with no entries.
            s3ObjList = AmazonUtil.sS3Client.listObjects(Constants.BUCKET_NAME).getObjectSummaries();
        } catch (AmazonClientException e) {
            s3ObjList = new ArrayList<S3ObjectSummary>();
        }

        transferRecordMaps = new ArrayList<HashMap<String, Object>>();
        for (S3ObjectSummary summary : s3ObjList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("key", summary.getKey());
            transferRecordMaps.add(map);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        dialog.dismiss();
        PlacePrintOrderFragment.myFuc(transferRecordMaps);
    }

}
