/*
 * Shows the tracking details of one order, using the arguments stored by newInstance. The order id
 * and status label appear at once. The rest comes either from a Retrofit request built from the
 * order id and user email and encrypted with a public key (when isUser is true) or from the shared
 * AdapterCollections.clsTrackOrderDetails object. setAllViews is where a result becomes UI: it
 * stores the proof lists read by the proof popup, fills the delivery or pickup card and the branch
 * card with its star rating, sorts the tracking steps by date and copies them into the shared
 * AdapterCollections.clsTrackOrderSteps list shown in a grid. Device location is fetched on a
 * separate asynchronous path, and whichever of location or PSPInfo arrives second triggers the
 * distance text. On a configuration change the layout is re-inflated and initView(false) rebinds
 * it from the cached detailResult without a new request.
 */
package com.mivavik.arcprint.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.ClosedProofListAdapter;
import com.mivavik.arcprint.adapters.DeliveryProfAdapter;
import com.mivavik.arcprint.adapters.PickupCompleteListAdapter;
import com.mivavik.arcprint.adapters.QuotesFilesAdapter;
import com.mivavik.arcprint.adapters.TrackStepsAdapter;
import com.mivavik.arcprint.models.ClsPspInfo;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.models.ClsTrackOrderSteps;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment's view lifecycle drives all work. onCreateView inflates and calls initView(true),
 * onConfigurationChanged re-inflates inside the same root and calls initView(false), and
 * onDestroyView detaches any pending location callback. Instance fields keep the last result, its
 * proof lists, the branch info and the device location between those calls, so a re-inflated
 * layout can be filled again without a network round trip.
 */
public class TrackOrderDetailsFragment extends Fragment {

    String DownloadURL = "";
    String FileName = "";

    /**
     * Grid of tracking steps; setAllViews gives it a new layout manager and a new adapter over the
     * shared step list on each render.
     */
    RecyclerView rv_track;

    RobotoTextView rtvCompanyName;
    RobotoTextView rtvOrderId;

    /**
     * Root of the inflated layout; every findViewById in initView searches under it.
     * populateViewForOrientation replaces its children, so lookups must be redone after that.
     */
    View view = null;
    /**
     * The five star icons are reset to outline and then partly filled in setAllViews from
     * PSPInfo.Rating.
     */
    public ImageView ivStar1;
    public ImageView ivStar2;
    public ImageView ivStar3;
    public ImageView ivStar4;
    public ImageView ivStar5;

    /**
     * Starts as "Status: " plus the OrderStatus argument and is overwritten with the latest
     * tracking step's description when one is present.
     */
    RobotoTextView rtvOrderStatus;
    RobotoTextView rtvDeliveryPerson;
    /**
     * Label of the proof button that opens the popup; initializePODDetails switches its text
     * between the quotes and proof-of-delivery strings.
     */
    RobotoTextView rtvProfDelivery;
    RobotoTextView rtvComments;
    RobotoTextView rtvOrderTypeInfo;

    //region delivery detail
    RobotoTextView rtvDeliveryDate;
    /**
     * Title of the delivery card: the delivery option description, the destination name, or the
     * "your location" string for pickups.
     */
    RobotoTextView rtvDeliveryTitle;
    RobotoTextView rtvDeliveryRatings;
    RobotoTextView rtvDeliveryVisitors;
    RobotoTextView rtvDeliveryAddress1;
    RobotoTextView rtvDeliveryAddress2;
    RobotoTextView rtvDeliveryEmail;
    RobotoTextView rtvDeliveryUserIcon;
    RobotoTextView rtvDeliveryUserName;
    /**
     * Phone icon next to the delivery number; hidden only in the pickup layout.
     */
    ImageView rtvDeliveryUserMobileIcon;
    /**
     * Tapping this number dials it unless it is empty or the "N/A" placeholder that setAllViews
     * writes when no phone is known.
     */
    RobotoTextView rtvDeliveryUserMobileNumber;
    //endregion

    //region Pickup Address
    ImageView ivPrintCenterImage;
    RobotoTextView rtvPCTitle;
    RobotoTextView rtvPCVisitors;
    RobotoTextView rtvReview;
    RobotoTextView rtvPCRatings;
    RobotoTextView rtvPCAddress1;
    RobotoTextView rtvPCAddress2;
    /**
     * Receives a distance text computed from the device location and the branch coordinates, but
     * setAllViews hides it.
     */
    RobotoTextView rtvFavoriteUsers;
    //endregion
    //region PrintCenter Info
    ImageView ivIsFavoriteLoc;
    //endregion
    //region Email and Call
    ImageView rtvUserIcon;
    ImageView ivStatusIcon;
    /**
     * Image and its llImage background are chosen per delivery option in setAllViews.
     */
    ImageView ivDeliveryImage;
    LinearLayout llImage;
    RobotoTextView rtvUserName;

    ImageView rtvUserMobileIcon;


    /**
     * Branch phone, or "N/A"; tapping it dials the shown text unless it is the placeholder.
     */
    RobotoTextView rtvUserMobileNumber;


    /**
     * Hidden in each initView and shown by setOrderStatusView for statuses 7, 12, 30 and 33.
     * Nothing in this class hides it again for the current layout.
     */
    LinearLayout llPODDetails;
    //endregion

    RecyclerView.LayoutManager rvLMCardDeliveryList;

