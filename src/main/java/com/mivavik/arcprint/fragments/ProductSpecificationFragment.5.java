package com.mivavik.arcprint.fragments;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.adapters.SpecItemAddOnsAdapter;
import com.mivavik.arcprint.adapters.SpecItemInstallationTypeAdapter;
import com.mivavik.arcprint.adapters.SpecItemOrientationAdapter;
import com.mivavik.arcprint.adapters.SpecItemSizeAdapter;
import com.mivavik.arcprint.adapters.SpecPapterTypeAdapter;
import com.mivavik.arcprint.adapters.SpecShapeAdapter;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.DisplayHeadersItem;
import com.mivavik.arcprint.models.specificationDetails.InstallationTypeItem;
import com.mivavik.arcprint.models.specificationDetails.OrientationItem;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.models.specificationDetails.Specs;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.RobotoTextView;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

/**
 * Fragment showing a product's specification options (orientation, shape, size, paper type,
 * installation type, add-ons) and the order quantity. It also logs a view_item analytics event
 * each time its UI is rebuilt from a response.
 */
public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    private Bundle itemBundle;
    /**
     * These are static, so every instance shares them, and the values set most recently are the
     * ones read when the analytics bundle is built.
     */
    static String templateId;
    static String templateName;

    //UI
    RelativeLayout llPapersType;
    LinearLayout llDescription, llApplication,llSize,llInstallType,llAddOns,llOrientation,llPaperType, llDownloadGuide, llShape;
    ViewPager viewPager;
    RecyclerView rvItemOrientation, rvItemSize, rvItemInstall, rvItemAddOns, rvPaperType,rvItemShape;
    RobotoTextView rtvApplication, rtvProductDesc, rtvDownArrow, rtvUpArrow,rtvPaperType;
    EditText edt_qty;


    //ADAPTER
    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecShapeAdapter specShapeAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    SpecItemAddOnsAdapter specItemAddOnsAdapter;

    //Interfaces
    RecyclerViewClickListener orientationClickListner;
    RecyclerViewClickListener shapeClickListner;
    RecyclerViewClickListener paperTypeClickListner;
    RecyclerViewClickListener sizeClickListner;
    RecyclerViewClickListener installationTypeClickListener;
    RecyclerViewClickListener addOnsClickListener;

    // VARIABLES

    int selectedOrientationPos = -1;
    int selectedShapePos = -1;
    int selectedPaperTypePos = 0;
    int selectedInstallationTypePos = -1;


    Integer order_qty = 1;
    Double posterPrice = 0.0;
    static String categoryId;

    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    /**
     * This list is static and shared across instances. The code below reads index 0 in both
     * paper-type branches, so it must hold at least one item by the time the UI is rebuilt.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    List<AddonType> listAddOnsItem = new ArrayList<>();

    Response<ClsSpecDetails> response = null;
    ArrayList<String> subCategoryId = new ArrayList<>();
    List<DisplayHeadersItem> clsDisplayHeaders ;
    private RegionConfig regionConfig;
    private double addonsPrice = 0;

    /**
     * Rebuilds the whole specification UI from an already fetched response and the current
     * selection fields, then logs view_item. Nothing here makes a network call.
     */
    private void setUiDataFromLocal(Response<ClsSpecDetails> response) {
        //SHAPE CHANGES
        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
            // For the one category id checked above, the shape row is forced visible. Add-ons
            // visibility is changed only in the other branch, so here it keeps whatever state it
            // had.
            llShape.setVisibility(View.VISIBLE);
            for (int i = 0; i < listShapeItem.size(); i++) {
                if (i == selectedShapePos) {
                    listShapeItem.get(i).setSelected(true);
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                            // Passing false jumps to the page without a scroll animation. The
                            // pager index is the option position i, not the image-set position j.
                            viewPager.setCurrentItem(i, false);
                        }
                    }

                } else {
                    listShapeItem.get(i).setSelected(false);
                }
            }
        } else {
            llShape.setVisibility(View.GONE);
            Specs specs = response.body().getResult().getSpecs();
            if (specs.getAddons() != null && specs.getAddons().getData() != null &&
                    specs.getAddons().getData().size() > 0) {

                llAddOns.setVisibility(View.VISIBLE);
            } else {
                llAddOns.setVisibility(View.GONE);
            }
        }

        // A section is shown only when a display header names it (case-insensitive) and the specs
        // hold a non-empty list for it. If there are no headers, these rows keep their earlier
        // visibility. This block can override the shape visibility set just above.
        if (clsDisplayHeaders.size() > 0) {
            Specs specs = response.body().getResult().getSpecs();
            boolean isOrientationVisible = false;
            boolean isShapeVisible = false;
            boolean isSizeVisible = false;
            boolean isPaperTypeVisible = false;
            boolean isInstallTypeVisible = false;
            for (DisplayHeadersItem headerItem : clsDisplayHeaders) {
                if (headerItem.getKeyName().equalsIgnoreCase("orientation")) {
                    if (specs.getOrientation() != null && specs.getOrientation().size() > 0) {
                        isOrientationVisible = true;
                    }
                }
                if (headerItem.getKeyName().equalsIgnoreCase("shape")) {
                    if (specs.getShape() != null && specs.getShape().size() > 0) {
                        isShapeVisible = true;
                    }
                }
                if (headerItem.getKeyName().equalsIgnoreCase("size")) {
                    if (specs.getSize() != null && specs.getSize().size() > 0) {
                        isSizeVisible = true;
                    }
                }

                if (headerItem.getKeyName().equalsIgnoreCase("paperType")) {
                    if (specs.getPaperType() != null && specs.getPaperType().size() > 0) {
                        isPaperTypeVisible = true;
                    }
                }
                if (headerItem.getKeyName().equalsIgnoreCase("installationType")) {
                    if (specs.getInstallationType() != null && specs.getInstallationType().size() > 0) {
                        isInstallTypeVisible = true;
                    }


                }


            }
            if (isOrientationVisible){
                llOrientation.setVisibility(View.VISIBLE);
                for (int i = 0; i < listOrientationItem.size(); i++) {
                    if (i == selectedOrientationPos) {
                        listOrientationItem.get(i).setSelected(true);
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                    && AdapterCollections.imageSetItems.get(j).getShape().equals(listOrientationItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                            }
                        }
                    } else {
                        listOrientationItem.get(i).setSelected(false);
                    }
                }
            }else {
                llOrientation.setVisibility(View.GONE);
            }
            if (isShapeVisible){
                llShape.setVisibility(View.VISIBLE);
                for (int i = 0; i < listShapeItem.size(); i++) {
                    if (i == selectedShapePos) {
                        listShapeItem.get(i).setSelected(true);
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                    && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                            }
                        }
                    } else {
                        listShapeItem.get(i).setSelected(false);
                    }
                }
            }else {
                llShape.setVisibility(View.GONE);
            }
            if (isSizeVisible){
                llSize.setVisibility(View.VISIBLE);

            }else {
                llSize.setVisibility(View.GONE);
            }
            if (isPaperTypeVisible){
                llPaperType.setVisibility(View.VISIBLE);

            }else {
                llPaperType.setVisibility(View.GONE);
            }
            // The download guide row is shown and hidden together with the installation type row.
            if (isInstallTypeVisible){
                llInstallType.setVisibility(View.VISIBLE);
                llDownloadGuide.setVisibility(View.VISIBLE);
                for (int i = 0; i <listInstallationTypeItemItem.size(); i++) {
                    if (i == selectedInstallationTypePos) {
                        listInstallationTypeItemItem.get(i).setSelected(true);
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                    && AdapterCollections.imageSetItems.get(j).getShape().equals(listInstallationTypeItemItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                            }
                        }
                    } else {
                        listInstallationTypeItemItem.get(i).setSelected(false);
                    }
                }
            }else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }
        }
        // With a single paper type, its details are filled in but stay collapsed, with the up
        // arrow showing. A null application becomes an empty string, so no null text is set.
        if (listPaperTypeItem.size() == 1) {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            String app = listPaperTypeItem.get(0).getApplication();
            if (app != null) {
                app = app.trim();
            } else {
                app = "";
            }
            rtvApplication.setText(app);

            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);

        } else {
            // With several paper types, the header text is refreshed only when the first one is
            // selected. For any other selection, the fields keep their earlier text.
            if (selectedPaperTypePos == 0) {
                rtvPaperType.setText(listPaperTypeItem.get(selectedPaperTypePos).getName());

                rtvUpArrow.setVisibility(View.VISIBLE);
                rtvDownArrow.setVisibility(View.GONE);
                llDescription.setVisibility(View.GONE);
                llApplication.setVisibility(View.GONE);
                rtvProductDesc.setText(listPaperTypeItem.get(selectedPaperTypePos).getDescription());
                rtvApplication.setText(listPaperTypeItem.get(selectedPaperTypePos).getApplication());

                llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.spec_select_bg));
            }
        }
        edt_qty.setText(String.valueOf(order_qty));

        // Adapters are recreated on every call and built from the lists whose selected flags were
        // set above. Setting those flags after this point would not show until the next rebind.
        specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext,listOrientationItem,orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);

        specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext,listShapeItem,shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);

        specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext,listSizeItem,sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);

        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(MainActivity.mcontext, listAddOnsItem, addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);

        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext,listPaperTypeItem,paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);

        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext,listInstallationTypeItemItem,installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
        setPrintPrice(addonsPrice);
        itemBundle = new Bundle();
        itemBundle.putString("item_id", templateId);
        itemBundle.putString("item_name", templateName);
        itemBundle.putString("item_category", categoryId);
        // item_variant is the first sub-category id, or null when there is none.
        try {
            itemBundle.putString("item_variant", subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The per-item price goes in the item bundle. The event value below is that price
        // multiplied by the quantity.
        itemBundle.putDouble("price", posterPrice);
        Bundle params = new Bundle();
        params.putString("currency", regionConfig.getCurrencyName());
        // For example, order_qty 3 and posterPrice 12.5 give a value of 37.5.
        double price = order_qty * posterPrice;
        params.putDouble("value", price);
        // The Firebase view_item event expects its items as a Parcelable array of bundles. Here it
        // always holds exactly one item.
        params.putParcelableArray("items", new Parcelable[]{itemBundle});
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "view_item", params);
    }


}
