/*
 * Immutable pair of drawer entries; the constructor fixes both labels and icons, and only getters
 * read them.
 */
package com.mivavik.arcprint.models;

/**
 * One drawer row holding two entries, each a label and an icon resource.
 */
public class ClsDrawer {
    private final String txtName1;
    /**
     * icon goes with txtName1 and icon1 with txtName2, so the suffixes do not line up.
     */
    private final int icon;
    private final String txtName2;
    private final int icon1;

    public ClsDrawer(String txtName1, int icon, String txtName2, int icon1) {
        this.txtName1 = txtName1;
        this.icon = icon;
        this.txtName2 = txtName2;
        this.icon1 = icon1;
    }

    public String getTxtName1() {
        return txtName1;
    }

    public int getIcon() {
        return icon;
    }

    public String getTxtName2() {
        return txtName2;
    }

    public int getIcon1() {
        return icon1;
    }
}
