/*
 * Mirrors a single place result with formatted and adr addresses, phone numbers, icon, name,
 * place_id and typed address components.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsPlaceDetails {


    /**
     * Holds one object under result, unlike ClsLocationDetails, which holds a list under results.
     */
    public Results result;

    public class Results {
        public String formatted_address;
        public String adr_address;
        public String formatted_phone_number;
        public String icon;
        public String international_phone_number;
        public String name;
        public String place_id;
        public List<Address> address_components;

        public class Address{
            public String short_name;
            public String[] types;
            public String long_name;
        }


    }
}
