/*
 * Country list reply; each Result holds an Integer id, a name, a code and a telephone code.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsCountry {

    public static class Result {
        public Integer CountryID;
        public String CountryName;
        public String CountryCode;
        public String TelephoneCode;
    }

    public List<Result> result;
}
