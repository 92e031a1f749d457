/*
 * Models a map location picked by a user, with coordinates, titles and selection flags, plus a
 * result list of nested Result branch records. Each Result carries its own coordinates, contact
 * details and an attached map Marker. The constructor fills only the user-facing fields, so result
 * and distance stay null until something assigns them.
 */
package com.mivavik.arcprint.models;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class ClsLocation extends MyResponse {

    public Double longitude;
    public Double latitude;
    public String userName;
    public String userMobile;
    public String lactionTitle;
    public String lactionAddres;
    public Boolean isSelected;
    public Boolean isFavorite;
    public List<Result> result;
    public Double distance;


    public ClsLocation(Double longitude, Double latitude, String userName, String userMobile, String lactionTitle, String lactionAddres, Boolean isSelected, Boolean isFavorite) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.userName = userName;
        this.userMobile = userMobile;
        this.lactionTitle = lactionTitle;
        this.lactionAddres = lactionAddres;
        this.isSelected = isSelected;
        this.isFavorite = isFavorite;
    }


    /**
     * Result is a non-static inner class, so each instance belongs to an enclosing ClsLocation.
     */
    public class Result {
        public Integer AccountAddressID;
        public Integer PWAccountID;
        public String CompanyName;
        public String ManagerName;
        public String BranchName;
        public String BranchDisplayName;
        public String Phone;
        public String PhoneMobile;
        public String Email;
        public String Address1;
        public String Address2;
        public String Town;
        public String City;
        public String StateName;
        public String CountryName;
        public String ZipCode;
        public Double Longitude;
        public Double Latitude;
        public Integer ReviewCount;
        public Integer Rating;
        public String BranchManagerName;
        public Boolean IsAMC;
        /**
         * Both flags start false rather than null, unlike the other Boolean and Double fields.
         */
        public Boolean isSelected = false;
        public Boolean isLastSelected = false;
        public Double distance;

        /**
         * Holds a live Google Maps Marker object for this branch rather than a plain data value.
         */
        public Marker gMarker;
    }
}
