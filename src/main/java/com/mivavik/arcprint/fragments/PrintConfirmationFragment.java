/*
 * Shows the confirmation screen after a print order, pickup request, quote request or file send.
 * It fills one layout from three sources: the fragment arguments, the selected print location in
 * AdapterCollections.clsLocationList, and the user details returned by Utility. onCreateView saves
 * the order type and ID into static fields, loads the region config and calls initView, which
 * binds every view and fills it by type; onConfigurationChanged inflates the layout again and
 * reruns initView from those same statics. Tapping the order ID calls getOrderDetails, which sends
 * an encrypted lookup and opens TrackOrderDetailsFragment. updateFavoriteLocation edits
 * AdapterCollections.favoriteList and sends the change to the server, and shareData renders
 * llMailLayout to a bitmap for Utility.createPdf.
 */
package com.mivavik.arcprint.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.models.ClsFavIn;
import com.mivavik.arcprint.models.ClsFavInput;
import com.mivavik.arcprint.models.ClsFavResp;
import com.mivavik.arcprint.models.ClsFavorite;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The order type and order ID live in static fields, so every instance shares them. initView reads
 * those statics, not the arguments, to choose the layout branch and the ID text.
 */
public class PrintConfirmationFragment extends Fragment {
    /**
     * Values for the "type" argument. initView has one branch per value. The SEND_FILE branch only
     * sets the action bar title, and any other value gets no type-specific content at all.
     */
    public static final int PICKUP_ORDER = 2;
    public static final int PRINT_ORDER = 1;
    public static final int REQUEST_QUOTE = 3;
    public static final int SEND_FILE = 4;
    /**
     * Assigned in onCreateView, so it refers to the instance whose view was created most recently.
     */
    public static PrintConfirmationFragment pContext;
    LinearLayout llFileItems,llDeliveryDetails,llRating,llDeliveryInfo,llPrintCenterInfo;
    RobotoTextView rtvStatusOrderId;
    RobotoTextView rtvOrderTypeInfo;
    RobotoTextView rtvDueDate;
    /**
     * Written only in onCreateView. The type is set whenever arguments exist, but the ID only when
     * the orderId argument is non-empty, so an empty ID leaves the previous instance's value in
     * place.
     */
    private static Integer type_of_order = 0;
    private static String orderId = "";

