/*
 * Reads a quote reply shaped like its sample, with the new order id under
 * result.requestQuoteInfo.OrderID.
 */
package com.mivavik.arcprint.models;

public class ClsRequestQuoteResp {

    /**
     * _status_code : 200
     * _status : Ok
     * message : 29704RQE44673-FF7A-4527-BBE7-2B339345803C
     * result : {"requestQuoteInfo":{"OrderID":29704}}
     */

    public Integer _status_code;
    public String _status;
    public String message;
    public Result result;

    public class Result {
        /**
         * requestQuoteInfo : {"OrderID":29704}
         */

        public ReqQuote requestQuoteInfo;

        /**
         * OrderID is a String even though the sample shows a number.
         */
        public class ReqQuote {
            /**
             * OrderID : 29704
             */

            public String OrderID;
        }
    }
}