    /**
     * Packs the five values into the fragment arguments, which initView reads back by the same
     * keys. OrderStatusID is auto-unboxed by putInt, so a null value throws NullPointerException
     * here. initView also calls getArguments() without a null check further down, so the fragment
     * must be created through this method.
     */
    public static TrackOrderDetailsFragment newInstance(String orderID, String OrderStatus, Integer OrderStatusID, String OrderType, boolean isUser) {
        TrackOrderDetailsFragment fragment = new TrackOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putString("orderId", orderID);
        args.putString("OrderStatus", OrderStatus);
        args.putString("OrderType", OrderType);
        args.putInt("OrderStatusID", OrderStatusID);
        args.putBoolean("isUser", isUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static handle to the most recently created instance; each onCreateView overwrites it.
     */
    public static TrackOrderDetailsFragment tContext = null;
    public TrackOrderDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Cached order result. It is written by a successful getOrderDetails response or copied from
     * AdapterCollections on the non-user path. The proof popup and initView(false) read it, and it
     * is null until one of those happens.
     */
    ClsTrackOrderDetail.Result detailResult;

    /**
     * Read in initView before setAllViews runs; getRegionID() == 1 is the only case in which the
     * destination company name and email are shown.
     */
    private RegionConfigResult regionConfigResult;

    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Last device location, null until getLastLocation or the update callback provides one;
     * setAllViews uses it for the distance if it is already set.
     */
    private Location
            location;
    /**
     * One-shot update callback. It unregisters itself after its first result, is removed before
     * being replaced, and is removed in onDestroyView.
     */
    private LocationCallback mLocationCallback;
    /**
     * Replaced by a new popup on each tap of the proof button; the previous instance is not
     * dismissed here.
     */
    public PopupWindow popup;
    /**
     * Each list starts empty. setAllViews either points the field at the result's list when that
     * list is non-empty or clears the current list. Adapters are built from these fields only when
     * the popup opens, so they always read the latest assignment.
     */
    public List<ClsTrackOrderDetail.POD> PODList = new ArrayList<>();
    public List<ClsTrackOrderDetail.Quote> Files = new ArrayList<>();
    public List<ClsTrackOrderDetail.Pickup> PickupList = new ArrayList<>();
    public List<ClsTrackOrderDetail.Closed> ClosedList = new ArrayList<>();
    /**
     * Address used by both mailto handlers. setAllViews fills it from ReceiverEmail, or
     * BranchEmail when that is empty. It stays "" until a result with PSPInfo arrives, giving a
     * mailto with no recipient.
     */
    String brancEmail = "";
    /**
     * Branch info shared with the location callbacks. Location and order data arrive in either
     * order, so both paths check that the other half is present before computing the distance.
     */
    ClsPspInfo PSPInfo = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to the container.
        view = inflater.inflate(R.layout.fragment_track_order_details, container, false);
        // Shared MainActivity state (request type, title, search and action buttons) is set before
        // initView, so the activity's toolbar matches this screen even while the order request is
        // in flight.
        MainActivity.REQUEST_TYPE = 20;
        tContext = this;
        MainActivity.setActionBarName("Order details");
        MainActivity.disableSearchActionBarForTracking("", false, false);
        MainActivity.setActionButtonName("Order details", false, false, true);
        // The first layout always requests fresh data on the isUser path; only a re-inflation
        // passes false.
        initView(true);
        return view;
    }

    /**
     * The view is gone after this, so the pending update callback is removed to stop it writing
     * distance text into views of a destroyed layout. The callback also removes itself after one
     * result, so this matters only when no fix has arrived yet.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;
        }
    }

    /**
     * Binds every view, wires click handlers, starts the location lookup, applies the status icon
     * from the arguments, and then fills the page. Data comes from a request, from the cached
     * detailResult, or from the shared AdapterCollections object. It must run after view is set,
     * because each lookup searches under it. The order matters: lookups before listeners and
     * setAllViews, and regionConfigResult loaded before setAllViews reads getRegionID.
     */
    private void initView(boolean isCallService) {
        ivStatusIcon = view.findViewById(R.id.ivStatusIcon);
        rtvOrderId = view.findViewById(R.id.rtvOrderId);
        rtvOrderStatus = view.findViewById(R.id.rtvOrderStatus);
        rtvDeliveryDate = view.findViewById(R.id.rtvDeliveryDate);
        rtvOrderTypeInfo = view.findViewById(R.id.rtvOrderTypeInfo);
        llPODDetails = view.findViewById(R.id.llPODDetails);
        rtvDeliveryPerson = view.findViewById(R.id.rtvDeliveryPerson);
        rtvProfDelivery = view.findViewById(R.id.rtvProfDelivery);
        rtvComments = view.findViewById(R.id.rtvComments);

        rtvDeliveryTitle = view.findViewById(R.id.rtvDeliveryTitle);
        rtvDeliveryRatings = view.findViewById(R.id.rtvDeliveryRatings);
        rtvDeliveryVisitors = view.findViewById(R.id.rtvDeliveryVisitors);
        rtvCompanyName = view.findViewById(R.id.rtvCompanyName);
        rtvDeliveryAddress1 = view.findViewById(R.id.rtvDeliveryAddress1);
        rtvDeliveryAddress2 = view.findViewById(R.id.rtvDeliveryAddress2);
        rtvDeliveryEmail = view.findViewById(R.id.rtvDeliveryEmail);
        rtvDeliveryUserIcon = view.findViewById(R.id.rtvDeliveryUserIcon);
        rtvDeliveryUserName = view.findViewById(R.id.rtvDeliveryUserName);
        rtvDeliveryUserMobileIcon = view.findViewById(R.id.rtvDeliveryUserMobileIcon);
        rtvDeliveryUserMobileNumber = view.findViewById(R.id.rtvDeliveryUserMobileNumber);

        ivPrintCenterImage = view.findViewById(R.id.ivPrintCenterImage);
        rtvPCTitle = view.findViewById(R.id.rtvPCTitle);
        rtvPCVisitors = view.findViewById(R.id.rtvPCVisitors);
        rtvReview = view.findViewById(R.id.rtvReview);
        rtvPCAddress1 = view.findViewById(R.id.rtvPCAddress1);
        rtvPCAddress2 = view.findViewById(R.id.rtvPCAddress2);
        rtvFavoriteUsers = view.findViewById(R.id.rtvFavoriteUsers);
        ivIsFavoriteLoc = view.findViewById(R.id.ivIsFavoriteLoc);
        rtvUserIcon = view.findViewById(R.id.rtvUserIcon);
        ivDeliveryImage = view.findViewById(R.id.ivDeliveryImage);
        llImage = view.findViewById(R.id.llImage);
        rtvUserName = view.findViewById(R.id.rtvUserName);
        rtvUserMobileIcon = view.findViewById(R.id.rtvUserMobileIcon);
        rtvUserMobileNumber = view.findViewById(R.id.rtvUserMobileNumber);
        ivStar1 = view.findViewById(R.id.ivStar1);
        ivStar2 = view.findViewById(R.id.ivStar2);
        ivStar3 = view.findViewById(R.id.ivStar3);
        ivStar4 = view.findViewById(R.id.ivStar4);
        ivStar5 = view.findViewById(R.id.ivStar5);
        rv_track = view.findViewById(R.id.rv_track);


        // Adds the underline flag to the existing paint flags, keeping any other flags, on the
        // three texts that respond to taps.
        rtvUserName.setPaintFlags(rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvUserMobileNumber.setPaintFlags(rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvDeliveryUserMobileNumber.setPaintFlags(rtvDeliveryUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // The location client is built on the activity context and reused by initFusedLocation and
        // onDestroyView.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.mcontext);
        regionConfigResult = Utility.getConfigResultData(requireContext());

        rtvDeliveryUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same placeholder check is used for both phone fields: an empty value or the
                // literal "N/A" written by setAllViews means no call is started.
                if (Utility.isDataNotNull(rtvDeliveryUserMobileNumber.getText().toString()) && !rtvDeliveryUserMobileNumber.getText().equals("N/A")) {
                    Utility.makeCall(MainActivity.mcontext, rtvDeliveryUserMobileNumber.getText().toString());
                }
            }
        });
        rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the call helper is printed and the tap does nothing.
                try {
                    if (Utility.isDataNotNull(rtvUserMobileNumber.getText().toString()) && !rtvUserMobileNumber.getText().equals("N/A")) {
                        Utility.makeCall(MainActivity.mcontext, rtvUserMobileNumber.getText().toString());
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        rtvUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The mailto URI is built at tap time, so it uses whatever brancEmail holds
                    // then. Subject and body are empty, and the chooser lets the user pick a mail
                    // app. A failure to start it is printed rather than thrown.
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + brancEmail));
                    email.putExtra(Intent.EXTRA_SUBJECT, "");
                    email.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(email, "Chooser App"));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        rtvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + brancEmail));
                    email.putExtra(Intent.EXTRA_SUBJECT, "");
                    email.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(email, "Chooser App"));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        // Starts an asynchronous lookup, so its result may land before or after setAllViews.
        // Running it again on re-inflation replaces any pending callback.
        initFusedLocation();
        // Reset to hidden on each bind. setOrderStatusView below reopens it for the statuses that
        // carry proof data.
        llPODDetails.setVisibility(View.GONE);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, which falls to the default icon. setAllViews
            // later replaces this icon with the one for the latest tracking step.
            setOrderStatusView(getArguments().getInt("OrderStatusID"));
        }
        // Opens a drop-down list of proof items under the button, choosing the adapter from the
        // order's newest tracking status.
        rtvProfDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) MainActivity.mcontext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.layout_prof_delivery, null);
                ListView listView = popupView.findViewById(R.id.lvProfs);
                try {
                    // setAllViews sorts TrackingStatus in place by date, so after it runs the last
                    // element is the newest step. Statuses other than 12, 30, 7 and 33 leave the
                    // list without an adapter. A null detailResult or an empty list throws into
                    // the catch. In both cases the popup still opens, with no rows.
                    if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 12) {
                        listView.setAdapter(new ClosedProofListAdapter(MainActivity.mcontext, ClosedList));
                    } else if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 30) {
                        listView.setAdapter(new QuotesFilesAdapter(MainActivity.mcontext, Files));
                    } else if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 7) {
                        DeliveryProfAdapter mAdapter = new DeliveryProfAdapter(MainActivity.mcontext, PODList);
                        listView.setAdapter(mAdapter);
                    } else if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 33) {
                        PickupCompleteListAdapter mAdapter = new PickupCompleteListAdapter(MainActivity.mcontext, PickupList);
                        listView.setAdapter(mAdapter);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // A new focusable popup with wrap-content size is built on every tap and anchored
                // below the proof button.
                popup = new PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true
                );
                popup.showAsDropDown(rtvProfDelivery);
            }
        });
        // The header is filled from the arguments before any data arrives, so it shows even if the
        // request fails.
        rtvOrderId.setText("#" + getArguments().getString("orderId"));
        rtvOrderStatus.setText("Status: " + getArguments().getString("OrderStatus"));
        // isUser picks the data source. True loads from the server, or on re-inflation reuses
        // detailResult. False renders the object another screen left in AdapterCollections and
        // caches it in detailResult for the popup.
        if (getArguments().getBoolean("isUser")) {
            if (isCallService) {
                getOrderDetails(getArguments().getString("orderId"));
            } else {
                // If the request has not answered yet, detailResult is null. setAllViews checks
                // result before each section that reads it, and its date step sits inside a try,
                // so the page keeps only the argument-based header.
                setAllViews(detailResult);
            }
        } else {
            try {
                // Any exception while rendering the shared object is printed and leaves the page
                // partly filled.
                detailResult = AdapterCollections.clsTrackOrderDetails;
                setAllViews(AdapterCollections.clsTrackOrderDetails);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Gets a device location for the distance text. It returns at once without either location
     * permission; it never requests permission itself. The last known location is used when there
     * is one. Otherwise, if the view still exists, one high-accuracy update is requested through a
     * callback that unregisters itself after delivery.
     */
    private void initFusedLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The listener is bound to the activity, so the Tasks API drops it when that activity
        // stops and runs it on the main thread.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location loc) {
                // With a cached location the distance is written only if PSPInfo is already set;
                // otherwise setAllViews computes it when the order data arrives.
                if (loc != null) {
                    location = loc;
                    try {
                        if (PSPInfo != null) {
                            Double distances = Utility.distance(location.getLatitude(), location.getLongitude(), PSPInfo.Latitude, PSPInfo.Longitude);
                            rtvFavoriteUsers.setText(distances + " Miles");
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } else {
                    // The fragment's view may be gone by the time the task completes; registering
                    // a callback then would outlive the views it writes to.
                    if (getView() == null) {
                        return;
                    }
                    LocationRequest locationRequest = new LocationRequest();
                    // Interval and fastest interval of 1 millisecond ask for a fix as soon as
                    // possible. The callback removes itself after the first result, so no stream
                    // of updates follows.
                    locationRequest.setInterval(1);
                    locationRequest.setFastestInterval(1);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    SettingsClient client = LocationServices.getSettingsClient(MainActivity.mcontext);
                    // The returned task is not observed, so the settings check shows no resolution
                    // prompt here. Unavailability is reported through onLocationAvailability
                    // instead.
                    client.checkLocationSettings(builder.build());
                    // The permission is checked again right before requestLocationUpdates, which
                    // needs it; without either permission no callback is registered.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Removing the old callback first keeps at most one registered callback per
                    // fragment, which matters because initView runs again on each re-inflation.
                    if (mLocationCallback != null) {
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    }
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            // getLastLocation() of the batch may be null; the distance is then
                            // skipped but the callback still unregisters.
                            location = locationResult.getLastLocation();
                            try {
                                if (location != null && PSPInfo != null) {
                                    Double distances = Utility.distance(location.getLatitude(), location.getLongitude(), PSPInfo.Latitude, PSPInfo.Longitude);
                                    rtvFavoriteUsers.setText(distances + " Miles");
                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                            // Unregisters itself through this, so a single result ends the request
                            // even if onDestroyView never runs.
                            mFusedLocationClient.removeLocationUpdates(this);
                        }

                        @Override
                        public void onLocationAvailability(LocationAvailability locationAvailability) {
                            super.onLocationAvailability(locationAvailability);
                            // Only reports a missing location as an info message; the callback
                            // stays registered and can still deliver a result later.
                            if (!locationAvailability.isLocationAvailable()) {
                                Utility.WarningMsg(MainActivity.mcontext, "Device location is unavailable! \nPlease check your location settings.", Utility.INFO_MSG);
                            }
                        }
                    };
                    // Looper.myLooper() is the main looper here, because the enclosing success
                    // listener runs on the main thread, so results may touch views directly.
                    mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
                }
            }
        });
    }

    /**
     * Sets the proof button label and the person and comment lines. Quote wording is used when the
     * last tracking step has status 30, or status 12 with OrderType "QuoteRequest"; every other
     * case uses delivery wording. It is called before setAllViews sorts TrackingStatus, so "last"
     * means last in the order received. TrackingStatus must be non-empty, and OrderType is read
     * only when the status is 12.
     */
    private void initializePODDetails(ClsTrackOrderDetail.Result result) {
        if (result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusID == 30 || (result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusID == 12 && result.OrderType.equals("QuoteRequest"))) {
            rtvProfDelivery.setText(getActivity().getResources().getString(R.string.quotes));
            if (result.DeliveryHistory != null) {
                if (Utility.isDataNotNull(result.DeliveryHistory.FirstName)) {
                    // The name is first plus last when both are present, first alone otherwise,
                    // and empty after the label when the first name is missing. For example, a
                    // first name of "Ana" with an empty last name gives "Quoted by : Ana".
                    if (Utility.isDataNotNull(result.DeliveryHistory.LastName))
                        rtvDeliveryPerson.setText("Quoted by : " + result.DeliveryHistory.FirstName + " " + result.DeliveryHistory.LastName);
                    else
                        rtvDeliveryPerson.setText("Quoted by : " + result.DeliveryHistory.FirstName);
                } else {
                    rtvDeliveryPerson.setText("Quoted by : ");
                }

                // The quote branch uses the singular "Comment : " label; the delivery branch uses
                // "Comments : ".
                if (Utility.isDataNotNull(result.DeliveryHistory.DeliveryNotes)) {
                    rtvComments.setText("Comment : " + result.DeliveryHistory.DeliveryNotes);
                } else {
                    rtvComments.setText("Comment : ");
                }
            } else {
                rtvDeliveryPerson.setText("Quoted by : ");
                rtvComments.setText("Comment : ");
            }
        } else {
            rtvProfDelivery.setText(getActivity().getResources().getString(R.string.proof_of_delivery));
            if (result.DeliveryHistory != null) {
                if (Utility.isDataNotNull(result.DeliveryHistory.FirstName)) {
                    if (Utility.isDataNotNull(result.DeliveryHistory.LastName))
                        rtvDeliveryPerson.setText("Delivery person : " + result.DeliveryHistory.FirstName + " " + result.DeliveryHistory.LastName);
                    else
                        rtvDeliveryPerson.setText("Delivery person : " + result.DeliveryHistory.FirstName);
                } else {
                    rtvDeliveryPerson.setText("Delivery person : ");
                }

                if (Utility.isDataNotNull(result.DeliveryHistory.DeliveryNotes)) {
                    rtvComments.setText("Comments : " + result.DeliveryHistory.DeliveryNotes);
                } else {
                    rtvComments.setText("Comments : ");
                }
            } else {
                rtvDeliveryPerson.setText("Delivery person : ");
                rtvComments.setText("Comments : ");
            }
        }
    }

    /**
     * Sends the order id and the stored user email, encrypted with a public key, using the saved
     * access token. A 200 response with a body is cached in detailResult and rendered; an error
     * body becomes a blocking dialog. If encryption throws, req stays "" and the request is still
     * sent.
     */
    public void getOrderDetails(String OrderID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderID", OrderID);
            // An empty string is sent when no user email is stored, so the key is always present
            // in the request.
            jsonObject.put("Email", Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : "");
            // The shared isEmailClick flag is reset each time a request is built.
            MainActivity.isEmailClick = false;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        String req = "";
        try {
            req = Utility.encryptWithPublicKey(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before enqueueing; both callbacks hide it first, so it is dismissed on any outcome
        // that reaches a callback.
        Utility.showProgress(getActivity());
        Call<ClsTrackOrderDetail> ArrangeDeliveryCall = PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.ORDER).getOrderDetails(
                req
        );
        ArrangeDeliveryCall.enqueue(new Callback<ClsTrackOrderDetail>() {
            @Override
            public void onResponse(Call<ClsTrackOrderDetail> call, Response<ClsTrackOrderDetail> response) {
                try {
                    Utility.hideProgress();
                    // Only HTTP 200 with a parsed body renders. Other successful codes reach the
                    // else branch, where errorBody() is null for successful responses, so nothing
                    // is shown.
                    if (response.body() != null && response.code() == 200) {
                        detailResult = response.body().result;
                        setAllViews(response.body().result);
                    } else {
                        if (response.errorBody() != null) {
                            // The dialog text is the JSON "message" field, or "" if it is missing.
                            // A body that is not JSON throws into the catch and no dialog appears.
                            JSONObject json = new JSONObject(response.errorBody().string());
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mcontext);
                            // Not cancelable, so the Ok button is the only way out. It switches
                            // the selected tab to 26 and loads GuestViewFragment, leaving this
                            // screen.
                            builder.setCancelable(false);
                            builder.setMessage(json.optString("message"));
                            builder.setPositiveButton("Ok", (dialog, id) -> {
                                dialog.dismiss();
                                MainActivity.setSelectedTabView(26);
                                MainActivity.mcontext.loadFragment(GuestViewFragment.newInstance());
                            });
                            builder.show();
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ClsTrackOrderDetail> call, Throwable t) {
                // A network failure hides the progress indicator and shows a message. The fields
                // keep their layout defaults.
                Utility.hideProgress();
                Utility.WarningMsg(MainActivity.mcontext, "Unable to connect. Please try again.", Utility.ERROR_MSG);
            }
        });
    }

    /**
     * Maps a status id to the status icon. Every case sets the same text colour. Statuses 3 and 4
     * share an icon, and 1 and 33 share one. Unlisted ids, including 0 from a missing argument,
     * get the default icon. Cases 7, 12, 30 and 33 also show the proof panel. A null id throws
     * NullPointerException when the switch unboxes it; the setAllViews caller wraps its call in a
     * try.
     */
    private void setOrderStatusView(Integer OrderStatusID) {
        switch (OrderStatusID) {
            case 3:
            case 4:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_download_completed);
                break;

            case 20:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_cancelled);
                break;
            case 5:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_in_production);
                break;
            case 6:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_track_shipped);
                break;
            case 7:
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_delivery_pickup_completed);
                break;
            case 8:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_need_more_info);
                break;
            case 1:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_in_progress);
                break;
            case 11:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_on_hold);
                break;
            case 12:
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_closed);
                break;
            case 21:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_quote_requested);
                break;
            case 31:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_quote_rejected);
                break;
            case 30:
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_quote_approved);
                break;
            case 27:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_ready_for_pickup);
                break;
            case 29:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_pickup_truck);
                break;
            case 33:
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_in_progress);
                break;
            case 28:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_pickup_rrequested);
                break;
            case 32:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_pickup_confirmed);
                break;
            default:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_track_downloaded);
                break;
        }
    }

    /**
     * Renders a result into every section in a fixed order: due date, proof lists, proof labels,
     * delivery card, branch card, then tracking steps. A null result is tolerated: the date step
     * throws into its own catch and every later section checks result first. Sections that do not
     * apply keep the text they already had.
     */
    private void setAllViews(ClsTrackOrderDetail.Result result) {
        try {
            if (Utility.isDataNotNull(result.OrderDueDate)) {
                // The due date is converted through a time-zone helper into a day, month name,
                // year and 12-hour time. Any exception, including a null result, leaves the date
                // line as it was.
                String ConvertedDate = Utility.convertDateWithTimeZoneOriginal(result.OrderDueDate, "dd MMMM yyyy   hh:mm aaa");
                rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.delivery_date) + " " + ConvertedDate);
            } else {
                rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.delivery_date));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // The field is pointed at the result's own list when that list is non-empty. Otherwise the
        // list the field already holds is cleared, so the popup shows no rows for a missing
        // section.
        if (result != null && result.POD != null && result.POD.size() != 0) {
            PODList = result.POD;
        } else {
            PODList.clear();
        }
        if (result != null && result.QUOTATION != null && result.QUOTATION.size() != 0) {
            Files = result.QUOTATION;
        } else {
            Files.clear();
        }

        if (result != null && result.PICKUPCOMPLETED != null && result.PICKUPCOMPLETED.size() != 0) {
            PickupList = result.PICKUPCOMPLETED;
        } else {
            PickupList.clear();
        }

        if (result != null && result.CLOSED != null && result.CLOSED.size() != 0) {
            ClosedList = result.CLOSED;
        } else {
            ClosedList.clear();
        }
        //region POd Details
        if (result != null && result.TrackingStatus.size() != 0) {
            // initializePODDetails reads the last tracking step and assumes TrackingStatus is
            // non-empty. The surrounding check skips it for a null result or an empty list.
            initializePODDetails(result);
        }
        //endregion
        //region Delivery Details
        rtvOrderTypeInfo.setText(getActivity().getResources().getString(R.string.label_delivery_info));
        // The pickup layout shows the pickup address with the "your location" title and hides the
        // phone, second address line, company and email. The user's stored phone, or "N/A", is
        // still written into the hidden phone field.
        if (result != null && Utility.isDataNotNull(result.OrderType) && result.OrderType.equals("Pickup")) {
            rtvOrderTypeInfo.setText(getActivity().getResources().getString(R.string.pickup_address));
            rtvDeliveryTitle.setText(getActivity().getResources().getString(R.string.your_location));
            rtvDeliveryUserMobileNumber.setVisibility(View.GONE);
            rtvDeliveryUserMobileIcon.setVisibility(View.GONE);
            if (Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext))){
                rtvDeliveryUserMobileNumber.setText(Utility.getUserPhone(MainActivity.mcontext));
            }else{
                rtvDeliveryUserMobileNumber.setText("N/A");
            }
            // Only Address1 is used for pickups; the second line is blanked and hidden.
            if (result.PickupDetails != null && Utility.isDataNotNull(result.PickupDetails.Address1)) {
                rtvDeliveryAddress1.setText(result.PickupDetails.Address1);
                rtvDeliveryAddress2.setText("");
            } else {
                rtvDeliveryAddress1.setText("");
                rtvDeliveryAddress2.setText("");
            }
            rtvDeliveryAddress2.setVisibility(View.GONE);
            rtvCompanyName.setVisibility(View.GONE);
            rtvDeliveryEmail.setVisibility(View.GONE);
        } else {
            // With no DeliveryDetails the delivery card keeps its layout defaults, apart from the
            // type label set above.
            if (result != null && result.DeliveryDetails != null) {
                // DeliveryOption is compared as the strings "1" and "9". Any other value,
                // including null, takes the last branch.
                if (result.DeliveryDetails.DeliveryOption != null && result.DeliveryDetails.DeliveryOption.equals("1")) {
                    try {
                        // If setting the description throws, the fixed "Will Call" title is used
                        // instead.
                        rtvDeliveryTitle.setText(result.DeliveryDetails.DeliveryOptionDesc);
                    } catch (Exception ignored) {
                        rtvDeliveryTitle.setText("Will Call");
                    }
                    ivDeliveryImage.setImageDrawable(MainActivity.mcontext.getResources().getDrawable(R.drawable.ic_delivery_location));
                    llImage.setBackgroundColor(MainActivity.mcontext.getResources().getColor(R.color.bg_willcall));
                    rtvDeliveryAddress2.setVisibility(View.GONE);

                    rtvCompanyName.setVisibility(View.GONE);
                    rtvDeliveryEmail.setVisibility(View.GONE);
                    // This branch reads result.PSPInfo without checking it, so option "1" needs
                    // branch info; the exception would escape to the caller's catch.
                    rtvDeliveryUserMobileNumber.setText(Utility.isDataNotNull(result.PSPInfo.BranchPhone) ? result.PSPInfo.BranchPhone : "N/A");
                } else if (result.DeliveryDetails.DeliveryOption != null && result.DeliveryDetails.DeliveryOption.equals("9")) {
                    if (!Utility.isDataNotNull(result.DeliveryDetails.DestFirstName)) {
                        rtvDeliveryTitle.setText("");
                    } else {
                        // The title is first name plus last name when both are present, the first
                        // name alone otherwise, and empty without a first name.
                        String Title = result.DeliveryDetails.DestFirstName;
                        if (Utility.isDataNotNull(result.DeliveryDetails.DestLastName)) {
                            Title += " " + result.DeliveryDetails.DestLastName;
                        }
                        rtvDeliveryTitle.setText(Title);
                    }
                    // regionConfigResult must have been loaded by initView; a null value would
                    // throw here.
                    if (regionConfigResult.getRegionID() == 1) {
                        if (Utility.isDataNotNull(result.DeliveryDetails.DestCompanyName)) {
                            rtvCompanyName.setVisibility(View.VISIBLE);
                            rtvCompanyName.setText(result.DeliveryDetails.DestCompanyName);
                        } else {
                            rtvCompanyName.setVisibility(View.GONE);
                        }
                    } else {
                        rtvCompanyName.setVisibility(View.GONE);
                    }
                    ivDeliveryImage.setImageDrawable(MainActivity.mcontext.getResources().getDrawable(R.drawable.ic_your_location));
                    llImage.setBackgroundColor(MainActivity.mcontext.getResources().getColor(R.color.bg_backtosender));
                    setDeliveryAddressFromResult(result);
                    if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(result.DeliveryDetails.DestEmail)) {
                        rtvDeliveryEmail.setVisibility(View.VISIBLE);
                        rtvDeliveryEmail.setText(result.DeliveryDetails.DestEmail);
                    } else {
                        rtvDeliveryEmail.setVisibility(View.GONE);
                    }

                    rtvDeliveryUserMobileNumber.setText(Utility.isDataNotNull(result.DeliveryDetails.DestPhone) ? result.DeliveryDetails.DestPhone : "N/A");

                } else {
                    if (!Utility.isDataNotNull(result.DeliveryDetails.DestFirstName)) {
                        rtvDeliveryTitle.setText("");
                    } else {
                        String Title = result.DeliveryDetails.DestFirstName;
                        if (Utility.isDataNotNull(result.DeliveryDetails.DestLastName)) {
                            Title += " " + result.DeliveryDetails.DestLastName;
                        }
                        rtvDeliveryTitle.setText(Title);
                    }
                    if (regionConfigResult.getRegionID() == 1) {
                        if (Utility.isDataNotNull(result.DeliveryDetails.DestCompanyName)) {
                            rtvCompanyName.setVisibility(View.VISIBLE);
                            rtvCompanyName.setText(result.DeliveryDetails.DestCompanyName);
                        } else {
                            rtvCompanyName.setVisibility(View.GONE);
                        }
                    } else {
                        rtvCompanyName.setVisibility(View.GONE);
                    }
                    setDeliveryAddressFromResult(result);
                    ivDeliveryImage.setImageDrawable(MainActivity.mcontext.getResources().getDrawable(R.drawable.ic_your_location));
                    llImage.setBackgroundColor(MainActivity.mcontext.getResources().getColor(R.color.bg_backtosender));

                    // Unlike option "9", this branch hides an empty second address line. It never
                    // sets the line back to VISIBLE, so a fresh layout relies on its XML default.
                    if (rtvDeliveryAddress2.getText().toString().isEmpty())
                        rtvDeliveryAddress2.setVisibility(View.GONE);
                    if (regionConfigResult.getRegionID() == 1) {
                        if (Utility.isDataNotNull(result.DeliveryDetails.DestEmail)) {
                            rtvDeliveryEmail.setVisibility(View.VISIBLE);
                            rtvDeliveryEmail.setText(result.DeliveryDetails.DestEmail);
                        } else {
                            rtvDeliveryEmail.setVisibility(View.GONE);
                        }
                    } else {
                        rtvDeliveryEmail.setVisibility(View.GONE);
                    }
                    // The destination phone is shown, or "N/A", which the click handler treats as
                    // no number.
                    rtvDeliveryUserMobileNumber.setText(Utility.isDataNotNull(result.DeliveryDetails.DestPhone) ? result.DeliveryDetails.DestPhone : "N/A");
                }
            }
        }
        //endregion
        //region PSP INFO
        if (result != null && result.PSPInfo != null) {
            // Cached here so a location fix that arrives later can still compute the distance from
            // these coordinates.
            PSPInfo = result.PSPInfo;
            // The display name is preferred; BranchName is used otherwise, even when it is also
            // empty.
            if (Utility.isDataNotNull(result.PSPInfo.BranchDisplayName)) {
                rtvPCTitle.setText(result.PSPInfo.BranchDisplayName);
            } else {
                rtvPCTitle.setText(result.PSPInfo.BranchName);
            }
            try {
                // The distance is computed only if a location already arrived. Either way the
                // label is then hidden, and the location callbacks change only its text, not its
                // visibility.
                if (location != null) {
                    Double distances = Utility.distance(location.getLatitude(), location.getLongitude(), result.PSPInfo.Latitude, result.PSPInfo.Longitude);
                    rtvFavoriteUsers.setText(distances + " Miles");
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            rtvFavoriteUsers.setVisibility(View.GONE);
            // Rating and review count are each wrapped in parentheses, for example "(4.5)" and
            // "(12)", or left blank when missing.
            rtvPCVisitors.setText(Utility.isDataNotNull(result.PSPInfo.Rating) ? "(" + result.PSPInfo.Rating + ")" : "");
            rtvReview.setText(Utility.isDataNotNull(result.PSPInfo.ReviewCount) ? "(" + result.PSPInfo.ReviewCount + ")" : "");
            ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));
            ivIsFavoriteLoc.setVisibility(View.GONE);
            // All five stars are reset to outline first, so a second render does not keep fills
            // from the previous rating.
            ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar5.setImageResource(R.drawable.ic_rating_star_outline);
            // Only exact half-steps from 1.0 to 5.0 match; each 0.5 step is exactly representable,
            // so comparing the float to a double literal works. For 3.5, stars one to three are
            // filled, star four is half, and star five stays outlined. Any other value, such as
            // 3.7 or 0, matches no branch and leaves all five outlined.
            if (Utility.isDataNotNull(result.PSPInfo.Rating)) {
                if (result.PSPInfo.Rating.floatValue() == 1.0f) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                } else if (result.PSPInfo.Rating.floatValue() == 1.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_half);
                } else if (result.PSPInfo.Rating.floatValue() == 2.0f) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                } else if (result.PSPInfo.Rating.floatValue() == 2.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_half);
                } else if (result.PSPInfo.Rating.floatValue() == 3.0f) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                } else if (result.PSPInfo.Rating.floatValue() == 3.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_half);
                } else if (result.PSPInfo.Rating.floatValue() == 4.0f) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                } else if (result.PSPInfo.Rating.floatValue() == 4.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar5.setImageResource(R.drawable.ic_rating_star_half);
                } else if (result.PSPInfo.Rating.floatValue() == 5.0f) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar5.setImageResource(R.drawable.ic_rating_star_fill);
                }
            }

            rtvPCAddress1.setText(Utility.isDataNotNull(result.PSPInfo.BranchAddress) ? result.PSPInfo.BranchAddress : "");
            // Second branch line, built from city, then ", state", then " zip", then ", country",
            // each only when present. City "Springfield", state "IL", zip "62701" and country "US"
            // give "Springfield, IL 62701, US". Without the city the text starts with ", ".
            String BranchAddress2 = "";
            if (Utility.isDataNotNull(result.PSPInfo.BranchCity)) {
                BranchAddress2 += result.PSPInfo.BranchCity;
            }
            if (Utility.isDataNotNull(result.PSPInfo.BranchStateName)) {
                BranchAddress2 += ", " + result.PSPInfo.BranchStateName;
            }
            if (Utility.isDataNotNull(result.PSPInfo.BranchZipCode)) {
                BranchAddress2 += " " + result.PSPInfo.BranchZipCode;
            }

            if (Utility.isDataNotNull(result.PSPInfo.BranchCountry)) {
                BranchAddress2 += ", " + result.PSPInfo.BranchCountry;
            }
            rtvPCAddress2.setText(BranchAddress2);
            // Manager name, or "N/A"; tapping this text opens the email chooser, not a call.
            rtvUserName.setText(Utility.isDataNotNull(result.PSPInfo.ManagerName) ? result.PSPInfo.ManagerName : "N/A");
            rtvUserMobileNumber.setText(Utility.isDataNotNull(result.PSPInfo.BranchPhone) ? result.PSPInfo.BranchPhone : "N/A");
            // ReceiverEmail wins over BranchEmail; with neither, brancEmail becomes "" and the
            // mail chooser opens without a recipient.
            String senderEmail = "";
            if (Utility.isDataNotNull(result.PSPInfo.ReceiverEmail)) {
                senderEmail = result.PSPInfo.ReceiverEmail;
            } else if (Utility.isDataNotNull(result.PSPInfo.BranchEmail)) {
                senderEmail = result.PSPInfo.BranchEmail;
            }
            brancEmail = senderEmail;
        }
        // endregion
        //region setStausSteps
        if (result != null && result.TrackingStatus.size() != 0 && result.TrackingStatus.get(0) != null) {
            try {
                if (result.TrackingStatus.size() > 1) {
                    // Sorts ascending by OrderStatusChangedDate, with a new formatter per
                    // comparison. The quoted 'Z' is a literal, so both dates are parsed in the
                    // device's default zone and their order is unaffected. A date that fails to
                    // parse makes the pair compare as equal. The sort is in place, so detailResult
                    // and the popup see the sorted order too.
                    Collections.sort(result.TrackingStatus, new Comparator<ClsTrackOrderDetail.ClsTrackingStatus>() {
                        @Override
                        public int compare(ClsTrackOrderDetail.ClsTrackingStatus a1, ClsTrackOrderDetail.ClsTrackingStatus a2) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            int flag = 0;
                            try {
                                Date Date1 = sdf.parse(a1.OrderStatusChangedDate);
                                Date Date2 = sdf.parse(a2.OrderStatusChangedDate);
                                flag = Date1.compareTo(Date2);
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                            return flag;
                        }
                    });
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            try {
                // This runs after the sort above, so the icon and the status text come from the
                // last entry in date order.
                setOrderStatusView(result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusID);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            try {
                // The status line changes only when the newest step has a description; otherwise
                // the text from the arguments stays.
                if (Utility.isDataNotNull(result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusDesc)) {
                    rtvOrderStatus.setText("Status: " + result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusDesc);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            try {
                // The shared step list is cleared and refilled here; the adapter created below
                // holds this same list instance.
                AdapterCollections.clsTrackOrderSteps.clear();
                // Trace for fewer than five steps. Three steps with last status 8 get placeholders
                // at indexes 3 and 4, making five entries. Three steps with last status 12 skip
                // index 3; index 4 then reads get(3), which throws IndexOutOfBoundsException into
                // the catch, leaving three entries.
                if (result.TrackingStatus != null && result.TrackingStatus.size() < 5) {
                    // Pad to five steps with empty placeholders unless the last step closed the order
                    for (int i = 0; i < 5; i++) {
                        if (i < result.TrackingStatus.size()) {
                            ClsTrackOrderSteps trackOrderSteps = new ClsTrackOrderSteps();
                            trackOrderSteps.isAvailable = true;
                            trackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                            trackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                            trackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                            trackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;
                            AdapterCollections.clsTrackOrderSteps.add(i, trackOrderSteps);
                        }
                        else {
                            if (AdapterCollections.clsTrackOrderSteps.get(i - 1).OrderStatusID == null || AdapterCollections.clsTrackOrderSteps.get(i - 1).OrderStatusID != 12) {
                                ClsTrackOrderSteps trackOrderSteps = new ClsTrackOrderSteps();
                                trackOrderSteps.isAvailable = false;
                                trackOrderSteps.OrderStatusID = null;
                                trackOrderSteps.OrderStatusDesc = null;
                                trackOrderSteps.CurrentStatus =null;
                                trackOrderSteps.OrderStatusChangedDate =null;
                                AdapterCollections.clsTrackOrderSteps.add(i, trackOrderSteps);
                            }
                        }
                    }
                } else {
                    // With five or more steps none are added or dropped. Each step keeps the
                    // server's isAvailable when present, and a missing flag counts as available.
                    for (int i = 0; i < result.TrackingStatus.size(); i++) {
                        if (result.TrackingStatus.get(i).isAvailable != null) {
                            if (result.TrackingStatus.get(i).isAvailable) {
                                ClsTrackOrderSteps trackOrderSteps = new ClsTrackOrderSteps();
                                trackOrderSteps.isAvailable = true;
                                trackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                                trackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                                trackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                                trackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;
                                AdapterCollections.clsTrackOrderSteps.add(i, trackOrderSteps);
                            } else {
                                ClsTrackOrderSteps trackOrderSteps = new ClsTrackOrderSteps();
                                trackOrderSteps.isAvailable = false;
                                trackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                                trackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                                trackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                                trackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;
                                AdapterCollections.clsTrackOrderSteps.add(i, trackOrderSteps);
                            }
                        } else {
                            ClsTrackOrderSteps trackOrderSteps = new ClsTrackOrderSteps();
                            trackOrderSteps.isAvailable = true;
                            trackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                            trackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                            trackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                            trackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;
                            AdapterCollections.clsTrackOrderSteps.add(i, trackOrderSteps);
                        }

                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            // Five columns on a tablet or in landscape, one column on a phone in portrait. The
            // layout manager is rebuilt on every render, which also picks up a rotation handled by
            // onConfigurationChanged.
            rvLMCardDeliveryList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(MainActivity.mcontext) || !(Utility.isPortriat(MainActivity.mcontext)) ? 5 : 1);
            try {
                rv_track.setLayoutManager(rvLMCardDeliveryList);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            // A new adapter is created on each render over the shared step list, so the grid shows
            // the list as just rebuilt.
            TrackStepsAdapter mTrackStepsAdapter = new TrackStepsAdapter(MainActivity.mcontext, AdapterCollections.clsTrackOrderSteps);
            rv_track.setAdapter(mTrackStepsAdapter);
        }
        //endregion
    }

    private String getProfileAddress() {
        String UserAddress = "";
        if (Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext))) {
            UserAddress = Utility.getUserAddress(MainActivity.mcontext);
        }
        UserAddress += ", ";
        if (Utility.isDataNotNull(Utility.getUserCity(MainActivity.mcontext))) {
            UserAddress += Utility.getUserCity(MainActivity.mcontext);
        }
        UserAddress += ", ";
        if (Utility.isDataNotNull(Utility.getUserStateName(MainActivity.mcontext))) {
            UserAddress += Utility.getUserStateName(MainActivity.mcontext);
        }
        UserAddress += " ";
        if (Utility.isDataNotNull(Utility.getUserZipCode(MainActivity.mcontext))) {
            UserAddress += Utility.getUserZipCode(MainActivity.mcontext);
        }
        UserAddress += ", ";
        if (Utility.isDataNotNull(Utility.getUserCountryName(MainActivity.mcontext))) {
            UserAddress += Utility.getUserCountryName(MainActivity.mcontext);
        }
        return UserAddress;
    }

    /**
     * Called only when the activity handles configuration changes itself instead of being
     * recreated. The fragment then rebuilds its own layout in place, so the fields keep their
     * cached data.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // getView() is the root inflated in onCreateView; its children are replaced, and the root
        // stays attached to the container.
        ViewGroup mContainer = (ViewGroup) getView();
        populateViewForOrientation(mInflater, mContainer);
    }

    /**
     * Removes the old children without forcing a layout pass, then inflates the layout again into
     * the same root. With a non-null root, inflate returns that root, so view keeps pointing at
     * the container and findViewById finds the new children. initView(false) then rebinds
     * listeners and refills from detailResult without a new request.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_track_order_details, viewGroup);
        initView(false);
    }

    /**
     * Fills both delivery address lines from DeliveryDetails, which must be non-null. Address1 is
     * used as is, or "" when missing.
     */
    private void setDeliveryAddressFromResult(ClsTrackOrderDetail.Result result) {
        rtvDeliveryAddress1.setText(Utility.isDataNotNull(result.DeliveryDetails.DestAddress1) ? result.DeliveryDetails.DestAddress1 : "");
        // The second line is built only when country, state or city is present, in the order
        // country, state, city, zip, separated by ", ". Country "US", no state, city "Springfield"
        // and zip "-1" give "US, Springfield", because "-1" is skipped as a zip. A zip alone, with
        // none of the other three, falls to the else branch and gives "".
        if (Utility.isDataNotNull(result.DeliveryDetails.DestCountryName) || Utility.isDataNotNull(result.DeliveryDetails.DestStateName) || Utility.isDataNotNull(result.DeliveryDetails.DestCity)) {
            String address = "";
            if (Utility.isDataNotNull(result.DeliveryDetails.DestCountryName)){
                address = result.DeliveryDetails.DestCountryName;
            }
            if(Utility.isDataNotNull(result.DeliveryDetails.DestStateName))
                address = (Utility.isDataNotNull(address) ? address + ", " : "") + result.DeliveryDetails.DestStateName;
            if(Utility.isDataNotNull(result.DeliveryDetails.DestCity))
                address = (Utility.isDataNotNull(address) ? address + ", " : "") + result.DeliveryDetails.DestCity;
            if(Utility.isDataNotNull(result.DeliveryDetails.DestZipCode)&&!result.DeliveryDetails.DestZipCode.equals("-1"))
                address = (Utility.isDataNotNull(address) ? address + ", " : "") + result.DeliveryDetails.DestZipCode;
            rtvDeliveryAddress2.setText(address);
        }
        else {
            // Blanking the line lets the caller's empty-text check hide it in the default delivery
            // branch.
            rtvDeliveryAddress2.setText("");
        }
    }

}
