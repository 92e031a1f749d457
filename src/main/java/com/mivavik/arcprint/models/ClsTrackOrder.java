/*
 * Models a paged order-tracking response: inherited status fields plus a Result holding ClsOrder
 * entries and page, total, fetched and per-page counts.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsTrackOrder extends MyResponse {

    public Result result;

    public class Result {
        public List<ClsOrder> orders;
        public Integer page;
        public Integer total_records;
        public Integer fetched_records;
        public Integer per_page;
    }

}
