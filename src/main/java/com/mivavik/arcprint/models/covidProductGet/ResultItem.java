/*
 * One product entry: id comes from "_id" and keyName from "key_name", plus name and thumbnail.
 * Gson fills the private fields, and getters are the only access, so callers cannot change them.
 */
package com.mivavik.arcprint.models.covidProductGet;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("key_name")
    private String keyName;

    @SerializedName("thumbnail")
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
