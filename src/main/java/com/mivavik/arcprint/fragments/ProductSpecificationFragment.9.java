package com.mivavik.arcprint.fragments;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.SpecItemSizeAdapter;
import com.mivavik.arcprint.adapters.SpecPapterTypeAdapter;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.specificationDetails.AddOnsItem;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.ChildRelationItem;
import com.mivavik.arcprint.models.specificationDetails.DataItem;
import com.mivavik.arcprint.models.specificationDetails.Discount;
import com.mivavik.arcprint.models.specificationDetails.FinalRelationItem;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Product specification screen. It keeps the chosen orientation, size, paper type, installation
 * type and shape as ids, rebuilds the dependent option lists from relation data, and prices the
 * current combination.
 */
public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    private RegionConfig regionConfig;
    public String selectedOrientation;
    public String selectedType;
    public String selectedTypeDisplayName;
    public String selectedSize;
    public String selectedSizeDisplayName;
    public String selectedInstallationType;
    public String selectedShape;
    static String categoryId;


    EditText edt_qty;
    CardView llbtnDetails;
    int selectedSizePos = 0;
    int selectedPaperTypePos = 0;
    public static int position;
    Integer order_qty = 1;
    Double posterPrice = 0.0;
    /**
     * This list is static, like position and categoryId, so it is shared by every instance of this
     * fragment and outlives any one of them.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();

    List<SizeItem> listSizeItem = new ArrayList<>();
    List<DataItem> listDataItem = new ArrayList<>();
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<Discount> listDiscountItem = new ArrayList<>();
    List<FinalRelationItem> finalRelationItemList = new ArrayList<>();
    RobotoTextView rtvPrice , rtvUpArrow,rtvDownArrow, rtvProductDesc, rtvApplication, rtvPaperType, rtvActualPrice, rtvEachPrice;
    LinearLayout ll_price_details;
    LinearLayout llDescription;
    LinearLayout llApplication;
    RelativeLayout llPapersType;
    LoadingButton btnBuyNow;
    LoadingButton btnAddToCart;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;

    /**
     * Prices the first data item that matches the category, size and paper type (and shape for the
     * shape-priced category), then returns. If nothing matches, the method changes nothing, so it
     * never disables the buttons or hides the price panel.
     */
    @SuppressLint("SetTextI18n")
    private void setPrintPrice( double addOnPrice) {
        for (int i = 0; i < listDataItem.size(); i++) {
            if (listDataItem.get(i).getCategory().getId().equals(categoryId)) {
                // This category is priced per shape as well as per size and paper type
                if (categoryId.equals("5eb96b061c071d492c3647ce")) {
                    if (listDataItem.get(i).getShape().getId().equals(selectedShape) && listDataItem.get(i).getSize().getId().equals(selectedSize) && listDataItem.get(i).getPaperType().getId().equals(selectedType)) {
                        try {
                            btnAddToCart.setEnabled(true);
                            btnBuyNow.setEnabled(true);
                            llbtnDetails.setAlpha(0.9f);
                            ll_price_details.setVisibility(View.VISIBLE);
                            // This resets posterPrice, so add-on amounts from an earlier call are
                            // never carried over. The tax-inclusive price is used when the check
                            // accepts it; otherwise the plain price is used.
                            posterPrice = Utility.isPriceDataNotNull(listDataItem.get(i).getTaxInclusivePrice()) ?
                                    Double.parseDouble(listDataItem.get(i).getTaxInclusivePrice()) : Double.valueOf(listDataItem.get(i).getPrice());
                            // Add-ons are matched by _id, falling back to id. If the same id
                            // appears under several add-on groups of this item, its price is added
                            // once per occurrence. If an add-on on the item has neither id, equals
                            // throws and the catch below skips this item.
                            for (AddonType type : listAddOnsItem){
                                if (type.isSelected()){
                                    String id = type._id == null ? type.id : type._id;
                                    for (AddOnsItem addOnsItem : listDataItem.get(i).getAddons()){
                                        for (AddonType addonType : addOnsItem.getAddontype()){
                                            String addonId = addonType._id == null ? addonType.id : addonType._id;
                                            if (addonId.equals(id)){
                                                posterPrice += Utility.isPriceDataNotNull(addonType.getTaxInclusivePrice()) ?
                                                        Double.parseDouble(addonType.getTaxInclusivePrice()) : addonType.getPrice();
                                            }
                                        }
                                    }
                                }
                            }
                            // Unlike the other branch, an empty or non-numeric quantity is not
                            // defaulted here. parseInt throws, the catch below swallows it, and
                            // the loop moves on to later data items. By then the buttons are
                            // already enabled and the price text is left as it was.
                            int qty = Integer.parseInt(edt_qty.getText().toString());
                            // The last matching bound range wins; an upper bound of 0 means open-ended
                            double discount = 0;
                            for (Discount discountItem : listDiscountItem) {
                                if ((discountItem.getLowerBound() <= qty && discountItem.getUpperBound() != 0) && (discountItem.getUpperBound() >= qty)) {
                                    discount = discountItem.getDiscount();
                                } else if (discountItem.getLowerBound() <= qty && discountItem.getUpperBound() == 0) {
                                    discount = discountItem.getDiscount();
                                }
                            }
                            // Add-ons are priced per unit. A base of 2.00 plus one selected add-on
                            // at 0.50 gives a posterPrice of 2.50, and a quantity of 4 gives 10.00
                            // before the discount amount is subtracted.
                            double calculatedPrice = (posterPrice * qty);
                            calculatedPrice -= CommonUtils.Companion.getInstance().getDiscountedAmount(calculatedPrice, discount);

                            rtvPrice.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", calculatedPrice));

                            // The struck-through value is the unrounded posterPrice, so 2.5 shows
                            // as "2.5" while the totals use two decimals.
                            rtvActualPrice.setText(String.valueOf(this.posterPrice));
                            rtvEachPrice.setText(String.valueOf(this.posterPrice));
                            rtvActualPrice.setPaintFlags(rtvActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // This overwrites the text set two lines up. The divisor is order_qty,
                            // not the typed quantity; with order_qty at its initial 1, a
                            // posterPrice of 2.5 shows as "@2.50/each".
                            rtvEachPrice.setText("@" + String.format("%.2f", (posterPrice / order_qty)) + "/each");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if ((listDataItem.get(i).getSize().getId().equals(selectedSize)) && (listDataItem.get(i).getPaperType().getId().equals(selectedType))) {

                        try {
                            btnAddToCart.setEnabled(true);
                            btnBuyNow.setEnabled(true);
                            llbtnDetails.setAlpha(0.9f);
                            ll_price_details.setVisibility(View.VISIBLE);
                            posterPrice = Utility.isPriceDataNotNull(listDataItem.get(i).getTaxInclusivePrice()) ?
                                    Double.parseDouble(listDataItem.get(i).getTaxInclusivePrice()) : Double.valueOf(listDataItem.get(i).getPrice());

                            for (AddonType type : listAddOnsItem){
                                if (type.isSelected()){
                                    String id = type._id == null ? type.id : type._id;
                                    for (AddOnsItem addOnsItem : listDataItem.get(i).getAddons()){
                                        for (AddonType addonType : addOnsItem.getAddontype()){
                                            String addonId = addonType._id == null ? addonType.id : addonType._id;
                                            if (addonId.equals(id)){
                                                posterPrice += Utility.isPriceDataNotNull(addonType.getTaxInclusivePrice()) ?
                                                        Double.parseDouble(addonType.getTaxInclusivePrice()) : addonType.getPrice();
                                            }
                                        }
                                    }
                                }
                            }

                            // An empty quantity field counts as 0, so the total shows 0.00.
                            // Non-numeric text still throws and is caught below.
                            int qty = Integer.parseInt(edt_qty.getText().toString().isEmpty() ? "0" : edt_qty.getText().toString());
                            // This uses the same tier rule as above. For example, with tiers 1–9
                            // and 10–0 and a quantity of 12, the 10–0 tier applies.
                            double discount = 0;
                            for (Discount discountItem : listDiscountItem) {
                                if ((discountItem.getLowerBound() <= qty && discountItem.getUpperBound() != 0) && (discountItem.getUpperBound() >= qty)) {
                                    discount = discountItem.getDiscount();
                                } else if (discountItem.getLowerBound() <= qty && discountItem.getUpperBound() == 0) {
                                    discount = discountItem.getDiscount();
                                }
                            }
                            double calculatedPrice = (posterPrice * qty);
                            calculatedPrice -= CommonUtils.Companion.getInstance().getDiscountedAmount(calculatedPrice, discount);

                            rtvPrice.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", calculatedPrice));

                            rtvActualPrice.setText(String.valueOf(this.posterPrice));
                            rtvEachPrice.setText(String.valueOf(this.posterPrice));
                            rtvActualPrice.setPaintFlags(rtvActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            rtvEachPrice.setText("@" + String.format("%.2f", (posterPrice / order_qty)) + "/each");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the size list from relations whose parent is selectedOrientation, and the paper
     * type list from relations whose parent is selectedInstallationType. The current selection is
     * kept when its id is still present. selectedSize and selectedType must not be null; an empty
     * value means a default is picked.
     */
    private void setListingAsPerRelation() {

        Boolean isSelected = false;
        for (int i = 0; i < finalRelationItemList.size(); i++) {

            if (finalRelationItemList.get(i).getParentId().equals(selectedOrientation)) {

                // Only a "size" relation clears the list, but every child of a matching relation
                // is added as a size item whatever its child name.
                if (finalRelationItemList.get(i).getChildName().equalsIgnoreCase("size")) {
                    listSizeItem.clear();
                }

                for (int k = 0; k < Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).size(); k++) {

                    ChildRelationItem childRelationItem = (ChildRelationItem) Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).get(k);

                    SizeItem sizeModel = new SizeItem();
                    sizeModel.setId(childRelationItem.get_id());
                    sizeModel.setName(childRelationItem.getName());
                    sizeModel.setKeyName(childRelationItem.getKey_name());
                    // The first child starts out selected; the loop below rewrites these flags.
                    if (k == 0) {
                        sizeModel.setSelected(true);
                    } else {
                        sizeModel.setSelected(false);
                    }
                    listSizeItem.add(sizeModel);
                }

                // With no current size, the item at the static position becomes selected. If
                // position is past the end, nothing is selected and selectedSize stays empty. A
                // size id that is no longer in the list leaves every item unselected and
                // selectedSize unchanged. Ids are compared ignoring case.
                for (int k = 0; k < listSizeItem.size(); k++) {
                    if (selectedSize.isEmpty()) {
                        if (position == k) {
                            listSizeItem.get(k).setSelected(true);
                            selectedSizePos = k;
                            selectedSize = listSizeItem.get(k).getId();
                            selectedSizeDisplayName = listSizeItem.get(k).getName();
                        } else {
                            listSizeItem.get(k).setSelected(isSelected);
                        }
                    } else {
                        if (selectedSize.equalsIgnoreCase(listSizeItem.get(k).getId())) {
                            listSizeItem.get(k).setSelected(true);
                            selectedSizePos = k;
                            selectedSize = listSizeItem.get(k).getId();
                            selectedSizeDisplayName = listSizeItem.get(k).getName();
                        } else {
                            listSizeItem.get(k).setSelected(isSelected);
                        }
                    }
                }
                specItemSizeAdapter.notifyData();
            }

            // This is not an else, so a relation whose parent id equals both the orientation and
            // the installation type feeds both lists.
            if (finalRelationItemList.get(i).getParentId().equals(selectedInstallationType)) {
                if (finalRelationItemList.get(i).getChildName().equalsIgnoreCase("paperType")) {
                    listPaperTypeItem.clear();
                }

                for (int k = 0; k < Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).size(); k++) {
                    ChildRelationItem childRelationItem = (ChildRelationItem) Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).get(k);

                    PaperTypeItem paperTypeItem = new PaperTypeItem();
                    paperTypeItem.setId(childRelationItem.get_id());
                    paperTypeItem.setName(childRelationItem.getName());
                    paperTypeItem.setKeyName(childRelationItem.getKey_name());
                    if (k == 0) {
                        paperTypeItem.setSelected(true);
                    } else {
                        paperTypeItem.setSelected(false);
                    }
                    listPaperTypeItem.add(paperTypeItem);
                }

                for (int k = 0; k < listPaperTypeItem.size(); k++) {
                    if (selectedType.isEmpty()) {
                        // With no current type, every item still flagged true is taken in turn,
                        // and the last one wins. After a fresh build, only the first child is
                        // flagged.
                        if (listPaperTypeItem.get(k).getSelected()) {
                            selectedPaperTypePos = 0;
                            selectedType = listPaperTypeItem.get(k).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(k).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(k).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(k).getApplication());
                            // Shows the paper type collapsed, with the up arrow visible and the
                            // description and application hidden.
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(k).getName());
                        } else {
                            listPaperTypeItem.get(k).setSelected(isSelected);
                        }
                    } else {
                        // The match's flag is not set here, so it stays true only if the match was
                        // the first child. selectedPaperTypePos is 0 whatever the match's index.
                        if (selectedType.equalsIgnoreCase(listPaperTypeItem.get(k).getId())) {
                            selectedPaperTypePos = 0;
                            selectedType = listPaperTypeItem.get(k).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(k).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(k).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(k).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(k).getName());
                        } else {
                            listPaperTypeItem.get(k).setSelected(isSelected);
                        }
                    }
                }
                specPapterTypeAdapter.notifyData();
            }
        }
    }

    /**
     * Rebuilds only the list named by each matching relation's child name, "size" or "paperType",
     * ignoring case; other child names are skipped. The parameter hides the field of the same
     * name, and that field is not changed. Several matching relations with the same child name
     * each clear the list, so the last one wins.
     */
    private void setListingAsPerRelation(String selectedOrientation) {
        Boolean isSelected = false;
        for (int i = 0; i < finalRelationItemList.size(); i++) {
            FinalRelationItem object = finalRelationItemList.get(i);
            if (object.getParentId().equals(selectedOrientation)) {

                if (object.getChildName().equalsIgnoreCase("size")) {
                    listSizeItem.clear();
                } else if (object.getChildName().equalsIgnoreCase("paperType")) {
                    listPaperTypeItem.clear();
                }


                for (int k = 0; k < Objects.requireNonNull(object.getChildNameList()).size(); k++) {

                    ChildRelationItem childRelationItem = (ChildRelationItem) Objects.requireNonNull(object.getChildNameList()).get(k);

                    if (object.getChildName().equalsIgnoreCase("size")) {
                        SizeItem sizeModel = new SizeItem();
                        sizeModel.setId(childRelationItem.get_id());
                        sizeModel.setName(childRelationItem.getName());
                        sizeModel.setKeyName(childRelationItem.getKey_name());
                        if (k == 0) {
                            sizeModel.setSelected(true);
                        } else {
                            sizeModel.setSelected(false);
                        }
                        listSizeItem.add(sizeModel);
                    } else if (object.getChildName().equalsIgnoreCase("paperType")) {
                        PaperTypeItem paperTypeItem = new PaperTypeItem();
                        paperTypeItem.setId(childRelationItem.get_id());
                        paperTypeItem.setName(childRelationItem.getName());
                        paperTypeItem.setKeyName(childRelationItem.getKey_name());
                        if (k == 0) {
                            paperTypeItem.setSelected(true);
                        } else {
                            paperTypeItem.setSelected(false);
                        }
                        listPaperTypeItem.add(paperTypeItem);
                    }
                }

                // Unlike the no-argument version, this ignores the current selectedSize. The item
                // at position always becomes selected, and selectedSizePos resets to 0 even when
                // position is not 0.
                if (object.getChildName().equalsIgnoreCase("size")) {
                    selectedSizePos = 0;
                    for (int k = 0; k < listSizeItem.size(); k++) {
                        if (position == k) {
                            listSizeItem.get(k).setSelected(true);
                            selectedSize = listSizeItem.get(k).getId();
                            selectedSizeDisplayName = listSizeItem.get(k).getName();
                        } else {
                            listSizeItem.get(k).setSelected(isSelected);
                        }
                    }
                    specItemSizeAdapter.notifyData();
                } else if (object.getChildName().equalsIgnoreCase("paperType")) {
                    // After the rebuild, the first child is the only flagged item, so it becomes
                    // selectedType. An empty child list leaves selectedType and the views as they
                    // were.
                    selectedPaperTypePos = 0;
                    for (int k = 0; k < listPaperTypeItem.size(); k++) {
                        if (listPaperTypeItem.get(k).getSelected()) {
                            selectedType = listPaperTypeItem.get(k).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(k).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(k).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(k).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(k).getName());
                        } else {
                            listPaperTypeItem.get(k).setSelected(isSelected);
                        }
                    }
                    specPapterTypeAdapter.notifyData();
                }


            }
        }
    }
}
