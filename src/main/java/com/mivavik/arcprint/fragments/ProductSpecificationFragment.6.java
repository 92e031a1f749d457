package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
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
import com.mivavik.arcprint.models.RecyclerViewClickListener;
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
import com.mivavik.arcprint.shared.RobotoTextView;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

/**
 * Product specification screen.
 */
public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    /**
     * These static fields are shared by every instance of this fragment, so opening a second one
     * overwrites the first one's ids.
     */
    static String categoryId;
    static String templateId;
    static String templateName;

    int selectedPaperTypePos = 0;
    Double posterPrice = 0.0;
    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    /**
     * This is a boxed Integer, so it stays null until assigned.
     */
    static Integer editPosition;
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<AddonType> listAddOnsPriceItem = new ArrayList<>();
    /**
     * This is public and static, so other classes read and replace the same list.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();
    Response<ClsSpecDetails> response = null;

    RecyclerViewClickListener orientationClickListner, shapeClickListner, sizeClickListner, paperTypeClickListner, installationTypeClickListener, addOnsClickListener;

    LinearLayout llOrientation, llShape, llSize, llPaperType, llInstallType, llDownloadGuide, llAddOns;
    LinearLayout llApplication, llDescription;
    RelativeLayout llPapersType;
    EditText edt_qty;
    RobotoTextView rtvProductDesc, rtvApplication, rtvPaperType, rtvUpArrow, rtvDownArrow;

    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecShapeAdapter specShapeAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecItemAddOnsAdapter specItemAddOnsAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;

    RecyclerView rvItemOrientation, rvItemShape, rvItemSize, rvItemAddOns, rvItemInstall, rvPaperType;

    ArrayList<String> subCategoryId = new ArrayList<>();

    private Bundle itemBundle;
    List<DisplayHeadersItem> clsDisplayHeaders;
    ViewPager viewPager;
    private double addonsPrice = 0.0;

    /**
     * Applies the saved cart selections to the spec views, sets up the option
     * adapters and the item bundle, then reports the add-on prices.
     */
    private void setEditDataFromLocal(Response<ClsSpecDetails> response) {
        // One category id takes its own branch: the shape row is forced visible and the add-on row
        // is left as it was. Every other category gets the add-on row only when the specs carry
        // add-on data. The header block below can still hide the shape row again.
        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
            llShape.setVisibility(View.VISIBLE);
            for (int i = 0; i < listShapeItem.size(); i++) {
                for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                    if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                        // The pager jumps to the index of the last saved shape that matches.
                        // Because the installation-type loop runs last, it overrides any shape or
                        // orientation match.
                        viewPager.setCurrentItem(i, false);
                    }
                }

            }

        } else {
            llShape.setVisibility(View.GONE);

            // This branch needs a non-null response body with a result and specs.
            Specs specsRef = response.body().getResult().getSpecs();

            if (specsRef.getAddons() != null) {
                if (specsRef.getAddons().getData() != null && specsRef.getAddons().getData().size() > 0) {
                    llAddOns.setVisibility(View.VISIBLE);
                } else {
                    llAddOns.setVisibility(View.GONE);
                }
            } else {
                llAddOns.setVisibility(View.GONE);
            }

        }


        // A row is shown only when a display header names its key and the matching spec list is
        // non-empty. If there are no headers, none of the row visibilities below change.
        if (clsDisplayHeaders.size() > 0) {
            boolean isOrientation = false, isShape = false, isSize = false, isPaperType = false, isInstallationType = false;
            Specs specsRef = response.body().getResult().getSpecs();
            for (DisplayHeadersItem displayHeadersItem : clsDisplayHeaders) {
                if (displayHeadersItem.getKeyName().equalsIgnoreCase("orientation") && specsRef.getOrientation() != null && specsRef.getOrientation().size() > 0) {
                    isOrientation = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("shape") && specsRef.getShape() != null && specsRef.getShape().size() > 0) {
                    isShape = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("size") && specsRef.getSize() != null && specsRef.getSize().size() > 0) {
                    isSize = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("paperType") && specsRef.getPaperType() != null && specsRef.getPaperType().size() > 0) {
                    isPaperType = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("installationType") && specsRef.getInstallationType() != null && specsRef.getInstallationType().size() > 0) {
                    isInstallationType = true;
                }
            }

            if (isOrientation) {
                llOrientation.setVisibility(View.VISIBLE);
                for (int i = 0; i < listOrientationItem.size(); i++) {
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listOrientationItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(i, false);
                        }
                    }
                }
            } else {
                llOrientation.setVisibility(View.GONE);
            }

            if (isShape) {
                llShape.setVisibility(View.VISIBLE);
                for (int i = 0; i < listShapeItem.size(); i++) {
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(i, false);
                        }
                    }
                }
            } else {
                llShape.setVisibility(View.GONE);
            }

            if (isSize) {
                llSize.setVisibility(View.VISIBLE);
            } else {
                llSize.setVisibility(View.GONE);
            }

            if (isPaperType) {
                llPaperType.setVisibility(View.VISIBLE);
            } else {
                llPaperType.setVisibility(View.GONE);
            }

            if (isInstallationType) {
                llInstallType.setVisibility(View.VISIBLE);
                llDownloadGuide.setVisibility(View.VISIBLE);

                for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listInstallationTypeItemItem.get(i).getKeyName())) {
                            // This is the last pager move in the method, so an installation-type
                            // match decides the final page.
                            viewPager.setCurrentItem(i, false);
                        }
                    }
                }

            } else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }

        }

        ArrayList<Double> addonDictionary = new ArrayList<Double>();
        // editPosition must be non-null and index an existing cart entry, or unboxing or get
        // throws.
        for (int i = 0; i < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); i++) {
            boolean isAddons = false;
            // Spec entries whose value is an ArrayList are treated as add-on selections. String
            // values are matched against paper type ids further down.
            if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(i).getValue() instanceof ArrayList) {
                isAddons = true;
            }

            if (isAddons) {
                for (AddonType addonItem : listAddOnsItem) {
                    // The id falls back from _id to id. If both are null, the equals call below
                    // throws.
                    String id = addonItem._id != null ? addonItem._id : addonItem.id;
                    if (addonItem.isSelected()) {
                        for (AddonType addonPriceItem : listAddOnsPriceItem) {
                            String priceId = addonPriceItem._id != null ? addonPriceItem._id : addonPriceItem.id;
                            // One price is collected for each price entry whose id matches a
                            // selected add-on. For example, selected add-ons priced 5.0 and 3.0
                            // give [5.0, 3.0].
                            if (id.equals(priceId)) {
                                addonDictionary.add(addonPriceItem.getPrice());
                            }
                        }
                    }
                }

            }
        }

        // Paper type 0 is shown first as the default. The matching loop below overwrites it when a
        // saved String value equals a paper type id. listPaperTypeItem must not be empty, or
        // get(0) throws.
        if (selectedPaperTypePos == 0) {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());

            // The selected look means the highlighted background and the up arrow, with
            // description and application collapsed.
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }


        // With exactly one paper type there is nothing to match, so that single entry is shown.
        if (listPaperTypeItem.size() != 1) {
            for (int i = 0; i < listPaperTypeItem.size(); i++) {
                for (int j = 0; j < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); j++) {
                    if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(j).getValue() instanceof String) {

                        if (listPaperTypeItem.get(i).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(j).getValue())) {
                            rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                            rtvPaperType.setText(listPaperTypeItem.get(i).getName());

                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                        }

                    }
                }
            }
        } else {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());

            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }
        // The quantity field is prefilled from the saved cart entry.
        edt_qty.setText(String.valueOf(AdapterCollections.clsMyCartlist.get(editPosition).getQuantity()));

        // The adapters are rebuilt on every call so each one binds to the current option lists.
        specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext, listOrientationItem, orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);

        specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext, listShapeItem, shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);

        specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext, listSizeItem, sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);

        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(MainActivity.mcontext, listAddOnsItem, addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);

        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext, listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);

        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext, listInstallationTypeItemItem, installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);

        // If building the analytics bundle fails, the exception is only logged and the pricing
        // below still runs.
        try {
            itemBundle = new Bundle();
            itemBundle.putString("item_id", templateId);
            itemBundle.putString("item_name", templateName);
            itemBundle.putString("item_category", categoryId);

            // item_variant is the first sub-category id, or null when the list is empty.
            itemBundle.putString("item_variant", subCategoryId != null ? subCategoryId.size() > 0 ? subCategoryId.get(0) : null : null);
            // posterPrice is the field value at this point, 0.0 unless set elsewhere.
            itemBundle.putDouble("price", posterPrice);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // setPrintPrice runs once per collected price, in order: with [5.0, 3.0] it is called with
        // 5.0, then 3.0. With no prices it is called once with addonsPrice, which starts at 0.0.
        if (addonDictionary.size() > 0) {
            for (Double value : addonDictionary) {
                setPrintPrice(value);
            }
        } else {
            setPrintPrice(addonsPrice);
        }
    }


}
