/*
 * Models a pickup location with the same user-facing fields as ClsLocation (coordinates, titles
 * and flags) plus a result list of ClsLocation.Result branch records. Its own inner Result type
 * repeats those branch fields, but the result list does not hold it.
 */
package com.mivavik.arcprint.models;

import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class ClsPickUp {

    public Double longitude;
    public Double latitude;
    public String userName;
    public String userMobile;
    public String lactionTitle;
    public String lactionAddres;
    public Boolean isSelected;
    public Boolean isFavorite;
    /**
     * The elements are ClsLocation.Result, so code that fills this list must build those rather
     * than this class's own Result.
     */
    public List<ClsLocation.Result> result;
    public Double distance;


    /**
     * Leaves result and distance null, so they have to be assigned after construction.
     */
    public ClsPickUp(Double longitude, Double latitude, String userName, String userMobile,
                     String lactionTitle, String lactionAddres, Boolean isSelected, Boolean isFavorite, int id) {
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
     * Extends ArrayList<Parcelable>, so each instance is also a list in addition to holding its
     * own fields.
     */
    public class Result extends ArrayList<Parcelable> {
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
         * Unlike in ClsLocation.Result, these flags have no initializer and start null.
         */
        public Boolean isSelected;
        public Boolean isLastSelected;
        public Double distance;

        public Marker gMarker;
    }
}
