/*
 * Models the full detail response for one tracked order, read into the inherited MyResponse status
 * fields plus a single Result. Result gathers the order's header values (IDs, job name and number,
 * dates, type and instructions). It also holds nested objects for customer, delivery, pickup,
 * pricing, gift option and billing address. Lists cover tracking steps, files, quotes, POD entries
 * and emergency cart items. Some nested types are static and others are inner classes, which
 * affects how code can create them.
 */
package com.mivavik.arcprint.models;

import com.mivavik.arcprint.models.promocode.PromoCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsTrackOrderDetail extends MyResponse {
    public Result result;

    /**
     * Static nested, so it can be built without an enclosing ClsTrackOrderDetail. It holds one
     * pickup period as start and end date strings, plus an address and an instruction.
     */
    public static class ClsPickupDetails {
        public Integer OrderPickupID;
        public String Address1;
        public String StartDate;
        public String EndDate;
        public String Instruction;
    }

    /**
     * Has the same fields as ClsTrackOrderSteps. As boxed Booleans, isAvailable and CurrentStatus
     * stay null when their keys are missing.
     */
    public static class ClsTrackingStatus {
        public Integer OrderStatusID;
        public String OrderStatusChangedDate;
        public String OrderStatusDesc;
        public String Remarks;
        public Boolean isAvailable;
        public Boolean CurrentStatus;
    }

    /**
     * Inner class, so code that constructs one directly needs an outer ClsTrackOrderDetail
     * instance. It carries two address sets, Delv-prefixed and Dest-prefixed, plus delivery
     * option, company and shipping type names.
     */
    public class ClsDeliveryDetails {
        public String DelvFirstName;
        public String DelvLastName;
        public String DelvAddress;
        public String DelvCity;
        public String DelvZip;
        public String DelvState;
        public String DelvPhone;
        public String DelvEmail;
        public String DeliveryOption;
        public String DeliveryCompany;
        public String DeliveryOptionDesc;
        public String DestPhone;
        public String ShippingTypeName;
        public String DestEmail;
        public String DestFirstName;
        public String DestLastName;
        public String DestAddress1;
        public String DestAddress2;
        public String DestZipCode;
        public String DestCity;
        public String DestStateName;
        public String DestCompanyName;
        public String DestCountryName;
        public String DelvCountry;
    }

    public class ClsPriceDetails {
        /**
         * Totals arrive as Double, while discount and itemDiscount stay as unparsed strings.
         */
        public String discount;
        public String itemDiscount;
        public Double ShippingCharges;
        public Double SubTotal;
        public Double Tax;
        public Double Total;
        /**
         * Maps the JSON key TaxBreakup onto the lower-case field. The other fields in this class
         * rely on Gson's default of using the field name as the key.
         */
        @SerializedName("TaxBreakup")
        public TaxBreakup taxBreakup;
        public PromoCode promotion;
    }

    /**
     * Quote has the same three fields as POD, but only Quote is static.
     */
    public static class Quote {
        public Integer OrderAttachmentID;
        public String FileName;
        public String DownloadURL;
    }

    public static class OrderGiftOption {
        public String GiftFrom;
        public Double GiftPrice;
        public String GiftMsg;
    }

    public static class EmergencyCartItem {
        @SerializedName("EmergencyOrderCartItemID")
        public String EmergencyOrderCartItemID;

        /**
         * When their keys are missing, primitive int and double fields read as 0 and booleans read
         * as false. A zero therefore looks the same as an absent value.
         */
        @SerializedName("UserID")
        public int userID;

        @SerializedName("ItemID")
        public String itemID;

        @SerializedName("ItemSpec")
        public String itemSpec;

        @SerializedName("ItemType")
        public String itemType;

        @SerializedName("ItemName")
        public String itemName;

        @SerializedName("ItemPrice")
        public double itemPrice;

        @SerializedName("Price")
        public double price;

        @SerializedName("Quantity")
        public int quantity;

        /**
         * This static class has a no-argument constructor that Gson runs, so discount stays "0"
         * when its key is absent. The String fields without an initializer stay null.
         */
        @SerializedName("Discount")
        public String discount = "0";

        @SerializedName("Email")
        public String email;

        @SerializedName("Category")
        public String category;

        @SerializedName("OrderID")
        public int orderID;

        @SerializedName("ShapeID")
        public String shapeID;

        @SerializedName("MasterDesignID")
        public String masterDesignID;

        @SerializedName("ThumbnailUrl")
        public String thumbnailUrl;

        @SerializedName("TaxInclusivePrice")
        public String taxInclusivePrice;

        @SerializedName("ShowInclusiveTax")
        public boolean showInclusiveTax;

        @SerializedName("ProductCode")
        public String productCode;

        @SerializedName("IsDeleted")
        public boolean isDeleted;
    }

    public class DeliveryHistory {
        public String DeliveryUniqueID;
        public Integer OrderDeliveryID;
        public String DeliveryDate;
        public String DeliveryNotes;
        public String DeliveryInstruction;
        public String FirstName;
        public String LastName;

    }

    public class POD {
        public Integer OrderAttachmentID;
        public String FileName;
        public String DownloadURL;
    }

    /**
     * Files, Pickup and Closed have identical fields but are separate types, so code that handles
     * all three lists must handle each type separately.
     */
    public class Files {
        public Integer OrderItemsID;
        public String FileName;
        public Integer UploadType;
        public String FileStatus;
        public String DownloadURL;
        public String FileSize;
    }


    public class Pickup {
        public Integer OrderItemsID;
        public String FileName;
        public Integer UploadType;
        public String FileStatus;
        public String DownloadURL;
        public String FileSize;
    }

    public class Closed {
        public Integer OrderItemsID;
        public String FileName;
        public Integer UploadType;
        public String FileStatus;
        public String DownloadURL;
        public String FileSize;
    }


    /**
     * Explicit key names such as UserDeliveryAddressID and IsDefault feed the lower-case fields,
     * and the dates stay unparsed strings.
     */
    public class BillingAddress {

        @SerializedName("UserDeliveryAddressID")
        public Integer userDeliveryAddressID;
        @SerializedName("AddressType")
        public Integer addressType;
        @SerializedName("IsDefault")
        public Boolean isDefault;
        @SerializedName("CompanyName")
        public String companyName;
        @SerializedName("Name")
        public String name;
        @SerializedName("Address")
        public String address;
        @SerializedName("Town")
        public String town;
        @SerializedName("City")
        public String city;
        @SerializedName("CountryName")
        public String countryName;
        @SerializedName("CountryCode")
        public String countryCode;
        @SerializedName("StateName")
        public String stateName;
        @SerializedName("ZipCode")
        public String zipCode;
        @SerializedName("Phone")
        public String phone;
        @SerializedName("Mobile")
        public String mobile;
        @SerializedName("Email")
        public String email;
        @SerializedName("CreateDate")
        public String createDate;
        @SerializedName("ModifyDate")
        public String modifyDate;

    }

    /**
     * Under Gson's default naming, these fields read JSON keys spelled exactly as written,
     * including PICKUPCOMPLETED and CLOSED. Renaming a field therefore changes which key it reads.
     */
    public class Result {

        public List<ClsTrackingStatus> TrackingStatus;
        public CustomerInfo CustomerInfo;
        public List<Pickup> PICKUPCOMPLETED;
        public List<Closed> CLOSED;
        public ClsDeliveryDetails DeliveryDetails;
        public List<Quote> QUOTATION;
        public String OrderType;
        public List<Files> Files;
        public Integer OrderID;

        public String JobName;
        public List<POD> POD;
        public DeliveryHistory DeliveryHistory;
        public String JobNo;
        public ClsPriceDetails PriceDetails;
        public String OrderDate;
        public String OrderDueDate;
        public ClsPickupDetails PickupDetails;
        public ClsPspInfo PSPInfo;
        public OrderGiftOption OrderGiftOption;
        public Boolean IsPrintRequest;
        public String OrderInstruction = null;
        public List<EmergencyCartItem> EmergencyCartItems;
        public BillingAddress BillingAddress;
    }

}
