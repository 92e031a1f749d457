/*
 * Gson model of one shape option: id, key name and name, then the sizes, orientations and
 * installation types nested under it as lists, and a selection flag kept on the object.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShapeItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("key_name")
    private String keyName;

    @SerializedName("name")
    private String name;

    @SerializedName("size")
    private List<SizeItem> size;

    @SerializedName("orientation")
    private List<OrientationItem> orientation;

    /**
     * The JSON key is the singular "installationType" while the field and getter are plural, so a
     * rename must keep this annotation value.
     */
    @SerializedName("installationType")
    private List<InstallationTypeItem> installationTypes;

    /**
     * Has no annotation; it stays false until setSelected changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public List<SizeItem> getSize() {
        return size;
    }

    public List<OrientationItem> getOrientation() {
        return orientation;
    }

    public List<InstallationTypeItem> getInstallationTypes() {
        return installationTypes;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
