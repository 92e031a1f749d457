/*
 * Reads a print order reply shaped like its sample, with the order id and the activity id nested
 * under result.printOrderInfo.
 */
package com.mivavik.arcprint.models;

public class ClsPrintOrderResp {


    /**
     * _status_code : 200
     * _status : Ok
     * message : 17712PO1D308B-7934-4758-8FED-769308EAC83C
     * result : {"printOrderInfo":{"OrderID":17712,"OrderActivityID":"1D308B-7934-4758-8FED-769308EAC83C"}}
     */

    public Integer _status_code;
    public String _status;
    public String message;
    public Result result;

    public class Result {
        /**
         * printOrderInfo : {"OrderID":17712,"OrderActivityID":"1D308B-7934-4758-8FED-769308EAC83C"}
         */

        public PrintInfo printOrderInfo;

        /**
         * Both ids are held as Strings, even though the sample shows OrderID as a number.
         */
        public class PrintInfo {
            /**
             * OrderID : 17712
             * OrderActivityID : 1D308B-7934-4758-8FED-769308EAC83C
             */

            public String OrderID;
            public String OrderActivityID;
        }
    }
}
