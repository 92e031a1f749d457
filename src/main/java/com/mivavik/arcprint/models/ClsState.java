/*
 * Wraps a list of state records. Each record carries IDs, a name, a code, a time-zone ID, a dummy
 * flag and a Float tax rate.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsState {

    public static class Result {
        public Integer StateID;
        public String StateName;
        public Boolean IsDummyState;
        public Integer CountryID;
        public String StateCode;
        public Integer TimeZoneID;
        public String ServiceSpecificName;
        public Float tax_rate;
    }

    public List<Result> result;
}
