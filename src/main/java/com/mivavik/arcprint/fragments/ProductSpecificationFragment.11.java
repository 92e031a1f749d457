package com.mivavik.arcprint.fragments;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.SpecItemAddOnsAdapter;
import com.mivavik.arcprint.adapters.SpecItemInstallationTypeAdapter;
import com.mivavik.arcprint.adapters.SpecItemOrientationAdapter;
import com.mivavik.arcprint.adapters.SpecItemSizeAdapter;
import com.mivavik.arcprint.adapters.SpecPapterTypeAdapter;
import com.mivavik.arcprint.adapters.SpecShapeAdapter;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.interfaces.UpdateCart;
import com.mivavik.arcprint.models.ClsAddToCartPut;
import com.mivavik.arcprint.models.addToCart.ClsAddToCart;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.shippingCharge.ClsShipingCharge;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.DisplayHeadersItem;
import com.mivavik.arcprint.models.specificationDetails.FinalRelationItem;
import com.mivavik.arcprint.models.specificationDetails.InstallationTypeItem;
import com.mivavik.arcprint.models.specificationDetails.OrientationItem;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;
import com.mivavik.arcprint.models.specificationDetails.Result;
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.models.specificationDetails.Specs;
import com.mivavik.arcprint.network.NetworkApiCall;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener,
        NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    LoadingButton btnAddToCart;
    LoadingButton btnBuyNow;

    LinearLayout llAddToCart;
    LinearLayout llApplication;
    LinearLayout llDescription;
    RobotoTextView rtvApplication;

    RobotoTextView rtvDownArrow;
    RobotoTextView rtvPaperType;
    RobotoTextView rtvProductDesc;
    RobotoTextView rtvUpArrow;
    Call<ClsAddToCart> clsAddToCartCall;
    List<DisplayHeadersItem> clsDisplayHeaders;
    PersonalApiInterface apiIntAdd;
    ViewPager viewPager;
    RelativeLayout llPapersType;
    View view;

    SpecItemAddOnsAdapter specItemAddOnsAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecShapeAdapter specShapeAdapter;
    private FragmentActivity activity;
    private UpdateCart updateCart;

    static String categoryId;
    /**
     * Static, so the paper types are shared by every instance of this fragment and keep their
     * added-to-cart marks between them.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();
    public String selectedShape;
    public String selectedShapeDisplayName;
    public String selectedOrientation;
    public String selectedOrientationDisplayName;
    public String selectedType;
    public String selectedInstallationType;
    public String selectedInstallationTypeDisplayName;
    public String selectedSize;
    public String selectedSizeDisplayName;
    public String selectedImgId;
    /**
     * Static, so its value persists across instances of this fragment. onClick sets it to 2 for
     * the add-to-cart button.
     */
    static Integer isAddToCart = 1;
    static  Boolean isEdit;
    GestureDetectorCompat gestureDetectorCompat;
    /**
     * -1 means nothing selected. Size and paper type start at 0, so their first entry is
     * preselected.
     */
    int  selectedOrientationPos = -1;
    int  selectedShapePos = -1;
    int  selectedSizePos = 0;
    int  selectedPaperTypePos = 0;
    int  selectedAddOnsPos = -1;
    int  selectedInstallationTypePos = -1;
    private boolean  isFromBestSelling;
    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<FinalRelationItem> finalRelationItemList = new ArrayList<>();

    Integer order_qty= 1;
    Integer qtyAfterRotation= 0;


    Response<ClsSpecDetails> response=null;
    private boolean isLoadStatus = false;
    /**
     * Smallest order quantity the buttons accept. It stays 1 unless the specs give a positive
     * minimum.
     */
    private int minimumValidation = 1;
    private double addonsPrice = 0.0D;


    /**
     * Sends the cart request through apiIntAdd, which has to be built already. In this class it is
     * assigned in callBuyNowApis.
     */
    private void callAddToCartApis(ClsAddToCartPut clsAddToCartPut) {
        clsAddToCartCall = apiIntAdd.addToCartBuyNow(clsAddToCartPut, false);
        clsAddToCartCall.enqueue(new Callback<ClsAddToCart>() {
            @Override
            public void onResponse(Call<ClsAddToCart> call, Response<ClsAddToCart> response) {
                if (response.isSuccessful()) {
                    MyCartListFragment fragment = new MyCartListFragment();
                    fragment.setFromBestSelling(isFromBestSelling);
                    ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
                    // Marks the shown image, the chosen size and the chosen paper type as added,
                    // matching each by id.
                    for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                        if (AdapterCollections.imageSetItems.get(i).getId().equals(selectedImgId)) {
                            AdapterCollections.imageSetItems.get(i).isAddedToCart = true;
                        }
                    }

                    for (int i = 0; i < listSizeItem.size(); i++) {
                        if (listSizeItem.get(i).getId().equals(selectedSize)) {
                            listSizeItem.get(i).isAddedToCart = true;
                        }
                    }

                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (listPaperTypeItem.get(i).getId().equals(selectedType)) {
                            listPaperTypeItem.get(i).isAddedToCart = true;
                        }
                    }
                    // Here 2 means the add-to-cart button was used, and the user stays on this
                    // screen with a toast. Any other value opens the cart fragment.
                    if(isAddToCart == 2){
                        // for this category, keep asking until every image has been added to the cart
                        if(categoryId.equals("5eb96b061c071d492c3647ce")){
                            boolean isPendingForMapping =false;
                            for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                                // Only the first image not yet in the cart is offered per
                                // response. The completion message appears only once no image is
                                // pending.
                                if (!AdapterCollections.imageSetItems.get(i).isAddedToCart) {
                                    showDialog(getActivity(),AdapterCollections.imageSetItems.get(i).getLink(),
                                            AdapterCollections.imageSetItems.get(i).getShape());
                                    isPendingForMapping = true;
                                    break;
                                }
                            }
                            if (!isPendingForMapping){
                                // An edit update moves on to the cart list; a fresh add stays
                                // here.
                                if(isEdit){
                                    showToast(getActivity(),"Product updated");
                                    MainActivity.mcontext.loadFragment(fragment);
                                }else {
                                    showToast(getActivity(),"Product added to cart");
                                }
                            }

                        }else {
                            if(isEdit){
                                showToast(getActivity(),"Product updated");
                                MainActivity.mcontext.loadFragment(fragment);
                            }else {
                                showToast(getActivity(),"Product added to cart");

                            }
                        }
                    }else {
                        MainActivity.mcontext.loadFragment(fragment);
                    }
                }
                // Runs for error responses too, so the add-to-cart button stops loading even when
                // the request was rejected.
                btnAddToCart.hideLoading();
                isLoadStatus = false;
                // updateCart is set only when the host activity implements UpdateCart.
                if (updateCart != null) {
                    updateCart.updateCartCount();
                }
            }

            @Override
            public void onFailure(Call<ClsAddToCart> call, Throwable t) {
                // The static isAddToCart chooses which button's loading state is cleared.
                if (isAddToCart == 1) {
                    btnAddToCart.hideLoading();
                } else {
                    btnBuyNow.hideLoading();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The quantity is saved before the layout is rebuilt and written back into order_qty at
        // the start of getLocalSpecificationDetails. When a spec response is already held, the
        // count chosen before rotation survives initView and setDefault.
        qtyAfterRotation = order_qty;
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // This handler runs instead of recreating the fragment, so the old views are removed and
        // the layout is inflated again into the same root. getView() must be a ViewGroup for this
        // cast.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_product_specification, viewGroup);
        initView();
        setDefault();
        // A held response means the spec data is already loaded, so the new layout is filled from
        // it without a network call.
        if (response != null){
            getLocalSpecificationDetails();
        }else {
            getSpecificationDetails();
        }
    }


    private void getLocalSpecificationDetails() {

        if (response.isSuccessful()) {
            try {
                order_qty = qtyAfterRotation;
                Result result = response.body().getResult();
                clsDisplayHeaders = result.getDisplayHeaders();
                Specs specs = result.getSpecs();
                // A missing validation or a minimum of zero or below falls back to an order
                // minimum of 1.
                if (specs.getValidation() != null && specs.getValidation().getMinQuantity().intValue() > 0) {
                    minimumValidation = specs.getValidation().getMinQuantity();
                } else {
                    minimumValidation = 1;
                }

                // Separate catch so a bad header only skips the labels, not the rest of the screen
                // setup. Keys match ignoring case, and unknown keys are ignored.
                try {
                    for (DisplayHeadersItem item : clsDisplayHeaders) {
                        if (item.getKeyName().equalsIgnoreCase("size")) {
                            RobotoTextView textView = view.findViewById(R.id.rtvSizeLabel);
                            textView.setText(item.getName());
                        } else if (item.getKeyName().equalsIgnoreCase("paperType")) {
                            RobotoTextView textView2 = view.findViewById(R.id.rtvPaperSizeLabel);
                            textView2.setText(item.getName());
                        } else if (item.getKeyName().equalsIgnoreCase("shape"))
                        {RobotoTextView textView2 = view.findViewById(R.id.rtvShapeLabel);
                            textView2.setText(item.getName());

                        }else if (item.getKeyName().equalsIgnoreCase("orientation"))
                        {  RobotoTextView textView2 = view.findViewById(R.id.rtvOrientationLabel);
                            textView2.setText(item.getName());


                        }else if (item.getKeyName().equalsIgnoreCase("installationType"))
                        {
                            RobotoTextView textView2 = view.findViewById(R.id.rtvInstallLabel);
                            textView2.setText(item.getName());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /// set ui screen data for edit or for a new item

                if (isEdit) {
                    // Editing needs a cart entry to load from. With an empty cart list the screen
                    // falls back to the new-item setup and clears the static isEdit, so a later
                    // add-to-cart shows "added" instead of "updated".
                    if (!AdapterCollections.clsMyCartlist.isEmpty()) {
                        llAddToCart.setVisibility(View.VISIBLE);
                        btnAddToCart.setButtonText("Update");
                        setEditDataFromLocal(response);
                    } else {
                        isEdit = false;
                        llAddToCart.setVisibility(View.VISIBLE);
                        btnBuyNow.setButtonText(getString(R.string.txt_buy_now));
                        setUiDataFromLocal(response);
                        selectedOrientationItem();
                        // Shape must be applied before size. selectedShapeItem can replace
                        // listSizeItem with the chosen shape's sizes and clear their selection,
                        // and selectedSizeItem then marks selectedSizePos in that new list.
                        selectedShapeItem();
                        selectedSizeItem();
                        selectedAddOnsItem();
                        selectedPaperTypeItem();
                        selectedInstallationTypeItem();
                    }
                } else {
                    llAddToCart.setVisibility(View.VISIBLE);
                    btnBuyNow.setButtonText(getString(R.string.txt_buy_now));
                    setUiDataFromLocal(response);
                    selectedOrientationItem();
                    // Same order as in the edit fallback above: shape before size, because the
                    // shape step swaps in the shape's size list.
                    selectedShapeItem();
                    selectedSizeItem();
                    selectedAddOnsItem();
                    selectedPaperTypeItem();
                    selectedInstallationTypeItem();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    private void selectedPaperTypeItem() {
        // A single paper type is shown directly, with its description and application panels
        // collapsed. With none the loop does nothing. With several, only the one at
        // selectedPaperTypePos fills the text views.
        if (listPaperTypeItem.size() != 1) {
        for (int i = 0; i < listPaperTypeItem.size(); i++) {
            if (selectedPaperTypePos == i) {
                rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                rtvPaperType.setText(listPaperTypeItem.get(i).getName());
                llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            }
          }
        }else {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);

        }
        specPapterTypeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    /**
     * At most one add-on is selected: the one at selectedAddOnsPos, or none when it is -1.
     */
    private void selectedAddOnsItem() {
        for (int i = 0; i < listAddOnsItem.size(); i++) {
            if (selectedAddOnsPos == i) {
                listAddOnsItem.get(i).setSelected(true);

            } else {
                listAddOnsItem.get(i).setSelected(false);
            }
        }
        specItemAddOnsAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    private void selectedInstallationTypeItem() {
        for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
            if (selectedInstallationTypePos == i) {
                listInstallationTypeItemItem.get(i).setSelected(true);
                selectedInstallationType = listInstallationTypeItemItem.get(i).getId();
                selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(i).getName();
            } else {
                listInstallationTypeItemItem.get(i).setSelected(false);
            }
        }
        specItemInstallationTypeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    private void selectedOrientationItem() {
        for (int i = 0; i < listOrientationItem.size(); i++) {
            if (selectedOrientationPos == i) {
                listOrientationItem.get(i).setSelected(true);
                selectedOrientation = listOrientationItem.get(i).getId();
                selectedOrientationDisplayName = listOrientationItem.get(i).getName();

            } else {
                listOrientationItem.get(i).setSelected(false);
            }
        }
        specItemOrientationAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    private void selectedSizeItem() {
        for (int i = 0; i < listSizeItem.size(); i++) {
            if (selectedSizePos == i) {
                listSizeItem.get(i).setSelected(true);
                selectedSize = listSizeItem.get(i).getId();
                selectedSizeDisplayName = listSizeItem.get(i).getName();
            } else {
                listSizeItem.get(i).setSelected(false);
            }
        }
        specItemSizeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    private void selectedShapeItem() {

        for (int i=0;i<AdapterCollections.imageSetItems.size();i++){
            if(listShapeItem.size()>0){
                if(AdapterCollections.imageSetItems.get(i).getShape()!=null){
                    // Precondition: when both images and shapes exist, selectedShapePos must be a
                    // valid index into listShapeItem. Every image whose shape matches the key is
                    // visited, so the last match sets selectedImgId and the pager page.
                    if(AdapterCollections.imageSetItems.get(i).getShape().equals(listShapeItem.get(selectedShapePos).getKeyName())){
                        selectedImgId = AdapterCollections.imageSetItems.get(i).getId();
                        viewPager.setCurrentItem(i,false);
                    }
                }
            }
        }


        for (int i = 0; i < listShapeItem.size(); i++) {
            if (selectedShapePos == i) {
                listShapeItem.get(i).setSelected(true);
                selectedShape = listShapeItem.get(i).getId();
                selectedShapeDisplayName = listShapeItem.get(i).getName();

                // Picking a shape that has its own sizes resets the size choice. The list comes
                // from the relation data when there is any, otherwise from the shape itself.
                if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {
                    if (finalRelationItemList.size()>0){
                        setSelectedListSizeWithRelation();
                    }else {
                        listSizeItem = listShapeItem.get(i).getSize();
                    }
                        // With several sizes nothing is preselected and the added-to-cart marks
                        // are cleared, so the user must pick again. A single size is selected at
                        // once and becomes selectedSize.
                        if(listSizeItem.size()!=1){
                            for (int j = 0; j < listSizeItem.size(); j++) {
                                listSizeItem.get(j).setSelected(false);
                                listSizeItem.get(j).isAddedToCart = false;
                            }
                        }else {
                            listSizeItem.get(0).setSelected(true);
                            listSizeItem.get(0).isAddedToCart = false;
                            selectedSize = listSizeItem.get(0).getId();
                            selectedSizeDisplayName = listSizeItem.get(0).getName();
                        }
                    }

            } else {
                listShapeItem.get(i).setSelected(false);
            }
        }
        specShapeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }






    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetectorCompat.onTouchEvent(event);
        // Returning true consumes every touch, so the view's own touch handling never sees them
        // and all gestures go to gestureDetectorCompat.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddToCart:
                // Both buttons check the minimum quantity first and send nothing below it.
                if (!validateMinimumQuantity()){
                    Toast.makeText(activity,"Minimum quantity to order is "+minimumValidation, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Static flag read by callAddToCartApis; the buy-now branch leaves its value
                // unchanged.
                isAddToCart = 2;
                callAddToCartOrBuyNow(true);
                break;
            case R.id.btnBuyNow:
                if (!validateMinimumQuantity()){
                    Toast.makeText(activity,"Minimum quantity to order is "+minimumValidation, Toast.LENGTH_SHORT).show();
                    return;
                }
                callAddToCartOrBuyNow(false);
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured once at attach; the toasts in onClick use it.
        activity = getActivity();
        if (context instanceof UpdateCart) {
            updateCart = (UpdateCart) context;
        }
    }

    private void callBuyNowCartGetApi() {
        Call<ResponseBody> call = PersonalApiClient.getClientWithRawData(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), 7, PersonalApiClient.USER).getCartListRawData(true);
        // Request code 53 identifies this reply in the NetworkCallBack methods. Codes 9 and 3
        // below do the same for buy-now and shipping charge.
        NetworkApiCall.Companion.newInstance(ProductSpecificationFragment.this).enqueue(call, 53);
    }

    private void callBuyNowApis(ClsAddToCartPut clsAddToCartPut) {
        // Clears the note kept by ReviewOrderFragment so a new buy-now order does not carry over
        // an earlier note.
        ReviewOrderFragment.stickyNote = "";
        apiIntAdd = PersonalApiClient.getClient(activity, false, Utility.getUserAccessToken(activity), 7, PersonalApiClient.USER);
        NetworkApiCall.Companion.newInstance(ProductSpecificationFragment.this).enqueue(apiIntAdd.buyNowCallApi(clsAddToCartPut, true), 9);
    }

    private void callShippingChargeApis() {
        Call<ClsShipingCharge> clsShipingChargCall = PersonalApiClient.getClient(activity, false, Utility.sh_Pref.getString("x-access-token", ""), 7, PersonalApiClient.MASTER).getShippingCharge();
        NetworkApiCall.Companion.newInstance(ProductSpecificationFragment.this).enqueue(clsShipingChargCall, 3);

    }

}
