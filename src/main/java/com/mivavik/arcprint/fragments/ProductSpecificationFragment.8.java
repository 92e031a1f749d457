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
import com.mivavik.arcprint.models.specificationDetails.AddOnsEdit;
import com.mivavik.arcprint.models.specificationDetails.AddOnsEditOption;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.DataItem;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener,View.OnClickListener,
        NetworkCallBack,AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    LinearLayout llDescription,llApplication;
    LinearLayout llShape,llSize,llOrientation,llAddOns,llInstallType,llPaperType,llDownloadGuide;
    ViewPager viewPager;
    RecyclerView rvItemOrientation,rvItemShape,rvItemSize,rvItemInstall,rvItemAddOns,rvPaperType;
    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecShapeAdapter specShapeAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    SpecItemAddOnsAdapter specItemAddOnsAdapter;
    RecyclerViewClickListener installationTypeClickListener;
    RobotoTextView rtvProductDesc,rtvApplication;
    RobotoTextView rtvUpArrow,rtvDownArrow,rtvPaperType;
    EditText edt_qty;
    RelativeLayout llPapersType;

      RecyclerViewClickListener orientationClickListner;
      RecyclerViewClickListener shapeClickListner;
      RecyclerViewClickListener sizeClickListner;
      RecyclerViewClickListener paperTypeClickListner;
      RecyclerViewClickListener addOnsClickListener;
    private String addOnsSelectType, addOnsId;
    private Bundle itemBundle;

    List<DisplayHeadersItem> clsDisplayHeaders;
    /**
     * Static edit state, shared by every instance of this fragment.
     */
    static String categoryId;
    static String templateName;
    static String templateId;
    static Integer editPosition;
    static String editItemId = "";

    /**
     * Static, so the same paper type list and its selection flags are shared across instances.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList();

    /**
     * -1 means no item at that position is selected.
     */
    int selectedOrientationPos = -1,selectedShapePos = -1,selectedInstallationTypePos = -1;

    public String selectedOrientation;
    public String selectedShape;
    public String selectedSize;
    public String selectedType;
    public String selectedInstallationType;
    public String selectedShapeDisplayName;
    public String selectedOrientationDisplayName;
    public String selectedSizeDisplayName;
    public String selectedTypeDisplayName;
    public String selectedInstallationTypeDisplayName;

    Integer order_qty =1;
    Double posterPrice = 0.0;

    List<OrientationItem> listOrientationItem = new ArrayList();
    List<ShapeItem> listShapeItem = new ArrayList();
    List<SizeItem> listSizeItem = new ArrayList();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList();
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<AddonType> listAddOnsPriceItem = new ArrayList<>();
    Response<ClsSpecDetails> response  = null;
    ArrayList<String> subCategoryId = new ArrayList<>();
    public String selectedImgId;
    private double addonsPrice =0f;

    // Restores the selections of the cart item being edited into the specification lists,
    // rebuilds the adapters and applies the add-on prices.
    private void setEditData(Response<ClsSpecDetails> response) {
        // When the category id equals this fixed value, shape, size, orientation and installation
        // options come from the shape that matches an image set item. Any other category takes
        // them from the top-level specs instead.
        if(categoryId.equals("5eb96b061c071d492c3647ce")){
            llShape.setVisibility(View.VISIBLE);
            List<ShapeItem> tempListShapeItemItem = new ArrayList();
            for (int z=0; z<listShapeItem.size();z++){
                for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                    if(AdapterCollections.imageSetItems.get(j).getShape()!=null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(z).getKeyName())){
                        // The pager is moved, without animation, to the shape's index in
                        // listShapeItem as it stood before the rebuild below.
                        viewPager.setCurrentItem(z,false);
                        selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                        listShapeItem.get(z).setSelected(true);
                        selectedShape = listShapeItem.get(z).getId();
                        selectedShapeDisplayName = listShapeItem.get(z).getName();
                        if (listShapeItem.get(z).getSize() != null && listShapeItem.get(z).getSize().size()>0) {
                            // The shape's own list replaces the field by reference, and only when
                            // it is non-empty. An empty or null list on the shape leaves the
                            // earlier contents in place. The same applies to orientation and
                            // installation types.
                            listSizeItem = listShapeItem.get(z).getSize();
                        }

                        if (listShapeItem.get(z).getOrientation() != null && listShapeItem.get(z).getOrientation().size()>0) {
                            listOrientationItem = listShapeItem.get(z).getOrientation();
                        }

                        if (listShapeItem.get(z).getInstallationTypes() != null && listShapeItem.get(z).getInstallationTypes().size()>0) {
                            listInstallationTypeItemItem = listShapeItem.get(z).getInstallationTypes();
                        }
                        tempListShapeItemItem.add(0,listShapeItem.get(z));
                    }else {
                       listShapeItem.get(z).setSelected(false);
                    }
                }
            }
            listShapeItem.clear();
            listShapeItem.addAll(tempListShapeItemItem);
        }else{
            llShape.setVisibility(View.GONE);
            Specs specs = response.body().getResult().getSpecs();
            List<DataItem> data = response.body().getResult().getData();
            listSizeItem = specs.getSize();
            // listSizeItem now refers to the specs list, so addAll appends the first shape's sizes
            // into that same list. The fallback only runs when the top-level size list exists but
            // is empty.
            if(listSizeItem !=null && listSizeItem.size()==0 && specs.getShape().size()>0){
                listSizeItem.addAll(specs.getShape().get(0).getSize());
            }
            // Orientation and installation lists are not reset from specs here. They fall back to
            // the first shape's entries only when they are still empty.
            if (listOrientationItem != null && listOrientationItem.size() == 0 && specs.getShape().size() > 0) {
                listOrientationItem.addAll(specs.getShape().get(0).getOrientation());
            }
            if (listInstallationTypeItemItem != null && listInstallationTypeItemItem.size() == 0 && specs.getShape().size() > 0) {
                listInstallationTypeItemItem.addAll(specs.getShape().get(0).getInstallationTypes());
            }

            // imageSetItems must hold at least one item, or get(0) throws
            // IndexOutOfBoundsException.
            selectedImgId = AdapterCollections.imageSetItems.get(0).getId();

            // Only the first add-on group is used. Prices default to the same add-on list as the
            // items. The first data entry's add-ons take precedence when present.
            if (specs.getAddons() != null && specs.getAddons().getData() != null && specs.getAddons().getData().size() > 0) {
                listAddOnsItem = specs.getAddons().getData().get(0).getAddontype();
                addOnsSelectType = specs.getAddons().getData().get(0).selectionType;
                addOnsId = specs.getAddons().getData().get(0).get_id();
                listAddOnsPriceItem = specs.getAddons().getData().get(0).getAddontype();
                if (data!=null && data.size() > 0 && data.get(0).getAddons() != null && data.get(0).getAddons().size() > 0) {
                    listAddOnsPriceItem = data.get(0).getAddons().get(0).getAddontype();
                }
                llAddOns.setVisibility(View.VISIBLE);
            }else {
                llAddOns.setVisibility(View.GONE);
            }
        }
        // A true flag makes its section visible, whatever the flag's name says. A section is shown
        // only when a display header names it and specs holds entries for it. With no display
        // headers, the visibility set earlier is left unchanged.
        if (clsDisplayHeaders.size() > 0) {
            Specs specs = response.body().getResult().getSpecs();
            boolean isHideOrientation = false, isHideShape = false, isHideSize = false, isHidePaperType = false, isHideInstallationType = false;
            for (DisplayHeadersItem item : clsDisplayHeaders) {
                if (item.getKeyName().equalsIgnoreCase("orientation") && specs.getOrientation() != null && specs.getOrientation().size() > 0) {
                    isHideOrientation = true;
                }
                if (item.getKeyName().equalsIgnoreCase("shape") && specs.getShape() != null && specs.getShape().size() > 0) {
                    isHideShape = true;
                }
                if (item.getKeyName().equalsIgnoreCase("size") && specs.getSize() != null && specs.getSize().size() > 0) {
                    isHideSize = true;
                }
                if (item.getKeyName().equalsIgnoreCase("paperType") && specs.getPaperType() != null && specs.getPaperType().size() > 0) {
                    isHidePaperType = true;
                }
                if (item.getKeyName().equalsIgnoreCase("installationType") && specs.getInstallationType() != null && specs.getInstallationType().size() > 0) {
                    isHideInstallationType = true;
                }
            }
            if (isHideOrientation) {
                llOrientation.setVisibility(View.VISIBLE);
            } else {
                llOrientation.setVisibility(View.GONE);
            }
            if (isHideShape) {
                llShape.setVisibility(View.VISIBLE);
            } else {
                llShape.setVisibility(View.GONE);
            }
            if (isHideSize) {
                llSize.setVisibility(View.VISIBLE);
            } else {
                llSize.setVisibility(View.GONE);
            }
            if (isHidePaperType) {
                llPaperType.setVisibility(View.VISIBLE);
            } else {
                llPaperType.setVisibility(View.GONE);
            }
            if (isHideInstallationType) {
                llInstallType.setVisibility(View.VISIBLE);
                // The download guide is shown and hidden together with the installation type
                // section.
                llDownloadGuide.setVisibility(View.VISIBLE);
            } else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }
        }

        // Holds one price per selected add-on that matches a price entry; later passed to
        // setPrintPrice.
        List<Double> addOnsPriceList = new ArrayList<>();
        // editPosition must be a valid index into clsMyCartlist before this method runs.
        for (int i = 0; i < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); i++) {
            // List-valued spec entries of the cart item carry the add-on choices. Gson serializes
            // the untyped value and parses it back into AddOnsEdit objects.
            if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(i).getValue() instanceof ArrayList) {
                String strBottomTop = new Gson().toJson(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(i).getValue());
                ArrayList<AddOnsEdit> addOnsEdits = new Gson().fromJson(strBottomTop, new TypeToken<ArrayList<AddOnsEdit>>() {
                }.getType());
                // Only the options of the first AddOnsEdit are checked. Flags are only ever set to
                // true here, never cleared.
                for (AddonType addonType : listAddOnsItem) {
                    if (addOnsEdits != null && addOnsEdits.size() > 0 && addOnsEdits.get(0).options != null
                            && addOnsEdits.get(0).options.size() > 0) {
                        for (AddOnsEditOption addOnsEditOption : addOnsEdits.get(0).options) {
                            if (addonType._id.equals(addOnsEditOption.value)) {
                                addonType.setSelected(true);
                            }
                        }
                    }
                }
                for (AddonType addonType : listAddOnsItem) {
                    // Items may carry their id in either _id or id, so _id is used when present
                    // and id otherwise.
                    String id = addonType._id == null ? addonType.id  : addonType._id;
                    if (addonType.isSelected()) {
                        for (AddonType addonTypePrice : listAddOnsPriceItem) {
                            String addOnsPriceTypesId = addonTypePrice._id == null ? addonTypePrice.id : addonTypePrice._id;
                            if (id.equals(addOnsPriceTypesId)) {
                                addOnsPriceList.add(addonTypePrice.getPrice());
                            }
                        }
                    }
                }
            }
        }

        // String spec values are compared against item ids regardless of which spec key they
        // belong to. Each item is cleared first, and when several items match, the last one
        // decides the selected fields.
        for (int x = 0; x < listShapeItem.size(); x++) {
            listShapeItem.get(x).setSelected(false);
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String){
                    if (listShapeItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listShapeItem.get(x).setSelected(true);
                        selectedShapePos = x;
                        selectedShape = listShapeItem.get(x).getId();
                        selectedShapeDisplayName = listShapeItem.get(x).getName();
                    }
                }
            }
        }

        for (int x = 0; x < listOrientationItem.size(); x++) {
            listOrientationItem.get(x).setSelected(false);
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                    if (listOrientationItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listOrientationItem.get(x).setSelected(true);
                        selectedOrientationPos = x;
                        selectedOrientation = listOrientationItem.get(x).getId();
                        selectedOrientationDisplayName = listOrientationItem.get(x).getName();
                    }
                }
            }
        }

        // The size position is not tracked, unlike shape, orientation and installation type.
        for (int x = 0; x < listSizeItem.size(); x++) {
            listSizeItem.get(x).setSelected(false);
            listSizeItem.get(x).isAddedToCart = false;
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                    if (listSizeItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listSizeItem.get(x).setSelected(true);
                        listSizeItem.get(x).isAddedToCart = false;
                        selectedSize = listSizeItem.get(x).getId();
                        selectedSizeDisplayName = listSizeItem.get(x).getName();
                    }
                }
            }
        }

        for (int x = 0; x < listInstallationTypeItemItem.size(); x++) {
            listInstallationTypeItemItem.get(x).setSelected(false);
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                    if (listInstallationTypeItemItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listInstallationTypeItemItem.get(x).setSelected(true);
                        selectedInstallationTypePos = x;
                        selectedInstallationType = listInstallationTypeItemItem.get(x).getId();
                        selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(x).getName();
                    }
                }
            }
        }

        // The first paper type is preselected as the default. The panel shows its description and
        // application text in the collapsed state: up arrow shown, details hidden.
        for (int i = 0; i < listPaperTypeItem.size(); i++) {
            if (i == 0) {
                listPaperTypeItem.get(0).setSelected(true);
                listPaperTypeItem.get(0).isAddedToCart = false;
                selectedType = listPaperTypeItem.get(0).getId();
                selectedTypeDisplayName = listPaperTypeItem.get(i).getName();

                rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
                rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
                rtvPaperType.setText(listPaperTypeItem.get(0).getName());
                llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                rtvUpArrow.setVisibility( View.VISIBLE );
                rtvDownArrow.setVisibility( View.GONE);
                llDescription.setVisibility( View.GONE );
                llApplication.setVisibility( View.GONE );
            } else {
                listPaperTypeItem.get(i).setSelected(false);
                listPaperTypeItem.get(i).isAddedToCart = false;
            }
        }

        // With more than one paper type, the default is cleared and the cart item's match selected
        // instead. If nothing matches, no item stays selected, but selectedType and the texts keep
        // the first entry's values. An empty list also takes this branch, so the loop simply does
        // not run.
        if (listPaperTypeItem.size() != 1) {
            for (int x = 0; x < listPaperTypeItem.size(); x++) {
                listPaperTypeItem.get(x).setSelected(false);
                listPaperTypeItem.get(x).isAddedToCart = false;
                for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                    if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                        if (listPaperTypeItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                            listPaperTypeItem.get(x).setSelected(true);
                            listPaperTypeItem.get(x).isAddedToCart = false;
                            selectedType = listPaperTypeItem.get(x).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(x).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(x).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(x).getApplication());
                            rtvPaperType.setText(listPaperTypeItem.get(x).getName());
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
            // With exactly one paper type, it stays selected whatever the cart item holds.
            listPaperTypeItem.get(0).setSelected(true);
            listPaperTypeItem.get(0).isAddedToCart = false;
            selectedType = listPaperTypeItem.get(0).getId();
            selectedTypeDisplayName = listPaperTypeItem.get(0).getName();

            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }

        // Runs after the selections are restored and before the adapters are built from the lists
        // below.
        setListingAsPerRelation();

        // editItemId is static, so it stays set across instances of this fragment.
        editItemId = AdapterCollections.clsMyCartlist.get(editPosition).getItemid();
        // Throws NumberFormatException if the stored quantity is not a plain integer, for example
        // "2.0".
        order_qty = Integer.parseInt(AdapterCollections.clsMyCartlist.get(editPosition).getQuantity());
        edt_qty.setText(String.valueOf(AdapterCollections.clsMyCartlist.get(editPosition).getQuantity()));

        // The adapters are recreated because the list fields may have been reassigned to other
        // list objects above.
        specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext, listOrientationItem, orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);
        specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext, listShapeItem, shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);
        specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext, listSizeItem, sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);
        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(MainActivity.mcontext, listAddOnsItem,addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);
        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext, listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);
        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext, listInstallationTypeItemItem, installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);

        try {
            itemBundle = new Bundle();
           itemBundle.putString("item_id", templateId);
           itemBundle.putString("item_name", templateName);
            itemBundle.putString("item_category", categoryId);
            itemBundle.putString("item_variant", subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null);
            // posterPrice is taken before the setPrintPrice calls below run.
            itemBundle.putDouble("price", posterPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setPrintPrice is called once per add-on price. For example, prices 10.0 and 5.0 give
        // setPrintPrice(10.0) and then setPrintPrice(5.0). With no selected add-ons it is called
        // once with addonsPrice, which starts at 0.
        if (addOnsPriceList.size() > 0) {
            for (Double addOnsPrice : addOnsPriceList) {
                setPrintPrice(addOnsPrice);
            }
        }else {
            setPrintPrice(addonsPrice);
        }
    }

}
