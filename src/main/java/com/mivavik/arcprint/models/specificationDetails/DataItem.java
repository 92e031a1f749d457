/*
 * Describes one configured product specification read from JSON. It holds the chosen shape, size,
 * orientation, paper, installation and category objects, the list of add-ons, prices and currency,
 * plus creation and modification dates. Every member only stores or returns a field, and no method
 * derives one value from another, so price and taxInclusivePrice are never reconciled here.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

    @SerializedName("shape")
    private Shape shape;

    /**
     * price is a primitive double and becomes 0.0 when the key is absent. taxInclusivePrice is a
     * string and stays null in that case, so a caller comparing the two must parse the string and
     * handle both defaults.
     */
    @SerializedName("price")
    private double price;

    @SerializedName("tax_inclusive_price")
    private String taxInclusivePrice;

    /**
     * Dates are kept as raw strings, and no parsing or time zone handling happens in this class.
     */
    @SerializedName("modification_date")
    private String modificationDate;

    @SerializedName("installationType")
    private InstallationType installationType;

    @SerializedName("_id")
    private String id;

    @SerializedName("creation_date")
    private String creationDate;

    /**
     * Holds AddOnsItem objects. Gson leaves the list null rather than empty when the key is
     * missing.
     */
    @SerializedName("addons")
    private List<AddOnsItem> addons;

    @SerializedName("orientation")
    private Orientation orientation;

    @SerializedName("paperType")
    private PaperType paperType;

    @SerializedName("size")
    private Size size;

    @SerializedName("category")
    private Category category;

    /**
     * Currency name and symbol are separate strings set independently, so nothing keeps them
     * consistent with each other or with price.
     */
    @SerializedName("currency_name")
    private String currencyName;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    public void setPaperType(PaperType paperType) {
        this.paperType = paperType;
    }

    public PaperType getPaperType() {
        return paperType;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public Size getSize() {
        return size;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public InstallationType getInstallationType() {
        return installationType;
    }

    public void setInstallationType(InstallationType installationType) {
        this.installationType = installationType;
    }

    public void setAddons(List<AddOnsItem> addons) {
        this.addons = addons;
    }

    public List<AddOnsItem> getAddons() {
        return addons;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public String getTaxInclusivePrice() {
        return taxInclusivePrice;
    }

    public void setTaxInclusivePrice(String taxInclusivePrice) {
        this.taxInclusivePrice = taxInclusivePrice;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
