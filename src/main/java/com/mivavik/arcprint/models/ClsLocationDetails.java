/*
 * Mirrors a list of place results under results, each with a formatted address, phone numbers,
 * icon, name, place_id and address components.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsLocationDetails {
public List<Results> results;
    public class Results {
        public String formatted_address;
        public String formatted_phone_number;
        public String icon;
        public String international_phone_number;
        public String name;
        public String place_id;
        public List<Address> address_components;

        public class Address {
            public String short_name;
            /**
             * One component can carry several types, so they are held as an array.
             */
            public String[] types;
            public String long_name;
        }
    }
}
