/*
 * Builds a print order body: one PrintOrderInfo holding customer, delivery address, delivery, PSP
 * and sender details, an attachment count and a list of files.
 */
package com.mivavik.arcprint.models;

import java.util.ArrayList;
import java.util.List;

public class ClsPlcaePrintOrderIn {
    public PrintOrderInfo printOrderInfo;

    public static class PrintOrderInfo {
        public CustomerInfo CustomerInfo;

        public ClsAddDeliveryAddress DeliveryAddress;

        public ClsDeliveryInfo DeliveryInfo;

        public ClsPspInfo PSPInfo;

        public ClsSenderAddress SenderAddress;
        public Integer NoOfAttachments;

        /**
         * Starts as an empty list so entries can be added without a null check; NoOfAttachments is
         * set separately and is not derived from the list size.
         */
        public List<FileName> Files = new ArrayList<>();

        /**
         * FileName is static nested, so entries can be created without an enclosing
         * PrintOrderInfo.
         */
        public static class FileName {
            public String awsGuid;
            public Integer sno;
            public String FileName;
            public Long FileSize;
            public String FilePath;

        }
    }
}
