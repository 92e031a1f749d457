/*
 * Lets the user pick a service center from three tabs: recent, favorite, and nearest, where the
 * nearest tab shows a map above a horizontal list. The branch, favorite and recent lists live in
 * static fields of AdapterCollections that the adapters also read, and the chosen branch ID lives
 * in Constants.SELECTED_LOCATION_ID. Two events feed updateMap: onMapReady sets isMapReady, and a
 * location fix sets isLocationReasy. Only when both are set does it fetch branches or redraw the
 * cached ones, through displayLocations, which sorts by distance, builds the adapter and places
 * markers. Favorite changes are applied to the local lists first and then sent to the server.
 */
package com.mivavik.arcprint.fragments;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ARCLocationSearchActivity;
import com.mivavik.arcprint.adapters.CustomMarkerAdapter;
import com.mivavik.arcprint.adapters.FavoriteLocationListAdapter;
import com.mivavik.arcprint.adapters.LocationListAdapter;
import com.mivavik.arcprint.adapters.RecentLocationAdapter;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.models.ClsFavIn;
import com.mivavik.arcprint.models.ClsFavInput;
import com.mivavik.arcprint.models.ClsFavResp;
import com.mivavik.arcprint.models.ClsFavorite;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsLocationDetails;
import com.mivavik.arcprint.models.ClsRecentLocation;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.permission.PermissionHelper;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.LocationClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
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
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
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

/**
 * The map, marker-tap, GoogleApiClient connection and keyboard interfaces are all served by this
 * one fragment. onConnected starts continuous location updates, onMarkerClick syncs the list with
 * the tapped marker, and onSoftKeyboardShown toggles the bottom navigation.
 */
public class LocationDetailsFragment extends Fragment implements OnMapReadyCallback, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, KeyBoardListner.Listener {
    /**
     * Set to the newest instance in onCreateView. updateFavouriteLocation calls through this
     * reference, so if two instances exist the call reaches whichever was created last.
     */
    public static LocationDetailsFragment lFCOntext;

