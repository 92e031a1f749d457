/*
 * Reads a key reply: a status code, a message, and a static Result holding the DKey and EKey
 * strings.
 */
package com.mivavik.arcprint.models;

public class ClsPublicKey {

    /**
     * _status_Code : 200
     * message : Public Key
     * result : {"DKey":"<DKEY>","EKey":"<EKEY>"}
     */

    public String _status_Code;
    public String message;
    public Result result;

    public static class Result {

        public String DKey;
        public String EKey;
    }
}
