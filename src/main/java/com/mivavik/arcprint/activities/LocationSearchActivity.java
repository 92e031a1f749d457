/*
 * Lets the user pick a location for an order, either by typing a search that filters a
 * PlaceAdapter list or by tapping a card holding the address saved in the user's profile. The int
 * "orderType" extra is read first in onCreate and handed to the adapter. It also decides which
 * fragment receives the profile address: 2 sends it to PickupFragment and 3 to
 * RequestQuoteFragment. Tapping the card geocodes the address on a worker thread, then delivers
 * the coordinates and text on the main thread and closes the screen. A static reference to the
 * running instance serves as Context inside the listeners.
 */
package com.mivavik.arcprint.activities;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.PlaceAdapter;
import com.mivavik.arcprint.fragments.PickupFragment;
import com.mivavik.arcprint.fragments.RequestQuoteFragment;
import com.mivavik.arcprint.map.SampleActivityBase;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class LocationSearchActivity extends
        SampleActivityBase {

    /**
     * Set to the current instance in onCreate and not cleared when the activity finishes, so it
     * keeps pointing at it until a new instance replaces it.
     */
    public static LocationSearchActivity lContext;

    PlaceAdapter placeAdapter;

    RecyclerView rvLocationLIst;
    RecyclerView.LayoutManager rvLMLocationLIst;

    EditText edtSearch;

    ImageView ivClearSearch;
    ImageView ivSearcIcon;
    ImageView ivBack;
    public LinearLayout cvLocationLayout;
    public LinearLayout cvLocation;
    LinearLayout rlSearchView;
    public RobotoTextView rtvLocationTitle;
    public RobotoTextView rtvLocationAddress;
    public ImageView imgLocation;
    /**
     * Stays 0 when the extra is missing. With 0 or any value other than 2 and 3, tapping the
     * profile card notifies no fragment and only hides the keyboard and closes the screen.
     */
    private int orderType = 0;


    /**
     * Binds the views, sets up the profile-address card and wires the search listeners in one
     * pass. Focus and the keyboard go to the search box on entry so typing can start at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        lContext = this;
        try {
            orderType = getIntent().getIntExtra("orderType", 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            cvLocationLayout = findViewById(R.id.layout_profile);
            cvLocation = findViewById(R.id.layout_profile).findViewById(R.id.cvLocation);
            rtvLocationTitle = findViewById(R.id.layout_profile).findViewById(R.id.rtvLocationTitle);
            rtvLocationAddress = findViewById(R.id.layout_profile).findViewById(R.id.rtvLocationAddress);
            imgLocation = findViewById(R.id.layout_profile).findViewById(R.id.imgLocation);
            rlSearchView = findViewById(R.id.rlSearchView);

            edtSearch = findViewById(R.id.edtSearch);
            ivClearSearch = findViewById(R.id.ivClearSearch);
            ivSearcIcon = findViewById(R.id.ivSearcIcon);
            ivBack = findViewById(R.id.ivBack);
            rvLocationLIst = findViewById(R.id.rvLocationLIst);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        edtSearch.requestFocus();
        Utility.showKeyBoard(LocationSearchActivity.this, edtSearch);

        try {
            cvLocationLayout.setVisibility(View.GONE);
            cvLocation.setVisibility(View.GONE);
            // The card and its inner view become visible only when the "is_your_addr" extra is
            // true and a profile address line is stored; otherwise the two lines above leave both
            // hidden.
            if (getIntent().getBooleanExtra("is_your_addr", false)) {
                if (Utility.isDataNotNull(Utility.getUserAddress(this))) {
                    cvLocationLayout.setVisibility(View.VISIBLE);
                } else {
                    cvLocationLayout.setVisibility(View.GONE);
                }
                if (Utility.isDataNotNull(Utility.getUserAddress(this))) {
                    cvLocation.setVisibility(View.VISIBLE);
                } else {
                    cvLocation.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The icon and title are set whether or not the card ends up visible.
        try {
            ((ImageView) findViewById(R.id.layout_profile).findViewById(R.id.imgLocation)).setImageDrawable(
                    lContext.getResources().getDrawable(R.drawable.ic_your_location));
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
        try {
            ((RobotoTextView) findViewById(R.id.layout_profile).findViewById(R.id.rtvLocationTitle)).setText(getResources().getString(R.string.your_profile_address));

            // Each stored part is appended only when present, as line, ", city", ", state", "
            // zip", ", country"; for example "12 Main St", "Springfield", "IL", "62701", "USA"
            // gives "12 Main St, Springfield, IL 62701, USA".
            String sAddress = "";

            if (Utility.isDataNotNull(Utility.getUserAddress(this))) {
                sAddress = Utility.getUserAddress(this);
            }
            if (Utility.isDataNotNull(Utility.getUserCity(this))) {
                sAddress = sAddress + ", " + Utility.getUserCity(this);
            }
            if (Utility.isDataNotNull(Utility.getUserStateName(this))) {
                sAddress = sAddress + ", " + Utility.getUserStateName(this);
            }
            if (Utility.isDataNotNull(Utility.getUserZipCode(this))) {
                sAddress = sAddress + " " + Utility.getUserZipCode(this);
            }
            if (Utility.isDataNotNull(Utility.getUserCountryName(this))) {
                sAddress = sAddress + ", " + Utility.getUserCountryName(this);
            }
            String finalSAddress = sAddress;
            ((RobotoTextView) findViewById(R.id.layout_profile).findViewById(R.id.rtvLocationAddress)).setText(finalSAddress);
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }

        try {
            cvLocation.setOnClickListener(view -> {
                // The tap does nothing while the displayed address text is empty.
                if (!((RobotoTextView) findViewById(R.id.layout_profile).findViewById(R.id.rtvLocationAddress)).getText().toString().equals("")) {
                    String addr_one = "";
                    if (Utility.isDataNotNull(Utility.getUserAddress(lContext))) {
                        addr_one = Utility.getUserAddress(lContext);
                    }
                    // The geocoder query uses only the stored address line plus the appender, not
                    // the full displayed text; finalAddr_one copies the line so the inner lambdas
                    // can capture it.
                    String address = addr_one + ", " + Utility.getProfileAddressOneAppender();
                    String finalAddr_one = addr_one;
                    // The geocoder may ask the network: it runs off the main thread, and the answer goes back on it.
                    new Thread(() -> {
                        // May be null when nothing matches or the lookup fails, and the null is
                        // passed to the fragment unchanged.
                        LatLng profileAddressLatLong = getLocationFromAddress(lContext, address);
                        runOnUiThread(() -> {
                            // PickupFragment gets the coordinates and the full displayed address,
                            // while RequestQuoteFragment also gets the bare address line; both are
                            // reached through their static references.
                            if (orderType == 2) {
                                PickupFragment.pContext.yourCurrentAddress(profileAddressLatLong,
                                        ((RobotoTextView) findViewById(R.id.layout_profile).findViewById(R.id.rtvLocationAddress)).getText().toString());
                            } else if (orderType == 3) {
                                RequestQuoteFragment.rContext.yourCurrentAddress(profileAddressLatLong,
                                        finalAddr_one,
                                        ((RobotoTextView) findViewById(R.id.layout_profile).findViewById(R.id.rtvLocationAddress)).getText().toString());
                            }
                            Utility.hideSoftKeyboard(lContext);
                            // Closes the screen after delivery whatever the orderType.
                            finish();
                        });
                    }).start();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A grid with a single span lays the results out as one column.
        rvLMLocationLIst = new GridLayoutManager(MainActivity.mcontext, 1);
        rvLocationLIst.setLayoutManager(rvLMLocationLIst);
        ivClearSearch.setVisibility(View.GONE);
        placeAdapter = new PlaceAdapter(LocationSearchActivity.this, orderType);
        rvLocationLIst.setAdapter(placeAdapter);
        // Starts empty, so results appear only after the first search.
        placeAdapter.clearList();
        edtSearch.setHint(getResources().getString(R.string.title_search_current_loc));

        // setText("") fires onTextChanged, which hides this icon but skips filtering on empty
        // text. So the filter is run on "" here and the list is emptied explicitly.
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setText("");
                ivClearSearch.setVisibility(View.GONE);
                try {
                    if (placeAdapter != null) {
                        placeAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                    placeAdapter.clearList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs the filter on the current text even when it is empty, which typing never does.
        ivSearcIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (placeAdapter != null) {
                    placeAdapter.getFilter().filter(edtSearch.getText().toString());
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text only hides the clear icon and leaves the current results in place;
                // every non-empty change filters again.
                if (s.toString().equals("")) {
                    ivClearSearch.setVisibility(View.GONE);
                } else {
                    ivClearSearch.setVisibility(View.VISIBLE);
                    if (placeAdapter != null) {
                        placeAdapter.getFilter().filter(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Emptying the box runs the text watcher once more before the screen closes.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideSoftKeyboard(lContext);
                edtSearch.setText("");
                finish();
            }
        });
    }

    /**
     * Hides the keyboard whenever the screen leaves view, not only on the back and selection
     * paths.
     */
    @Override
    protected void onStop() {
        Utility.hideSoftKeyboard(lContext);
        super.onStop();
    }

    /**
     * Blocking geocoder lookup, so the caller runs it off the main thread. It asks for up to five
     * matches and builds a LatLng from the first. Null comes back when the geocoder returns null,
     * when the list is empty (get(0) throws and the catch logs it) or when the lookup itself
     * throws.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            Address location;
            location = address.get(0);
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            p1 = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return p1;
    }
}
