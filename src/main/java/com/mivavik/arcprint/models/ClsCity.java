/*
 * City list reply; Result declares no fields, so each entry deserializes to an empty object.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsCity {

    public static class Result {
    }

    public List<Result> result;
}
