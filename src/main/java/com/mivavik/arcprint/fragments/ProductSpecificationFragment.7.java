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
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.specificationDetails.AddOnsItem;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.ChildRelationItem;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.DataItem;
import com.mivavik.arcprint.models.specificationDetails.DisplayHeadersItem;
import com.mivavik.arcprint.models.specificationDetails.FinalRelationItem;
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
 * Product specification screen. It turns the spec response into the orientation, shape, size,
 * paper type, installation type and add-on choices, preselects the first of each, and logs a view
 * event.
 */
public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener,
        NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    /**
     * These are static, so every instance of this fragment shares them, and the last value set
     * applies to all.
     */
    static String templateId;
    static String templateName;
    static String categoryId;
    EditText edt_qty;
    RecyclerView rvItemOrientation, rvItemShape, rvItemSize, rvItemAddOns, rvPaperType, rvItemInstall;
    LinearLayout llOrientation, llShape, llSize, llAddOns, llPaperType, llInstallType, llDownloadGuide;
    /**
     * -1 means no item is selected yet.
     */
    int selectedOrientationPos = -1;
    int selectedShapePos = -1;
    int selectedInstallationTypePos = -1;
    public String selectedOrientation, selectedOrientationDisplayName;
    public String selectedShape, selectedShapeDisplayName;
    public String selectedSize, selectedSizeDisplayName;
    public String selectedType, selectedTypeDisplayName;
    public String selectedInstallationType, selectedInstallationTypeDisplayName;
    RobotoTextView rtvPaperType;
    /**
     * Static and shared across instances. setUiData reads it without filling it here, so it must
     * be populated before that call.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();
    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecItemAddOnsAdapter specItemAddOnsAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    RobotoTextView rtvProductDesc, rtvApplication, rtvUpArrow, rtvDownArrow;
    LinearLayout llDescription, llApplication;
    RelativeLayout llPapersType;
    Integer order_qty = 1;
    Double posterPrice = 0.0;
    RecyclerViewClickListener orientationClickListner;
    RecyclerViewClickListener shapeClickListner;
    RecyclerViewClickListener sizeClickListner;
    RecyclerViewClickListener addOnsClickListener;
    RecyclerViewClickListener paperTypeClickListner;
    RecyclerViewClickListener installationTypeClickListener;
    List<DisplayHeadersItem> clsDisplayHeaders;
    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<AddonType> listAddOnsPriceItem = new ArrayList<>();
    List<FinalRelationItem> finalRelationItemList = new ArrayList<>();
    SpecShapeAdapter specShapeAdapter;
    Response<ClsSpecDetails> response = null;
    private Bundle itemBundle;
    ArrayList<String> subCategoryId = new ArrayList<>();
    ViewPager viewPager;
    /**
     * Passed to setPrintPrice when the UI is filled. It starts at 0.0.
     */
    private double addonsPrice = 0.0;
    public String selectedImgId;
    private String addOnsId;
    private String addOnsSelectType;
    private RegionConfig regionConfig;
    /**
     * Default quantity written into the quantity field.
     */
    private int minimumValidation = 1;

    private void setUiData(Response<ClsSpecDetails> response) {
        boolean hasOrientation;
        boolean hasShape;
        boolean hasSize;
        boolean hasPaperType;
        boolean hasInstallationType;
        // This one category is driven by its shape list: the first shape is selected, and its
        // non-empty size and orientation lists replace the current ones. Add-ons and installation
        // types are not loaded on this path.
        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
            llShape.setVisibility(View.VISIBLE);
            for (int i = 0; i < listShapeItem.size(); i++) {
                if (i == 0) {
                    listShapeItem.get(i).setSelected(true);
                    selectedShape = listShapeItem.get(i).getId();
                    selectedShapeDisplayName = listShapeItem.get(i).getName();
                    if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {
                        listSizeItem = listShapeItem.get(i).getSize();

                    }

                    if (listShapeItem.get(i).getOrientation() != null && listShapeItem.get(i).getOrientation().size() > 0) {
                        listOrientationItem = listShapeItem.get(i).getOrientation();

                    }
                    // Every image whose shape equals the selected key name overwrites
                    // selectedImgId, so the last match in imageSetItems wins. If nothing matches,
                    // the previous id stays.
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(i, false);
                            selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                        }
                    }
                } else {
                    listShapeItem.get(i).setSelected(false);
                }
            }
        } else {
            llShape.setVisibility(View.GONE);

            // Assumes a successful response whose body and result are non-null.
            Specs specs = response.body().getResult().getSpecs();
            List list = response.body().getResult().getData();

            listSizeItem = specs.getSize();

            // Only the first add-on group is used for the choices, the selection type and the id.
            if (specs.getAddons() != null && specs.getAddons().getData() != null && specs.getAddons().getData().size() > 0) {

                listAddOnsItem = ((AddOnsItem) specs.getAddons().getData().get(0)).getAddontype();
                addOnsSelectType = ((AddOnsItem) specs.getAddons().getData().get(0)).selectionType;
                addOnsId = ((AddOnsItem) specs.getAddons().getData().get(0)).get_id();

                // The price list comes from the first add-on group of the first data item. That
                // item must therefore have at least one add-on group.
                if(list!=null&&list.size()>0){
                    listAddOnsPriceItem=((AddOnsItem) ((DataItem) list.get(0)).getAddons().get(0)).getAddontype();
                }

                llAddOns.setVisibility(View.VISIBLE);
            } else {
                llAddOns.setVisibility(View.GONE);
            }


            // The first shape is a fallback for sizes only when the spec size list exists but is
            // empty. When relation entries exist, those sizes are used instead.
            if (listSizeItem != null && listSizeItem.size() == 0 && specs.getShape().size() > 0) {

                if (finalRelationItemList.size() > 0) {
                    setListSizeWithRelation();
                } else {
                    listSizeItem.addAll(((ShapeItem) specs.getShape().get(0)).getSize());
                }
            }

            // The orientation and installation lists are filled only while they are still empty.
            // Later calls with non-empty lists keep their old contents.
            if (listOrientationItem != null && listOrientationItem.size() == 0 && specs.getShape().size() > 0) {
                listOrientationItem.addAll(((ShapeItem) specs.getShape().get(0)).getOrientation());
            }

            if (listInstallationTypeItemItem != null && listInstallationTypeItemItem.size() == 0 && specs.getShape().size() > 0) {
                listInstallationTypeItemItem.addAll(((ShapeItem) specs.getShape().get(0)).getInstallationTypes());
            }
            // Requires at least one entry in imageSetItems. With none, get(0) throws.
            selectedImgId = AdapterCollections.imageSetItems.get(0).getId();
        }

        // A section is shown only when a display header names it, ignoring case, and the matching
        // spec list is non-empty. With no headers, only the shape and add-on visibility set above
        // applies. clsDisplayHeaders must not be null.
        if (clsDisplayHeaders.size() > 0) {

            hasOrientation = false;
            hasShape = false;
            hasSize = false;
            hasPaperType = false;
            hasInstallationType = false;

            Specs specs = response.body().getResult().getSpecs();
            for (DisplayHeadersItem headersItem : clsDisplayHeaders) {
                if (headersItem.getKeyName().equalsIgnoreCase("orientation") && specs.getOrientation() != null && specs.getOrientation().size() > 0) {
                    hasOrientation = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("shape") && specs.getShape() != null && specs.getShape().size() > 0) {
                    hasShape = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("size") && specs.getSize() != null && specs.getSize().size() > 0) {
                    hasSize = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("paperType") && specs.getPaperType() != null && specs.getPaperType().size() > 0) {
                    hasPaperType = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("installationType") && specs.getInstallationType() != null && specs.getInstallationType().size() > 0) {
                    hasInstallationType = true;
                }

            }

            // Selects the first orientation and records its position. Position -1 still means
            // nothing has been selected.
            if (hasOrientation == true) {
                llOrientation.setVisibility(View.VISIBLE);
                for (int i = 0; i < listOrientationItem.size(); i++) {
                    if (i == 0) {
                        listOrientationItem.get(i).setSelected(true);
                        selectedOrientationPos = i;
                        selectedOrientation = listOrientationItem.get(i).getId();
                        selectedOrientationDisplayName = listOrientationItem.get(i).getName();
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listOrientationItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                                selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                            }
                        }
                    } else {
                        listOrientationItem.get(i).setSelected(false);
                    }
                }
            } else {
                llOrientation.setVisibility(View.GONE);
            }

            if (hasShape == true) {
                llShape.setVisibility(View.VISIBLE);
                for (int i = 0; i < listShapeItem.size(); i++) {
                    if (i == 0) {
                        listShapeItem.get(i).setSelected(true);
                        selectedShapePos = i;
                        selectedShape = listShapeItem.get(i).getId();
                        selectedShapeDisplayName = listShapeItem.get(i).getName();
                        if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {

                            // Relation entries take precedence over the shape's own sizes whenever
                            // any exist.
                            if (finalRelationItemList.size() > 0) {
                                setListSizeWithRelation();
                            } else {
                                listSizeItem = listShapeItem.get(i).getSize();
                            }

                        }

                        if (listShapeItem.get(i).getOrientation() != null && listShapeItem.get(i).getOrientation().size() > 0) {
                            listOrientationItem = listShapeItem.get(i).getOrientation();
                        }
                        if (listShapeItem.get(i).getInstallationTypes() != null && listShapeItem.get(i).getInstallationTypes().size() > 0) {
                            listInstallationTypeItemItem = listShapeItem.get(i).getInstallationTypes();
                        }

                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                                selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                            }
                        }
                    } else {
                        listShapeItem.get(i).setSelected(false);
                    }
                }
            } else {
                llShape.setVisibility(View.GONE);
            }

            if (hasSize == true) {
                llSize.setVisibility(View.VISIBLE);
            } else {
                llSize.setVisibility(View.GONE);
            }

            if (hasPaperType == true) {
                llPaperType.setVisibility(View.VISIBLE);
            } else {
                llPaperType.setVisibility(View.GONE);
            }
            // The download guide is shown and hidden together with the installation type section.
            if (hasInstallationType == true) {
                llInstallType.setVisibility(View.VISIBLE);
                llDownloadGuide.setVisibility(View.VISIBLE);
                for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
                    if (i == 0) {
                        listInstallationTypeItemItem.get(i).setSelected(true);
                        selectedInstallationTypePos = i;
                        selectedInstallationType = listInstallationTypeItemItem.get(i).getId();
                        selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(i).getName();
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listInstallationTypeItemItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                                selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                            }
                        }
                    } else {
                        listInstallationTypeItemItem.get(i).setSelected(false);
                    }
                }
            } else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }
        }

        // Selects the first size and clears every isAddedToCart flag. An empty list selects
        // nothing, so selectedSize and selectedSizeDisplayName keep whatever an earlier call set.
        // A one-item list takes the else branch, which has the same effect as this loop would.
        if (listSizeItem.size() != 1) {
            for (int i = 0; i < listSizeItem.size(); i++) {
                if (i == 0) {
                    listSizeItem.get(i).setSelected(true);
                    listSizeItem.get(i).isAddedToCart = false;
                    selectedSize = listSizeItem.get(i).getId();
                    selectedSizeDisplayName = listSizeItem.get(i).getName();
                } else {
                    listSizeItem.get(i).setSelected(false);
                    listSizeItem.get(i).isAddedToCart = false;
                }
            }
        } else {
            listSizeItem.get(0).setSelected(true);
            listSizeItem.get(0).isAddedToCart = false;
            selectedSize = listSizeItem.get(0).getId();
            selectedSizeDisplayName = listSizeItem.get(0).getName();
        }

        // An empty paper type list also skips this loop, leaving selectedType, the paper type
        // label and the description texts unchanged. Either branch shows the up arrow and hides
        // the down arrow, description and application, so the first paper type starts collapsed.
        if (listPaperTypeItem.size() != 1) {// none or more than one item
            for (int i = 0; i < listPaperTypeItem.size(); i++) {
                if (i == 0) {
                    listPaperTypeItem.get(i).setSelected(true);
                    listPaperTypeItem.get(i).isAddedToCart = false;
                    rtvPaperType.setText(listPaperTypeItem.get(i).getName());

                    rtvUpArrow.setVisibility(View.VISIBLE);
                    rtvDownArrow.setVisibility(View.GONE);

                    llDescription.setVisibility(View.GONE);
                    llApplication.setVisibility(View.GONE);

                    rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                    rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                    llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                    selectedType = listPaperTypeItem.get(i).getId();
                    selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                } else {
                    listPaperTypeItem.get(i).setSelected(false);
                    listPaperTypeItem.get(i).isAddedToCart = false;
                }
            }
        } else {
            listPaperTypeItem.get(0).setSelected(true);
            listPaperTypeItem.get(0).isAddedToCart = false;
            selectedType = listPaperTypeItem.get(0).getId();
            selectedTypeDisplayName = listPaperTypeItem.get(0).getName();
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            // Only this single-item branch trims the application text and maps null to an empty
            // string. The loop above passes getApplication() through as it is.
            String s = listPaperTypeItem.get(0).getApplication();
            rtvApplication.setText(s != null ? s.trim() : "");
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));

            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);

            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }

        // The quantity field is reset to the minimum, 1 unless minimumValidation has been changed.
        edt_qty.setText(String.valueOf(minimumValidation));

        // Adapters are rebuilt on every call from whatever lists the fields hold right now. So
        // every reassignment of listSizeItem, listOrientationItem or listInstallationTypeItemItem
        // above must happen before this point, or the adapters show the old lists.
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

        setPrintPrice(addonsPrice);
        setListingAsPerRelation();
        itemBundle = new Bundle();
        itemBundle.putString("item_id", templateId);
        itemBundle.putString("item_name", templateName);
        itemBundle.putString("item_category", categoryId);
        try {
            // item_variant is the first sub-category id, or null when there is none.
            itemBundle.putString("item_variant", subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The item price is whatever posterPrice holds when this line runs. The event value is
        // order_qty times posterPrice: a quantity of 3 at 12.5 logs 37.5, and the initial 1 and
        // 0.0 log 0.0. order_qty is an Integer and is unboxed here, so it must not be null.
        itemBundle.putDouble("price", posterPrice);
        Bundle bundle = new Bundle();
        bundle.putString("currency", regionConfig.getCurrencyName());
        bundle.putDouble("value", order_qty * posterPrice);
        bundle.putParcelableArray("items", new Parcelable[]{itemBundle});
        // Logged as a "view_item" analytics event carrying currency, value and a single-item
        // array. regionConfig must be set before this call.
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "view_item", bundle);
    }

    /**
     * Rebuilds the size list from relation entries whose child is "size" and whose parent id
     * matches selectedOrientation, ignoring case. A null selectedOrientation matches nothing,
     * because equalsIgnoreCase(null) is false. Sizes from several matching entries are appended in
     * relation order with no duplicate check, and every new size starts unselected.
     */
    private void setSelectedListSizeWithRelation() {
        listSizeItem.clear();
        for (int i = 0; i < finalRelationItemList.size(); i++) {
            FinalRelationItem item = finalRelationItemList.get(i);
            if (item.getChildName().equalsIgnoreCase("size") && item.getParentId().equalsIgnoreCase(selectedOrientation)) {//if child is size and parent is your selected orientation
                for (int j = 0; j < item.getChildNameList().size(); j++) {
                    ChildRelationItem childRelationItem = (ChildRelationItem) item.getChildNameList().get(j);
                    SizeItem s = new SizeItem();
                    s.setId(childRelationItem.get_id());
                    s.setKeyName(childRelationItem.getKey_name());
                    s.setName(childRelationItem.getName());
                    s.setSelected(false);
                    listSizeItem.add(s);
                }
            }
        }
    }

    /**
     * Rebuilds the size list from every relation entry whose child is "size", whatever its parent.
     * The list is cleared first, so the old contents are dropped, and every new size starts
     * unselected.
     */
    private void setListSizeWithRelation() {
        listSizeItem.clear();
        for (int i = 0; i < finalRelationItemList.size(); i++) {
            FinalRelationItem item = finalRelationItemList.get(i);
            if (item.getChildName().equalsIgnoreCase("size")) {//if child is size
                for (int j = 0; j < item.getChildNameList().size(); j++) {
                    ChildRelationItem childRelationItem = (ChildRelationItem) item.getChildNameList().get(j);
                    SizeItem s = new SizeItem();
                    s.setId(childRelationItem.get_id());
                    s.setKeyName(childRelationItem.getKey_name());
                    s.setName(childRelationItem.getName());
                    s.setSelected(false);
                    listSizeItem.add(s);
                }
            }
        }
    }

}
