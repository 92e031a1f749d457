/*
 * Runs the order-details screen for sending files to one print location, and follows the files'
 * upload once the order exists. initView fills the form from the chosen entry of
 * AdapterCollections.clsLocationList and from draft values kept in static fields, so the values
 * survive a view rebuild. placePrintOrder validates the form, builds a ClsPlcaePrintOrderIn and
 * posts it; on success it copies stored bucket settings into Constants and loads
 * FileUploadMonitorFragment, or asks MainActivity for S3 credentials first. Static fields
 * (observers, transferRecordMaps, amazonUtil, pContext) let the static UploadListener write
 * per-file progress into AdapterCollections.clsAttachments. Once every file reports COMPLETED,
 * uploadToARC sends the file list and callConfirmationScreen opens PrintConfirmationFragment.
 */
package com.mivavik.arcprint.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.CardDeliveryAdapter;
import com.mivavik.arcprint.adapters.DeliveryAddressAdapter;
import com.mivavik.arcprint.adapters.ProgressBarAdapter;
import com.mivavik.arcprint.amazon.AmazonUtil;
import com.mivavik.arcprint.database.room.util.ArcDbUtil;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.models.ClsAddDeliveryAddress;
import com.mivavik.arcprint.models.ClsCardDelivery;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsDeliveryInfo;
import com.mivavik.arcprint.models.ClsFavIn;
import com.mivavik.arcprint.models.ClsFavInput;
import com.mivavik.arcprint.models.ClsFavResp;
import com.mivavik.arcprint.models.ClsFavorite;
import com.mivavik.arcprint.models.ClsFileUploadIn;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsPlcaePrintOrderIn;
import com.mivavik.arcprint.models.ClsPrintOrderResp;
import com.mivavik.arcprint.models.ClsPspInfo;
import com.mivavik.arcprint.models.ClsSenderAddress;
import com.mivavik.arcprint.models.CustomerInfo;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.KeyBoardListner;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Through KeyBoardListner.Listener the scroll container reports keyboard visibility to
 * onSoftKeyboardShown. Through AddUpdateAddressCallBack a newly saved delivery address reaches
 * onAddressAdded, which reloads the address list with that address selected.
 */
public class PlacePrintOrderFragment extends Fragment implements KeyBoardListner.Listener, AddUpdateAddressCallBack {

    RobotoTextView rtvPCAddress1, rtvPCAddress2, rtvUserName, rtvUserMobileNumber, rtvSavedAddress, rtvFileItems, rtvFavoriteUsers, rtvPrintCenterTitle;
    RobotoTextView rtvLocationVisitors, rtvReview, rtvFileUploads;
    ImageView rtvUserIcon, rtvUserMobileIcon, rtvFileIcon;
    RecyclerView rvSavedAddresses, rvCardDelivery;
    /**
     * These are static, so each call to initView or showUploadDialog replaces them.
     * rvAttachmentList is the list in the fragment layout and rvAttachmentListD is the list inside
     * the upload dialog.
     */
    static RecyclerView rvAttachmentList, rvAttachmentListD;
    RobotoButton btnViewFileUploadProgress;
    ScrollView svAttachmentList;
    KeyBoardListner svOrderDetails;
    LinearLayout llDetailsView, llFileItems, llFileUploading;
    EditText edtArcAccountNo, edtCompanyName, edtDate, edtJobName, edtPO, edtPrintInstructions;
    RobotoButton rbtSave, rbtCancel;
    AddUpdateAddressCallBack addUpdateAddressCallBack;
    View view, vGradient;
    /**
     * This holds the chosen delivery code across view rebuilds, because initView reads it back
     * into deliveryOption. A value of 0 means nothing is chosen yet.
     */
    private static Integer DELIVERY_OPTION = 0;
    /**
     * This holds the UserDeliveryAddressID of the chosen saved address. It is set to 0 whenever
     * one of the card options is picked instead. getDeliveryAddrsList and initView use it to mark
     * the same address selected again.
     */
    private static Integer DELIVERY_ADDR_ID = 0;
    /**
     * These are draft form values. The llFileItems click and onConfigurationChanged save them,
     * initView writes them back into the fields, and clearTempVars and callConfirmationScreen
     * reset them to empty strings.
     */
    private static String ARC_ACCOUNT = "", DUE_DATE_TIME = "", JOB_NAME = "", PO_NAME = "", PRINT_INSTRUCTIONS = "";
    /**
     * This points to the last instance whose view was created. The static updateList and the
     * network callbacks reach the live fragment's adapter, transfer utility and upload report
     * through it.
     */
    public static PlacePrintOrderFragment pContext;
    /**
     * This Calendar is captured in initView. timePicker rejects any chosen date-time that is not
     * after it, so the lower bound is the moment the view was built, not the moment the picker
     * opened.
     */
    private Calendar c;
    DatePickerDialog datePickerDialog;
    /**
     * These seed the date and time pickers. The date picker overwrites year, month and day, and
     * month is zero-based as in Calendar.
     */
    Integer day, month, year, mHour, mMinute;
    /**
     * This is the location index from the fragment arguments. A value of 0 tells initView to use
     * the first clsLocationList entry flagged isSelected; any other value is taken as the index
     * itself.
     */
    static Integer locPos;
    RecyclerView.LayoutManager rvLMDeliveryAddressList;
    RecyclerView.LayoutManager rvLMCardDeliveryList;
    CheckBox ckDefaultAddress;
    /**
     * Each entry lines up by index with observers and with AdapterCollections.clsAttachments.
     * updateList fills the map at the same index i as the matching observer.
     */
    public static ArrayList<HashMap<String, Object>> transferRecordMaps = null;
    ImageView ivIsFavoriteLoc;
    public ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
    RobotoTextView edtContactWarning;
    /**
     * After a date is picked this holds "MM/dd/yyyy". After a valid time is picked it holds that
     * date plus a space and the formatted time. It is sent as OrderDueDate.
     */
    private static String selDate = "";
    /**
     * This holds the formatted time alone. It is set to empty whenever the time is rejected or the
     * time picker is cancelled, which makes placePrintOrder mark the date field invalid.
     */
    private static String selTime = "";
    EditText edtAddress, edtCity, edtZipcode, edtState, edtCountry, edtContact, edtEmail, edtPhoneNo;
    List<ClsDeliveryAddressInfo.Result> deliveryAddressList = new ArrayList<>();
    /**
     * Transfer observers in the same order as clsAttachments. The whole upload flow assumes that
     * index i in observers, transferRecordMaps and clsAttachments refers to the same file.
     */
    static List<TransferObserver> observers = null;
    /**
     * This is the delivery code in use. 0 means none chosen; 9 is set by the card of type "1", 1
     * by the card of type "2", and 7 by tapping a saved address. placePrintOrder builds a
     * different payload for each of these codes.
     */
    Integer deliveryOption = 0;
    RecyclerViewClickListener rvCardDeliveryClickListener, rvDeliveryAddressClickListener;
    RecyclerView.Adapter deliveryAddressListAdapter;
    /**
     * This is the index into AdapterCollections.clsLocationList of the location shown in the
     * header and used for PSPInfo.
     */
    int selectedLOc = 0, selectedCountryId = 0, selectedStateId = 0;
    private String _stateCode;
    /**
     * updateList uses this static helper to fill progress maps and to create a TransferUtility
     * when pContext has none.
     */
    static AmazonUtil amazonUtil;
    private static String COMPANY_NAME = "";
    RecyclerView.LayoutManager rvLMServiceList, rvLMServiceListD;
    RegionConfigResult regionConfigResult;
    TransferUtility transferUtility;
    AlertDialog loginDialog = null, loginDialogD = null;
    /**
     * These are filled from the order response. orderId must be a decimal integer, because
     * uploadToARC passes it to Integer.parseInt.
     */
    String orderId = "", activityId = "";
    /**
     * These are static counters that updateList recomputes or advances. retry_counts grows by one
     * on each round in which every file has settled but some have not completed.
     */
    static int retry_counts = 0, completed_counts = 0, failed_counts = 0;
    /**
     * This is only set by showUploadDialog and populateViewForOrientation. setProgressAdapter does
     * nothing while it is null.
     */
    ProgressBarAdapter progressBarAdapter = null;
    /**
     * onConfigurationChanged sets this to ORDER_DETAILS_PAGE or FILE_UPLOAD_PAGE, and
     * populateViewForOrientation uses it to pick which page to show after the rebuild.
     */
    private int pageTpe = 0;
    private static final int ORDER_DETAILS_PAGE = 1;
    private static final int FILE_UPLOAD_PAGE = 2;
    /**
     * isAPICalled makes the file report go out once. callOrderAPI blocks a second order submit
     * while one is pending or after one succeeded. onCreateView sets callOrderAPI and
     * callAddAddrsAPI back to true.
     */
    private boolean isAPICalled = false, callOrderAPI = true, callAddAddrsAPI = true;


