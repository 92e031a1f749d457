/*
 * Shows service-center branches as a horizontal list under a Google map, with one marker per
 * branch, sorted by distance from the device location or, when orderType is 2, from the place held
 * in PickupFragment.places. onCreateView wires the views, asks for location permission or for
 * location settings, and starts the map. Drawing waits in updateMap until both onMapReady and a
 * location lookup have set their flags. Branch data, selection flags and each branch's marker live
 * on the shared static AdapterCollections.clsLocationList, so list taps, marker taps and other
 * screens all act on the same items. Selection is mirrored into Constants.SELECTED_LOCATION_ID,
 * and a reverse-geocoded current-location marker is framed together with a branch marker once both
 * exist.
 */
package com.mivavik.arcprint.fragments;

import static com.mivavik.arcprint.shared.Utility.distance;
import static com.mivavik.arcprint.shared.Utility.isDataNotNull;
import static com.mivavik.arcprint.shared.Utility.isPortriat;
import static com.mivavik.arcprint.shared.Utility.isXLTablet;
import static com.mivavik.arcprint.shared.Utility.sh_Pref;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ARCSearchLocationActivity;
import com.mivavik.arcprint.adapters.ClosestShopListAdapter;
import com.mivavik.arcprint.adapters.CustomMarkerAdapter;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsLocationDetails;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.permission.PermissionHelper;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.LocationClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.KeyBoardListner;
import com.mivavik.arcprint.shared.RecyclerItemClickListener;
import com.mivavik.arcprint.shared.RobotoRadio;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.TemporalData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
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

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ARCLocationFragment extends Fragment implements OnMapReadyCallback, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, KeyBoardListner.Listener {
    /**
     * Log tag for the messages written when location updates start and stop and when settings
     * checks run.
     */
    private static final String TAG = "Location details -: ";

    ImageView btnSearchIcon;
    EditText edtSearch;
    private GoogleMap googleMap;
    MapView mMapView;
    /**
     * Tab index stored by setActivateTabButton and sent as the "type" extra whenever the search
     * screen is opened; 3 is the only value setActivateTabButton acts on.
     */
    private int type;
    RelativeLayout llMapView;

    LocationManager manager;
    /**
     * Coordinates of the branch whose more-options icon was tapped last; the options dialog
     * receives them, and nothing else in this class reads them.
     */
    Double Latitude;
    Double Longitude;

    RecyclerView rvLocationLIst;
    RecyclerView.LayoutManager rvLMLocationLIst, rvLMRecentLocList;
    RelativeLayout rlTopSearch, rlSearch;
    RecyclerViewClickListener rvNearestClickListener;
    private UiSettings mUiSettings;
    LinearLayout llButtons, ln_bottom_sheet, linearLayoutMoreOpetions;
    RobotoRadio btnNearestTab;
    /**
     * Public and static, so other classes read the value taken from the arguments; 2 makes
     * distance sorting and the current-location marker use PickupFragment.places, and any other
     * value uses the device location.
     */
    public static Integer orderType = 1;

    /**
     * Location access step 1
     **/
    private boolean isLocEnbl = false;
    /**
     * Location access step 2
     **/
    public static Location location;
    /**
     * Both intervals are in milliseconds, so a value of 1 asks the fused provider for fixes as
     * often as it can deliver them.
     */
    private static final long INTERVAL = 1;
    private static final long FASTEST_INTERVAL = 1;
    final int PERMISSION_REQUEST_CODE = 0X1002;
    /**
     * Built by createLocationRequest from initLocation; requestLocation, promptEnableLocation and
     * displayLocationsOnSettingChanged all read it, so initLocation must run before any of them.
     */
    private LocationRequest mLocationRequest;
    /**
     * Connected in onStart and disconnected in onStop; its onConnected callback starts the
     * continuous updates, and promptEnableLocation passes it to the settings check.
     */
    private GoogleApiClient mGoogleApiClient;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Holds whichever callback was assigned last: the one from onCreateView or a one-shot callback
     * from requestLocation or displayLocationsOnSettingChanged, which removes itself after its
     * first result. stopLocationUpdates removes the one held at that moment.
     */
    LocationCallback mLocationCallback;
    /**
     * Continuous-update callback used by startLocationUpdates; each batch passes only its newest
     * fix to onLocationChanged, which stores it but does not redraw the map.
     */
    private final LocationCallback mUpdatesCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onLocationChanged(locationResult.getLastLocation());
        }
    };
    /**
     * Every assignment in this class sets this field to 0; displayLocations has a parameter of the
     * same name that hides it, so updateMapMarkerBounds always frames list index 0.
     */
    int selPosition = 0;

    /**
     * Location access step 3
     **/
    LatLng latlang = null;
    /**
     * Static so that onMarkerClick and setLocationMarkersOnMap can refresh the list; it stays null
     * until displayLocations first builds it, and setLocationMarkersOnMap skips the list refresh
     * while it is null.
     */
    static RecyclerView.Adapter rvLocationLIstAdapter;
    /**
     * Set in onCreateView to the instance whose view is being built, so other classes can reach
     * this fragment through a static reference.
     */
    public static ARCLocationFragment lFCOntext;
    /**
     * Every permission check in this class passes when either the fine or the coarse permission is
     * granted.
     */
    String[] locationPermissionArray = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Request code for the system location-settings dialog started in promptEnableLocation;
     * onActivityResult matches on it.
     */
    final int REQUEST_CHECK_SETTINGS = 0x1003;
    /**
     * Set on the first settings check and never cleared in this class, so promptEnableLocation
     * prompts at most once per fragment instance.
     */
    private boolean isLocationPrompt = false;
    private boolean locationSettingShown = false;
    /**
     * Together with isLocationReasy this gates updateMap. isMapReady is set by onMapReady;
     * isLocationReasy is set by any location result or by a report that location is unavailable.
     * Drawing therefore starts on whichever of the two arrives second.
     */
    private boolean isMapReady = false;
    boolean isLocationReasy = false;

    PermissionHelper permissionHelper;
    /**
     * Limits the fallback single-fix request in requestLocation to one per fragment instance when
     * no last location is cached.
     */
    private boolean isNeeded = true;

    /**
     * Runs once for each entry in the result map. With both location permissions granted, initMap
     * and requestLocation each run twice. Denying both opens the settings dialog at most once between
     * stops, because onStop is the only place that resets locationSettingShown.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (map) -> {
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            // containsValue looks at the whole result map, not at the current entry, so granting
            // either permission makes every iteration take the granted branch.
            boolean isGranted = map.containsValue(true);
            if (isGranted) {
                // Permission alone is not enough: with location services off, the settings prompt
                // runs instead of the map and location setup.
                if (permissionHelper.isLocationIsEnabled()) {
                    initMap();
                    requestLocation();
                } else {
                    promptEnableLocation();
                }
            } else {
                if (!locationSettingShown) {
                    locationSettingShown = true;
                    permissionHelper.showSettingDialogForEnableLocation();
                }
            }
        }
    });

    /**
     * Replaces any earlier request object; settings checks and update requests read
     * mLocationRequest, so this must run before them.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Both onCreateView and the permission launcher callback call permissionHelper, and this runs
     * before either of them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(requireActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Updates the shared MainActivity state for this screen before any view is looked up. The
        // action button gets the label Next unless MainActivity.isMoreOptions is set, in which
        // case its label is empty.
        View view = inflater.inflate(R.layout.fragment_closest_shop_location, container, false);
        lFCOntext = this;
        MainActivity.REQUEST_TYPE = 35;
        MainActivity.mcontext.hideActionStatusBar(1);
        if (MainActivity.isMoreOptions) {
            MainActivity.setActionButtonName("", false, false, true);
        } else {
            MainActivity.setActionButtonName("Next", true, false);
        }
        MainActivity.setActionBarName("Select ARC service center");
        try {
            // Bundle.getInt returns 0 when the key is absent, so arguments without orderType give
            // 0, which takes the non-pickup path everywhere; newInstance always stores the key.
            if (getArguments() != null) {
                orderType = getArguments().getInt("orderType");
            } else {
                orderType = 1;
            }
        } catch (Exception ex) {
            orderType = 1;
            ex.printStackTrace();
        }
        llMapView = view.findViewById(R.id.llMapView);
        llButtons = view.findViewById(R.id.llButtons);
        btnNearestTab = view.findViewById(R.id.btnNearestTab);
        btnSearchIcon = view.findViewById(R.id.btnSearchIcon);
        rlTopSearch = view.findViewById(R.id.rlTop);
        rlSearch = view.findViewById(R.id.rlSearch);
        edtSearch = view.findViewById(R.id.edtSearch);
        // The search field, the search row and rlTopSearch all open the same search activity with
        // the current tab and orderType. type is already set by the setActivateTabButton call at
        // the end of this method, before any click can arrive.
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.mcontext, ARCSearchLocationActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.mcontext, ARCSearchLocationActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        });

        rvLocationLIst = view.findViewById(R.id.rvLocationLIst);
        mMapView = view.findViewById(R.id.mapView);
        // MapView needs its host to forward lifecycle calls. onCreate must come before the
        // getMapAsync call in initMap, and this onResume brings the map to the resumed state while
        // the view is still being built.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        ///Below code is for location access step 1 -****Start****
        initMap();
        // initLocation builds mLocationRequest and both location clients, which requestLocation
        // and promptEnableLocation depend on, so it must stay ahead of the permission check.
        initLocation();

        // Three outcomes. Permission with services on starts the location lookup. Permission with
        // services off opens the settings prompt. No permission launches the system request, but
        // only while TemporalData's flag for this screen is unset, and the flag is set before the
        // launch.
        if (permissionHelper.isPermissionGranted(locationPermissionArray)) {
            if (permissionHelper.isLocationIsEnabled()) {
                requestLocation();
            } else {
                promptEnableLocation();
            }
        } else {
            if (!TemporalData.INSTANCE.isLocPermissionShownForArcLocation()) {
                TemporalData.INSTANCE.setLocPermissionShownForArcLocation(true);
                requestPermissionLauncher.launch(locationPermissionArray);
            }
        }

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {

                }
            }
        };

        rlTopSearch.setOnClickListener(view1 -> openSearchLoc());

        // The horizontal layout lets branches scroll sideways under the map; a click is routed by
        // the id of the child view that was touched, not only by its row.
        rvLMLocationLIst = new LinearLayoutManager(MainActivity.mcontext, LinearLayoutManager.HORIZONTAL, false);
        rvLocationLIst.setLayoutManager(rvLMLocationLIst);
        rvLocationLIst.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.mcontext, rvLocationLIst, (view1, position) -> {
            // RecyclerView uses -1 for no position, and every branch below indexes the shared list
            // by position, so that case is dropped.
            if (position != -1) {
                try {
                    // && binds tighter than ||, so each side pairs a view type with its own id;
                    // the number text or the phone icon places a call when the branch has a phone
                    // value.
                    if (view1 instanceof RobotoTextView && view1.getId() == R.id.rtvUserMobileNumber || view1 instanceof ImageView && view1.getId() == R.id.rtvUserMobileIcon) {
                        try {
                            //////////////CLICKED ON USER CONTACT NUMBER/////////////////////////
                            if (isDataNotNull(AdapterCollections.clsLocationList.get(position).Phone)) {
                                Utility.makeCall(MainActivity.mcontext, AdapterCollections.clsLocationList.get(position).Phone);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (view1 instanceof RobotoTextView && view1.getId() == R.id.rtvUserName || view1 instanceof ImageView && view1.getId() == R.id.rtvUserIcon) {
                        try {
                            //////////////CLICKED ON USER EMAIL/////////////////////////
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AdapterCollections.clsLocationList.get(position).Email));
                            // ACTION_SENDTO with a mailto URI limits the chooser to email apps;
                            // subject and body start empty, and a null Email still builds the URI
                            // as "mailto:null" through string concatenation.
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            MainActivity.mcontext.startActivity(Intent.createChooser(emailIntent, "Chooser App"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (view1 instanceof ImageView && view1.getId() == R.id.ivIsFavoriteLoc) {
                        //////////////CLICKED ON FAV ICON/////////////////////////
                        if (Utility.isUserLoggedIn(getContext())) {
                            // A logged-in user toggles the favourite at once. Otherwise login is
                            // shown, and the toggle runs for the same captured position on
                            // success, while failure or skip do nothing.
                            updateFavouriteLocation(position);
                        } else {
                            CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    updateFavouriteLocation(position);
                                }

                                @Override
                                public void onLoginFailure() {

                                }

                                @Override
                                public void onLoginSkip() {

                                }
                            }, MainActivity.mcontext, 0);
                        }
                    } else if (view1 instanceof ImageView && view1.getId() == R.id.iv_profile_tab) {
                        try {
                            //////////////CLICKED ON more OPTIONS ICON/////////////////////////
                            ClsLocation.Result data = AdapterCollections.clsLocationList.get(position);
                            // Makes the tapped row the only selected one and records its id before
                            // the options dialog opens, so the dialog and later screens see this
                            // branch as chosen; updateSelectedLocation then moves the map to it.
                            Latitude = AdapterCollections.clsLocationList.get(position).Latitude;
                            Longitude = AdapterCollections.clsLocationList.get(position).Longitude;
                            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                                if (i == position) {
                                    AdapterCollections.clsLocationList.get(position).isSelected = true;
                                    Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(position).AccountAddressID;
                                } else {
                                    AdapterCollections.clsLocationList.get(i).isSelected = false;
                                }
                            }
                            updateSelectedLocation(Constants.SELECTED_LOCATION_ID);

                            // Tablets get a dialog fragment and phones a bottom sheet; both
                            // receive the same coordinates, list position and AccountAddressID.
                            if (Utility.isTablet(getContext())) {
                                MoreOptionFragment addDialogFragment = MoreOptionFragment.newInstance(Latitude, Longitude, position, AdapterCollections.clsLocationList.get(position).AccountAddressID);
                                addDialogFragment.show(getFragmentManager(), "add_bottom_fragment_dialog");
                            } else {
                                MoreOptionBottomFragment addDialogFragment = MoreOptionBottomFragment.newInstance(Latitude, Longitude, position, AdapterCollections.clsLocationList.get(position).AccountAddressID);
                                addDialogFragment.show(getFragmentManager(), "bottom dialog fragment");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        //////////////CLICKED ON LOCATION ITEM/////////////////////////
                        ////Capturing selected locations
                        if (AdapterCollections.clsLocationList.get(position).isSelected != null && AdapterCollections.clsLocationList.get(position).isSelected) {
                            // Tapping the selected row sets SELECTED_LOCATION_ID to 0, which
                            // updateSelectedLocation treats as "select the first row". Tapping
                            // selected row 3 therefore ends with row 0 selected and its id stored.
                            // Tapping any other row sets its flag, and updateSelectedLocation
                            // clears the rest.
                            AdapterCollections.clsLocationList.get(position).isSelected = false;
                            Constants.SELECTED_LOCATION_ID = 0;
                        } else {
                            AdapterCollections.clsLocationList.get(position).isSelected = true;
                            Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(position).AccountAddressID;
                        }
                        updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }));
        // Runs last, so type is set and, for tab 3, branches are fetched or drawn once the list
        // view and the map view exist.
        setActivateTabButton(Constants.SELECTED_LOCATION_TAB);

        return view;
    }

    /**
     * Passes 1 when the branch's AccountAddressID is absent from favoriteList and 0 when it is
     * present. The change itself runs in LocationDetailsFragment through its static instance, with
     * a fixed third argument of 0.
     */
    private void updateFavouriteLocation(int position) {
        boolean isFav = isFavorite(AdapterCollections.clsLocationList.get(position).AccountAddressID);
        int addORRemove = 1;
        if (!isFav) {
            addORRemove = 1;
        } else {
            addORRemove = 0;
        }
        LocationDetailsFragment.lFCOntext.updateFavoriteLocation(position, addORRemove, 0);
    }

    /**
     * Linear scan of favoriteList comparing the boxed ids with equals, stopping at the first
     * match; an empty list gives false.
     */
    private boolean isFavorite(Integer accountAddressID) {
        boolean status = false;
        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
            if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(accountAddressID)) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Hides the bottom navigation while the keyboard is up and shows it again when the keyboard
     * closes.
     */
    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (isShowing) {
            MainActivity.showOrHideBottomNav(0);
        } else {
            MainActivity.showOrHideBottomNav(1);
        }

    }

    /**
     * Selects the row with this id, or row 0 when id is 0, and stores the final id in
     * SELECTED_LOCATION_ID. An id that is not in the list leaves every row unselected and scrolls
     * to 0. After the adapter refresh, the chosen row's marker goes to setLocationMarkersOnMap,
     * which returns at once while that marker is null.
     */
    public void updateSelectedLocation(Integer id) {
        Constants.SELECTED_LOCATION_ID = id;
        int filterPos = 0;
        try {
            if (AdapterCollections.clsLocationList.size() > 0) {
                if (id != 0) {
                    for (int k = 0; k < AdapterCollections.clsLocationList.size(); k++) {
                        if (id.equals(AdapterCollections.clsLocationList.get(k).AccountAddressID)) {
                            filterPos = k;
                            AdapterCollections.clsLocationList.get(k).isSelected = true;
                        } else {
                            AdapterCollections.clsLocationList.get(k).isSelected = false;
                        }
                    }
                    rvLocationLIst.smoothScrollToPosition(filterPos);
                } else {
                    for (int k = 0; k < AdapterCollections.clsLocationList.size(); k++) {
                        if (k == 0) {
                            AdapterCollections.clsLocationList.get(k).isSelected = true;
                            filterPos = k;
                            Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(k).AccountAddressID;
                        } else {
                            AdapterCollections.clsLocationList.get(k).isSelected = false;
                        }
                    }
                    rvLocationLIst.smoothScrollToPosition(0);
                }

                ClosestShopListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setLocationMarkersOnMap(AdapterCollections.clsLocationList.get(filterPos).gMarker);
    }

    /**
     * Builds the same intent as the search-field listeners in onCreateView; rlTopSearch uses it.
     */
    private void openSearchLoc() {
        Intent intent = new Intent(MainActivity.mcontext, ARCSearchLocationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    /**
     * The device id from preferences, or an empty string if none is stored, goes into the API
     * client. Only a 200 response with a body replaces the shared list and redraws from row 0.
     * Failures and other responses only hide the progress, so the old list stays.
     */
    private void getBranchLocations() {
        ApiClient.getClient(MainActivity.mcontext, sh_Pref.getString("deviceID", ""), "dwise-Android").getBranchLocations().enqueue(new Callback<ClsLocation>() {
            @Override
            public void onResponse(Call<ClsLocation> call, Response<ClsLocation> response) {
                Utility.hideProgress();
                if (response.body() != null && response.code() == 200) {
                    AdapterCollections.clsLocationList = response.body().result;
                    displayLocations(0);
                }
            }

            @Override
            public void onFailure(Call<ClsLocation> call, Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap for use as a marker
     * icon. Any exception, such as a missing drawable or one without an intrinsic size, falls back
     * to the default marker.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorDrawableResourceId) {
        try {
            Drawable background = ContextCompat.getDrawable(context, vectorDrawableResourceId);
            background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
            Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
            vectorDrawable.setBounds(0, 0, 0, 0);
            Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            background.draw(canvas);
            vectorDrawable.draw(canvas);
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    /**
     * Both tab styles are reset before the selected one is applied. Only tab 3 has behaviour. It
     * loads branches from the server when the shared list is empty; otherwise it draws the cached
     * list into this view.
     */
    public void setActivateTabButton(int selTab) {
        type = selTab;
        btnNearestTab.setTextColor(getResources().getColor(R.color.black60));
        btnNearestTab.setBackgroundResource(R.drawable.bg_white_right_round);
        switch (selTab) {
            case 3:
                try {
                    mMapView.setVisibility(View.VISIBLE);
                    rvLocationLIst.setVisibility(View.VISIBLE);
                    btnNearestTab.setBackgroundResource(R.drawable.bg_colored_right_round);
                    btnNearestTab.setTextColor(getResources().getColor(R.color.white100));
                    // An empty shared list starts a fetch whose response calls displayLocations.
                    // Otherwise the cached branches are re-sorted and redrawn at once.
                    if (AdapterCollections.clsLocationList.size() == 0) {
                        getBranchLocations();
                    } else {
                        displayLocations(selPosition);
                    }
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * The map is stored before the permission check, so the early return still leaves it set, but
     * isMapReady stays false. The permission launcher and the settings result call initMap again,
     * which repeats this method once permission exists.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (ActivityCompat.checkSelfPermission(MainActivity.mcontext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.mcontext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.googleMap.setMyLocationEnabled(true);
        mUiSettings = this.googleMap.getUiSettings();
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setIndoorLevelPickerEnabled(true);
        this.googleMap.setIndoorEnabled(true);
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setInfoWindowAdapter(new CustomMarkerAdapter(MainActivity.mcontext));
        // clear removes markers left by an earlier onMapReady. The gMarker references in the
        // shared list then point at removed markers until displayLocations draws a new set.
        this.googleMap.clear();
        isMapReady = true;
        updateMap();
    }

    /**
     * Both flags must be set. With no branches loaded, the progress shows and the fetch's response
     * draws them; otherwise the cached list is re-sorted and redrawn. The current-location marker
     * is requested in either case, alongside the fetch.
     */
    final void updateMap() {
        if (isMapReady && isLocationReasy) {
            if (AdapterCollections.clsLocationList.size() == 0) {
                selPosition = 0;
                Utility.showProgress(getActivity());
                getBranchLocations();
            } else {
                displayLocations(selPosition);
            }
            setCurrentLocationMarker();
        }
    }

    /**
     * Links a marker tap back to the list through the AccountAddressID stored as the tag. The
     * current-location marker's tag is the String "My Location", so the cast throws, the exception
     * is caught, and only its info window opens. Returning true tells the map the tap is handled,
     * so it skips its default camera move and info window.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        Integer tagAdressId = null;
        try {
            tagAdressId = (Integer) marker.getTag();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (tagAdressId != null) {
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                if (tagAdressId.equals(AdapterCollections.clsLocationList.get(i).AccountAddressID)) {
                    AdapterCollections.clsLocationList.get(i).isSelected = true;
                } else {
                    AdapterCollections.clsLocationList.get(i).isSelected = false;
                }
            }
            rvLocationLIstAdapter.notifyDataSetChanged();
            setLocationMarkersOnMap(marker);
        }
        marker.showInfoWindow();
        return true;
    }

    /**
     * Called after onStart connects the client; starts the continuous updates that feed
     * onLocationChanged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * Reconnects only when the service was disconnected; other causes wait for the next onStart to
     * connect again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        if (i == CAUSE_SERVICE_DISCONNECTED) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Any connection failure triggers an immediate reconnect.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        mGoogleApiClient.connect();
    }

    /**
     * Stores the newest fix in the static field read by setCurrentLocationMarker and
     * filterLocationList. It does not set isLocationReasy or redraw, so these updates only affect
     * the next draw. Null fixes are ignored.
     */
    @Override
    public void onLocationChanged(Location location_) {
        if (location_ == null) return;
        location = location_;
        if (!isLocEnbl) {
            isLocEnbl = true;
        }
    }

    /**
     * The single current-location marker; each redraw removes the previous one before adding a new
     * marker.
     */
    Marker currentLocationMarker = null;
    /**
     * Set once the reverse-geocoded current-location marker exists. isPSPLocationAvail is set
     * after the branch markers are drawn. updateMapMarkerBounds needs both flags before it frames
     * the two markers.
     */
    private boolean isCurrentLocationAvail = false;
    private boolean isPSPLocationAvail = false;

    /**
     * With orderType 2 and a pickup place, the marker goes on that place at once, with the place
     * name as snippet. This path does not set isCurrentLocationAvail, so the only camera move is
     * the zoom onto the selected branch. Otherwise the device location is reverse-geocoded, and
     * the marker is added when the response arrives.
     */
    private void setCurrentLocationMarker() {
        if (orderType == 2) {
            if (currentLocationMarker != null) {
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }
            if (PickupFragment.places != null) {
                LatLng latLng = PickupFragment.places.getLatLng();
                currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(latLng).title("My Location").snippet(PickupFragment.places.getName().toString()).icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location)).draggable(false));
                currentLocationMarker.setTag("My Location");
            } else if (location != null) {
                // Sends the coordinates as one comma-joined string; a fix at 40.7 and -74.0 gives
                // "40.7,-74.0".
                String latLng = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
                LocationClient.getClient().getLocation(latLng, "YOUR_MAPS_API_KEY").enqueue(new Callback<ClsLocationDetails>() {
                    @Override
                    public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                        try {
                            if (response.body() != null && response.code() == 200) {
                                // The handler reads the static location as it is when the response
                                // arrives. The first result's formatted_address becomes the title,
                                // and the snippet carries latitude, longitude and title as JSON
                                // for the info window adapter. An empty result list adds no
                                // marker.
                                AdapterCollections.locationResults = response.body().results;
                                if (AdapterCollections.locationResults.size() != 0) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("latitude", location.getLatitude());
                                    jsonObject.put("longitude", location.getLongitude());
                                    LatLng latLng1 = getLatLang(location.getLatitude(), location.getLongitude());
                                    jsonObject.put("title", AdapterCollections.locationResults.get(0).formatted_address);
                                    // Removes a marker added by a response that finished in the
                                    // meantime, so only one current-location marker remains.
                                    if (currentLocationMarker != null) {
                                        currentLocationMarker.remove();
                                    }
                                    currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(latLng1).title(AdapterCollections.locationResults.get(0).formatted_address).snippet(jsonObject.toString()).icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location)).draggable(false));
                                    currentLocationMarker.setTag("My Location");
                                    isCurrentLocationAvail = true;
                                    updateMapMarkerBounds();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsLocationDetails> call, Throwable t) {
                    }
                });
            }
        } else {
            // Unlike the pickup path, the old marker is removed before the request is sent, so no
            // current-location marker shows until the response arrives; with no location, nothing
            // is removed.
            if (location != null) {
                if (currentLocationMarker != null) {
                    currentLocationMarker.remove();
                    currentLocationMarker = null;
                }
                String latLng = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
                LocationClient.getClient().getLocation(latLng, "YOUR_MAPS_API_KEY").enqueue(new Callback<ClsLocationDetails>() {
                    @Override
                    public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                        try {
                            if (response.body() != null && response.code() == 200) {
                                AdapterCollections.locationResults = response.body().results;
                                if (AdapterCollections.locationResults.size() != 0) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("latitude", location.getLatitude());
                                    jsonObject.put("longitude", location.getLongitude());
                                    LatLng latLng1 = getLatLang(location.getLatitude(), location.getLongitude());
                                    jsonObject.put("title", AdapterCollections.locationResults.get(0).formatted_address);
                                    if (currentLocationMarker != null) {
                                        currentLocationMarker.remove();
                                    }
                                    currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(latLng1).title(AdapterCollections.locationResults.get(0).formatted_address).snippet(jsonObject.toString()).icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location)).draggable(false));
                                    currentLocationMarker.setTag("My Location");
                                    isCurrentLocationAvail = true;
                                    updateMapMarkerBounds();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsLocationDetails> call, Throwable t) {
                    }
                });
            }
        }
    }

    /**
     * Both removals share one try, so an exception from the first skips the second; the exception
     * is printed and the log line still runs.
     */
    protected void stopLocationUpdates() {
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            mFusedLocationClient.removeLocationUpdates(mUpdatesCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "Location update stopped .......................");
    }

    /**
     * Continuous updates use mUpdatesCallback on the main looper, so onLocationChanged runs on the
     * UI thread. With neither permission granted it returns without requesting, and any exception
     * is printed.
     */
    protected void startLocationUpdates() {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mUpdatesCallback, Looper.getMainLooper());
            Log.e(TAG, "Location update started ..............: ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Highlights the branch whose gMarker has the same id as marker: that item becomes selected
     * and isLastSelected, and the previously highlighted item gets its icon reset. The method then
     * pans the camera, rewrites the marker's tag, title and snippet from the item, and opens its
     * info window. If no item matches, filterPos stays 0 and row 0's data is written onto the
     * marker.
     */
    public void setLocationMarkersOnMap(Marker marker) {
        if (marker == null) return;
        int filterPos = 0;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).gMarker.getId().equals(marker.getId())) {
                AdapterCollections.clsLocationList.get(i).isSelected = true;
                AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                filterPos = i;
            } else {
                if (AdapterCollections.clsLocationList.get(i).isLastSelected != null && AdapterCollections.clsLocationList.get(i).isLastSelected) {
                    AdapterCollections.clsLocationList.get(i).gMarker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
                }
                AdapterCollections.clsLocationList.get(i).isSelected = false;
                AdapterCollections.clsLocationList.get(i).isLastSelected = false;
            }
        }
            marker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            marker.setTag(AdapterCollections.clsLocationList.get(filterPos).AccountAddressID);
            marker.setTitle(AdapterCollections.clsLocationList.get(filterPos).BranchDisplayName);
            marker.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(filterPos)));
            marker.showInfoWindow();

            if (rvLocationLIstAdapter != null) {
                ClosestShopListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                rvLocationLIst.scrollToPosition(filterPos);
            }
        }

        /**
         * Picks the selected index and then places one marker per item. Outside the pickup branch
         * isSelected is unboxed, so it must be non-null for every item checked before the first
         * selected one. After
         * filterLocationList, setDefaultSelectedFirst guarantees index 0 is selected when nothing
         * else is.
         */
        public void setLocationMarkersOnMapInit () {
            int filterPos = 0;
            if (orderType == 2) {
                /////ARC Pick up location/////////////////////////////////////
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    // Boolean.TRUE.equals accepts null flags. The pickup path can therefore end
                    // with no selected item; filterPos then stays 0 and no marker gets the zoomed
                    // camera move.
                    if (Boolean.TRUE.equals(AdapterCollections.clsLocationList.get(i).isSelected)) {
                        filterPos = i;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                        break;
                    } else {
                        AdapterCollections.clsLocationList.get(i).isSelected = false;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                    }
                }
            } else {
                // If row 0's flag is set, the first selected row wins and rows before it are
                // cleared, while rows after it keep their flags. If row 0's flag is unset, the
                // whole list is reset with row 0 selected.
                if (!AdapterCollections.clsLocationList.isEmpty() && isDataNotNull(AdapterCollections.clsLocationList.get(0).isSelected)) {
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        if (AdapterCollections.clsLocationList.get(i).isSelected) {
                            filterPos = i;
                            Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                            AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                            break;
                        } else {
                            AdapterCollections.clsLocationList.get(i).isSelected = false;
                            AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                        }
                    }
                } else {
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        if (i == 0) {
                            filterPos = i;
                            AdapterCollections.clsLocationList.get(i).isSelected = true;
                            AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                            Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                        } else {
                            AdapterCollections.clsLocationList.get(i).isSelected = false;
                            AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                        }
                    }
                }
            }

            // The adapter receives the updated flags through its static instance before any marker
            // is drawn; the instant scroll brings the selected row into view.
            ClosestShopListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            rvLocationLIst.scrollToPosition(filterPos);
            int selectedPosition = 0;

            // The camera jumps to the selected branch at zoom 16.2. Each marker's tag is the
            // item's AccountAddressID, which onMarkerClick casts back to Integer.
            // The branches can arrive before onMapReady: their markers come when the map is ready (updateMap).
            for (int i = 0; googleMap != null && i < AdapterCollections.clsLocationList.size(); i++) {
                if (AdapterCollections.clsLocationList.get(i).isSelected != null && AdapterCollections.clsLocationList.get(i).isSelected) {
                    selectedPosition = i;
                    latlang = getLatLang(AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                    Marker markerOptions = googleMap.addMarker(new MarkerOptions().position(latlang).icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center)).draggable(false));
                    markerOptions.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                    markerOptions.setTitle(AdapterCollections.clsLocationList.get(i).BranchDisplayName);
                    markerOptions.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(i)));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlang, 16.2f));
                    AdapterCollections.clsLocationList.get(i).gMarker = markerOptions;
                } else {
                    latlang = getLatLang(AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                    Marker markerOptions = googleMap.addMarker(new MarkerOptions().position(latlang).icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center)).draggable(false));
                    markerOptions.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                    markerOptions.setTitle(AdapterCollections.clsLocationList.get(i).BranchDisplayName);
                    markerOptions.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(i)));
                    AdapterCollections.clsLocationList.get(i).gMarker = markerOptions;
                }
            }
            // Set even when googleMap is null and no markers were drawn. updateMapMarkerBounds
            // still waits for isCurrentLocationAvail and catches a missing marker. The progress
            // started in updateMap is hidden here as well as in the fetch callbacks.
            isPSPLocationAvail = true;
            updateMapMarkerBounds();
            Utility.hideProgress();
        }

        /**
         * Joins the parts that pass isDataNotNull. Each part after the first is preceded by ", ",
         * except ZipCode, which gets a space. With all parts present, "5 Elm Rd", "Oakdale",
         * "Riverside", "CA", "92501", "USA" give "5 Elm Rd, Oakdale, Riverside, CA 92501, USA";
         * with only City and ZipCode passing, the result is "Riverside 92501".
         */
        private String getAddress2 (ClsLocation.Result result){
            String address = "";
            if (isDataNotNull(result.Address1)) {
                address = result.Address1;
            }
            if (isDataNotNull(result.Town)) {
                address = address + (!address.equals("") ? ", " + result.Town : result.Town);
            }
            if (isDataNotNull(result.City)) {
                address = address + (!address.equals("") ? ", " + result.City : result.City);
            }
            if (isDataNotNull(result.StateName)) {
                address = address + (!address.equals("") ? ", " + result.StateName : result.StateName);
            }
            if (isDataNotNull(result.ZipCode)) {
                address = address + (!address.equals("") ? " " + result.ZipCode : result.ZipCode);
            }
            if (isDataNotNull(result.CountryName)) {
                address = address + (!address.equals("") ? ", " + result.CountryName : result.CountryName);
            }
            return address;
        }

        /**
         * Fills each item's distance from a reference point, sorts ascending so the nearest branch
         * is row 0, then selects row 0 if nothing is selected. Pickup orders use the pickup place
         * and fall back to the device location; other orders use only the device location. With no
         * reference point, order and selection are left as they are. Collections.sort is stable,
         * so branches at equal distance keep their previous order.
         */
        private void filterLocationList () {
            if (orderType == 2) {
                if (PickupFragment.places != null) {
                    LatLng latLng = PickupFragment.places.getLatLng();
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        AdapterCollections.clsLocationList.get(i).distance = distance(latLng.latitude, latLng.longitude, AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                    }
                    Collections.sort(AdapterCollections.clsLocationList, new Comparator<ClsLocation.Result>() {
                        @Override
                        public int compare(ClsLocation.Result o1, ClsLocation.Result o2) {
                            return Double.compare(o1.distance, o2.distance);
                        }
                    });
                    setDefaultSelectedFirst();
                } else if (location != null) {
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        AdapterCollections.clsLocationList.get(i).distance = distance(location.getLatitude(), location.getLongitude(), AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                    }
                    Collections.sort(AdapterCollections.clsLocationList, new Comparator<ClsLocation.Result>() {
                        @Override
                        public int compare(ClsLocation.Result o1, ClsLocation.Result o2) {
                            return Double.compare(o1.distance, o2.distance);
                        }
                    });
                    setDefaultSelectedFirst();
                }
            } else {
                if (location == null) {
                    return;
                }
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    AdapterCollections.clsLocationList.get(i).distance = distance(location.getLatitude(), location.getLongitude(), AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                }
                Collections.sort(AdapterCollections.clsLocationList, (o1, o2) -> Double.compare(o1.distance, o2.distance));
                setDefaultSelectedFirst();
            }
        }


    /***
     * Reads the last known location and refreshes the map with it.
     * If no location is cached, requests a single location update instead.
     */
    public void displayLocationsOnSettingChanged ()
    {
        // Either permission is enough to read the last location. When none is cached, a settings
        // check is sent, then a one-shot update stores the fix, sets the readiness flag and
        // redraws before removing itself. Unlike requestLocation there is no isNeeded or orderType
        // guard, so each call without a cached fix registers a new request.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext, location -> {
                if (location != null) {
                    ARCLocationFragment.location = location;
                    isLocationReasy = true;
                    updateMap();
                } else  {
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
                    LocationSettingsRequest locationSettingsRequest = builder.build();
                    SettingsClient settingsClient = LocationServices.getSettingsClient(MainActivity.mcontext);
                    settingsClient.checkLocationSettings(locationSettingsRequest);

                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            ARCLocationFragment.location = locationResult.getLastLocation();
                            isLocationReasy = true;
                            updateMap();
                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                        }
                    };
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                }
            });
        }
    }

    /**
     * Order matters here. Sorting and default selection run first, then the adapter is rebuilt
     * over the sorted list. Old markers are removed before setLocationMarkersOnMapInit adds a
     * fresh set, so repeated redraws do not stack markers. Without a map, old markers are left and
     * no new ones are drawn.
     */
    public void displayLocations ( int selPosition){
        filterLocationList();
        rvLocationLIstAdapter = new ClosestShopListAdapter(MainActivity.mcontext, AdapterCollections.clsLocationList, rvNearestClickListener);
        rvLocationLIst.setAdapter(rvLocationLIstAdapter);
        if (googleMap != null) {
            for (ClsLocation.Result result : AdapterCollections.clsLocationList) {
                if (result.gMarker != null) {
                    result.gMarker.remove();
                }
            }
        }
        setLocationMarkersOnMapInit();
    }

    /**********
     * Below is the set of utility methods
     ************************/

    ///Get Lat long
    private LatLng getLatLang (Double lat, Double longi){
        // Unboxes both Doubles, so a branch with a null coordinate throws NullPointerException
        // here.
        return new LatLng(lat, longi);
    }

    /**
     * Either provider being on is enough; an exception from a provider check counts as that
     * provider being off. The settings screen is started through MainActivity, so its result
     * reaches the activity rather than this fragment; cancel only closes the dialog.
     */
    private void checkLocationEnabled () {
        LocationManager locationManager = (LocationManager) MainActivity.mcontext.getSystemService(Context.LOCATION_SERVICE);
        boolean loc_provider_enabled = false;
        boolean net_provider_enabled = false;
        try {
            loc_provider_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            net_provider_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!loc_provider_enabled && !net_provider_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.mcontext);
            dialog.setMessage(MainActivity.mcontext.getResources().getString(R.string.gps_network_not_enabled));
            dialog.setPositiveButton(MainActivity.mcontext.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    MainActivity.REQUEST_TYPE = 9;
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    MainActivity.mcontext.startActivityForResult(myIntent, 9);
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
     * Fits the camera to the current-location marker and the branch at index selPosition. It runs
     * from both draws and acts only once both flags are set. Padding is 700 or 640 on extra-large
     * tablets and 360 or 320 on tablets, for portrait or landscape. On phones it is a quarter of
     * the window height; integer division runs before Math.ceil, so a height of 2001 gives 500.
     * Exceptions, such as a branch without a marker, are printed, and the camera stays put.
     */
    private void updateMapMarkerBounds () {
        try {
            if (isPSPLocationAvail && isCurrentLocationAvail) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(currentLocationMarker.getPosition());
                builder.include(AdapterCollections.clsLocationList.get(selPosition).gMarker.getPosition());
                LatLngBounds bounds = builder.build();
                int width = Utility.getWindowWidth(MainActivity.mcontext);
                int height = Utility.getWindowHeight(MainActivity.mcontext);
                int padding = 0;
                if (isXLTablet(MainActivity.mcontext)) {
                    padding = isPortriat(MainActivity.mcontext) ? 700 : 640;
                } else if (Utility.isTablet(MainActivity.mcontext)) {
                    padding = isPortriat(MainActivity.mcontext) ? 360 : 320;
                } else {
                    padding = (int) Math.ceil((Utility.getWindowHeight(MainActivity.mcontext) / 4));
                }
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                googleMap.animateCamera(cu);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores orderType under the key that onCreateView reads, so a fragment built here always
     * carries the argument.
     */
    public static ARCLocationFragment newInstance(Integer orderType) {
        ARCLocationFragment fragment = new ARCLocationFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Below is the Location access step 4
     ****************************************/
    private void initMap(){
        // getMapAsync delivers onMapReady later; calling this again after permission or settings
        // change runs onMapReady again with permission in place. MapsInitializer prepares the Maps
        // classes so bitmap descriptors can be built. Exceptions, such as getActivity being null
        // on a detached fragment, are printed.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
            mMapView.getMapAsync(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds the request object first, then the client that onStart connects, then the fused
     * client used for last-location reads and update requests; requestLocation fetches the fused
     * client again.
     */
    private void initLocation(){
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.mcontext);
    }
    /**
     * A cached last location is used at once and marks location as ready. With none cached,
     * non-pickup orders get one settings check and one one-shot update request per fragment
     * instance; pickup orders skip this. If the provider reports location unavailable, the ready
     * flag is set anyway, so branches load without waiting for a fix, and a warning is shown.
     */
    private void requestLocation () {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.mcontext);
            mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location_) {
                    if (location_ != null) {
                        location = location_;
                        isLocationReasy = true;
                        updateMap();
                    } else if (orderType != 2 && isNeeded){
                            isNeeded = false;
                            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
                            LocationSettingsRequest locationSettingsRequest = builder.build();
                            SettingsClient settingsClient = LocationServices.getSettingsClient(MainActivity.mcontext);
                            settingsClient.checkLocationSettings(locationSettingsRequest);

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
                                // Removing itself after the first result makes this a single-fix
                                // request; the flag is set before updateMap so that the draw is
                                // not skipped.
                                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                            }

                            @Override
                            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                                super.onLocationAvailability(locationAvailability);
                                if (!locationAvailability.isLocationAvailable()) {
                                    isLocationReasy = true;
                                    updateMap();
                                    Utility.WarningMsg(MainActivity.mcontext, "Device location is unavailable! \nPlease check your location settings.", Utility.INFO_MSG);
                                }
                            }
                        };
                        // Looper.myLooper is the main looper here, because the success listener
                        // runs on the main thread.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                        }
                }
            });
        }
    }
    /**
     * Connecting here leads to onConnected and the continuous updates; onStop removes the updates
     * and disconnects, so updates run only while the fragment is started.
     */
    @Override
    public void onStart () {
        super.onStart();
        mGoogleApiClient.connect();
    }
    @Override
    public void onStop () {
        super.onStop();
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
        locationSettingShown = false;
    }
    /**
     * MapView needs lifecycle calls forwarded; onPause forwards before super, and onDestroyView
     * destroys the map before the view is released.
     */
    @Override
    public void onResume () {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    public void onPause () {
        mMapView.onPause();
        super.onPause();
    }
    @Override
    public void onDestroyView () {
        mMapView.onDestroy();
        super.onDestroyView();
    }
    private void promptEnableLocation () {
        ///Open prompt for location
        if (!permissionHelper.isLocationIsEnabled() && !isLocationPrompt) {
            // SUCCESS means settings are already satisfied, so the map and location lookup start
            // with any old selection cleared, which lets the nearest branch become selected after
            // sorting. RESOLUTION_REQUIRED opens the system dialog, whose answer arrives in
            // onActivityResult. SETTINGS_CHANGE_UNAVAILABLE only logs, and no location lookup
            // starts.
            isLocationPrompt = true;
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
            result.setResultCallback(result1 -> {
                final Status status = result1.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        initMap();
                        // All location settings are satisfied. The client can initialize location requests here.
                        clearAnySelectedLocation();
                        requestLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            startIntentSenderForResult(status.getResolution().getIntentSender(), REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            Log.d(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.d(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            });
        }
    }


    /**
     * Only REQUEST_CHECK_SETTINGS is handled, and only RESULT_OK acts, repeating the SUCCESS path
     * of promptEnableLocation; a cancel leaves drawing gated on a location result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startIntentSenderForResult().
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.d(TAG, "User agreed to make required location settings changes.");
                        initMap();
                        clearAnySelectedLocation();
                        requestLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.d(TAG, "User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }

    /**
     * Clears only isSelected; isLastSelected is kept, so setLocationMarkersOnMap can still reset
     * the last highlighted icon.
     */
    private void clearAnySelectedLocation(){
        for (ClsLocation.Result clsLoc : AdapterCollections.clsLocationList){
            clsLoc.isSelected = false;
        }
    }

    /**
     * Returns early on a null or empty list. If any item is selected, nothing changes; otherwise
     * row 0, the nearest after sorting, is selected. SELECTED_LOCATION_ID is not touched here; the
     * non-pickup path of setLocationMarkersOnMapInit sets it next.
     */
    private void setDefaultSelectedFirst() {
        if (AdapterCollections.clsLocationList == null || AdapterCollections.clsLocationList.isEmpty()) {
            return;
        }

        boolean isAnySelected = false;
        for (ClsLocation.Result result : AdapterCollections.clsLocationList) {
            if (result.isSelected != null && result.isSelected) {
                isAnySelected = true;
                break;
            }
        }

        if (!isAnySelected) {
            AdapterCollections.clsLocationList.get(0).isSelected = true;
        }
    }
}
