/*
 * Favourites list reply; each Result links a favourite id to address and account ids and adds a
 * Boolean isSelected.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsFavorite {

    public static class Result {
        public Integer UserFavoriteID;
        public Integer ReproAccountAddressID;
        public Integer ReproPWAccountID;
        public Boolean isSelected;
    }

    public List<Result> result;
}