    /**
     * Stores the location index in the fragment arguments, where onCreateView reads it into
     * locPos. Passing 0 makes initView fall back to the location flagged isSelected.
     */
    public static PlacePrintOrderFragment newInstance(Integer _locPos) {
        PlacePrintOrderFragment fragment = new PlacePrintOrderFragment();
        Bundle args = new Bundle();
        args.putInt("locPos", _locPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resets every draft field and the stored delivery choice. The chained assignment boxes 0 into
     * both DELIVERY_ADDR_ID and DELIVERY_OPTION. The instance fields deliveryOption and
     * selectedLOc are left as they are.
     */
    public static void clearTempVars() {
        ARC_ACCOUNT = "";
        DUE_DATE_TIME = "";
        JOB_NAME = "";
        PO_NAME = "";
        PRINT_INSTRUCTIONS = "";
        DELIVERY_ADDR_ID = DELIVERY_OPTION = 0;
        selDate = "";
        selTime = "";
        COMPANY_NAME = "";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_place_print_order, container, false);
        // pContext is set before any upload callback can fire, so the static code reaches this
        // instance and not an earlier one.
        pContext = this;
        MainActivity.REQUEST_TYPE = 12;
        MainActivity.setActionBarName("Order details");
        MainActivity.setActionButtonName("Place order", true, false);
        // The region config is read here because placePrintOrder uses getRegionID to decide
        // whether a saved address's CompanyName is sent.
        regionConfigResult = Utility.getConfigResultData(requireContext());
        // deliveryOption starts at 0 on every view creation. initView then copies the stored
        // DELIVERY_OPTION back in, if one is set.
        deliveryOption = 0;
        callAddAddrsAPI = true;
        callOrderAPI = true;

        // Without arguments locPos becomes 0, so initView uses the flagged location.
        if (getArguments() != null) {
            locPos = getArguments().getInt("locPos");
        } else {
            locPos = 0;
        }

        // The account number from preferences is copied only when it is non-empty; otherwise an
        // earlier draft value stays. Any exception is logged so that view creation still goes on.
        try {
            if (Utility.isDataNotNull(Utility.getUserAccountNo(MainActivity.mcontext))) {
                ARC_ACCOUNT = Utility.getUserAccountNo(MainActivity.mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a logged-in user the profile company name replaces any draft COMPANY_NAME each time
        // the view is created.
        if (Utility.isUserLoggedIn(MainActivity.mcontext)) {
            COMPANY_NAME = Utility.getUserCompanyName(MainActivity.mcontext);
        }
        // initView must run after the static drafts are set, because it copies them into the
        // fields.
        initView();
        MainActivity.mcontext.setupUI(view);
        // The screen always opens on the order-details page, with the upload list hidden.
        setOrderDetailsOrFileUploadPage(ORDER_DETAILS_PAGE);
        return view;
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (isShowing) {
            MainActivity.showOrHideBottomNav(0);
        } else {
            MainActivity.showOrHideBottomNav(1);
        }
    }

    /**
     * The two scroll views are toggled so that exactly one shows for either constant. Any other
     * value hides both. Only the upload page also changes the action bar and closes the keyboard.
     */
    private void setOrderDetailsOrFileUploadPage(int page) {
        if (page == FILE_UPLOAD_PAGE) {
            MainActivity.setActionBarName("Upload Status");
            MainActivity.setActionButtonName("", false, false);
            Utility.hideSoftKeyboard(MainActivity.mcontext);
        }
        svOrderDetails.setVisibility(page == ORDER_DETAILS_PAGE ? View.VISIBLE : View.GONE);
        svAttachmentList.setVisibility(page == FILE_UPLOAD_PAGE ? View.VISIBLE : View.GONE);
    }

    /**
     * isFav 1 adds the location to favorites and any other value removes it. isAllLoc picks where
     * pos points: 0 means clsLocationList, 1 means favoriteList, and any other value means
     * recentLocationList. The local favoriteList and the star icon change before the request is
     * sent, and a failed request only shows a warning without undoing them.
     */
    public void updateFavoriteLocation(int pos, int isFav, int isAllLoc) {
        if (isFav == 1) {
            ClsFavInput clsFavInput = new ClsFavInput();
            if (isAllLoc == 0) {
                clsFavInput.MakeFav = isFav;
                // Inside this branch isFav is always 1, so each ternary here takes its first
                // value: the stored device ID and the real PW account ID.
                clsFavInput.DeviceUniqueID = (isFav == 1) ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = (isFav == 1) ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0;
            } else if (isAllLoc == 1) {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = (isFav == 1) ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                clsFavInput.ReproPWAccountID = (isFav == 1) ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0;
            } else {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = (isFav == 1) ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = (isFav == 1) ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0;
            }

            // A local favorite record is appended so that initView and the star click handler
            // treat this location as a favorite without reloading from the server.
            ClsFavorite.Result clsFavorite = new ClsFavorite.Result();
            if (isAllLoc == 0) {
                clsFavorite.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                clsFavorite.ReproPWAccountID = (isFav == 1) ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0;
            } else if (isAllLoc == 1) {
                clsFavorite.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                clsFavorite.ReproPWAccountID = (isFav == 1) ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0;
            } else {
                clsFavorite.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                clsFavorite.ReproPWAccountID = (isFav == 1) ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0;
            }
            AdapterCollections.favoriteList.add(clsFavorite);
            // non_star is the icon used for a favorite location and star for one that is not, as
            // initView also does.
            ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.non_star));
            ApiClient.getClient(MainActivity.mcontext).updateFavoriteLocations(clsFavInput).enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, Response<ClsFavResp> response) {
                    if (response.body() == null || response.code() != 200) {
                        Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                    } else {
                        if (response.body()._status_code != 200) {
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClsFavResp> call, Throwable t) {
                    Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                }
            });
        } else {
            // The remove request uses ClsFavIn, which carries only the flag and the address ID,
            // with no device ID or PW account.
            ClsFavIn clsFavIn = new ClsFavIn();
            if (isAllLoc == 0) {
                clsFavIn.MakeFav = isFav;
                clsFavIn.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
            } else if (isAllLoc == 1) {
                clsFavIn.MakeFav = isFav;
                clsFavIn.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
            } else {
                clsFavIn.MakeFav = isFav;
                clsFavIn.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
            }

            // For isAllLoc 0 and 2 the first favorite whose ReproAccountAddressID matches the
            // location is removed. For isAllLoc 1, pos already indexes favoriteList, so the entry
            // at pos is removed on the first pass and the loop ends.
            if (AdapterCollections.favoriteList.size() != 0) {
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    if (isAllLoc == 0) {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(AdapterCollections.clsLocationList.get(pos).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    } else {
                        if (isAllLoc == 1) {
                            AdapterCollections.favoriteList.remove(pos);
                            break;
                        } else {
                            if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(AdapterCollections.recentLocationList.get(pos).AccountAddressID)) {
                                AdapterCollections.favoriteList.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
            ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));
            ApiClient.getClient(MainActivity.mcontext).updateFavoriteLocations(clsFavIn).enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, Response<ClsFavResp> response) {
                    Utility.hideProgress();
                    if (response.body() == null || response.code() != 200) {
                        Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                    } else {
                        if (response.body()._status_code != 200) {
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClsFavResp> call, Throwable t) {
                    Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                }
            });
        }
    }

    /**
     * Builds and shows a dialog whose list is bound to clsAttachments through ProgressBarAdapter.
     * Storing the adapter in progressBarAdapter lets setProgressAdapter push later updates into
     * it.
     */
    private void showUploadDialog() {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.mcontext);
        View layout = inflater.inflate(R.layout.layout_file_upload_progress, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.mcontext);
        rvAttachmentListD = (RecyclerView) layout.findViewById(R.id.rvAttachmentList);
        rvLMServiceListD = new GridLayoutManager(MainActivity.mcontext, 1);
        rvAttachmentListD.setLayoutManager(rvLMServiceListD);

        // The title counts the files: one attachment gives "1 file uploading...", three give "3
        // files uploading...". With no attachments there is neither a title nor an adapter.
        if (AdapterCollections.clsAttachments.size() != 0) {
            if (AdapterCollections.clsAttachments.size() == 1) {
                alertDialog.setTitle("1" + " file uploading...");
            } else {
                alertDialog.setTitle(String.valueOf(AdapterCollections.clsAttachments.size()) + " files uploading...");
            }
            progressBarAdapter = new ProgressBarAdapter(MainActivity.mcontext, AdapterCollections.clsAttachments, 1);
            rvAttachmentListD.setAdapter(progressBarAdapter);
        }

        // The negative button only closes the dialog; the transfers themselves are left running.
        alertDialog.setNegativeButton(R.string.label_cancel1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loginDialogD.dismiss();
            }
        });
        alertDialog.setView(layout);
        // The dialog is kept in loginDialogD so that callConfirmationScreen can close it once the
        // order is confirmed.
        loginDialogD = alertDialog.create();
        loginDialogD.show();
    }

    /**
     * Joins the non-empty location parts in the order Town, City, StateName, ZipCode, CountryName,
     * adding ", " only between parts that are present. For example Town "", City "C", StateName
     * "S", ZipCode "Z" and CountryName "" give "C, S, Z". If every part is empty the result is "".
     */
    private String getAddress2(ClsLocation.Result res) {
        String address = "";
        if (Utility.isDataNotNull(res.Town)) {
            address = res.Town;
        }
        if (Utility.isDataNotNull(res.City)) {
            address = (address.equals("")) ? res.City : address + ", " + res.City;
        }
        if (Utility.isDataNotNull(res.StateName)) {
            address = (address.equals("")) ? res.StateName : address + ", " + res.StateName;
        }
        if (Utility.isDataNotNull(res.ZipCode)) {
            address = (address.equals("")) ? res.ZipCode : address + ", " + res.ZipCode;
        }
        if (Utility.isDataNotNull(res.CountryName)) {
            address = (address.equals("")) ? res.CountryName : address + ", " + res.CountryName;
        }
        return address;
    }

    /**
     * Opens the date picker at the stored year, month and day. A pick writes the display form "MMM
     * dd yyyy" into edtDate and the "MM/dd/yyyy" form into selDate, then opens the time picker at
     * once. Setting a date therefore always starts a fresh selDate before any time is appended.
     */
    private void callDatePicker() {
        datePickerDialog = new DatePickerDialog(MainActivity.mcontext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int day) {
                year = y;
                month = m;
                PlacePrintOrderFragment.this.day = day;
                Time saleTime = new Time();
                // android.text.format.Time.set takes monthDay, month and year in that order. The
                // month here is zero-based, as the picker delivers it.
                saleTime.set(day, m, y);
                String _date = DateFormat.format("dd/MM/yyyy", saleTime.toMillis(true)).toString();
                try {
                    // If the display conversion throws, edtDate shows the raw dd/MM/yyyy text
                    // instead. The selDate conversion below has no such fallback.
                    edtDate.setText(Utility.convertDateFormat(_date, "dd/MM/yyyy", "MMM dd yyyy"));
                } catch (Exception e) {
                    edtDate.setText(_date);
                }
                selDate = Utility.convertDateFormat(_date, "dd/MM/yyyy", "MM/dd/yyyy");
                timePicker();
            }
        }, year, month, day);
        
        try {
            // Days before today are blocked. The time of day is checked later, against c, inside
            // timePicker.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    /**
     * Re-enables edtState and gives it the normal border. The state names are collected into a
     * local list only.
     */
    private void setStateAdapter() {
        ArrayList<String> statesList = new ArrayList<>();
        for (int a = 0; a < AdapterCollections.stateList.size(); a++) {
            statesList.add(AdapterCollections.stateList.get(a).StateName);
        }
        edtState.setEnabled(true);
        edtState.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.edit_text_bg));
    }

    /**
     * Swaps the view's background to the red error border when isError is true, and back to the
     * normal edit-text background otherwise.
     */
    private void borderColorChange(View type, boolean isError) {
        type.setBackground(getActivity().getResources().getDrawable(isError ? R.drawable.edittext_bg_red : R.drawable.edit_text_bg));
    }

    /**
     * Clears the error border from every contact and address entry field in one pass.
     */
    private void resetViewBorder() {
        View[] views = new View[]{edtContact, edtEmail, edtPhoneNo, edtAddress, edtCity, edtZipcode, edtState, edtCountry};
        for (View view : views) {
            borderColorChange(view, false);
        }
    }

    /**
     * Opens the time picker at the current hour and minute. A chosen time is accepted only if the
     * full date-time is after c. In that case selTime is set, the time is appended to selDate and
     * edtDate, and focus moves to the job name. On rejection selTime is cleared and an alert is
     * shown.
     */
    private void timePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        mMinute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(MainActivity.mcontext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // cal keeps the seconds and milliseconds of the moment the callback runs, so a
                // pick in the same minute in which c was captured can still count as after c.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                cal.set(Calendar.MINUTE, selectedMinute);

                if (cal.after(c)) {
                    mHour = selectedHour;
                    mMinute = selectedMinute;
                    String time;
                    try {
                        // If formatting selDate plus the time throws, the text in edtDate is used
                        // as the date part instead.
                        time = Utility.getConvertedTime(selDate + " " + selectedHour + ":" + selectedMinute);
                    } catch (Exception e) {
                        time = Utility.getConvertedTime(edtDate.getText().toString() + " " + selectedHour + ":" + selectedMinute);
                    }
                    // The suffix is first made uppercase and then replaced by the one derived from
                    // the 24-hour pick. For example selectedHour 14 gives AM_PM 1, so the text
                    // ends in "PM", whatever getConvertedTime returned.
                    time = time.replace("am", "AM").replace("pm", "PM");
                    int aMPM = cal.get(Calendar.AM_PM);
                    String ap = aMPM == 0 ? "AM" : "PM";
                    time = time.replace("AM", ap).replace("PM", ap);

                    // _date is read before the time is appended, so edtDate ends up as the display
                    // date followed by one copy of the time.
                    String _date = edtDate.getText().toString();
                    selDate = selDate + " " + time;
                    selTime = time;

                    edtDate.setText(_date + " " + time);
                    if (edtDate.getText().toString().equals("") || selDate.equals("") || selTime.equals("")) {
                        edtDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                    } else {
                        edtDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                    }
                    // The cursor is placed at the end of the job name and the keyboard is shown,
                    // so entry goes on after the date is set.
                    edtJobName.setSelection(edtJobName.getText().toString().length());
                    edtJobName.requestFocus();
                    Utility.showKeyBoard(MainActivity.mcontext, edtJobName);
                } else {
                    selTime = "";
                    Utility.ShowAlertMessage(MainActivity.mcontext, "Warning", "Time should not be less than current time.");
                }
            }
        }, mHour, mMinute, false);
        // On cancel only the time part is dropped. selDate still holds the bare date, but the
        // empty selTime makes validation fail, and the field shows the red border until a date and
        // time are picked again.
        mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                selTime = "";
                edtDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            }
        });
        mTimePicker.show();
    }

    /**
     * Loads the user's saved delivery addresses, stores them in the local database, and marks as
     * selected the one whose UserDeliveryAddressID equals DELIVERY_ADDR_ID. isAddNew 1 is used
     * after an address has been added: it forces delivery code 7, selects the last address when no
     * ID is stored, and scrolls the page to the bottom.
     */
    public void getDeliveryAddrsList(final int isAddNew) {
        Utility.showProgress(MainActivity.mcontext);
        PersonalApiClient.getUserClient(MainActivity.mcontext).getDeliveryAddress().enqueue(new Callback<ClsDeliveryAddressInfo>() {
            @Override
            public void onResponse(Call<ClsDeliveryAddressInfo> call, Response<ClsDeliveryAddressInfo> response) {
                Utility.hideProgress();
                try {
                    if (response.body() != null && response.code() == 200) {
                        if (response.body()._status_code == 200) {
                            int ind = -1;
                            // This replaces the list object, so the adapter built below gets the
                            // new entries. The click listeners look up deliveryAddressList each
                            // time they run, so they also see the new list.
                            deliveryAddressList = response.body().result;

                            if (deliveryAddressList.size() != 0) {
                                ArcDbUtil.Companion.getInstance(MainActivity.mcontext).insertLocationDataToDB(deliveryAddressList);

                                rtvSavedAddress.setVisibility(View.VISIBLE);
                                // Every entry's isSelected is rewritten here. ind ends as the
                                // index of the last match, or -1 when no entry has the stored ID.
                                for (int i = 0; i < deliveryAddressList.size(); i++) {
                                    if (DELIVERY_ADDR_ID.equals(deliveryAddressList.get(i).UserDeliveryAddressID)) {
                                        deliveryAddressList.get(i).isSelected = true;
                                        ind = i;
                                    } else {
                                        deliveryAddressList.get(i).isSelected = false;
                                    }
                                }
                                if (isAddNew == 1) {
                                    // When DELIVERY_ADDR_ID is 0, the last entry is taken as the
                                    // new address: every other entry is cleared, and its ID is
                                    // stored so later rebuilds select it again.
                                    if (DELIVERY_ADDR_ID == 0) {
                                        for (int i = 0; i < deliveryAddressList.size(); i++) {
                                            deliveryAddressList.get(i).isSelected = false;
                                        }
                                        ind = deliveryAddressList.size() - 1;
                                        deliveryAddressList.get(ind).isSelected = true;
                                        DELIVERY_ADDR_ID = deliveryAddressList.get(ind).UserDeliveryAddressID;
                                    }
                                    deliveryOption = 7;
                                    DELIVERY_OPTION = 7;
                                }

                                // Column counts: portrait gives 1 column on a phone and 2 on a
                                // tablet, landscape gives 2 and 3.
                                if (Utility.isPortriat(MainActivity.mcontext)) {
                                    rvLMDeliveryAddressList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 2 : 1);
                                    rvSavedAddresses.setLayoutManager(rvLMDeliveryAddressList);
                                } else {
                                    rvLMDeliveryAddressList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 3 : 2);
                                    rvSavedAddresses.setLayoutManager(rvLMDeliveryAddressList);
                                }
                                deliveryAddressListAdapter = new DeliveryAddressAdapter(MainActivity.mcontext, deliveryAddressList, rvDeliveryAddressClickListener);
                                rvSavedAddresses.setAdapter(deliveryAddressListAdapter);
                                // The list is also pushed to the adapter instance reached through
                                // DeliveryAddressAdapter.lContext. Any exception from that is only
                                // logged.
                                try {
                                    DeliveryAddressAdapter.lContext.filterList(deliveryAddressList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The list scrolls to the selected address or, when none matched,
                                // to the last entry.
                                rvSavedAddresses.smoothScrollToPosition((ind < 0) ? (deliveryAddressList.size() - 1) : ind);
                            } else {
                                rtvSavedAddress.setVisibility(View.GONE);
                            }
                            Utility.hideSoftKeyboard(MainActivity.mcontext);
                        } else {
                            rtvSavedAddress.setVisibility(View.GONE);
                        }
                    } else {
                        rtvSavedAddress.setVisibility(View.GONE);
                    }
                    // After an add, the page scrolls down even when the response carried no
                    // addresses, so the area below stays in view.
                    if (isAddNew == 1) {
                        fullScrollDown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ClsDeliveryAddressInfo> call, Throwable t) {
                Utility.hideProgress();
                Utility.WarningMsg(MainActivity.mcontext, "Unable to load delivery addresses", Utility.ERROR_MSG);
            }
        });
    }

    /**
     * The scroll is posted so that it runs after the next layout pass and reaches the true bottom
     * of content that was just added.
     */
    private void fullScrollDown() {
        svOrderDetails.post(new Runnable() {
            @Override
            public void run() {
                svOrderDetails.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Builds the one-line address for the confirmation screen with fixed separators. Address "A",
     * Town "", City "C", StateName "S", ZipCode "Z" and CountryName "K" give "A, C, S Z, K". When
     * every part is empty the result is ", ,  , ", because the separators are added regardless.
     */
    private String getSavedFullAddress(int pos) {
        String add = (Utility.isDataNotNull(deliveryAddressList.get(pos).Address)) ? deliveryAddressList.get(pos).Address : "";
        add += ", " + ((Utility.isDataNotNull(deliveryAddressList.get(pos).Town)) ? deliveryAddressList.get(pos).Town + ", " : "");
        add += (Utility.isDataNotNull(deliveryAddressList.get(pos).City)) ? deliveryAddressList.get(pos).City : "";
        add += ", " + ((Utility.isDataNotNull(deliveryAddressList.get(pos).StateName)) ? deliveryAddressList.get(pos).StateName : "");
        add += " " + ((Utility.isDataNotNull(deliveryAddressList.get(pos).ZipCode)) ? deliveryAddressList.get(pos).ZipCode : "");
        add += ", " + ((Utility.isDataNotNull(deliveryAddressList.get(pos).CountryName)) ? deliveryAddressList.get(pos).CountryName : "");
        return add;
    }

    /**
     * Checks every rule first, so each bad field gets its red border in one pass. Only one message
     * is then shown, in the order company name, date, instructions, delivery choice. An upload in
     * progress or an empty location list shows its own warning and also blocks the order.
     */
    public void placePrintOrder() {
        Utility.hideSoftKeyboard(MainActivity.mcontext);
        boolean isValid = true, isDateValid = true, isCmpnyValid = true, isInstValid = true, isDelOptnSlctd = true;
        if (llFileUploading.getVisibility() == View.VISIBLE) {
            Utility.WarningMsg(getActivity(), "File upload in-progress", Utility.WARNING_MSG);
            isValid = false;
        }

        // The date counts only when edtDate, selDate and selTime are all non-empty. A cancelled
        // time pick therefore fails this check even though a date is shown.
        if (edtDate.getText().toString().equals("") || selDate.equals("") || selTime.equals("")) {
            isValid = false;
            isDateValid = false;
            edtDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        } else {
            edtDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }

        if (AdapterCollections.clsLocationList.size() == 0) {
            Utility.WarningMsg(getActivity(), "Select location", Utility.WARNING_MSG);
            isValid = false;
        }

        if (edtPrintInstructions.getText().toString().trim().equals("")) {
            isValid = false;
            isInstValid = false;
            edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        } else {
            edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }

        if (edtCompanyName.getText().toString().trim().isEmpty()) {
            edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red));
            isValid = false;
            isCmpnyValid = false;
        } else {
            edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg));
        }

        // A deliveryOption of 0 means neither a card nor a saved address has been chosen.
        if (deliveryOption == 0) {
            isValid = false;
            isDelOptnSlctd = false;
        }

        if (isValid) {
            // This blocks a second tap while a request is pending. The flag is set back to true
            // only on failure, so after a successful order further taps do nothing until
            // onCreateView runs again.
            if (!callOrderAPI)
                return;

            callOrderAPI = false;
            final ClsPlcaePrintOrderIn inObj = new ClsPlcaePrintOrderIn();
            final ClsPlcaePrintOrderIn.PrintOrderInfo po = new ClsPlcaePrintOrderIn.PrintOrderInfo();
            po.CustomerInfo = new CustomerInfo();
            // A blank account field is sent as "". Otherwise the untrimmed text is sent.
            po.CustomerInfo.ARCAccountNo = (edtArcAccountNo.getText().toString().trim().equals("")) ? "" : edtArcAccountNo.getText().toString();
            po.CustomerInfo.CompanyName = edtCompanyName.getText().toString().trim();
            po.CustomerInfo.Email = (Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext))) ? Utility.getUserEmail(MainActivity.mcontext) : "";
            po.CustomerInfo.FirstName = (Utility.isDataNotNull(Utility.getUserFirstName(MainActivity.mcontext))) ? Utility.getUserFirstName(MainActivity.mcontext) : "";
            po.CustomerInfo.LastName = (Utility.isDataNotNull(Utility.getUserLastName(MainActivity.mcontext))) ? Utility.getUserLastName(MainActivity.mcontext) : "";
            po.CustomerInfo.Name = (Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext))) ? Utility.getUserName(MainActivity.mcontext) : "";
            po.CustomerInfo.Phone = (Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext))) ? Utility.getUserPhone(MainActivity.mcontext) : "";
            po.CustomerInfo.PhoneMobile = (Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext))) ? Utility.getUserPhone(MainActivity.mcontext) : "";

            po.PSPInfo = new ClsPspInfo();
            // All print-location fields come from the location at selectedLOc. Address and
            // BranchAddress are the same text, Address1 followed by getAddress2, and both are
            // empty when Address1 is empty.
            po.PSPInfo.Address = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1) ? AdapterCollections.clsLocationList.get(selectedLOc).Address1 + ", " + getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)) : "";
            po.PSPInfo.BranchName = (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName)) ? AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName : "";
            po.PSPInfo.BranchAddress = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1) ? AdapterCollections.clsLocationList.get(selectedLOc).Address1 + ", " + getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)) : "";
            po.PSPInfo.ReceiverAccountAddressID = (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID)) ? AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID : 0;
            po.PSPInfo.ReceiverPWAccountID = (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).PWAccountID)) ? AdapterCollections.clsLocationList.get(selectedLOc).PWAccountID : 0;
            po.PSPInfo.ReproAccountAddressID = (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID)) ? AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID : 0;
            po.PSPInfo.ReproAccountAddressID = (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID)) ? AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID : 0;
            po.PSPInfo.BranchEmail = (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Email)) ? AdapterCollections.clsLocationList.get(selectedLOc).Email : "";

            // Code 1 sends only delivery info, with the user's email and no delivery address. Code
            // 7 copies the chosen saved address. Code 9 copies the user's profile address and
            // names.
            if (deliveryOption == 1) {
                po.DeliveryInfo = new ClsDeliveryInfo();
                po.DeliveryInfo.DeliveryOption = deliveryOption;
                po.DeliveryInfo.JobName = (Utility.isDataNotNull(edtJobName.getText().toString())) ? edtJobName.getText().toString() : "";
                po.DeliveryInfo.OrderDueDate = Utility.isDataNotNull(selDate) ? selDate : "";
                po.DeliveryInfo.OrderInstruction = edtPrintInstructions.getText().toString();
                po.DeliveryInfo.PoNo = (Utility.isDataNotNull(edtPO.getText().toString())) ? edtPO.getText().toString() : "";
                po.DeliveryInfo.Email = (Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext))) ? Utility.getUserEmail(MainActivity.mcontext) : "";
                po.DeliveryAddress = null;
            } else if (deliveryOption == 7) {
                // falls back to the first address when none is selected
                int i = 0;
                for (int j = 0; j < deliveryAddressList.size(); j++) {
                    if (deliveryAddressList.get(j).isSelected) {
                        i = j;
                        break;
                    }
                }
                po.DeliveryAddress = new ClsAddDeliveryAddress();
                // Address1 joins Address and Town, so Address "A" and Town "T" give "A, T", and an
                // empty Town adds nothing. CountryID is always sent as "-1" for a saved address.
                po.DeliveryAddress.Address1 = (Utility.isDataNotNull(deliveryAddressList.get(i).Address) ? deliveryAddressList.get(i).Address : "") + ((Utility.isDataNotNull(deliveryAddressList.get(i).Town)) ? ", " + deliveryAddressList.get(i).Town : "");
                po.DeliveryAddress.Address2 = "";
                po.DeliveryAddress.Town = (Utility.isDataNotNull(deliveryAddressList.get(i).Town)) ? deliveryAddressList.get(i).Town : "";
                po.DeliveryAddress.City = (Utility.isDataNotNull(deliveryAddressList.get(i).City)) ? deliveryAddressList.get(i).City : "";
                po.DeliveryAddress.ZipCode = (Utility.isDataNotNull(deliveryAddressList.get(i).ZipCode)) ? deliveryAddressList.get(i).ZipCode : "";
                po.DeliveryAddress.StateID = (Utility.isDataNotNull(deliveryAddressList.get(i).StateID)) ? deliveryAddressList.get(i).StateID : "";
                po.DeliveryAddress.CountryID = "-1";

                po.DeliveryInfo = new ClsDeliveryInfo();
                // A saved address's CompanyName is sent only when the region ID is 1. In every
                // other region it is an empty string.
                po.DeliveryInfo.CompanyName = regionConfigResult.getRegionID() == 1 ? Utility.isDataNotNull(deliveryAddressList.get(i).CompanyName) ? deliveryAddressList.get(i).CompanyName : "" : "";
                po.DeliveryInfo.FirstName = (Utility.isDataNotNull(deliveryAddressList.get(i).Name)) ? deliveryAddressList.get(i).Name : "";
                po.DeliveryInfo.LastName = "";
                po.DeliveryInfo.Email = (Utility.isDataNotNull(deliveryAddressList.get(i).Email)) ? deliveryAddressList.get(i).Email : "";
                po.DeliveryInfo.Phone = (Utility.isDataNotNull(deliveryAddressList.get(i).PhoneWork)) ? deliveryAddressList.get(i).PhoneWork : "";
                po.DeliveryInfo.DeliveryOption = deliveryOption;
                po.DeliveryInfo.JobName = (Utility.isDataNotNull(edtJobName.getText().toString())) ? edtJobName.getText().toString() : "";
                po.DeliveryInfo.OrderDueDate = Utility.isDataNotNull(selDate) ? selDate : "";
                po.DeliveryInfo.OrderInstruction = edtPrintInstructions.getText().toString();
                po.DeliveryInfo.JobNo = null;
                po.DeliveryInfo.PoNo = (Utility.isDataNotNull(edtPO.getText().toString())) ? edtPO.getText().toString() : "";
            } else if (deliveryOption == 9) {
                po.DeliveryAddress = new ClsAddDeliveryAddress();
                po.DeliveryAddress.Address1 = (Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext))) ? Utility.getUserAddress(MainActivity.mcontext) : "";
                po.DeliveryAddress.Address2 = "";
                po.DeliveryAddress.City = (Utility.isDataNotNull(Utility.getUserCity(MainActivity.mcontext))) ? Utility.getUserCity(MainActivity.mcontext) : "";
                po.DeliveryAddress.ZipCode = (Utility.isDataNotNull(Utility.getUserZipCode(MainActivity.mcontext))) ? Utility.getUserZipCode(MainActivity.mcontext) : "";
                po.DeliveryAddress.StateID = (Utility.isDataNotNull(Utility.getUserStateCode(MainActivity.mcontext))) ? Utility.getUserStateCode(MainActivity.mcontext) : "";
                po.DeliveryAddress.CountryID = (Utility.isDataNotNull(Utility.getUserCountryCode(MainActivity.mcontext))) ? Utility.getUserCountryCode(MainActivity.mcontext) : "";

                po.DeliveryInfo = new ClsDeliveryInfo();
                po.DeliveryInfo.CompanyName = edtCompanyName.getText().toString().trim();
                po.DeliveryInfo.FirstName = (Utility.isDataNotNull(Utility.getUserFirstName(MainActivity.mcontext))) ? Utility.getUserFirstName(MainActivity.mcontext) : "";
                po.DeliveryInfo.LastName = (Utility.isDataNotNull(Utility.getUserLastName(MainActivity.mcontext))) ? Utility.getUserLastName(MainActivity.mcontext) : "";
                po.DeliveryInfo.Email = (Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext))) ? Utility.getUserEmail(MainActivity.mcontext) : "";
                po.DeliveryInfo.Phone = (Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext))) ? Utility.getUserPhone(MainActivity.mcontext) : "";
                po.DeliveryInfo.DeliveryOption = deliveryOption;
                po.DeliveryInfo.JobName = (Utility.isDataNotNull(edtJobName.getText().toString())) ? edtJobName.getText().toString() : "";
                po.DeliveryInfo.OrderDueDate = Utility.isDataNotNull(selDate) ? selDate : "";
                po.DeliveryInfo.OrderInstruction = edtPrintInstructions.getText().toString();
                po.DeliveryInfo.JobNo = null;
                po.DeliveryInfo.PoNo = (Utility.isDataNotNull(edtPO.getText().toString())) ? edtPO.getText().toString() : "";
            }


            // The sender block is always built from the stored user profile, whatever delivery
            // code is used.
            po.SenderAddress = new ClsSenderAddress();
            po.SenderAddress.Address1 = (Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext))) ? Utility.getUserAddress(MainActivity.mcontext) : "";
            po.SenderAddress.Address2 = "";
            po.SenderAddress.City = (Utility.isDataNotNull(Utility.getUserCity(MainActivity.mcontext))) ? Utility.getUserCity(MainActivity.mcontext) : "";
            po.SenderAddress.ContactName = (Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext))) ? Utility.getUserName(MainActivity.mcontext) : "";
            po.SenderAddress.CountryName = (Utility.isDataNotNull(Utility.getUserCountryName(MainActivity.mcontext))) ? Utility.getUserCountryName(MainActivity.mcontext) : "";
            po.SenderAddress.StateName = (Utility.isDataNotNull(Utility.getUserStateName(MainActivity.mcontext))) ? Utility.getUserStateName(MainActivity.mcontext) : "";
            po.SenderAddress.Email = (Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext))) ? Utility.getUserEmail(MainActivity.mcontext) : "";
            po.SenderAddress.Phone = (Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext))) ? Utility.getUserPhone(MainActivity.mcontext) : "";
            po.SenderAddress.StateID = (Utility.isDataNotNull(Utility.getUserStateCode(MainActivity.mcontext))) ? Utility.getUserStateCode(MainActivity.mcontext) : "";
            po.SenderAddress.CountryID = (Utility.isDataNotNull(Utility.getUserCountryCode(MainActivity.mcontext))) ? Utility.getUserCountryCode(MainActivity.mcontext) : "";
            po.SenderAddress.ZipCode = (Utility.isDataNotNull(Utility.getUserZipCode(MainActivity.mcontext))) ? Utility.getUserZipCode(MainActivity.mcontext) : "";

            // Each attachment becomes one file entry. The pre-increment both moves the loop
            // forward and numbers the entries from 1, so three attachments get sno 1, 2 and 3.
            po.Files = new ArrayList<>();
            int i = 0;
            while (i < AdapterCollections.clsAttachments.size()) {
                ClsPlcaePrintOrderIn.PrintOrderInfo.FileName fileName = new ClsPlcaePrintOrderIn.PrintOrderInfo.FileName();
                fileName.FileName = AdapterCollections.clsAttachments.get(i).orgFileName;
                fileName.FilePath = AdapterCollections.clsAttachments.get(i).S3Path;
                fileName.FileSize = AdapterCollections.clsAttachments.get(i).rawFileSize;
                fileName.sno = ++i;
                fileName.awsGuid = "";
                po.Files.add(fileName);
            }

            inObj.printOrderInfo = po;
            inObj.printOrderInfo.NoOfAttachments = AdapterCollections.clsAttachments.size();
            Utility.showProgress(getActivity());
            // On success the profile company name is updated, the OrderID and OrderActivityID are
            // kept for the upload report, and then the bucket settings decide the next step. Any
            // non-200 result sets callOrderAPI back to true so the user can try again.
            ApiClient.getClient(MainActivity.mcontext).placePrintOrder(inObj).enqueue(new Callback<ClsPrintOrderResp>() {
                @Override
                public void onResponse(Call<ClsPrintOrderResp> call, Response<ClsPrintOrderResp> response) {
                    Utility.hideProgress();

                    if (response.body() == null || response.code() != 200) {
                        callOrderAPI = true;
                        Utility.hideProgress();
                        Utility.WarningMsg(getActivity(), "Print order failed", Utility.ERROR_MSG);
                    } else {
                        if (response.body()._status_code != 200) {
                            callOrderAPI = true;
                            Utility.hideProgress();
                            Utility.WarningMsg(getActivity(), "Print order failed", Utility.ERROR_MSG);
                            return;
                        }

                        ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateProfileCompanyName(po.CustomerInfo.CompanyName);
                        orderId = response.body().result.printOrderInfo.OrderID;
                        activityId = response.body().result.printOrderInfo.OrderActivityID;

                        // With no stored bucket name, MainActivity is asked to fetch the S3
                        // credentials for this order. Otherwise the five stored settings are
                        // copied into Constants before the upload starts.
                        if (!Utility.isDataNotNull(Utility.sh_Pref.getString("BucketName", ""))) {
                            MainActivity.mcontext.getS3BucketCredentials(1, orderId);
                        } else {
                            Constants.BUCKET_NAME = Utility.sh_Pref.getString("BucketName", "");
                            Constants.BUCKET_REGION = Utility.sh_Pref.getString("DefaultServiceRegionType", "");
                            Constants.COGNITO_POOL_ID = Utility.sh_Pref.getString("CognitoIdentityPoolID", "");
                            Constants.COGNITO_POOL_REGION = Utility.sh_Pref.getString("CognitoRegionType", "");
                            Constants.FOLDER_NAME = Utility.sh_Pref.getString("NeutralBucketRootFolderName", "");
                            // uploading files
                            uploadFilesToAmazon(orderId);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClsPrintOrderResp> call, Throwable t) {
                    Utility.hideProgress();
                    callOrderAPI = true;
                    Utility.WarningMsg(getActivity(), "Print order failed", Utility.ERROR_MSG);

                }
            });


            // The analytics event is logged when the request is sent, whatever its outcome.
            Bundle params = new Bundle();
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PlacePrintOrder", params);
        } else if (!isCmpnyValid) {
            Utility.WarningMsg(getActivity(), "Enter company name", Utility.WARNING_MSG);
            edtCompanyName.requestFocus();
        } else if (!isDateValid) {
            Utility.WarningMsg(getActivity(), "Select due date and time", Utility.WARNING_MSG);
            edtDate.requestFocus();
        } else if (!isInstValid) {
            Utility.WarningMsg(getActivity(), "Enter print instructions ", Utility.WARNING_MSG);
            edtPrintInstructions.requestFocus();
            Utility.showKeyBoard(MainActivity.mcontext, edtPrintInstructions);
        } else if (!isDelOptnSlctd) {
            Utility.WarningMsg(getActivity(), "Please select an address", Utility.WARNING_MSG);
        }
    }

    /**
     * Sets the global upload flag and swaps the file-count row for the uploading row and gradient.
     * It then initialises the upload client and loads FileUploadMonitorFragment with the order,
     * activity ID, instructions, due date, delivery code and saved addresses.
     */
    public void uploadFilesToAmazon(String orderId) {
        Utility.IS_UPLOAD_INPROGRESS = true;
        llFileItems.setVisibility(View.GONE);
        llFileUploading.setVisibility(View.VISIBLE);
        vGradient.setVisibility(View.VISIBLE);
        FileUploadMonitorFragment.initiateUploadClient();
        MainActivity.mcontext.loadFragment(FileUploadMonitorFragment.newInstance(1, orderId, activityId, edtPrintInstructions.getText().toString(), selDate, deliveryOption, deliveryAddressList));

        Bundle params = new Bundle();
        params.putString("OrderID", orderId);
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PrintOrder_FileUploading..", params);
    }

    @Override
    public void onAddressAdded(boolean isAdded, AddressInfo addressInfo) {
        if (isAdded) {
            DELIVERY_ADDR_ID = addressInfo.getUserDeliveryAddressId();
            getDeliveryAddrsList(1);
        } else {
            Utility.WarningMsg(getActivity(), "Delivery address addition failed", Utility.ERROR_MSG);
        }
    }

    /**
     * A static class, so it holds no reference to a fragment. onProgressChanged passes
     * isStateChange false. onStateChanged passes true with the new state. onError passes true with
     * a null state, which takes the branch in updateList that refreshes the observer and marks its
     * file IN_PROGRESS again.
     */
    static class UploadListener implements TransferListener {

        // Simply updates the UI list when notified.
        @Override
        public void onError(int id, Exception e) {
            Log.e("Print order", "Error during upload: " + id, e);
            updateList(id, true, null);
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.d("Print order", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
            updateList(id, false, null);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d("Print order", "onStateChanged: " + id + ", " + newState);
            updateList(id, true, newState);
        }
    }

    /**
     * Finds the observer with this id, copies its byte counts, S3 key and state into the
     * attachment at the same index, and refreshes the progress list. Then, on a real state change,
     * it counts how many files have settled and either retries the unfinished ones or sends the
     * report when all have completed.
     */
    private static void updateList(final int id, boolean isStateChange, TransferState newState) {
        try {
            for (int i = 0; i < observers.size(); i++) {
                if (id == observers.get(i).getId()) {
                    TransferObserver observer = observers.get(i);
                    HashMap<String, Object> map = transferRecordMaps.get(i);
                    amazonUtil.fillMap(map, observer, i == 0, i, 1);

                    // For example 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. When both
                    // counts are 0 the division gives NaN, which the int cast turns into 0.
                    int progress = (int) ((double) (observer.getBytesTransferred() * 100) / observer.getBytesTotal());
                    AdapterCollections.clsAttachments.get(i).s3ID = observer.getId();
                    // The stored progress only ever rises, and it is not raised while the observer
                    // reports FAILED, so the bar never moves backwards.
                    if (AdapterCollections.clsAttachments.get(i).progress < progress) {
                        if (!(observer.getState().name()).equals(TransferState.FAILED.name())) {
                            AdapterCollections.clsAttachments.get(i).progress = progress;
                            AdapterCollections.clsAttachments.get(i).percentage = progress + "%";
                        }
                    }
                    AdapterCollections.clsAttachments.get(i).bytes = AmazonUtil.getBytesString(observer.getBytesTransferred()) + "/" + AmazonUtil.getBytesString(observer.getBytesTotal());
                    AdapterCollections.clsAttachments.get(i).bytesInbytes = (observer.getBytesTransferred() != 0) ? String.valueOf(observer.getBytesTransferred()) : "0";
                    // The observer's key becomes the file's S3Path, which uploadToARC later sends
                    // as FilePath.
                    AdapterCollections.clsAttachments.get(i).S3Path = observer.getKey();
                    AdapterCollections.clsAttachments.get(i).state = observer.getState().name();
                    pContext.setProgressAdapter();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // FAILED, WAITING_FOR_NETWORK, WAITING and UNKNOWN count as failed. States such as
        // IN_PROGRESS or PAUSED count as neither, so the totals add up only when every file has
        // settled. For example 3 files with 2 COMPLETED and 1 WAITING_FOR_NETWORK give 2 + 1 = 3,
        // which leads to a retry.
        if (isStateChange) {
            if (newState != null) {
                failed_counts = 0;
                completed_counts = 0;
                for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
                    if (AdapterCollections.clsAttachments.get(i).state.equals(TransferState.COMPLETED.name())) {
                        completed_counts++;
                    }
                    if (AdapterCollections.clsAttachments.get(i).state.equals(TransferState.FAILED.name()) ||
                            AdapterCollections.clsAttachments.get(i).state.equals(TransferState.WAITING_FOR_NETWORK.name()) ||
                            AdapterCollections.clsAttachments.get(i).state.equals(TransferState.WAITING.name()) ||
                            AdapterCollections.clsAttachments.get(i).state.equals(TransferState.UNKNOWN.name())) {
                        failed_counts++;
                    }
                }
                if ((completed_counts + failed_counts) == AdapterCollections.clsAttachments.size()) {
                    // Each round with at least one failure adds one to retry_counts and resumes
                    // every file not yet COMPLETED, attaching a new listener. A TransferUtility is
                    // created through amazonUtil when pContext has none.
                    if (failed_counts != 0) {
                        retry_counts++;
                        if (observers.size() != 0) {
                            for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
                                if (!AdapterCollections.clsAttachments.get(i).state.equals(TransferState.COMPLETED.name())) {
                                    try {
                                        if (pContext.transferUtility != null) {
                                            pContext.transferUtility.resume(observers.get(i).getId()).refresh();
                                            observers.get(i).setTransferListener(new UploadListener());
                                        } else {
                                            pContext.transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                                            pContext.transferUtility.resume(observers.get(i).getId()).refresh();
                                            observers.get(i).setTransferListener(new UploadListener());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Only on the round where retry_counts reaches exactly 3, a new
                        // TransferUtility is created and every observer is refreshed. A listener
                        // is put back on each observer that has not completed.
                        if (retry_counts == 3) {
                            pContext.transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                            for (TransferObserver observer : observers) {
                                observer.refresh();
                                if (!TransferState.COMPLETED.name().equals(observer.getState().name())) {
                                    observer.setTransferListener(new UploadListener());
                                }
                            }
                        }
                    } else {
                        // Every file is COMPLETED, so the file list is reported. Because of the
                        // isAPICalled check, repeated callbacks cause one report at most.
                        pContext.uploadToARC();
                    }
                }
            } else {
                // A null state comes from onError. The observer is refreshed and its file is shown
                // as IN_PROGRESS again, without changing any counters.
                try {
                    for (int i = 0; i < observers.size(); i++) {
                        if (id == observers.get(i).getId()) {
                            observers.get(i).refresh();
                            AdapterCollections.clsAttachments.get(i).state = TransferState.IN_PROGRESS.name();
                            pContext.setProgressAdapter();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clean up the transfer listeners.
        if (observers != null && !observers.isEmpty()) {
            for (TransferObserver observer : observers) {
                observer.cleanTransferListener();
            }
        }
    }

    private void uploadToARC() {
        // More than one callback can see the batch complete, and updateAdapter calls this too. The
        // flag makes the report go out once per fragment instance and is cleared again only when
        // the call fails on the network.
        if (isAPICalled) {
            return;
        }

        Utility.showProgress(MainActivity.mcontext);
        isAPICalled = true;
        // FileSno numbers the files from 1 in clsAttachments order. FileStatus is 3 for a file
        // whose state is COMPLETED and 0 otherwise. FolderName is the order ID.
        ClsFileUploadIn clsFileUploadIn = new ClsFileUploadIn();
        clsFileUploadIn.OrderActivityID = activityId;
        clsFileUploadIn.OrderDeliveryID = "";
        // orderId must hold a decimal integer here. Integer.parseInt throws for an empty or
        // non-numeric string, after isAPICalled has already been set and the progress shown.
        clsFileUploadIn.OrderID = Integer.parseInt(orderId);
        clsFileUploadIn.VaultID = 0;
        clsFileUploadIn.Files = new ArrayList<>();
        for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
            ClsFileUploadIn.FileName fileName = new ClsFileUploadIn.FileName();
            fileName.FileName = AdapterCollections.clsAttachments.get(i).orgFileName;
            fileName.FilePath = AdapterCollections.clsAttachments.get(i).S3Path;
            fileName.FileSize = String.valueOf(AdapterCollections.clsAttachments.get(i).rawFileSize);
            fileName.FileSno = i + 1;
            fileName.FileStatus = (AdapterCollections.clsAttachments.get(i).state.equals("COMPLETED")) ? 3 : 0;
            fileName.FolderName = orderId;
            fileName.NoOfCopies = AdapterCollections.clsAttachments.get(i).count;
            fileName.RefOrderItemDownloadURL = "";
            clsFileUploadIn.Files.add(fileName);
        }

        ApiClient.getClient(MainActivity.mcontext).printOrderFileUpload(clsFileUploadIn).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                Utility.hideProgress();
                if (response.body() == null || response.code() != 200) {
                    Utility.WarningMsg(MainActivity.mcontext, "Print order file upload failed", Utility.ERROR_MSG);
                } else {
                    // Only a body with _status_code 200 leads on to the confirmation screen, which
                    // is opened through pContext.
                    if (response.body()._status_code == 200) {
                        pContext.callConfirmationScreen();
                    } else {
                        Utility.WarningMsg(MainActivity.mcontext, "Print order file upload failed", Utility.ERROR_MSG);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                Utility.hideProgress();
                isAPICalled = false;
                Utility.WarningMsg(MainActivity.mcontext, "Print order file upload failed", Utility.ERROR_MSG);
            }
        });
    }

    /**
     * Clears the global upload flag, closes the upload dialog if it is showing, and loads the
     * confirmation screen. Unlike clearTempVars, it leaves DELIVERY_OPTION and DELIVERY_ADDR_ID
     * set.
     */
    private void callConfirmationScreen() {
        Utility.IS_UPLOAD_INPROGRESS = false;
        if (loginDialogD != null) {
            if (loginDialogD.isShowing()) {
                loginDialogD.dismiss();
            }
        }
        // For code 7 the selected saved address, or the first one if none is flagged, supplies the
        // company, name, full address, email and phone shown on confirmation. Every other code
        // passes empty strings for these.
        if (deliveryOption == 7) {
            int i = 0;
            for (int j = 0; j < deliveryAddressList.size(); j++) {
                if (deliveryAddressList.get(j).isSelected) {
                    i = j;
                    break;
                }
            }
            MainActivity.mcontext.loadFragment(PrintConfirmationFragment.newInstance(PrintConfirmationFragment.PRINT_ORDER, orderId, edtPrintInstructions.getText().toString(), deliveryOption,
                    deliveryAddressList.get(i).CompanyName, deliveryAddressList.get(i).Name, getSavedFullAddress(i), deliveryAddressList.get(i).Email, deliveryAddressList.get(i).PhoneWork, selDate));
        } else {
            MainActivity.mcontext.loadFragment(PrintConfirmationFragment.newInstance(PrintConfirmationFragment.PRINT_ORDER, orderId, edtPrintInstructions.getText().toString(), deliveryOption, "", "", "", "", "", selDate));
        }
        ARC_ACCOUNT = "";
        DUE_DATE_TIME = "";
        JOB_NAME = "";
        PO_NAME = "";
        PRINT_INSTRUCTIONS = "";
        selDate = "";
        selTime = "";
        COMPANY_NAME = "";
    }

    /**
     * isCancel 0 removes the file at pos and sends the report when no files remain or all are
     * COMPLETED. 1 pauses the transfer. 2 resumes it. pos is the index shared by observers,
     * transferRecordMaps and clsAttachments.
     */
    public void updateAdapter(int pos, int isCancel) {
        if (isCancel == 0) {
            try {
                // With no observers left there is nothing to cancel, so the report is sent at
                // once.
                if (observers.size() == 0) {
                    pContext.uploadToARC();
                } else {
                    if (pContext.transferUtility != null) {
                        // The transfer record is deleted first, and then the entry at pos is
                        // removed from all three parallel lists, so they stay aligned by index.
                        transferUtility.deleteTransferRecord(observers.get(pos).getId());
                        if (transferRecordMaps.size() != 0) {
                            transferRecordMaps.remove(pos);
                        }
                        observers.remove(pos);
                        AdapterCollections.clsAttachments.remove(pos);
                        observers.get(pos).setTransferListener(new UploadListener());
                    } else {
                        pContext.transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                        transferUtility.deleteTransferRecord(observers.get(pos).getId());
                        if (transferRecordMaps.size() != 0) {
                            transferRecordMaps.remove(pos);
                        }
                        observers.remove(pos);
                        AdapterCollections.clsAttachments.remove(pos);
                        observers.get(pos).setTransferListener(new UploadListener());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The count text is rewritten after the removal: 1 file gives "1 file uploading...", 2
            // give "2 files uploading...".
            if (AdapterCollections.clsAttachments.size() == 1) {
                rtvFileUploads.setText("1 file uploading...");
            } else {
                rtvFileUploads.setText(String.valueOf(AdapterCollections.clsAttachments.size()) + " files uploading...");
            }
            setProgressAdapter();

            // After a removal the report is sent when the list is empty or every remaining file is
            // COMPLETED. uploadToARC's own flag stops a second send.
            if (AdapterCollections.clsAttachments.size() == 0) {
                pContext.uploadToARC();
            } else {
                boolean isCompleted = true;
                for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
                    if (!AdapterCollections.clsAttachments.get(i).state.equals(TransferState.COMPLETED.name()))
                        isCompleted = false;
                }
                if (isCompleted) {
                    pContext.uploadToARC();
                }
            }
        } else if (isCancel == 1) {
            try {
                if (pContext.transferUtility != null) {
                    // The file is marked PAUSED locally at once, without waiting for a state
                    // callback.
                    transferUtility.pause(observers.get(pos).getId());
                    AdapterCollections.clsAttachments.get(pos).state = TransferState.PAUSED.name();
                    observers.get(pos).setTransferListener(new UploadListener());
                } else {
                    pContext.transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                    transferUtility.pause(observers.get(pos).getId());
                    AdapterCollections.clsAttachments.get(pos).state = TransferState.PAUSED.name();
                    observers.get(pos).setTransferListener(new UploadListener());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setProgressAdapter();
        } else if (isCancel == 2) {
            try {
                if (pContext.transferUtility != null) {
                    pContext.transferUtility.resume(observers.get(pos).getId()).refresh();
                    observers.get(pos).setTransferListener(new UploadListener());
                } else {
                    pContext.transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                    pContext.transferUtility.resume(observers.get(pos).getId()).refresh();
                    observers.get(pos).setTransferListener(new UploadListener());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file is marked IN_PROGRESS even if the resume call above threw. Its progress is
            // reset to 0 only when Utility.isDataNotNull judges the stored value empty.
            AdapterCollections.clsAttachments.get(pos).state = TransferState.IN_PROGRESS.name();
            if (!Utility.isDataNotNull(AdapterCollections.clsAttachments.get(pos).progress)) {
                AdapterCollections.clsAttachments.get(pos).progress = 0;
                AdapterCollections.clsAttachments.get(pos).percentage = "0%";
            }
            setProgressAdapter();
        }
    }

    /**
     * The current attachment list is pushed to the adapter reached through
     * ProgressBarAdapter.aContext. This happens only after this fragment has created an adapter.
     */
    public void setProgressAdapter() {
        if (progressBarAdapter != null) {
            ProgressBarAdapter.aContext.updateAdapter(AdapterCollections.clsAttachments);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            COMPANY_NAME = edtCompanyName.getText().toString();
            ARC_ACCOUNT = edtArcAccountNo.getText().toString();
            DUE_DATE_TIME = edtDate.getText().toString();
            JOB_NAME = edtJobName.getText().toString();
            PO_NAME = edtPO.getText().toString();
            PRINT_INSTRUCTIONS = edtPrintInstructions.getText().toString();

            if (llFileUploading.getVisibility() == View.VISIBLE) {
                pageTpe = FILE_UPLOAD_PAGE;
            } else {
                pageTpe = ORDER_DETAILS_PAGE;
            }

            for (int i = 0; i < deliveryAddressList.size(); i++) {
                if (deliveryAddressList.get(i).isSelected) {
                    DELIVERY_ADDR_ID = deliveryAddressList.get(i).UserDeliveryAddressID;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // inflate with a non-null root attaches the layout to that root and returns the root, so
        // view becomes the fragment's container and initView searches inside it.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_place_print_order, viewGroup);
        initView();
        setOrderDetailsOrFileUploadPage(pageTpe);
        // initView always resets to the file-count row, so on the upload page this reverses that
        // and binds a new progress adapter to the list view that was just rebuilt.
        if (pageTpe == FILE_UPLOAD_PAGE) {
            llFileItems.setVisibility(View.GONE);
            llFileUploading.setVisibility(View.VISIBLE);
            vGradient.setVisibility(View.VISIBLE);

            if (AdapterCollections.clsAttachments.size() != 0) {
                progressBarAdapter = new ProgressBarAdapter(MainActivity.mcontext, AdapterCollections.clsAttachments, 1);
                rvAttachmentList.setAdapter(progressBarAdapter);
            }
        }
    }

    /**
     * Rebuilds the shared card list with 2 or 3 entries. A type "1" card from the profile address
     * is added only for a registered user. Then come a type "2" card for the selected location and
     * a type "3" card for adding an address. The card click listener depends on these types.
     */
    private void loadDeliveryCard() {
        AdapterCollections.clsCardDelivery.clear();
        if (!Utility.sh_Pref.getString("is_user", "No").equals("No")) {
            ClsCardDelivery clsCardDelivery = new ClsCardDelivery();
            clsCardDelivery.cardName = "Back to sender";
            AddressInfo profileData = Utility.getProfileAddress(requireActivity());
            clsCardDelivery.cardAddOne = profileData.getName();
            clsCardDelivery.cardAddTwo = profileData.getAddressTwoObjectSingleLine();
            clsCardDelivery.cardType = "1";
            AdapterCollections.clsCardDelivery.add(clsCardDelivery);
        }

        ClsCardDelivery clsCardDelivery = new ClsCardDelivery();
        clsCardDelivery.cardName = "Will call at Acme";
        clsCardDelivery.cardAddOne = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName) ? AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName : "";
        clsCardDelivery.cardAddTwo = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1) ? AdapterCollections.clsLocationList.get(selectedLOc).Address1 + ", " + getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)) : "";
        clsCardDelivery.cardType = "2";
        AdapterCollections.clsCardDelivery.add(clsCardDelivery);

        ClsCardDelivery cardDelivery = new ClsCardDelivery();
        cardDelivery.cardName = "Add address";
        cardDelivery.cardAddOne = "Add your new address";
        cardDelivery.cardAddTwo = "Add your new address";
        cardDelivery.cardType = "3";
        AdapterCollections.clsCardDelivery.add(cardDelivery);
    }

    /**
     * Binds every view, wires the listeners, fills the location header, and restores the drafts
     * and the delivery choice. onCreateView and populateViewForOrientation both call it.
     * clsLocationList must be non-empty, because selectedLOc is used as an index into it with no
     * bounds check. For a registered user each call also reloads the saved addresses.
     */
    private void initView() {
        svOrderDetails = (KeyBoardListner) view.findViewById(R.id.svOrderDetails);
        svAttachmentList = (ScrollView) view.findViewById(R.id.svAttachmentList);
        edtArcAccountNo = (EditText) view.findViewById(R.id.edtArcAccountNo);
        edtCompanyName = (EditText) view.findViewById(R.id.edt_company_name);
        edtDate = (EditText) view.findViewById(R.id.edtDate);
        edtJobName = (EditText) view.findViewById(R.id.edtJobName);
        edtPO = (EditText) view.findViewById(R.id.edtPO);
        edtPrintInstructions = (EditText) view.findViewById(R.id.edtPrintInstructions);
        rtvFileIcon = (ImageView) view.findViewById(R.id.rtvFileIcon);
        ivIsFavoriteLoc = (ImageView) view.findViewById(R.id.ivIsFavoriteLoc);
        rtvFileItems = (RobotoTextView) view.findViewById(R.id.rtvFileItems);
        rtvFavoriteUsers = (RobotoTextView) view.findViewById(R.id.rtvFavoriteUsers);
        rtvPrintCenterTitle = (RobotoTextView) view.findViewById(R.id.rtvPrintCenterTitle);
        rtvLocationVisitors = (RobotoTextView) view.findViewById(R.id.rtvLocationVisitors);
        rtvReview = (RobotoTextView) view.findViewById(R.id.rtvReview);
        rtvPCAddress1 = (RobotoTextView) view.findViewById(R.id.rtvPCAddress1);
        rtvPCAddress2 = (RobotoTextView) view.findViewById(R.id.rtvPCAddress2);
        rtvUserIcon = (ImageView) view.findViewById(R.id.rtvUserIcon);
        rtvUserName = (RobotoTextView) view.findViewById(R.id.rtvUserName);
        rtvUserMobileIcon = (ImageView) view.findViewById(R.id.rtvUserMobileIcon);
        rtvUserMobileNumber = (RobotoTextView) view.findViewById(R.id.rtvUserMobileNumber);
        rvSavedAddresses = (RecyclerView) view.findViewById(R.id.rvSavedAddresses);
        rvCardDelivery = (RecyclerView) view.findViewById(R.id.rvCardDelivery);
        rtvSavedAddress = (RobotoTextView) view.findViewById(R.id.rtvSavedAddress);
        llDetailsView = (LinearLayout) view.findViewById(R.id.llDetailsView);
        llFileItems = (LinearLayout) view.findViewById(R.id.llFileItems);
        llFileUploading = (LinearLayout) view.findViewById(R.id.llFileUploading);
        rtvFileUploads = (RobotoTextView) view.findViewById(R.id.rtvFileUploads);
        vGradient = view.findViewById(R.id.vGradient);
        btnViewFileUploadProgress = (RobotoButton) view.findViewById(R.id.btnViewFileUploadProgress);

        ivStar1 = (ImageView) view.findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) view.findViewById(R.id.ivStar2);
        ivStar3 = (ImageView) view.findViewById(R.id.ivStar3);
        ivStar4 = (ImageView) view.findViewById(R.id.ivStar4);
        ivStar5 = (ImageView) view.findViewById(R.id.ivStar5);
        rvCardDelivery.setNestedScrollingEnabled(false);
        rvSavedAddresses.setNestedScrollingEnabled(false);
        rtvUserName.setPaintFlags(rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvUserMobileNumber.setPaintFlags(rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The static list field is reassigned to the list view in the current layout, which is the
        // one populateViewForOrientation binds.
        rvAttachmentList = (RecyclerView) view.findViewById(R.id.rvAttachmentList);
        rvLMServiceList = new GridLayoutManager(MainActivity.mcontext, 1);
        rvAttachmentList.setLayoutManager(rvLMServiceList);


        rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The call is made only when the number is non-empty and is not the "N/A"
                    // placeholder that initView writes when the location has no phone.
                    if (Utility.isDataNotNull(rtvUserMobileNumber.getText().toString()) && !rtvUserMobileNumber.getText().equals("N/A")) {
                        Utility.makeCall(MainActivity.mcontext, rtvUserMobileNumber.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens an app chooser with a mailto intent addressed to the location's email, with empty
        // subject and body. Any exception is only logged.
        rtvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "" + AdapterCollections.clsLocationList.get(selectedLOc).Email));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(intent, "Chooser App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The user icon opens the same mail chooser as the manager name.
        rtvUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "" + AdapterCollections.clsLocationList.get(selectedLOc).Email));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(intent, "Chooser App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The border turns red as soon as the text is empty. Spaces count as text here, and the
        // trimmed check is done on focus loss and in placePrintOrder.
        edtPrintInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                } else {
                    edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                }

                // let long instructions scroll inside the field instead of the page
                if (edtPrintInstructions.getLineCount() > 6) {
                    edtPrintInstructions.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (view.getId() == R.id.edtPrintInstructions) {
                                // The parent is told not to steal touch events until ACTION_UP, so
                                // a drag scrolls the long text inside the field. Returning false
                                // lets the EditText still handle the touch.
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        view.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    edtPrintInstructions.setOnTouchListener(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // IME_ACTION_NEXT on the company field opens the date picker. The listener returns true
        // for every action, so none falls through to the default handling.
        edtCompanyName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                callDatePicker();
            }
            return true;
        });

        // This watcher tests the untrimmed text. The second company watcher, added later in
        // initView, tests trimmed text and runs after this one, so for "  " the first sets the
        // normal border and the second turns it red.
        edtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red));
                } else {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The saved company name is written after the first watcher is attached, so that watcher
        // sets the border for it. The second watcher does not exist yet at this point.
        edtCompanyName.setText(COMPANY_NAME);

        // If the location's AccountAddressID is already in favoriteList, the tap removes it,
        // otherwise it adds it. isAllLoc 0 means selectedLOc is an index into clsLocationList.
        ivIsFavoriteLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = true;
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    if (AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID.equals(AdapterCollections.favoriteList.get(i).ReproAccountAddressID)) {
                        isValid = false;
                        updateFavoriteLocation(selectedLOc, 0, 0);
                        break;
                    }
                }
                if (isValid) {
                    updateFavoriteLocation(selectedLOc, 1, 0);
                }
            }
        });

        rvCardDeliveryClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

                // These == checks match because loadDeliveryCard assigns the same string literals,
                // which Java interns. A cardType built any other way would go to the final branch.
                if (AdapterCollections.clsCardDelivery.get(position).cardType == "1") {
                    DELIVERY_ADDR_ID = 0;
                    deliveryOption = 9;
                    DELIVERY_OPTION = 9;
                } else if (AdapterCollections.clsCardDelivery.get(position).cardType == "2") {
                    DELIVERY_ADDR_ID = 0;
                    deliveryOption = 1;
                    DELIVERY_OPTION = 1;
                } else {
                    // The add-address dialog gets the callback built in onAttach. deliveryOption
                    // is left unchanged when this card is tapped.
                    NewAddAddressFragment.Companion
                            .newInstance(PlacePrintOrderFragment.this.addUpdateAddressCallBack)
                            .show(requireActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
                }

                // Only the tapped card is highlighted, and never the type "3" card. Every saved
                // address is then cleared, so a card and an address are never both shown as
                // chosen.
                for (int j = 0; j < AdapterCollections.clsCardDelivery.size(); j++) {
                    if (j == position && !AdapterCollections.clsCardDelivery.get(position).cardType.equals("3")) {
                        AdapterCollections.clsCardDelivery.get(j).isSelected = true;
                    } else {
                        AdapterCollections.clsCardDelivery.get(j).isSelected = false;
                    }
                }

                CardDeliveryAdapter.lContext.updateCardDeliveryAdapter();

                if (deliveryAddressList.size() != 0) {
                    for (int k = 0; k < deliveryAddressList.size(); k++) {
                        deliveryAddressList.get(k).isSelected = false;
                    }
                    DeliveryAddressAdapter.lContext.filterList(deliveryAddressList);
                }
            }
        };
        // Both grids use the column counts of getDeliveryAddrsList: 1 or 2 in portrait, 2 or 3 in
        // landscape, the higher count on a tablet.
        if (Utility.isPortriat(MainActivity.mcontext)) {
            rvLMDeliveryAddressList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 2 : 1);
            rvLMCardDeliveryList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 2 : 1);
            rvSavedAddresses.setLayoutManager(rvLMDeliveryAddressList);
            try {
                rvCardDelivery.setLayoutManager(rvLMCardDeliveryList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            rvLMDeliveryAddressList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 3 : 2);
            rvLMCardDeliveryList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 3 : 2);
            rvSavedAddresses.setLayoutManager(rvLMDeliveryAddressList);
            try {
                rvCardDelivery.setLayoutManager(rvLMCardDeliveryList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CardDeliveryAdapter cardDeliveryAdapter = new CardDeliveryAdapter(MainActivity.mcontext, AdapterCollections.clsCardDelivery, rvCardDeliveryClickListener);
        rvCardDelivery.setAdapter(cardDeliveryAdapter);

        // Selects exactly the tapped address, stores its ID, sets delivery code 7 in both fields,
        // and clears every card highlight.
        rvDeliveryAddressClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                for (int i = 0; i < deliveryAddressList.size(); i++) {
                    if (i == position) {
                        deliveryAddressList.get(i).isSelected = true;
                        DELIVERY_ADDR_ID = deliveryAddressList.get(i).UserDeliveryAddressID;
                    } else {
                        deliveryAddressList.get(i).isSelected = false;
                    }
                }
                DeliveryAddressAdapter.lContext.filterList(deliveryAddressList);
                deliveryOption = 7;
                DELIVERY_OPTION = 7;

                for (int j = 0; j < AdapterCollections.clsCardDelivery.size(); j++) {
                    AdapterCollections.clsCardDelivery.get(j).isSelected = false;
                }
                CardDeliveryAdapter.lContext.updateCardDeliveryAdapter();
            }
        };

        // Tapping the file row copies the current form and delivery code into the static drafts,
        // so a later initView can restore them.
        llFileItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                COMPANY_NAME = edtCompanyName.getText().toString();
                ARC_ACCOUNT = edtArcAccountNo.getText().toString();
                DUE_DATE_TIME = edtDate.getText().toString();
                JOB_NAME = edtJobName.getText().toString();
                PO_NAME = edtPO.getText().toString();
                PRINT_INSTRUCTIONS = edtPrintInstructions.getText().toString();
                DELIVERY_OPTION = deliveryOption;
            }
        });

        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDatePicker();
            }
        });

        // setOrderDetailsOrFileUploadPage sets the same action bar values on every device, so the
        // tablet branch here only sets them one step earlier.
        btnViewFileUploadProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isTablet(getContext())) {
                    MainActivity.setActionBarName("Upload Status");
                    MainActivity.setActionButtonName("", false, false);
                }
                setOrderDetailsOrFileUploadPage(FILE_UPLOAD_PAGE);
            }
        });

        // c is the reference time for timePicker's check, and the pickers start at today's date
        // and the current time unless a saved due date is parsed below.
        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        // With locPos 0 the first location flagged isSelected is used, or index 0 when none is
        // flagged; with locPos 3 index 3 is used directly.
        selectedLOc = 0;
        if (locPos == 0) {
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                if (AdapterCollections.clsLocationList.get(i).isSelected) {
                    selectedLOc = i;
                    break;
                }
            }
        } else {
            selectedLOc = locPos;
        }
        // loadDeliveryCard reads selectedLOc, so it must run after that index is settled.
        loadDeliveryCard();

        // The file-count label reads "No File", "1 File", or for example "4 Files".
        if (AdapterCollections.clsAttachments.size() != 0) {
            if (AdapterCollections.clsAttachments.size() == 1) {
                rtvFileItems.setText("1 File");
            } else {
                rtvFileItems.setText(String.valueOf(AdapterCollections.clsAttachments.size()) + " Files");
            }
        } else {
            rtvFileItems.setText("No File");
        }

        rtvPrintCenterTitle.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName)) ? AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName : "");
        // rtvLocationVisitors shows the Rating and rtvReview shows the ReviewCount, each in
        // parentheses, or empty text when the value is missing.
        rtvLocationVisitors.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Rating)) ? "(" + AdapterCollections.clsLocationList.get(selectedLOc).Rating + ")" : "");
        rtvReview.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).ReviewCount)) ? "(" + AdapterCollections.clsLocationList.get(selectedLOc).ReviewCount + ")" : "");
        ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
        ivStar5.setImageResource(R.drawable.ic_rating_star_outline);

        // All five stars start as outlines and are filled only for exact ratings from 1 to 5 in
        // steps of 0.5. For example 3.5 gives three full stars and a half fourth star, while 3.2
        // leaves all five as outlines.
        if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Rating)) {
            if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 1) {
                ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (AdapterCollections.clsLocationList.get(selectedLOc).Rating == 1.5) {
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

        // With Address1 "A1" and getAddress2 giving "C, S" the line reads "A1, C, S"; without
        // Address1 only "C, S" is shown.
        rtvPCAddress1.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1) ? AdapterCollections.clsLocationList.get(selectedLOc).Address1 + ", " + getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)) : getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)));
        rtvPCAddress2.setVisibility(View.GONE);

        rtvUserName.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).ManagerName)) ? AdapterCollections.clsLocationList.get(selectedLOc).ManagerName : "N/A");
        rtvUserMobileNumber.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Phone)) ? AdapterCollections.clsLocationList.get(selectedLOc).Phone : "N/A");

        try {
            // The icon starts as star, meaning not a favorite, and switches to non_star when the
            // location's ID is in favoriteList.
            ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));

            if (AdapterCollections.favoriteList.size() != 0) {
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    if (AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID.equals(AdapterCollections.favoriteList.get(i).ReproAccountAddressID)) {
                        ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.non_star));
                        break;
                    }
                }
            }

            rtvFavoriteUsers.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).distance) ? AdapterCollections.clsLocationList.get(selectedLOc).distance + " Miles" : "");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A guest ("is_user" equal to "No") gets no saved-address header and no address request.
        if (Utility.sh_Pref.getString("is_user", "No").equals("No")) {
            rtvSavedAddress.setVisibility(View.GONE);
        } else {
            getDeliveryAddrsList(0);
        }

        // The screen always starts on the file-count row. populateViewForOrientation switches back
        // to the uploading row when it is rebuilding the upload page.
        llFileItems.setVisibility(View.VISIBLE);
        llFileUploading.setVisibility(View.GONE);
        vGradient.setVisibility(View.GONE);
        if (AdapterCollections.clsAttachments.size() != 0) {
            if (AdapterCollections.clsAttachments.size() == 1) {
                rtvFileUploads.setText("1 file uploading...");
            } else {
                rtvFileUploads.setText(String.valueOf(AdapterCollections.clsAttachments.size()) + " files uploading...");
            }
        }

        edtArcAccountNo.setText(Utility.isDataNotNull(ARC_ACCOUNT) ? ARC_ACCOUNT : "");
        if (Utility.isDataNotNull(DUE_DATE_TIME)) {
            try {
                // The conversion only decides whether to show the saved text: if it returns a
                // non-empty string, or throws, DUE_DATE_TIME itself is shown, and only an empty
                // result clears the field.
                edtDate.setText(Utility.isDataNotNull(Utility.convertDateFormat(DUE_DATE_TIME, "dd/MM/yyyy", "MMM dd yyyy")) ? DUE_DATE_TIME : "");
            } catch (Exception e) {
                edtDate.setText(Utility.isDataNotNull(DUE_DATE_TIME) ? DUE_DATE_TIME : "");
            }
            edtDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
            try {
                // The saved text re-seeds the picker fields only if it parses with "dd/MM/yyyy
                // hh:mm". Otherwise the exception is logged and the fields keep today's values.
                // Calendar.HOUR is the 12-hour field.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm");
                Date date = formatter.parse(DUE_DATE_TIME);
                Calendar c1 = Calendar.getInstance();
                c1.setTime(date);
                year = c1.get(Calendar.YEAR);
                month = c1.get(Calendar.MONTH);
                day = c1.get(Calendar.DAY_OF_MONTH);
                mHour = c1.get(Calendar.HOUR);
                mMinute = c1.get(Calendar.MINUTE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            edtDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        }

        // When the field loses focus the border is set from the trimmed text, so text made only of
        // spaces turns red.
        edtPrintInstructions.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!edtPrintInstructions.getText().toString().trim().equals("")) {
                        edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                    } else {
                        edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                    }
                }
            }
        });

        edtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().isEmpty()) {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red));
                } else {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtJobName.setText(Utility.isDataNotNull(JOB_NAME) ? JOB_NAME : "");
        edtPO.setText(Utility.isDataNotNull(PO_NAME) ? PO_NAME : "");

        // Restored instructions get the normal border, and a missing value gets the red one.
        if (Utility.isDataNotNull(PRINT_INSTRUCTIONS)) {
            edtPrintInstructions.setText(Utility.isDataNotNull(PRINT_INSTRUCTIONS) ? PRINT_INSTRUCTIONS : "");
            edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        } else {
            edtPrintInstructions.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        }

        // Codes 1 and 9 clear any saved-address selection and DELIVERY_ADDR_ID. Code 7 reselects
        // by DELIVERY_ADDR_ID within whatever list is loaded; getDeliveryAddrsList repeats that
        // selection when the server reply arrives.
        if (Utility.isDataNotNull(DELIVERY_OPTION)) {
            if (DELIVERY_OPTION == 1) {
                if (deliveryAddressList.size() != 0) {
                    for (int k = 0; k < deliveryAddressList.size(); k++) {
                        deliveryAddressList.get(k).isSelected = false;
                    }
                    DeliveryAddressAdapter.lContext.filterList(deliveryAddressList);
                }
                DELIVERY_ADDR_ID = 0;
                deliveryOption = 1;
            } else if (DELIVERY_OPTION == 9) {
                if (deliveryAddressList.size() != 0) {
                    for (int k = 0; k < deliveryAddressList.size(); k++) {
                        deliveryAddressList.get(k).isSelected = false;
                    }
                    DeliveryAddressAdapter.lContext.filterList(deliveryAddressList);
                }
                DELIVERY_ADDR_ID = 0;
                deliveryOption = 9;
            } else if (DELIVERY_OPTION == 7) {
                for (int i = 0; i < deliveryAddressList.size(); i++) {
                    if (DELIVERY_ADDR_ID.equals(deliveryAddressList.get(i).UserDeliveryAddressID)) {
                        deliveryAddressList.get(i).isSelected = true;
                    } else {
                        deliveryAddressList.get(i).isSelected = false;
                    }
                }
                DeliveryAddressAdapter.lContext.filterList(deliveryAddressList);
                deliveryOption = 7;
            }
        }
        // The keyboard listener is attached last, after all views are bound, so
        // onSoftKeyboardShown can work with the bound views.
        svOrderDetails.setListener(this);
    }

    /**
     * Shows the chosen state name and keeps its code in _stateCode. stateId is not stored
     * anywhere.
     */
    public void updateSelectedState(String state, int stateId, String stateCode) {
        edtState.setText(state);
        _stateCode = stateCode;
        edtState.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.edit_text_bg));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        addUpdateAddressCallBack = (boolean isUpdated, AddressInfo addressInfo) -> {
            if (isUpdated) {
                DELIVERY_ADDR_ID = addressInfo.getUserDeliveryAddressId();
                getDeliveryAddrsList(1);
            } else {
                Utility.WarningMsg(getActivity(), "Delivery address addition failed", Utility.ERROR_MSG);
            }
        };
    }

    public static void myFuc(ArrayList<HashMap<String, Object>> transferRecordMaps) {

    }
}
