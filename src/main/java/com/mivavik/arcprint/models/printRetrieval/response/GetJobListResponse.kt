/*
 * Holds the parsed reply of a job-list request. The "Result" object wraps the "JobStoreList"
 * array, which Gson turns into JobStore entries.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class GetJobListResponse : Serializable {
    @SerializedName("Result")
    var result: GetJobListResult? = null
        private set

    class GetJobListResult {
        @SerializedName("JobStoreList")
        @Expose
         var jobList: ArrayList<JobStore>? = null
            /**
             * This stays null when the reply has no "JobStoreList" key, so readers must check it
             * before iterating.
             */
            private set
    }
}
