/*
 * Lets the user pick an ARC service center from three tabs: recent and favorite lists fetched from
 * the server, and a nearest view that pairs a map with a horizontal list of branches. The device
 * position comes from the fused provider's last location, or from a one-shot update request when
 * none is cached. Work on the map waits until both the map and a location are ready; `updateMap`
 * then fetches or reuses the branch list, sorts it by distance, places markers and fits the camera
 * around the selected branch and a "My Location" marker. All list data and the chosen location
 * live in static state: the `AdapterCollections` lists, `Constants.SELECTED_LOCATION_ID` and
 * `SELECTED_LOCATION_TAB`. The adapters and other screens read that same state, and every
 * selection change goes through `updateSelectedLocation`, which keeps the three lists and the map
 * in step.
 */
package com.mivavik.arcprint.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.mivavik.arcprint.MainActivity.REQUEST_TYPE;
import static com.mivavik.arcprint.MainActivity.mcontext;
import static com.mivavik.arcprint.MainActivity.setActionBarName;
import static com.mivavik.arcprint.MainActivity.setActionButtonName;
import static com.mivavik.arcprint.shared.AdapterCollections.clsLocationList;
import static com.mivavik.arcprint.shared.AdapterCollections.favoriteList;
import static com.mivavik.arcprint.shared.AdapterCollections.recentLocationList;
import static com.mivavik.arcprint.shared.Utility.ERROR_MSG;
import static com.mivavik.arcprint.shared.Utility.WarningMsg;
import static com.mivavik.arcprint.shared.Utility.getWindowHeight;
import static com.mivavik.arcprint.shared.Utility.getWindowWidth;
import static com.mivavik.arcprint.shared.Utility.isDataNotNull;
import static com.mivavik.arcprint.shared.Utility.isPortriat;
import static com.mivavik.arcprint.shared.Utility.isTablet;
import static com.mivavik.arcprint.shared.Utility.sh_Pref;

/**
 * Acts as the map-ready callback and the marker-click handler, and as the listener for both the
 * older `GoogleApiClient` location API (`onConnected` and `onLocationChanged`) and the
 * soft-keyboard watcher. The fused `LocationCallback` objects are separate fields.
 */
