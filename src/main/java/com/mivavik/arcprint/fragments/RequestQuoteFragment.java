/*
 * Builds and submits a print-quote request. It fills the contact fields from stored profile data
 * or from static cached values, and shows the chosen print location's name, rating stars, address
 * and manager, with a star the user can tap to add or remove the location as a favorite.
 * Submitting checks the form, then assembles a ClsRequestQuoteIn from the form, the selected entry
 * of AdapterCollections.clsLocationList, the resolved delivery address and the profile, and posts
 * it through ApiClient. On success it either goes on to the file-upload monitor or goes straight
 * to the confirmation screen. Form text, the selected location and attachments live in static
 * fields and shared AdapterCollections lists, so they outlive any single instance. A configuration
 * change copies the widgets into those statics and re-inflates the layout.
 */
package com.mivavik.arcprint.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.LocationSearchActivity;
import com.mivavik.arcprint.adapters.ProgressBarAdapter;
import com.mivavik.arcprint.amazon.AmazonUtil;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.models.ClsDeliveryInfo;
import com.mivavik.arcprint.models.ClsFavIn;
import com.mivavik.arcprint.models.ClsFavInput;
import com.mivavik.arcprint.models.ClsFavResp;
import com.mivavik.arcprint.models.ClsFavorite;
import com.mivavik.arcprint.models.ClsFileUploadIn;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsLocationDetails;
import com.mivavik.arcprint.models.ClsPspInfo;
import com.mivavik.arcprint.models.ClsRequestQuote;
import com.mivavik.arcprint.models.ClsRequestQuoteDeliveryAddress;
import com.mivavik.arcprint.models.ClsRequestQuoteIn;
import com.mivavik.arcprint.models.ClsRequestQuoteResp;
import com.mivavik.arcprint.models.ClsSenderAddress;
import com.mivavik.arcprint.models.CustomerInfo;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.models.StateCountryID.StateCountryCode;
import com.mivavik.arcprint.models.StateCountryID.StateCountryResponse;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.LocationClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.KeyBoardListner;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestQuoteFragment extends Fragment implements KeyBoardListner.Listener {

    /**
     * Non-null only after this instance has built an upload progress list in showUploadDialog or
     * populateViewForOrientation. setProgressAdapter tests it before refreshing.
     */
    ProgressBarAdapter progressBarAdapter = null;
    static Integer addressId;
    /**
     * Static, so the index passed to the latest newInstance call is seen by every instance.
     * initView reads it as an index into clsLocationList when MainActivity.isMoreOptions is true,
     * and skips it when it is -1.
     */
    static int locationId;
    TextView edtSearchBy;
    EditText edtArcAccountNo;
    EditText edtCompanyName;
    EditText edtContact;
    EditText edtEmail;
    EditText edtPhoneNo;
    EditText edtDateTime;
    EditText edtPrintInstructions;
    RobotoTextView rtvNoDataFound, rtvGetQuoteTitle, rtvPCVisitors, rtvLocationVisitors, rtvReview, rtvFavoriteUsers;
    RobotoTextView rtvPCAddress1, rtvPCAddress2, rtvUserName, rtvUserMobileNumber, rtvFileItems, rtvFileUploads;
    ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, rtvFileIcon, ivIsFavoriteLoc, rtvUserIcon, rtvUserMobileIcon;
    /**
     * Scroll container for the order form, which also reports soft-keyboard changes. initView
     * registers this fragment as its listener last, so onSoftKeyboardShown fires only once the
     * widgets exist.
     */
    KeyBoardListner svOrderDetails;
    ScrollView svAttachmentList;
    RecyclerView.Adapter locationListAdapter;
    /**
     * Set in onCreateView to the newest instance. The uploadToARC callback goes through it, not
     * through the enclosing instance, to open the confirmation screen.
     */
    public static RequestQuoteFragment rContext;

    RecyclerView.LayoutManager rvLMLocationList, rvLMServiceList, rvLMServiceListD;
    RecyclerView rvLocationList;
    AlertDialog loginDialogD = null;
    /**
     * Index into AdapterCollections.clsLocationList used for display, favorites and the PSPInfo
     * block of the request. initView sets it to the first entry flagged isSelected, or 0 when none
     * is flagged.
     */
    int selectedLOc = 0;
    /**
     * Initial values for the date and time dialogs. initView seeds them with the current moment,
     * and the picker callbacks or a parsed DUE_DATE can overwrite them.
     */
    Integer year, month, day, mHour, mMinute;
    AlertDialog searchDialoge = null;
    static RecyclerView rvAttachmentList, rvAttachmentListD;
    DatePickerDialog datePickerDialog;
    /**
     * The picked day as dd/MM/yyyy text, kept only as the source for the display and selDate
     * conversions.
     */
    String defaultdate;

    public static Boolean isQuoteRequest = true;
    static SimpleAdapter simpleAdapter;
    static List<TransferObserver> observers;
    static ArrayList<HashMap<String, Object>> transferRecordMaps;
    static AmazonUtil amazonUtil;
    /**
     * Static caches of form text that survive a new instance and the re-inflation in
     * onConfigurationChanged; initView copies them back into the widgets. selDate holds the due
     * date as MM/dd/yyyy followed by the converted time, and that value is sent as OrderDueDate.
     */
    private static String selDate = "", SEARCH_NAME = "", formattedAddress1 = "", COMP_NAME = "", ACCOUNT_NO = "", CONTACT_NAME = "",
            EMAIL = "", MOBILE_NO = "", DUE_DATE = "", PRINT_INSTRUCTIONS = "";
    TransferUtility transferUtility;
    static int retry_counts = 0, completed_counts = 0, failed_counts = 0;
    LinearLayout llDetailsView, llFileItems, llFileUploading, llContactEmailDetails, llPhoneDateDetails;
    RobotoButton btnViewFileUploadProgress;
    View vGradient;
    TextInputLayout tilPhoneNo, tilContact, tilEmail, tilDateTime, tilPrintInstructions, tilCompanyName;
    List<ClsLocationDetails.Results> locationResults = new ArrayList<>();
    /**
     * Stays null until initView, yourCurrentAddress or the geocoding callback resolves an address.
     * findCountryAndStateID then edits it in place, and submitQuoteRequest sends whatever it holds
     * at that moment.
     */
    private ClsRequestQuoteDeliveryAddress deliveryAddress;
    boolean isAlredyCalled = false;

    /**
     * The location index goes into the static locationId field rather than into the arguments
     * Bundle. A fragment recreated from its saved state therefore sees whatever value was stored
     * last.
     */
    public static RequestQuoteFragment newInstance(Integer locid) {
        RequestQuoteFragment fragment = new RequestQuoteFragment();
        locationId = locid;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs for every instance, including one the framework recreates. When MainActivity.isExported
     * is false, all attachments are cleared. Otherwise the first add-more entry is removed, but
     * only when the list holds more than one item. The break right after remove stops the for-each
     * loop before the iterator can see the changed list, which would otherwise throw
     * ConcurrentModificationException.
     */
    public RequestQuoteFragment() {
        if (!MainActivity.isExported) {
            AdapterCollections.clsAttachments.clear();
        } else {
            // Drop the "add more" placeholder entry from the attachment list
            if (AdapterCollections.clsAttachments.size() > 1)
                for (ClsAttachments item : AdapterCollections.clsAttachments) {
                    if (item.isAddMore) {
                        AdapterCollections.clsAttachments.remove(item);
                        break;
                    }
                }
        }
    }

    /**
     * Root of the inflated layout. initView looks up every widget through it, so it must be
     * assigned before initView runs, both in onCreateView and in populateViewForOrientation.
     */
    View view;
    /**
     * The two page ids accepted by setOrderDetailsOrFileUploadPage. pageTpe holds one of them
     * after a configuration change.
     */
    private static final int ORDER_DETAILS_PAGE = 1;
    private static final int FILE_UPLOAD_PAGE = 2;
    /**
     * orderId is set from a successful submit response. It is later passed to the upload monitor
     * and the confirmation screen and parsed as the numeric OrderID in uploadToARC.
     */
    String orderId = "", activityId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static reset of all ten cached strings to empty, so the next form starts blank. Fields that
     * have a stored profile value are still filled from the profile by initView.
     */
    public static void clearTempVars() {
        SEARCH_NAME = "";
        COMP_NAME = "";
        ACCOUNT_NO = "";
        CONTACT_NAME = "";
        EMAIL = "";
        MOBILE_NO = "";
        DUE_DATE = "";
        PRINT_INSTRUCTIONS = "";
        selDate = "";
        formattedAddress1 = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_request_quote, container, false);
        // Assigned before initView so the static handle points at this instance by the time any
        // callback needs it.
        rContext = this;

        MainActivity.setActionBarName("Request quote");
        MainActivity.setActionButtonName("Submit", true, false);
        // The same 3 is passed as the type to LocationSearchActivity, SelectFilesFragment,
        // FileUploadMonitorFragment, PrintConfirmationFragment and getS3BucketCredentials.
        MainActivity.REQUEST_TYPE = 3;
        try {
            // Caches the stored account number before initView, because initView fills
            // edtArcAccountNo from ACCOUNT_NO. Any exception here is only logged, and the form
            // then shows the previous cached value.
            if (Utility.isDataNotNull(Utility.getUserAccountNo(MainActivity.mcontext))) {
                ACCOUNT_NO = Utility.getUserAccountNo(MainActivity.mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Widgets must be bound before setupUI receives the view and before the page switch reads
        // svOrderDetails and svAttachmentList.
        initView();

        MainActivity.mcontext.setupUI(view);

        // A freshly created view opens on the order form. Only the re-inflation path can restore
        // the upload page.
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
     * isLocation picks the source list for pos: 0 means clsLocationList, 1 means favoriteList, and
     * any other value means recentLocationList. isFavorite 1 adds the location to the favorites,
     * and any other value removes it. The local favoriteList and the star icon change before the
     * request is sent and keep that change whatever the server answers; a failure only shows a
     * warning.
     */
    public void updateFavoriteLocation(int pos, int isFavorite, int isLocation) {
        if (isFavorite == 1) {
            ClsFavInput clsFavInput = new ClsFavInput();

            if (isLocation == 0) {
                clsFavInput.MakeFav = isFavorite;
                // The device id comes from shared preferences under "deviceID", defaulting to
                // empty text.
                clsFavInput.DeviceUniqueID = (isFavorite == 1 ? Utility.sh_Pref.getString("deviceID", "") : "");
                clsFavInput.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = (isFavorite == 1 ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0);
            } else if (isLocation == 1) {
                clsFavInput.MakeFav = isFavorite;
                clsFavInput.DeviceUniqueID = (isFavorite == 1 ? Utility.sh_Pref.getString("deviceID", "") : "");
                clsFavInput.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                clsFavInput.ReproPWAccountID = (isFavorite == 1 ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0);
            } else {
                clsFavInput.MakeFav = isFavorite;
                clsFavInput.DeviceUniqueID = (isFavorite == 1 ? Utility.sh_Pref.getString("deviceID", "") : "");
                clsFavInput.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = (isFavorite == 1 ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0);
            }

            // Local copy of the new favorite, keyed by ReproAccountAddressID, so the star click
            // handler and initView recognise this location as a favorite without reloading.
            ClsFavorite.Result newItem = new ClsFavorite.Result();
            if (isLocation == 0) {
                newItem.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                newItem.ReproPWAccountID = isFavorite == 1 ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0;
            } else if (isLocation == 1) {
                newItem.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                newItem.ReproPWAccountID = isFavorite == 1 ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0;
            } else {
                newItem.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                newItem.ReproPWAccountID = isFavorite == 1 ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0;
            }

            // Nothing here removes duplicates. The star click handler passes isFavorite 1 only
            // after finding no entry with the same address id.
            AdapterCollections.favoriteList.add(newItem);
            // The non_star drawable marks a favorite in this class; initView uses the same
            // mapping.
            ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.non_star));

            // Retrofit runs the call in the background and delivers onResponse or onFailure on the
            // Android main thread, so the callbacks may touch the UI.
            Call<ClsFavResp> call = ApiClient.getClient(MainActivity.mcontext).updateFavoriteLocations(clsFavInput);

            call.enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, retrofit2.Response<ClsFavResp> response) {

                    // Success needs both an HTTP 200 with a body and a body _status_code of 200.
                    // Anything else shows the same warning.
                    if (response.body() != null && response.code() == 200) {
                        if (response.body()._status_code != 200) {
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                        }
                    } else {
                        Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                    }
                }

                @Override
                public void onFailure(Call<ClsFavResp> call, Throwable t) {
                    Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                }
            });
        } else {
            // The removal request carries only MakeFav and the address id, with no device or
            // account id.
            ClsFavIn clsFavIn = new ClsFavIn();

            if (isLocation == 0) {
                clsFavIn.MakeFav = isFavorite;
                clsFavIn.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
            } else if (isLocation == 1) {
                clsFavIn.MakeFav = isFavorite;
                clsFavIn.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
            } else {
                clsFavIn.MakeFav = isFavorite;
                clsFavIn.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
            }

            // For sources 0 and 2, this finds the first favorite whose ReproAccountAddressID
            // equals the source item's AccountAddressID and removes it. For source 1, pos already
            // indexes favoriteList, so that entry is removed on the first pass without any
            // comparison.
            if (AdapterCollections.favoriteList.size() != 0) {
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    if (isLocation == 0) {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(AdapterCollections.clsLocationList.get(pos).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    } else if (isLocation == 1) {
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
            // Back to the outline star, which marks a location that is not a favorite.
            ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));

            Call<ClsFavResp> call = ApiClient.getClient(MainActivity.mcontext).updateFavoriteLocations(clsFavIn);

            call.enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, retrofit2.Response<ClsFavResp> response) {
                    Utility.hideProgress();
                    if (response.body() != null && response.code() == 200) {
                        if (response.body()._status_code != 200) {
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                        }
                    } else {
                        Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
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
     * Shows the order form for ORDER_DETAILS_PAGE and the upload list for FILE_UPLOAD_PAGE. Any
     * other value, such as pageTpe's initial 0, hides both. Only the upload page changes the title
     * and hides the action button; switching back to the form leaves the title as it was.
     */
    private void setOrderDetailsOrFileUploadPage(int pageType) {

        if (pageType == FILE_UPLOAD_PAGE) {
            MainActivity.setActionBarName("Upload Status");
            MainActivity.setActionButtonName("", false, false);

        }

        svOrderDetails.setVisibility(pageType == ORDER_DETAILS_PAGE ? View.VISIBLE : View.GONE);
        svAttachmentList.setVisibility(pageType == FILE_UPLOAD_PAGE ? View.VISIBLE : View.GONE);

    }

    /**
     * Builds a cancellable dialog that lists upload progress for the shared attachment list. The
     * dialog is kept in loginDialogD so callConfirmationScreen can dismiss it if it is still
     * showing.
     */
    private void showUploadDialog() {
        LayoutInflater li = LayoutInflater.from(MainActivity.mcontext);
        View promptsView = li.inflate(R.layout.layout_file_upload_progress, null);
        AlertDialog.Builder alertDialogBuider = new AlertDialog.Builder(MainActivity.mcontext);

        rvAttachmentListD = (RecyclerView) promptsView.findViewById(R.id.rvAttachmentList);
        rvLMServiceListD = new GridLayoutManager(MainActivity.mcontext, 1);
        rvAttachmentListD.setLayoutManager(rvLMServiceListD);

        // With no attachments the dialog gets neither a title nor an adapter, so it opens with an
        // empty list.
        if (AdapterCollections.clsAttachments.size() != 0) {

            if (AdapterCollections.clsAttachments.size() == 1)
                alertDialogBuider.setTitle("1 file uploading...");
            else
                alertDialogBuider.setTitle(String.valueOf(AdapterCollections.clsAttachments.size()) + " files uploading...");

            // The adapter receives the shared AdapterCollections list itself. setProgressAdapter
            // later pushes updates of that list to the adapter.
            progressBarAdapter = new ProgressBarAdapter(MainActivity.mcontext, AdapterCollections.clsAttachments, 1);
            rvAttachmentListD.setAdapter(progressBarAdapter);
        }

        alertDialogBuider.setNegativeButton(R.string.label_cancel1,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        loginDialogD.dismiss();
                    }
                });


        alertDialogBuider.setView(promptsView);
        loginDialogD = alertDialogBuider.create();
        loginDialogD.show();
    }

    /**
     * Joins the location's locality, state, zip and country into one line. City replaces Town
     * rather than being appended to it. A separator is added only when earlier text exists.
     * Example: City Springfield, StateName IL, ZipCode 62701 and CountryName USA give
     * "Springfield, IL 62701, USA". With only a state and a zip the result is "IL 62701", with no
     * leading comma.
     */
    private String getAddress2(ClsLocation.Result result) {

        String address2 = "";

        if (Utility.isDataNotNull(result.Town)) {

            address2 = result.Town;
        }

        if (Utility.isDataNotNull(result.City))
            address2 = result.City;

        if (Utility.isDataNotNull(result.StateName)) {
            address2 = address2 + (!address2.equals("") ? ", " + result.StateName : result.StateName);
        }

        if (Utility.isDataNotNull(result.ZipCode)) {
            address2 = address2 + (!address2.equals("") ? " " + result.ZipCode : result.ZipCode);
        }

        if (Utility.isDataNotNull(result.CountryName)) {
            address2 = address2 + (!address2.equals("") ? ", " + result.CountryName : result.CountryName);
        }


        return address2;
    }

    /**
     * Opens a date dialog that starts on year, month and day. The choice is saved back into those
     * fields, formatted as dd/MM/yyyy, and then shown as MMM dd yyyy. For example, day 5 with the
     * zero-based monthOfYear 2 becomes 05/03/yyyy, is displayed as Mar 05 yyyy, and is stored in
     * selDate as 03/05/yyyy. The time dialog then opens straight away.
     */
    private void callDatePicker() {

        datePickerDialog = new DatePickerDialog(MainActivity.mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        RequestQuoteFragment.this.year = year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        Time chosenDate = new Time();
                        chosenDate.set(dayOfMonth, monthOfYear, year);
                        long msDate = chosenDate.toMillis(true);
                        CharSequence strDate = DateFormat.format(
                                "dd/MM/yyyy", msDate);
                        defaultdate = strDate.toString();
                        try {
                            // If the display conversion throws, the raw dd/MM/yyyy text is shown
                            // instead.
                            edtDateTime.setText(Utility.convertDateFormat(defaultdate, "dd/MM/yyyy", "MMM dd yyyy"));
                        } catch (Exception e) {
                            edtDateTime.setText(defaultdate);
                        }
                        // Each new date replaces selDate, so time text appended by an earlier pick
                        // does not pile up.
                        selDate = Utility.convertDateFormat(defaultdate, "dd/MM/yyyy", "MM/dd/yyyy");
                        tiemPicker();
                    }
                }, year, month, day);
        // The minimum date is the current moment, so days before today cannot be picked. The try
        // block keeps a failure here from stopping the dialog from showing.
        try {
            long minDate = System.currentTimeMillis();
            datePickerDialog.getDatePicker().setMinDate(minDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        datePickerDialog.show();
    }

    /**
     * Opens a 12-hour-style time dialog seeded from mHour and mMinute. The chosen hour and minute
     * are joined to selDate and passed to Utility.getConvertedTime. The result is appended to
     * selDate unchanged, and a copy with AM/PM in upper case is appended to the date already in
     * the field.
     */
    private void tiemPicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.mcontext, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                String dt1 = Utility.getConvertedTime(selDate + " " + hourOfDay + ":" + minute);
                String dt = dt1.replace("am", "AM").replace("pm", "PM");

                // Reads the field before it is changed. At this point it holds only the date text
                // that onDateSet just wrote, so the time is appended once.
                String time = edtDateTime.getText().toString();
                selDate = selDate + " " + dt1;
                try {
                    edtDateTime.setText(time + " " + dt);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // DUE_DATE caches the full displayed text, for example the date followed by a time
                // ending in AM or PM.
                DUE_DATE = time + " " + dt;

                edtDateTime.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));

                // Moves focus to the print instructions and opens the keyboard there, the next
                // field after the date.
                edtPrintInstructions.requestFocus();
                Utility.showKeyBoard(MainActivity.mcontext, edtPrintInstructions);
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Every check runs, so every faulty field turns red, but only the first failure in the order
     * company name, empty email, invalid email, phone and due date gets a message and focus. An
     * upload in progress or an empty location list also blocks submission; each shows its own
     * warning and moves focus nowhere. Once everything passes, the request is built and posted at
     * most once at a time.
     */
    public void submitQuoteRequest() {
        Utility.hideSoftKeyboard(MainActivity.mcontext);

        // A visible uploading row means an earlier submission is still sending files, so the form
        // starts out as not clear.
        boolean isAllclear = llFileUploading.getVisibility() == View.VISIBLE ? false : true;
        try {
            if (!isAllclear) {
                Utility.WarningMsg(getActivity(), "File upload in-progress", Utility.WARNING_MSG);
            }

            boolean isCompName = false;
            boolean isEmailName = false;
            boolean isPhoneName = false;
            boolean isDateName = false;

            if (AdapterCollections.clsLocationList.isEmpty()) {
                isAllclear = false;
                Utility.WarningMsg(getActivity(), "Choose a location", Utility.WARNING_MSG);
            }
            boolean isEmail = false;
            if (edtEmail.getText().toString().trim().equals("")) {
                edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                isAllclear = false;
                isEmailName = true;
            } else {
                edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
            }

            if (!Utility.isEmailValid(edtEmail.getText().toString().trim())) {
                isAllclear = false;
                isEmail = true;
                Utility.WarningMsg(getActivity(), "Enter valid Email", Utility.WARNING_MSG);
                edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            } else {
                edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
            }

            if (edtPhoneNo.getText().toString().trim().equals("")) {
                edtPhoneNo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                isAllclear = false;
                isPhoneName = true;
            } else {
                edtPhoneNo.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
            }

            // The date counts as chosen only when selDate is set and the field has text; the field
            // alone could hold cached text.
            if (Utility.isDataNotNull(selDate) && !edtDateTime.getText().toString().trim().equals("")) {
                edtDateTime.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
            } else {
                isAllclear = false;
                isDateName = true;
                edtDateTime.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            }

            // This test expects the time dialog's appended text to contain am or pm. A date picked
            // without finishing the time dialog therefore still fails.
            if (!(edtDateTime.getText().toString().toLowerCase().contains("pm")) && !(edtDateTime.getText().toString().toLowerCase().contains("am"))) {
                isAllclear = false;
                isDateName = true;
                edtDateTime.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            }

            // Company name
            if (edtCompanyName.getText().toString().trim().isEmpty()) {
                edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext,R.drawable.edittext_bg_red));
                isAllclear = false;
                isCompName = true;
            } else {
                edtCompanyName.setBackground(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg));
            }

            // isAllclear can be false with no flag set, when only the location or upload check
            // failed. The last branch then adds nothing because those checks already warned.
            if (!isAllclear) {
                if (isCompName) {
                    Utility.WarningMsg(getActivity(), "Enter company name", Utility.WARNING_MSG);

                    edtCompanyName.requestFocus();
                } else if (isEmailName) {
                    Utility.WarningMsg(getActivity(), "Enter email", Utility.WARNING_MSG);
                    edtEmail.requestFocus();
                    Utility.showKeyBoard(MainActivity.mcontext, edtEmail);
                } else if (isEmail) {
                    Utility.WarningMsg(getActivity(), "Enter valid email", Utility.WARNING_MSG);
                    edtEmail.requestFocus();
                    Utility.showKeyBoard(MainActivity.mcontext, edtEmail);
                } else if (isPhoneName) {
                    Utility.WarningMsg(getActivity(), "Enter phone number", Utility.WARNING_MSG);
                    edtPhoneNo.requestFocus();
                    Utility.showKeyBoard(MainActivity.mcontext, edtPhoneNo);
                } else if (isDateName) {

                    Utility.WarningMsg(getActivity(), "Choose a due date and time", Utility.WARNING_MSG);
                    edtDateTime.requestFocus();

                } else if (!(edtDateTime.getText().toString().toLowerCase().contains("pm")) && !(edtDateTime.getText().toString().toLowerCase().contains("am"))) {
                    Utility.WarningMsg(getActivity(), "Choose a due date and time", Utility.WARNING_MSG);
                    edtDateTime.requestFocus();
                }
            } else {

                // callOrderAPI blocks a second post while a request is running. Every failure path
                // sets it back to true. A successful submit leaves it false, so this instance does
                // not submit again.
                if (callOrderAPI) {
                    callOrderAPI = false;

                    ClsRequestQuoteIn clsRequestQuoteIn = new ClsRequestQuoteIn();
                    ClsRequestQuote clsRequestQuote = new ClsRequestQuote();

                    clsRequestQuote.CustomerInfo = new CustomerInfo();
                    // Account number and company name come from the form. Email, names and phones
                    // come from the stored profile. The email and phone typed into the form go
                    // into DeliveryInfo instead.
                    clsRequestQuote.CustomerInfo.ARCAccountNo = edtArcAccountNo.getText().toString();
                    clsRequestQuote.CustomerInfo.CompanyName = edtCompanyName.getText().toString();
                    clsRequestQuote.CustomerInfo.Email = Utility.getUserEmail(requireActivity());
                    clsRequestQuote.CustomerInfo.FirstName = Utility.getUserFirstName(requireActivity());
                    clsRequestQuote.CustomerInfo.LastName = Utility.getUserLastName(requireActivity());
                    clsRequestQuote.CustomerInfo.Phone =  Utility.getUserPhone(requireActivity());
                    clsRequestQuote.CustomerInfo.PhoneMobile = Utility.getUserPhone(requireActivity());
                    clsRequestQuote.CustomerInfo.SenderPWAccountID = "-1";

                    // Sent as resolved so far, and still null if no address was ever found.
                    clsRequestQuote.deliveryAddress = deliveryAddress;

                    clsRequestQuote.PSPInfo = new ClsPspInfo();
                    // Address is Address1, a space, then getAddress2, or empty when Address1 is
                    // missing. The on-screen line instead joins the two with a comma and falls
                    // back to getAddress2 alone.
                    clsRequestQuote.PSPInfo.Address = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1) ? AdapterCollections.clsLocationList.get(selectedLOc).Address1 + " " + getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)) : "";
                    clsRequestQuote.PSPInfo.BranchName = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName) ? AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName : "";
                    clsRequestQuote.PSPInfo.ReceiverPWAccountID = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).PWAccountID) ? AdapterCollections.clsLocationList.get(selectedLOc).PWAccountID : 0;
                    clsRequestQuote.PSPInfo.ReceiverAccountAddressID = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID) ? AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID : 0;
                    clsRequestQuote.PSPInfo.ReproAccountAddressID = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID) ? AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID : 0;
                    clsRequestQuote.PSPInfo.BranchEmail = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Email) ? AdapterCollections.clsLocationList.get(selectedLOc).Email : "";

                    clsRequestQuote.DeliveryInfo = new ClsDeliveryInfo();
                    clsRequestQuote.DeliveryInfo.Email = edtEmail.getText().toString();
                    clsRequestQuote.DeliveryInfo.Phone = edtPhoneNo.getText().toString();
                    clsRequestQuote.DeliveryInfo.DeliveryOption = 7;
                    clsRequestQuote.DeliveryInfo.JobName = "";
                    // Carries the MM/dd/yyyy date followed by the converted time built by the two
                    // pickers.
                    clsRequestQuote.DeliveryInfo.OrderDueDate = Utility.isDataNotNull(selDate) ? selDate : "";
                    clsRequestQuote.DeliveryInfo.OrderInstruction = edtPrintInstructions.getText().toString();
                    clsRequestQuote.DeliveryInfo.JobNo = "";
                    clsRequestQuote.DeliveryInfo.PoNo = "";
                    // The form's contact name goes whole into FirstName, and LastName stays empty.
                    clsRequestQuote.DeliveryInfo.FirstName = edtContact.getText().toString();
                    clsRequestQuote.DeliveryInfo.LastName = "";

                    // The sender block comes entirely from stored profile values, with each
                    // missing value replaced by empty text.
                    clsRequestQuote.SenderAddress = new ClsSenderAddress();
                    clsRequestQuote.SenderAddress.Address1 = Utility.getUserAddress(MainActivity.mcontext);
                    clsRequestQuote.SenderAddress.Address2 = "";
                    clsRequestQuote.SenderAddress.City = Utility.isDataNotNull(Utility.getUserCity(MainActivity.mcontext)) ? Utility.getUserCity(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.ContactName = Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.CountryName = Utility.isDataNotNull(Utility.getUserCountryName(MainActivity.mcontext)) ? Utility.getUserCountryName(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.StateName = Utility.isDataNotNull(Utility.getUserStateName(MainActivity.mcontext)) ? Utility.getUserStateName(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.Email = Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.Phone = Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.StateID = Utility.isDataNotNull(Utility.getUserStateCode(MainActivity.mcontext)) ? Utility.getUserStateCode(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.CountryID = Utility.isDataNotNull(Utility.getUserCountryCode(MainActivity.mcontext)) ? Utility.getUserCountryCode(MainActivity.mcontext) : "";
                    clsRequestQuote.SenderAddress.ZipCode = Utility.isDataNotNull(Utility.getUserZipCode(MainActivity.mcontext)) ? Utility.getUserZipCode(MainActivity.mcontext) : "";

                    clsRequestQuoteIn.requestQuoteInfo = clsRequestQuote;

                    // Counts the shared list after initView removed the add-more placeholder, so
                    // the count matches the files sent later.
                    clsRequestQuoteIn.requestQuoteInfo.NoOfAttachments = AdapterCollections.clsAttachments.size();

                    // The same bundle, holding the whole request, is logged with the submit,
                    // success and failure events.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RequestQuote", clsRequestQuoteIn);
                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "SubmitRequestQuote", bundle);
                    // The progress indicator is hidden on each failure path and on the path with
                    // no attachments. On the attachment path this method leaves it showing.
                    Utility.showProgress(getActivity());

                    Call<ClsRequestQuoteResp> call = ApiClient.getClient(MainActivity.mcontext).submitQuote(clsRequestQuoteIn);

                    call.enqueue(new Callback<ClsRequestQuoteResp>() {
                        @Override
                        public void onResponse(Call<ClsRequestQuoteResp> call, retrofit2.Response<ClsRequestQuoteResp> response) {

                            if (response.body() != null && response.code() == 200) {
                                if (response.body()._status_code == 200) {
                                    // On success the company name just sent is passed to
                                    // ServiceEventUpdate.updateProfileCompanyName.
                                    ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateProfileCompanyName(clsRequestQuote.CustomerInfo.CompanyName);
                                    orderId = response.body().result.requestQuoteInfo.OrderID;
                                    if (AdapterCollections.clsAttachments.size() != 0) {
                                        // If no bucket name is stored, the work goes to
                                        // MainActivity.getS3BucketCredentials with the new order
                                        // id. Otherwise five stored settings are copied into
                                        // Constants before uploadFilesToAmazon starts the upload
                                        // client.
                                        if (!Utility.isDataNotNull(Utility.sh_Pref.getString("BucketName", ""))) {
                                            MainActivity.mcontext.getS3BucketCredentials(3, orderId);
                                        } else {
                                            Constants.BUCKET_NAME = Utility.sh_Pref.getString("BucketName", "");
                                            Constants.BUCKET_REGION = Utility.sh_Pref.getString("DefaultServiceRegionType", "");
                                            Constants.COGNITO_POOL_ID = Utility.sh_Pref.getString("CognitoIdentityPoolID", "");
                                            Constants.COGNITO_POOL_REGION = Utility.sh_Pref.getString("CognitoRegionType", "");
                                            Constants.FOLDER_NAME = Utility.sh_Pref.getString("NeutralBucketRootFolderName", "");

                                            uploadFilesToAmazon(orderId);
                                        }
                                    } else {
                                        Utility.hideProgress();
                                        callConfirmationScreen();
                                    }
                                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "SubmitRequestQuoteSuccess", bundle);
                                } else {
                                    callOrderAPI = true;
                                    Utility.hideProgress();
                                    Utility.WarningMsg(getActivity(), "Quote request failed", Utility.ERROR_MSG);
                                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "SubmitRequestQuoteFailed", bundle);
                                }
                            } else {
                                callOrderAPI = true;
                                Utility.hideProgress();
                                Utility.WarningMsg(getActivity(), "Quote request failed", Utility.ERROR_MSG);
                                AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "SubmitRequestQuoteFailed", bundle);
                            }
                        }

                        @Override
                        public void onFailure(Call<ClsRequestQuoteResp> call, Throwable t) {
                            Utility.hideProgress();
                            callOrderAPI = true;
                            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "SubmitRequestQuoteFailed", bundle);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks an upload as in progress and swaps the file-items row for the uploading row with its
     * gradient. It then starts the upload client and opens FileUploadMonitorFragment with the
     * order id, the form values and selDate. It is public, so code outside this class can start it
     * as well as the submit callback.
     */
    public void uploadFilesToAmazon(String orderId) {
        Utility.IS_UPLOAD_INPROGRESS = true;

        llFileItems.setVisibility(View.GONE);
        llFileUploading.setVisibility(View.VISIBLE);
        vGradient.setVisibility(View.VISIBLE);

        FileUploadMonitorFragment.initiateUploadClient();
        MainActivity.mcontext.loadFragment(FileUploadMonitorFragment.newInstance(3, orderId, edtPrintInstructions.getText().toString(), edtContact.getText().toString(), edtCompanyName.getText().toString(), edtSearchBy.getText().toString(), edtPhoneNo.getText().toString(), selDate));
    }

    /**
     * Runs once per instance: isAPICalled is set before the request and never cleared.
     * Integer.parseInt throws NumberFormatException if orderId is not a plain integer, for example
     * while it is still empty.
     */
    private void uploadToARC() {
        if (isAPICalled) return;
        isAPICalled = true;
        Utility.showProgress(MainActivity.mcontext);
        ClsFileUploadIn clsFileUploadIn = new ClsFileUploadIn();

        clsFileUploadIn.OrderActivityID = activityId;
        clsFileUploadIn.OrderDeliveryID = "";
        clsFileUploadIn.OrderID = Integer.parseInt(orderId);
        clsFileUploadIn.VaultID = 0;

        clsFileUploadIn.Files = new ArrayList<>();

        // Adds one entry per attachment with a 1-based FileSno. FileStatus is 3 when the
        // attachment's state equals "COMPLETED" and 0 otherwise. The folder name is the order id,
        // so three attachments yield FileSno values 1, 2 and 3 under that folder.
        for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
            ClsFileUploadIn.FileName clsFileName = new ClsFileUploadIn.FileName();

            clsFileName.FileName = AdapterCollections.clsAttachments.get(i).orgFileName;
            clsFileName.FilePath = AdapterCollections.clsAttachments.get(i).S3Path;
            clsFileName.FileSize = AdapterCollections.clsAttachments.get(i).bytesInbytes;
            clsFileName.FileSno = i + 1;
            clsFileName.FileStatus = AdapterCollections.clsAttachments.get(i).state.equals("COMPLETED") ? 3 : 0;
            clsFileName.FolderName = orderId;
            clsFileName.NoOfCopies = AdapterCollections.clsAttachments.get(i).count;
            clsFileName.RefOrderItemDownloadURL = "";

            clsFileUploadIn.Files.add(clsFileName);
        }

        Call<MyResponse> call = ApiClient.getClient(MainActivity.mcontext).quoteFileUpload(clsFileUploadIn);

        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {

                Utility.hideProgress();
                if (response.body() != null && response.code() == 200) {
                    // Only an HTTP 200 whose body also reports 200 opens the confirmation screen.
                    // A 200 with another body code shows nothing.
                    if (response.body()._status_code == 200) {
                        rContext.callConfirmationScreen();
                    }
                } else
                    Utility.WarningMsg(MainActivity.mcontext, "Request quote file upload failed", Utility.ERROR_MSG);
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    /**
     * Clears the upload flag, dismisses the progress dialog if it is showing, and opens
     * PrintConfirmationFragment with the order id, the form values, selDate and the trimmed email.
     */
    private void callConfirmationScreen() {
        Utility.IS_UPLOAD_INPROGRESS = false;
        if (loginDialogD != null && loginDialogD.isShowing())
            loginDialogD.dismiss();

        MainActivity.mcontext.loadFragment(PrintConfirmationFragment.newInstance(3, orderId, edtPrintInstructions.getText().toString(), edtContact.getText().toString(), edtCompanyName.getText().toString(), edtSearchBy.getText().toString(), edtPhoneNo.getText().toString(), selDate, edtEmail.getText().toString().trim()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // observers is static and may still be null, so it is checked before listeners are
        // detached from each transfer.
        if (observers != null && !observers.isEmpty())
            for (TransferObserver observer : observers)
                observer.cleanTransferListener();

    }

    /**
     * Refreshes through ProgressBarAdapter's static aContext handle, but only once this fragment
     * has built an adapter of its own.
     */
    public void setProgressAdapter() {
        if (progressBarAdapter != null)
            ProgressBarAdapter.aContext.updateAdapter(AdapterCollections.clsAttachments);
    }

    /**
     * Keeps the same instance and rebuilds its view. Current widget text is copied into the static
     * caches, and the visibility of the uploading row decides which page to restore. A visible
     * uploading row restores the upload page even if the order form was on screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            SEARCH_NAME = edtSearchBy.getText().toString();
            COMP_NAME = edtCompanyName.getText().toString();
            ACCOUNT_NO = edtArcAccountNo.getText().toString();
            CONTACT_NAME = edtContact.getText().toString();
            EMAIL = edtEmail.getText().toString();
            MOBILE_NO = edtPhoneNo.getText().toString();
            DUE_DATE = edtDateTime.getText().toString();
            PRINT_INSTRUCTIONS = edtPrintInstructions.getText().toString();
            pageTpe = llFileUploading.getVisibility() == View.VISIBLE ? FILE_UPLOAD_PAGE : ORDER_DETAILS_PAGE;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * removeAllViewsInLayout empties the fragment's root. Inflating with that root attaches the
     * new layout and returns the root itself, so view becomes the container; findViewById in
     * initView still finds the widgets inside it.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_request_quote, viewGroup);
        initView();

        setOrderDetailsOrFileUploadPage(pageTpe);

        // initView resets the uploading row to hidden, so for the upload page the row, the
        // gradient and the inline progress list are turned back on afterwards.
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
     * Binds widgets and resolves a delivery address if none is set yet. It then attaches
     * listeners, seeds the picker values, picks the selected location, refills the fields from the
     * profile or the caches, and draws the location card and the attachment row. It runs on first
     * creation and after each re-inflation, so each step must tolerate running again.
     */
    private void initView() {
        svOrderDetails = (KeyBoardListner) view.findViewById(R.id.svOrderDetails);
        svAttachmentList = (ScrollView) view.findViewById(R.id.svAttachmentList);

        llFileUploading = (LinearLayout) view.findViewById(R.id.llFileUploading);
        rtvFileUploads = (RobotoTextView) view.findViewById(R.id.rtvFileUploads);
        vGradient = view.findViewById(R.id.vGradient);
        btnViewFileUploadProgress = (RobotoButton) view.findViewById(R.id.btnViewFileUploadProgress);
        llDetailsView = (LinearLayout) view.findViewById(R.id.llDetailsView);
        llFileItems = (LinearLayout) view.findViewById(R.id.llFileItems);


        edtSearchBy = (TextView) view.findViewById(R.id.edtSearchBy);
        edtArcAccountNo = (EditText) view.findViewById(R.id.edtArcAccountNo);

        tilCompanyName = (TextInputLayout) view.findViewById(R.id.tilCompanyName);
        edtCompanyName = (EditText) view.findViewById(R.id.edtCompanyName);

        llContactEmailDetails = (LinearLayout) view.findViewById(R.id.llContactEmailDetails);
        tilContact = (TextInputLayout) view.findViewById(R.id.tilContact);
        edtContact = (EditText) view.findViewById(R.id.edtContact);
        tilEmail = (TextInputLayout) view.findViewById(R.id.tilEmail);
        edtEmail = (EditText) view.findViewById(R.id.edtEmail);

        llPhoneDateDetails = (LinearLayout) view.findViewById(R.id.llPhoneDateDetails);
        tilPhoneNo = (TextInputLayout) view.findViewById(R.id.tilPhoneNo);
        edtPhoneNo = (EditText) view.findViewById(R.id.edtPhoneNo);
        tilDateTime = (TextInputLayout) view.findViewById(R.id.tilDateTime);
        edtDateTime = (EditText) view.findViewById(R.id.edtDateTime);
        tilPrintInstructions = (TextInputLayout) view.findViewById(R.id.tilPrintInstructions);
        edtPrintInstructions = (EditText) view.findViewById(R.id.edtPrintInstructions);
        rtvFileIcon = (ImageView) view.findViewById(R.id.rtvFileIcon);
        ivIsFavoriteLoc = (ImageView) view.findViewById(R.id.ivIsFavoriteLoc);

        rtvFavoriteUsers = (RobotoTextView) view.findViewById(R.id.rtvFavoriteUsers);
        rtvGetQuoteTitle = (RobotoTextView) view.findViewById(R.id.rtvGetQuoteTitle);
        rtvFileItems = (RobotoTextView) view.findViewById(R.id.rtvFileItems);

        rtvLocationVisitors = (RobotoTextView) view.findViewById(R.id.rtvLocationVisitors);
        rtvReview = (RobotoTextView) view.findViewById(R.id.rtvReview);
        rtvPCVisitors = (RobotoTextView) view.findViewById(R.id.rtvPCVisitors);
        rtvPCAddress1 = (RobotoTextView) view.findViewById(R.id.rtvPCAddress1);
        rtvPCAddress2 = (RobotoTextView) view.findViewById(R.id.rtvPCAddress2);
        rtvUserIcon = (ImageView) view.findViewById(R.id.rtvUserIcon);
        rtvUserName = (RobotoTextView) view.findViewById(R.id.rtvUserName);
        rtvUserMobileIcon = (ImageView) view.findViewById(R.id.rtvUserMobileIcon);
        rtvUserMobileNumber = (RobotoTextView) view.findViewById(R.id.rtvUserMobileNumber);
        ivStar1 = (ImageView) view.findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) view.findViewById(R.id.ivStar2);
        ivStar3 = (ImageView) view.findViewById(R.id.ivStar3);
        ivStar4 = (ImageView) view.findViewById(R.id.ivStar4);
        ivStar5 = (ImageView) view.findViewById(R.id.ivStar5);

        rtvUserName.setPaintFlags(rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvUserMobileNumber.setPaintFlags(rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        try {
            // The profile address is used only when no address is set yet, a token is stored,
            // is_user is "Yes" and a profile address exists. SEARCH_NAME becomes the address, a
            // spaced comma, then Utility.getProfileAddressOneAppender().
            if (deliveryAddress == null && Utility.isDataNotNull(Utility.sh_Pref.getString("x-access-token", "")) && Utility.sh_Pref.getString("is_user", "").equals("Yes")
                    && Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext))) {
                String address = Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext)) ? Utility.getUserAddress(MainActivity.mcontext) : "";
                formattedAddress1 = Utility.getUserAddress(MainActivity.mcontext);

                SEARCH_NAME = address + " , " + Utility.getProfileAddressOneAppender();
                deliveryAddress = ConvertUtil.Companion.getInstance().getProfileAddressToDelivery(requireContext());
            } else if (deliveryAddress == null && !AdapterCollections.locationResults.isEmpty()) {
                try {
                    ClsLocationDetails.Results locationResult = AdapterCollections.locationResults.get(0);
                    if (Utility.isDataNotNull(locationResult.formatted_address)) {
                        SEARCH_NAME = locationResult.formatted_address;

                        formattedAddress1 = ConvertUtil.Companion.getInstance().getUserFormattedAddressOne(locationResult);
                        deliveryAddress = ConvertUtil.Companion.getInstance().convertLocationResultToDelivery(locationResult);
                        findCountryAndStateID();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Re-checks on every keystroke: the field is red when empty or when Utility.isEmailValid
        // rejects it.
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0 && Utility.isEmailValid(s.toString().trim())) {
                    edtEmail.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.edit_text_bg));
                } else {
                    edtEmail.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.edittext_bg_red));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The phone field is only checked for being non-empty; there is no format check.
        edtPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    edtPhoneNo.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.edit_text_bg));
                } else {
                    edtPhoneNo.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.edittext_bg_red));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A tap dials the shown number, except when it is empty or the "N/A" text set for a
        // location with no phone.
        rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utility.isDataNotNull(rtvUserMobileNumber.getText().toString())
                        && !rtvUserMobileNumber.getText().equals("N/A")
                ) {
                    Utility.makeCall(MainActivity.mcontext, rtvUserMobileNumber.getText().toString());
                }
            }
        });

        // Opens the location search screen with is_your_addr true and orderType 3. Addresses come
        // back into this fragment through its public yourCurrentAddress and setRtvCurrentLocation
        // methods.
        edtSearchBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(MainActivity.mcontext, LocationSearchActivity.class);
                intent.putExtra("is_your_addr", true);
                intent.putExtra("orderType", 3);

                startActivity(intent);
            }
        });

        // Defaults to the current moment on every pass; a cached DUE_DATE below may replace these
        // values.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        edtPrintInstructions.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Let the field scroll itself once it grows past six lines
                if (edtPrintInstructions.getLineCount() > 6) {
                    edtPrintInstructions.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.edtPrintInstructions) {
                                // Asking the parent not to intercept touches lets the long text
                                // scroll instead of the outer scroll view. The request is released
                                // on ACTION_UP. Returning false leaves normal touch handling to
                                // the EditText.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                            }
                            return false;
                        }
                    });

                } else {
                    // At six lines or fewer the listener is removed, so the outer scroll view
                    // handles drags again.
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

        edtPhoneNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;

                // The IME Next action on the phone field opens the date dialog directly. Returning
                // true consumes the action so focus does not move on to another field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    callDatePicker();
                    handled = true;
                }
                return handled;
            }
        });

        edtDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDatePicker();
            }
        });


        // Falls back to 0 when no entry is selected or the list is empty. submitQuoteRequest
        // checks for an empty list before indexing.
        selectedLOc = 0;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).isSelected) {
                selectedLOc = i;
                break;
            }
        }

        edtSearchBy.setText(Utility.isDataNotNull(SEARCH_NAME) ? SEARCH_NAME : "");
        edtArcAccountNo.setText(ACCOUNT_NO);
        // A stored profile value wins over the cached text. After a rotation, an edit to company,
        // contact, email or phone is therefore replaced whenever the profile holds that value.
        edtCompanyName.setText(Utility.isDataNotNull(Utility.getUserCompanyName(MainActivity.mcontext)) ? Utility.getUserCompanyName(MainActivity.mcontext) : Utility.isDataNotNull(COMP_NAME) ? COMP_NAME : "");
        edtContact.setText(Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : Utility.isDataNotNull(CONTACT_NAME) ? CONTACT_NAME : "");
        edtEmail.setText(Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : Utility.isDataNotNull(EMAIL) ? EMAIL : "");
        edtPhoneNo.setText(Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : Utility.isDataNotNull(MOBILE_NO) ? MOBILE_NO : "");
        edtPrintInstructions.setText(Utility.isDataNotNull(PRINT_INSTRUCTIONS) ? PRINT_INSTRUCTIONS : "");

        // On losing focus the phone field is re-checked, which catches a field the user left
        // without typing.
        edtPhoneNo.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (edtPhoneNo.getText().toString().trim().equals("")) {
                    edtPhoneNo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                } else {
                    edtPhoneNo.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                }
            }
        });

        // Company name text changes
        edtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().isEmpty()) {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(requireContext(),R.drawable.edittext_bg_red));
                } else {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (edtEmail.getText().toString().trim().equals("")) {
                    edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                } else if (!edtEmail.getText().toString().trim().equals("") && !Utility.isEmailValid(edtEmail.getText().toString().trim())) {
                    edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                } else {
                    edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                }
            }
        });

        // Initial outline colour: the phone and email fields are not red if either the profile or
        // the cache supplies a value.
        if (Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) || Utility.isDataNotNull(MOBILE_NO)) {
            edtPhoneNo.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        } else {
            edtPhoneNo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        }

        if (Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) || Utility.isDataNotNull(EMAIL)) {
            edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        } else {
            edtEmail.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        }

        // The cached due date is shown converted from dd/MM/yyyy to MMM dd yyyy where possible,
        // otherwise as it was cached. It is then parsed as dd/MM/yyyy hh:mm to seed the pickers;
        // if parsing fails, the values keep the current moment.
        if (Utility.isDataNotNull(DUE_DATE)) {
            try {
                edtDateTime.setText(Utility.isDataNotNull(DUE_DATE) ? Utility.convertDateFormat(DUE_DATE, "dd/MM/yyyy", "MMM dd yyyy") : "");
            } catch (Exception e) {
                edtDateTime.setText(Utility.isDataNotNull(DUE_DATE) ? DUE_DATE : "");
            }
            edtDateTime.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm");
                Date strDate = sdf.parse(DUE_DATE);
                Calendar cal = Calendar.getInstance();
                cal.setTime(strDate);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
                mHour = cal.get(Calendar.HOUR);
                mMinute = cal.get(Calendar.MINUTE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            edtDateTime.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        }


        // Looks for the selected location's AccountAddressID in favoriteList. On the first match
        // it removes the favorite and returns. If there is no match, or the list is empty, it adds
        // one. For example, with favorites holding address ids 4 and 9, tapping location 9 removes
        // it and tapping location 5 adds it.
        ivIsFavoriteLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isFavorite = 0;

                if (AdapterCollections.favoriteList.size() != 0) {
                    for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                        if (AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID.equals(AdapterCollections.favoriteList.get(i).ReproAccountAddressID)) {
                            isFavorite = 0;
                            updateFavoriteLocation(selectedLOc, isFavorite, 0);
                            return;
                        } else
                            isFavorite = 1;
                    }
                } else
                    isFavorite = 1;

                updateFavoriteLocation(selectedLOc, isFavorite, 0);
            }
        });

        // Starts from the not-favorite star; the loop below switches to non_star when the selected
        // location is already a favorite.
        ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));
        // Normally the card shows clsLocationList at selectedLOc. When MainActivity.isMoreOptions
        // is set, it shows the static locationId index instead and copies that index into
        // selectedLOc, so submitting uses the same location.
        if (!MainActivity.isMoreOptions) {

            if (selectedLOc != -1) {
                try {
                    if (AdapterCollections.favoriteList.size() != 0) {
                        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                            if (AdapterCollections.clsLocationList.get(selectedLOc).AccountAddressID.equals(AdapterCollections.favoriteList.get(i).ReproAccountAddressID)) {
                                ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.non_star));
                                break;
                            }
                        }
                    }

                    // Shows the distance followed by " Miles", or nothing when there is no
                    // distance.
                    rtvFavoriteUsers.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).distance) ? AdapterCollections.clsLocationList.get(selectedLOc).distance + " Miles" : "");
                    rtvGetQuoteTitle.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName) ? AdapterCollections.clsLocationList.get(selectedLOc).BranchDisplayName : "");
                    rtvLocationVisitors.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Rating) ? "(" + AdapterCollections.clsLocationList.get(selectedLOc).Rating + ")" : ""));
                    rtvReview.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).ReviewCount) ? "(" + AdapterCollections.clsLocationList.get(selectedLOc).ReviewCount + ")" : ""));

                    // All five stars are reset first, then filled only for an exact match on one
                    // of the half steps from 1 to 5. A rating of 3.5 fills three stars, half-fills
                    // the fourth and leaves the fifth as an outline. A value such as 3.2 matches
                    // nothing and leaves every star as an outline.
                    ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
                    ivStar5.setImageResource(R.drawable.ic_rating_star_outline);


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

                    // The whole address goes on one line, Address1 then a comma then getAddress2,
                    // so the second address line is hidden.
                    rtvPCAddress1.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Address1) ? AdapterCollections.clsLocationList.get(selectedLOc).Address1 + ", " + getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)) : getAddress2(AdapterCollections.clsLocationList.get(selectedLOc)));
                    rtvPCAddress2.setVisibility(View.GONE);
                    // "N/A" fills empty manager and phone values; the phone click handler checks
                    // for this text.
                    rtvUserName.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).ManagerName) ? AdapterCollections.clsLocationList.get(selectedLOc).ManagerName : "N/A");
                    rtvUserMobileNumber.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selectedLOc).Phone) ? AdapterCollections.clsLocationList.get(selectedLOc).Phone : "N/A");
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // This branch has no try/catch and does not touch the distance text or the favorite
            // star, which keeps the outline set above.
            if (locationId != -1) {
                selectedLOc = locationId;
                rtvGetQuoteTitle.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(locationId).BranchDisplayName) ? AdapterCollections.clsLocationList.get(locationId).BranchDisplayName : "");
                rtvLocationVisitors.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(locationId).Rating) ? "(" + AdapterCollections.clsLocationList.get(locationId).Rating + ")" : ""));
                rtvReview.setText((Utility.isDataNotNull(AdapterCollections.clsLocationList.get(locationId).ReviewCount) ? "(" + AdapterCollections.clsLocationList.get(locationId).ReviewCount + ")" : ""));

                ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
                ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
                ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
                ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
                ivStar5.setImageResource(R.drawable.ic_rating_star_outline);


                if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(locationId).Rating)) {
                    if (AdapterCollections.clsLocationList.get(locationId).Rating == 1) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 1.5) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_half);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 2) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 2.5) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar3.setImageResource(R.drawable.ic_rating_star_half);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 3) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 3.5) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar4.setImageResource(R.drawable.ic_rating_star_half);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 4) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 4.5) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar5.setImageResource(R.drawable.ic_rating_star_half);
                    } else if (AdapterCollections.clsLocationList.get(locationId).Rating == 5) {
                        ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                        ivStar5.setImageResource(R.drawable.ic_rating_star_fill);
                    }
                }

                rtvPCAddress1.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(locationId).Address1) ? AdapterCollections.clsLocationList.get(locationId).Address1 + ", " + getAddress2(AdapterCollections.clsLocationList.get(locationId)) : getAddress2(AdapterCollections.clsLocationList.get(locationId)));
                rtvPCAddress2.setVisibility(View.GONE);
                rtvUserName.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(locationId).ManagerName) ? AdapterCollections.clsLocationList.get(locationId).ManagerName : "N/A");
                rtvUserMobileNumber.setText(Utility.isDataNotNull(AdapterCollections.clsLocationList.get(locationId).Phone) ? AdapterCollections.clsLocationList.get(locationId).Phone : "N/A");
            }
        }


        // Tapping the file row opens file selection with type 3.
        llFileItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mcontext.loadFragment(SelectFilesFragment.newInstance(3, false, 0));
            }
        });

        // A single-column grid makes the inline upload list look like a vertical list.
        rvAttachmentList = (RecyclerView) view.findViewById(R.id.rvAttachmentList);
        rvLMServiceList = new GridLayoutManager(MainActivity.mcontext, 1);
        rvAttachmentList.setLayoutManager(rvLMServiceList);


        // Each pass resets to the not-uploading state; populateViewForOrientation switches the
        // upload row back on when needed.
        llFileItems.setVisibility(View.VISIBLE);
        llFileUploading.setVisibility(View.GONE);
        vGradient.setVisibility(View.GONE);

        // The first add-more placeholder is dropped so the labels count only real files. Three
        // entries including a placeholder show "2 files" and "2 files uploading...", and an
        // emptied list shows "Add files".
        if (AdapterCollections.clsAttachments.size() != 0) {
            for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
                if (AdapterCollections.clsAttachments.get(i).isAddMore) {
                    AdapterCollections.clsAttachments.remove(i);
                    break;
                }
            }
            if (AdapterCollections.clsAttachments.size() == 0) {
                rtvFileItems.setText("Add files");
            } else if (AdapterCollections.clsAttachments.size() == 1) {
                rtvFileUploads.setText("1 file uploading...");
                rtvFileItems.setText("1 file ");
            } else {
                rtvFileUploads.setText(AdapterCollections.clsAttachments.size() + " files uploading...");
                rtvFileItems.setText(AdapterCollections.clsAttachments.size() + " files");
            }
        } else {
            rtvFileItems.setText("Add files");
        }

        // Switches the screen to the upload list. On tablets the title and action button are also
        // changed first.
        btnViewFileUploadProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.isTablet(getContext())) {
                    MainActivity.setActionBarName("Upload Status");
                    MainActivity.setActionButtonName("", false, false);
                }
                setOrderDetailsOrFileUploadPage(FILE_UPLOAD_PAGE);
            }
        });

        svOrderDetails.setListener(this);
    }

    /**
     * Written only in onConfigurationChanged and read by populateViewForOrientation.
     */
    private int pageTpe = 0;
    /**
     * Guard for uploadToARC; it stays true once that method runs.
     */
    private boolean isAPICalled = false;

    /**
     * The address texts are displayed, but deliveryAddress is rebuilt from the stored profile, not
     * from the coordinates or address1 passed in.
     */
    public void yourCurrentAddress(LatLng _latLng, String address1, String address2) {
        MainActivity.REQUEST_TYPE = 3;
        formattedAddress1 = address1;
        edtSearchBy.setText(address2);
        deliveryAddress = ConvertUtil.Companion.getInstance().getProfileAddressToDelivery(requireContext());
    }

    private boolean callOrderAPI = true;

    /**
     * Shows the place's address straight away, then geocodes its coordinates to fill
     * formattedAddress1 and deliveryAddress.
     */
    public void setRtvCurrentLocation(Place places) {
        MainActivity.REQUEST_TYPE = 3;
        edtSearchBy.setText(places.getAddress());

        fetchLocationDetail(places.getLatLng().latitude, places.getLatLng().longitude);
    }

    /**
     * Shows progress, sends the coordinates as "lat,long" text such as "12.5,-3.25", and on a
     * non-empty result replaces the shared locationResults. The first result becomes the address
     * line and the delivery address. Progress is hidden here only on failure or an empty result;
     * otherwise findCountryAndStateID hides it.
     */
    private void fetchLocationDetail(double latitude, double longitude) {
        Utility.showProgress(requireActivity());
        String latLong = latitude + "," + longitude;
        LocationClient.getClient().getLocation(latLong, "YOUR_GOOGLE_API_KEY")
                .enqueue(new Callback<ClsLocationDetails>() {
                    @Override
                    public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                        if (response.body() != null && response.code() == 200 && response.body().results != null && !response.body().results.isEmpty()) {
                            AdapterCollections.locationResults = response.body().results;
                            formattedAddress1 = ConvertUtil.Companion.getInstance().getUserFormattedAddressOne(AdapterCollections.locationResults.get(0));
                            deliveryAddress = ConvertUtil.Companion.getInstance().convertLocationResultToDelivery(AdapterCollections.locationResults.get(0));

                            findCountryAndStateID();
                        } else {
                            Utility.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsLocationDetails> call, Throwable t) {
                        Utility.hideProgress();
                    }
                });
    }

    /**
     * Requires a non-null deliveryAddress. If either the state or the country id is empty, both
     * are looked up by their codes and overwritten with the ids returned. Every path hides
     * progress, which closes the indicator shown in fetchLocationDetail.
     */
    private void findCountryAndStateID() {
        if (deliveryAddress.getStateID().isEmpty() || deliveryAddress.getCountryID().isEmpty()) {
            Call<StateCountryResponse> call = ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android")
                    .getStateCountryID(deliveryAddress.getStateCode(), deliveryAddress.getCountryCode());
            call.enqueue(new Callback<StateCountryResponse>() {
                @Override
                public void onResponse(Call<StateCountryResponse> call, Response<StateCountryResponse> response) {
                    if (response.body() != null && response.code() == 200) {
                        StateCountryCode tResult = response.body().getResult();
                        deliveryAddress.setStateID(String.valueOf(tResult.getStateID()));
                        deliveryAddress.setCountryID(String.valueOf(tResult.getCountryID()));
                    }
                    Utility.hideProgress();
                }

                @Override
                public void onFailure(Call<StateCountryResponse> call, Throwable t) {
                    Utility.hideProgress();
                }
            });
        } else {
            Utility.hideProgress();
        }
    }

}
