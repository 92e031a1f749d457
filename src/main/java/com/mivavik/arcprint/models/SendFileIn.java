/*
 * Request body for sending files: a SendFileInfo holding a subject, a message and recipients that
 * each wrap one email string. The recipient list starts empty, so callers can add to it without
 * creating it first.
 */
package com.mivavik.arcprint.models;

import java.util.ArrayList;
import java.util.List;

public class SendFileIn {

    public static class ClsRecipient {

        public String Email;

        public ClsRecipient(String recipients) {
            this.Email = recipients;

        }
    }

    public static class ClsSendFileInfo {

        public String Subject;
        public String Message;
        public List<ClsRecipient> Recipients = new ArrayList<>();
    }

    public ClsSendFileInfo SendFileInfo;

}
