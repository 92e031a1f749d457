package com.mivavik.arcprint.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.SpecItemInstallationTypeAdapter;
import com.mivavik.arcprint.adapters.SpecItemOrientationAdapter;
import com.mivavik.arcprint.adapters.SpecItemSizeAdapter;
import com.mivavik.arcprint.adapters.SpecShapeAdapter;
import com.mivavik.arcprint.adapters.SpecSlideAdapter;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.productTemplate.ImageSetItem;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.InstallationTypeItem;
import com.mivavik.arcprint.models.specificationDetails.OrientationItem;
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.models.swipeLeftRight.ClsSwipeLeftRight;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.utils.CommonUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();

    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecShapeAdapter specShapeAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    RecyclerViewClickListener orientationClickListner, shapeClickListner, sizeClickListner, installationTypeClickListener;
    Response<ClsSpecDetails> response = null;
    ViewPager viewPager;
    public PersonalApiInterface swapApiInterface;
    ScrollView scrollView;

    public String selectedOrientation, selectedSize, selectedShape, selectedInstallationType, selectedImgId;
    public String selectedOrientationDisplayName, selectedSizeDisplayName, selectedShapeDisplayName, selectedInstallationTypeDisplayName;
    RobotoTextView rtvTitle;
    RecyclerView rvItemOrientation, rvItemShape, rvItemSize, rvItemInstall;
    /**
     * These ids are static, so every instance of this fragment shares them and the last swap's
     * template id outlives the fragment.
     */
    static String categoryId, templateId;
    LinearLayout llShape;
    ArrayList<String> subCategoryId = new ArrayList<>();
    private RelativeLayout rlLoader;
    private Call<ClsSwipeLeftRight> clsSwipeLfetRightCall;
    private int isPrevNext = 0; // 0 = prev 1 = next
    private boolean isNextAllow = false;
    private boolean isPrevAllow = false;

    /**
     * Shows a short success dialog with a tinted tick and the given message. It is built from
     * getActivity(), not from the context argument.
     */
    public void showToast(final Activity context, String msg) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.layout_add_cart);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView ivTick = (ImageView) dialog.findViewById(R.id.ivTick);

        ivTick.setColorFilter(getContext().getResources().getColor(R.color.personal_green));

        RobotoTextView rtvSuccessMsg = (RobotoTextView) dialog.findViewById(R.id.rtvSuccessMsg);
        rtvSuccessMsg.setText(msg);


        // The dismiss is posted before show, so the message closes by itself 1500 ms later. It is
        // still cancelable by the user before then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 1500);

        dialog.show();
    }

    /**
     * Asks whether to also order the given shape. On Yes, it selects that shape and its
     * single-option specs, moves the pager to the shape's image and rebuilds all four lists.
     */
    public void showDialog(final Activity activity, String url, String shapeName) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled by back or an outside tap. It closes only through Yes or
        // the close button.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.add_to_cart_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView ivProduct = dialog.findViewById(R.id.ivImage);
        RobotoTextView rtvShapeName = dialog.findViewById(R.id.rtvShapeName);
        ImageView ivChecked = dialog.findViewById(R.id.ivChecked);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        FloatingActionButton fab_close = dialog.findViewById(R.id.fabClose);
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.personal_ic_close);
        // The tint goes on the wrapped drawable, while the button is given the drawable returned
        // by getDrawable.
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, getActivity().getResources().getColor(R.color.black30));
        fab_close.setImageDrawable(drawable);

        // This requests the "hd" variant of the image URL and shows the loader animation until it
        // arrives.
        Picasso.get().load(CommonUtils.Companion.getInstance().getFullUrl(url, "hd"))
                .placeholder(R.drawable.loader_anmation)
                .into(ivProduct);
        rtvShapeName.setText("Do you want to order\n" + shapeName + " one also?");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shapes are matched on key name, but the selection stores the id and display
                // name. Every non-matching shape is deselected.
                for (int s = 0; s < listShapeItem.size(); s++) {
                    if (listShapeItem.get(s).getKeyName().equals(shapeName)) {
                        listShapeItem.get(s).setSelected(true);
                        selectedShape = listShapeItem.get(s).getId();
                        selectedShapeDisplayName = listShapeItem.get(s).getName();

                        // A null or empty list on the chosen shape leaves the previous shape's
                        // sizes in place. The orientation and installation blocks below follow the
                        // same rule.
                        if (listShapeItem.get(s).getSize() != null && listShapeItem.get(s).getSize().size() > 0) {

                            listSizeItem = listShapeItem.get(s).getSize();
                                // A single size is picked on the user's behalf and its id stored.
                                // With several sizes, all are cleared for the user to choose, and
                                // selectedSize is left as it was.
                                if (listSizeItem.size() != 1) {
                                    for (int i = 0;i<listSizeItem.size(); i++) {
                                        listSizeItem.get(i).setSelected(false);
                                        listSizeItem.get(i).isAddedToCart = false;
                                    }
                                } else {
                                    listSizeItem.get(0).setSelected(true);
                                    listSizeItem.get(0).isAddedToCart = false;
                                    selectedSize = listSizeItem.get(0).getId();
                                    selectedSizeDisplayName = listSizeItem.get(0).getName();
                                }


                        }
                        if (listShapeItem.get(s).getOrientation() != null && listShapeItem.get(s).getOrientation().size() > 0) {
                            listOrientationItem = listShapeItem.get(s).getOrientation();
                                if (listOrientationItem.size() != 1) {
                                    for (int i = 0;i<listOrientationItem.size(); i++) {
                                        listOrientationItem.get(i).setSelected(false);
                                    }
                                } else {
                                    listOrientationItem.get(0).setSelected(true);
                                    selectedOrientation = listOrientationItem.get(0).getId();
                                    selectedOrientationDisplayName = listOrientationItem.get(0).getName();
                                }

                        }

                        if (listShapeItem.get(s).getInstallationTypes() != null && listShapeItem.get(s).getInstallationTypes().size() > 0) {

                            listInstallationTypeItemItem = listShapeItem.get(s).getInstallationTypes();
                            if (listInstallationTypeItemItem.size() != 1) {
                                for (int i = 0;i<listInstallationTypeItemItem.size(); i++) {
                                    listInstallationTypeItemItem.get(i).setSelected(false);
                                }
                            } else {
                                listInstallationTypeItemItem.get(0).setSelected(true);
                                selectedInstallationType = listInstallationTypeItemItem.get(0).getId();
                                selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(0).getName();
                            }
                        }

                    } else {
                        listShapeItem.get(s).setSelected(false);
                    }
                }

                // If several images share the shape, the last one wins. The jump skips animation,
                // so no pages scroll past.
                for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                    if (AdapterCollections.imageSetItems.get(i).getShape() != null && AdapterCollections.imageSetItems.get(i).getShape().equals(shapeName)) {
                        selectedImgId = AdapterCollections.imageSetItems.get(i).getId();
                        viewPager.setCurrentItem(i, false);
                    }
                }

                // The adapters are rebuilt, not notified, because the list fields may now point to
                // the chosen shape's own list objects.
                specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext, listShapeItem, shapeClickListner);
                rvItemShape.setAdapter(specShapeAdapter);

                specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext, listSizeItem,sizeClickListner);
                rvItemSize.setAdapter(specItemSizeAdapter);

                specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext, listOrientationItem, orientationClickListner);
                rvItemOrientation.setAdapter(specItemOrientationAdapter);

                specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext, listInstallationTypeItemItem, installationTypeClickListener);
                rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
                dialog.dismiss();
            }
        });

        fab_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    private double addonsPrice = 0.0;

    /**
     * Requests the neighbouring template in the direction given by actionType. On success, it
     * replaces the title, template id, images and shape selection.
     */
    private void getSwapApi(String actionType) {
        swapApiInterface = PersonalApiClient.getClient(getActivity(), false, "", 6, PersonalApiClient.MASTER);
        clsSwipeLfetRightCall = swapApiInterface.getSwap(categoryId, subCategoryId, templateId, actionType, "");
        clsSwipeLfetRightCall.enqueue(new Callback<ClsSwipeLeftRight>() {
            @Override
            public void onResponse(Call<ClsSwipeLeftRight> call, Response<ClsSwipeLeftRight> response) {
                if (response.isSuccessful()) {
                    // The shared image list is emptied before refilling, so every image set from
                    // the earlier template is dropped even when the new image set has fewer
                    // entries.
                    AdapterCollections.imageSetItems.clear();
                    rtvTitle.setText(response.body().getResult().getName());
                    // The new template id is stored before getSpecificationDetails runs and before
                    // any later swap request, so both use the template now shown.
                    templateId = response.body().getResult().getId();
                    // Both swipe directions stay blocked after a success. Only onFailure, in the
                    // shown code, re-opens one.
                    isPrevAllow = false;
                    isNextAllow = false;

                    getSpecificationDetails();
                    try {

                        for (int i = 0; i < response.body().getResult().getImageSet().size(); i++) {

                            ImageSetItem imageSetItem = new ImageSetItem();

                            imageSetItem.isAddedToCart = false;
                            imageSetItem.setIsDefault(response.body().getResult().getImageSet().get(i).getIsDefault());
                            imageSetItem.setLink(response.body().getResult().getImageSet().get(i).getLink());
                            imageSetItem.setIconLink(response.body().getResult().getImageSet().get(i).getIconLink());
                            imageSetItem.setId(response.body().getResult().getImageSet().get(i).getId());
                            imageSetItem.setPrintableLink(response.body().getResult().getImageSet().get(i).getPrintableLink());
                            imageSetItem.setShape(response.body().getResult().getImageSet().get(i).getShape());

                            // Indices run from 0 on a just-cleared list, so add(i, ...) appends
                            // and keeps the server's image order.
                            AdapterCollections.imageSetItems.add(i, imageSetItem);
                        }

                        SpecSlideAdapter specSlideAdapter = new SpecSlideAdapter(MainActivity.mcontext, AdapterCollections.imageSetItems);
                        viewPager.setAdapter(specSlideAdapter);
                        setTabIndicator();
                        // only this category offers a shape choice
                        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
                            llShape.setVisibility(View.VISIBLE);

                            // Only index 0 is marked selected and all other shapes are cleared.
                            // Sizes and orientations are taken from the first shape only when it
                            // has a non-empty list.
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

                                    // There is no break, so the last image whose shape matches the
                                    // first shape's key name decides both the pager page and
                                    // selectedImgId.
                                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                                            viewPager.setCurrentItem(j, false);
                                            selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                                        }
                                    }

                                } else {
                                    listShapeItem.get(i).setSelected(false);
                                }
                            }
                        } else {
                            llShape.setVisibility(View.GONE);
                            // An empty image set makes get(0) throw here. The catch below then
                            // skips setPrintPrice, but the loader still hides.
                            selectedImgId = AdapterCollections.imageSetItems.get(0).getId();
                        }
                        // This runs only when all the image and shape steps above completed
                        // without throwing.
                        setPrintPrice(addonsPrice);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The loader hides and the content shows on success, on a non-successful response
                // and on failure alike.
                rlLoader.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ClsSwipeLeftRight> call, Throwable t) {
                t.printStackTrace();
                // A failed call re-opens only the direction that was asked for, going by
                // isPrevNext (0 = prev, 1 = next).
                if (isPrevNext == 0) {
                    isPrevAllow = true;
                } else {
                    isNextAllow = true;
                }
                rlLoader.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
    }
}
