package com.mivavik.arcprint.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.database.room.util.ArcDbUtil;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.BuyNowResponse;
import com.mivavik.arcprint.models.ClsAddToCartPut;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsReviewOrderInput;
import com.mivavik.arcprint.models.LineItems;
import com.mivavik.arcprint.models.avatax.Line;
import com.mivavik.arcprint.models.cartItemListGet.ItemsItem;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.models.getNearestPsp.ClsNearestPsp;
import com.mivavik.arcprint.models.shippingCharge.ClsShipingCharge;
import com.mivavik.arcprint.models.shippingCharge.ShippingChargeItem;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.network.NetworkApiCall;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.mivavik.arcprint.utils.Covid19Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {
    private TabLayout indicator;
    ViewPager viewPager;
    Integer order_qty = 1;
    EditText edt_qty;
    LoadingButton btnAddToCart;
    LoadingButton btnBuyNow;
    Double posterPrice = 0.0;
    Response<ClsSpecDetails> response = null;
    private boolean isFromBestSelling;
    List<ItemsItem> buyNowItem = new ArrayList<>();
    private ClsDeliveryAddressInfo.Result defaultAddress;
    static String templateName;
    ArrayList<String> subCategoryId = new ArrayList<>();
    private String ticBuyNowItem;
    private String ticBuyNowShipping;
    private FragmentActivity activity;
    private boolean isLoadStatus = false;
    private int minimumValidation = 1;
    private RegionConfigResult regionConfigResult;
    private int prevRegion;


    /**
     * defaultAddress must be set before the request, because onNearByPSPResult reads it when the
     * response arrives.
     */
    private void callNearByPSPApis(AddressInfo undefaultAddress) {
        defaultAddress = ConvertUtil.Companion.getInstance().addressInfoToClsDeliveryAddressInfoResult(undefaultAddress);
        ClsReviewOrderInput clsReviewOrderInput = new ClsReviewOrderInput();
        clsReviewOrderInput.setDeliveryId(undefaultAddress.getUserDeliveryAddressId());
        clsReviewOrderInput.setLineItems(getLineItems());
        Call<ClsNearestPsp> call = PersonalApiClient.getClient(activity, false, Utility.sh_Pref.getString("x-access-token", ""), 7, PersonalApiClient.USER).getNearestPsp(clsReviewOrderInput);
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 8);
    }

    /**
     * Builds one line item per buy-now item, using its itemspec id as the category.
     */
    private List<LineItems> getLineItems() {
        List<LineItems> clsLineItems = new ArrayList<>();
        for (ItemsItem item : buyNowItem) {
            LineItems lineItem = new LineItems();
            lineItem.setCategoryId(item.getItemspec().getId());
            lineItem.setItemId(item.getItemid());
            clsLineItems.add(lineItem);
        }
        return clsLineItems;
    }


    public void callAddressListApi() {
        Call<ClsDeliveryAddressInfo> call = PersonalApiClient.getUserClient(activity).getDeliveryAddress();
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 2);
    }

    /**
     * Each request code is tied to the call that enqueued it, so these casts hold only while the
     * codes stay paired with their calls.
     */
    @Override
    public void onSuccess(int responseType, Response<?> response, Object objects) {
        switch (responseType) {
            case 3:
                onShippingChargeResult((Response<ClsShipingCharge>) response);
                break;
            case 2:
                onAddAddressListResult((Response<ClsDeliveryAddressInfo>) response);
                break;
            case 8:
                onNearByPSPResult((Response<ClsNearestPsp>) response);
                break;
            case 9:
                onBuyNowAddResult((Response<BuyNowResponse>) response);
                break;
            case 53:
                onBuyNowGetResult((Response<ResponseBody>) response);
                break;

        }
    }

    @Override
    public void onFailed(int responseType, String message) {
        // Only the five request codes this fragment issues clear the button spinners.
        if (responseType == 3 || responseType == 2 || responseType == 8 || responseType == 9 || responseType == 53) {
            btnAddToCart.hideLoading();
            btnBuyNow.hideLoading();
        }
    }

    @Override
    public void onAccountDeleted(String message) {
        CommonUtils.Companion.getInstance().showAlertDialog(activity, message);
    }

    /**
     * Continues only when _status equals "SUCCESS" (any case), _status_code is 200 and result is a
     * JSON object. An empty item list ends the chain without any message.
     */
    private void onBuyNowGetResult(Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                // The body stream can be read only once, and reading it can throw IOException.
                JSONObject jsonObject = new JSONObject(response.body().string());
                String status = jsonObject.optString("_status", "");
                int statusCode = jsonObject.optInt("_status_code", 0);
                if (status.equalsIgnoreCase("SUCCESS") && statusCode == 200) {

                    Object object = jsonObject.opt("result");
                    if (object != null && object instanceof JSONObject) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<com.mivavik.arcprint.models.cartItemListGet.Result>() {
                        }.getType();
                        com.mivavik.arcprint.models.cartItemListGet.Result result = gson.fromJson(object.toString(), type);
                        buyNowItem = result.getItems();
                        if (buyNowItem != null && buyNowItem.size() > 0) {
                            // Shipping charges need the items just parsed, because getLineItems
                            // reads buyNowItem later.
                            callShippingChargeApis();
                        }
                    }
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Saves the new cart id and tic where MyCartListFragment and ReviewOrderFragment can reach
     * them, then fetches the cart contents.
     */
    private void onBuyNowAddResult(Response<BuyNowResponse> response) {
        if (response.isSuccessful()) {
            BuyNowResponse response1 = response.body();
            if (response1 != null && response1._status_code == 200) {
                MyCartListFragment.cartId = response1.result.itemid;
                MyCartListFragment.ticBuyNowItem = ticBuyNowItem = response1.result.tic;
                callBuyNowCartGetApi();
            }
        }
    }

    /**
     * Stores the shipping tiers, tax config and tic in shared static state, and points the tax
     * client at the returned URL. The address lookup then runs only if the user is logged in.
     */
    private void onShippingChargeResult(Response<ClsShipingCharge> response) {
        if (response.isSuccessful()) {
            if (response.isSuccessful()) {
                AdapterCollections.shippingChargeItems = response.body().getResult().getShippingCharge();
                MyCartListFragment.taxVal = response.body().getResult().getTax();
                MyCartListFragment.ticVal = ticBuyNowShipping = response.body().getResult().getTic();
                PersonalApiClient.setBaseTaxUrl(MyCartListFragment.taxVal.getApiurl());
            } else {
                AdapterCollections.shippingChargeItems.clear();
                MyCartListFragment.taxVal = null;
                MyCartListFragment.ticVal = ticBuyNowShipping = "";
            }
            if (checkLogin()) callAddressListApi();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads addresses when returning from the screen opened with this request code.
        if (requestCode == 838) {
            callAddressListApi();
        }
    }

    /**
     * For a guest, the current region is saved before opening login, so onLoginSuccess can compare
     * it with the logged-in user's region before going on.
     */
    private boolean checkLogin() {
        boolean isUserLoggedIn = Utility.isUserLoggedIn(activity);
        if (!isUserLoggedIn) {
            prevRegion = regionConfigResult.getRegionID();
            CommonUtils.Companion.getInstance().navigateToLogin(this, activity, 0);
        }
        return isUserLoggedIn;
    }


    /**
     * A stored selected address with an ID above zero wins. Otherwise the address returned from
     * inserting the list into the local DB is used. An empty list or a 503 opens the add-address
     * dialog instead.
     */
    private void onAddAddressListResult(Response<ClsDeliveryAddressInfo> response) {

        if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
            AdapterCollections.addresslist = response.body().result;

            if (null != AdapterCollections.addresslist && AdapterCollections.addresslist.size() > 0) {
                AddressInfo info = ArcDbUtil.Companion.getInstance(MainActivity.mcontext).insertLocationDataToDB(AdapterCollections.addresslist);
                AddressInfo defaultAddressInfo = null;

                int mSelectedAddressId = Utility.getSelectedAddressId();
                if (mSelectedAddressId > 0) {
                    defaultAddressInfo = ArcDbUtil.Companion.getInstance(activity).fetchAddressById(mSelectedAddressId);
                }
                if (defaultAddressInfo != null && defaultAddressInfo.getUserDeliveryAddressId() > 0) {
                    callNearByPSPApis(defaultAddressInfo);
                } else {
                    defaultAddressInfo = info;
                    callNearByPSPApis(defaultAddressInfo);
                }


            } else {
                //open add address dialog
                NewAddAddressFragment addAddressDialog = new NewAddAddressFragment(this, new AddressInfo());
                addAddressDialog.show(activity.getSupportFragmentManager(), addAddressDialog.getClass().getSimpleName());
            }
        } else if (response.code() == 503) {
            NewAddAddressFragment addAddressDialog = new NewAddAddressFragment(this, new AddressInfo());
            addAddressDialog.show(activity.getSupportFragmentManager(), addAddressDialog.getClass().getSimpleName());
        }
    }

    /**
     * Last step of the buy-now chain. It builds the review-order arguments from the address chosen
     * in callNearByPSPApis and opens ReviewOrderFragment. Nothing happens when no closest PSP
     * comes back.
     */
    private void onNearByPSPResult(Response<ClsNearestPsp> response) {
        if (response.isSuccessful()) {
            if (null != response.body().getResult().getClosestPSP()) {
                AdapterCollections.closestPSP = response.body().getResult().getClosestPSP();
                ReviewOrderFragment.mOrderId = MyCartListFragment.cartId;
                // Buy-now covers a single item, so subtotal is unit price times quantity. For
                // example, 12.5 * 4 = 50.0.
                double subTotal = posterPrice * order_qty;

                ShippingChargeItem charge = Covid19Utils.Companion.newInstance().getShippingCharge(AdapterCollections.shippingChargeItems, subTotal);

                double minimumShippingCharge = 0.0d;
                if (charge.getShippingcost() != null) {
                    minimumShippingCharge = charge.getShippingcost();
                }
                // Shipping is waived whenever the matched tier's lower bound is at or above the
                // subtotal. With a lower bound of 50.0 and a subtotal of 50.0, shipping becomes 0
                // and the total is 50.0.
                if (charge.getLowerbound() >= subTotal) {
                    minimumShippingCharge = 0.0d;
                }
                // These totals are also written to static fields on MyCartListFragment, so other
                // screens read the buy-now figures from there, not from the cart.
                double total = minimumShippingCharge + subTotal;
                MyCartListFragment.numberOfPrints = order_qty;
                MyCartListFragment.totalItemQuantity = order_qty;
                MyCartListFragment.subTotal = subTotal;
                MyCartListFragment.total = total;
                MyCartListFragment.tax = 0d;
                MyCartListFragment.shippingCharge = minimumShippingCharge;

                // Tax is sent as zero here, alongside the Line below, which carries the taxable
                // amount and tax code.
                double tax = 0;


                Bundle bundle = new Bundle();
                bundle.putDouble("subTotal", subTotal);
                bundle.putDouble("total", total);
                bundle.putDouble("tax", tax);
                bundle.putDouble("shipingCharge", minimumShippingCharge);
                bundle.putBoolean("isUpdate", false);
                bundle.putInt("CheckOutType", 2);

                // A single tax line: number 1, the full subtotal, and the tic saved from the
                // buy-now add response.
                Line line = new Line();
                line.setNumber(1);
                line.setAmount(subTotal);
                line.setTaxCode(ticBuyNowItem);
                line.setDescription(templateName);
                bundle.putSerializable("Line", line);


                // The same address serves as both delivery and billing, so both flags are set
                // together.
                defaultAddress.isSelected = true;
                defaultAddress.selectAsBilling = true;
                defaultAddress.selectAsDelivery = true;
                String addressTypeString;
                String addressOne;
                String addressTwo = "";
                String name = "";
                String company = "";
                if (Utility.isDataNotNull(defaultAddress.Name)) {
                    name = defaultAddress.Name;
                }
                if (Utility.isDataNotNull(defaultAddress.CompanyName)) {
                    company = defaultAddress.CompanyName;
                }
                if (Utility.isDataNotNull(defaultAddress.Address)) {
                    addressOne = defaultAddress.Address;
                } else {
                    addressOne = "";
                }
                if (Utility.isDataNotNull(defaultAddress.Town)) {
                    // Lines are joined as Town, then "City, StateCode, ZipCode", then CountryName,
                    // then email and phone. For example, "Ridge\nAustin, TX, 78701\nUS\n555-0100".
                    // Empty parts are skipped along with their separator.
                    addressTwo += defaultAddress.Town + "\n";
                }
                if (Utility.isDataNotNull(defaultAddress.City)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.City + ", ";
                }
                if (Utility.isDataNotNull(defaultAddress.StateCode)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.StateCode + ", ";
                }
                if (Utility.isDataNotNull(defaultAddress.ZipCode)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.ZipCode + "\n";
                }
                if (Utility.isDataNotNull(defaultAddress.CountryName)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.CountryName + "\n";
                }
                // The email line is added only when the region ID is 1.
                if (regionConfigResult.getRegionID() == 1) {
                    if (Utility.isDataNotNull(defaultAddress.Email)) {
                        addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.Email + "\n";
                    }
                }

                if (Utility.isDataNotNull(defaultAddress.PhoneWork)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.PhoneWork;
                }
                // AddressType 1 maps to Home and 2 to Office. Any other value maps to Others.
                switch (defaultAddress.AddressType){
                    case 1:
                        addressTypeString = "Home";
                        break;
                    case 2:
                        addressTypeString = "Office";
                        break;
                    default:
                        addressTypeString = "Others";
                        break;
                }

                bundle.putString("DeliveryAddressType", addressTypeString);
                bundle.putString("DeliveryAddressCompany", defaultAddress.CompanyName != null ? defaultAddress.CompanyName : "");
                bundle.putString("DeliveryAddressOne", defaultAddress.Address != null ? defaultAddress.Address : "");
                bundle.putString("DeliveryAddressTwo", addressTwo);
                bundle.putString("DeliveryContactName", name);
                bundle.putInt("DeliveryId", defaultAddress.UserDeliveryAddressID);
                bundle.putString("BillingAddressType", addressTypeString);
                bundle.putString("BillingAddressCompany", company);
                bundle.putString("BillingAddressOne", addressOne);
                bundle.putString("BillingAddressTwo", addressTwo);
                bundle.putString("BillingContactName", name);
                bundle.putInt("BillingId", defaultAddress.UserDeliveryAddressID);

                bundle.putInt("CART_ITEM_COUNT", 1);
                ReviewOrderFragment reviewOrderFragment = new ReviewOrderFragment();
                reviewOrderFragment.setArguments(bundle);
                MainActivity.mcontext.loadFragment(reviewOrderFragment);
                // The buttons are unlocked only after navigation succeeds.
                resetUiLock();
            }
        }
    }


    private void resetUiLock() {
        isLoadStatus = false;
        btnAddToCart.setEnabled(true);
        btnBuyNow.setEnabled(true);
    }

    /**
     * A newly added address restarts the lookup. A cancelled dialog unlocks the buttons so the
     * user can try again.
     */
    @Override
    public void onAddressAdded(boolean isAdded, AddressInfo address) {
        if (isAdded) {
            callAddressListApi();
        } else {
            btnBuyNow.hideLoading();
            resetUiLock();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Address lookup resumes only after the guest-to-user region check finishes.
        ServiceEventUpdate.Companion.newInstance(requireActivity()).checkGuestAndLoggedInUserRegion(requireContext(), prevRegion, () -> {
            callAddressListApi();
        });
    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onLoginSkip() {

    }


    @Override
    public void onProfileUpdateSuccess() {
        callAddressListApi();
    }

    @Override
    public void onProfileUpdateFailure() {

    }


    public boolean isFromBestSelling() {
        return isFromBestSelling;
    }

    private void setTabIndicator() {
        // The page indicator is shown only when there is more than one image.
        if (AdapterCollections.imageSetItems.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setupWithViewPager(viewPager, true);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    private Bundle createFirebaseObject(ClsAddToCartPut cartPut) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", cartPut.mastertemplateid);
        bundle.putString("item_name", templateName);
        bundle.putString("item_category", cartPut.categoryid);
        // item_variant holds the first sub-category, or null when there is none.
        String tagString = subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null;
        bundle.putString("item_variant", tagString);
        bundle.putDouble("price", posterPrice);

        return bundle;
    }

    /**
     * An empty field or a value below the minimum resets the text to the minimum and returns
     * false. For example, "0" with a minimum of 1 becomes "1". Non-numeric or out-of-range text
     * makes parseInt throw NumberFormatException.
     */
    private boolean validateMinimumQuantity() {
        if (edt_qty.getText().toString().isEmpty()) {
            edt_qty.setText(String.valueOf(minimumValidation));
            return false;
        }
        int validationQty = Integer.parseInt(edt_qty.getText().toString());
        if (validationQty < minimumValidation) {
            edt_qty.setText(String.valueOf(minimumValidation));
            return false;
        }
        return true;
    }
}
