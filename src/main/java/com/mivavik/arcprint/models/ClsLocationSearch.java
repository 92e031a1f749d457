/*
 * Mirrors a list of place predictions, each with a description, id, place_id, name and address
 * components.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsLocationSearch {

    /**
     * The field is named predictions even though its element type is called Results.
     */
    public List<Results> predictions;

    public class Results {
        public String description;
        public String formatted_phone_number;
        public String id;
        public String place_id;
        public String icon;
        public String name;
        public List<Address> address_components;

        public class Address {
            public String short_name;
            public String[] types;
            public String long_name;
        }
    }
}
