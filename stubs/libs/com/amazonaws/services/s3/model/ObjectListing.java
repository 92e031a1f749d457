// Stand-in for the AWS Android SDK (not served): result of listObjects.
package com.amazonaws.services.s3.model;

import java.util.ArrayList;
import java.util.List;

public class ObjectListing {
    private final List<S3ObjectSummary> objectSummaries = new ArrayList<>();

    public List<S3ObjectSummary> getObjectSummaries() {
        return objectSummaries;
    }
}
