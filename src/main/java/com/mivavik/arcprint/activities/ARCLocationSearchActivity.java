/*
 * Presents a searchable, single-column list of branch locations and passes the tapped one back to
 * the screen that opened it. onCreate picks the starting list from the shared AdapterCollections
 * by the "type" extra: favourites for 2, recent locations for 1, and every location otherwise.
 * When that list is empty, it fetches the locations from the server instead. Typing, the search
 * icon and the keyboard's search key all run filter, which narrows arrTempList and passes the
 * result to the adapter through LocationSearchAdapter.lContext. A tap marks the chosen location in
 * the shared list, notifies LocationDetailsFragment for order types 1 to 3, and finishes the
 * activity.
 */
package com.mivavik.arcprint.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.LocationSearchAdapter;
import com.mivavik.arcprint.fragments.LocationDetailsFragment;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ARCLocationSearchActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance until it is destroyed; the keyboard helpers and the
     * API client are given this reference.
     */
    public static ARCLocationSearchActivity lContext;

    ImageView ivClearSearch, ivSearcIcon, ivBack;
    /**
     * The unfiltered source for every search. filter only reads it, and the clear and short-query
     * paths hand it back to the adapter to show the whole starting list again. The favourite and
     * recent branches append to this initial empty list.
     */
    public List<ClsLocation.Result> arrTempList = new ArrayList<>();
    LinearLayout rlSearchView;
    /**
     * Static; cleared when the instance that set it is destroyed, and otherwise kept until this
     * screen assigns its own.
     */
    static RecyclerView.Adapter rvLocationLIstAdapter;
    RecyclerView rvLocationLIst;
    RecyclerView.LayoutManager rvLMLocationLIst;
    /**
     * orderType decides whether a tap notifies the detail fragment, and type picks the starting
     * list; both stay 0 when the intent lacks the extra.
     */
    private int orderType, type;
    EditText edtSearch;
    RecyclerViewClickListener recyclerViewClickListener;

    public ARCLocationSearchActivity() {
        orderType = 0;
        type = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        // Assigned before the keyboard helper and listeners below can use it.
        lContext = this;
        // Hides the status bar while this screen is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        orderType = getIntent().getIntExtra("orderType", 0);
        type = getIntent().getIntExtra("type", 0);

        rlSearchView = findViewById(R.id.rlSearchView);
        edtSearch = findViewById(R.id.edtSearch);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        ivSearcIcon = findViewById(R.id.ivSearcIcon);
        ivBack = findViewById(R.id.ivBack);
        rvLocationLIst = findViewById(R.id.rvLocationLIst);
        // A grid with a span count of 1 lays the rows out as a plain vertical list.
        rvLMLocationLIst = new GridLayoutManager(MainActivity.mcontext, 1);
        rvLocationLIst.setLayoutManager(rvLMLocationLIst);

        ivClearSearch.setVisibility(View.GONE);

        edtSearch.setHint(getResources().getString(R.string.title_search));
        // Focus and keyboard come up at once so the user can type without tapping the field first.
        edtSearch.requestFocus();
        Utility.showKeyBoard(this, edtSearch);

        // Receives the tapped row's address ID.
        recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int id) {
                Utility.hideSoftKeyboard(lContext);
                // Sets isSelected on each location whose AccountAddressID equals the tapped id and
                // clears it on every other, so any earlier selection in the shared list is
                // dropped.
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    if (id == AdapterCollections.clsLocationList.get(i).AccountAddressID) {
                        AdapterCollections.clsLocationList.get(i).isSelected = true;
                    } else {
                        AdapterCollections.clsLocationList.get(i).isSelected = false;
                    }
                }
                // Only order types 1, 2 and 3 push the choice to LocationDetailsFragment, and they
                // need its lFCOntext to be set. For any other value, the screen closes with just
                // the flags updated.
                if ((orderType == 1)
                        || orderType == 3
                        || orderType == 2) {
                    MainActivity.setActionButtonName("Next", true, false);
                    LocationDetailsFragment.lFCOntext.updateSelectedLocation(id);
                }
                finish();
            }
        };
        // For type 2, keeps each location whose AccountAddressID equals some favourite's
        // ReproAccountAddressID, in the full list's order. A location matched by two favourite
        // entries is added twice.
        if (type == 2) {
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                for (int j = 0; j < AdapterCollections.favoriteList.size(); j++) {
                    if (AdapterCollections.clsLocationList.get(i).AccountAddressID.equals(AdapterCollections.favoriteList.get(j).ReproAccountAddressID)) {
                        arrTempList.add(AdapterCollections.clsLocationList.get(i));
                    }
                }
            }
        } else if (type == 1) {
            // Type 1 builds the list the same way from the recent locations, matching
            // AccountAddressID on both sides.
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                for (int j = 0; j < AdapterCollections.recentLocationList.size(); j++) {
                    if (AdapterCollections.clsLocationList.get(i).AccountAddressID.equals(AdapterCollections.recentLocationList.get(j).AccountAddressID)) {
                        arrTempList.add(AdapterCollections.clsLocationList.get(i));
                    }
                }
            }
        } else {
            // Any other type uses the shared full list itself, not a copy.
            arrTempList = AdapterCollections.clsLocationList;
        }

        // An empty starting list, such as type 2 with no matching favourites, triggers a fetch.
        // Its handler fills the screen with every location, even for type 1 or 2.
        if (arrTempList.size() != 0) {
            rvLocationLIstAdapter = new LocationSearchAdapter(MainActivity.mcontext, arrTempList, recyclerViewClickListener);
            rvLocationLIst.setAdapter(rvLocationLIstAdapter);
        } else {
            getBranchLocations();
        }

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the query and hands the adapter the whole starting list, undoing any
                // active filter.
                edtSearch.setText("");
                ivClearSearch.setVisibility(View.GONE);
                // The adapter exists only once a non-empty list has been shown; before a fetch
                // completes there is nothing to reset.
                if (rvLocationLIstAdapter != null) {
                    LocationSearchAdapter.lContext.filterList(arrTempList);
                }
            }
        });

        ivSearcIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters on the current text whatever its length. An empty query keeps every
                // location with at least one non-null searched field, since any string contains
                // "".
                filter(edtSearch.getText().toString());
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Empty text only hides the clear icon and leaves the list as it is.
                if (s.toString().equals("")) {
                    ivClearSearch.setVisibility(View.GONE);
                } else {
                    ivClearSearch.setVisibility(View.VISIBLE);
                    // Filtering starts at three characters: "ab" shows the whole starting list and
                    // "abc" narrows it. One or two characters reset the list, so deleting back
                    // below three undoes the filter.
                    if (s.toString().length() > 2) {
                        filter(s.toString());
                    } else if (rvLocationLIstAdapter != null) {
                        LocationSearchAdapter.lContext.filterList(arrTempList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true consumes that key, and any
                // other action falls through to the default handling.
                if (actionId == 3) {
                    if (rvLocationLIstAdapter != null) {
                        filter(edtSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without changing selection flags or notifying the fragment.
                Utility.hideSoftKeyboard(lContext);
                edtSearch.setText("");
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Only the instance that still owns the statics clears them. Destroying an older instance
        // after a newer one has started therefore leaves the newer one's references intact.
        if (lContext == this) {
            lContext = null;
            rvLocationLIstAdapter = null;
            LocationSearchAdapter.lContext = null;
        }
        super.onDestroy();
    }

    /**
     * Requests all branch locations asynchronously. The client gets this activity, the device ID
     * saved in shared preferences (empty when absent) and a fixed client name string.
     */
    private void getBranchLocations() {
        Call<ClsLocation> call = ApiClient.getClient(lContext, Utility.sh_Pref.getString("deviceID", ""), "dwise-Android").getBranchLocations();
        call.enqueue(new Callback<ClsLocation>() {
            @Override
            public void onResponse(Call<ClsLocation> call, Response<ClsLocation> response) {

                // Only a 200 reply with a body replaces the shared list and the search source and
                // shows them; any other reply leaves the list empty. Retrofit on Android delivers
                // this callback on the main thread, so views can be set here.
                if (response.body() != null) {
                    if (response.code() == 200) {
                        AdapterCollections.clsLocationList = response.body().result;
                        arrTempList = response.body().result;

                        rvLocationLIstAdapter = new LocationSearchAdapter(MainActivity.mcontext, AdapterCollections.clsLocationList, recyclerViewClickListener);
                        rvLocationLIst.setAdapter(rvLocationLIstAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ClsLocation> call, Throwable t) {
                // A failed request is dropped, with nothing shown and no retry.
                call.cancel();
            }
        });
    }


    /**
     * Case-insensitive substring match over nine name and address fields, lowercased in the
     * default locale. A location is kept if any non-null field contains the query, so "spr" keeps
     * one whose City is "Springfield". Kept locations stay in source order.
     */
    private void filter(String text) {
        List<ClsLocation.Result> temp = new ArrayList();
        for (ClsLocation.Result d : arrTempList) {
            try {
                if ((d.BranchName != null && d.BranchName.toLowerCase().contains(text.toLowerCase())) ||
                        (d.BranchDisplayName != null && d.BranchDisplayName.toLowerCase().contains(text.toLowerCase())) ||
                        (d.Address1 != null && d.Address1.toLowerCase().contains(text.toLowerCase())) ||
                        (d.Address2 != null && d.Address2.toLowerCase().contains(text.toLowerCase())) ||
                        (d.Town != null && d.Town.toLowerCase().contains(text.toLowerCase())) ||
                        (d.City != null && d.City.toLowerCase().contains(text.toLowerCase())) ||
                        (d.StateName != null && d.StateName.toLowerCase().contains(text.toLowerCase())) ||
                        (d.ZipCode != null && d.ZipCode.toLowerCase().contains(text.toLowerCase())) ||
                        (d.CountryName != null && d.CountryName.toLowerCase().contains(text.toLowerCase()))
                ) {
                    temp.add(d);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The result reaches the screen only through the adapter's static lContext. With no
        // adapter yet, it is discarded.
        if (rvLocationLIstAdapter != null) {
            LocationSearchAdapter.lContext.filterList(temp);
        }
    }

}