public class MoreLocationFragment extends Fragment implements OnMapReadyCallback,
        LocationListener,
        GoogleMap.OnMarkerClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, KeyBoardListner.Listener {
    private static final String TAG = "Location details -: ";
    /**
     * Sent with a "lat,lng" string to `LocationClient.getLocation` in both reverse-geocoding paths
     * of `setCurrentLocationMarker`.
     */
    private static final String GOOGLE_MAPS_API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
    private boolean isLocEnbl = false;
    /**
     * Static, so its value stays across fragment instances. It is written by the last-location
     * listeners, the one-shot callbacks and `onLocationChanged`, and read as the distance origin
     * in `filterLocationList` and as the marker position in `setCurrentLocationMarker`.
     */
    public static Location location;
    MapView mMapView;
    RelativeLayout llMapView;
    LinearLayout llButtons;
    RobotoRadio btnRecentTab, btnFavoriteTab, btnNearestTab;
    ImageView btnSearchIcon;
    private GoogleMap googleMap;
    private UiSettings  mUiSettings;
    SwipeRefreshLayout srlRecent, srlFavorite;

    RelativeLayout rlSearchView;

    RecyclerView rvLocationLIst, rvRecentLocList, rvFavoriteLocList;
    /**
     * Static handles to the three adapters. Code elsewhere mostly checks them only for null, then
     * refreshes through each adapter class's static `lContext.filterList` instead of through these
     * references.
     */
    static RecyclerView.Adapter rvLocationLIstAdapter, rvRecentLocListAdapter, rvFavoriteLocListAdapter;
    RecyclerView.LayoutManager rvLMLocationLIst, rvLMRecentLocList, rvLMFavoriteLocList;

    /**
     * Location request intervals are in milliseconds, so 1 asks for updates as fast as the
     * provider can give them. The one-shot callbacks built from this request remove themselves
     * after their first result.
     */
    private static final long INTERVAL = 1;
    private static final long FASTEST_INTERVAL = 1;

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    LocationManager manager = null;
    /**
     * Makes the settings check and update request in `onCreateView`'s last-location fallback run
     * at most once per fragment instance. `displayLocationsOnSettingChanged` does not consult it.
     */
    private boolean isNeeded = true;

    FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    /**
     * These two flags gate `updateMap`. `onMapReady` sets the first and the location paths set the
     * second, so whichever of the two happens last does the real work.
     */
    private boolean isMapReady = false, isLocationReasy = false;
    /**
     * Static pointer to the most recently created instance, set in `onCreateView`.
     * `updateFavouriteLocation` calls `updateFavoriteLocation` through it rather than through
     * `this`.
     */
    public static MoreLocationFragment lFCOntext;

    /**
     * Static and defaulting to 1. When it is 2, a place picked in `PickupFragment` takes priority
     * over the device location for sorting and for the "My Location" marker, the settings fallback
     * in `onCreateView` is skipped, and a different initial-selection rule applies.
     */
    public static Integer orderType = 1;
    /**
     * Index into `clsLocationList` that `updateMap` passes on and `updateMapMarkerBounds` frames.
     * It is only ever assigned 0 here, so after sorting the bounds always pair the current
     * location with the nearest branch.
     */
    int selPosition = 0;
    /**
     * Current tab (1 recent, 2 favorites, 3 nearest), stored by `setActivateTabButton` and
     * forwarded as the "type" extra to the search activity.
     */
    private int type;
    /**
     * The recent and favorite listeners are built in `onCreateView` and handed to their adapters
     * when those adapters are created. Taps on the nearest list are handled by the item touch
     * listener attached to `rvLocationLIst`.
     */
    RecyclerViewClickListener rvNearestClickListener, rvRecentClickListener, rvFavoriteClickListener;
    /**
     * Both flags must be true before `updateMapMarkerBounds` moves the camera. The first is set
     * once a reverse-geocoded current marker exists; the second is set after the branch markers
     * are placed.
     */
    private boolean isCurrentLocationAvail = false;
    private boolean isPSPLocationAvail = false;
    /**
     * Holds the single "My Location" marker. Each path in `setCurrentLocationMarker` removes the
     * old one before adding a new one, so repeated map updates do not stack markers. The exception
     * is the orderType-2 reverse-geocoding path, which only adds.
     */
    Marker currentLocationMarker = null;

    /**
     * Stores the order type under "orderType". `onCreateView` reads it back into the static
     * `orderType` and falls back to 1 when there are no arguments.
     */
    public static MoreLocationFragment newInstance(Integer type) {
        MoreLocationFragment fragment = new MoreLocationFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before any settings check or update request, because those all read
     * `mLocationRequest`. `onCreateView` calls it before the first `getLastLocation`.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_location_details, container, false);
        lFCOntext = this;
        // `MainActivity` keeps this as shared state. It is set on every view creation and changed
        // to 9 by `checkLocationEnabled` just before the location settings screen opens with
        // request code 9.
        REQUEST_TYPE = 10;
        mcontext.hideActionStatusBar(1);
        isTablet(getContext());
        setActionBarName("Select ARC service center");
        setActionButtonName("Next", true, false);

        // The catch also resets to 1, so a bad argument never leaves the static `orderType`
        // holding the value from a previous instance.
        try {
            if (getArguments() != null) {
                orderType = getArguments().getInt("orderType");
            } else {
                orderType = 1;
            }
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
        // Pull-to-refresh fetches the list again from the server. Both response handlers call
        // `setRefreshing(false)` on success and on failure, so the spinner always stops.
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
        // The search row is looked up and wired only on tablets. It opens the same search activity
        // with the same two extras as the search icon below.
        if (isTablet(getContext())) {
            rlSearchView = rootView.findViewById(R.id.rlSearchView);
            rlSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontext, ARCLocationSearchActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("orderType", orderType);
                    startActivity(intent);
                }
            });
        }
        rvLocationLIst = rootView.findViewById(R.id.rvLocationLIst);
        rvFavoriteLocList = rootView.findViewById(R.id.rvFavoriteLocList);
        rvRecentLocList = rootView.findViewById(R.id.rvRecentLocList);
        mMapView = rootView.findViewById(R.id.mapView);
        // `MapView` requires the host to forward lifecycle calls. `onCreate` here is matched by
        // the `onResume`, `onPause`, `onDestroy` and `onLowMemory` overrides at the end of the
        // class.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();// needed to get the map to display immediately
        try {
            // A failure is only logged; `getMapAsync` still runs and `onMapReady` follows when the
            // map is available.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(this);
        createLocationRequest();

        // Built here and connected in `onStart`. `onConnected` then starts the older
        // listener-based updates, which arrive in `onLocationChanged`.
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mcontext);
        // Returning here skips everything below, including the tab, search and list listeners, the
        // layout managers and the initial `setActivateTabButton` call. Without either location
        // permission the view comes back with none of them.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return rootView;
        }
        // A cached fix marks the location ready at once. A null result (nothing cached yet) falls
        // through to a one-shot update request, except when `orderType` is 2.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(mcontext, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location l) {
                if (l != null) {
                    location = l;
                    isLocationReasy = true;
                    updateMap();
                } else {
                    // With orderType 2 no update is requested here, because
                    // `setCurrentLocationMarker` and `filterLocationList` can use the place from
                    // `PickupFragment` instead.
                    if (orderType != 2) {
                        if (isNeeded) {
                            isNeeded = false;
                            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                            builder.addLocationRequest(mLocationRequest);
                            LocationSettingsRequest mLocationSettingsRequest = builder.build();
                            // Check whether location settings are satisfied
                            SettingsClient settingsClient = LocationServices.getSettingsClient(mcontext);
                            settingsClient.checkLocationSettings(mLocationSettingsRequest);
                            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // One-shot callback: it stores the fix, runs `updateMap`, then
                            // unregisters itself, so the 1 ms request stops after the first
                            // result.
                            mLocationCallback = new LocationCallback() {
                                @Override
                                public void onLocationResult(LocationResult locationResult) {
                                    location = locationResult.getLastLocation();
                                    isLocationReasy = true;
                                    updateMap();

                                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                }

                                @Override
                                public void onLocationAvailability(LocationAvailability locationAvailability) {
                                    super.onLocationAvailability(locationAvailability);
                                    // Even with no fix the location is marked ready, so the branch
                                    // list still loads and shows. In that case
                                    // `filterLocationList` finds `location` null and, for
                                    // orderType other than 2, leaves the server order unsorted.
                                    if (!locationAvailability.isLocationAvailable()) {
                                        isLocationReasy = true;
                                        updateMap();
                                        Utility.WarningMsg(mcontext, "Device location is unavailable! \nPlease check your location settings.", Utility.INFO_MSG);
                                    }
                                }
                            };
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                        }
                    }
                }
            }
        });

        // Assigned synchronously, so it is the current `mLocationCallback` until the asynchronous
        // last-location fallback above runs and replaces it. `stopLocationUpdates` removes
        // whichever callback is current at that time.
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

        // Each tab both switches the view and records the choice in
        // `Constants.SELECTED_LOCATION_TAB`. The `setActivateTabButton` call at the end of
        // `onCreateView` restores it the next time the view is built.
        btnRecentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setActivateTabButton(1);
                Constants.SELECTED_LOCATION_TAB = 1;
            }
        });
        btnFavoriteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setActivateTabButton(2);
                Constants.SELECTED_LOCATION_TAB = 2;
            }
        });

        btnNearestTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setActivateTabButton(3);
                Constants.SELECTED_LOCATION_TAB = 3;
            }
        });

        btnSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, ARCLocationSearchActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        });

        //region Favorite & recent locations
        btnRecentTab.setVisibility(View.VISIBLE);
        btnFavoriteTab.setVisibility(View.VISIBLE);
        //endregion

        rvLMLocationLIst = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
        rvLocationLIst.setLayoutManager(rvLMLocationLIst);
        // Column counts: phone portrait 1, tablet portrait 2, phone landscape 2, tablet landscape
        // 3. `onConfigurationChanged` applies the same table.
        if (isPortriat(getActivity())) {
            rvLMFavoriteLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 2 : 1);
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 2 : 1);
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
        } else {
            rvLMFavoriteLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 3 : 2);
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 3 : 2);
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
        }
        /*Handling item click event of this Recycler view*/
        rvLocationLIst.addOnItemTouchListener(
                new RecyclerItemClickListener(mcontext, rvLocationLIst, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // An index of -1 means no list item was under the tap, so nothing happens.
                        if (index != -1) {
                            try {
                                if (view instanceof RobotoTextView && view.getId() == R.id.rtvUserMobileNumber ||
                                        view instanceof ImageView && view.getId() == R.id.rtvUserMobileIcon) {
                                    try {
                                        // The call is placed only when `isDataNotNull` accepts the
                                        // phone value; the catch covers a stale index after the
                                        // list was replaced.
                                        if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(index).Phone)) {
                                            Utility.makeCall(mcontext, AdapterCollections.clsLocationList.get(index).Phone);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (view instanceof RobotoTextView && view.getId() == R.id.rtvUserName ||
                                        view instanceof ImageView && view.getId() == R.id.rtvUserIcon) {
                                    try {
                                        // Opens a chooser for a mailto URI built from the branch's
                                        // Email, with empty subject and body extras.
                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                                Uri.parse("mailto:" + AdapterCollections.clsLocationList.get(index).Email));
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                                        mcontext.startActivity(Intent.createChooser(emailIntent, "Chooser App"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (view instanceof ImageView && view.getId() == R.id.ivIsFavoriteLoc) {
                                    // A guest is first sent through the login flow, and the same
                                    // index is retried only on success. Login failure and skip
                                    // both do nothing.
                                    if (Utility.isUserLoggedIn(getContext())) {
                                        updateFavouriteLocation(index);
                                    } else {
                                        CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                                            @Override
                                            public void onLoginSuccess() {
                                                updateFavouriteLocation(index);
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
                                    // Toggle selection of the tapped location
                                    if (AdapterCollections.clsLocationList.get(index).isSelected != null &&
                                            AdapterCollections.clsLocationList.get(index).isSelected) {
                                        AdapterCollections.clsLocationList.get(index).isSelected = false;
                                        Constants.SELECTED_LOCATION_ID = 0;
                                    } else {
                                        AdapterCollections.clsLocationList.get(index).isSelected = true;
                                        Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(index).AccountAddressID;
                                    }
                                    updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        // Favorites carry their id in `ReproAccountAddressID`, the field `updateSelectedLocation`
        // compares against `AccountAddressID` in the other two lists. `isSelected` is unboxed
        // directly, which relies on `getFavoriteLocations` having set it to false for every loaded
        // entry.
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
        // Same toggle as favorites, but keyed on `AccountAddressID`; `getRecentLocations` sets
        // every `isSelected` to false before this listener is attached.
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
        // Restoring the tab also starts the fetch for it: a login-gated server call for tabs 1 and
        // 2, or the branch list for tab 3 when it is still empty.
        setActivateTabButton(Constants.SELECTED_LOCATION_TAB);

        setActionButtonName("Next", true, false);
        return rootView;
    }

    /**
     * Toggles the favorite state of a nearest-list entry: an id already in `favoriteList` is
     * removed (isFav 0), otherwise added (isFav 1). For example, with 42 among the favorites,
     * tapping the icon for branch 42 sends a removal. The work goes through `lFCOntext` with list
     * type 0.
     */
    private void updateFavouriteLocation(int pos) {
        int isFavorite = 1;
        if (isFavorite(AdapterCollections.clsLocationList.get(pos).AccountAddressID)) {
            isFavorite = 0;
        }
        lFCOntext.updateFavoriteLocation(pos, isFavorite, 0);
    }

    /**
     * Linear scan that stops at the first match. An empty favorites list gives false. `equals` is
     * called on each favorite's `ReproAccountAddressID`, so those ids must be non-null.
     */
    private boolean isFavorite(Integer id) {
        boolean isFav = false;
        for (int j = 0; j < favoriteList.size(); j++) {
            if (favoriteList.get(j).ReproAccountAddressID.equals(id)) {
                isFav = true;
                break;
            }
        }
        return isFav;
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        // Passes 0 to `showOrHideBottomNav` while the keyboard is up and 1 once it closes.
        if (isShowing)
            mcontext.showOrHideBottomNav(0);
        else
            mcontext.showOrHideBottomNav(1);
    }

    /**
     * Broadcasts one selected id to all three lists: favorites match on `ReproAccountAddressID`,
     * recent and nearest on `AccountAddressID`. Each adapter is refreshed through its static
     * `lContext`, and the map then centres on the nearest-list marker at the chosen index.
     */
    public void updateSelectedLocation(Integer id) {
        Constants.SELECTED_LOCATION_ID = id;
        int position = 0;
        /*If already filled favorites list is available*/
        try {
            // Exceptions in the favorites pass are only logged, so the recent and nearest lists
            // are still updated.
            if (AdapterCollections.favoriteList.size() != 0) {
                for (int j = 0; j < AdapterCollections.favoriteList.size(); j++) {
                    if (id.equals(AdapterCollections.favoriteList.get(j).ReproAccountAddressID)) {
                        AdapterCollections.favoriteList.get(j).isSelected = true;
                    } else {
                        AdapterCollections.favoriteList.get(j).isSelected = false;
                    }
                }
                FavoriteLocationListAdapter.lContext.filterList(AdapterCollections.favoriteList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*If recent location list is greater than zero*/
        if (AdapterCollections.recentLocationList.size() > 0) {
            try {
                /*Select the recent item if location id is same*/
                for (int i = 0; i < AdapterCollections.recentLocationList.size(); i++) {
                    if (id.equals(AdapterCollections.recentLocationList.get(i).AccountAddressID)) {
                        AdapterCollections.recentLocationList.get(i).isSelected = true;
                    } else {
                        AdapterCollections.recentLocationList.get(i).isSelected = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecentLocationAdapter.lContext.filterList(AdapterCollections.recentLocationList);
        }
        try {
            /*If location list is greater than zero*/
            if (AdapterCollections.clsLocationList.size() > 0) {
                /*If Location number is not zero*/
                if (id != 0) {
                    /*Select the location item if location id is same*/
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        if (id.equals(AdapterCollections.clsLocationList.get(i).AccountAddressID)) {
                            AdapterCollections.clsLocationList.get(i).isSelected = true;
                            position = i;
                        } else {
                            AdapterCollections.clsLocationList.get(i).isSelected = false;
                        }
                    }
                    rvLocationLIst.smoothScrollToPosition(position);
                }
                /*Select the first one if number is zero*/
                else {
                    // Id 0 means "no choice yet", so the first entry (the nearest one after
                    // sorting) is selected and `SELECTED_LOCATION_ID` is overwritten with its real
                    // id. After this call the shared id is never 0 while the list is non-empty.
                    for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                        if (i == 0) {
                            AdapterCollections.clsLocationList.get(i).isSelected = true;
                            Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                            position = i;
                        } else {
                            AdapterCollections.clsLocationList.get(i).isSelected = false;
                        }
                    }
                    rvLocationLIst.smoothScrollToPosition(0);
                }
                LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requires the entry's `gMarker` to be set already; `setLocationMarkersOnMap` returns
        // without doing anything when it is null, for example before the first marker pass.
        if (AdapterCollections.clsLocationList.size() > 0) {
            setLocationMarkersOnMap(AdapterCollections.clsLocationList.get(position).gMarker);
        }
    }

    //region Location items handling Methods START
    /*Loads the branch locations from the server into clsLocationList and displays them*/
    private void getBranchLocations() {
        // Sends the device id from shared preferences with the client request. Only HTTP 200 with
        // a body replaces the shared list, checks the location providers and displays from index
        // 0. Failure just hides the progress that `updateMap` showed and keeps the old list.
        ApiClient.getClient(mcontext, sh_Pref.getString("deviceID", ""), "dwise-Android").getBranchLocations(

        ).enqueue(new Callback<ClsLocation>() {
            @Override
            public void onResponse(Call<ClsLocation> call, Response<ClsLocation> response) {
                Utility.hideProgress();
                if (response.body() != null && response.code() == 200) {
                    AdapterCollections.clsLocationList = response.body().result;
                    checkLocationEnabled();
                    displayLocations(0);
                }
            }

            @Override
            public void onFailure(Call<ClsLocation> call, Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    /*Loads the favorite locations from the server into favoriteList
    and sets them to the recyclerview of favorite locations
    */
    public void getFavoriteLocations() {
        // Every successful load clears all selection flags and rebuilds the favorites adapter,
        // then re-binds the nearest and recent lists so they reflect the new favorites. If a
        // location was already chosen, it is applied again. A successful empty result replaces the
        // shared list but leaves every adapter as it was.
        Utility.showProgress(mcontext);
        ApiClient.getClient(mcontext).getFavoriteLocations(

        ).enqueue(new Callback<ClsFavorite>() {
            @Override
            public void onResponse(Call<ClsFavorite> call, Response<ClsFavorite> response) {
                Utility.hideProgress();
                srlFavorite.setRefreshing(false);
                if (response.body() != null && response.code() == 200) {
                    AdapterCollections.favoriteList = response.body().result;

                    if (AdapterCollections.favoriteList.size() != 0) {
                        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                            AdapterCollections.favoriteList.get(i).isSelected = false;
                        }
                        rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
                        rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);

                        // The nearest and recent adapters are refreshed only if they have been
                        // created; otherwise their static `lContext` is not touched.
                        if (rvLocationLIstAdapter != null) {
                            LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                        }
                        if (rvRecentLocListAdapter != null) {
                            RecentLocationAdapter.lContext.filterList(recentLocationList);
                        }
                        //<---- Listed to select favorite loc which one is selected
                        if (Constants.SELECTED_LOCATION_ID != 0) {
                            updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
                        }
                        //---->
                    }
                } else {
                    // Any non-200 or empty-body response empties the favorites so no stale
                    // favorite icons remain. The nearest list is then re-bound to show that.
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
                // Network failure is treated like a server error: favorites are cleared and the
                // nearest list is re-bound.
                AdapterCollections.favoriteList.clear();
                if (rvLocationLIstAdapter != null) {
                    LocationListAdapter.lContext.filterList(clsLocationList);
                }
            }
        });
    }

    /*Loads the recent locations from the server into recentLocationList
    and sets them to the recyclerview of recent locations
    */
    public void getRecentLocations() {
        // Shows progress, then requests recent locations with the argument "5". Both response
        // paths hide progress and stop the pull-to-refresh spinner.
        Utility.showProgress(mcontext);
        ApiClient.getClient(mcontext).getRecentLocations(
                "5"
        ).enqueue(new Callback<ClsRecentLocation>() {
            @Override
            public void onResponse(Call<ClsRecentLocation> call, Response<ClsRecentLocation> response) {
                Utility.hideProgress();
                srlRecent.setRefreshing(false);
                // A non-200 response leaves the previous recent list and adapter unchanged; unlike
                // favorites, nothing is cleared.
                if (response.body() != null && response.code() == 200) {
                    AdapterCollections.recentLocationList = response.body().result;

                    if (AdapterCollections.recentLocationList.size() != 0) {
                        for (int i = 0; i < AdapterCollections.recentLocationList.size(); i++) {
                            AdapterCollections.recentLocationList.get(i).isSelected = false;
                        }
                        rvRecentLocListAdapter = new RecentLocationAdapter(mcontext, AdapterCollections.recentLocationList, rvRecentClickListener);
                        rvRecentLocList.setAdapter(rvRecentLocListAdapter);

                        // The new adapter starts with nothing selected, so a location chosen
                        // earlier is marked again through `updateSelectedLocation`.
                        if (Constants.SELECTED_LOCATION_ID != 0) {
                            updateSelectedLocation(Constants.SELECTED_LOCATION_ID);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClsRecentLocation> call, Throwable t) {
                Utility.hideProgress();
                srlRecent.setRefreshing(false);
            }
        });
    }

    /*@param pos           is position of the selected location
      @param isFav         is we want to make favorite it or not
      @param type          is the list the position refers to: 0 -> location View, 1 -> Favorite Location View, otherwise -> recent locations View
     */
    public void updateFavoriteLocation(int pos, int isFav, int type) {
        // Optimistic update: `favoriteList` and the adapters change first, then the request is
        // sent. A failed call or a `_status_code` other than 200 only shows a warning and does not
        // undo the local change. The pos index must be valid for the list named by type.
        if (isFav == 1) {
            // Inside this branch isFav is always 1, so each ternary below always takes its first
            // operand: the device id and the real PW account id.
            ClsFavInput clsFavInput = new ClsFavInput();
            if (type == 0) {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = isFav == 1 ? sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = isFav == 1 ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0;
            } else if (type == 1) {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = isFav == 1 ? sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                clsFavInput.ReproPWAccountID = isFav == 1 ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0;
            } else {
                clsFavInput.MakeFav = isFav;
                clsFavInput.DeviceUniqueID = isFav == 1 ? sh_Pref.getString("deviceID", "") : "";
                clsFavInput.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                clsFavInput.ReproPWAccountID = isFav == 1 ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0;
            }
            /*Setting Temporary setup to Update */
            ClsFavorite.Result clsFavorite = new ClsFavorite.Result();
            if (type == 0) {
                clsFavorite.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
                clsFavorite.ReproPWAccountID = isFav == 1 ? AdapterCollections.clsLocationList.get(pos).PWAccountID : 0;
            } else if (type == 1) {
                clsFavorite.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
                clsFavorite.ReproPWAccountID = isFav == 1 ? AdapterCollections.favoriteList.get(pos).ReproPWAccountID : 0;
            } else {
                clsFavorite.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
                clsFavorite.ReproPWAccountID = isFav == 1 ? AdapterCollections.recentLocationList.get(pos).PWAccountID : 0;
            }
            //<----Temporary added in the favorite list
            AdapterCollections.favoriteList.add(clsFavorite);

            // After the append the list has at least one entry, so this block always runs. It
            // creates the favorites adapter if none exists yet, then re-binds the other two lists.
            if (AdapterCollections.favoriteList.size() != 0) {
                if (rvFavoriteLocListAdapter != null) {
                    FavoriteLocationListAdapter.lContext.filterList(AdapterCollections.favoriteList);
                } else {
                    rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
                    rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);
                }
                if (rvLocationLIstAdapter != null) {
                    LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                }
                if (rvRecentLocListAdapter != null) {
                    RecentLocationAdapter.lContext.filterList(recentLocationList);
                }
            }
            ApiClient.getClient(mcontext).updateFavoriteLocations(
                    clsFavInput
            ).enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, Response<ClsFavResp> response) {
                    if (response.body() != null && response.code() == 200) {
                        // HTTP 200 is not enough: the body carries its own `_status_code`, and
                        // anything other than 200 there is also reported as a failure.
                        if (response.body()._status_code != 200) {
                            WarningMsg(mcontext, "Location update failed", ERROR_MSG);
                        }
                    } else {
                        WarningMsg(mcontext, "Location update failed", ERROR_MSG);
                    }
                }

                @Override
                public void onFailure(Call<ClsFavResp> call, Throwable t) {
                    WarningMsg(mcontext, "Location update failed", ERROR_MSG);
                }
            });
        } else {
            // Removal sends the smaller `ClsFavIn` body, carrying only the flag and the address
            // id, with no device or account id.
            ClsFavIn clsFavIn = new ClsFavIn();
            if (type == 0) {
                clsFavIn.MakeFav = isFav;
                clsFavIn.ReproAccountAddressID = AdapterCollections.clsLocationList.get(pos).AccountAddressID;
            } else if (type == 1) {
                clsFavIn.MakeFav = isFav;
                clsFavIn.ReproAccountAddressID = AdapterCollections.favoriteList.get(pos).ReproAccountAddressID;
            } else {
                clsFavIn.MakeFav = isFav;
                clsFavIn.ReproAccountAddressID = AdapterCollections.recentLocationList.get(pos).AccountAddressID;
            }
            // Types 0 and 2 remove the first favorite whose id matches the source entry. Type 1
            // removes index pos directly, because pos already refers to `favoriteList`. For
            // example, with favorites [A, B, C], type 1 and pos 2, C is removed on the first pass
            // of the loop.
            if (AdapterCollections.favoriteList.size() != 0) {
                for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
                    if (type == 0) {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(AdapterCollections.clsLocationList.get(pos).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    } else if (type == 1) {
                        AdapterCollections.favoriteList.remove(pos);
                        break;
                    } else {
                        if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(AdapterCollections.recentLocationList.get(pos).AccountAddressID)) {
                            AdapterCollections.favoriteList.remove(i);
                            break;
                        }
                    }
                }
                // The adapters are refreshed only when the list was non-empty before removal;
                // removing from an empty list updates nothing locally and still sends the request.
                if (rvFavoriteLocListAdapter != null) {
                    FavoriteLocationListAdapter.lContext.filterList(AdapterCollections.favoriteList);
                } else {
                    rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
                    rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);
                }
                if (rvLocationLIstAdapter != null) {
                    LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                }
                if (rvRecentLocListAdapter != null) {
                    RecentLocationAdapter.lContext.filterList(recentLocationList);
                }
            }

            ApiClient.getClient(mcontext).updateFavoriteLocations(
                    clsFavIn
            ).enqueue(new Callback<ClsFavResp>() {
                @Override
                public void onResponse(Call<ClsFavResp> call, Response<ClsFavResp> response) {
                    // Hides progress in this path only; the add path above never calls
                    // `hideProgress`.
                    Utility.hideProgress();
                    if (response.body() != null && response.code() == 200) {
                        if (response.body()._status_code != 200) {
                            WarningMsg(mcontext, "Location update failed", ERROR_MSG);
                        }
                    } else {
                        WarningMsg(mcontext, "Location update failed", ERROR_MSG);
                    }
                }

                @Override
                public void onFailure(Call<ClsFavResp> call, Throwable t) {
                    WarningMsg(mcontext, "Location update failed", ERROR_MSG);
                }
            });
        }
    }

    //region Location items handling Methods END

    //region Location Markers on MAP Methods START...........
    /*Renders the given drawable resource into a bitmap marker icon,
     falls back to the default marker on failure
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        try {
            Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
            vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
            Drawable vectorDrawable1 = ContextCompat.getDrawable(context, vectorResId);
            vectorDrawable1.setBounds(0, 0, 0, 0);
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.draw(canvas);
            vectorDrawable1.draw(canvas);

            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    //region Tabs Selection (Tabs - Recent, Favorites, Nearest Locations) Methods START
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
                // The user counts as logged in only with a non-empty "x-access-token" and
                // "is_user" equal to "Yes". Otherwise the login flow runs first, and the list
                // loads only if login succeeds.
                if (!isDataNotNull(sh_Pref.getString("x-access-token", "")) || !sh_Pref.getString("is_user", "").equals("Yes")) {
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
                    }, mcontext, 0);
                }else {
                    getRecentLocations();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            try {
                mMapView.setVisibility(View.GONE);
                rvLocationLIst.setVisibility(View.GONE);
                srlFavorite.setVisibility(View.VISIBLE);
                srlRecent.setVisibility(View.GONE);
                btnFavoriteTab.setBackgroundResource(R.drawable.edit_bg_colored);
                btnFavoriteTab.setTextColor(getResources().getColor(R.color.white100));
                if (!isDataNotNull(sh_Pref.getString("x-access-token", "")) || !sh_Pref.getString("is_user", "").equals("Yes")) {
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
                    }, mcontext, 0);
                } else {
                    getFavoriteLocations();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            try {
                mMapView.setVisibility(View.VISIBLE);
                rvLocationLIst.setVisibility(View.VISIBLE);
                srlFavorite.setVisibility(View.GONE);
                srlRecent.setVisibility(View.GONE);
                btnNearestTab.setBackgroundResource(R.drawable.bg_colored_right_round);
                btnNearestTab.setTextColor(getResources().getColor(R.color.white100));
                // An empty shared list is fetched directly here, without the map and location
                // readiness checks in `updateMap`. A list that already exists is just re-bound to
                // its adapter.
                if (clsLocationList.size() == 0) {
                    getBranchLocations();
                } else {
                    if (rvLocationLIstAdapter != null) {
                        LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region Map Activity Basic Methods START
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        mUiSettings = googleMap.getUiSettings();
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setIndoorLevelPickerEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setInfoWindowAdapter(new CustomMarkerAdapter(mcontext));
        googleMap.clear();
        isMapReady = true;
        updateMap();
    }

    //region Location extra methods START
    private void updateMap() {
        // Runs only once both flags are true, and may run again later, for example from
        // `displayLocationsOnSettingChanged`. An empty list shows progress and fetches; the
        // response calls `displayLocations`, which hides the progress. The current-location marker
        // is refreshed in both cases.
        if (isMapReady && isLocationReasy) {
            if (clsLocationList.size() == 0) {
                selPosition = 0;
                Utility.showProgress(getActivity());
                getBranchLocations();
            } else {
                checkLocationEnabled();
                displayLocations(selPosition);
            }
            setCurrentLocationMarker();
        }
    }

    /**
     * Branch markers carry an `Integer` id tag, while the current-location marker carries the
     * `String` "My Location". That cast throws, the exception is caught and the id stays null, so
     * tapping the current marker only opens its info window. Returning true consumes the click, so
     * this method shows the info window itself.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Integer lastClickedMarkerID = null;
        try {
            lastClickedMarkerID = (Integer) marker.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lastClickedMarkerID != null) {
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                if (lastClickedMarkerID == AdapterCollections.clsLocationList.get(i).AccountAddressID) {
                    AdapterCollections.clsLocationList.get(i).isSelected = true;
                } else {
                    AdapterCollections.clsLocationList.get(i).isSelected = false;
                }
            }
            // The flags were already set in the loop above; `setLocationMarkersOnMap` sets them
            // again by marker id and scrolls the list.
            rvLocationLIstAdapter.notifyDataSetChanged();
            setLocationMarkersOnMap(marker);
        }
        marker.showInfoWindow();
        return true;
    }

    /**
     * Starts the older listener-based updates once the `GoogleApiClient` connects. `onResume` does
     * the same only if the connection already exists.
     */
    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects only when the suspension was caused by the service disconnecting; other
        // causes leave the client disconnected.
        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Every connection failure triggers an immediate reconnect, whatever the result code.
        mGoogleApiClient.connect();
    }

    /**
     * Updates only the shared `location`; it neither sets `isLocationReasy` nor calls `updateMap`,
     * so the map and the sort order change only on the next `updateMap`.
     */
    @Override
    public void onLocationChanged(Location currentLocation) {
        // Assign the new location
        if (currentLocation == null) {
            return;
        }
        location = currentLocation;
        if (!isLocEnbl) {
            isLocEnbl = true;
        }
    }

    /**
     * With orderType 2 a place picked in `PickupFragment` wins and is shown with its name as the
     * snippet, but it does not set `isCurrentLocationAvail`, so the camera is not refitted.
     * Without a picked place, and in every other order type, the device location is
     * reverse-geocoded and the camera is refitted once the marker exists.
     */
    private void setCurrentLocationMarker() {
        if (orderType == 2) {
            if (currentLocationMarker != null) {
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }
            if (PickupFragment.places != null) {
                LatLng marketLatLng = PickupFragment.places.getLatLng();
                currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(marketLatLng)
                        .title("My Location")
                        .snippet(PickupFragment.places.getName().toString())
                        .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location))
                        .draggable(false));
                currentLocationMarker.setTag("My Location");
            } else if (location != null) {
                // The geocoding request takes one "lat,lng" string, built from `String.valueOf` of
                // each double; for example 12.5 and 77.25 become "12.5,77.25".
                String latlong = String.valueOf(location.getLatitude()) +
                        "," +
                        String.valueOf(location.getLongitude())
                        ;
                LocationClient.getClient().getLocation(
                        latlong,
                        GOOGLE_MAPS_API_KEY
                ).enqueue(new Callback<ClsLocationDetails>() {
                    @Override
                    public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                        try {
                            if (response.body() != null && response.code() == 200) {
                                // Only the first geocoding result is used for the title. The
                                // snippet carries a JSON object with latitude, longitude and
                                // title, which the custom info window adapter receives with the
                                // marker.
                                AdapterCollections.locationResults = response.body().results;
                                if (AdapterCollections.locationResults.size() != 0) {
                                    JSONObject dataObj = new JSONObject();
                                    dataObj.put("latitude", location.getLatitude());
                                    dataObj.put("longitude", location.getLongitude());
                                    LatLng latLng = getLatLang(location.getLatitude(), location.getLongitude());
                                    dataObj.put("title", AdapterCollections.locationResults.get(0).formatted_address);
                                    currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(latLng)
                                            .title(AdapterCollections.locationResults.get(0).formatted_address)
                                            .snippet(dataObj.toString())
                                            .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location))
                                            .draggable(false));
                                    currentLocationMarker.setTag("My Location");
                                    // Set only after the marker exists, so `updateMapMarkerBounds`
                                    // can read `currentLocationMarker`'s position without a null
                                    // check.
                                    isCurrentLocationAvail = true;
                                    updateMapMarkerBounds();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure no marker is added and `isCurrentLocationAvail` stays false, so
                    // the camera stays where `setLocationMarkersOnMapInit` placed it.
                    @Override
                    public void onFailure(Call<ClsLocationDetails> call, Throwable t) {
                    }
                });
            }
        } else {
            // Without a device location nothing happens here, and any earlier "My Location" marker
            // stays on the map.
            if (location != null) {
                if (currentLocationMarker != null) {
                    currentLocationMarker.remove();
                    currentLocationMarker = null;
                }
                String latlong = String.valueOf(location.getLatitude()) +
                        "," +
                        String.valueOf(location.getLongitude())
                        ;
                LocationClient.getClient().getLocation(
                        latlong,
                        GOOGLE_MAPS_API_KEY
                ).enqueue(new Callback<ClsLocationDetails>() {
                    @Override
                    public void onResponse(Call<ClsLocationDetails> call, Response<ClsLocationDetails> response) {
                        try {
                            if (response.body() != null && response.code() == 200) {
                                AdapterCollections.locationResults = response.body().results;
                                if (AdapterCollections.locationResults.size() != 0) {
                                    JSONObject dataObj = new JSONObject();
                                    dataObj.put("latitude", location.getLatitude());
                                    dataObj.put("longitude", location.getLongitude());
                                    LatLng latLng = getLatLang(location.getLatitude(), location.getLongitude());
                                    dataObj.put("title", AdapterCollections.locationResults.get(0).formatted_address);
                                    currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(latLng)
                                            .title(AdapterCollections.locationResults.get(0).formatted_address)
                                            .snippet(dataObj.toString())
                                            .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_my_location))
                                            .draggable(false));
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
    }

    //region Location updating update methods START
    protected void stopLocationUpdates() {
        // Removes the older listener only while the client is connected, because that API needs a
        // connected client. The fused callback is removed regardless, and exceptions are logged so
        // `onStop` always finishes.
        try {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "Location update stopped .......................");
    }

    /**
     * The permission check is repeated here because `requestLocationUpdates` needs a granted
     * permission at call time. Updates arrive in `onLocationChanged` on this fragment.
     */
    protected void startLocationUpdates() {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            Log.e(TAG, "Location update started ..............: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //region Location updating update methods END

    /*Marks the location of the given marker as selected, resets the others
     * and moves the map and the location list to it
     */
    public void setLocationMarkersOnMap(Marker selMarker) {
        int position = 0;
        if (selMarker == null) {
            return;
        }
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).gMarker.getId().equals(selMarker.getId())) {
                AdapterCollections.clsLocationList.get(i).isSelected = true;
                AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                position = i;
            } else {
                if (AdapterCollections.clsLocationList.get(i).isLastSelected != null &&
                        AdapterCollections.clsLocationList.get(i).isLastSelected) {
                    AdapterCollections.clsLocationList.get(i).gMarker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
                }
                AdapterCollections.clsLocationList.get(i).isSelected = false;
                AdapterCollections.clsLocationList.get(i).isLastSelected = false;
            }
        }

        // The selected marker is given the same service-center icon as the others, then the camera
        // animates to it and its info window opens.
        selMarker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center));
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(selMarker.getPosition()));
        selMarker.setTag(AdapterCollections.clsLocationList.get(position).AccountAddressID);
        selMarker.setTitle(AdapterCollections.clsLocationList.get(position).BranchDisplayName);
        selMarker.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(position)));
        selMarker.showInfoWindow();

        // The list refresh goes through the static `lContext`, so this step is skipped until
        // `displayLocations` has created the adapter.
        if (rvLocationLIstAdapter != null) {
            LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            rvLocationLIst.scrollToPosition(position);
        }
    }

    /**
     * Picks the selected nearest location, then adds one marker per entry to the map. With
     * orderType 2 it uses the first entry flagged isSelected, or index 0 if none is flagged.
     * Otherwise, when the first entry has no isSelected value at all, the list is treated as never
     * selected and index 0 is chosen. For any other orderType an empty list leaves nothing
     * selected.
     */
    public void setLocationMarkersOnMapInit() {
        int position = 0;
        if (orderType == 2) {
            // In this branch entries before the first selected one are reset, while entries after
            // it keep their flags. For example, [false, false, true, true] gives position 2 and
            // leaves index 3 selected, so the marker pass below then moves the camera to index 3.
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                /*check for recent selected*/
                if (Boolean.TRUE.equals(AdapterCollections.clsLocationList.get(i).isSelected)) {
                    position = i;
                    AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                    break;
                } else {
                    AdapterCollections.clsLocationList.get(i).isSelected = false;
                    AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                }
            }
        } else {
            /*Selection state is set on the first location*/
            if (AdapterCollections.clsLocationList.size() > 0 && isDataNotNull(AdapterCollections.clsLocationList.get(0).isSelected)) {
                // This loop unboxes each `isSelected`, so once entry 0 has a value, each later
                // entry it reaches must also have a non-null value.
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    /*check for recent selected*/
                    if (AdapterCollections.clsLocationList.get(i).isSelected) {
                        position = i;
                        Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                        break;
                    } else {
                        AdapterCollections.clsLocationList.get(i).isSelected = false;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                    }
                }
            }
            /*No selection state means select first one*/
            else {
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    if (i == 0) {
                        AdapterCollections.clsLocationList.get(i).isSelected = true;
                        Constants.SELECTED_LOCATION_ID = AdapterCollections.clsLocationList.get(i).AccountAddressID;
                        position = i;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = true;
                    } else {
                        AdapterCollections.clsLocationList.get(i).isSelected = false;
                        AdapterCollections.clsLocationList.get(i).isLastSelected = false;
                    }
                }
            }
        }
        // List binding must come before the marker loop, since `setLocationMarkersOnMap` later
        // matches entries through the `gMarker` fields written below.
        LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
        rvLocationLIst.scrollToPosition(position);

        // Every old marker is removed before a new one is added, so repeated calls do not stack
        // markers. Each selected entry moves the camera to zoom 16.2, so when several are selected
        // the last one in list order decides the view.
        int lastpos = 0;
        for (int i = 0; i < clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).gMarker != null) {
                AdapterCollections.clsLocationList.get(i).gMarker.remove();
            }
            if (AdapterCollections.clsLocationList.get(i).isSelected) {
                LatLng nyc = getLatLang(AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                Marker marker = googleMap.addMarker(new MarkerOptions().position(nyc)
                        .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center))
                        .draggable(false));
                AdapterCollections.clsLocationList.get(i).gMarker = marker;
                marker.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                marker.setTitle(AdapterCollections.clsLocationList.get(i).BranchDisplayName);
                marker.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(i)));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nyc, 16.2f));
                lastpos = i;
            } else {
                LatLng nyc = getLatLang(AdapterCollections.clsLocationList.get(i).Latitude, AdapterCollections.clsLocationList.get(i).Longitude);
                Marker marker = googleMap.addMarker(new MarkerOptions().position(nyc)
                        .icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_print_service_center))
                        .draggable(false));
                AdapterCollections.clsLocationList.get(i).gMarker = marker;
                marker.setTag(AdapterCollections.clsLocationList.get(i).AccountAddressID);
                marker.setTitle(AdapterCollections.clsLocationList.get(i).BranchDisplayName);
                marker.setSnippet(getAddress2(AdapterCollections.clsLocationList.get(i)));
            }
        }
        // Marks the branch markers as placed and tries the two-point camera fit. It also hides the
        // progress that `updateMap` showed before fetching.
        isPSPLocationAvail = true;
        updateMapMarkerBounds();
        Utility.hideProgress();
    }

    /*Passing Location object and return the address*/
    private String getAddress2(ClsLocation.Result result) {
        String address2 = "";
        if (isDataNotNull(result.Address1)) {
            address2 += result.Address1;
        }
        if (isDataNotNull(result.Town)) {
            address2 += address2.equals("") ? result.Town : (", " + result.Town);
        }
        if (isDataNotNull(result.City)) {
            address2 += address2.equals("") ? result.City : (", " + result.City);
        }
        if (isDataNotNull(result.StateName)) {
            address2 += address2.equals("") ? result.StateName : (", " + result.StateName);
        }
        if (isDataNotNull(result.ZipCode)) {
            address2 += address2.equals("") ? result.ZipCode : (" " + result.ZipCode);
        }
        if (isDataNotNull(result.CountryName)) {
            address2 += address2.equals("") ? result.CountryName : (", " + result.CountryName);
        }
        return address2;
    }
    //endregion

    private void filterLocationList() {
        // Writes each branch's distance from the origin, then sorts the shared list in place,
        // nearest first. With orderType 2 the origin is the picked place, otherwise the device
        // location. With no origin available the server order is kept. `Collections.sort` is
        // stable, so branches at equal distance keep their server order.
        if (orderType == 2) {
            if (PickupFragment.places != null) {
                LatLng marketLatLng = PickupFragment.places.getLatLng();
                for (int i = 0; i < clsLocationList.size(); i++) {
                    clsLocationList.get(i).distance = Utility.distance(marketLatLng.latitude, marketLatLng.longitude, clsLocationList.get(i).Latitude, clsLocationList.get(i).Longitude);
                }
                Collections.sort(clsLocationList, new Comparator<ClsLocation.Result>() {
                    @Override
                    public int compare(ClsLocation.Result u1, ClsLocation.Result u2) {
                        // Ascending
                        return Double.compare(u1.distance, u2.distance);
                    }
                });
            } else if (location != null) {
                for (int i = 0; i < clsLocationList.size(); i++) {
                    clsLocationList.get(i).distance = Utility.distance(location.getLatitude(), location.getLongitude(), clsLocationList.get(i).Latitude, clsLocationList.get(i).Longitude);
                }
                Collections.sort(clsLocationList, new Comparator<ClsLocation.Result>() {
                    @Override
                    public int compare(ClsLocation.Result u1, ClsLocation.Result u2) {
                        // Ascending
                        return Double.compare(u1.distance, u2.distance);
                    }
                });
            }
        } else {
            if (location == null) {
                return;
            }
            for (int i = 0; i < clsLocationList.size(); i++) {
                clsLocationList.get(i).distance = Utility.distance(location.getLatitude(), location.getLongitude(), clsLocationList.get(i).Latitude, clsLocationList.get(i).Longitude);
            }
            Collections.sort(clsLocationList, new Comparator<ClsLocation.Result>() {
                @Override
                public int compare(ClsLocation.Result u1, ClsLocation.Result u2) {
                    // Ascending
                    return Double.compare(u1.distance, u2.distance);
                }
            });
        }
    }

    /**
     * Reloads the device location, typically after the location settings may have changed. Unlike
     * the fallback in `onCreateView`, this runs for every order type and is not limited by
     * `isNeeded`. It unregisters any earlier callback before registering a new one-shot, so two
     * callbacks never run at once.
     */
    public void displayLocationsOnSettingChanged() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(mcontext, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location l) {
                if (l != null) {
                    location = l;
                    isLocationReasy = true;
                    updateMap();
                } else {
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                    builder.addLocationRequest(mLocationRequest);
                    LocationSettingsRequest mLocationSettingsRequest = builder.build();
                    // Check whether location settings are satisfied
                    SettingsClient settingsClient = LocationServices.getSettingsClient(mcontext);
                    settingsClient.checkLocationSettings(mLocationSettingsRequest);
                    if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Removing the previous callback first stops an earlier registration from
                    // calling `updateMap` a second time.
                    if (mLocationCallback != null) {
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    }
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            location = locationResult.getLastLocation();
                            isLocationReasy = true;
                            updateMap();

                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                        }
                    };
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback,
                            Looper.myLooper());
                }
            }
        });
    }

    /**
     * Order matters: the sort must run before the adapter is built so list rows match the distance
     * order, and the adapter must exist before `setLocationMarkersOnMapInit` refreshes it through
     * `LocationListAdapter.lContext`. The position argument is not used.
     */
    public void displayLocations(int position) {
        /*Sort the locations by distance before showing them*/
        filterLocationList();

        rvLocationLIstAdapter = new LocationListAdapter(mcontext, AdapterCollections.clsLocationList, rvNearestClickListener);
        rvLocationLIst.setAdapter(rvLocationLIstAdapter);

        setLocationMarkersOnMapInit();
    }

    /**
     * Unboxes both values, so a branch with a null Latitude or Longitude throws here.
     */
    private LatLng getLatLang(Double pos1, Double pos2) {
        LatLng pos = new LatLng(pos1, pos2);
        return pos;
    }

    /**
     * A provider check that throws counts as disabled. Only when both GPS and network are off does
     * the dialog appear. Its positive button sets `REQUEST_TYPE` to 9 and opens the system
     * location settings for a result with request code 9; its negative button only closes the
     * dialog.
     */
    private void checkLocationEnabled() {
        LocationManager manager = (LocationManager) mcontext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false, network_enabled = false;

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
                    REQUEST_TYPE = 9;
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

    private void updateMapMarkerBounds() {
        // Needs both the "My Location" marker and the branch markers, whichever finishes last
        // triggers the fit. The bounds hold the current position and entry `selPosition`.
        if (isPSPLocationAvail && isCurrentLocationAvail) {
            try {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(currentLocationMarker.getPosition()); //Taking Point A (First LatLng)
                builder.include(AdapterCollections.clsLocationList.get(selPosition).gMarker.getPosition()); //Taking Point B (Second LatLng)
                /* last parameter - Set padding of map. Its in pixels.
                                                           For tablets and mobile phones different padding is set */
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(),
                        getWindowWidth(MainActivity.mcontext),
                        getWindowHeight(MainActivity.mcontext),
                        Utility.isXLTablet(MainActivity.mcontext) ?
                                (Utility.isPortriat(MainActivity.mcontext) ? 700 : 640) :
                                Utility.isTablet(MainActivity.mcontext) ?
                                        (Utility.isPortriat(MainActivity.mcontext) ? 360 : 320) :
                                        (int) Math.ceil((double) (getWindowHeight(MainActivity.mcontext) / 4))
                        );
                googleMap.animateCamera(cu);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connecting here leads to `onConnected`, which starts listener updates; `onStop` stops them
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart fired ..............");
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops both update paths while the fragment is not visible; `onResume` or a new
        // `onConnected` restarts the older listener updates.
        stopLocationUpdates();
        Log.e(TAG, "onStop fired ..............");
    }

    @Override
    public void onResume() {
        // Restarts listener updates only when the client is already connected; otherwise the
        // pending `onConnected` from `onStart` does it.
        super.onResume();
        mMapView.onResume();
        manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    /**
     * Forwarded so the map pauses its rendering along with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Forwarded so the map releases its resources along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Forwarded so the map can release caches when the system is low on memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Called only when the activity handles configuration changes itself. Column counts follow the
     * same table as `onCreateView`, and only the landscape branch also rebuilds the favorites
     * adapter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvLMFavoriteLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 3 : 2);
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 3 : 2);
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
            rvFavoriteLocListAdapter = new FavoriteLocationListAdapter(mcontext, AdapterCollections.favoriteList, rvFavoriteClickListener);
            rvFavoriteLocList.setAdapter(rvFavoriteLocListAdapter);

        } else {
            rvLMFavoriteLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 2 : 1);
            rvFavoriteLocList.setLayoutManager(rvLMFavoriteLocList);
            rvLMRecentLocList = new GridLayoutManager(mcontext, (isTablet(getContext())) ? 2 : 1);
            rvRecentLocList.setLayoutManager(rvLMRecentLocList);
        }
    }
}
