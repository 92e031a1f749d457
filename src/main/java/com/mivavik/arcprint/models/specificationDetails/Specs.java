/*
 * Holds the full option set for a product specification read from JSON. This covers lists of paper
 * types, installation types, shapes, sizes and orientations, plus relations, relational fields,
 * add-ons, a category and a validation object. Several lists, such as logo, style, color and
 * quantity, are typed List<Object>, so Gson fills them with generic maps, strings or numbers
 * instead of typed items. Each method only stores or returns its field, and nothing here links the
 * option lists to relations or checks them against validation.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.mivavik.arcprint.models.cartItemListGet.Validation;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Specs {

    @SerializedName("relations")
    private List<Relations> relations;

    @SerializedName("creation_date")
    private String creationDate;

    @SerializedName("modification_date")
    private String modificationDate;

    @SerializedName("paperType")
    private List<PaperTypeItem> paperType;

    /**
     * The field name installationTypeItem differs from its accessors getInstallationType and
     * setInstallationType. Gson reads it from the key installationType through the annotation, so
     * renaming the field does not affect JSON mapping.
     */
    @SerializedName("installationType")
    private List<InstallationTypeItem> installationTypeItem;

    @SerializedName("shape")
    private List<ShapeItem> shape;

    @SerializedName("size")
    private List<SizeItem> size;

    @SerializedName("orientation")
    private List<OrientationItem> orientation;

    /**
     * This list is untyped: with Gson, object entries become maps and numbers become Double, so
     * callers must cast and check types before use.
     */
    @SerializedName("logo")
    private List<Object> logo;

    @SerializedName("style")
    private List<Object> style;

    @SerializedName("_id")
    private String id;

    /**
     * addons is a single AddOns object here, unlike DataItem, where the same key holds a list of
     * AddOnsItem.
     */
    @SerializedName("addons")
    private AddOns addons;

    @SerializedName("category")
    private Category category;

    @SerializedName("fabrictype")
    private List<Object> fabrictype;

    @SerializedName("color")
    private List<Object> color;

    /**
     * quantity is also List<Object>, so a numeric entry such as 5 arrives as the Double 5.0 rather
     * than an int.
     */
    @SerializedName("quantity")
    private List<Object> quantity;

    @SerializedName("printingtype")
    private List<Object> printingtype;

    @SerializedName("side")
    private List<Object> side;

    /**
     * relationalFields and relations are separate keys with separate types, and this class keeps
     * them side by side without merging them.
     */
    @SerializedName("relationalFields")
    private List<RelationalFields> relationalFields;

    /**
     * Gson leaves validation null when the response omits it, so callers must check it before
     * reading from it.
     */
    @SerializedName("validation")
    private Validation validation;

    public AddOns getAddons() {
        return addons;
    }

    public void setAddons(AddOns addons) {
        this.addons = addons;
    }

    public void setPaperType(List<PaperTypeItem> paperType) {
        this.paperType = paperType;
    }

    public List<PaperTypeItem> getPaperType() {
        return paperType;
    }

    public List<InstallationTypeItem> getInstallationType() {
        return installationTypeItem;
    }

    public void setInstallationType(List<InstallationTypeItem> installationTypeItem) {
        this.installationTypeItem = installationTypeItem;
    }

    public void setSide(List<Object> side) {
        this.side = side;
    }

    public List<Object> getSide() {
        return side;
    }

    public void setQuantity(List<Object> quantity) {
        this.quantity = quantity;
    }

    public List<Object> getQuantity() {
        return quantity;
    }

    public void setShape(List<ShapeItem> shape) {
        this.shape = shape;
    }

    public List<ShapeItem> getShape() {
        return shape;
    }

    public void setColor(List<Object> color) {
        this.color = color;
    }

    public List<Object> getColor() {
        return color;
    }

    public void setPrintingtype(List<Object> printingtype) {
        this.printingtype = printingtype;
    }

    public List<Object> getPrintingtype() {
        return printingtype;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setSize(List<SizeItem> size) {
        this.size = size;
    }

    public List<SizeItem> getSize() {
        return size;
    }

    public List<OrientationItem> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<OrientationItem> orientation) {
        this.orientation = orientation;
    }

    public List<RelationalFields> getRelationalFields() {
        return relationalFields;
    }

    public void setRelationalFields(List<RelationalFields> relationalFields) {
        this.relationalFields = relationalFields;
    }

    public List<Relations> getRelations() {
        return relations;
    }

    public void setRelations(List<Relations> relations) {
        this.relations = relations;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setLogo(List<Object> logo) {
        this.logo = logo;
    }

    public List<Object> getLogo() {
        return logo;
    }

    public void setStyle(List<Object> style) {
        this.style = style;
    }

    public List<Object> getStyle() {
        return style;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    public void setFabrictype(List<Object> fabrictype) {
        this.fabrictype = fabrictype;
    }

    public List<Object> getFabrictype() {
        return fabrictype;
    }

    public Validation getValidation() {
        return validation;
    }

    public void setValidation(Validation validation) {
        this.validation = validation;
    }
}