    /**
     * Bundle keys here match what the PICKUP_ORDER branch of initView reads. contact_name is
     * placed before Utility.PICKUP_ADDRESS, phone fills the contact number, and printInstruction
     * is shown under the pickup-instructions header. The type itself is not fixed here; the caller
     * passes it.
     */
    public static PrintConfirmationFragment newInstance(Integer type, String orderID, String instructions, String dueDate, String printInstruction,
                                                        String contact, String contact_name, String company_name) {
        PrintConfirmationFragment fragment = new PrintConfirmationFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("orderId", orderID);
        args.putString("instructions", instructions);
        args.putString("dueDate", dueDate);
        args.putString("printInstruction", printInstruction);// pickup
        args.putString("phone", contact);
        args.putString("contact_name", contact_name);
        args.putString("company_name", company_name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys match the REQUEST_QUOTE branch of initView. contact_name becomes the title, company the
     * first line, and email the second line, with companyEmail added below it when the region ID
     * is 1. phone fills the contact number.
     */
    public static PrintConfirmationFragment newInstance(Integer type, String orderID, String instructions, String name, String company, String email, String phone, String dueDate, String companyEmail) {
        PrintConfirmationFragment fragment = new PrintConfirmationFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("orderId", orderID);
        args.putString("instructions", instructions);
        args.putString("contact_name", name);
        args.putString("company", company);
        args.putString("email", email);
        args.putString("phone", phone);
        args.putString("dueDate", dueDate);
        args.putString("companyEmail", companyEmail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys match the PRINT_ORDER branch of initView, which switches on deliveryType. A value of 7
     * shows the passed ContactName, companyName, address, email and phone; 1 shows the selected
     * store as will-call; any other value shows the user details from Utility. The key spelling
     * (ContactName, companyName) differs from the other factories, and initView reads each key
     * exactly as written here.
     */
    public static PrintConfirmationFragment newInstance(Integer type, String orderID, String instructions, Integer deliveryType, String companyName, String ContactName, String address, String email, String phone, String dueDate) {
        PrintConfirmationFragment fragment = new PrintConfirmationFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("orderId", orderID);
        args.putString("instructions", instructions);
        args.putInt("deliveryType", deliveryType);
        args.putString("companyName", companyName);
        args.putString("ContactName", ContactName);
        args.putString("address", address);
        args.putString("email", email);
        args.putString("phone", phone);
        args.putString("dueDate", dueDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loaded in onCreateView before initView runs. The PRINT_ORDER and REQUEST_QUOTE branches of
     * initView call getRegionID() on it, so it must be set first.
     */
    private RegionConfigResult regionConfigResult;

    /**
     * The framework recreates fragments through this constructor, so all per-order data travels in
     * the argument Bundle built by the newInstance factories.
     */
    public PrintConfirmationFragment() {
        // Required empty public constructor
    }

    ImageView ivDeliveryImage,ivPrintCenterImage;
    View view;

    RobotoTextView rtvDeliveryTitle, rtvDeliveryRatings, rtvDeliveryVisitors, rtvDeliveryAddress1,rtvDeliveryAddress2,rtvDeliveryUserMobileNumber,rtvDeliveryUserName,rtvDeliveryUserIcon,rtvpickupInstructions,rtvPickuptInsHeader;
    RobotoTextView rtvPCTitle,rtvReview,rtvLocationVisitors,rtvPCVisitors,rtvPCAddress1,rtvPCAddress2,rtvUserName,rtvUserMobileNumber,rtvDeliveryInstructions,rtvPrintInsHeader;

    RobotoTextView rtvStatusText,rtvStatusOrderText,rtvFileItems,rtvOrderStatusLabel,rtvOrderStatusLabel2;

    ImageView rtvUserIcon,rtvUserMobileIcon,rtvDeliveryUserMobileIcon;

    public ImageView ivStar1,ivStar2,ivStar3,ivStar4,ivStar5;
    ImageView ivDeliveryImagIcon,rtvStatusIcon;
    /**
     * Index into AdapterCollections.clsLocationList of the first entry with isSelected set, or 0
     * when none is. Each initView recomputes it, and the email handlers read it at tap time.
     */
    int selectedLOc = 0;
    /**
     * Holds the last rendering of llMailLayout made by shareData.
     */
    Bitmap bitmap;

    /**
     * The container that shareData renders to a bitmap for the PDF.
     */
    LinearLayout llMailLayout;
    ImageView rtvFileIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_print_order_confirmation, container, false);
        MainActivity.REQUEST_TYPE = 13;
        MainActivity.REMOVE_ALL_FRAGMENTS = true;
        Utility.IS_UPLOAD_INPROGRESS = false;
        pContext = this;

        // The type must be read before initView, which branches on type_of_order.
        if (getArguments() != null) {
            type_of_order = getArguments().getInt("type");
        }
        regionConfigResult = Utility.getConfigResultData(requireContext());
        initView();
        MainActivity.mcontext.setupUI(view);

        if (getArguments() != null) {
            // initView has already set the ID text from the static orderId, which may be left over
            // from an earlier instance. This block rewrites the text and the label with the ID
            // from this instance's arguments.
            if (Utility.isDataNotNull(getArguments().getString("orderId"))) {
                orderId = getArguments().getString("orderId");
                rtvStatusOrderId.setText("#" + orderId);
                // This runs after initView, so it replaces the label initView chose. A pickup
                // order keeps the pickup wording here. The label is only set when an
                // order ID was passed.
                if (type_of_order == REQUEST_QUOTE)
                    rtvOrderStatusLabel.setText("Your request quote ID is ");
                else if (type_of_order == PICKUP_ORDER)
                    rtvOrderStatusLabel.setText("Your pickup request ID is ");
                else
                    rtvOrderStatusLabel.setText("Your order ID is");
            }
        }
        MainActivity.setActionButtonName("", false, true);
        Utility.hideSoftKeyboard(MainActivity.mcontext);
        return view;
    }

    /**
     * pos indexes a shared list chosen by isLoc: 0 means clsLocationList, 1 means favoriteList,
     * and any other value means recentLocationList. When isFav is 1, it sends a ClsFavInput
     * carrying the device ID from shared preferences and the account IDs, and appends a matching
     * entry to favoriteList. Any other isFav sends a ClsFavIn and first removes the matching
     * favoriteList entry. Either way the local list changes before the server answers; the reply
     * only decides whether the "Location update failed" warning shows.
     */
    public void updateFavoriteLocation(int pos, int isFav, int isLoc) {
        if (isFav == 1) {
            ClsFavInput clsFavInput = new ClsFavInput();
            if (isLoc == 0) {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = isFav == 1 ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = isFav == 1 ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0;
            } else if (isLoc == 1) {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = isFav == 1 ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                clsFavInput.ReproPWAccountID = isFav == 1 ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0;
            } else {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = isFav == 1 ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = isFav == 1 ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0;
            }

            // This local entry is appended to favoriteList before the request is sent. The shared
            // list therefore shows the new favorite while the call is pending, and keeps it
            // whatever the reply is.
            ClsFavorite.Result cls = new ClsFavorite.Result();
            if (isLoc == 0) {
                cls.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                cls.ReproPWAccountID = isFav == 1 ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0;
            } else if (isLoc == 1) {
                cls.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                cls.ReproPWAccountID = isFav == 1 ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0;
            } else {
                cls.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                cls.ReproPWAccountID = isFav == 1 ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0;
            }
            AdapterCollections.favoriteList.add(cls);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers
            // callbacks on the main thread, so the warning can touch the UI directly.
            ApiClient.getClient(MainActivity.mcontext).
                    updateFavoriteLocations(clsFavInput).
                    enqueue(new Callback<ClsFavResp>() {
                        @Override
                        public void onResponse(@NonNull Call<ClsFavResp> call, @NonNull
                                Response<ClsFavResp> response) {
                            // Both the HTTP code and the _status_code in the body must be 200;
                            // anything else shows the same warning. Network failures reach
                            // onFailure and show the same warning.
                            if (response.body() != null && response.code() == 200 && response.body() != null) {
                                if (response.body()._status_code != 200) {
                                    Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                                }
                            } else {
                                Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ClsFavResp> call, @NonNull
                                Throwable t) {
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                        }
                    });
        } else {
            // The removal request carries only MakeFav and the address ID; no device or account ID
            // is sent.
            ClsFavIn clsInput = new ClsFavIn();
            if (isLoc == 0) {
                clsInput.MakeFav = isFav;
                clsInput.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
            } else if (isLoc == 1) {
                clsInput.MakeFav = isFav;
                clsInput.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
            } else {
                clsInput.MakeFav = isFav;
                clsInput.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
            }
            // Removes at most one favoriteList entry. For isLoc 0 or other values, it removes the
            // first entry whose address ID equals the chosen location's. With favorites [A, B, C]
            // and a location whose ID is B, i=0 misses, i=1 matches, and index 1 is removed. For
            // isLoc 1, pos already indexes favoriteList, so the entry at pos is removed on the
            // first pass. An empty list skips this and only the request is sent.
            if (AdapterCollections.favoriteList.size() != 0) {
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    if (isLoc == 0) {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.
                                equals(AdapterCollections.clsLocationList.get(pos).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    } else if (isLoc == 1) {
                        AdapterCollections.favoriteList.remove(pos);
                        break;
                    } else {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.
                                equals(AdapterCollections.recentLocationList.get(pos).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    }
                }
            }
            ApiClient.getClient(MainActivity.mcontext).
                    updateFavoriteLocations(clsInput).
                    enqueue(new Callback<ClsFavResp>() {
                        @Override
                        public void onResponse(@NonNull Call<ClsFavResp> call, @NonNull
                                Response<ClsFavResp> response) {
                            Utility.hideProgress();
                            if (response.body() != null && response.code() == 200 && response.body() != null) {
                                if (response.body()._status_code != 200) {
                                    Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                                }
                            } else {
                                Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ClsFavResp> call, @NonNull
                                Throwable t) {
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                        }
                    });
        }
    }

    /**
     * Joins Town, City, StateName, ZipCode and CountryName, skipping any part for which
     * isDataNotNull fails. The first part present gets no separator; later parts get ", ", except
     * ZipCode, which gets a space. With no Town, City Austin, StateName TX, ZipCode 78701 and
     * CountryName USA, the result is "Austin, TX 78701, USA". With every part missing the result
     * is "". clsLocation itself must not be null.
     */
    private String getAddress2(ClsLocation.Result clsLocation) {
        String address = "";
        if (Utility.isDataNotNull(clsLocation.Town))
            address = clsLocation.Town;

        if (Utility.isDataNotNull(clsLocation.City))
            address += address.equals("") ? clsLocation.City : ", " + clsLocation.City;

        if (Utility.isDataNotNull(clsLocation.StateName))
            address += address.equals("") ? clsLocation.StateName : ", " + clsLocation.StateName;

        if (Utility.isDataNotNull(clsLocation.ZipCode))
            address += address.equals("") ? clsLocation.ZipCode : " " + clsLocation.ZipCode;

        if (Utility.isDataNotNull(clsLocation.CountryName))
            address += address.equals("") ? clsLocation.CountryName : ", " + clsLocation.CountryName;

        return address;
    }


    /**
     * Android calls this only when the activity handles the configuration change itself, so the
     * fragment is not recreated. The layout is inflated again here so the resource variant for the
     * new configuration is used.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * Needs the fragment's root view to be a ViewGroup. Inflating with a root attaches the new
     * views to it and returns that root, so view becomes the container. initView then rebinds
     * every field, since the old references point at removed views. onCreateView's label override
     * does not run again, so the ID label comes from initView's per-type text.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_print_order_confirmation, viewGroup);
        initView();
    }


    /**
     * Looks up an order by ID and email. The JSON {OrderID, Email} is encrypted with
     * Utility.encryptWithPublicKey and sent through PersonalApiClient with the stored
     * x-access-token. On a 200 reply with a body, the result is stored in
     * AdapterCollections.clsTrackOrderDetails and TrackOrderDetailsFragment opens with the current
     * tracking status. Errors while building or encrypting the JSON are only printed; if
     * encryption throws, the call still goes out with an empty string.
     */
    public void getOrderDetails(final String OrderID, final String Email) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("OrderID", OrderID);
            jsonObject.put("Email", Email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request body is sent encrypted
        String encrypted = "";
        try {
            encrypted = Utility.encryptWithPublicKey(String.valueOf(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.showProgress(getActivity());
        PersonalApiClient.getClient(MainActivity.mcontext,false, Utility.sh_Pref.getString("x-access-token",""),PersonalBasicAuthIntereceptor.CART_TYPE,PersonalApiClient.ORDER).
                getOrderDetails(encrypted).
                enqueue(new Callback<ClsTrackOrderDetail>() {
                    @Override
                    public void onResponse(@NonNull Call<ClsTrackOrderDetail> call, @NonNull
                            Response<ClsTrackOrderDetail> response) {
                        // Hidden before anything else, so every outcome clears the progress
                        // indicator shown before the call, including the exception path.
                        Utility.hideProgress();
                        try {
                            if (response.body() != null && response.code() == 200 && response.body() != null) {
                                String orderStatus = "";
                                Integer orderID = 0;
                                AdapterCollections.clsTrackOrderDetails = response.body().result;
                                // Picks the first TrackingStatus entry with CurrentStatus true; if
                                // none has it, the details screen still opens with an empty status
                                // and ID 0. A null or empty TrackingStatus list opens nothing and
                                // shows no message.
                                if (AdapterCollections.clsTrackOrderDetails.TrackingStatus != null &&
                                        AdapterCollections.clsTrackOrderDetails.TrackingStatus.size() != 0) {
                                    for (int i = 0; i < AdapterCollections.clsTrackOrderDetails.TrackingStatus.size(); i++) {
                                        if (AdapterCollections.clsTrackOrderDetails.TrackingStatus.get(i).CurrentStatus) {
                                            orderStatus = AdapterCollections.clsTrackOrderDetails.TrackingStatus.get(i).OrderStatusDesc;
                                            orderID = AdapterCollections.clsTrackOrderDetails.TrackingStatus.get(i).OrderStatusID;
                                            break;
                                        }
                                    }
                                    MainActivity.mcontext.loadFragment(TrackOrderDetailsFragment.newInstance(OrderID, orderStatus, orderID,
                                            AdapterCollections.clsTrackOrderDetails.OrderType,false));
                                }
                            } else {
                                Utility.WarningMsg(MainActivity.mcontext, "Order not found", Utility.ERROR_MSG);
                            }
                        } catch (Exception e) {
                            // A body whose result is null throws when TrackingStatus is read and
                            // lands here, showing "Unable to open order details".
                            e.printStackTrace();
                            Utility.WarningMsg(MainActivity.mcontext, "Unable to open order details", Utility.ERROR_MSG);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ClsTrackOrderDetail> call, @NonNull
                            Throwable t) {
                        // A network failure only hides the progress indicator; no message is
                        // shown.
                        Utility.hideProgress();
                    }
                });
    }

    /**
     * Looks up every view inside view and fills it, so view must be set first; onCreateView and
     * populateViewForOrientation both call it. It branches on the static type_of_order and shows
     * the static orderId. It also reads the selected entry of AdapterCollections.clsLocationList,
     * the attachment list and this fragment's arguments, and it ends by deleting downloaded
     * attachment files. Click listeners are attached anew on each call.
     */
    private void initView() {

        llMailLayout = (LinearLayout) view.findViewById(R.id.llMailLayout);
        ivDeliveryImagIcon = (ImageView) view.findViewById(R.id.ivDeliveryImagIcon);
        rtvStatusIcon = (ImageView) view.findViewById(R.id.rtvStatusIcon);
        rtvStatusText = (RobotoTextView) view.findViewById(R.id.rtvStatusText);
        rtvStatusOrderText = (RobotoTextView) view.findViewById(R.id.rtvStatusOrderText);
        rtvStatusOrderId = (RobotoTextView) view.findViewById(R.id.rtvStatusOrderId);
        rtvOrderStatusLabel = (RobotoTextView) view.findViewById(R.id.rtvOrderStatusLabel);
        rtvOrderStatusLabel2 = (RobotoTextView) view.findViewById(R.id.rtvOrderStatusLabel2);

        llFileItems = (LinearLayout) view.findViewById(R.id.llFileItems);
        rtvFileIcon = (ImageView) view.findViewById(R.id.rtvFileIcon);
        rtvFileItems = (RobotoTextView) view.findViewById(R.id.rtvFileItems);
        llDeliveryDetails = (LinearLayout)view.findViewById(R.id.llDeliveryDetails);
        llRating = (LinearLayout)view.findViewById(R.id.llRating);
        llDeliveryInfo = (LinearLayout)view.findViewById(R.id.llDeliveryInfo);
        llPrintCenterInfo = (LinearLayout)view.findViewById(R.id.llPrintCenterInfo);

        ivDeliveryImage = (ImageView) view.findViewById(R.id.ivDeliveryImage);
        rtvOrderTypeInfo = (RobotoTextView) view.findViewById(R.id.rtvOrderTypeInfo);
        rtvDeliveryTitle = (RobotoTextView) view.findViewById(R.id.rtvDeliveryTitle);
        rtvDeliveryRatings = (RobotoTextView) view.findViewById(R.id.rtvDeliveryRatings);
        rtvDeliveryVisitors = (RobotoTextView) view.findViewById(R.id.rtvDeliveryVisitors);
        rtvDeliveryAddress1 = (RobotoTextView) view.findViewById(R.id.rtvDeliveryAddress1);
        rtvDeliveryAddress2 = (RobotoTextView) view.findViewById(R.id.rtvDeliveryAddress2);
        rtvDeliveryUserIcon = (RobotoTextView) view.findViewById(R.id.rtvDeliveryUserIcon);
        rtvDeliveryUserName = (RobotoTextView) view.findViewById(R.id.rtvDeliveryUserName);
        rtvDeliveryUserMobileIcon = (ImageView) view.findViewById(R.id.rtvDeliveryUserMobileIcon);
        rtvDeliveryUserMobileNumber = (RobotoTextView) view.findViewById(R.id.rtvDeliveryUserMobileNumber);

        ivPrintCenterImage = (ImageView) view.findViewById(R.id.ivPrintCenterImage);
        rtvPCTitle = (RobotoTextView) view.findViewById(R.id.rtvPCTitle);
        rtvReview = (RobotoTextView) view.findViewById(R.id.rtvReview);
        rtvLocationVisitors = (RobotoTextView) view.findViewById(R.id.rtvLocationVisitors);
        rtvPCVisitors = (RobotoTextView) view.findViewById(R.id.rtvPCVisitors);
        rtvPCAddress1 = (RobotoTextView) view.findViewById(R.id.rtvPCAddress1);
        rtvPCAddress2 = (RobotoTextView) view.findViewById(R.id.rtvPCAddress2);
        rtvUserIcon = (ImageView) view.findViewById(R.id.rtvUserIcon);
        rtvUserName = (RobotoTextView) view.findViewById(R.id.rtvUserName);
        rtvUserMobileIcon = (ImageView) view.findViewById(R.id.rtvUserMobileIcon);
        rtvUserMobileNumber = (RobotoTextView) view.findViewById(R.id.rtvUserMobileNumber);
        rtvDeliveryInstructions = (RobotoTextView) view.findViewById(R.id.rtvDeliveryInstructions);
        rtvpickupInstructions = (RobotoTextView) view.findViewById(R.id.rtvpickupInstructions);
        rtvDueDate = (RobotoTextView) view.findViewById(R.id.rtvDueDate);
        rtvPickuptInsHeader = (RobotoTextView) view.findViewById(R.id.rtvPickuptInsHeader);
        rtvPrintInsHeader = (RobotoTextView) view.findViewById(R.id.rtvPrintInsHeader);

        ivStar1 = (ImageView) view.findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) view.findViewById(R.id.ivStar2);
        ivStar3 = (ImageView) view.findViewById(R.id.ivStar3);
        ivStar4 = (ImageView) view.findViewById(R.id.ivStar4);
        ivStar5 = (ImageView) view.findViewById(R.id.ivStar5);

        // Underlines mark the texts that react to taps: the manager name opens email, and the two
        // numbers dial.
        rtvUserName.setPaintFlags(rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvUserMobileNumber.setPaintFlags(rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvDeliveryUserMobileNumber.setPaintFlags(rtvDeliveryUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Does nothing for empty text, and the text is also compared with the "N/A" placeholder
        // set when the location has no phone. Exceptions are only printed.
        rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Utility.isDataNotNull(rtvUserMobileNumber.getText().toString())) {
                        if (!rtvUserMobileNumber.getText().equals("N/A"))
                            Utility.makeCall(MainActivity.mcontext,rtvUserMobileNumber.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Emails the selected location's Email through ACTION_SENDTO; the icon handler below does
        // the same. selectedLOc is read at tap time, so a later initView changes the target. An
        // empty location list throws inside the try and is only printed.
        rtvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + AdapterCollections.clsLocationList.get(selectedLOc).Email)); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(intent, "Chooser App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rtvUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + AdapterCollections.clsLocationList.get(selectedLOc).Email)); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(intent, "Chooser App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same rule as the store number, but without a try block. This row is hidden in the
        // deliveryType 1 case.
        rtvDeliveryUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isDataNotNull(rtvDeliveryUserMobileNumber.getText().toString())) {
                    if (!rtvDeliveryUserMobileNumber.getText().equals("N/A"))
                        Utility.makeCall(MainActivity.mcontext,rtvDeliveryUserMobileNumber.getText().toString());
                }
            }
        });

        rtvStatusOrderId.setPaintFlags(rtvStatusOrderId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvStatusOrderId.setText("#" + orderId);
        // A tap looks up the details using the email from Utility.getUserEmail, then logs a
        // TrackMyOrders_GetOrderDetail analytics event carrying the ID.
        rtvStatusOrderId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderDetails(orderId, Utility.getUserEmail(MainActivity.mcontext));
                Bundle bundle = new Bundle();
                bundle.putString("OrderID", orderId);
                AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "TrackMyOrders_GetOrderDetail", bundle);
            }
        });

        // Default label. Each typed branch below replaces it, and onCreateView replaces it again
        // when an ID was passed.
        rtvOrderStatusLabel.setText("Your order ID is");

        // One attachment reads "1 File" and three read "3 Files". With none, the row is hidden and
        // reads "No File"; the PRINT_ORDER branch shows the row again, so it then displays "No
        // File".
        if (AdapterCollections.clsAttachments.size() != 0){
            llFileItems.setVisibility(View.VISIBLE);
            if (AdapterCollections.clsAttachments.size() == 1){
                rtvFileItems.setText("1 File");
            }else
                rtvFileItems.setText(String.valueOf(AdapterCollections.clsAttachments.size())+" Files");
        }else{
            rtvFileItems.setText("No File");
            llFileItems.setVisibility(View.GONE);
        }

        selectedLOc = 0;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).isSelected) {
                selectedLOc = i;
                break;
            }
        }

        // PRINT_ORDER hides the secondary label and the status text line, then fills the delivery
        // panel by deliveryType. getInt returns 0 when the key is missing, which takes the
        // user-details case.
        if (type_of_order == PRINT_ORDER) {

            MainActivity.setActionBarName("Print order confirmation");
            ivDeliveryImagIcon.setImageResource(R.drawable.ic_order_placed);
            rtvOrderTypeInfo.setText("Delivery information");
            rtvStatusText.setText("Order placed successfully");
            rtvStatusOrderText.setText("Congratulations your print order received successfully");
            rtvStatusOrderText.setVisibility(View.GONE);
            rtvStatusOrderId.setText("#" + orderId);
            rtvOrderStatusLabel.setText("Your order ID is ");
            rtvOrderStatusLabel2.setVisibility(View.GONE);

            llFileItems.setVisibility(View.VISIBLE);

            if (getArguments().getInt("deliveryType") == 7) {
                rtvDeliveryTitle.setText(getArguments().getString("ContactName"));
                rtvDeliveryAddress1.setText(getArguments().getString("companyName"));//Company
                rtvDeliveryAddress2.setText(getArguments().getString("address"));
                rtvDeliveryUserName.setText(getArguments().getString("email"));
                rtvDeliveryUserMobileNumber.setText(getArguments().getString("phone"));
                ivDeliveryImage.setImageDrawable(MainActivity.mcontext.getResources().getDrawable(R.drawable.ic_building));
                // For region ID 1, a non-empty email is added as a new line under the address, so
                // that line is non-empty and stays visible.
                if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(getArguments().getString("email")))
                    rtvDeliveryAddress2.setText(rtvDeliveryAddress2.getText().toString() + "\n" + getArguments().getString("email"));

                // Empty lines are hidden so no blank row shows.
                if (rtvDeliveryAddress1.getText().toString().length() == 0)
                    rtvDeliveryAddress1.setVisibility(View.GONE);
                else
                    rtvDeliveryAddress1.setVisibility(View.VISIBLE);

                if (rtvDeliveryAddress2.getText().toString().length() == 0)
                    rtvDeliveryAddress2.setVisibility(View.GONE);
                else
                    rtvDeliveryAddress2.setVisibility(View.VISIBLE);

            } else if (getArguments().getInt("deliveryType") == 1) {
                // Will-call at the selected store. The location supplies the address, getAddress2
                // builds the second line, manager and phone fall back to "N/A", and the phone row
                // is hidden. When Address1 is empty, the first line keeps whatever text it already
                // has.
                rtvDeliveryTitle.setText("Will call at ARC");
                if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1))
                    rtvDeliveryAddress1.setText(AdapterCollections.clsLocationList.get(selectedLOc).Address1);
                rtvDeliveryAddress2.setText(getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)));
                rtvDeliveryUserName.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).ManagerName) ?
                        AdapterCollections.clsLocationList.get(selectedLOc).ManagerName : "N/A");
                rtvDeliveryUserMobileNumber.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Phone) ?
                        AdapterCollections.clsLocationList.get(selectedLOc).Phone : "N/A");
                ivDeliveryImage.setImageDrawable(MainActivity.mcontext.getResources().getDrawable(R.drawable.ic_delivery_location));

                rtvDeliveryUserMobileIcon.setVisibility(View.GONE);
                rtvDeliveryUserMobileNumber.setVisibility(View.GONE);
            } else {

                // Uses the user details from Utility. The second line joins city, state, ZIP and
                // country the same way getAddress2 does, but without a town. For example, city
                // Austin, no state, ZIP 78701 and country USA gives "Austin 78701, USA".
                rtvDeliveryTitle.setText(Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : "");
                rtvDeliveryAddress1.setText(Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext)) ? Utility.getUserAddress(MainActivity.mcontext) : "");
                String address = "";
                if (Utility.isDataNotNull(Utility.getUserCity(MainActivity.mcontext)))
                    address = Utility.getUserCity(MainActivity.mcontext);
                if (Utility.isDataNotNull(Utility.getUserStateName(MainActivity.mcontext))) {
                    if (!address.equals(""))
                        address = address + ", " + Utility.getUserStateName(MainActivity.mcontext);
                    else
                        address = Utility.getUserStateName(MainActivity.mcontext);
                }
                if (Utility.isDataNotNull(Utility.getUserZipCode(MainActivity.mcontext))) {
                    if (!address.equals(""))
                        address = address + " " + Utility.getUserZipCode(MainActivity.mcontext);
                    else
                        address = Utility.getUserZipCode(MainActivity.mcontext);
                }
                if (Utility.isDataNotNull(Utility.getUserCountryName(MainActivity.mcontext))) {
                    if (!address.equals(""))
                        address = address + ", " + Utility.getUserCountryName(MainActivity.mcontext);
                    else
                        address = Utility.getUserCountryName(MainActivity.mcontext);
                }


                rtvDeliveryAddress2.setText(address);

                rtvDeliveryUserName.setText(Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : "N/A");
                rtvDeliveryUserMobileNumber.setText(Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : "N/A");
                ivDeliveryImage.setImageDrawable(MainActivity.mcontext.getResources().getDrawable(R.drawable.ic_your_location));
            }

        } else if (type_of_order == PICKUP_ORDER) {

            // Pickup hides the file row and the secondary label, and shows the status text line.
            ivDeliveryImagIcon.setImageResource(R.drawable.ic_pickup_request);
            MainActivity.setActionBarName("Request pickup");
            rtvOrderTypeInfo.setText("Pickup information");
            rtvStatusText.setText("Pick up request done");
            rtvStatusOrderText.setText("Your pick up request has been sent");
            rtvStatusOrderText.setVisibility(View.VISIBLE);
            llFileItems.setVisibility(View.GONE);
            rtvStatusOrderId.setText("#" + orderId);
            rtvOrderStatusLabel.setText("Your pickup request ID is ");
            rtvOrderStatusLabel2.setVisibility(View.GONE);
            rtvDeliveryTitle.setText("Your location");
            if (rtvDeliveryTitle.getText().toString().equals("")) {
                rtvDeliveryTitle.setVisibility(View.GONE);
            } else
                rtvDeliveryTitle.setVisibility(View.VISIBLE);


            // The contact_name argument, held in a variable named company, is put before
            // Utility.PICKUP_ADDRESS with ", ". Without it, only the pickup address is shown. trim
            // drops surrounding whitespace.
            String address = "";
            String company = getArguments().getString("contact_name");
            if (company != null && !company.isEmpty())
                address = company + ", ";

            address = address + Utility.PICKUP_ADDRESS;

            rtvDeliveryAddress1.setText(address.trim());
            if (rtvDeliveryAddress1.getText().toString().equals(""))
                rtvDeliveryAddress1.setVisibility(View.GONE);
            else
                rtvDeliveryAddress1.setVisibility(View.VISIBLE);

            rtvDeliveryAddress2.setVisibility(View.GONE);
            // The email comes from Utility, not the arguments. The phone argument is shown as
            // given, with no "N/A" fallback.
            rtvDeliveryUserName.setText(Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : "N/A");//val email
            rtvDeliveryUserMobileNumber.setText(getArguments().getString("phone"));
        } else if (type_of_order == REQUEST_QUOTE) {
            ivDeliveryImagIcon.setImageResource(R.drawable.ic_request_received);
            MainActivity.setActionBarName("Request quote");
            rtvOrderTypeInfo.setText("Delivery information");
            rtvStatusText.setText("Request received successfully");
            rtvStatusOrderText.setText("Congratulations your request has been received");
            rtvStatusOrderText.setVisibility(View.VISIBLE);

            rtvStatusOrderId.setText("#" + orderId);
            rtvOrderStatusLabel.setText("Your request quote ID is ");
            rtvOrderStatusLabel2.setVisibility(View.VISIBLE);

            rtvDeliveryTitle.setText(Utility.isDataNotNull(getArguments().getString("contact_name")) ? getArguments().getString("contact_name") : "");
            rtvDeliveryAddress1.setText(Utility.isDataNotNull(getArguments().getString("company")) ? getArguments().getString("company") : "");

            if (Utility.isDataNotNull(rtvDeliveryAddress1.getText().toString()))
                rtvDeliveryAddress1.setVisibility(View.VISIBLE);
            else
                rtvDeliveryAddress1.setVisibility(View.GONE);

            rtvDeliveryAddress2.setVisibility(View.VISIBLE);
            rtvDeliveryAddress2.setText(Utility.isDataNotNull(getArguments().getString("email")) ? getArguments().getString("email") : "N/A");
            // For region 1, the companyEmail argument is added on its own line below the contact
            // email, or below "N/A" when there is no contact email.
            if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(getArguments().getString("companyEmail")))
                rtvDeliveryAddress2.setText(rtvDeliveryAddress2.getText().toString() + "\n" + getArguments().getString("companyEmail"));

            if (Utility.isDataNotNull(rtvDeliveryAddress2.getText().toString()))
                rtvDeliveryAddress2.setVisibility(View.VISIBLE);
            else
                rtvDeliveryAddress2.setVisibility(View.GONE);

            rtvDeliveryUserMobileNumber.setText(Utility.isDataNotNull(getArguments().getString("phone")) ? getArguments().getString("phone") : "N/A");
        } else if (type_of_order == SEND_FILE) {
            MainActivity.setActionBarName("Send file confirmation");
        }

        // The print-center panel is filled for every type from clsLocationList at selectedLOc, so
        // that list needs at least one entry here.
        rtvPCTitle.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName) ? AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName : "");
        rtvLocationVisitors.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Rating) ? "(" + AdapterCollections.clsLocationList.get(selectedLOc).Rating + ")" : "");
        rtvReview.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).ReviewCount) ? "(" + AdapterCollections.clsLocationList.get(selectedLOc).ReviewCount + ")" : "");

        // All stars start as outlines because the branches below only ever fill them. Ratings
        // match exact half steps from 1 to 5. For example, 3.5 fills stars 1 to 3, half-fills star
        // 4 and leaves star 5 outlined; any other value, such as 3.2, leaves all five outlined.
        ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar5.setImageResource(R.drawable.ic_rating_star_outline);

        if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Rating)) {
            if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 1)
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
            else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 1.5) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_half);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 2) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 2.5) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar3.setImageResource(R.drawable.ic_rating_star_half);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 3) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 3.5) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar4.setImageResource(R.drawable.ic_rating_star_half);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 4) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 4.5) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar5.setImageResource(R.drawable.ic_rating_star_half);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 5) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                ivStar5.setImageResource(R.drawable.ic_rating_star_fill);
            }
        }

        // As in the delivery panel, Address1 is set only when present.
        if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1))
            rtvPCAddress1.setText(AdapterCollections.clsLocationList.get(selectedLOc).Address1);//shop
        rtvPCAddress2.setText(getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)));//shop
        rtvUserName.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).ManagerName) ?
                AdapterCollections.clsLocationList.get(selectedLOc).ManagerName : "N/A");
        rtvUserMobileNumber.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Phone) ?
                AdapterCollections.clsLocationList.get(selectedLOc).Phone : "N/A");//val phone

        // Text from the "instructions" argument, which all three factories set, is shown with the
        // print-instructions header. Otherwise both are cleared and hidden.
        if (getArguments() != null && Utility.isDataNotNull(getArguments().getString("instructions"))) {
            rtvDeliveryInstructions.setText(getArguments().getString("instructions"));
            rtvPrintInsHeader.setVisibility(View.VISIBLE);
            rtvDeliveryInstructions.setVisibility(View.VISIBLE);
        } else {
            rtvDeliveryInstructions.setText("");
            rtvPrintInsHeader.setVisibility(View.GONE);
            rtvDeliveryInstructions.setVisibility(View.GONE);
        }

        // Only the pickup factory sets printInstruction; without it, the pickup-instructions text
        // and header are hidden.
        if (getArguments() != null && Utility.isDataNotNull(getArguments().getString("printInstruction"))) {
            rtvpickupInstructions.setText(getArguments().getString("printInstruction"));
            rtvPickuptInsHeader.setVisibility(View.VISIBLE);
            rtvpickupInstructions.setVisibility(View.VISIBLE);
        } else {
            rtvpickupInstructions.setText("");
            rtvPickuptInsHeader.setVisibility(View.GONE);
            rtvpickupInstructions.setVisibility(View.GONE);
        }


        // Tries Utility.convertDateWithTimeZone first. If that returns empty or throws, dueDate is
        // split on spaces, the first token is converted from MM/dd/yyyy to MMM dd yyyy, and tokens
        // two and three are appended, so the time and AM/PM marker stay as sent. If that also
        // throws, for example with fewer than three tokens, the raw dueDate is shown.
        String dateTime = "";
        try {
            dateTime = Utility.convertDateWithTimeZone(getArguments().getString("dueDate"), "MMM dd yyyy hh:mm aaa");
            if (dateTime.isEmpty()) {
                try {
                    String[] dateSplit = getArguments().getString("dueDate").split(" ");
                    String date = Utility.convertDateFormat(dateSplit[0], "MM/dd/yyyy", "MMM dd yyyy");
                    dateTime = date + " " + dateSplit[1] + " " + dateSplit[2];
                } catch (Exception e) {
                    dateTime = getArguments().getString("dueDate");
                }
            }
        } catch (Exception e) {
            try {
                String[] dateSplit = getArguments().getString("dueDate").split(" ");
                String date = Utility.convertDateFormat(dateSplit[0], "MM/dd/yyyy", "MMM dd yyyy");
                dateTime = date + " " + dateSplit[1] + " " + dateSplit[2];
            } catch (Exception ex) {
                dateTime = getArguments().getString("dueDate");
            }
        }
        rtvDueDate.setText(dateTime);

        // Remove local copies of downloaded attachments
        if (AdapterCollections.clsAttachments.size() != 0) {
            // Only entries with isDownloaded set lose their file. The list entries themselves
            // stay, so the file count above still counts them. This runs on every initView,
            // including after a configuration change, and an error on one file is printed while
            // the loop goes on.
            for (ClsAttachments attachments : AdapterCollections.clsAttachments) {
                try {
                    if (attachments.isDownloaded) {
                        File file = new File(attachments.filePath);
                        if (file.exists())
                            file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Renders llMailLayout at its current laid-out size, so it must be called after layout; before
     * layout, the width and height are 0. The bitmap and the static orderId are passed to
     * Utility.createPdf.
     */
    public void shareData() {

        Utility.showProgress(MainActivity.mcontext);
        bitmap = Utility.loadBitmapFromView(llMailLayout, llMailLayout.getWidth(), llMailLayout.getHeight());
        Utility.createPdf(MainActivity.mcontext, bitmap, orderId);
        Utility.hideSoftKeyboard(MainActivity.mcontext);

    }


}
