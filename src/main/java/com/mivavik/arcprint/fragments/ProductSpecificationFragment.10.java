package com.mivavik.arcprint.fragments;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.ClsAddToCartPut;
import com.mivavik.arcprint.models.ClsCountry;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsState;
import com.mivavik.arcprint.models.ClsUserProfileResponse;
import com.mivavik.arcprint.models.User;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.DisplayHeadersItem;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener,  NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    private FragmentActivity activity;
    PersonalApiInterface apiIntAdd;
    private Bundle itemBundle;
    List<DisplayHeadersItem> clsDisplayHeaders;

    /**
     * These are static, so their values carry over to later instances of this fragment. Only
     * editItemId starts as an empty string.
     */
    static String templateId, categoryId, editItemId = "";
    static Boolean isEdit;

    public String selectedTypeDisplayName, selectedSizeDisplayName,selectedShapeDisplayName,selectedOrientationDisplayName,selectedInstallationTypeDisplayName;
    public String selectedImgId,selectedType, selectedSize,selectedShape,selectedOrientation,selectedInstallationType;
    private String addOnsSelectType, addOnsId;
    LoadingButton btnAddToCart,btnBuyNow;
    Integer order_qty = 1;
    Double posterPrice = 0.0;


    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<AddonType> listAddOnsPriceItem = new ArrayList<>();
    boolean isPremium = false;


    Response<ClsSpecDetails> response = null;

    private int prevRegion;
    private boolean isLoadStatus = false;
    private RegionConfig regionConfig;
    private RegionConfigResult regionConfigResult;

    // Builds the cart payload from the selected specs and add-ons, then adds to cart or starts buy-now.
    private void callAddToCartOrBuyNow(boolean isAddToCart) {
        // This block runs for both add-to-cart and buy-now, and before the in-flight guard, so
        // every tap logs an ADD_TO_CART event, even one that is then ignored.
        if(itemBundle!=null) {
            // The copy gets the quantity, so itemBundle itself is left unchanged between taps.
            Bundle pram = new Bundle(itemBundle);
            pram.putLong(FirebaseAnalytics.Param.QUANTITY, order_qty);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CURRENCY, regionConfig.getCurrencyName());
            // Value is quantity times unit price: 3 copies at 12.5 log 37.5.
            params.putDouble(FirebaseAnalytics.Param.VALUE, (order_qty * posterPrice));
            params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{pram});
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, FirebaseAnalytics.Event.ADD_TO_CART, params);

        }
        // Only one cart or buy-now request can run at a time. The flag is cleared through
        // resetUiLock, which runs when the user skips login.
        if(isLoadStatus){
            return;
        }
        isLoadStatus = true;

        if (isAddToCart) {
            btnAddToCart.showLoading();
        } else {
            btnBuyNow.showLoading();
        }

        ClsAddToCartPut objModel = new ClsAddToCartPut();
        try {
            JsonArray specList = new JsonArray();
            try {
                // The spec list follows the order of the display headers. A header whose selection
                // is null or empty is left out.
                for (int i = 0; i < clsDisplayHeaders.size(); i++) {
                    JsonObject jObject = new JsonObject();

                    if (clsDisplayHeaders.get(i).getKeyName().equals("size")) {
                        try {
                            if(Utility.isDataNotNull(selectedSize)) {
                                jObject.addProperty("key_name", "size");
                                jObject.addProperty("value", selectedSize);
                                jObject.addProperty("display_name", selectedSizeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("paperType")) {
                        try {
                            if(Utility.isDataNotNull(selectedType)) {
                                jObject.addProperty("key_name", "paperType");
                                jObject.addProperty("value", selectedType);
                                jObject.addProperty("display_name", selectedTypeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("shape")) {
                        try {
                            if(Utility.isDataNotNull(selectedShape)) {
                                jObject.addProperty("key_name", "shape");
                                jObject.addProperty("value", selectedShape);
                                jObject.addProperty("display_name", selectedShapeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("orientation")) {
                        try {
                            if(Utility.isDataNotNull(selectedOrientation)) {
                                jObject.addProperty("key_name", "orientation");
                                jObject.addProperty("value", selectedOrientation);
                                jObject.addProperty("display_name", selectedOrientationDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("installationType")) {
                        try {
                            if(Utility.isDataNotNull(selectedInstallationType)) {
                                jObject.addProperty("key_name", "installationType");
                                jObject.addProperty("value", selectedInstallationType);
                                jObject.addProperty("display_name", selectedInstallationTypeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (isPremium) {
                                jObject.addProperty("key_name", "premium");
                                jObject.addProperty("display_name", isPremium);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                try {
                    JsonArray addOnsArray = new JsonArray();
                    JsonObject addOnsObject = new JsonObject();

                    JsonArray optionsArray = new JsonArray();
                    JsonObject options = new JsonObject();
                    boolean canAdd = false;

                    for (AddonType cartOption : listAddOnsItem) {
                        if (cartOption.isSelected()) {
                            JsonObject option = new JsonObject();
                            for (AddonType addonType : listAddOnsPriceItem) {
                                // _id is used when present, and id is the fallback. If both are
                                // null, equals throws, and the outer catch drops the whole add-ons
                                // block.
                                String id1 = cartOption._id == null ? cartOption.id : cartOption._id;
                                String id2 = addonType._id == null ? addonType.id : addonType._id;

                                // If several price entries match one id, the last match overwrites
                                // the fields.
                                if (id1.equals(id2)) {
                                    option.addProperty("value", id2);
                                    option.addProperty("display_name", addonType.getName());
                                    option.addProperty("key_name", addonType.getKeyName());
                                    canAdd = true;
                                }
                            }
                            // A selected add-on with no matching price entry still adds an empty
                            // object to options.
                            optionsArray.add(option);
                        }
                    }
                    addOnsObject.add("options", optionsArray);
                    addOnsObject.addProperty("key_name", "");
                    addOnsObject.addProperty("value", addOnsId);
                    addOnsObject.addProperty("selectionType", addOnsSelectType);

                    addOnsArray.add(addOnsObject);
                    // The addons entry is sent only when at least one selected add-on matched a
                    // price entry.
                    if(canAdd) {
                        options.addProperty("key_name", "addons");
                        options.add("value", addOnsArray);
                        specList.add(options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            objModel.mastertemplateid = templateId;
            objModel.categoryid = categoryId;
            objModel.imagesetid = selectedImgId;
            objModel.product_type = "COVID19";
            objModel.specList = specList;
            objModel.quantity = order_qty;
            // An empty itemid creates a new cart item, and editItemId updates the one being
            // edited.
            objModel.itemid = isEdit ? editItemId : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isAddToCart) {
            // Add-to-cart needs no login. The token falls back to an empty string when none is
            // stored.
            apiIntAdd = PersonalApiClient.getClient(activity, false, Utility.sh_Pref.getString("x-access-token", ""), 7, PersonalApiClient.USER);
            callAddToCartApis(objModel);
        } else {
            if (Utility.isUserLoggedIn(activity)) {
                checkProfile(objModel);
            } else {
                // The guest's region is saved before login. After login, the region check compares
                // it with the user's region, and checkout continues only from that check's
                // callback.
                prevRegion = regionConfigResult.getRegionID();
                CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        ServiceEventUpdate.Companion.newInstance(requireActivity()).checkGuestAndLoggedInUserRegion(requireContext(), prevRegion, () -> {
                            checkProfile(objModel);
                        });
                    }

                    @Override
                    public void onLoginSkip() {
                        // If login is skipped, the spinner stops and the lock is released so the
                        // user can try again.
                        btnBuyNow.hideLoading();
                        resetUiLock();
                    }

                    @Override
                    public void onLoginFailure() {

                    }
                }, activity,0);
            }
        }
    }

    /**
     * Buy-now needs a complete profile. Without one, the first saved address is used to fill in
     * the profile. If there is no address, the profile screen opens.
     */
    private void checkProfile(ClsAddToCartPut objModel) {

        if(Utility.isProfileCompleted(activity)){
            callBuyNowApis(objModel);
        } else {

            if (AdapterCollections.addresslist.size() > 0) {
                Utility.showProgress(getActivity());
                // Only the first saved address is used.
                ClsDeliveryAddressInfo.Result selectedAddress = AdapterCollections.addresslist.get(0);
                if(Utility.isDataNotNull(selectedAddress.CountryCode) && Utility.isDataNotNull(selectedAddress.StateCode)){
                    performCheckOut(selectedAddress, objModel);
                } else if(!Utility.isDataNotNull(selectedAddress.CountryCode)){

                    // A missing country code is found by a case-insensitive match on the country
                    // name. If no name matches, the code stays empty.
                    ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android").getCountryList().enqueue(new Callback<ClsCountry>() {
                        @Override
                        public void onResponse(Call<ClsCountry> call, Response<ClsCountry> response) {
                            if (response.body() != null && response.code() == 200) {
                                for (ClsCountry.Result item : response.body().result) {
                                    if(item.CountryName.equalsIgnoreCase(selectedAddress.CountryName)){
                                        selectedAddress.CountryCode = item.CountryCode;
                                        break;
                                    }
                                }

                                if (Utility.isDataNotNull(selectedAddress.StateCode)) {
                                    // The address with its new code is saved before checkout, so
                                    // later lookups are skipped.
                                    ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddress(selectedAddress);
                                    Utility.hideProgress();
                                    performCheckOut(selectedAddress, objModel);
                                } else {
                                    // The country is resolved, but the state code still has to be
                                    // found before checkout.
                                    findStateCodeAndRedirect(selectedAddress, objModel);
                                }
                            } else {
                                Utility.hideProgress();
                                showEditScreen(selectedAddress);
                            }
                        }

                        @Override
                        public void onFailure(Call<ClsCountry> call, Throwable t) {
                            Utility.hideProgress();
                            showEditScreen(selectedAddress);
                        }
                    });
                } else if(!Utility.isDataNotNull(selectedAddress.StateCode)){
                    findStateCodeAndRedirect(selectedAddress, objModel);
                }

            } else {
                navigateToProfile(objModel);
            }
        }
    }

    /**
     * A state code can only be looked up by name. If the name is missing, or the code already
     * exists, the user is sent to edit the address.
     */
    private void findStateCodeAndRedirect(ClsDeliveryAddressInfo.Result selectedAddress, ClsAddToCartPut objModel) {
        if (Utility.isDataNotNull(selectedAddress.StateName) && !Utility.isDataNotNull(selectedAddress.StateCode)) {
            Utility.showProgress(MainActivity.mcontext);
            try {
                JSONObject params = new JSONObject();
                params.put("CountryID", selectedAddress.CountryCode);
                // The country parameter is sent encrypted with the public key.
                String encryptedData = Utility.encryptWithPublicKey(params.toString());

                ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android").getStateList(encryptedData).enqueue(new Callback<ClsState>() {
                    @Override
                    public void onResponse(Call<ClsState> call, Response<ClsState> response) {
                        Utility.hideProgress();
                        if (response.body() != null && response.code() == 200) {
                            for (ClsState.Result item : response.body().result) {
                                if(item.StateName.equalsIgnoreCase(selectedAddress.StateName)){
                                    selectedAddress.StateCode = item.StateCode;
                                    break;
                                }
                            }
                            // The address is saved and checkout goes ahead even if no state name
                            // matched. In that case StateCode keeps its earlier value.
                            ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddress(selectedAddress);
                            performCheckOut(selectedAddress, objModel);
                        } else {
                            showEditScreen(selectedAddress);
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsState> call, Throwable t) {
                        Utility.hideProgress();
                        showEditScreen(selectedAddress);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utility.hideProgress();
            showEditScreen(selectedAddress);
        }
    }

    /**
     * Opens the address editor in edit mode for the given address. The result comes back through
     * onAddressAdded.
     */
    private void showEditScreen(ClsDeliveryAddressInfo.Result selectedAddress) {
        ConvertUtil convertUtil = ConvertUtil.Companion.getInstance();
        AddressInfo addressInfo = convertUtil.clsDeliveryAddressInfoResultToAddressInfo(selectedAddress);
        addressInfo.setEdit(true);
        NewAddAddressFragment.Companion.newInstance(addressInfo,   this::onAddressAdded).show(requireActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
    }

    /**
     * Copies the address into the user profile on the server. Buy-now continues only after a 200
     * response. On failure or any other status, the progress view is hidden and the flow stops.
     */
    private void performCheckOut(ClsDeliveryAddressInfo.Result selectedAddress, ClsAddToCartPut objModel) {
        ConvertUtil convertUtil = ConvertUtil.Companion.getInstance();
        AddressInfo addressInfo = convertUtil.clsDeliveryAddressInfoResultToAddressInfo(selectedAddress);
        JsonObject jsonObject = convertUtil.convertUserObjectToUserUpdateJson(convertUtil.createUserObject(addressInfo), new String[0]);
        PersonalApiClient.getUserClient(MainActivity.mcontext).updateUserProfile(jsonObject).enqueue(new Callback<ClsUserProfileResponse>() {
            @Override
            public void onResponse(Call<ClsUserProfileResponse> call, Response<ClsUserProfileResponse> response) {
                Utility.hideProgress();
                if (response.body() != null && response.code() == 200) {
                    User user = response.body().result;

                    // The cached name, email and user are refreshed before buy-now, so the next
                    // screens read the new profile.
                    Utility.getSharedPreference(activity).edit().putString(Utility.USER_NAME, user.FullName).apply();
                    Utility.getSharedPreference(activity).edit().putString(Utility.USER_EMAIL, user.Email).apply();
                    Utility.saveUser(activity, user, false);
                    callBuyNowApis(objModel);
                }
            }

            @Override
            public void onFailure(Call<ClsUserProfileResponse> call, Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    /**
     * Buy-now continues only when the profile update succeeds. A failure leaves the flow where it
     * is.
     */
    private void navigateToProfile(ClsAddToCartPut objModel) {
        CommonUtils.Companion.getInstance().navigateToProfile(activity, new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                    callBuyNowApis(objModel);
            }

            @Override
            public void onProfileUpdateFailure() {
            }
        });
    }

}
