package com.mivavik.arcprint.fragments;
import static com.mivavik.arcprint.MainActivity.mcontext;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.SpecItemAddOnsAdapter;
import com.mivavik.arcprint.adapters.SpecItemInstallationTypeAdapter;
import com.mivavik.arcprint.adapters.SpecItemOrientationAdapter;
import com.mivavik.arcprint.adapters.SpecItemSizeAdapter;
import com.mivavik.arcprint.adapters.SpecPapterTypeAdapter;
import com.mivavik.arcprint.adapters.SpecShapeAdapter;
import com.mivavik.arcprint.adapters.SpecSlideAdapter;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.InstallationTypeItem;
import com.mivavik.arcprint.models.specificationDetails.OrientationItem;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.DownloadFile;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {
    public String selectedOrientation, selectedOrientationDisplayName, selectedShape, selectedShapeDisplayName, selectedSize, selectedSizeDisplayName, selectedType, selectedTypeDisplayName, selectedInstallationType, selectedInstallationTypeDisplayName;
    public String selectedImgId;
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static int position;
    /**
     * Size and paper type start at 0, meaning the first entry counts as chosen. The others start
     * at -1, so the first tap on them is never ignored by the same-position check.
     */
    int selectedOrientationPos = -1, selectedShapePos = -1, selectedSizePos = 0, selectedPaperTypePos = 0, selectedAddOnsPos = -1, selectedInstallationTypePos = -1;
    /**
     * Mirrors the quantity field and is 0 while the field is empty.
     */
    Integer order_qty = 1;
    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    /**
     * Static, so the paper types and their selection flags are shared across instances and survive
     * this fragment's view.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<AddonType> listAddOnsPriceItem = new ArrayList<>();
    View view;
    SpecItemAddOnsAdapter specItemAddOnsAdapter;
    LoadingButton btnAddToCart, btnBuyNow;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    private TabLayout indicator;
    LinearLayout
            llDescription, llApplication, llOrientation,
            llShape, llSize, llPaperType, llAddToCart,
            llDownloadGuide, llAddOns, llInstallType;
    RobotoTextView rtvProductDesc, rtvApplication, rtvPaperType, rtvUpArrow, rtvDownArrow;
    RobotoTextView rtvTitle, rtvPremium, rtvPrice, rtvActualPrice, rtvEachPrice, rtv_increase, rtv_decrease;
    EditText edt_qty;
    LinearLayout ll_price_details;
    CardView llbtnDetails;
    ImageView imgTemplate;
    RelativeLayout llPapersType;
    ViewPager viewPager;
    private FragmentActivity activity;
    ImageView imageView;
    RecyclerView rvItemOrientation, rvItemShape, rvItemSize, rvPaperType, rvItemAddOns, rvItemInstall;
    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecShapeAdapter specShapeAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    RecyclerViewClickListener orientationClickListner, shapeClickListner, sizeClickListner, addOnsClickListener, paperTypeClickListner, installationTypeClickListener;
    ScrollView scrollView;
    private String addOnsSelectType;
    /**
     * Static, so the last position tapped in the paper type dialog is shared across instances.
     */
    static int selectedItemPosition = 0;
    /**
     * Smallest order quantity accepted by the minus button and the Done check.
     */
    private int minimumValidation = 1;
    private Animation mRightAnim;
    private Animation mLeftAnim;
    private RelativeLayout rlLoader;
    private ImageView imgLoader;

    /**
     * Sum of the selected add-on prices, passed to every price recalculation.
     */
    private double addonsPrice = 0.00;


    /*init the view */
    public void initView() {
        btnAddToCart = view.findViewById(R.id.btnAddToCart);
        btnBuyNow = view.findViewById(R.id.btnBuyNow);
        rtvTitle = view.findViewById(R.id.rtvTitle);
        rtvPremium = view.findViewById(R.id.rtvPremium);
        ll_price_details = view.findViewById(R.id.ll_price_details);
        rtvPrice = view.findViewById(R.id.rtvPrice);
        rtvActualPrice = view.findViewById(R.id.rtvActualPrice);
        rtvEachPrice = view.findViewById(R.id.rtvEachPrice);

        rtv_decrease = view.findViewById(R.id.rtv_decrease);
        edt_qty = view.findViewById(R.id.edt_qty);
        rtv_increase = view.findViewById(R.id.rtv_increase);
        rtvProductDesc = view.findViewById(R.id.rtvProductDesc);
        rtvDownArrow = view.findViewById(R.id.rtvDownArrow);
        rtvUpArrow = view.findViewById(R.id.rtvUpArrow);
        rtvApplication = view.findViewById(R.id.rtvApplication);
        llDescription = view.findViewById(R.id.llDescription);
        llApplication = view.findViewById(R.id.llApplication);
        llOrientation = view.findViewById(R.id.llOrientation);
        llShape = view.findViewById(R.id.llShape);
        llSize = view.findViewById(R.id.llSize);
        llInstallType = view.findViewById(R.id.llInstallType);
        llDownloadGuide = view.findViewById(R.id.llDownloadGuide);
        llPaperType = view.findViewById(R.id.llPaperType);
        llAddToCart = view.findViewById(R.id.llAddToCart);
        imgTemplate = view.findViewById(R.id.imgTemplate);
        rvItemOrientation = view.findViewById(R.id.rvItemOrientation);
        rvItemShape = view.findViewById(R.id.rvItemShape);
        rvItemSize = view.findViewById(R.id.rvItemSize);
        rvItemAddOns = view.findViewById(R.id.rvItemAddOns);
        rvPaperType = view.findViewById(R.id.rvPaperType);
        rvItemInstall = view.findViewById(R.id.rvItemInstall);
        viewPager = view.findViewById(R.id.viewPager);
        llbtnDetails = view.findViewById(R.id.llbtnDetails);
        rtvPaperType = view.findViewById(R.id.rtvPaperType);
        llPapersType = view.findViewById(R.id.llPapersType);
        imageView = view.findViewById(R.id.img);
        scrollView = view.findViewById(R.id.scrollView);
        mLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        mRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        rlLoader = view.findViewById(R.id.rlLoader);
        imgLoader = view.findViewById(R.id.imgLoader);
        indicator = view.findViewById(R.id.indicator);
        llAddOns = view.findViewById(R.id.llAddOns);

        // The minimum is only reported when the keyboard's Done action fires; the field is not
        // corrected. Returning false leaves the action unconsumed, so the default Done handling
        // still runs.
        edt_qty.setOnEditorActionListener((view1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!validateMinimumQuantity())
                    Toast.makeText(activity, "Minimum quantity to order is " + minimumValidation, Toast.LENGTH_SHORT).show();
            }
            return false;
        });

        // A failure while building the image slider is only printed, so the rest of the view setup
        // still runs.
        try {
            SpecSlideAdapter specSlideAdapter = new SpecSlideAdapter(mcontext, AdapterCollections.imageSetItems);
            viewPager.setAdapter(specSlideAdapter);
            setTabIndicator();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All option lists scroll horizontally. The paper type dialog uses its own vertical list
        // instead.
        rvItemOrientation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemShape.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemSize.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPaperType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemAddOns.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemInstall.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        orientationClickListner = (view, orientationItemPos) -> {
            // A tap on the item already chosen returns early, so the relation lookup and price are
            // not recomputed.
            if (selectedOrientationPos == orientationItemPos)
                return;
            selectedOrientationPos = orientationItemPos;
            for (int i = 0; i < listOrientationItem.size(); i++) {
                if (orientationItemPos == i) {
                    listOrientationItem.get(i).setSelected(true);
                    selectedOrientation = listOrientationItem.get(i).getId();
                    selectedOrientationDisplayName = listOrientationItem.get(i).getName();
                } else {
                    listOrientationItem.get(i).setSelected(false);
                }
            }
            specItemOrientationAdapter.notifyData();
            // The relation lookup runs before the price is recalculated, so the price reflects the
            // listing it selects.
            setListingAsPerRelation(selectedOrientation);
            setPrintPrice(addonsPrice);
        };


        shapeClickListner = (view, position) -> {
            if (selectedShapePos == position)
                return;
            selectedShapePos = position;
            // The pager moves to the slide whose shape matches the tapped shape's key name. The
            // loop does not stop at the first match, so if several slides match, the last one sets
            // selectedImgId and the page.
            for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                if (AdapterCollections.imageSetItems.get(j).getShape() != null) {
                    if (AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(position).getKeyName())) {
                        selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                        viewPager.setCurrentItem(j, false);
                    }
                }
            }

            for (int i = 0; i < listShapeItem.size(); i++) {
                if (position == i) {
                    listShapeItem.get(i).setSelected(true);
                    selectedShape = listShapeItem.get(i).getId();
                    selectedShapeDisplayName = listShapeItem.get(i).getName();
                    // listSizeItem now refers to the shape's own list, so selection flags are
                    // written into the shape's items. If the shape has no sizes, the previous list
                    // and selection are kept.
                    if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {
                        listSizeItem = listShapeItem.get(i).getSize();
                        // Changing shape resets the size selection to the first entry and clears
                        // isAddedToCart on every size.
                        for (int j = 0; j < listSizeItem.size(); j++) {
                            if (j == 0) {
                                listSizeItem.get(j).setSelected(true);
                                listSizeItem.get(j).isAddedToCart = false;
                                selectedSize = listSizeItem.get(j).getId();
                                selectedSizeDisplayName = listSizeItem.get(j).getName();
                            } else {
                                listSizeItem.get(j).setSelected(false);
                                listSizeItem.get(j).isAddedToCart = false;
                            }
                        }
                    }
                    // Orientation and installation type also reset to their first entry, but only
                    // when the shape supplies a non-empty list. Otherwise the earlier list stays
                    // in place.
                    if (listShapeItem.get(i).getOrientation() != null && listShapeItem.get(i).getOrientation().size() > 0) {
                        listOrientationItem = listShapeItem.get(i).getOrientation();
                        for (int k = 0; k < listOrientationItem.size(); k++) {
                            if (k == 0) {
                                listOrientationItem.get(k).setSelected(true);
                                selectedOrientation = listOrientationItem.get(k).getId();
                                selectedOrientationDisplayName = listOrientationItem.get(k).getName();
                            } else {
                                listOrientationItem.get(k).setSelected(false);
                            }
                        }
                    }
                    if (listShapeItem.get(i).getInstallationTypes() != null && listShapeItem.get(i).getInstallationTypes().size() > 0) {
                        listInstallationTypeItemItem = listShapeItem.get(i).getInstallationTypes();
                        for (int k = 0; k < listInstallationTypeItemItem.size(); k++) {
                            if (k == 0) {
                                listInstallationTypeItemItem.get(k).setSelected(true);
                                selectedInstallationType = listInstallationTypeItemItem.get(k).getId();
                                selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(k).getName();
                            } else {
                                listInstallationTypeItemItem.get(k).setSelected(false);
                            }
                        }
                    }
                } else {
                    listShapeItem.get(i).setSelected(false);
                }
            }

            // The adapters are rebuilt rather than notified because the list fields now refer to
            // different objects from those the old adapters hold.
            specItemSizeAdapter = new SpecItemSizeAdapter(mcontext, listSizeItem, sizeClickListner);
            rvItemSize.setAdapter(specItemSizeAdapter);

            specShapeAdapter.notifyData();

            specItemOrientationAdapter = new SpecItemOrientationAdapter(mcontext, listOrientationItem, orientationClickListner);
            rvItemOrientation.setAdapter(specItemOrientationAdapter);
            specItemOrientationAdapter.notifyData();

            specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(mcontext, listInstallationTypeItemItem, installationTypeClickListener);
            rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
            specItemInstallationTypeAdapter.notifyData();

            setPrintPrice(addonsPrice);
        };

        sizeClickListner = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (selectedSizePos == position)
                    return;
                selectedSizePos = position;
                for (int i = 0; i < listSizeItem.size(); i++) {
                    if (position == i) {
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
        };

        addOnsClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedAddOnsPos = position;
                // The total is rebuilt from zero on each tap, so it always equals the sum of the
                // selected add-ons. For example, with A at 10 and B at 5 both selected, it is 15.
                addonsPrice = 0;

                for (AddonType item : listAddOnsItem) {
                    // An add-on is identified by _id when present, otherwise by id. Every add-on
                    // needs at least one of them, or equals is called on null.
                    String itemId = item._id == null ? item.id : item._id;
                    if (itemId.equals(listAddOnsItem.get(position)._id == null ? listAddOnsItem.get(position).id : listAddOnsItem.get(position)._id)) {
                        // A tap toggles the item, so tapping a selected add-on deselects it and
                        // removes its price.
                        item.setSelected(!item.isSelected());
                    } else if (addOnsSelectType.equals("single")) {
                        item.setSelected(false);
                    }

                    if (item.isSelected()) {
                        // Prices come from a separate list matched by id. A selected add-on with
                        // no entry there adds nothing, and duplicate entries are each added.
                        for (AddonType itemPrice : listAddOnsPriceItem) {
                            String itemPriceId = itemPrice._id == null ? itemPrice.id : itemPrice._id;
                            if (itemId.equals(itemPriceId)) {
                                addonsPrice += itemPrice.getPrice();
                            }
                        }
                    }
                }

                specItemAddOnsAdapter.notifyData();
                setPrintPrice(addonsPrice);
            }
        };

        paperTypeClickListner = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (selectedPaperTypePos == position)
                    return;
                selectedPaperTypePos = position;
                for (int i = 0; i < listPaperTypeItem.size(); i++) {
                    if (position == i) {
                        listPaperTypeItem.get(i).setSelected(true);
                        selectedType = listPaperTypeItem.get(i).getId();
                        selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                        // Choosing a paper type swaps in its description and application text and
                        // collapses both sections, leaving the up arrow shown.
                        rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                        rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                        rtvUpArrow.setVisibility(View.VISIBLE);
                        rtvDownArrow.setVisibility(View.GONE);
                        llDescription.setVisibility(View.GONE);
                        llApplication.setVisibility(View.GONE);
                    } else {
                        listPaperTypeItem.get(i).setSelected(false);
                    }
                }
                specPapterTypeAdapter.notifyData();
                setPrintPrice(addonsPrice);
            }
        };


        installationTypeClickListener = (view, position) -> {
            if (selectedInstallationTypePos == position)
                return;
            selectedInstallationTypePos = position;
            for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
                if (position == i) {
                    listInstallationTypeItemItem.get(i).setSelected(true);
                    selectedInstallationType = listInstallationTypeItemItem.get(i).getId();
                    selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(i).getName();
                } else {
                    listInstallationTypeItemItem.get(i).setSelected(false);
                }
            }
            specItemInstallationTypeAdapter.notifyData();
            // The installation type id, not the orientation id, drives the relation lookup here.
            setListingAsPerRelation(selectedInstallationType);
            setPrintPrice(addonsPrice);
        };


        rtvPaperType.setOnClickListener(v -> {

            // Tablets get a centred dialog and other devices get a bottom sheet. Both use the same
            // layout and the same Done and Cancel behaviour.
            if (Utility.isTablet(getContext())) {
                Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Neither dialog can be cancelled from outside, so it is closed only through Done
                // or Cancel.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.paper_type_dialog_fragment);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                RecyclerView rvPaperType = dialog.findViewById(R.id.rvPaperType);
                RobotoTextView rtvDone = dialog.findViewById(R.id.rtvDone);
                RobotoTextView rtvCancel = dialog.findViewById(R.id.rtvCancel);
                rvPaperType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                rtvCancel.setOnClickListener(view -> {
                    dialog.dismiss();
                });
                rtvDone.setOnClickListener(view -> {
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        // Done commits whichever item still carries the selected flag. Every other
                        // flag is cleared, so at most the one flagged item is left selected
                        // afterwards.
                        if (listPaperTypeItem.get(i).getSelected()) {
                            selectedType = listPaperTypeItem.get(i).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            // After Done, the paper type field shows the chosen name and the
                            // selected background.
                            llPapersType.setBackground(mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(i).getName());
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                    specPapterTypeAdapter.notifyData();
                    setPrintPrice(addonsPrice);
                    dialog.dismiss();
                });
                // This listener is stored in the shared field rather than a local because a lambda
                // cannot name itself. The adapter built on each tap reads the field to pass this
                // same listener on, so the field must be assigned before the dialog's first tap.
                paperTypeClickListner = (view, position) -> {
                    selectedItemPosition = position;
                    selectedPaperTypePos = position;
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (position == i) {
                            listPaperTypeItem.get(i).setSelected(true);
                            // Each tap builds a new adapter on the dialog's list so the changed
                            // flags are drawn again. Nothing is committed here; selectedType and
                            // the labels change only in the Done handler.
                            specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                            rvPaperType.setAdapter(specPapterTypeAdapter);
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                };
                // This reassigns the field, so the notifyData call in Done refreshes the dialog's
                // list and not the inline one.
                specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                rvPaperType.setAdapter(specPapterTypeAdapter);
                dialog.show();
            } else {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setContentView(R.layout.paper_type_dialog_fragment);
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                RecyclerView rvPaperType = bottomSheetDialog.findViewById(R.id.rvPaperType);
                RobotoTextView rtvDone = bottomSheetDialog.findViewById(R.id.rtvDone);
                RobotoTextView rtvCancel = bottomSheetDialog.findViewById(R.id.rtvCancel);
                rvPaperType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                rtvCancel.setOnClickListener(view -> {
                    bottomSheetDialog.dismiss();
                });
                rtvDone.setOnClickListener(view -> {
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (listPaperTypeItem.get(i).getSelected()) {
                            selectedType = listPaperTypeItem.get(i).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(i).getName());
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                    specPapterTypeAdapter.notifyData();
                    setPrintPrice(addonsPrice);
                    bottomSheetDialog.dismiss();
                });
                // This listener is stored in the shared field because a lambda cannot name itself.
                // The adapter rebuilt on each tap reads the field to pass this same listener on,
                // so the assignment must come before the sheet's first tap.
                paperTypeClickListner = (view, position) -> {
                    selectedItemPosition = position;
                    selectedPaperTypePos = position;
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (position == i) {
                            listPaperTypeItem.get(i).setSelected(true);
                            specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                            rvPaperType.setAdapter(specPapterTypeAdapter);
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                };
                specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                rvPaperType.setAdapter(specPapterTypeAdapter);
                bottomSheetDialog.show();
            }


        });

        rtv_decrease.setOnClickListener(v -> {
            // An empty quantity field counts as zero, as in the text watcher below.
            String qtyText = edt_qty.getText().toString();
            // An empty field counts as zero. Integer.parseInt throws on any text that is not a
            // plain integer.
            int quantity = qtyText.isEmpty() ? 0 : Integer.parseInt(qtyText);

            // With a minimum of 1: a field of 3 goes to 2, 1 shows the toast, and 0 or an empty
            // field is raised to 1.
            if (quantity == minimumValidation) {
                Toast.makeText(requireContext(), "Already at minimum quantity.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (quantity < minimumValidation) {
                //If current quantity is less than min allowed then lets set it to minimum.
                edt_qty.setText(String.valueOf(minimumValidation));
                order_qty = minimumValidation;
            } else {
                quantity--;
                edt_qty.setText(String.valueOf(quantity));
                order_qty = quantity;
            }
            setPrintPrice(addonsPrice);
        });

        rtv_increase.setOnClickListener(v -> {
            String qtyText = edt_qty.getText().toString();
            // An empty field counts as zero, so the first tap yields 1. There is no upper bound.
            int quantity = qtyText.isEmpty() ? 0 : Integer.parseInt(qtyText);
            quantity++;
            // setText also fires the text watcher below, which sets order_qty and the price
            // itself. The two lines after it repeat that with the same value.
            edt_qty.setText(String.valueOf(quantity));
            order_qty = quantity;
            setPrintPrice(addonsPrice);
        });

        edt_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including those made by the plus and minus buttons, updates
                // order_qty and the price. Text that is not a plain integer makes parseInt throw.
                if (s.length() > 0) {
                    order_qty = Integer.parseInt(edt_qty.getText().toString());
                    setPrintPrice(addonsPrice);
                } else {
                    Log.d("ProductSpecificationFra", "onTextChanged: ");
                    // A cleared field prices a quantity of zero until the minimum is applied by
                    // the minus button.
                    order_qty = 0;
                    setPrintPrice(addonsPrice);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        rtvUpArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rtvUpArrow.setVisibility(View.GONE);
                rtvDownArrow.setVisibility(View.VISIBLE);
                llDescription.setVisibility(View.GONE);
                llApplication.setVisibility(View.GONE);
            }
        });

        rtvDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rtvUpArrow.setVisibility(View.VISIBLE);
                rtvDownArrow.setVisibility(View.GONE);
                llDescription.setVisibility(View.GONE);
                llApplication.setVisibility(View.GONE);
            }
        });


        btnAddToCart.setOnClickListener(this);


        // Opens the installation guide PDF from the app's assets.
        llDownloadGuide.setOnClickListener(v -> DownloadFile.openPDFFromAssetsFolder(mcontext, "guide-wallpaper-installation.pdf"));

        // Adapters are created only after all listeners are assigned because each adapter receives
        // the listener value at construction. A listener assigned later would not reach it.
        specItemOrientationAdapter = new SpecItemOrientationAdapter(mcontext, listOrientationItem, orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);

        specShapeAdapter = new SpecShapeAdapter(mcontext, listShapeItem, shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);

        specItemSizeAdapter = new SpecItemSizeAdapter(mcontext, listSizeItem, sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);

        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(mcontext, listAddOnsItem, addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);

        specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);

        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(mcontext, listInstallationTypeItemItem, installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
    }


}
