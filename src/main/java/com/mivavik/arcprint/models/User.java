/*
 * Holds a user profile as a data-binding observable, and every String field starts as an empty
 * string rather than null. Helper methods build a display name from the first and last names. They
 * also choose a country or state label, falling back to string resources when the data is
 * incomplete.
 */
package com.mivavik.arcprint.models;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.mivavik.arcprint.R;

public class User extends BaseObservable {



    public String CompanyName = "";
    public String Address = "";
    public String City = "";
    public String StateName = "";
    public String CountryName = "";
    public String CountryCode = "";
    public String ZipCode = "";
    public String Phone = "";
    public String Email = "";
    public String FirstName = "";
    public String MiddleName="";
    public String LastName = "";
    public String FullName = "";
    public String LastLoginDate = "";
    public String AccountNo = "";
    public String ModifiyDate = "";
    public String ProfileImageURL = "";
    public String StateCode = "";
    public String CreateDate = "";
    public String UserType = "";
    public String PartnerID = "";
    public int RegionID = 0;
    public int ExternalAppID;
    public int UserID;

    /**
     * Besides the whole-object change, this also signals the fixed property ID 71 to bound views.
     */
    @Override
    public void notifyChange() {
        super.notifyChange();
        notifyPropertyChanged(71);
    }

    /**
     * "Ann" and "Lee" give "Ann Lee". An empty FirstName with "Lee" gives " Lee" with a leading
     * space, and both empty give "".
     */
    public String getUserName() {
        StringBuilder userBuilder = new StringBuilder();
        if (FirstName != null && !FirstName.isEmpty())
            userBuilder.append(FirstName);
        if (LastName != null && !LastName.isEmpty())
            userBuilder.append(" ").append(LastName);
        return userBuilder.toString();
    }

    /**
     * Returns the name only when both the name and the code are non-empty. For example,
     * CountryName "Canada" with an empty CountryCode still yields the label_country text.
     */
    public String getDefaultLabel(boolean forCountry, Context context) {
        if (forCountry) {
            if (CountryName != null && !CountryName.isEmpty() && CountryCode != null && !CountryCode.isEmpty()) {
                return CountryName;
            } else {
                return context.getString(R.string.label_country);
            }

        } else {
            if (StateName != null && !StateName.isEmpty() && StateCode != null && !StateCode.isEmpty()) {
                return StateName;
            } else {
                return context.getString(R.string.label_state);
            }
        }
    }
}
