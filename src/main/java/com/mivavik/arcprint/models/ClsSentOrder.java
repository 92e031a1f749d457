/*
 * Models a paged response listing sent orders. It carries the status fields inherited from
 * MyResponse plus a Result with page and record counters and a list of ClsSent entries. Each entry
 * holds sender, recipients, subject, message, status text and a read flag.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsSentOrder extends MyResponse {

    public Result result;

    public class ClsSent {

        public Integer OrderID;
        public Integer OrderStatusID;
        public String OrderDate;
        public String From;
        public String To;
        public String Subject;
        public String Message;
        public String SenderOrderStatus;
        public List<String> Recipients;
        public Boolean ReadFlag;

    }
    public class Result {

        public Integer page;
        public Integer total_records;
        public List<ClsSent> orders;
        public Integer fetched_records;
        public Integer per_page;

    }
}
