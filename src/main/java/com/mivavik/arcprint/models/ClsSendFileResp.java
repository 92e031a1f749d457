/*
 * Reads a send-file reply shaped like its sample, reaching the order id through
 * result.SendFileInfo.OrderID.
 */
package com.mivavik.arcprint.models;

public class ClsSendFileResp {

    /**
     * _status_code : 200
     * _status : Ok
     * message : 29704RQE44673-FF7A-4527-BBE7-2B339345803C
     * result : {"SendFileInfo":{"OrderID":29704}}
     */

    public Integer _status_code;
    public String _status;
    public String message;
    public Result result;

    public class Result {

        /**
         * The type of SendFileInfo is named ReqQuote, the same name as the nested type in
         * ClsRequestQuoteResp, but it is a separate class.
         */
        public ReqQuote SendFileInfo;

        public class ReqQuote {
            /**
             * OrderID : 29704
             */

            public String OrderID;
        }
    }
}