    /**
     * Passes 0 to MainActivity while the soft keyboard is shown and 1 once it is hidden.
     */
    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (isShowing)
            MainActivity.showOrHideBottomNav(0);
        else
            MainActivity.showOrHideBottomNav(1);
    }

    public LocationDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The order type goes into the arguments bundle under "orderType", and onCreateView copies it
     * into the static field. Order type 2 measures distance from PickupFragment.places when that
     * is set, and draws the "My Location" marker at that place.
     */
    public static LocationDetailsFragment newInstance(Integer orderType) {
        LocationDetailsFragment fragment = new LocationDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initLocation. It serves both the one-off last-location lookups and the continuous
     * updates, so it must exist before requestLocation, startLocationUpdates or
     * stopLocationUpdates run.
     */
    FusedLocationProviderClient mFusedLocationClient;
    private static final String TAG = "Location details -: ";

    private boolean isLocEnbl = false;
    /**
     * Static, so the last fix is shared with every instance and survives recreation.
     * onLocationChanged, the last-location listeners and the one-shot callbacks write it;
     * filterLocationList and setCurrentLocationMarker read it. While it is null no distance is
     * computed, and outside order type 2 the list stays in server order.
     */
    public static Location location;// Latitude and longitude
    /**
     * Static default of 1, kept until onCreateView reads the fragment arguments.
     */
    public static Integer orderType = 1;
    RelativeLayout llMapView, rlSearchView;
    RecyclerView rvLocationLIst, rvFavoriteLocList, rvRecentLocList;
    /**
     * Index into the nearest list that displayLocations receives and updateMapMarkerBounds frames
     * against the current-location marker. updateMap resets it to 0 before fetching branches.
     */
    int selPosition = 0;

    /**
     * Static adapters. Elsewhere a non-null adapter is the test for "this list has been built"
     * before the matching adapter class's static lContext.filterList is called.
     */
    static RecyclerView.Adapter rvLocationLIstAdapter, rvFavoriteLocListAdapter, rvRecentLocListAdapter;
    RecyclerView.LayoutManager rvLMLocationLIst, rvLMFavoriteLocList, rvLMRecentLocList;
    LinearLayout llButtons;
    MapView mMapView;
    RobotoRadio btnRecentTab, btnFavoriteTab, btnNearestTab;
    ImageView btnSearchIcon;
    SwipeRefreshLayout srlRecent, srlFavorite;
    /**
     * The favorite and recent listeners are assigned near the end of onCreateView and handed to
     * their adapters when the lists load. Taps on the nearest list go through the
     * RecyclerItemClickListener added to rvLocationLIst instead.
     */
    RecyclerViewClickListener rvNearestClickListener, rvFavoriteClickListener, rvRecentClickListener;

    private LocationRequest mLocationRequest;
    /**
     * LocationRequest takes its intervals in milliseconds, so 1 asks for updates as often as the
     * provider can deliver them, at high accuracy (see createLocationRequest).
     */
    private static final long INTERVAL = 1;
    private static final long FASTEST_INTERVAL = 1;
    /**
     * Built in initLocation, connected in onStart and disconnected in onStop. Its onConnected
     * callback starts the continuous updates, and promptEnableLocation passes it to the settings
     * check.
     */
    private GoogleApiClient mGoogleApiClient;
    LocationManager manager;

    /**
     * Set once onMapReady passes its permission check; updateMap needs it together with
     * isLocationReasy.
     */
    private boolean isMapReady = false;
    /**
     * Set by any location result, and also when the fallback callback reports that location is
     * unavailable, so the branches can still be drawn without a fix.
     */
    private boolean isLocationReasy = false;
    /**
     * Lets the fallback update request in requestLocation run only once per fragment instance,
     * even though requestLocation is called from several places.
     */
    private boolean isNeeded = true;
    private GoogleMap googleMap;
    private UiSettings mUiSettings;
    /**
     * updateMapMarkerBounds frames the camera only when both flags are set. isCurrentLocationAvail
     * is set after the reverse-geocoded marker is added, and isPSPLocationAvail after the branch
     * markers are placed.
     */
    private boolean isCurrentLocationAvail = false;
    private boolean isPSPLocationAvail = false;
    /**
     * Active tab: 1 recent, 2 favorites, 3 nearest. It is also passed to the search activity as
     * the "type" extra.
     */
    private int type;
    /**
     * Removed and recreated in setCurrentLocationMarker. Its tag is the String "My Location"
     * rather than an Integer, which onMarkerClick relies on to tell it apart from branch markers.
     */
    Marker currentLocationMarker = null;
    PermissionHelper permissionHelper;
    private ActivityResultLauncher<String[]> requestPermissionLauncher;
    /**
     * Both permissions are requested together, and the launcher result treats either one being
     * granted as enough.
     */
    String[] locationPermissionArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    final int PERMISSION_REQUEST_CODE = 4098;
    /**
     * Request code for the location-settings resolution dialog started in promptEnableLocation;
     * onActivityResult matches on it.
     */
    final int REQUEST_CHECK_SETTINGS = 4099;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Makes promptEnableLocation run its settings check at most once per fragment instance.
     */
    private boolean isLocationPrompt = false;
    /**
     * Limits the app-settings dialog to once per visible period; onStop resets it.
     */
    private boolean locationSettingShown = false;

    {
        // The launcher is registered in an instance initializer, which runs at construction and so
        // before the fragment is created, as registerForActivityResult requires.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Either granted permission is enough to proceed; the settings dialog is only
                    // offered when none was granted. An empty result does nothing.
                    if (!result.isEmpty()) {
                        if (result.containsValue(Boolean.TRUE)) {
                            // With permission in hand, the map and a fix are requested directly if
                            // location services are on; otherwise the user is asked to turn them
                            // on.
                            if (permissionHelper.isLocationIsEnabled()) {
                                initMap();
                                requestLocation();
                            } else {
                                promptEnableLocation();
                            }
                        } else {
                            // Denial of both permissions opens the app-settings dialog at most
                            // once until onStop clears the flag.
                            if (!locationSettingShown) {
                                locationSettingShown = true;
                                permissionHelper.showSettingDialogForEnableLocation();
                            }
                        }
                    }
                });
    }

    /**
     * Holds whichever one-shot callback was created last. stopLocationUpdates removes it along
     * with mUpdatesCallback.
     */
    private LocationCallback mLocationCallback;

    // Continuous updates started in startLocationUpdates are handed to onLocationChanged.
    private final LocationCallback mUpdatesCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // getLastLocation returns the newest fix in the batch. onLocationChanged ignores a
            // null and only stores the value; it does not redraw the map.
            onLocationChanged(locationResult.getLastLocation());
        }
    };

    /**
     * Must run before any settings check or update request, because those all pass
     * mLocationRequest; initLocation calls it first.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onCreateView and before the permission launcher
        // can deliver a result.
        permissionHelper = new PermissionHelper(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location_details, container, false);
        // Publishes this instance for static callers before any of the listeners below can fire.
        lFCOntext = this;
        // Sets MainActivity's shared request type to 10 while this screen is shown; the settings
        // button in checkLocationEnabled sets it to 9.
        MainActivity.REQUEST_TYPE = 10;
        MainActivity.mcontext.hideActionStatusBar(1);
        MainActivity.setActionBarName("Select ARC service center");
        MainActivity.setActionButtonName("Next", true, false);
        try {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without "orderType"
            // yields 0, not 1. Only a missing bundle or an exception falls back to 1.
            if (getArguments() != null)
                orderType = getArguments().getInt("orderType");
            else
                orderType = 1;
        } catch (Exception e) {
            orderType = 1;
            e.printStackTrace();
        }
        llMapView = rootView.findViewById(R.id.llMapView);
        llButtons = rootView.findViewById(R.id.llButtons);
        btnRecentTab = rootView.findViewById(R.id.btnRecentTab);
        btnFavoriteTab = rootView.findViewById(R.id.btnFavoriteTab);
        btnNearestTab = rootView.findViewById(R.id.btnNearestTab);
        btnSearchIcon = rootView.findViewById(R.id.btnSearchIcon);
        srlRecent = rootView.findViewById(R.id.srlRecent);
        srlFavorite = rootView.findViewById(R.id.srlFavorite);
        // Pulling down reloads the list. The spinner is stopped in the request's response or
        // failure callback, not here.
        srlRecent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecentLocations();
            }
        });
        srlFavorite.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFavoriteLocations();
            }
        });

        // Only tablets have the search bar. It and btnSearchIcon both open
        // ARCLocationSearchActivity with the current tab and order type.
        if (Utility.isTablet(getContext())) {
            rlSearchView = rootView.findViewById(R.id.rlSearchView);
            rlSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentExternal = new Intent(MainActivity.mcontext, ARCLocationSearchActivity.class);
                    intentExternal.putExtra("type", type);
                    intentExternal.putExtra("orderType", orderType);
                    startActivity(intentExternal);
                }
            });
        }

        rvLocationLIst = rootView.findViewById(R.id.rvLocationLIst);
        rvFavoriteLocList = rootView.findViewById(R.id.rvFavoriteLocList);
        rvRecentLocList = rootView.findViewById(R.id.rvRecentLocList);
        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        // MapView needs its host's lifecycle forwarded, starting with onCreate and the saved
        // state. The later onResume, onPause, onDestroy and onLowMemory overrides forward the
        // rest.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();// needed to get the map to display immediately

        // initLocation must run before requestLocation because it creates mFusedLocationClient.
        // Without permission, requestLocation does nothing.
        initMap();
        initLocation();
        requestLocation();

        // Favorites are loaded whichever tab opens, so isFavorite and the favorite markers in the
        // nearest list have data to check.
        getFavoriteLocations();
        // Granted and enabled asks for another last location; granted but disabled prompts for
        // location services; not granted launches the request. The "already shown" flag lives in
        // TemporalData.INSTANCE, not in this fragment, so a new instance does not ask again while
        // that flag stays true.
        if (permissionHelper.isPermissionGranted(locationPermissionArray)) {
            if (permissionHelper.isLocationIsEnabled()) {
                requestLocation();
            } else {
                promptEnableLocation();
            }
        } else if (!TemporalData.INSTANCE.isLocPermissionShownForLocationDetail()) {
            TemporalData.INSTANCE.setLocPermissionShownForLocationDetail(true);
            requestPermissionLauncher.launch(locationPermissionArray);
        }

        // Each tab stores its number in Constants.SELECTED_LOCATION_TAB; setActivateTabButton
        // reads it back at the end of onCreateView to reopen the same tab.
        btnRecentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActivateTabButton(1);
                Constants.SELECTED_LOCATION_TAB = 1;
            }
        });
        btnFavoriteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActivateTabButton(2);
                Constants.SELECTED_LOCATION_TAB = 2;
            }
        });
        btnNearestTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActivateTabButton(3);
                Constants.SELECTED_LOCATION_TAB = 3;
            }
        });
        btnSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentExternal = new Intent(MainActivity.mcontext, ARCLocationSearchActivity.class);
                intentExternal.putExtra("type", type);
                intentExternal.putExtra("orderType", orderType);
                startActivity(intentExternal);
            }
        });

        btnFavoriteTab.setVisibility(View.VISIBLE);
        btnRecentTab.setVisibility(View.VISIBLE);


        // The nearest list scrolls horizontally under the map. Grid columns: portrait phone 1 and
        // tablet 2; landscape phone 2 and tablet 3. onConfigurationChanged repeats this rule.
        rvLMLocationLIst = new LinearLayoutManager(MainActivity.mcontext, LinearLayoutManager.HORIZONTAL, false);
        rvLocationLIst.setLayoutManager(rvLMLocationLIst);
        if (Utility.isPortriat(getActivity())) {
            rvLMFavoriteLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 2 : 1));
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 2 : 1));
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
        } else {
            rvLMFavoriteLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 3 : 2));
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 3 : 2));
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
        }

        // Handles taps on the nearest list by looking at which child view was hit. The phone, mail
        // and favorite views do their own action, and any other view toggles the branch's
        // selection.
        rvLocationLIst.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.mcontext, rvLocationLIst, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position of -1 means the touch did not land on an item.
                if (position != -1) {
                    try {
                        if ((view instanceof RobotoTextView && view.getId() == R.id.rtvUserMobileNumber) ||
                                (view instanceof ImageView && view.getId() == R.id.rtvUserMobileIcon)) {
                            try {
                                // A call is placed only when the branch has a non-empty phone
                                // value; any failure is printed and swallowed.
                                if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(position).Phone))
                                    Utility.makeCall(MainActivity.mcontext, AdapterCollections.clsLocationList.get(position).Phone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ((view instanceof RobotoTextView && view.getId() == R.id.rtvUserName) ||
                                (view instanceof ImageView && view.getId() == R.id.rtvUserIcon)) {
                            try {
                                // Opens a chooser for a mailto URI to the branch's email, with an
                                // empty subject and body.
                                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AdapterCollections.clsLocationList.get(position).Email));
                                email.putExtra(Intent.EXTRA_SUBJECT, "");
                                email.putExtra(Intent.EXTRA_TEXT, "");

                                MainActivity.mcontext.startActivity(Intent.createChooser(email, "Chooser App"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (view instanceof ImageView && view.getId() == R.id.ivIsFavoriteLoc) {
                            // A logged-in user toggles the favorite at once; otherwise the toggle
                            // runs only after the login flow reports success, and a login failure
                            // or skip does nothing.
                            if (Utility.isUserLoggedIn(getContext()))
                                updateFavouriteLocation(position);
                            else {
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
                        } else {
                            // isSelected is a Boolean that may be null, and null counts as not
                            // selected. Deselecting sets the ID to 0, and updateSelectedLocation
                            // then selects entry 0 instead. For example, tapping the selected
                            // entry at index 2 ends with entry 0 selected.
                            if (AdapterCollections.clsLocationList.get(position).isSelected != null && AdapterCollections.clsLocationList.get(position).isSelected) {
                                AdapterCollections.clsLocationList.get(position).isSelected = false;
                                Constants.SELECTED_LOCATION_ID = 0;
                            } else {
                                AdapterCollections.clsLocationList.get(position).isSelected = true;
                                Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(position).AccountAddressID;
                            }

                            // In the more-options flow PickupFragment is also told the tapped
                            // position.
                            if (MainActivity.isMoreOptions)
                                PickupFragment.updateLocationForMoreOption(position);
                            updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        // isSelected is unboxed directly here. getFavoriteLocations sets every entry to false
        // before building the adapter, so loaded entries are never null.
        rvFavoriteClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (AdapterCollections.favoriteList.get(position).isSelected) {
                    AdapterCollections.favoriteList.get(position).isSelected = false;
                    Constants.SELECTED_LOCATION_ID = 0;
                } else {
                    AdapterCollections.favoriteList.get(position).isSelected = true;
                    Constants.SELECTED_LOCATION_ID = AdapterCollections.favoriteList.get(position).ReproAccountAddressID;
                }
                updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
            }
        };
        // Same toggle as favorites, keyed by AccountAddressID; getRecentLocations likewise clears
        // every flag before the adapter is built.
        rvRecentClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (AdapterCollections.recentLocationList.get(position).isSelected) {
                    AdapterCollections.recentLocationList.get(position).isSelected = false;
                    Constants.SELECTED_LOCATION_ID = 0;
                } else {
                    AdapterCollections.recentLocationList.get(position).isSelected = true;
                    Constants.SELECTED_LOCATION_ID = AdapterCollections.recentLocationList.get(position).AccountAddressID;
                }
                updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
            }
        };
        // Restores the last chosen tab, which also triggers that tab's data load. The action
        // button is set again afterwards.
        setActivateTabButton(Constants.SELECTED_LOCATION_TAB);
        MainActivity.setActionButtonName("Next", true, false);
        return rootView;
    }

    /**
     * Sends 1 (make favorite) when the branch is not in favoriteList and 0 otherwise, with type 0
     * meaning a nearest-list position. For example, a branch already in favorites becomes
     * updateFavoriteLocation(position, 0, 0).
     */
    private void updateFavouriteLocation(int position) {
        int isFavorite = (!isFavorite(AdapterCollections.clsLocationList.get(position).AccountAddressID)) ? 1 : 0;
        lFCOntext.updateFavoriteLocation(position, isFavorite, 0);
    }

    /**
     * Linear search by ID. Integer.equals compares values, and every favorite entry's
     * ReproAccountAddressID must be non-null because equals is called on it.
     */
    private boolean isFavorite(Integer ReproAccountAddressID) {
        boolean isFav = false;
        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
            if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(ReproAccountAddressID)) {
                isFav = true;
                break;
            }
        }
        return isFav;
    }

    /**
     * Applies one branch ID to all three lists, then moves the map and list to that branch. ID 0
     * means "none" and makes the first nearest entry the selection.
     */
    public void updateSelectedLocation(Integer id) {
        Constants.SELECTED_LOCATION_ID = id;
        int position = 0;

        try {
            // The favorites pass sits in its own try, so a failure there does not stop the recent
            // and nearest passes.
            if (AdapterCollections.favoriteList.size() != 0) {
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    if (id.equals(AdapterCollections.favoriteList.get(i).ReproAccountAddressID))
                        AdapterCollections.favoriteList.get(i).isSelected = true;
                    else
                        AdapterCollections.favoriteList.get(i).isSelected = false;
                }
                FavoriteLocationListAdapter.lContext.filterList(AdapterCollections.favoriteList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recent entries are matched on AccountAddressID; every other entry is cleared.
        if (AdapterCollections.recentLocationList.size() > 0) {
            try {
                for (int i = 0; i < AdapterCollections.recentLocationList.size(); i++) {
                    if (id.equals(AdapterCollections.recentLocationList.get(i).AccountAddressID))
                        AdapterCollections.recentLocationList.get(i).isSelected = true;
                    else
                        AdapterCollections.recentLocationList.get(i).isSelected = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecentLocationAdapter.lContext.filterList(AdapterCollections.recentLocationList);
        }

        try {
            if (AdapterCollections.clsLocationList.size() > 0) {
                // For a non-zero ID, position stays 0 if no branch matches, so the map then moves
                // to entry 0.
                if (id != 0) {
                    position = 0;
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        if (id.equals(AdapterCollections.clsLocationList.get(i).AccountAddressID)) {
                            AdapterCollections.clsLocationList.get(i).isSelected = true;
                            position = i;
                        } else
                            AdapterCollections.clsLocationList.get(i).isSelected = false;
                    }
                    rvLocationLIst.smoothScrollToPosition(position);
                } else {
                    // For ID 0 the first entry is selected and its AccountAddressID becomes the
                    // global selection. For example, with list [X(12), Y(7)] the ID becomes 12.
                    position = 0;
                    int k = 0;
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        if (i == 0) {
                            AdapterCollections.clsLocationList.get(i).isSelected = true;
                            k = i;
                            Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                        } else
                            AdapterCollections.clsLocationList.get(i).isSelected = false;
                    }
                    rvLocationLIst.smoothScrollToPosition(position);
                    position = k;
                }
                LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no nearest branches there is no marker to move and no event to log.
        if (AdapterCollections.clsLocationList.size() == 0)
            return;
        if (MainActivity.isMoreOptions)
            PickupFragment.updateLocationForMoreOption(position);

        // setLocationMarkersOnMap returns at once for a null gMarker, which is the case when the
        // branches were listed before the map was ready.
        setLocationMarkersOnMap(AdapterCollections.clsLocationList.get(position).gMarker);
        // Logs the display name of the branch at the chosen position.
        Bundle data = new Bundle();
        data.putString("FavouritePSP", AdapterCollections.clsLocationList.get(position).BranchDisplayName);
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "UpdateFavouritePSP", data);
    }

    private void getBranchLocations() {
        // Uses the client variant that takes the stored device ID and a fixed client tag. Only an
        // HTTP 200 with a body replaces the list and redraws from index 0; anything else just
        // hides the progress.
        ApiClient.getClient(MainActivity.mcontext, Utility.sh_Pref.getString("deviceID", ""), "dwise-Android").getBranchLocations().enqueue(new Callback<ClsLocation>() {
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
     * Shows the progress and reloads favorites. On success it also refreshes the nearest and
     * recent adapters so their favorite marks follow the new list, then reapplies any current
     * selection.
     */
    public void getFavoriteLocations() {
        Utility.showProgress(MainActivity.mcontext);
        ApiClient.getClient(MainActivity.mcontext).getFavoriteLocations().enqueue(new Callback<ClsFavorite>() {
            @Override
            public void onResponse(Call<ClsFavorite> call, Response<ClsFavorite> response) {
                Utility.hideProgress();
                srlFavorite.setRefreshing(false);
                if (response.body() != null && response.code() == 200) {
                    AdapterCollections.favoriteList = response.body().result;
                    // An empty result leaves all three adapters as they were.
                    if (AdapterCollections.favoriteList.size() != 0) {
                        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++)
                            AdapterCollections.favoriteList.get(i).isSelected = false;
                        // A new adapter is built on each load, and the static field is updated so
                        // later filterList calls know the list exists.
                        rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(MainActivity.mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
                        rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);

                        if (rvLocationLIstAdapter != null) {
                            LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                        }

                        if (rvRecentLocListAdapter != null) {
                            RecentLocationAdapter.lContext.filterList(AdapterCollections.recentLocationList);
                        }

                        if (Constants.SELECTED_LOCATION_ID != 0)
                            updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
                    }
                } else {
                    // A null body or a non-200 code empties the local favorites, and the nearest
                    // list is redrawn without favorite marks.
                    AdapterCollections.favoriteList.clear();
                    if (rvLocationLIstAdapter != null) {
                        LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ClsFavorite> call, Throwable t) {
                Utility.hideProgress();
                srlFavorite.setRefreshing(false);
                AdapterCollections.favoriteList.clear();
                if (rvLocationLIstAdapter != null)
                    LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            }
        });
    }

    /**
     * Passes the string "5" as the request argument. A network failure shows a warning; a non-200
     * response or an empty list changes nothing.
     */
    public void getRecentLocations() {
        Utility.showProgress(MainActivity.mcontext);
        ApiClient.getClient(MainActivity.mcontext).getRecentLocations("5").enqueue(new Callback<ClsRecentLocation>() {
            @Override
            public void onResponse(Call<ClsRecentLocation> call, Response<ClsRecentLocation> response) {
                Utility.hideProgress();
                srlRecent.setRefreshing(false);
                if (response.body() != null && response.code() == 200) {
                    AdapterCollections.recentLocationList = response.body().result;
                    if (AdapterCollections.recentLocationList.size() != 0) {
                        for (int i = 0; i < AdapterCollections.recentLocationList.size(); i++)
                            AdapterCollections.recentLocationList.get(i).isSelected = false;
                        rvRecentLocListAdapter = new RecentLocationAdapter(MainActivity.mcontext, AdapterCollections.recentLocationList, rvRecentClickListener);
                        rvRecentLocList.setAdapter(rvRecentLocListAdapter);
                        // Reapplies the current selection so the recent list highlights it after
                        // the reload.
                        if (Constants.SELECTED_LOCATION_ID != 0)
                            updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
                    }
                }
            }

            @Override
            public void onFailure(Call<ClsRecentLocation> call, Throwable t) {
                Utility.hideProgress();
                srlRecent.setRefreshing(false);
                Utility.WarningMsg(MainActivity.mcontext, "Unable to load recent locations", Utility.ERROR_MSG);
            }
        });
    }

    /**
     * type 0 reads the nearest list, 1 the favorites list, and any other value the recent list.
     * The local lists and adapters change before the request is sent; a failed request only shows
     * a warning, and the local lists keep the change.
     */
    public void updateFavoriteLocation(int position, int isFavorite, int type) {
        if (isFavorite == 1) {
            // Adding a favorite sends the device ID and the PW account ID with the address ID.
            ClsFavInput clsFavInput = new ClsFavInput();
            if (type == 0) {
                clsFavInput.MakeFav = isFavorite;
                clsFavInput.DeviceUniqueID = (isFavorite == 1) ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.clsLocationList.get(position).AccountAddressID;
                clsFavInput.ReproPWAccountID = (isFavorite == 1) ? AdapterCollections.clsLocationList.get(position).PWAccountID : 0;
            } else if (type == 1) {
                clsFavInput.MakeFav = isFavorite;
                clsFavInput.DeviceUniqueID = (isFavorite == 1) ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.favoriteList.get(position).ReproAccountAddressID;
                clsFavInput.ReproPWAccountID = (isFavorite == 1) ? AdapterCollections.favoriteList.get(position).ReproPWAccountID : 0;
            } else {
                clsFavInput.MakeFav = isFavorite;
                clsFavInput.DeviceUniqueID = (isFavorite == 1) ? Utility.sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.recentLocationList.get(position).AccountAddressID;
                clsFavInput.ReproPWAccountID = (isFavorite == 1) ? AdapterCollections.recentLocationList.get(position).PWAccountID : 0;
            }

            // A local favorite entry built from the same IDs is appended, so the lists show the
            // change before the server answers.
            ClsFavorite.Result result = new ClsFavorite.Result();
            if (type == 0) {
                result.ReproAccountAddressID = AdapterCollections.clsLocationList.get(position).AccountAddressID;
                result.ReproPWAccountID = (isFavorite == 1) ? AdapterCollections.clsLocationList.get(position).PWAccountID : 0;
            } else if (type == 1) {
                result.ReproAccountAddressID = AdapterCollections.favoriteList.get(position).ReproAccountAddressID;
                result.ReproPWAccountID = (isFavorite == 1) ? AdapterCollections.favoriteList.get(position).ReproPWAccountID : 0;
            } else {
                result.ReproAccountAddressID = AdapterCollections.recentLocationList.get(position).AccountAddressID;
                result.ReproPWAccountID = (isFavorite == 1) ? AdapterCollections.recentLocationList.get(position).PWAccountID : 0;
            }
            AdapterCollections.favoriteList.add(result);
            if (AdapterCollections.favoriteList.size() != 0) {
                // The favorites adapter is created here when favorites were never loaded, and the
                // other two lists are redrawn so their favorite marks update.
                if (rvFavoriteLocListAdapter != null) {
                    FavoriteLocationListAdapter.lContext.filterList(AdapterCollections.favoriteList);
                } else {
                    rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(MainActivity.mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
                    rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);
                }
                if (rvLocationLIstAdapter != null)
                    LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                if (rvRecentLocListAdapter != null)
                    RecentLocationAdapter.lContext.filterList(AdapterCollections.recentLocationList);
            }
            // Success needs both HTTP 200 and a body _status_code of 200; any other outcome shows
            // "Location update failed".
            ApiClient.getClient(MainActivity.mcontext).updateFavoriteLocations(clsFavInput).enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, Response<ClsFavResp> response) {
                    if (response.body() != null && response.code() == 200) {
                        if (response.body()._status_code != 200)
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                    } else
                        Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                }

                @Override
                public void onFailure(Call<ClsFavResp> call, Throwable t) {
                    Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                }
            });
        } else {
            // Update location as unfavorite
            ClsFavIn clsFavIn = new ClsFavIn();
            if (type == 0) {
                clsFavIn.MakeFav = isFavorite;
                clsFavIn.ReproAccountAddressID = AdapterCollections.clsLocationList.get(position).AccountAddressID;
            } else if (type == 1) {
                clsFavIn.MakeFav = isFavorite;
                clsFavIn.ReproAccountAddressID = AdapterCollections.favoriteList.get(position).ReproAccountAddressID;
            } else {
                clsFavIn.MakeFav = isFavorite;
                clsFavIn.ReproAccountAddressID = AdapterCollections.recentLocationList.get(position).AccountAddressID;
            }

            if (AdapterCollections.favoriteList.size() != 0) {
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    // Nearest and recent removals search favorites by address ID. A favorites-tab
                    // removal deletes the entry at position on the first pass, so for position 3
                    // index 3 is removed.
                    if (type == 0) {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(AdapterCollections.clsLocationList.get(position).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    } else if (type == 1) {
                        AdapterCollections.favoriteList.remove(position);
                        break;
                    } else {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(AdapterCollections.recentLocationList.get(position).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    }
                }
                if (rvFavoriteLocListAdapter != null) {
                    FavoriteLocationListAdapter.lContext.filterList(AdapterCollections.favoriteList);
                } else {
                    rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(MainActivity.mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
                    rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);
                }
                if (rvLocationLIstAdapter != null)
                    LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                if (rvRecentLocListAdapter != null)
                    RecentLocationAdapter.lContext.filterList(AdapterCollections.recentLocationList);
            }

            ApiClient.getClient(MainActivity.mcontext).updateFavoriteLocations(clsFavIn).enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, Response<ClsFavResp> response) {
                    // Hides the progress on any response; the add branch's callback does not call
                    // hideProgress.
                    Utility.hideProgress();
                    if (response.body() != null && response.code() == 200) {
                        if (response.body()._status_code != 200)
                            Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                    } else
                        Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                }

                @Override
                public void onFailure(Call<ClsFavResp> call, Throwable t) {
                    Utility.WarningMsg(MainActivity.mcontext, "Location update failed", Utility.ERROR_MSG);
                }
            });
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap for use as a marker icon.
     * If anything throws, such as a missing drawable or a size of zero or less, which createBitmap
     * rejects, the default marker icon is returned instead.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        try {
            Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
            vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
            Drawable canvasDrawable = ContextCompat.getDrawable(context, vectorResId);
            canvasDrawable.setBounds(0, 0, 0, 0);
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.draw(canvas);
            canvasDrawable.draw(canvas);
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapDescriptorFactory.defaultMarker();
    }

    /**
     * Resets all three tab buttons to the unselected look, then highlights the chosen one and
     * shows its views. Any value other than 1, 2 or 3 leaves only the reset look.
     */
    public void setActivateTabButton(int type) {
        this.type = type;
        btnRecentTab.setTextColor(getResources().getColor(R.color.black60));
        btnFavoriteTab.setTextColor(getResources().getColor(R.color.black60));
        btnNearestTab.setTextColor(getResources().getColor(R.color.black60));
        btnRecentTab.setBackgroundResource(R.drawable.bg_white_left_round);
        btnFavoriteTab.setBackgroundResource(R.drawable.edit_bg_uncolored);
        btnNearestTab.setBackgroundResource(R.drawable.bg_white_right_round);

        if (type == 1) {
            try {
                mMapView.setVisibility(View.GONE);
                rvLocationLIst.setVisibility(View.GONE);
                srlFavorite.setVisibility(View.GONE);
                srlRecent.setVisibility(View.VISIBLE);
                btnRecentTab.setBackgroundResource(R.drawable.bg_colored_left_round);
                btnRecentTab.setTextColor(getResources().getColor(R.color.white100));
                // Counts as logged in only with a non-empty access token and is_user equal to
                // "Yes". Otherwise the list loads only after a successful login.
                if (Utility.isDataNotNull(Utility.sh_Pref.getString("x-access-token", "")) && Utility.sh_Pref.getString("is_user", "").equals("Yes"))
                    getRecentLocations();
                else
                    CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            getRecentLocations();
                        }

                        @Override
                        public void onLoginFailure() {

                        }

                        @Override
                        public void onLoginSkip() {

                        }
                    }, MainActivity.mcontext, 0);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        if (type == 2) {
            try {
                mMapView.setVisibility(View.GONE);
                rvLocationLIst.setVisibility(View.GONE);
                srlFavorite.setVisibility(View.VISIBLE);
                srlRecent.setVisibility(View.GONE);
                btnFavoriteTab.setBackgroundResource(R.drawable.edit_bg_colored);
                btnFavoriteTab.setTextColor(getResources().getColor(R.color.white100));
                if (Utility.isDataNotNull(Utility.sh_Pref.getString("x-access-token", "")) && Utility.sh_Pref.getString("is_user", "").equals("Yes"))
                    getFavoriteLocations();
                else
                    CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            getFavoriteLocations();
                        }

                        @Override
                        public void onLoginFailure() {

                        }

                        @Override
                        public void onLoginSkip() {

                        }
                    }, MainActivity.mcontext, 0);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (type == 3) {
            try {
                mMapView.setVisibility(View.VISIBLE);
                rvLocationLIst.setVisibility(View.VISIBLE);
                srlFavorite.setVisibility(View.GONE);
                srlRecent.setVisibility(View.GONE);
                btnNearestTab.setBackgroundResource(R.drawable.bg_colored_right_round);
                btnNearestTab.setTextColor(getResources().getColor(R.color.white100));
                // Branches are fetched only while the nearest list is empty; otherwise the cached
                // list is drawn into this view.
                if (AdapterCollections.clsLocationList.size() == 0) {
                    getBranchLocations();
                } else {
                    displayLocations(selPosition);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored before the permission check, but isMapReady stays false without
        // permission, so updateMap draws nothing until onMapReady runs again after initMap.
        googleMap = map;
        if (ActivityCompat.checkSelfPermission(MainActivity.mcontext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.mcontext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // setMyLocationEnabled needs a location permission, which is why the check above returns
        // first.
        googleMap.setMyLocationEnabled(true);
        mUiSettings = googleMap.getUiSettings();
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setIndoorLevelPickerEnabled(true);
        googleMap.setIndoorEnabled(true);
        // Marker taps and info windows go to this fragment and to CustomMarkerAdapter.
        googleMap.setOnMarkerClickListener(this);
        googleMap.setInfoWindowAdapter(new CustomMarkerAdapter(MainActivity.mcontext));
        googleMap.clear(); //clear old markers
        isMapReady = true;
        updateMap();
    }

    /**
     * Runs only once both the map and a location (or a confirmed lack of one) are ready.
     * googleMap.clear also removes the current-location marker, so setCurrentLocationMarker adds
     * it again after the branch markers.
     */
    private void updateMap() {
        if (isMapReady && isLocationReasy) {
            googleMap.clear();
            // An empty cache is fetched with the progress shown, and the response draws the
            // branches. A filled cache is drawn right away.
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
     * Branch markers carry an Integer AccountAddressID tag. The "My Location" marker's String tag
     * fails the cast, leaving clickCount null, so only its info window opens. Returning true stops
     * the map's default handling, so the camera is moved by setLocationMarkersOnMap instead.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        Integer clickCount = null;
        try {
            clickCount = (Integer) marker.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (clickCount != null) {
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                if (clickCount.equals(AdapterCollections.clsLocationList.get(i).AccountAddressID))
                    AdapterCollections.clsLocationList.get(i).isSelected = true;
                else
                    AdapterCollections.clsLocationList.get(i).isSelected = false;
            }
            // The branches must have been displayed already, because rvLocationLIstAdapter is used
            // without a null check.
            rvLocationLIstAdapter.notifyDataSetChanged();
            setLocationMarkersOnMap(marker);
        }
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Continuous updates begin whenever the client connects, which happens after each onStart.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects only when the suspension cause is a service disconnect.
        if (i == CAUSE_SERVICE_DISCONNECTED) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        mGoogleApiClient.connect();
    }

    /**
     * Keeps only the newest non-null fix in the static field; the map is not redrawn here.
     */
    @Override
    public void onLocationChanged(Location location1) {
        if (location1 == null)
            return;
        location = location1;
        if (!isLocEnbl) {
            isLocEnbl = true;
        }
    }

    private void setCurrentLocationMarker() {
        // Order type 2 with a pickup place puts the marker there with the place name as snippet.
        // That path does not set isCurrentLocationAvail, so the camera is not fitted to both
        // markers from here.
        if (orderType == 2) {
            if (currentLocationMarker != null) {
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }
            if (PickupFragment.places != null) {
                LatLng currentLocation = PickupFragment.places.getLatLng();
                currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(currentLocation).title("My Location").
                        snippet(PickupFragment.places.getName().toString()).icon(bitmapDescriptorFromVector(getContext(),
                                R.drawable.ic_my_location)).draggable(false));
                currentLocationMarker.setTag("My Location");
            } else if (location != null) {
                // The geocoding query is "latitude,longitude", for example "12.5,77.25" for a fix
                // at 12.5, 77.25.
                String currentLocation = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
                LocationClient.getClient().getLocation(currentLocation, "YOUR_GOOGLE_MAPS_API_KEY").enqueue(new Callback<ClsLocationDetails>() {
                    @Override
                    public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                        try {
                            if (response.body() != null && response.code() == 200) {
                                AdapterCollections.locationResults = response.body().results;
                                if (AdapterCollections.locationResults.size() != 0) {
                                    // The snippet is a JSON object with latitude, longitude and
                                    // title, and the title is the first geocoding result's
                                    // formatted_address.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("latitude", location.getLatitude());
                                    jsonObject.put("longitude", location.getLongitude());
                                    LatLng currentLocation = getLatLang(location.getLatitude(), location.getLongitude());
                                    jsonObject.put("title", AdapterCollections.locationResults.get(0).formatted_address);
                                    currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(currentLocation).title(AdapterCollections.locationResults.get(0).formatted_address).
                                            snippet(jsonObject.toString()).icon(bitmapDescriptorFromVector(getContext(),
                                                    R.drawable.ic_my_location)).draggable(false));
                                    currentLocationMarker.setTag("My Location");
                                    // The camera is framed only after the marker exists, because
                                    // updateMapMarkerBounds reads currentLocationMarker's
                                    // position.
                                    isCurrentLocationAvail = true;
                                    updateMapMarkerBounds();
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
        } else if (location != null) {
            // For the other order types the old marker is removed first, so repeated redraws leave
            // only one current-location marker.
            if (currentLocationMarker != null) {
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }
            String currentLocation = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
            LocationClient.getClient().getLocation(currentLocation, "YOUR_GOOGLE_MAPS_API_KEY").enqueue(new Callback<ClsLocationDetails>() {
                @Override
                public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                    try {
                        if (response.body() != null && response.code() == 200) {
                            AdapterCollections.locationResults = response.body().results;
                            if (AdapterCollections.locationResults.size() != 0) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("latitude", location.getLatitude());
                                jsonObject.put("longitude", location.getLongitude());
                                LatLng currentLocation = getLatLang(location.getLatitude(), location.getLongitude());
                                jsonObject.put("title", AdapterCollections.locationResults.get(0).formatted_address);
                                currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(currentLocation).title(AdapterCollections.locationResults.get(0).formatted_address).
                                        snippet(jsonObject.toString()).icon(bitmapDescriptorFromVector(getContext(),
                                                R.drawable.ic_my_location)).draggable(false));
                                currentLocationMarker.setTag("My Location");
                                isCurrentLocationAvail = true;
                                updateMapMarkerBounds();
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
    }

    protected void stopLocationUpdates() {
        // The try keeps a failing removal from escaping onStop; if the first removal throws, the
        // second is skipped.
        try {
            mFusedLocationClient.removeLocationUpdates(mUpdatesCallback);
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "Location update stopped .......................");
    }

    protected void startLocationUpdates() {
        try {
            // Updates start only with one of the two permissions. They run on the main looper, so
            // mUpdatesCallback reaches onLocationChanged on the UI thread.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mUpdatesCallback, Looper.getMainLooper());
            Log.e(TAG, "Location update started ..............: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the branch whose marker ID matches, clears every other entry, moves the camera
     * and refreshes the list. Every entry's gMarker must be non-null here because getId is called
     * on each one.
     */
    public void setLocationMarkersOnMap(Marker marker) {
        if (marker == null)
            return;
        int position = 0;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).gMarker.getId().equals(marker.getId())) {
                AdapterCollections.clsLocationList.get(i).isSelected = true;
                AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                // If no entry matches, position stays 0 and entry 0's ID, name and address are
                // written onto the marker.
                position = i;
            } else {
                // The previously highlighted branch gets the standard service-center icon back.
                if (AdapterCollections.clsLocationList.get(i).isLastSelected != null && AdapterCollections.clsLocationList.get(i).isLastSelected)
                    AdapterCollections.clsLocationList.get(i).gMarker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
                AdapterCollections.clsLocationList.get(i).isSelected = false;
                AdapterCollections.clsLocationList.get(i).isLastSelected = false;
            }
        }
        try {
            marker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
        } catch (Exception e) {
            e.printStackTrace();
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.setTag(AdapterCollections.clsLocationList.get(position).AccountAddressID);
        marker.setTitle(AdapterCollections.clsLocationList.get(position).BranchDisplayName);
        marker.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(position)));
        marker.showInfoWindow();
        if (rvLocationLIstAdapter != null) {
            // The list is scrolled to the same branch only once its adapter exists.
            LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            rvLocationLIst.scrollToPosition(position);
        }
    }

    /**
     * Picks the selected branch, redraws every branch marker and frames the camera. Outside order
     * type 2 it reads entry 0, so the list must not be empty on that path.
     */
    public void setLocationMarkersOnMapInit() {
        int position = 0;
        // In order type 2 the first entry whose isSelected is TRUE wins. Entries before it are
        // cleared, entries after it keep their flags, and with no match position stays 0.
        if (orderType == 2) {
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                if (Boolean.TRUE.equals(AdapterCollections.clsLocationList.get(i).isSelected)) {
                    AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                    position = i;
                    break;
                } else {
                    AdapterCollections.clsLocationList.get(i).isSelected = false;
                    AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                }
            }
        } else {
            // If entry 0 has a selection value the first selected entry wins and sets the global
            // ID; otherwise entry 0 is selected.
            if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(0).isSelected)) {
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    if (AdapterCollections.clsLocationList.get(i).isSelected) {
                        Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                        position = i;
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
                        AdapterCollections.clsLocationList.get(i).isSelected = true;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                        Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                    } else {
                        AdapterCollections.clsLocationList.get(i).isSelected = false;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                    }
                }
                position = 0;
            }
        }
        LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
        rvLocationLIst.scrollToPosition(position);

        int l = 0;
        // The branches can arrive before onMapReady: their markers come when the map is ready (updateMap).
        for (int i = 0; googleMap != null && i < AdapterCollections.clsLocationList.size(); i++) {
            // Old markers are removed before new ones are added, so repeated calls do not stack
            // markers.
            if (AdapterCollections.clsLocationList.get(i) != null && AdapterCollections.clsLocationList.get(i).gMarker != null)
                AdapterCollections.clsLocationList.get(i).gMarker.remove();
            if (AdapterCollections.clsLocationList.get(i) != null && AdapterCollections.clsLocationList.get(i).isSelected != null && AdapterCollections.clsLocationList.get(i).isSelected) {
                LatLng branchLocation = getLatLang(AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                Marker marker = googleMap.addMarker(new MarkerOptions().position(branchLocation).icon(bitmapDescriptorFromVector(getContext(),
                        R.drawable.ic_print_service_center)).draggable(false));
                marker.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                marker.setTitle(AdapterCollections.clsLocationList.get(i).BranchDisplayName);
                marker.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(i)));
                // The camera jumps straight to the selected branch at zoom 16.2;
                // updateMapMarkerBounds may then animate it out to include the current location.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(branchLocation, 16.2f));
                AdapterCollections.clsLocationList.get(i).gMarker = marker;
                l = i;
            } else {
                LatLng branchLocation = getLatLang(AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                Marker marker = googleMap.addMarker(new MarkerOptions().position(branchLocation).icon(bitmapDescriptorFromVector(getContext(),
                        R.drawable.ic_print_service_center)).draggable(false));
                marker.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                marker.setTitle(AdapterCollections.clsLocationList.get(i).BranchDisplayName);
                marker.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(i)));
                AdapterCollections.clsLocationList.get(i).gMarker = marker;
            }
        }
        // Marks branch markers as placed and tries to fit both markers, then hides the progress
        // shown by updateMap.
        isPSPLocationAvail = true;
        updateMapMarkerBounds();
        Utility.hideProgress();
    }

    /**
     * Joins the non-empty parts with ", ", except the zip code, which follows with a single space.
     * For example, Address1 "12 Main St", City "Springfield" and ZipCode "12345" give "12 Main St,
     * Springfield 12345".
     */
    private String getAddress2(ClsLocation.Result branchDetails) {
        String sAddess = "";
        if (Utility.isDataNotNull(branchDetails.Address1))
            sAddess = branchDetails.Address1;
        if (Utility.isDataNotNull(branchDetails.Town))
            sAddess = sAddess + (!sAddess.equals("") ? ", " + branchDetails.Town : branchDetails.Town);
        if (Utility.isDataNotNull(branchDetails.City))
            sAddess = sAddess + (!sAddess.equals("") ? ", " + branchDetails.City : branchDetails.City);
        if (Utility.isDataNotNull(branchDetails.StateName))
            sAddess = sAddess + (!sAddess.equals("") ? ", " + branchDetails.StateName : branchDetails.StateName);
        if (Utility.isDataNotNull(branchDetails.ZipCode))
            sAddess = sAddess + (!sAddess.equals("") ? " " + branchDetails.ZipCode : branchDetails.ZipCode);
        if (Utility.isDataNotNull(branchDetails.CountryName))
            sAddess = sAddess + (!sAddess.equals("") ? ", " + branchDetails.CountryName : branchDetails.CountryName);
        return sAddess;
    }

    // Sorts the branch list by distance from the pickup place or the device location
    private void filterLocationList() {
        // Order type 2 prefers the pickup place and falls back to the device location. The other
        // order types use only the device location and return unsorted when there is none.
        if (orderType == 2) {
            if (PickupFragment.places != null) {
                LatLng currentLocation = PickupFragment.places.getLatLng();
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    // Each branch's distance field is overwritten before sorting, so the
                    // comparator always sees values from the same origin.
                    AdapterCollections.clsLocationList.get(i).distance = Utility.distance(currentLocation.latitude, currentLocation.longitude, AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                }
                Collections.sort(AdapterCollections.clsLocationList, new Comparator<ClsLocation.Result>() {
                    @Override
                    public int compare(final ClsLocation.Result object1, final ClsLocation.Result object2) {
                        // Distances are compared exactly, so the nearest branch sorts first.
                        // Collections.sort is stable, so equal distances keep their current
                        // relative order.
                        return Double.compare(object1.distance, object2.distance);
                    }
                });

                // After sorting, entry 0 is the nearest, so a list with no selection gets its
                // nearest branch selected.
                setDefaultSelectedFirst();
            } else if (location != null) {
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    AdapterCollections.clsLocationList.get(i).distance = Utility.distance(location.getLatitude(), location.getLongitude(), AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                }
                Collections.sort(AdapterCollections.clsLocationList, new Comparator<ClsLocation.Result>() {
                    @Override
                    public int compare(final ClsLocation.Result object1, final ClsLocation.Result object2) {
                        // Same exact comparison: the nearer branch sorts first.
                        return Double.compare(object1.distance, object2.distance);
                    }
                });
                setDefaultSelectedFirst();
            }
        } else {
            if (location != null) {
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    AdapterCollections.clsLocationList.get(i).distance = Utility.distance(location.getLatitude(), location.getLongitude(), AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                }
            } else {
                return;
            }
            Collections.sort(AdapterCollections.clsLocationList, new Comparator<ClsLocation.Result>() {
                @Override
                public int compare(final ClsLocation.Result object1, final ClsLocation.Result object2) {
                    // Exact comparison again. For example, 5.5 against 7.2 sorts the first entry
                    // ahead.
                    return Double.compare(object1.distance, object2.distance);
                }
            });
            setDefaultSelectedFirst();
        }
    }

    /**
     * Needs one location permission. A last-known fix redraws at once; otherwise a one-shot update
     * is requested, and it redraws and then removes itself.
     */
    public void displayLocationsOnSettingChanged() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Registering with the activity ties the success listener to that activity's lifecycle.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location1) {
                // Got last known location. In some rare situations this can be null.
                if (location1 != null) {
                    location = location1;
                    isLocationReasy = true;
                    updateMap();
                } else {
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                    builder.addLocationRequest(mLocationRequest);
                    LocationSettingsRequest locationSettingsRequest = builder.build();

                    SettingsClient settingsClient = LocationServices.getSettingsClient(MainActivity.mcontext);
                    // The settings check is started, and the update request below goes ahead
                    // without waiting for its answer.
                    settingsClient.checkLocationSettings(locationSettingsRequest);

                    // Check permission……
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            location = locationResult.getLastLocation();
                            isLocationReasy = true;
                            updateMap();
                            // Stop updates after the first result
                            mFusedLocationClient.removeLocationUpdates(this);
                        }
                    };
                    // The success listener runs on the main thread, so Looper.myLooper here is the
                    // main looper.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                }
            }
        });
    }

    public void displayLocations(int sPosition) {
        // Sorting comes first so that the new adapter and the markers share the same order and
        // default selection.
        filterLocationList();
        rvLocationLIstAdapter = new LocationListAdapter(MainActivity.mcontext, AdapterCollections.clsLocationList, rvNearestClickListener);
        rvLocationLIst.setAdapter(rvLocationLIstAdapter);
        setLocationMarkersOnMapInit();
    }

    /**
     * Unboxes both coordinates, so a branch with a null latitude or longitude cannot be placed.
     */
    private LatLng getLatLang(Double branchLatitude, Double branchLongitude) {
        return new LatLng(branchLatitude, branchLongitude);
    }

    /**
     * Shows a dialog only when both GPS and network providers are off; an exception from either
     * check counts as off.
     */
    private void checkLocationEnabled() {
        final LocationManager manager = (LocationManager) MainActivity.mcontext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.mcontext);
            dialog.setMessage(MainActivity.mcontext.getResources().getString(R.string.gps_network_not_enabled));
            dialog.setPositiveButton(MainActivity.mcontext.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // The settings screen is started through MainActivity with code 9, so its
                    // result goes to the activity, not to onActivityResult here.
                    MainActivity.REQUEST_TYPE = 9;
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    MainActivity.mcontext.startActivityForResult(myIntent, 9);
                }
            });
            dialog.setNegativeButton(MainActivity.mcontext.getString(R.string.label_cancel1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // Nothing...
                }
            });
            dialog.show();
        }
    }

    private void updateMapMarkerBounds() {
        // Runs only once both the branch markers and the current-location marker exist. It frames
        // the marker at selPosition together with the current location.
        if (isPSPLocationAvail && isCurrentLocationAvail) {
            try {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(currentLocationMarker.getPosition());
                builder.include(AdapterCollections.clsLocationList.get(selPosition).gMarker.getPosition());
                LatLngBounds bounds = builder.build();
                int padding;
                // Padding is fixed for tablets and a quarter of the window height on phones; for a
                // 1920-pixel window height it is 480.
                if (Utility.isXLTablet(MainActivity.mcontext))
                    padding = (Utility.isPortriat(MainActivity.mcontext)) ? 700 : 640;
                else if (Utility.isTablet(MainActivity.mcontext))
                    padding = (Utility.isPortriat(MainActivity.mcontext)) ? 360 : 320;
                else
                    padding = (int) Math.ceil(Utility.getWindowHeight(MainActivity.mcontext) / 4);

                // Passing the window size lets newLatLngBounds work even if the map has not been
                // laid out. Padding too large for that size throws IllegalArgumentException, which
                // is caught.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, Utility.getWindowWidth(MainActivity.mcontext), Utility.getWindowHeight(MainActivity.mcontext), padding);
                googleMap.animateCamera(cu);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting leads to onConnected, which starts the continuous updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates stop on every stop, and the settings-dialog flag is reset so the next visible
        // period may show it once more.
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
        locationSettingShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Refreshes the stored LocationManager. If the client is already connected, updates
        // restart here because onConnected will not fire again.
        manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover lifecycle calls that arrive before onCreateView has assigned
        // mMapView.
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null)
            mMapView.onLowMemory();
    }

    /**
     * Called only when the activity handles configuration changes itself. Landscape also rebuilds
     * the favorites adapter; portrait only swaps the grid managers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvLMFavoriteLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 3 : 2));
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 3 : 2));
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
            rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(MainActivity.mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
            rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);
        } else {
            rvLMFavoriteLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 2 : 1));
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(MainActivity.mcontext, (Utility.isTablet(getContext()) ? 2 : 1));
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
        }
    }

    /**
     * getMapAsync ends in onMapReady. Each call from the permission or settings paths therefore
     * clears and redraws the map again.
     */
    private void initMap() {
        try {
            // Gets to GoogleMap from the MapView and does initialization stuff
            MapsInitializer.initialize(getActivity().getApplicationContext());
            mMapView.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the location request, the GoogleApiClient and the fused client. onCreateView calls it
     * before requestLocation and before onStart connects the client.
     */
    private void initLocation() {

        createLocationRequest();

        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();


        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.mcontext);
    }

    /**
     * Tries the cached last location first. If none exists outside order type 2, it requests
     * updates once per instance: the first result redraws and unregisters, and an "unavailable"
     * report still redraws with a warning.
     */
    private void requestLocation() {
        // Check permission……
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext,
                    new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location1) {
                            // Got last known location. In some rare situations this can be null.
                            if (location1 != null) {
                                location = location1;
                                isLocationReasy = true;
                                updateMap();
                            } else {
                                if (orderType != 2) {
                                    if (isNeeded) {
                                        isNeeded = false;
                                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                                        builder.addLocationRequest(mLocationRequest);
                                        LocationSettingsRequest locationSettingsRequest = builder.build();

                                        SettingsClient settingsClient = LocationServices.getSettingsClient(MainActivity.mcontext);
                                        settingsClient.checkLocationSettings(locationSettingsRequest);

                                        // Check permission……
                                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        mLocationCallback = new LocationCallback() {
                                            @Override
                                            public void onLocationResult(LocationResult locationResult) {
                                                location = locationResult.getLastLocation();
                                                isLocationReasy = true;
                                                updateMap();
                                                // Stop updates after the first result
                                                mFusedLocationClient.removeLocationUpdates(this);
                                            }

                                            @Override
                                            public void onLocationAvailability(LocationAvailability locationAvailability) {
                                                super.onLocationAvailability(locationAvailability);
                                                // Marking location as ready even without a fix lets
                                                // updateMap draw the branches. Outside order type 2
                                                // filterLocationList then leaves them in server
                                                // order.
                                                if (!locationAvailability.isLocationAvailable()) {
                                                    isLocationReasy = true;
                                                    updateMap();
                                                    Utility.WarningMsg(MainActivity.mcontext, "Device location is unavailable! \nPlease check your location settings.", Utility.INFO_MSG);
                                                }
                                            }
                                        };
                                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                                    }
                                }
                            }
                        }
                    });
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location1 : locationResult.getLocations()) {
                    }
                }
            };
        }
    }

    /***** Setup new location request, This will prompt settings dialog *****/
    private void promptEnableLocation() {
        // Returns when location is already on or this instance has already prompted once.
        if (permissionHelper.isLocationIsEnabled() || isLocationPrompt) {
            return;
        }
        isLocationPrompt = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        // The settings answer goes to the callback: satisfied redraws with the selection cleared,
        // fixable starts the system dialog, and unfixable only logs.
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest)
                .setResultCallback(result -> {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            initMap();
                            // Clearing the selection lets setDefaultSelectedFirst pick the nearest
                            // branch once the list is re-sorted with the new fix.
                            clearAnySelectedLocation();
                            requestLocation();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                            try {
                                // The dialog's answer comes back through onActivityResult with
                                // REQUEST_CHECK_SETTINGS.
                                startIntentSenderForResult(status.getResolution().getIntentSender(), REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                                Log.d(TAG, "PendingIntent unable to execute request.");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
                            Log.d(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                            break;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings-resolution result is handled. OK repeats the satisfied-settings path,
        // and cancel only logs.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // All required changes were successfully made
                    Log.d(TAG, "User agreed to make required location settings changes.");
                    initMap();
                    clearAnySelectedLocation();
                    requestLocation();
                    break;
                case Activity.RESULT_CANCELED:
                    Log.d(TAG, "User chose not to make required location settings changes.");
                    break;
            }
        }

    }

    /**
     * Clears every branch's selection; the list must be non-null for the loop to run.
     */
    private void clearAnySelectedLocation() {
        for (ClsLocation.Result result : AdapterCollections.clsLocationList) {
            result.isSelected = false;
        }
    }

    /**
     * Selects entry 0 only when no branch is selected. For example, [A 3 km, B 1 km] sorted
     * becomes [B, A] and B is selected unless A was already selected.
     */
    private void setDefaultSelectedFirst() {
        if (AdapterCollections.clsLocationList == null || AdapterCollections.clsLocationList.isEmpty()) {
            return;
        }

        boolean isAnyServiceCenterSelected = false;

        for (ClsLocation.Result result : AdapterCollections.clsLocationList) {
            if (result.isSelected != null && result.isSelected) {
                isAnyServiceCenterSelected = true;
                break;
            }
        }

        if (!isAnyServiceCenterSelected) {
            AdapterCollections.clsLocationList.get(0).isSelected = true;
        }
    }
}
