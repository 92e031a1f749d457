/*
 * Holds app-wide data as public static fields of one class, mostly lists of model objects that
 * different screens can fill and read without passing them around. Each list is created empty when
 * the class loads, so a list field is not null unless someone assigns null to it, while the three
 * single-value fields start as null. Every field is public and static, so any writer replaces or
 * mutates data that all readers see, and ArrayList does no locking, so access from more than one
 * thread must be coordinated by the callers.
 */
package com.mivavik.arcprint.shared;

import android.graphics.Bitmap;

import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.models.ClsBannerImgResult;
import com.mivavik.arcprint.models.ClsCardDelivery;
import com.mivavik.arcprint.models.ClsCity;
import com.mivavik.arcprint.models.ClsCountry;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsDriveFile;
import com.mivavik.arcprint.models.ClsFavorite;
import com.mivavik.arcprint.models.ClsItems;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsLocationDetails;
import com.mivavik.arcprint.models.ClsMachineInfo;
import com.mivavik.arcprint.models.ClsMpsOrders;
import com.mivavik.arcprint.models.ClsOrder;
import com.mivavik.arcprint.models.ClsPickUp;
import com.mivavik.arcprint.models.ClsRecentLocation;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.models.ClsSentOrder;
import com.mivavik.arcprint.models.ClsState;
import com.mivavik.arcprint.models.ClsSuppliesRequest;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.models.ClsTrackOrderSteps;
import com.mivavik.arcprint.models.Result;
import com.mivavik.arcprint.models.cartItemListGet.ItemsItem;
import com.mivavik.arcprint.models.categoryGet.DesignCatItem;
import com.mivavik.arcprint.models.covidProductGet.ResultItem;
import com.mivavik.arcprint.models.getNearestPsp.ClosestPSP;
import com.mivavik.arcprint.models.newArrivals.NewArrivalsItem;
import com.mivavik.arcprint.models.newArrivals.ResourceItem;
import com.mivavik.arcprint.models.productTemplate.ImageSetItem;
import com.mivavik.arcprint.models.productTemplate.ProductTempResultItem;
import com.mivavik.arcprint.models.product_search_template.ProductSearchTemplateItem;
import com.mivavik.arcprint.models.selectedCategory.Category;
import com.mivavik.arcprint.models.shippingCharge.ShippingChargeItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterCollections {
    public static List<ClsAttachments> clsAttachments = new ArrayList<>();
    public static List<ClsLocation.Result> clsLocationList = new ArrayList<>();
    public static List<ClsFavorite.Result> favoriteList = new ArrayList<>();
    public static List<ClsRecentLocation.Result> recentLocationList = new ArrayList<>();
    public static List<ClsCountry.Result> countryList = new ArrayList<>();
    public static List<ClsState.Result> stateList = new ArrayList<>();
    public static List<ClsCity.Result> cityList = new ArrayList<>();
    public static List<ClsLocationDetails.Results> locationResults = new ArrayList<>();
    public static List<ClsTrackOrderSteps> clsTrackOrderSteps = new ArrayList<>();
    public static List<String> applicationList = new ArrayList<>();
    public static List<ClsDriveFile> driveFileList = new ArrayList<>();
    public static List<ClsOrder> orderList = new ArrayList<>();
    public static List<ClsSentOrder.ClsSent> sentorderList = new ArrayList<>();
    public static List<ClsMpsOrders> listClsMpsOrders = new ArrayList<>();
    public static List<ClsCardDelivery> clsCardDelivery = new ArrayList<>();
    public static List<ClsRequestSupplies> clsRequestSupplies = new ArrayList<>();
    /**
     * clsSupplies has the same element type as clsSuppliesRequest but is a separate list, so
     * filling or clearing one leaves the other as it was.
     */
    public static List<ClsSuppliesRequest> clsSuppliesRequest = new ArrayList<>();
    public static List<ClsSuppliesRequest> clsSupplies = new ArrayList<>();
    public static List<ClsItems> clsItems = new ArrayList<>();
    public static List<ClsPickUp.Result> clsPickUpArraylist = new ArrayList<>();
    public static List<Result> listNewsLetters = new ArrayList<>();
    public static List<ClsBannerImgResult> listBannerImg = new ArrayList<>();
    /**
     * Bitmaps kept here stay reachable, and their pixel memory stays held, for as long as they
     * remain in this static list, which lives as long as the process.
     */
    public static List<Bitmap> listImgBitMap = new ArrayList<>();
    /**
     * Unlike the lists around it, clsTrackOrderDetails and closestPSP have no initializer and stay
     * null until assigned, so readers must check for null.
     */
    public static ClsTrackOrderDetail.Result clsTrackOrderDetails;
    public static ClosestPSP closestPSP;
    public static List<ClsMachineInfo> listMachinInfo = new ArrayList<>();
    public static List<DesignCatItem> clsDesignCategory = new ArrayList<>();
    public static List<ResourceItem> newArrivals = new ArrayList<>();
    public static List<NewArrivalsItem> newArrivalsItems = new ArrayList<>();
    /**
     * Written fully qualified because the imported ResourceItem already names the newArrivals type
     * used by newArrivals; this list holds the covidBannerImage ResourceItem instead.
     */
    public static List<com.mivavik.arcprint.models.covidBannerImage.ResourceItem> clsCovidBannerImg = new ArrayList<>();

    /**
     * A plain String, not a list, and null until set.
     */
    public static String readNewsDTOS;
    /**
     * clsCovidSafty, clsCovidPrint and getClsCovidPrint all hold the covidProductGet ResultItem
     * type in three independent lists.
     */
    public static List<ResultItem> clsCovidSafty = new ArrayList<>();
    public static List<ResultItem> clsCovidPrint = new ArrayList<>();

    public static List<ItemsItem> clsMyCartlist = new ArrayList<>();
    public static List<ProductTempResultItem> productTemplate = new ArrayList<>();
    /**
     * productTemplateSearch shares productTemplate's element type but is a separate list, so
     * writing one leaves the other unchanged.
     */
    public static List<ProductTempResultItem> productTemplateSearch = new ArrayList<>();
    public static List<ProductSearchTemplateItem> productSearchTemplateItems = new ArrayList<>();
    public static List<ResultItem> getClsCovidPrint = new ArrayList<>();
    public static List<Category> categoryList = new ArrayList<> ();
    public static List<ImageSetItem> imageSetItems = new ArrayList<>();

    public static List<ClsDeliveryAddressInfo.Result> addresslist = new ArrayList<>();
    public static List<ShippingChargeItem> shippingChargeItems = new ArrayList<>();
    public static List<ClsTrackOrderDetail.EmergencyCartItem> emergencyCartItemsItemList = new ArrayList<>();
}
