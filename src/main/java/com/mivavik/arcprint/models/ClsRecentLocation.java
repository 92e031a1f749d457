/*
 * Reads a list of recent branch addresses with status and message, where each result entry holds
 * ids, names, contact details, address parts, coordinates and a selection flag.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsRecentLocation {


    public Integer _status_code;
    public String _status;
    public String message;
    public List<Result> result;

    public class Result {

        public Integer AccountAddressID;
        public String CompanyName;
        public String BranchName;
        public String BranchDisplayName;
        public String Phone;
        public String PhoneMobile;
        public String Email;
        public String Address1;
        public String Address2;
        public String City;
        public String StateName;
        public String CountryName;
        public String ZipCode;
        public Double Longitude;
        public Double Latitude;
        public Integer PWAccountID;
        /**
         * Has no initializer, so it is null until set, unlike ClsLocation.Result, where isSelected
         * starts false.
         */
        public Boolean isSelected;
    }
}
