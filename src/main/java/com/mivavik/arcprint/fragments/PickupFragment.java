/*
 * Runs the pickup-request screen: a map showing the user's position and nearby service centres
 * sorted by distance, a pickup time window, a due date and time, an instructions dialog, and the
 * final order submission. Map drawing is gated by two flags: onMapReady sets isMapReady, and
 * requestLocation or its fallback callback sets isLocationReasy. updateMap draws only once both
 * are true, fetching the centre list first if the shared list is empty, then filterLocationList
 * sorts and draws markers and getLocationName reverse-geocodes the current marker. Submission goes
 * submitPickupOrder, then the instructions dialog if fields are missing, then
 * checkForCountryAndStateID, then submitPickup. Much of the state lives in static fields and in
 * Utility and AdapterCollections, so other screens and later instances of this fragment see the
 * same selection and address.
 */
package com.mivavik.arcprint.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.LocationSearchActivity;
import com.mivavik.arcprint.adapters.CustomMarkerAdapter;
import com.mivavik.arcprint.interfaces.LoginCallbackHandler;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.models.ClsDeliveryAddress;
import com.mivavik.arcprint.models.ClsDeliveryInfo;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsLocationDetails;
import com.mivavik.arcprint.models.ClsPIckUpIn;
import com.mivavik.arcprint.models.ClsPickupInfo;
import com.mivavik.arcprint.models.ClsPickupOrder;
import com.mivavik.arcprint.models.ClsPickupResponse;
import com.mivavik.arcprint.models.ClsPspInfo;
import com.mivavik.arcprint.models.ClsSenderAddress;
import com.mivavik.arcprint.models.CustomerInfo;
import com.mivavik.arcprint.models.StateCountryID.StateCountryCode;
import com.mivavik.arcprint.models.StateCountryID.StateCountryResponse;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.permission.PermissionHelper;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.LocationClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.mivavik.arcprint.utils.TemporalData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickupFragment extends Fragment implements OnMapReadyCallback, LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    /**
     * Log tag used by onResult and onActivityResult when the location-settings resolution cannot
     * start or the user answers it.
     */
    private static final String TAG = "Location details -: ";
    /**
     * Assigned in onMapReady and null until then; setLocationMarkersOnMapInit checks for null
     * before adding markers, while the marker and camera helpers assume the map is already set.
     */
    private GoogleMap googleMap;
    /**
     * The "My Location" marker; setRtvCurrentLocation, getLocationName and yourCurrentAddress each
     * remove the existing one before adding a replacement.
     */
    Marker currentLocationMarker;
    MapView mMapView;
    SharedPreferences appSharedPrefs;
    /**
     * Latest device fix, shared through a static field; filterLocationList measures centre
     * distances from it when prevLocation is false, and getLocationName places the current marker
     * at its coordinates.
     */
    public static Location location;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Latch for onLocationChanged: only the first fix delivered there loads or draws the centres
     * and places the current marker; later fixes just replace the static location.
     */
    private boolean isLocEnbl = false;
    /**
     * Index into AdapterCollections.clsLocationList of the chosen service centre. It is reset to 0
     * in onCreate and onDestroy and is recomputed by filterLocationList after each sort, because
     * sorting moves entries.
     */
    static int selPosition;
    /**
     * When true, setLocationMarkersOnMapInit selects the centre at index selLocId instead of
     * selPosition; newInstance and updateLocationForMoreOption set both fields.
     */
    static Boolean isFromMore = false;
    static int selLocId;
    /**
     * Last place passed to setRtvCurrentLocation, kept in a static field so it outlives this
     * instance.
     */
    public static Place places = null;
    RobotoTextView rtvChangeLoc;
    RobotoTextView rtvARCLocation;
    RobotoTextView rtvCurrentLocation;
    RobotoTextView rtvAddInstruction;
    RobotoTextView rtvDate;
    RobotoTextView rtvDateLabel;
    ImageView rtvDateIcon;
    ImageView rtvInstructionIcon;
    EditText edtPrintInstructions;
    EditText edtDueDate;
    EditText edtPickupInstructions;
    EditText edtCompanyName;
    EditText edtContactName;
    EditText edtContactNumber;
    /**
     * Static handle to the instance whose view was most recently created, assigned in
     * onCreateView.
     */
    public static PickupFragment pContext;
    View view;
    /**
     * The instructions dialog; showInstructionDialogue returns early while it is showing so a
     * second copy is not stacked on top, and the save, cancel and close handlers dismiss it.
     */
    AlertDialog loginDialog = null;
    String printinstructions = "";
    String contactName = "";
    String contactNumber = "";
    String companyName = "";
    /**
     * Pickup date as MM/dd/yyyy; an empty value blocks submitPickupOrder.
     */
    String selectedDate = "";
    /**
     * End of the pickup window as formatted time text; emptied whenever the window is invalid or
     * crosses into the next day, and an empty value blocks submission.
     */
    String toTime = "";
    String toDateSelected = "";
    /**
     * Start of the pickup window as formatted time text; cancelling or rejecting the From picker
     * empties it, which blocks submission.
     */
    String fromTime = "";
    /**
     * When true, the screen keeps state from an earlier visit: onCreateView keeps the pickup title
     * and address, initView keeps the date fields on tablets, requestLocation does not overwrite
     * location, updateMap skips the current marker, updateMapMarkerBounds skips the framing camera
     * move, and distances are measured from previousLocation. onCreate sets it to false.
     */
    public static boolean prevLocation = false;
    /**
     * Coordinates of the searched or typed address; setRtvCurrentLocation and yourCurrentAddress
     * create it on first use and then overwrite its latitude and longitude.
     */
    public static Location previousLocation = null;
    Bundle bundle = null;
    private UiSettings mUiSettings;
    // Location update intervals in milliseconds
    private static final long INTERVAL = 1;
    private static final long FASTEST_INTERVAL = 1;
    /**
     * Pickup instructions saved from the dialog; null until the first save, and the dialog shows
     * an empty box in that case.
     */
    String pickupInstructions;
    /**
     * Limits the "enable location" settings dialog, raised after a permission denial, to once
     * between two onStop calls, which clear it.
     */
    private boolean locationSettingShown = false;
    /**
     * Submit latch: submitPickupOrder sets it false before sending, and only the failure paths of
     * submitPickup set it true again, so a repeated tap while a request is in flight returns
     * without building another order.
     */
    private boolean callOrderAPI = true;
    /**
     * True until the first successful Save in the instructions dialog; while true, Cancel and the
     * close icon wipe the due date and time, and after a save they keep them.
     */
    private boolean isNeedToClearDates = true;
    private RegionConfigResult regionConfigResult;
    LocationManager manager;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    Geocoder geocoder;
    List<Address> addresses;
    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the fragment reaches the CREATED state.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher;
    LinearLayout llChangeLocation;
    LinearLayout llCurrentLoc;
    LinearLayout llPSPLocation;
    LinearLayout llPrintInstr;
    LinearLayout llDateTime;
    ImageView ivCurrentLoc;

    /**
     * Date picker for the pickup date; each click handler builds a new dialog and stores it here.
     */
    DatePickerDialog datePickerDialog;
    DatePickerDialog DuedatePickerDialog;
    /**
     * Pickup date parts in Calendar form, with month 0-based as DatePicker reports it; boxed so
     * they stay null until initView fills them.
     */
    Integer year;
    Integer month;
    Integer day;
    /**
     * Start hour (0 to 23) and minute of the pickup window, reset to the current time when a date
     * is chosen so the From picker opens at now.
     */
    Integer mHour;
    Integer mMinute;
    /**
     * End hour and minute of the window; initView and tiemPicker set the hour to mHour + 1, except
     * that 12 maps to 1, and tiemPickerTo adjusts both after the To choice.
     */
    Integer mHourTo;
    Integer mMinuteTo;
    /**
     * Due date parts, copied from the pickup date at start and replaced by DueDatePicker or by
     * parsing selectedDueDate when the dialog reopens.
     */
    Integer Dueyear;
    Integer Duemonth;
    Integer Dueday;
    /**
     * Due hour (0 to 23) and minute; also the fallback that setPickupTime and setDueDateTime use
     * when their text cannot be parsed.
     */
    Integer mDueHour;
    Integer mDueMinute;

    /**
     * Due date as MM/dd/yyyy, with " h:mm AM" or " h:mm PM" appended once a due time is accepted;
     * it becomes both OrderDueDate and PickupInfo.EndDate in the order.
     */
    String DueDate = "";
    String DueTime = "";
    /**
     * Due date as dd/MM/yyyy plus the accepted time; the dialog parses it with the pattern
     * "dd/MM/yyyy hh:mm a" to restore the due fields.
     */
    String selectedDueDate = "";

    /**
     * Builds the high-accuracy request used both for settings checks and for update requests;
     * initLocation and populateViewForOrientation call it before either use, so mLocationRequest
     * is set by then.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * The arguments bundle stays empty; the flags go into static fields after the constructor has
     * reset them, so they survive. For example, newInstance(true, 3) makes the constructor set
     * false and 0, then this sets true and 3, and setLocationMarkersOnMapInit selects index 3.
     */
    public static PickupFragment newInstance(Boolean isMore, Integer locId) {
        PickupFragment fragment = new PickupFragment();

        isFromMore = isMore;
        selLocId = locId;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the static selection of an existing instance; it takes effect the next time
     * setLocationMarkersOnMapInit runs.
     */
    public static void updateLocationForMoreOption(Integer locId) {
        isFromMore = true;
        selLocId = locId;
    }

    /**
     * Both location permissions, checked together in onCreateView and requested together through
     * the launcher.
     */
    String[] locationPermissionArray = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
    PermissionHelper permissionHelper;
    final int PERMISSION_REQUEST_CODE = 0x1000;
    /**
     * Request code passed to startIntentSenderForResult in onResult and matched in
     * onActivityResult for the settings-resolution answer.
     */
    final int REQUEST_CHECK_SETTINGS = 0x1001;
    /**
     * Saved state from onCreateView, kept so populateViewForOrientation can pass it to
     * MapView.onCreate when the layout is rebuilt.
     */
    Bundle savedInstanceState;

    /**
     * Registers the permission callback and resets the static "more" selection, so an instance the
     * system recreates without newInstance starts with no preselected centre index.
     */
    public PickupFragment() {
        // The body runs for each permission in the result map until the first grant, so a grant
        // of both runs initMap and requestLocation once. A denial shows
        // the settings dialog at most once, because locationSettingShown is cleared only in
        // onStop.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {
            for (Map.Entry<String, Boolean> entry : isGranted.entrySet()) {
                boolean isAllow = entry.getValue();
                if (isAllow) {
                    // After a grant, location services must also be on: if they are, the map and a
                    // location fetch start, and if not, promptEnableLocation asks through the
                    // settings API and continues in onResult.
                    if (permissionHelper.isLocationIsEnabled()) {
                        initMap();
                        requestLocation();
                    } else {
                        promptEnableLocation();
                    }
                    break;
                } else {
                    if (!locationSettingShown) {
                        locationSettingShown = true;
                        permissionHelper.showSettingDialogForEnableLocation();
                    }
                }
            }
        });
        // These resets run before newInstance assigns its values, which is why newInstance sets
        // the statics after constructing.
        isFromMore = false;
        selLocId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears the shared search and selection state so a fresh screen does not reuse the
        // remembered location, place or centre index from a previous visit.
        super.onCreate(savedInstanceState);
        prevLocation = false;
        previousLocation = null;
        places = null;
        selPosition = 0;

        // Created here rather than in the constructor because requireActivity throws until the
        // fragment is attached.
        permissionHelper = new PermissionHelper(requireActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the layout in place, so the layout resources for the new orientation are
        // inflated into the existing root view.
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Old children are removed first; inflating with a root attaches the new views to it and
        // returns that root, so view becomes the container and findViewById in initView still
        // finds the new widgets.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_pickup, viewGroup);

        // Rebinds every widget field and listener to the new views; on tablets the date fields are
        // reset unless prevLocation is true, and on phones they are always reset.
        initView();
        MainActivity.mcontext.setupUI(view);

        // The new MapView must get its lifecycle calls by hand, and onResume is needed here
        // because the fragment is already resumed and will not forward it again.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onMapReady runs again for the new view, clears the map and lets updateMap redraw once
        // both ready flags are set.
        mMapView.getMapAsync(this);

        createLocationRequest();
        // The old client is disconnected before a new one is built, then connected directly
        // because onStart will not run again for a configuration change.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();

        // The location button is repositioned after every layout pass of the new MapView.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(() -> setLocationButtonPosition());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_pickup, container, false);

        // Set before anything else so the static handle points to this instance for the rest of
        // setup.
        pContext = this;
        this.savedInstanceState = savedInstanceState;
        MainActivity.REQUEST_TYPE = 2;

        MainActivity.mcontext.hideActionStatusBar(1);

        //Change ActionBar title
        MainActivity.setActionBarName("Request pickup");
        // Sets the activity toolbar for this screen: the action bar title and a "Confirm" action
        // button.
        MainActivity.setActionButtonName("Confirm", true, false);

        // Default Values
        if (!prevLocation) {
            // Without a remembered location, the pickup title and address are cleared so a stale
            // address from another visit is not submitted.
            Utility.PICKUP_TITLE = "";
            Utility.PICKUP_ADDRESS = "";
        }

        // Region config data
        regionConfigResult = Utility.getConfigResultData(requireContext());
        // initView must run before the MapView calls below, because it assigns mMapView and the
        // other widget fields.
        initView();

        // Forwards the map lifecycle; onMapReady follows asynchronously through initMap.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        initMap();
        // initLocation creates mFusedLocationClient and mGoogleApiClient, which requestLocation,
        // promptEnableLocation and onStart all need, so it must come before the permission branch.
        initLocation();

        // Three outcomes: permission granted with services on fetches a location, granted with
        // services off asks to enable them, and no permission launches the system request.
        if (permissionHelper.isPermissionGranted(locationPermissionArray)) {
            if (permissionHelper.isLocationIsEnabled()) {
                requestLocation();
            } else {
                promptEnableLocation();
            }
        } else {
            // The shared TemporalData flag lets the permission prompt appear only once rather than
            // each time this screen opens; later visits without permission skip the request
            // entirely.
            if (!TemporalData.INSTANCE.isLocPermissionShownForPickup()) {
                TemporalData.INSTANCE.setLocPermissionShownForPickup(true);
                requestPermissionLauncher.launch(locationPermissionArray);
            }
        }

        return view;
    }

    /**
     * Tries the last known location first; when none exists, falls back to a one-shot update
     * request. Either path sets isLocationReasy and calls updateMap, which still waits for
     * onMapReady before drawing.
     */
    private void requestLocation() {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location _location) {
                    if (_location != null) {
                        // With a remembered search location, the device fix is not stored, but the
                        // ready flag is still set so the centres are drawn.
                        if (!prevLocation) {
                            location = _location;
                            previousLocation = location;
                        }
                        // Marks location as ready even when the device fix was discarded above, so
                        // updateMap can proceed once the map is also ready.
                        isLocationReasy = true;
                        updateMap();
                    } else {
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                        builder.addLocationRequest(mLocationRequest);
                        LocationSettingsRequest mLocationSettingsRequest = builder.build();
                        SettingsClient settingsClient = LocationServices.getSettingsClient(MainActivity.mcontext);
                        settingsClient.checkLocationSettings(mLocationSettingsRequest);

                        // This callback can arrive after the view is destroyed; stopping here
                        // avoids touching a detached fragment.
                        if (getView() == null) {
                            return;
                        }
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        // The callback removes itself after the first result, so this acts as a
                        // single fix. If location is reported unavailable, the ready flag is still
                        // set so the centres are drawn without a device position, and the user is
                        // warned.
                        mLocationCallback = new LocationCallback() {
                            @Override
                            public void onLocationResult(LocationResult locationResult) {
                                location = locationResult.getLastLocation();
                                isLocationReasy = true;
                                updateMap();
                                mFusedLocationClient.removeLocationUpdates(this);
                            }

                            @Override
                            public void onLocationAvailability(LocationAvailability locationAvailability) {
                                super.onLocationAvailability(locationAvailability);
                                // Unavailability does not cancel the request, so a later fix can
                                // still arrive through onLocationResult.
                                if (!locationAvailability.isLocationAvailable()) {
                                    isLocationReasy = true;
                                    updateMap();
                                    Utility.WarningMsg(MainActivity.mcontext,
                                            "Device location is unavailable! \nPlease check your location settings.",
                                            Utility.INFO_MSG);
                                }
                            }
                        };
                        // Looper.myLooper is the thread running this success listener, so the
                        // location callbacks run on that same thread.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    }
                }
            });
        }
    }

    /**
     * Builds the Play services client without connecting it; onStart connects it, onConnected then
     * starts the legacy updates that feed onLocationChanged.
     */
    private void initLocation() {
        // Set up location request, API client and fused location client
        createLocationRequest();
        // Any earlier client is disconnected so its callbacks stop before it is replaced.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // The fused client is created from the activity and used by requestLocation,
        // displayLocationsOnSettingChanged and stopLocationUpdates.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.mcontext);
    }

    /**
     * Requests the map again; each call leads to another onMapReady, which clears the map and
     * redraws, and also adds another layout listener for the location button.
     */
    private void initMap() {
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
            // Any failure, including an unattached activity, is caught and printed.
            mMapView.getMapAsync(this);
            mMapView.getViewTreeObserver().addOnGlobalLayoutListener(() -> setLocationButtonPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the view with id 1 in the MapView and, inside its parent, the view with id 2, then
     * moves that second view from top alignment to bottom alignment with 30-pixel right and bottom
     * margins. Any failure, such as a view that is not found or layout params of another type, is
     * caught and printed.
     */
    private void setLocationButtonPosition() {
        try {
            View btnMyLocation = mMapView.findViewById(Integer.parseInt("1"));
            View mapChild = (View) btnMyLocation.getParent();
            // The cast assumes the parent is a RelativeLayout; otherwise the ClassCastException is
            // caught below.
            RelativeLayout.LayoutParams bottomLP = (RelativeLayout.LayoutParams) mapChild.findViewById(Integer.parseInt("2")).getLayoutParams();
            bottomLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            bottomLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            int m30 = 30;
            bottomLP.setMargins(0, 0, m30, m30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (rtvCurrentLocation != null) {
            Utility.CURRENT_LOCATION = rtvCurrentLocation.getText().toString();
        }
    }

    /**
     * Start of the pickup window, set by the From picker and compared against now and against the
     * To choice.
     */
    Calendar fromCalendar = Calendar.getInstance();
    /**
     * End of the pickup window, set by setPickupTime; DuetiemPicker and GetDueTime require the due
     * moment to be after it.
     */
    Calendar pickupCalendar = Calendar.getInstance();
    /**
     * Due moment, set by setDueDateTime; tiemPicker clears the due fields when this falls before
     * pickupCalendar.
     */
    Calendar dueDateCalendar = Calendar.getInstance();

    /**
     * Parses "h:mm AM" or "h:mm PM" text into pickupCalendar. For example, "3:45 PM" splits on ":"
     * into "3" and "45 PM"; the hour passes through Utility.hourValueIn24Format because the text
     * contains pm, and the minute is 45. An empty or malformed string, such as the "" left after
     * toTime is cleared, throws inside parseInt and falls back to mDueHour and mDueMinute.
     */
    private void setPickupTime(String pickup_time) {
        try {
            // The pm test is case-insensitive, and the hour text is used as-is for any string that
            // lacks pm.
            String[] time_hourMinute = pickup_time.split(":");
            if (pickup_time.toLowerCase().contains("pm")) {
                pickupCalendar.set(Calendar.HOUR_OF_DAY, Utility.hourValueIn24Format(Integer.parseInt(time_hourMinute[0])));
            } else {
                pickupCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time_hourMinute[0]));
            }

            // The minute is the text before the first space, which drops the AM or PM marker.
            String[] minute = time_hourMinute[1].split(" ");
            pickupCalendar.set(Calendar.MINUTE, Integer.parseInt(minute[0]));

            // The date parts are boxed Integer fields; a failure while setting them is caught
            // here, leaving the date unchanged while keeping the hour and minute already set.
            try {
                pickupCalendar.set(Calendar.YEAR, year);
                pickupCalendar.set(Calendar.MONTH, month);
                pickupCalendar.set(Calendar.DAY_OF_MONTH, day);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e){
            // Fallback when the text cannot be parsed: the calendar takes the due hour and minute
            // instead.
            e.printStackTrace();
            pickupCalendar.set(Calendar.HOUR_OF_DAY, mDueHour);
            pickupCalendar.set(Calendar.MINUTE, mDueMinute);
        }
    }

    /**
     * Same parsing as setPickupTime, but it fills dueDateCalendar and takes the date from the Due
     * fields.
     */
    private void setDueDateTime(String due_date_time) {
        try {
            String[] time_hourMinute = due_date_time.split(":");
            if (due_date_time.toLowerCase().contains("pm")) {
                dueDateCalendar.set(Calendar.HOUR_OF_DAY, Utility.hourValueIn24Format(Integer.parseInt(time_hourMinute[0])));
            } else {
                dueDateCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time_hourMinute[0]));
            }
            String[] minute = time_hourMinute[1].split(" ");
            dueDateCalendar.set(Calendar.MINUTE, Integer.parseInt(minute[0]));

            try {
                // Uses the Due date parts so the calendar lands on the chosen due day rather than
                // the pickup day.
                dueDateCalendar.set(Calendar.YEAR, Dueyear);
                dueDateCalendar.set(Calendar.MONTH, Duemonth);
                dueDateCalendar.set(Calendar.DAY_OF_MONTH, Dueday);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            dueDateCalendar.set(Calendar.HOUR_OF_DAY, mDueHour);
            dueDateCalendar.set(Calendar.MINUTE, mDueMinute);
        }
    }

    /**
     * Binds widgets, sets the default date and time, and wires click handlers. Tablet layouts show
     * a date row and an instruction link, and phone layouts show icons, so rtvDate and the related
     * fields are bound only on tablets.
     */
    private void initView() {
        rtvCurrentLocation = (RobotoTextView) view.findViewById(R.id.rtvCurrentLocation);
        rtvChangeLoc = (RobotoTextView) view.findViewById(R.id.rtvChangeLoc);
        ivCurrentLoc = (ImageView) view.findViewById(R.id.ivCurrentLoc);
        rtvARCLocation = (RobotoTextView) view.findViewById(R.id.rtvARCLocation);
        rtvInstructionIcon = (ImageView) view.findViewById(R.id.rtvInstructionIcon);

        llCurrentLoc = view.findViewById(R.id.llCurrentLoc);
        llPSPLocation = view.findViewById(R.id.llPSPLocation);
        llPrintInstr = view.findViewById(R.id.llPrintInstr);
        llChangeLocation = view.findViewById(R.id.llChangeLocation);

        mMapView = (MapView) view.findViewById(R.id.mapView);

        // The change-location label is empty on phones in portrait, "Change" on tablets in
        // portrait, and "Change location" in landscape.
        if (Utility.isPortriat(MainActivity.mcontext)) {
            rtvChangeLoc.setText((Utility.isTablet(MainActivity.mcontext)) ? "Change" : "");
        } else {
            rtvChangeLoc.setText("Change location");
        }

        //Get Date setup
        if (!prevLocation) {
            // Defaults both the pickup and due fields to now; with prevLocation true on a tablet,
            // the earlier choices are kept instead.
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            Dueyear = year;
            month = c.get(Calendar.MONTH);
            Duemonth = month;
            day = c.get(Calendar.DAY_OF_MONTH);
            Dueday = day;
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mDueHour = mHour;
            mMinute = c.get(Calendar.MINUTE);
            mDueMinute = mMinute;
            // The end hour is one past the start hour, with 12 giving 1; for example, a start of
            // 14:20 gives an end of 15:20.
            mHourTo = mHour == 12 ? 1 : mHour + 1;
            mMinuteTo = mMinute;
        }

        //Onclick events
        //DateTime
        if (Utility.isTablet(getContext())) {
            // These widgets exist only in the tablet layout, which is why the date handlers below
            // update rtvDate only when isTablet is true.
            rtvAddInstruction = (RobotoTextView) view.findViewById(R.id.rtvAddInstruction);
            llDateTime = (LinearLayout) view.findViewById(R.id.llDateTime);
            rtvDate = (RobotoTextView) view.findViewById(R.id.rtvDate);
            rtvDateLabel = (RobotoTextView) view.findViewById(R.id.rtvDateLabel);

            if (!prevLocation) {
                // Default window: today, from the current time to the time Utility derives one
                // hour ahead.
                selectedDate = Utility.GetCurrentDate();
                fromTime = Utility.GetConvertedCurrentTime();

                // toDateSelected is the date of the end of the window, used only to detect a
                // window that crosses midnight.
                toDateSelected = Utility.getAnHourAheadDate(selectedDate + " " + fromTime);
                toTime = Utility.getAnHourAheadTime(1);

                // Only the day-of-month is compared. Late in the evening, for example, the
                // selected date's day might be 05 while the derived end's day is 06; the days
                // differ, so toTime is emptied and the user must pick the window.
                if (Integer.parseInt(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "dd")) == Integer.parseInt(Utility.convertDateFormat(toDateSelected, "MM/dd/yyyy", "dd"))) {
                    setPickupTime(toTime);
                    //default
                    rtvDate.setText(Html.fromHtml("Today between <font color='#000000'>" + fromTime + " - " + toTime + "</font>"));
                } else {
                    // An empty end time shows an open-ended "Today between" text and blocks
                    // submission until a window is chosen.
                    toTime = "";
                    //default
                    rtvDate.setText(Html.fromHtml("Today between <font color='#000000'>" + fromTime + " - " + toTime + "</font>"));
                }

            } else {
                // Restoring on a tablet shows the saved date as "MMM dd yyyy" followed by the
                // saved window.
                rtvDate.setText(Html.fromHtml(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy") + " <font color='#646667'>" + fromTime + " - " + toTime + "</font>"));
            }

            // Picking a date chains straight into the From and To time pickers. The date label and
            // the date row both open the same dialog.
            rtvDateLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    datePickerDialog = new DatePickerDialog(MainActivity.mcontext, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar c = Calendar.getInstance();
                            // PickupFragment.this is needed because the listener's year parameter
                            // hides the field.
                            PickupFragment.this.year = year;
                            month = monthOfYear;
                            day = dayOfMonth;
                            // The From picker opens at the current time, whichever date was
                            // picked.
                            mHour = c.get(Calendar.HOUR_OF_DAY);
                            mMinute = c.get(Calendar.MINUTE);

                            // The date is converted to dd/MM/yyyy through Time and DateFormat and
                            // then to MM/dd/yyyy, the form that selectedDate keeps everywhere.
                            Time chosenDate = new Time();
                            chosenDate.set(dayOfMonth, monthOfYear, year);
                            CharSequence dateString = DateFormat.format("dd/MM/yyyy", chosenDate.toMillis(true));

                            selectedDate = Utility.convertDateFormat(dateString.toString(), "dd/MM/yyyy", "MM/dd/yyyy");
                            // rtvDate exists only in the tablet layout, so the label is updated
                            // only there.
                            if (Utility.isTablet(getContext()))
                                rtvDate.setText(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy"));

                            // Starts the time chain; the pickup window is incomplete until both
                            // time pickers finish.
                            tiemPicker();
                        }
                    }, PickupFragment.this.year, month, day);
                    try {
                        // Days before today cannot be selected.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datePickerDialog.show();
                }
            });

            // Same flow as the date label above, bound to the whole date row.
            llDateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    datePickerDialog = new DatePickerDialog(MainActivity.mcontext, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar c = Calendar.getInstance();
                            PickupFragment.this.year = year;
                            month = monthOfYear;
                            day = dayOfMonth;
                            mHour = c.get(Calendar.HOUR_OF_DAY);
                            mMinute = c.get(Calendar.MINUTE);

                            Time chosenDate = new Time();
                            chosenDate.set(dayOfMonth, monthOfYear, year);
                            CharSequence dateString = DateFormat.format("dd/MM/yyyy", chosenDate.toMillis(true));

                            selectedDate = Utility.convertDateFormat(dateString.toString(), "dd/MM/yyyy", "MM/dd/yyyy");
                            if (Utility.isTablet(getContext()))
                                rtvDate.setText(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy"));

                            tiemPicker();
                        }
                    }, PickupFragment.this.year, month, day);
                    try {
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datePickerDialog.show();
                }
            });


            // Opens the instructions dialog, and after a save it continues to submission.
            rtvAddInstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInstructionDialogue(true);
                }
            });

        } else {
            // The phone layout has no date row; defaults are always reset here, with the same
            // midnight check as the tablet branch.
            rtvDateIcon = (ImageView) view.findViewById(R.id.rtvDateIcon);

            // Unlike the tablet branch, these defaults ignore prevLocation.
            selectedDate = Utility.GetCurrentDate();
            fromTime = Utility.GetConvertedCurrentTime();

            toDateSelected = Utility.getAnHourAheadDate(selectedDate + " " + fromTime);
            toTime = Utility.getAnHourAheadTime(1);

            // Same day-of-month comparison: a window ending on the next day leaves toTime empty.
            if (Integer.parseInt(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "dd")) ==
                    Integer.parseInt(Utility.convertDateFormat(toDateSelected, "MM/dd/yyyy", "dd"))) {
                setPickupTime(toTime);
            } else {
                toTime = "";
            }

            // The phone date icon starts the same date-to-time chain.
            rtvDateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    datePickerDialog = new DatePickerDialog(MainActivity.mcontext, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar c = Calendar.getInstance();
                            PickupFragment.this.year = year;
                            month = monthOfYear;
                            day = dayOfMonth;
                            mHour = c.get(Calendar.HOUR_OF_DAY);
                            mMinute = c.get(Calendar.MINUTE);

                            Time chosenDate = new Time();
                            chosenDate.set(dayOfMonth, monthOfYear, year);
                            CharSequence dateString = DateFormat.format("dd/MM/yyyy", chosenDate.toMillis(true));

                            selectedDate = Utility.convertDateFormat(dateString.toString(), "dd/MM/yyyy", "MM/dd/yyyy");

                            // On phones rtvDate is never bound, and this guard keeps the handler
                            // from touching it.
                            if (Utility.isTablet(getContext()))
                                rtvDate.setText(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy"));

                            tiemPicker();

                        }
                    }, PickupFragment.this.year, month, day);
                    try {
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datePickerDialog.show();
                }
            });
        }

        // Add instructions
        rtvInstructionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstructionDialogue(true);
            }
        });

        // The instructions row, the icon above and the tablet link all open the dialog with
        // isNeedToCall true, so a successful save may continue to submission.
        llPrintInstr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInstructionDialogue(true);
            }
        });

        // PSP Location
        rtvARCLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the centre label and the centre row open LocationDetailsFragment with the
                // argument 2.
                MainActivity.mcontext.loadFragment(LocationDetailsFragment.newInstance(2));
            }
        });

        llPSPLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.mcontext.loadFragment(LocationDetailsFragment.newInstance(2));
            }
        });

        //Current Location
        llCurrentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location row, its change control, the address label and the icon all open
                // LocationSearchActivity with the same two extras.
                Intent in = new Intent(MainActivity.mcontext, LocationSearchActivity.class);
                in.putExtra("is_your_addr", true);
                in.putExtra("orderType", 2);
                startActivity(in);
            }
        });

        llChangeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.mcontext, LocationSearchActivity.class);
                in.putExtra("is_your_addr", true);
                in.putExtra("orderType", 2);
                startActivity(in);
            }
        });

        rtvCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.mcontext, LocationSearchActivity.class);
                in.putExtra("is_your_addr", true);
                in.putExtra("orderType", 2);
                startActivity(in);
            }
        });

        ivCurrentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.mcontext, LocationSearchActivity.class);
                in.putExtra("is_your_addr", true);
                in.putExtra("orderType", 2);
                startActivity(in);
            }
        });

    }

    /**
     * Restores the address label from the shared field and, when returning with a remembered
     * location, re-points selPosition at the first centre marked as selected.
     */
    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // The saved address also becomes the pickup address used in the order.
        rtvCurrentLocation.setText(Utility.CURRENT_LOCATION.equals("") ? "" : Utility.CURRENT_LOCATION);
        Utility.PICKUP_ADDRESS = Utility.CURRENT_LOCATION.equals("") ? "" : Utility.CURRENT_LOCATION;

        // Stays -1 when no entry is selected; a null isSelected counts as not selected.
        int selectedLoc = -1;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).isSelected != null && AdapterCollections.clsLocationList.get(i).isSelected) {
                selectedLoc = i;
                break;
            }
        }

        // selPosition is updated only when returning with a remembered location; otherwise
        // onCreate has already reset it to 0.
        if (selectedLoc != -1) {
            if (prevLocation) {
                selPosition = selectedLoc;
            }
        }
    }

    /**
     * Validates in a fixed order: your location, service centre, date, From time, To time. Each
     * failure shows a warning and returns. The placeholder texts "Fetching current location ..."
     * and "Fetching ARC service center ..." count as not selected. Missing due or contact data
     * opens the dialog instead of submitting. Otherwise the order is built and handed on
     * asynchronously.
     */
    public void submitPickupOrder(boolean isGuestUserCheck) {

        String strCurrentLoclength = rtvCurrentLocation.getText().toString() !=null ? rtvCurrentLocation.getText().toString() : "";
        // The placeholder text counts as an empty location.
        if (strCurrentLoclength.equals("") || rtvCurrentLocation.getText().toString().equals("Fetching current location ...")) {
            Utility.WarningMsg(getActivity(), "Your location not selected", Utility.WARNING_MSG);
            return;
        }
        // The centre label must hold a real address, not the placeholder.
        if (rtvARCLocation.getText().toString().equals("") || rtvARCLocation.getText().toString().equals("Fetching ARC service center ...")) {
            Utility.WarningMsg(getActivity(), "Select an ARC service center", Utility.WARNING_MSG);
            return;
        }
        // An empty date, From time or To time means the pickers were cancelled or rejected a
        // choice.
        if (selectedDate.equals("")) {
            Utility.WarningMsg(getActivity(), "Choose a date and time", Utility.WARNING_MSG);
            return;
        }
        if (fromTime.equals("")) {
            Utility.WarningMsg(getActivity(), "Choose a pickup from time", Utility.WARNING_MSG);
            return;
        }
        if (toTime.equals("")) {
            Utility.WarningMsg(getActivity(), "Choose a pickup to time", Utility.WARNING_MSG);
            return;
        }

        // True when any of the due date, due time, company, contact name or contact number is
        // empty, which means the form is still incomplete.
        boolean isValidFormCheck = DueDate.trim().equals("") || DueTime.equals("")
                || companyName.isEmpty() || contactName.isEmpty() || contactNumber.isEmpty();

        // Opens the dialog instead; isGuestUserCheck becomes isNeedToCall, so a save there may
        // come back here.
        if (isValidFormCheck) {
            showInstructionDialogue(isGuestUserCheck);
            return;
        }

        // Multiple click prevention - Since we call APi in Async
        if (callOrderAPI)
            callOrderAPI = false;
        else {
            return;
        }

        ClsPIckUpIn pickupSubmit = new ClsPIckUpIn();

        // Index of the first selected centre, or 0 when none is selected. isSelected is unboxed
        // here, so entries up to the selected one need a non-null value;
        // setLocationMarkersOnMapInit assigns one to every entry.
        int selLocPstn = 0;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            // Stops at the first match, so the earliest selected entry wins.
            if (AdapterCollections.clsLocationList.get(i).isSelected) {
                selLocPstn = i;
                break;
            }
        }

        // Stored in the field because submitPickup reads po for the analytics values.
        po = new ClsPickupOrder();

        //Customer info
        po.customerInfo = new CustomerInfo();
        // Customer details come from the stored profile, with empty values mapped to null by
        // isDataNotNull.
        po.customerInfo.ARCAccountNo = Utility.getUserAccountNo(MainActivity.mcontext);
        po.customerInfo.CompanyName = companyName;
        po.customerInfo.Email = Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : null;
        po.customerInfo.FirstName = Utility.isDataNotNull(Utility.getUserFirstName(MainActivity.mcontext)) ? Utility.getUserFirstName(MainActivity.mcontext) : null;
        po.customerInfo.LastName = Utility.isDataNotNull(Utility.getUserLastName(MainActivity.mcontext)) ? Utility.getUserLastName(MainActivity.mcontext) : null;
        po.customerInfo.Name = Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : null;
        po.customerInfo.Phone = Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : null;
        // The mobile phone field repeats the profile phone.
        po.customerInfo.PhoneMobile = Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : null;

        //Receiver info -> PSP info
        po.PSPInfo = new ClsPspInfo();
        // The receiver is the selected centre; its address is built by getAddress2.
        po.PSPInfo.BranchAddress = Utility.isDataNotNull(getAddress2(AdapterCollections.clsLocationList.get(selLocPstn))) ? getAddress2(AdapterCollections.clsLocationList.get(selLocPstn)) : null;
        po.PSPInfo.BranchName = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selLocPstn).BranchDisplayName) ? AdapterCollections.clsLocationList.get(selLocPstn).BranchDisplayName : null;
        // The numeric IDs default to 0 when missing.
        po.PSPInfo.ReceiverAccountAddressID = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selLocPstn).AccountAddressID) ? AdapterCollections.clsLocationList.get(selLocPstn).AccountAddressID : 0;
        po.PSPInfo.ReceiverPWAccountID = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selLocPstn).PWAccountID) ? AdapterCollections.clsLocationList.get(selLocPstn).PWAccountID : 0;
        po.PSPInfo.ReceiverEmail = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(selLocPstn).Email) ? AdapterCollections.clsLocationList.get(selLocPstn).Email : null;

        //DeliveryAddress
        po.DeliveryAddress = new ClsDeliveryAddress();
        // Empty IDs make checkForCountryAndStateID look them up from the state and country codes;
        // the profile branch below fills them directly.
        po.DeliveryAddress.StateID = "";
        po.DeliveryAddress.CountryID = "";

        // With a reverse-geocode result, address parts are taken from its components by type.
        // Otherwise every delivery field comes from the stored profile.
        if (!AdapterCollections.locationResults.isEmpty()) {
            ClsLocationDetails.Results location = AdapterCollections.locationResults.get(0);
            // Each component can carry several types, and each matching type writes its field, so
            // a later matching component overwrites an earlier one.
            for (int j = 0; j < location.address_components.size(); j++) {
                if (location.address_components.get(j).types.length > 0) {
                    for (int i = 0; i < location.address_components.get(j).types.length; i++) {
                        if (location.address_components.get(j).types[i].equals("locality")) {
                            po.DeliveryAddress.City = location.address_components.get(j).long_name;
                        } else if (location.address_components.get(j).types[i].equals("administrative_area_level_1")) {
                            po.DeliveryAddress.StateName = location.address_components.get(j).long_name;
                            po.DeliveryAddress.StateCode = location.address_components.get(j).short_name;
                        } else if (location.address_components.get(j).types[i].equals("country")) {
                            po.DeliveryAddress.CountryName = location.address_components.get(j).long_name;
                            po.DeliveryAddress.CountryCode = location.address_components.get(j).short_name;
                        } else if (location.address_components.get(j).types[i].equals("postal_code")) {
                            po.DeliveryAddress.ZipCode = location.address_components.get(j).long_name;
                        }
                    }
                }
            }

            // Contact, email and phone still come from the profile; only the address fields come
            // from the geocoder.
            po.DeliveryAddress.ContactName = Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : null;
            po.DeliveryAddress.DeliveryAddress1 = ConvertUtil.Companion.getInstance().getUserFormattedAddressOne(location);
            po.DeliveryAddress.Email = Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : null;
            po.DeliveryAddress.Phone = Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : null;

        } else {
            // The profile fallback supplies state and country IDs, so the lookup call may be
            // skipped when both are present.
            po.DeliveryAddress.City = Utility.isDataNotNull(Utility.getUserCity(MainActivity.mcontext)) ? Utility.getUserCity(MainActivity.mcontext) : null;
            po.DeliveryAddress.ContactName = Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : null;
            po.DeliveryAddress.CountryName = Utility.isDataNotNull(Utility.getUserCountryName(MainActivity.mcontext)) ? Utility.getUserCountryName(MainActivity.mcontext) : null;
            po.DeliveryAddress.StateID = Utility.isDataNotNull(Utility.getUserStateCode(MainActivity.mcontext)) ? Utility.getUserStateCode(MainActivity.mcontext) : null;
            po.DeliveryAddress.CountryID = Utility.isDataNotNull(Utility.getUserCountryCode(MainActivity.mcontext)) ? Utility.getUserCountryCode(MainActivity.mcontext) : null;
            po.DeliveryAddress.StateName = Utility.isDataNotNull(Utility.getUserStateName(MainActivity.mcontext)) ? Utility.getUserStateName(MainActivity.mcontext) : null;
            po.DeliveryAddress.DeliveryAddress1 = Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext)) ? Utility.getUserAddress(MainActivity.mcontext) : null;
            po.DeliveryAddress.Email = Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : null;
            po.DeliveryAddress.Phone = Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : null;
            po.DeliveryAddress.ZipCode = Utility.isDataNotNull(Utility.getUserZipCode(MainActivity.mcontext)) ? Utility.getUserZipCode(MainActivity.mcontext) : null;
        }

        //DeliveryInfo
        po.DeliveryInfo = new ClsDeliveryInfo();
        // Only the due date and the print instructions are sent; the other delivery fields are
        // null.
        po.DeliveryInfo.DeliveryOption = null;
        po.DeliveryInfo.JobName = null;
        po.DeliveryInfo.OrderDueDate = DueDate;
        po.DeliveryInfo.OrderInstruction = printinstructions;
        po.DeliveryInfo.JobNo = null;
        po.DeliveryInfo.PoNo = null;

        //PickupInfo
        po.PickupInfo = new ClsPickupInfo();
        // The start is the date and From time joined by a space; the end of the pickup is the due
        // moment, not the To time.
        po.PickupInfo.StartDate = selectedDate + " " + fromTime;
        po.PickupInfo.EndDate = DueDate;
        // Null until the dialog has been saved once.
        po.PickupInfo.Instruction = pickupInstructions;
        // Joins contact name, pickup address and contact number with ", "; for example, contact
        // "A", address "X" and number "1" give "A, X, 1".
        po.PickupInfo.PickupAddress = contactName + ", " + Utility.PICKUP_ADDRESS + ", " + contactNumber;

        //SenderAddress
        po.SenderAddress = new ClsSenderAddress();
        // Sender details come from the profile; the state, country and zip IDs default to ""
        // rather than null.
        po.SenderAddress.Address1 = Utility.isDataNotNull(Utility.getUserAddress(MainActivity.mcontext)) ? Utility.getUserAddress(MainActivity.mcontext) : null;
        po.SenderAddress.Address2 = "";
        po.SenderAddress.City = Utility.isDataNotNull(Utility.getUserCity(MainActivity.mcontext)) ? Utility.getUserCity(MainActivity.mcontext) : null;
        po.SenderAddress.ContactName = Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : null;
        po.SenderAddress.CountryName = Utility.isDataNotNull(Utility.getUserCountryName(MainActivity.mcontext)) ? Utility.getUserCountryName(MainActivity.mcontext) : null;
        po.SenderAddress.StateName = Utility.isDataNotNull(Utility.getUserStateName(MainActivity.mcontext)) ? Utility.getUserStateName(MainActivity.mcontext) : null;
        po.SenderAddress.Email = Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext)) ? Utility.getUserEmail(MainActivity.mcontext) : null;
        po.SenderAddress.Phone = Utility.isDataNotNull(Utility.getUserPhone(MainActivity.mcontext)) ? Utility.getUserPhone(MainActivity.mcontext) : null;
        po.SenderAddress.StateID = Utility.isDataNotNull(Utility.getUserStateCode(MainActivity.mcontext)) ? Utility.getUserStateCode(MainActivity.mcontext) : "";
        po.SenderAddress.CountryID = Utility.isDataNotNull(Utility.getUserCountryCode(MainActivity.mcontext)) ? Utility.getUserCountryCode(MainActivity.mcontext) : "";
        po.SenderAddress.ZipCode = Utility.isDataNotNull(Utility.getUserZipCode(MainActivity.mcontext)) ? Utility.getUserZipCode(MainActivity.mcontext) : "";

        pickupSubmit.PickupOrder = po;

        // Progress is shown there and hidden in submitPickup's callbacks.
        checkForCountryAndStateID(po, pickupSubmit);
    }

    /**
     * Replaced on each submit; submitPickup reads it for analytics.
     */
    ClsPickupOrder po = new ClsPickupOrder();

    /**
     * Shows progress, then fills missing state and country IDs before submitting. When both IDs
     * are already present it submits at once. Otherwise it looks them up from the codes, and any
     * outcome, whether a non-200 reply, a null body or a network failure, still submits with the
     * IDs as they were.
     */
    private void checkForCountryAndStateID(ClsPickupOrder clsPickupOrder, ClsPIckUpIn pIckUpIn) {
        Utility.showProgress(getActivity());
        ClsDeliveryAddress addressData = clsPickupOrder.DeliveryAddress;
        // Both IDs must be non-null and non-empty to skip the lookup.
        if (addressData.StateID != null && !addressData.StateID.isEmpty() && addressData.CountryID != null && !addressData.CountryID.isEmpty()) {
            submitPickup(clsPickupOrder, pIckUpIn);
            return;
        }
        // The lookup sends the short codes taken from the geocoder; in the profile branch those
        // codes may be null.
        Call<StateCountryResponse> call = ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android")
                .getStateCountryID(addressData.StateCode, addressData.CountryCode);
        call.enqueue(new Callback<StateCountryResponse>() {
            @Override
            public void onResponse(Call<StateCountryResponse> call, Response<StateCountryResponse> response) {
                // Only a 200 reply with a body updates the IDs; String.valueOf turns the numeric
                // IDs into text.
                if (response.body() != null) {
                    if (response.code() == 200) {
                        StateCountryCode responseData = response.body().getResult();
                        addressData.StateID = String.valueOf(responseData.getStateID());
                        addressData.CountryID = String.valueOf(responseData.getCountryID());
                    }
                }
                // Submits whether or not the lookup filled the IDs.
                submitPickup(clsPickupOrder, pIckUpIn);
            }

            @Override
            public void onFailure(Call<StateCountryResponse> call, Throwable t) {
                //Error
                submitPickup(clsPickupOrder, pIckUpIn);
            }
        });
    }

    /**
     * Logs an analytics event with the customer and centre addresses, posts the order, and on
     * success records the company name on the profile and opens the confirmation screen. Success
     * needs HTTP 200, a body, and a body status code of 200; any other reply, or a network
     * failure, re-opens the submit latch.
     */
    private void submitPickup(ClsPickupOrder clsPickupOrder, ClsPIckUpIn pIckUpIn) {
        final Bundle bundleKey = new Bundle();
        // Read from po, which submitPickupOrder set to the same object that pIckUpIn wraps.
        bundleKey.putString("CustomerAddress", po.SenderAddress.Address1);
        bundleKey.putString("PSPLocation", po.PSPInfo.BranchAddress);

        // Event for the attempt; separate success and failure events follow.
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "ConfirmPickupOrder", bundleKey);

        // The request wraps the full order, including the IDs possibly filled by the lookup.
        Call<ClsPickupResponse> call = ApiClient.getClient(MainActivity.mcontext).submitPickup(pIckUpIn);
        call.enqueue(new Callback<ClsPickupResponse>() {
            @Override
            public void onResponse(Call<ClsPickupResponse> call, Response<ClsPickupResponse> response) {
                Utility.hideProgress();
                try {

                    // HTTP success alone is not enough; the body's own status must also be 200.
                    if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
                        // Records the company name entered in the dialog on the user's profile
                        // after a successful order.
                        ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateProfileCompanyName(companyName);
                        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PickupOrder_Success", bundleKey);
                        // Passes the order ID and the entered details to the confirmation screen.
                        MainActivity.mcontext.loadFragment(PrintConfirmationFragment.newInstance(PrintConfirmationFragment.PICKUP_ORDER, response.body().result.Pickup.OrderID, printinstructions, DueDate, pickupInstructions, contactNumber, contactName, companyName));
                    } else {
                        // Re-opens the latch so the user can retry.
                        callOrderAPI = true;
                        Utility.WarningMsg(getActivity(), "Pick up order failed", Utility.ERROR_MSG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ClsPickupResponse> call, Throwable t) {
                // A network failure also re-opens the latch and hides progress.
                Utility.WarningMsg(getActivity(), "Pick up order failed", Utility.ERROR_MSG);
                Utility.hideProgress();
                callOrderAPI = true;
                AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PickupOrder_Failed", bundleKey);
            }
        });
    }

    //DueDate
    private void DueDatePicker() {
        // Opens at the current Due date parts. The chosen date goes to selectedDueDate as
        // dd/MM/yyyy and to DueDate as MM/dd/yyyy, DueTime is cleared, and the due time picker
        // follows. If that picker is cancelled, the field's click handler later opens only the
        // time picker.
        DuedatePickerDialog = new DatePickerDialog(MainActivity.mcontext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Dueyear = year;
                Duemonth = monthOfYear;
                Dueday = dayOfMonth;

                Time chosenDate = new Time();
                chosenDate.set(dayOfMonth, monthOfYear, year);
                // Time and DateFormat produce dd/MM/yyyy, the form stored in selectedDueDate.
                CharSequence dateString = DateFormat.format("dd/MM/yyyy", chosenDate.toMillis(true));
                String dueDateSelected = dateString.toString();
                selectedDueDate = dateString.toString();
                try {
                    edtDueDate.setText(Utility.convertDateFormat(dueDateSelected, "dd/MM/yyyy", "MMM dd yyyy"));
                } catch (Exception e) {
                    e.printStackTrace();
                    edtDueDate.setText(dueDateSelected);
                }
                // Clearing DueTime marks the due moment as incomplete until a time is accepted;
                // DueDate is re-derived right after.
                DueDate = "";
                DueTime = "";
                // Stored as MM/dd/yyyy so the due time can be appended.
                DueDate = Utility.convertDateFormat(dueDateSelected, "dd/MM/yyyy", "MM/dd/yyyy");

                edtDueDate.setError(null);

                // Chains into the time picker; the due time is then checked against the end of the
                // pickup window.
                DuetiemPicker();
            }
        }, Dueyear, Duemonth, Dueday);

        try {
            // The earliest selectable due day is the pickup date; a parse failure, for example
            // with an empty selectedDate, is caught and leaves no minimum set.
            Calendar cal = Utility.convertStringToCalendar(selectedDate, "MM/dd/yyyy");
            DuedatePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        DuedatePickerDialog.show();
    }

    /**
     * Opens a 12-hour picker starting near a sensible due hour and accepts a time only if the
     * resulting due moment falls after the end of the pickup window.
     */
    private void DuetiemPicker() {
        // GetDueTime keeps the stored due hour when it is still valid, otherwise it derives one
        // from fromTime.
        int dueHour = GetDueTime();

        dueHour = selectedDueDate.toLowerCase().contains("am") ? dueHour : Utility.hourValueIn24Format(dueHour);
        final TimePickerDialog mTimePicker = new TimePickerDialog(MainActivity.mcontext, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Combines the Due date parts with the chosen time for the comparison.
                Calendar currentRespnseCalender = Calendar.getInstance();

                currentRespnseCalender.set(Calendar.YEAR, Dueyear);
                currentRespnseCalender.set(Calendar.MONTH, Duemonth);
                currentRespnseCalender.set(Calendar.DAY_OF_MONTH, Dueday);
                currentRespnseCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
                currentRespnseCalender.set(Calendar.MINUTE, minute);

                // The due moment must be strictly after pickupCalendar. For example, with a window
                // ending 4:00 PM on the same day, 3:30 PM is rejected with an alert and 4:30 PM is
                // accepted.
                if (currentRespnseCalender.after(pickupCalendar)) {
                    mDueHour = hourOfDay;
                    mDueMinute = minute;
                    DueTime = "";
                    String timeFormat = "am";

                    // Formats the time through Utility and then forces the AM or PM marker from
                    // the calendar; hourOfDay 16, for instance, has AM_PM 1 and so gets "PM".
                    String dueDateTime = Utility.getConvertedTime(selectedDueDate + " " + hourOfDay + ":" + minute);
                    dueDateTime = dueDateTime.replace("am", "AM").replace("pm", "PM");

                    // The marker comes from the calendar, so it matches hourOfDay whatever case
                    // Utility produced.
                    timeFormat = currentRespnseCalender.get(Calendar.AM_PM) == 0 ? "AM" : "PM";
                    dueDateTime = dueDateTime.replace("AM", timeFormat).replace("PM", timeFormat);

                    // DueTime holds only the time, while DueDate and selectedDueDate gain the time
                    // after a space.
                    DueTime = dueDateTime;
                    // DueDate becomes "MM/dd/yyyy h:mm AM|PM", the form sent as the due date.
                    DueDate += " " + dueDateTime;
                    selectedDueDate += " " + dueDateTime;
                    try {
                        edtDueDate.setText(Utility.convertDateFormat(selectedDueDate, "dd/MM/yyyy", "MMM dd yyyy")
                                + " " + dueDateTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                        edtDueDate.setText(selectedDueDate);
                    }
                    // Moves focus to the pickup instructions and shows the keyboard; failures are
                    // caught so the accepted due value is kept.
                    try {
                        edtPickupInstructions.requestFocus();
                        Utility.showKeyBoard(MainActivity.mcontext, edtPickupInstructions);
                        loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clears the red "missing" background now that a due time is set.
                    try {
                        edtDueDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Keeps dueDateCalendar in step so tiemPicker can clear the due fields if the
                    // pickup window later moves past it.
                    setDueDateTime(dueDateTime);
                } else {
                    // A rejected time leaves DueTime empty, so Save warns to choose a due time.
                    Utility.ShowAlertMessage(MainActivity.mcontext, "Warning", "Delivery time should not be less than pickup time");
                }
            }
        }, dueHour, mDueMinute + 1, false);
        mTimePicker.show();
    }

    /**
     * Returns the hour the due time picker should open at.
     */
    private Integer GetDueTime() {
        Calendar currentRespnseCalender = Calendar.getInstance();

        currentRespnseCalender.set(Calendar.YEAR, Dueyear);
        currentRespnseCalender.set(Calendar.MONTH, Duemonth);
        currentRespnseCalender.set(Calendar.DAY_OF_MONTH, Dueday);
        currentRespnseCalender.set(Calendar.HOUR_OF_DAY, mDueHour);
        currentRespnseCalender.set(Calendar.MINUTE, mDueMinute);

        // If the stored due moment is still after the end of the pickup window, its hour is
        // reused.
        if (currentRespnseCalender.after(pickupCalendar)) {
            return mDueHour;
        } else {
            // Otherwise the hour is taken from the text Utility.getAnHourAheadTime derives from
            // fromTime, and a parse failure keeps mDueHour.
            int hour = mDueHour;
            try {
                String fromTimeD = fromTime;

                // Only the part before ":" is parsed as the hour.
                String time = Utility.getAnHourAheadTime(fromTimeD, 1);
                String[] hourMinute = time.split(":");

                hour = Integer.parseInt(hourMinute[0]);
            } catch (NumberFormatException e) {
            }
            return hour;
        }
    }

    /**
     * Opens the From picker. An accepted start sets fromTime, a default toTime and the window end,
     * then opens the To picker. A start in the past, or cancelling, empties both times, which
     * blocks submission.
     */
    private void tiemPicker() {
        int fromHour = 0;
        // The picker is 12-hour style but takes a 0 to 23 hour; when fromTime contains pm, mHour
        // passes through Utility.hourValueIn24Format first.
        fromHour = fromTime.toLowerCase().contains("pm") ? Utility.hourValueIn24Format(mHour) : mHour;

        //Nested Timepickerdialog(From)
        TimePickerDialog mTimePicker;
        // fromCalendar is a shared field, so the To picker compares against the start chosen here.
        mTimePicker = new TimePickerDialog(MainActivity.mcontext, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Now, for the "not in the past" check.
                Calendar currentRespnseCalender = Calendar.getInstance();
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, month);
                fromCalendar.set(Calendar.DAY_OF_MONTH, day);
                fromCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                fromCalendar.set(Calendar.MINUTE, minute);

                // Allows 50 seconds of slack. If the chosen time resolves to 10:00:00 and it is
                // now 10:00:40, the check compares 10:00:50 with now and accepts; at 10:01:00 it
                // rejects.
                if (fromCalendar.getTimeInMillis() + (50 * 1000) < currentRespnseCalender.getTimeInMillis()) {
                    fromTime = "";
                    toTime = "";
                    Utility.WarningMsg(getActivity(), "Choose Pick up time after current time", Utility.WARNING_MSG);
                } else {
                    // The accepted start becomes the default for the next From picker.
                    mHour = hourOfDay;
                    mMinute = minute;
                    // The default end is one hour later, with 12 mapping to 1.
                    mHourTo = mHour == 12 ? 1 : mHour + 1;
                    mMinuteTo = mMinute;
                    // Both times are formatted by Utility from "date H:m" text; toTime starts as
                    // the derived hour-ahead value.
                    fromTime = Utility.getConvertedTime(selectedDate + " " + hourOfDay + ":" + minute);
                    toTime = Utility.getAnHourAheadTime(selectedDate + " " + hourOfDay + ":" + minute);

                    // Sets the window end from the default toTime so the due check below has an
                    // end to compare with.
                    setPickupTime(toTime);

                    // Recomputed for the midnight check used when the To picker is cancelled.
                    toDateSelected = Utility.getAnHourAheadDate(selectedDate + " " + fromTime);
                    // Only today's date shows "Today between"; other dates show "MMM dd yyyy".
                    boolean isTodayCheck = (selectedDate.equals(Utility.GetCurrentDate()));
                    if (Utility.isTablet(getContext())) {
                        if (isTodayCheck) {
                            rtvDate.setText(Html.fromHtml("Today between " + "<font color='#646667'>" + fromTime + "</font>"));
                        } else {
                            rtvDate.setText(Html.fromHtml(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy") + " <font color='#646667'>" + fromTime + "</font>"));
                        }
                    }

                    // show returns at once, so the code below runs before the To choice is made.
                    tiemPickerTo();

                    try {
                        // If the due moment now falls before the new window end, the due fields
                        // are cleared and must be picked again.
                        if (dueDateCalendar != null) {
                            if (dueDateCalendar.before(pickupCalendar)) {
                                DueDate = "";
                                DueTime = "";
                                selectedDueDate = "";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, fromHour, mMinute, false);

        // Titled "From" so the two stacked pickers can be told apart.
        mTimePicker.setTitle("From");
        mTimePicker.show();
        // Cancelling the start empties both times, and submission then warns.
        mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fromTime = "";
                toTime = "";
            }
        });

    }

    /**
     * Opens the To picker. An accepted end must be after the start and pass
     * Utility.check1HrDifferenceTime; cancelling restores the derived default end.
     */
    private void tiemPickerTo() {
        int from = 0;
        // As in tiemPicker, a pm window passes the hour through Utility.hourValueIn24Format;
        // otherwise 24 maps to 0.
        if (toTime.toLowerCase().contains("pm")) {
            from = Utility.hourValueIn24Format(mHourTo);
        } else
            from = mHourTo == 24 ? 0 : mHourTo;

        TimePickerDialog mTimePickerTo;
        // The accepted end updates toTime and the window end in pickupCalendar.
        mTimePickerTo = new TimePickerDialog(MainActivity.mcontext, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                Calendar currentRespnseCalender = Calendar.getInstance();

                currentRespnseCalender.set(Calendar.YEAR, year);
                currentRespnseCalender.set(Calendar.MONTH, month);
                currentRespnseCalender.set(Calendar.DAY_OF_MONTH, day);
                currentRespnseCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
                currentRespnseCalender.set(Calendar.MINUTE, minute);

                // The end must be strictly after fromCalendar on the same chosen date.
                if (currentRespnseCalender.after(fromCalendar)) {

                    // Both times are passed as "H:m" text built from 24-hour values.
                    if (Utility.check1HrDifferenceTime(fromCalendar.get(Calendar.HOUR_OF_DAY) + ":" +
                            fromCalendar.get(Calendar.MINUTE), hourOfDay + ":" + minute)) {
                        // The end hour is at least one past the start; otherwise the chosen hour
                        // is kept.
                        if (hourOfDay <= mHour) {
                            mHourTo = mHour == 24 ? 1 : mHour == 0 ? 1 : mHour + 1;
                        } else {
                            mHourTo = hourOfDay;
                        }
                        // The larger of the chosen minute and the start minute is used. For
                        // example, with a start of 14:30 and a choice of 16:10, the hour stays 16
                        // and the minute becomes 30, giving an end of 16:30.
                        if (minute <= mMinute) {
                            mMinuteTo = mMinute;
                        } else {
                            mMinuteTo = minute;
                        }
                        // Formatted by Utility from the adjusted hour and minute.
                        toTime = Utility.getConvertedTime(selectedDate + " " + mHourTo + ":" + mMinuteTo);

                        // Keeps the window end in step; the due time must fall after it.
                        setPickupTime(toTime);

                        boolean isTodayCheck = (selectedDate.equals(Utility.GetCurrentDate()));
                        if (Utility.isTablet(getContext())) {
                            if (isTodayCheck) {
                                rtvDate.setText(Html.fromHtml("Today between " + "<font color='#646667'>"
                                        + fromTime + " - " + toTime + "</font>"));
                            } else {
                                rtvDate.setText(Html.fromHtml(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy")
                                        + " <font color='#646667'>" + fromTime + " - " + toTime + "</font>"));
                            }
                        }
                    } else {
                        // The difference check failed, so the end is emptied and submission is
                        // blocked.
                        toTime = "";
                        Utility.WarningMsg(getActivity(), "To time should be 1 hour ahead from the From time", Utility.WARNING_MSG);
                    }
                } else {
                    // An end at or before the start is rejected the same way.
                    toTime = "";
                    Utility.WarningMsg(getActivity(), "To time should not be less than From time", Utility.WARNING_MSG);
                }
            }
        }, from, mMinuteTo, false);

        mTimePickerTo.setTitle("To");
        mTimePickerTo.show();
        // Cancelling the To picker falls back to the derived default end instead of leaving it
        // empty.
        mTimePickerTo.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Recomputes the default from the current fromTime.
                toDateSelected = Utility.getAnHourAheadDate(selectedDate + " " + fromTime);
                toTime = Utility.getAnHourAheadTime(fromTime, 1);

                // Same day-of-month comparison as initView: a default that crosses midnight leaves
                // toTime empty.
                if (Integer.parseInt(Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "dd")) == Integer.parseInt(Utility.convertDateFormat(toDateSelected, "MM/dd/yyyy", "dd"))) {
                    setPickupTime(toTime);
                } else {
                    toTime = "";
                }

                if (Utility.isTablet(getContext())) {
                    rtvDate.setText(Html.fromHtml(selectedDate.equals(Utility.GetCurrentDate()) ? "Today between " + "<font color='#646667'>" + fromTime + " - " + toTime + "</font>" :
                            Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy") + " <font color='#646667'>" + fromTime + " - " + toTime + "</font>"));
                }
            }
        });

    }

    //Get Branch Locations
    private void getBranchLocations() {
        // Fetches the centre list into the shared AdapterCollections list, warns if both location
        // providers are off, then sorts and draws. Progress is hidden on every outcome, and the
        // list is left unchanged on an error.
        Call<ClsLocation> call = ApiClient.getClient(MainActivity.mcontext, Utility.sh_Pref.getString("deviceID", ""), "dwise-Android").getBranchLocations();
        call.enqueue(new Callback<ClsLocation>() {
            @Override
            public void onResponse(Call<ClsLocation> call, Response<ClsLocation> response) {
                Utility.hideProgress();
                if (response.body() != null) {
                    if (response.code() == 200) {

                        // Replaces the shared list; every selection index is relative to this
                        // list.
                        AdapterCollections.clsLocationList = response.body().result;

                        // Runs before drawing, so the warning dialog appears over the freshly
                        // drawn map.
                        checkLocationEnabled();

                        displayLocations(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<ClsLocation> call, Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    /**
     * Builds "formatted, city, state zip, country" from the first geocode result. Missing parts
     * stay empty but keep their separators, so no result at all gives ", ,  , ".
     */
    private String getFullAddressFromLocation() {
        String fname = "";
        String city = "";
        String state = "";
        String country = "";
        String zip = "";
        // With no results, every part stays empty.
        if (AdapterCollections.locationResults.size() > 0) {
            fname = AdapterCollections.locationResults.get(0).formatted_address;
            for (int j = 0; j < AdapterCollections.locationResults.get(0).address_components.size(); j++) {

                if (AdapterCollections.locationResults.get(0).address_components.get(j).types.length > 0) {
                    for (int i = 0; i < AdapterCollections.locationResults.get(0).address_components.get(j).types.length; i++) {
                        if (AdapterCollections.locationResults.get(0).address_components.get(j).types[i].equals("locality")) {
                            city = AdapterCollections.locationResults.get(0).address_components.get(j).long_name;
                        } else if (AdapterCollections.locationResults.get(0).address_components.get(j).types[i].equals("administrative_area_level_1")) {
                            state = AdapterCollections.locationResults.get(0).address_components.get(j).long_name;
                        } else if (AdapterCollections.locationResults.get(0).address_components.get(j).types[i].equals("country")) {
                            country = AdapterCollections.locationResults.get(0).address_components.get(j).long_name;
                        } else if (AdapterCollections.locationResults.get(0).address_components.get(j).types[i].equals("postal_code")) {
                            zip = AdapterCollections.locationResults.get(0).address_components.get(j).long_name;
                        }
                    }
                }
            }
        }

        // The state and zip are joined by a space, the other parts by ", ".
        return fname + ", " + city + ", " + state + " " + zip + ", " + country;
    }

    /**
     * Takes a place chosen by search, stores its title, moves previousLocation to it, re-sorts and
     * redraws the centres, then reverse-geocodes it. Only a non-empty geocode reply updates the
     * label, the marker, the camera and the pickup address. The old marker is removed before the
     * request, so a failed request leaves no current marker.
     */
    public void setRtvCurrentLocation(Place places_) {

        // Stored in the static field so it outlives this instance.
        places = places_;

        try {
            Utility.PICKUP_TITLE = places_.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObj = new JSONObject();

        try {
            // Removed before the request so a stale marker does not stay while the lookup runs.
            if (currentLocationMarker != null) {
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }

            final LatLng lltLng = places.getLatLng();

            // Created on first use with an empty provider name; only the latitude and longitude
            // are used.
            if (previousLocation == null) {
                previousLocation = new Location("");
            }
            previousLocation.setLatitude(lltLng.latitude);
            previousLocation.setLongitude(lltLng.longitude);

            // filterLocationList measures from previousLocation only when prevLocation is true;
            // otherwise it measures from the device location.
            filterLocationList();

            // Sent as "lat,lng" text, for example "12.5,77.25".
            String latlong = lltLng.latitude + "," + lltLng.longitude;
            Call<ClsLocationDetails> call = LocationClient.getClient().getLocation(latlong, "YOUR_GOOGLE_MAPS_API_KEY");
            call.enqueue(new Callback<ClsLocationDetails>() {
                @Override
                public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                    if (response.body() != null) {
                        // Requires HTTP 200 and at least one result; otherwise nothing on screen
                        // changes.
                        if (response.code() == 200 && response.body().results != null && !response.body().results.isEmpty()) {
                            AdapterCollections.locationResults = response.body().results;
                            setFormattedData(lltLng, jsonObj);
                            updateMapMarkerBounds();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClsLocationDetails> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first result's complete address on the label and on a new "My Location" marker,
     * centres the camera on the place, and makes the address the pickup address.
     */
    private void setFormattedData(LatLng lltLng, JSONObject jsonObj) {
        // Only the first geocode result is used.
        String formattedAddressOne = ConvertUtil.Companion.getInstance().getUserFormattedCompleteAddress(AdapterCollections.locationResults.get(0));
        rtvCurrentLocation.setText(formattedAddressOne);
        currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(lltLng)
                .title(formattedAddressOne)
                .snippet(jsonObj.toString())
                .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location))
                .draggable(false));
        // A String tag, so onMarkerClick's Integer cast fails for this marker and it only shows
        // its info window.
        currentLocationMarker.setTag("My Location");
        currentLocationMarker.showInfoWindow();

        // move camera to current position
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(lltLng));

        try {
            jsonObj.put("latitude", lltLng.latitude);
            jsonObj.put("longitude", lltLng.longitude);
            jsonObj.put("title", formattedAddressOne);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These shared fields feed submitPickupOrder and onActivityCreated.
        Utility.PICKUP_ADDRESS = formattedAddressOne;
        Utility.CURRENT_LOCATION = formattedAddressOne;
    }


    /**
     * Reverse-geocodes the device fix asynchronously and returns "" at once. A non-empty reply
     * sets the pickup title from the first component, the pickup address and label from the
     * complete address, and a new "My Location" marker at the static location, then marks the
     * current location as available and reframes the camera.
     */
    private String getLocationName(Double Latitude, Double Longitude) {

        if (Latitude != null && Longitude != null) {

            // Sent as "lat,lng" text.
            String latlong = Latitude + "," + Longitude;
            Call<ClsLocationDetails> call = LocationClient.getClient().getLocation(latlong, "YOUR_GOOGLE_MAPS_API_KEY");

            call.enqueue(new Callback<ClsLocationDetails>() {
                @Override
                public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                    try {
                        if (response.body() != null) {
                            if (response.code() == 200) {
                                // Stored even when empty; only a non-empty list updates the
                                // screen.
                                AdapterCollections.locationResults = response.body().results;

                                if (!AdapterCollections.locationResults.isEmpty()) {
                                    ClsLocationDetails.Results firstResult = AdapterCollections.locationResults.get(0);

                                    String formattedAddressOne = ConvertUtil.Companion.getInstance().getUserFormattedCompleteAddress(firstResult);

                                    try {
                                        // The pickup title is the first component's long name, or
                                        // "" if none can be read.
                                        String PT = firstResult.address_components.get(0).long_name;
                                        Utility.PICKUP_TITLE = PT;

                                    } catch (Exception e) {
                                        Utility.PICKUP_TITLE = "";
                                    }

                                    try {
                                        Utility.PICKUP_ADDRESS = formattedAddressOne;
                                    } catch (Exception e) {
                                        Utility.PICKUP_ADDRESS = "";
                                    }
                                    // The label and the shared address take the formatted address.
                                    rtvCurrentLocation.setText(formattedAddressOne);

                                    Utility.CURRENT_LOCATION = formattedAddressOne;

                                    // The marker sits at the static device location rather than at
                                    // the geocoded point.
                                    LatLng currentLocationLatLang = getLatLang(location.getLatitude(), location.getLongitude());
                                    try {
                                        if (!AdapterCollections.locationResults.isEmpty()) {
                                            if (currentLocationMarker != null) {
                                                currentLocationMarker.remove();
                                                currentLocationMarker = null;
                                            }
                                            rtvCurrentLocation.setText(formattedAddressOne);
                                            Utility.CURRENT_LOCATION = formattedAddressOne;
                                        }

                                        JSONObject jsonObj = new JSONObject();
                                        jsonObj.put("latitude", location.getLatitude());
                                        jsonObj.put("longitude", location.getLongitude());
                                        jsonObj.put("title", rtvCurrentLocation.getText().toString());

                                        // The snippet carries the coordinates and title as JSON
                                        // text.
                                        currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(currentLocationLatLang)
                                                .title(formattedAddressOne)
                                                .snippet(jsonObj.toString())
                                                .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location))
                                                .draggable(false));
                                        // A String tag, which onMarkerClick treats as a non-centre
                                        // marker.
                                        currentLocationMarker.setTag("My Location");

                                        // Together with isPSPLocationAvail, this lets
                                        // updateMapMarkerBounds frame both markers.
                                        isCurrentLocationAvail = true;

                                        updateMapMarkerBounds();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ClsLocationDetails> call, Throwable t) {
                }
            });
        }
        // The address arrives later through the callback; callers ignore this value.
        return "";
    }

    /**
     * Frames the current marker and the selected centre together, only on a fresh visit and once
     * both kinds of marker exist.
     */
    private void updateMapMarkerBounds() {
        // Skipped with a remembered location, so the camera stays where
        // setLocationMarkersOnMapInit put it.
        if (!prevLocation && isPSPLocationAvail && isCurrentLocationAvail) {
            try {
                int pos = selPosition;
                // Assumes the selected centre already has a marker; a null marker throws and is
                // caught below.
                ClsLocation.Result psp = AdapterCollections.clsLocationList.get(pos);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(currentLocationMarker.getPosition());
                builder.include(psp.gMarker.getPosition());
                // Padding depends on device class: 700 or 640 for extra-large tablets, 360 or 320
                // for tablets, portrait first, and a quarter of the window height on phones, for
                // example 480 for a height of 1920.
                CameraUpdate centerCamera = CameraUpdateFactory.newLatLngBounds(builder.build(),
                        Utility.getWindowWidth(MainActivity.mcontext), Utility.getWindowHeight(MainActivity.mcontext),
                        Utility.isXLTablet(MainActivity.mcontext) ?
                                (Utility.isPortriat(MainActivity.mcontext) ? 700 : 640)
                                : Utility.isTablet(MainActivity.mcontext) ?
                                (Utility.isPortriat(MainActivity.mcontext) ? 360 : 320)
                                : (int) Math.ceil(Utility.getWindowHeight(MainActivity.mcontext) / 4));
                googleMap.animateCamera(centerCamera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders a vector drawable into a bitmap, because marker icons take bitmap descriptors.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        // The first copy is drawn at its intrinsic size, which also sets the bitmap size.
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());

        Drawable vectorDrawable1 = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable1.setBounds(40, 20, 0, 0);

        // ARGB_8888 keeps the drawable's transparency.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        vectorDrawable1.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    //Add Instructions
    public void showInstructionDialogue(final boolean isNeedToCall) {

        // Only one dialog at a time; a second call while it is showing returns here.
        if (loginDialog != null && loginDialog.isShowing())
            return;

        // Inflates a new dialog each time and rebinds the edit-text fields to its views, so the
        // dialog handlers read the current dialog.
        LayoutInflater inflater = LayoutInflater.from(MainActivity.mcontext);
        final View view = inflater.inflate(R.layout.layout_add_instructions, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.mcontext);

        View dialogCustomtitleView = inflater.inflate(R.layout.layout_dialog_header, null);

        final ImageView closeIcon = (ImageView) dialogCustomtitleView.findViewById(R.id.ivClose);
        final RobotoTextView rtvHeader = (RobotoTextView) dialogCustomtitleView.findViewById(R.id.rtvHeader);
        rtvHeader.setText("Instructions");

        // The close icon behaves like Cancel: due values are wiped until the first save.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a save has happened, closing keeps the due date and time.
                if (isNeedToClearDates) {
                    DueDate = "";
                    DueTime = "";
                    selectedDueDate = "";
                }
                Utility.hideSoftKeyboard(MainActivity.mcontext, edtPickupInstructions);
                Utility.hideSoftKeyboard(MainActivity.mcontext, edtPrintInstructions);
                loginDialog.dismiss();
            }
        });

        // The custom header replaces the standard title.
        dialog.setCustomTitle(dialogCustomtitleView);

        //Edittext
        edtPrintInstructions = (EditText) view.findViewById(R.id.edtPrintInstructions);
        // These fields now point to views inside the dialog, and the due pickers write into them.
        edtDueDate = (EditText) view.findViewById(R.id.edtDueDate);
        edtPickupInstructions = (EditText) view.findViewById(R.id.edtPickupInstructions);
        edtCompanyName = view.findViewById(R.id.edt_company_name);

        //Buttons
        final RobotoButton rbtCancel = (RobotoButton) view.findViewById(R.id.rbtCancel);
        final RobotoButton rbtSave = (RobotoButton) view.findViewById(R.id.rbtSave);
        edtContactName = view.findViewById(R.id.edt_contact_name);
        edtContactNumber = view.findViewById(R.id.edt_contact_number);

        edtPrintInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Once the text exceeds 6 lines, the box keeps the touch stream from its parent
                // until the finger lifts, so the text box scrolls itself instead of the enclosing
                // view; returning false leaves normal touch handling in place.
                if (edtPrintInstructions.getLineCount() > 6) {
                    edtPrintInstructions.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (view.getId() == R.id.edtPrintInstructions) {
                                // Applies only to this view's id.
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        view.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                            }
                            // Not consuming the event lets the text box scroll and place its
                            // cursor.
                            return false;
                        }
                    });
                } else {
                    // With 6 lines or fewer, the touch handling goes back to normal.
                    edtPrintInstructions.setOnTouchListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtPickupInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (edtPickupInstructions.getLineCount() > 6) {
                    edtPickupInstructions.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (view.getId() == R.id.edtPickupInstructions) {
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
                    edtPickupInstructions.setOnTouchListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty company name turns the box red as the user types, and the same rule
                // holds for contact name and number below.
                if (s.toString().isEmpty()) {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_bg_red));
                } else {
                    edtCompanyName.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the text fires onTextChanged, so the background is right from the start.
        edtCompanyName.setText(Utility.getUserCompanyName(MainActivity.mcontext));

        edtContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    edtContactName.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_bg_red));
                } else {
                    edtContactName.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtContactNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    edtContactNumber.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_bg_red));
                } else {
                    edtContactNumber.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opening the dialog resets the contact name and number fields, and the stored values, to
        // the profile values.
        String userName = Utility.getUserName(requireContext());
        contactName = userName;
        edtContactName.setText(userName);

        // The profile phone pre-fills the contact number.
        String userPhone = Utility.getUserPhone(requireContext());
        contactNumber = userPhone;
        edtContactNumber.setText(userPhone);

        //Assign Values
        if (Utility.isDataNotNull(selectedDueDate)) {
            // Tries Utility.convertDateWithTimeZone first, then a dd/MM/yyyy hh:mm a conversion;
            // if both fail, it splits on spaces and formats only the date part. A selectedDueDate
            // of date, time and marker, for example, yields three parts, and if that fails too the
            // raw text is shown.
            try {
                // An empty result from the first converter triggers the explicit pattern
                // conversion.
                String dueDate_ = Utility.convertDateWithTimeZone(selectedDueDate, "MMM dd yyyy hh:mm aaa");
                if (dueDate_.isEmpty()) {
                    dueDate_ = Utility.convertDateFormat(selectedDueDate, "dd/MM/yyyy hh:mm a", "MMM dd yyyy hh:mm aaa");
                }
                edtDueDate.setText(dueDate_);
            } catch (Exception ex) {
                try {
                    // Index 0 is the date, 1 the time and 2 the AM or PM marker.
                    String[] dueDates = selectedDueDate.split(" ");
                    String formatDate_ = Utility.convertDateFormat(dueDates[0], "dd/MM/yyyy", "MMM dd yyyy");
                    edtDueDate.setText(formatDate_ + " " + dueDates[1] + " " + dueDates[2]);
                } catch (Exception innerException) {
                    edtDueDate.setText(selectedDueDate);
                }
            }
            try {
                edtDueDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //Set Due Date Calender
            try {
                // The pattern reads the AM or PM marker, and Calendar.HOUR_OF_DAY then gives the
                // 24-hour hour. For example, "... 03:45 PM" gives mDueHour 15 and mDueMinute 45.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
                Date date = dateFormat.parse(selectedDueDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                Dueyear = cal.get(Calendar.YEAR);
                Duemonth = cal.get(Calendar.MONTH);
                Dueday = cal.get(Calendar.DAY_OF_MONTH);
                mDueHour = cal.get(Calendar.HOUR_OF_DAY);
                mDueMinute = cal.get(Calendar.MINUTE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No due date: the field is empty and red.
            edtDueDate.setText("");
            try {
                edtDueDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Earlier saved instructions are shown again, or an empty box.
        edtPrintInstructions.setText(Utility.isDataNotNull(printinstructions) ? printinstructions : "");
        edtPickupInstructions.setText(Utility.isDataNotNull(pickupInstructions) ? pickupInstructions : "");

        // Keeps the keyboard from opening over the fresh dialog.
        Utility.hideSoftKeyboard(MainActivity.mcontext);

        // Tapping an instruction box switches the window to resize mode so the keyboard does not
        // cover the box; the dialog starts in pan mode.
        edtPrintInstructions.setOnClickListener(v -> {
            try {
                loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        edtPickupInstructions.setOnClickListener(v -> {
            try {
                loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //Date Picker
        edtDueDate.setOnClickListener(v -> {
            // An empty field opens the date picker; a date without an accepted time opens only the
            // time picker; with both set, a tap starts over from the date.
            if (edtDueDate.getText().toString().equals("")) {
                DueDatePicker();
            } else {
                if (DueTime.equals("")) {
                    DuetiemPicker();
                } else {
                    DueDatePicker();
                }
            }
        });

        edtDueDate.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                DuedatePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        // Cancel wipes the due values until the first save, hides the keyboard and closes the
        // dialog.
        rbtCancel.setOnClickListener(v -> {
            if (isNeedToClearDates) {
                DueDate = "";
                DueTime = "";
                selectedDueDate = "";
            }
            Utility.hideSoftKeyboard(MainActivity.mcontext, edtPrintInstructions);
            Utility.hideSoftKeyboard(MainActivity.mcontext, edtPickupInstructions);
            loginDialog.dismiss();
        });

        // Save checks, in order: trimmed contact name, trimmed contact number, company name (not
        // trimmed), due date text, due time. The first failure warns and keeps the dialog open. On
        // success the values are stored and, depending on isNeedToCall and the login and profile
        // state, submission continues.
        rbtSave.setOnClickListener(v -> {
            //validation
            if (edtContactName.getText().toString().trim().isEmpty()) {
                Utility.WarningMsg(MainActivity.mcontext, "Enter contact name", Utility.WARNING_MSG);
                edtContactName.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));

            } else if (edtContactNumber.getText().toString().trim().isEmpty()) {
                Utility.WarningMsg(MainActivity.mcontext, "Enter contact number", Utility.WARNING_MSG);
                edtContactNumber.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));

            } else if (edtCompanyName.getText().toString().isEmpty()) {
                Utility.WarningMsg(MainActivity.mcontext, "Enter company name", Utility.WARNING_MSG);
                edtCompanyName.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));

            } else if (edtDueDate.getText().toString().equals("")) {
                Utility.WarningMsg(MainActivity.mcontext, "Select due date & time", Utility.WARNING_MSG);
                edtDueDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));

            } else {
                // A due date without an accepted time is rejected here.
                if (DueTime.equals("")) {
                    Utility.WarningMsg(getActivity(), "Choose a due time", Utility.WARNING_MSG);
                } else {

                    try {
                        edtDueDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After this point, Cancel and close keep the due values.
                    isNeedToClearDates = false;
                    printinstructions = edtPrintInstructions.getText().toString();
                    pickupInstructions = edtPickupInstructions.getText().toString();
                    contactName = edtContactName.getText().toString().trim();
                    companyName = edtCompanyName.getText().toString().trim();
                    contactNumber = edtContactNumber.getText().toString().trim();

                    Utility.hideSoftKeyboard(MainActivity.mcontext, edtPrintInstructions);
                    Utility.hideSoftKeyboard(MainActivity.mcontext, edtPickupInstructions);

                    // With isNeedToCall, the user must be logged in and have a complete profile
                    // before submitting.
                    if (isNeedToCall) {
                        // Validate User Logged In
                        if (!Utility.isUserLoggedIn(MainActivity.mcontext)) {
                            // Login success leads either to the profile screen or to submission; a
                            // failed login leaves the dialog open.
                            CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallbackHandler() {

                                @Override
                                public void onLoginSuccess() {
                                    // Validate Profile
                                    if (!Utility.isProfileCompleted(MainActivity.mcontext)) {
                                        navigateToProfile();
                                    } else {
                                        loginDialog.dismiss();
                                        submitPickupOrder(true);
                                    }
                                }

                                @Override
                                public void onLoginFailue() {

                                }
                            }, MainActivity.mcontext, 0);
                            // Returns early so the dialog stays open while login runs.
                            return;
                        } else {
                            // Validate Profile
                            if (!Utility.isProfileCompleted(MainActivity.mcontext)) {
                                navigateToProfile();
                                return;
                            } else {
                                loginDialog.dismiss();
                                submitPickupOrder(true);
                            }
                        }
                    } else {
                        loginDialog.dismiss();
                        submitPickupOrder(true);
                    }
                    // Dismisses the dialog on the remaining success paths.
                    loginDialog.dismiss();
                }
            }

        });

        // Tapping the dialog background hides the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideSoftKeyboard(MainActivity.mcontext, edtPrintInstructions);
            }
        });

        // The inflated body becomes the dialog content.
        dialog.setView(view);
        loginDialog = dialog.create();
        // Outside taps do not dismiss it, so entries are not lost by a stray tap.
        loginDialog.setCanceledOnTouchOutside(false);

        try {
            // Pan mode by default; tapping an instruction box switches to resize mode.
            loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginDialog.show();
    }

    // Navigate to Profile Screen
    final void navigateToProfile() {
        // After the profile is saved, the dialog closes and submission runs; a failed update
        // leaves the dialog open.
        CommonUtils.Companion.getInstance().navigateToProfile(MainActivity.mcontext, new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                loginDialog.dismiss();
                submitPickupOrder(true);
            }

            @Override
            public void onProfileUpdateFailure() {

            }
        });
    }

    /**
     * Set by onMapReady once the map is usable with location permission.
     */
    private boolean isMapReady = false;
    /**
     * Set when a fix arrives, or when location is reported unavailable, so drawing is not blocked
     * forever.
     */
    private boolean isLocationReasy = false;
    /**
     * Set after getLocationName places the current marker.
     */
    private boolean isCurrentLocationAvail = false;
    /**
     * Set after setLocationMarkersOnMapInit draws the centres.
     */
    private boolean isPSPLocationAvail = false;

    /**
     * Configures the map and then lets updateMap draw once location is also ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap_) {

        googleMap = googleMap_;

        // Without location permission it returns before setting isMapReady, so updateMap draws
        // nothing from here.
        if (ActivityCompat.checkSelfPermission(MainActivity.mcontext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(MainActivity.mcontext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Permission was checked just above, which setMyLocationEnabled requires.
        googleMap.setMyLocationEnabled(true);
        mUiSettings = googleMap.getUiSettings();
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setIndoorLevelPickerEnabled(true);
        googleMap.setIndoorEnabled(true);

        // Marker taps go to onMarkerClick, and info windows use CustomMarkerAdapter.
        googleMap.setOnMarkerClickListener(this);
        googleMap.setInfoWindowAdapter(new CustomMarkerAdapter(MainActivity.mcontext));

        // Removes markers left from an earlier onMapReady; the gMarker references in the list are
        // replaced when setLocationMarkersOnMapInit draws again.
        googleMap.clear();

        // The map half of the two-flag gate.
        isMapReady = true;
        updateMap();
    }

    /**
     * Runs only when both the map and a location are ready, which is needed because either may
     * finish first.
     */
    private void updateMap() {
        if (isMapReady && isLocationReasy) {
            // An empty list is fetched first, and drawing follows in getBranchLocations' callback;
            // otherwise the centres are drawn now.
            if (AdapterCollections.clsLocationList.isEmpty()) {
                selPosition = 0;
                Utility.showProgress(getActivity());
                getBranchLocations();
            } else {
                checkLocationEnabled();
                displayLocations(selPosition);
            }
            // On a fresh visit the device fix gets its own marker through reverse geocoding.
            if (!prevLocation) {
                setCurrentLocationMarker();
            }
        }
    }

    /**
     * Centre markers carry their AccountAddressID as an Integer tag; tapping one marks it as the
     * only selected centre and refreshes the selection. Other tags make the cast fail, which is
     * caught, so such markers only show their info window. Returning true consumes the tap,
     * skipping the map's default behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        Integer locationId = null;
        try {
            // The "My Location" marker's String tag throws here, and the exception is caught.
            locationId = (Integer) marker.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (locationId != null) {
            int pos = 0;
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                // Compared with equals because both values are boxed. When nothing matches, every
                // entry is deselected and index 0 is passed on.
                if (locationId.equals(AdapterCollections.clsLocationList.get(i).AccountAddressID)) {
                    pos = i;
                    selPosition = i;
                    AdapterCollections.clsLocationList.get(i).isSelected = true;
                } else {
                    AdapterCollections.clsLocationList.get(i).isSelected = false;
                }
            }
            // Refreshes the selection and the centre label for the tapped centre.
            setLocationMarkersOnMap(AdapterCollections.clsLocationList.get(pos).gMarker);
        }
        // Shown by hand because returning true suppresses the default behaviour.
        marker.showInfoWindow();
        return true;
    }

    /**
     * A connected client starts the legacy updates that feed onLocationChanged.
     */
    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * Reconnects only when the service itself disconnected; other suspension causes are left
     * alone.
     */
    @Override
    public void onConnectionSuspended(int i) {
        if (i == CAUSE_SERVICE_DISCONNECTED) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Tries to connect again after a failure.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        mGoogleApiClient.connect();
    }

    /**
     * Null fixes are ignored. Each fix replaces the static location, but only the first one loads
     * or draws the centres and reverse-geocodes the current marker.
     */
    @Override
    public void onLocationChanged(Location _location) {

        if (null == _location) {
            return;
        }

        // Stored before the latch check so filterLocationList measures from the newest fix.
        location = _location;

        // The latch is never reset in the shown code, so this block runs once per instance.
        if (!isLocEnbl) {
            isLocEnbl = true;

            if (AdapterCollections.clsLocationList.size() == 0) {
                getBranchLocations();
            } else {
                checkLocationEnabled();
                displayLocations(0);
            }

            setCurrentLocationMarker();
        }

    }

    /**
     * Skipped until a fix exists; the marker appears when geocoding returns.
     */
    private void setCurrentLocationMarker() {
        if (location != null) {
            getLocationName(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Stops both the legacy updates and the fused callback; a failure, for example with no
     * callback yet, is caught.
     */
    protected void stopLocationUpdates() {
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            // Removes the callback that requestLocation or displayLocationsOnSettingChanged
            // registered.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests legacy updates through the connected client, after a permission check.
     */
    protected void startLocationUpdates() {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Requires a connected client; onConnected and onResume call this only in that case.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the entry whose marker matches by id, marks it selected and last-selected, deselects
     * the previously last-selected entry, and shows the matching address on the centre label.
     */
    public void setLocationMarkersOnMap(Marker marker) {
        int position = 0;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            // Marker ids are compared because marker objects are created anew on each redraw.
            if (AdapterCollections.clsLocationList.get(i).gMarker.getId().equals(marker.getId())) {
                position = i;
                AdapterCollections.clsLocationList.get(i).isSelected = true;
                AdapterCollections.clsLocationList.get(i).isLastSelected = true;
            } else {
                // Only the previously last-selected entry is deselected and gets its icon reset.
                if (AdapterCollections.clsLocationList.get(i).isLastSelected != null && AdapterCollections.clsLocationList.get(i).isLastSelected) {
                    AdapterCollections.clsLocationList.get(i).gMarker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
                    AdapterCollections.clsLocationList.get(i).isSelected = false;
                }
                AdapterCollections.clsLocationList.get(i).isLastSelected = false;
            }
        }
        // The tapped marker's icon is set and its info window opened.
        marker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
        marker.showInfoWindow();

        // The label shows the address of the matched entry, or of index 0 if none matched.
        if (AdapterCollections.clsLocationList.size() != 0) {
            rtvARCLocation.setText(getAddress2(AdapterCollections.clsLocationList.get(position)));
        }
    }

    /**
     * Joins the non-empty parts with ", ", except the zip, which follows the state after a space.
     * For example, address "1 Main St", city "Town", state "ST", zip "12345" and country "Land"
     * give "1 Main St, Town, ST 12345, Land".
     */
    private String getAddress2(ClsLocation.Result _result) {
        String address = "";
        if (Utility.isDataNotNull(_result.Address1))
            address = _result.Address1;
        if (Utility.isDataNotNull(_result.Town))
            address += (!address.equals("") ? (", " + _result.Town) : _result.Town);
        if (Utility.isDataNotNull(_result.City))
            address += (!address.equals("") ? (", " + _result.City) : _result.City);
        if (Utility.isDataNotNull(_result.StateName))
            address += (!address.equals("") ? (", " + _result.StateName) : _result.StateName);
        // The zip is joined with a space, not a comma.
        if (Utility.isDataNotNull(_result.ZipCode))
            address += (!address.equals("") ? (" " + _result.ZipCode) : _result.ZipCode);
        if (Utility.isDataNotNull(_result.CountryName))
            address += (!address.equals("") ? (", " + _result.CountryName) : _result.CountryName);
        return address;
    }

    /**
     * Chooses the selected index, marks exactly that entry as selected, and, if the map is ready,
     * adds a marker for every centre tagged with its AccountAddressID. The camera zooms to the
     * selected centre, and then the combined framing, the centre label and the progress indicator
     * are updated.
     */
    public void setLocationMarkersOnMapInit() {

        int pos = 0;
        // The "more" path selects by the index given to newInstance; otherwise selPosition is
        // used, with -1 treated as 0.
        if (isFromMore) {
            pos = selLocId;
            selPosition = selLocId;
        } else {
            pos = selPosition;
            // -1 means no selection was found, so the first centre is used.
            if (pos == -1) {
                pos = 0;
            }
        }

        // Every entry gets a non-null isSelected, which submitPickupOrder relies on when it
        // unboxes the flag.
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            ClsLocation.Result result = AdapterCollections.clsLocationList.get(i);
            if (i == pos) {// Selected
                result.isSelected = true;
                result.isLastSelected = true;
            } else {
                result.isSelected = false;
                result.isLastSelected = false;
            }
        }

        // Without a map only the flags are updated; the markers are drawn on a later call.
        if (googleMap == null) {
            return;
        }

        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).isSelected) {
                selPosition = i;
                ClsLocation.Result location = AdapterCollections.clsLocationList.get(selPosition);
                LatLng tempLatLng = getLatLang(location.Latitude, location.Longitude);
                // Each centre gets a new marker; the selected centre also moves the camera.
                Marker statMrkr = googleMap.addMarker(new MarkerOptions()
                        .position(tempLatLng)
                        .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center))
                        .draggable(false));
                // The Integer tag lets onMarkerClick map a tapped marker back to its list entry.
                statMrkr.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                statMrkr.setTitle(location.BranchDisplayName);
                String address = "";
                if (Utility.isDataNotNull(location.Address1))
                    address = location.Address1;
                if (Utility.isDataNotNull(location.Town))
                    address += ", " + location.Town;
                if (Utility.isDataNotNull(location.City))
                    address += ", " + location.City;
                if (Utility.isDataNotNull(location.StateName))
                    address += ", " + location.StateName;
                if (Utility.isDataNotNull(location.ZipCode))
                    address += ", " + location.ZipCode;
                if (Utility.isDataNotNull(location.CountryName))
                    address += ", " + location.CountryName;
                statMrkr.setSnippet(address);
                // Jumps to zoom 16.2 on the selected centre, then animates to the same point.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tempLatLng, 16.2f));
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(tempLatLng));
                AdapterCollections.clsLocationList.get(i).gMarker = statMrkr;
            } else {
                LatLng tempLatLng = getLatLang(AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                Marker statMrkr = googleMap.addMarker(new MarkerOptions()
                        .position(tempLatLng)
                        .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center))
                        .draggable(false));
                ClsLocation.Result location = AdapterCollections.clsLocationList.get(i);
                statMrkr.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                statMrkr.setTitle(AdapterCollections.clsLocationList.get(i).BranchDisplayName);
                String address = "";
                if (Utility.isDataNotNull(location.Address1))
                    address = location.Address1;
                if (Utility.isDataNotNull(location.Town))
                    address += ", " + location.Town;
                if (Utility.isDataNotNull(location.City))
                    address += ", " + location.City;
                if (Utility.isDataNotNull(location.StateName))
                    address += ", " + location.StateName;
                if (Utility.isDataNotNull(location.CountryName))
                    address += ", " + location.CountryName;
                if (Utility.isDataNotNull(location.ZipCode))
                    address += ", " + location.ZipCode;
                statMrkr.setSnippet(address);
                AdapterCollections.clsLocationList.get(i).gMarker = statMrkr;
            }
        }
        // The centre half of the condition for framing both markers.
        isPSPLocationAvail = true;

        // Frames the current marker and the selected centre when both exist on a fresh visit.
        updateMapMarkerBounds();

        if (AdapterCollections.clsLocationList.size() != 0) {
            // Set address again
            rtvARCLocation.setText(getAddress2(AdapterCollections.clsLocationList.get(selPosition)));
        }
        Utility.hideProgress();
    }

    /**
     * Recomputes each centre's distance, from previousLocation when prevLocation is true and from
     * the device fix otherwise, sorts ascending, restores selPosition to the same entry's new
     * index, then draws. Without a device fix it draws without sorting. It reads the entry at
     * selPosition, so the list must have an entry there.
     */
    private void filterLocationList() {

        ClsLocation.Result selObj = null;
        // Remembers the selected entry itself, since sorting moves it.
        if (selPosition >= 0 && AdapterCollections.clsLocationList.get(selPosition).isSelected != null
                && AdapterCollections.clsLocationList.get(selPosition).isSelected) {
            selObj = AdapterCollections.clsLocationList.get(selPosition);
        }

        // No fix means no distances, so the centres are drawn in their current order.
        if (location == null) {
            setLocationMarkersOnMapInit();
            return;
        }

        // A remembered search location takes priority over the device fix.
        if (prevLocation && previousLocation != null) {
            //Change Distances
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                double latt = previousLocation.getLatitude();
                double longg = previousLocation.getLongitude();
                AdapterCollections.clsLocationList.get(i).distance = Utility.distance(latt, longg, AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
            }
        } else {
            //Change Distances
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                double latt = location.getLatitude();
                double longg = location.getLongitude();
                AdapterCollections.clsLocationList.get(i).distance = Utility.distance(latt, longg, AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
            }
        }

        // Ascending by distance. For example, distances 5.2, 1.1 and 3.0 become 1.1, 3.0, 5.2, and
        // a selection that held 5.2 at index 0 moves to index 2.
        Collections.sort(AdapterCollections.clsLocationList, new Comparator<ClsLocation.Result>() {
            @Override
            public int compare(ClsLocation.Result lhs, ClsLocation.Result rhs) {
                return Double.compare(lhs.distance, rhs.distance);
            }
        });

        // indexOf finds the remembered entry's new index in the sorted list.
        if (selObj != null && selObj.isSelected) {
            selPosition = AdapterCollections.clsLocationList.indexOf(selObj);
            AdapterCollections.clsLocationList.get(selPosition).isSelected = true;
        }

        setLocationMarkersOnMapInit();
    }

    /**
     * Public variant of requestLocation that always replaces the static location, whatever
     * prevLocation holds, then follows the same fallback when no last location exists.
     */
    public void displayLocationsOnSettingChanged() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location _location) {
                if (_location != null) {
                    // Replaces the static fix and lets updateMap redraw.
                    location = _location;
                    isLocationReasy = true;
                    updateMap();
                } else {
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                    builder.addLocationRequest(mLocationRequest);
                    LocationSettingsRequest mLocationSettingsRequest = builder.build();
                    SettingsClient settingsClient = LocationServices.getSettingsClient(MainActivity.mcontext);
                    settingsClient.checkLocationSettings(mLocationSettingsRequest);

                    if (getView() == null) {
                        return;
                    }
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            location = locationResult.getLastLocation();
                            isLocationReasy = true;
                            updateMap();
                            mFusedLocationClient.removeLocationUpdates(this);
                        }

                        @Override
                        public void onLocationAvailability(LocationAvailability locationAvailability) {
                            super.onLocationAvailability(locationAvailability);
                            if (!locationAvailability.isLocationAvailable()) {
                                isLocationReasy = true;
                                updateMap();
                                Utility.WarningMsg(MainActivity.mcontext,
                                        "Device location is unavailable! \nPlease check your location settings.",
                                        Utility.INFO_MSG);
                            }
                        }
                    };
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                }
            }
        });
    }

    /**
     * Delegates to filterLocationList, which takes the index from selPosition.
     */
    public void displayLocations(int selpos) {
        filterLocationList();
    }

    /**
     * Builds a map coordinate from the boxed latitude and longitude.
     */
    private LatLng getLatLang(Double latt, Double longg) {
        return new LatLng(latt, longg);
    }

    /**
     * Warns when both the GPS and network providers are off. The positive button opens system
     * location settings through the activity with request code 18 after setting REQUEST_TYPE to 9;
     * the negative button only closes the dialog.
     */
    private void checkLocationEnabled() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // An exception from isProviderEnabled leaves that provider counted as off.
        LocationManager lm = (LocationManager) MainActivity.mcontext.getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // Warns only when neither provider is available.
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.mcontext);
            dialog.setMessage(MainActivity.mcontext.getResources().getString(R.string.gps_network_not_enabled));
            dialog.setPositiveButton(MainActivity.mcontext.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // The result of the settings screen goes to the activity, not to this
                    // fragment.
                    MainActivity.REQUEST_TYPE = 9;
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    MainActivity.mcontext.startActivityForResult(myIntent, 18);
                }
            });
            dialog.setNegativeButton(MainActivity.mcontext.getString(R.string.label_cancel1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
        }
    }

    /**
     * The client was built in onCreateView, which runs before onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Stops updates when the screen is hidden and re-allows the settings dialog for the next
     * permission denial.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopLocationUpdates();
        // Lets the settings dialog appear again after the next denial.
        locationSettingShown = false;
    }

    /**
     * Forwards onResume to the map and restarts updates if the client is already connected;
     * otherwise onConnected does it.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            mMapView.onResume();
            manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // Any exception, such as from a missing context, is caught and printed.
            if (mGoogleApiClient.isConnected()) {
                startLocationUpdates();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Clears the selection index and the shared address so the next visit starts fresh, then
     * destroys the map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static selection before the map is torn down.
        selPosition = 0;
        Utility.CURRENT_LOCATION = "";
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Takes coordinates and address text from the caller. It updates the labels and shared pickup
     * fields at once, moves previousLocation, re-sorts the centres, places the "My Location"
     * marker and centres the camera. The reverse geocode that follows only stores its results for
     * the delivery address used at submission.
     */
    public void yourCurrentAddress(LatLng location, String _address) {

        rtvCurrentLocation.setText(_address);
        // The pickup title is cleared, since only the address text is known.
        Utility.PICKUP_TITLE = "";
        Utility.PICKUP_ADDRESS = rtvCurrentLocation.getText().toString();
        Utility.CURRENT_LOCATION = rtvCurrentLocation.getText().toString();

        JSONObject jsonObj = new JSONObject();

        try {
            if (currentLocationMarker != null) {
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }

            // Created on first use; the latitude and longitude are overwritten below.
            if (previousLocation == null) {
                previousLocation = new Location("");
            }
            previousLocation.setLatitude(location.latitude);
            previousLocation.setLongitude(location.longitude);

            // Sorting uses previousLocation only when prevLocation is true.
            filterLocationList();

            jsonObj.put("latitude", location.latitude);
            jsonObj.put("longitude", location.longitude);
            jsonObj.put("title", rtvCurrentLocation.getText().toString());
            currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(location)
                    .title(rtvCurrentLocation.getText().toString())
                    .snippet(jsonObj.toString())
                    .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location))
                    .draggable(false));
            currentLocationMarker.setTag("My Location");
            currentLocationMarker.showInfoWindow();

            // move camera to current position
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(location));

            // Sent as "lat,lng" text; the reply fills the geocode results that submitPickupOrder
            // reads for the delivery address.
            String latlong = location.latitude + "," + location.longitude;
            Call<ClsLocationDetails> call = LocationClient.getClient().getLocation(latlong, "YOUR_GOOGLE_MAPS_API_KEY");
            call.enqueue(new Callback<ClsLocationDetails>() {
                @Override
                public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            // Stored without touching the screen.
                            AdapterCollections.locationResults = response.body().results;
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClsLocationDetails> call, Throwable t) {
                }
            });
            updateMapMarkerBounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the settings API whether the current request can be met; the answer arrives in
     * onResult.
     */
    private void promptEnableLocation() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        PendingResult<LocationSettingsResult> result
                = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        // This fragment is the result callback.
        result.setResultCallback(this);
    }

    /**
     * Resolves the settings check. Success starts the map and a location fetch; a resolvable
     * problem shows the system dialog; an unfixable one is only logged.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                initMap();
                requestLocation();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Launched from the fragment so the answer reaches onActivityResult with
                    // REQUEST_CHECK_SETTINGS.
                    startIntentSenderForResult(status.getResolution().getIntentSender(), REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            // Nothing is shown to the user in this case.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.d(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }

    /**
     * Continues after the location-settings dialog: agreement starts the map and a location fetch,
     * while a refusal is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the request code supplied when starting the location settings resolution
        switch (requestCode) {
            // Request codes other than REQUEST_CHECK_SETTINGS are ignored here.
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.i(TAG, "User agreed to make required location settings changes.");
                        initMap();
                        requestLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i(TAG, "User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }
}
