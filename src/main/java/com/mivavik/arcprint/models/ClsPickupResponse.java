/*
 * Reads a pickup reply shaped like the sample in its comment, reaching the new order id through
 * result.Pickup.OrderID.
 */
package com.mivavik.arcprint.models;

public class ClsPickupResponse {

    /**
     * _status_code : 200
     * _status : Ok
     * message : 55111EP008-D5DB-4215-BE59-5B3E2EB3544A
     * result : {"Pickup":{"OrderID":55111}}
     */

    public Integer _status_code;
    public String _status;
    public String message;
    public Result result;

    public class Result {

        public PickUP Pickup;

        public class PickUP {
            /**
             * The sample shows the order id as a number, but this field keeps it as a String.
             */
            public String OrderID;
        }
    }
}
