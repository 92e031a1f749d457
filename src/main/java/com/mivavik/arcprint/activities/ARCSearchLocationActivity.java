/*
 * Lets the user search branch locations in a single-column list and returns the tapped one to
 * ARCLocationFragment. The "type" extra selects the starting list from AdapterCollections:
 * favourites for 2, recent locations for 1, and all locations for anything else. An empty starting
 * list is replaced by a server fetch of every location. Text changes, the search icon and the
 * keyboard's search action run filter over arrTempList, and the matches go to
 * ClosedShopSearchListAdapter through its static lContext. A tap updates the selection flags in
 * the shared list, updates the action button and fragment for order types 1 to 3, and closes the
 * activity.
 */
package com.mivavik.arcprint.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.ClosedShopSearchListAdapter;
import com.mivavik.arcprint.fragments.ARCLocationFragment;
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

public class ARCSearchLocationActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance until it is destroyed; the keyboard helpers and
     * the API client receive this reference.
     */
    public static ARCSearchLocationActivity lContext;

    ImageView ivClearSearch, ivSearcIcon, ivBack;
    /**
     * Starting list that each search narrows. filter only reads it, and the reset paths give it
     * back to the adapter whole. The favourite and recent branches append to this initial empty
     * list.
     */
    public List<ClsLocation.Result> arrTempList = new ArrayList<>();
    LinearLayout rlSearchView;
    /**
     * Static; it is cleared when the screen that set it is destroyed.
     */
    static RecyclerView.Adapter rvLocationLIstAdapter;
    RecyclerView rvLocationLIst;
    RecyclerView.LayoutManager rvLMLocationLIst;
    /**
     * type chooses the starting list and orderType whether a tap updates the fragment; each is 0
     * when the intent omits it.
     */
    private int orderType, type;
    EditText edtSearch;
    RecyclerViewClickListener recyclerViewClickListener;

    public ARCSearchLocationActivity() {
        orderType = 0;
        type = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closed_shop_search_location);
        // Set first so the keyboard helper and listeners below find this instance.
        lContext = this;
        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        orderType = getIntent().getIntExtra("orderType", 0);
        type = getIntent().getIntExtra("type", 0);

        rlSearchView = findViewById(R.id.rlSearchView);
        edtSearch = findViewById(R.id.edtSearch);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        ivSearcIcon = findViewById(R.id.ivSearcIcon);
        ivBack = findViewById(R.id.ivBack);
        rvLocationLIst = findViewById(R.id.rvLocationLIst);
        // A span count of 1 makes the grid a single vertical column.
        rvLMLocationLIst = new GridLayoutManager(MainActivity.mcontext, 1);
        rvLocationLIst.setLayoutManager(rvLMLocationLIst);

        ivClearSearch.setVisibility(View.GONE);

        edtSearch.setHint(getResources().getString(R.string.title_search));
        // The field gets focus and the keyboard opens immediately, ready for typing.
        edtSearch.requestFocus();
        Utility.showKeyBoard(this, edtSearch);

        // Called with the AccountAddressID of the tapped row.
        recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int id) {
                Utility.hideSoftKeyboard(lContext);
                // Flags each location whose unboxed AccountAddressID equals id as selected and
                // every other as not, replacing any earlier selection in the shared list.
                for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                    if (id == AdapterCollections.clsLocationList.get(i).AccountAddressID.intValue()) {
                        AdapterCollections.clsLocationList.get(i).isSelected = true;
                    } else {
                        AdapterCollections.clsLocationList.get(i).isSelected = false;
                    }
                }
                // Only order types 1, 2 and 3 update the button and fragment, and
                // ARCLocationFragment.lFCOntext must be set for them. In more-options mode the
                // button gets an empty label, otherwise "Next".
                if ((orderType == 1) || orderType == 3 || orderType == 2) {
                    if (!MainActivity.isMoreOptions) {
                        MainActivity.setActionButtonName("Next", true, false);
                    } else {
                        MainActivity.setActionButtonName("", true, false);
                    }
                    ARCLocationFragment.lFCOntext.updateSelectedLocation(id);
                }
                finish();

            }
        };
        // Type 2 keeps each location whose AccountAddressID equals a favourite's
        // ReproAccountAddressID, following the full list's order. Two favourite entries matching
        // one location add it twice.
        if (type == 2) {
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                for (int j = 0; j < AdapterCollections.favoriteList.size(); j++) {
                    if (AdapterCollections.clsLocationList.get(i).AccountAddressID.equals(AdapterCollections.favoriteList.get(j).ReproAccountAddressID)) {
                        arrTempList.add(AdapterCollections.clsLocationList.get(i));
                    }
                }
            }
        } else if (type == 1) {
            // Type 1 selects the same way from recent locations, comparing AccountAddressID on
            // both sides.
            for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
                for (int j = 0; j < AdapterCollections.recentLocationList.size(); j++) {
                    if (AdapterCollections.clsLocationList.get(i).AccountAddressID.equals(AdapterCollections.recentLocationList.get(j).AccountAddressID)) {
                        arrTempList.add(AdapterCollections.clsLocationList.get(i));
                    }
                }
            }
        } else {
            // Other types use the shared full list directly rather than a copy.
            arrTempList = AdapterCollections.clsLocationList;
        }

        // If nothing was selected, for example type 1 with no recent matches, the fetch runs
        // instead, and its handler shows every location whatever the type.
        if (arrTempList.size() != 0) {
            rvLocationLIstAdapter = new ClosedShopSearchListAdapter(MainActivity.mcontext, arrTempList, recyclerViewClickListener);
            rvLocationLIst.setAdapter(rvLocationLIstAdapter);
        } else {
            getBranchLocations();
        }

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing empties the query and hands the adapter the whole starting list back.
                edtSearch.setText("");
                ivClearSearch.setVisibility(View.GONE);
                // No adapter exists until a non-empty list has been shown, so during a pending
                // fetch this reset does nothing.
                if (rvLocationLIstAdapter != null) {
                    ClosedShopSearchListAdapter.lContext.filterList(arrTempList);
                }
            }
        });

        ivSearcIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs filter at any length. With an empty query, every location that has at least
                // one non-null searched field matches, because any string contains "".
                filter(edtSearch.getText().toString());
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // An empty query only hides the clear icon; the shown list is not changed.
                if (s.toString().equals("")) {
                    ivClearSearch.setVisibility(View.GONE);
                } else {
                    ivClearSearch.setVisibility(View.VISIBLE);
                    // Three characters are needed to filter: "ab" shows the whole starting list
                    // while "abc" narrows it. Shorter non-empty text resets the list, so
                    // backspacing below three removes the filter.
                    if (s.toString().length() > 2) {
                        filter(s.toString());
                    } else if (rvLocationLIstAdapter != null) {
                        ClosedShopSearchListAdapter.lContext.filterList(arrTempList);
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
                // Handles the keyboard's search key and consumes it by returning true. Other
                // actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                // Closes without changing selection flags or the fragment.
                Utility.hideSoftKeyboard(lContext);
                edtSearch.setText("");
                finish();
            }
        });

    }

    /**
     * Asynchronous request for every branch location. The client is built with this activity, the
     * device ID from shared preferences (empty when unset) and a fixed client name string.
     */
    private void getBranchLocations() {
        Call<ClsLocation> call = ApiClient.getClient(lContext, Utility.sh_Pref.getString("deviceID", ""), "dwise-Android").getBranchLocations();
        call.enqueue(new Callback<ClsLocation>() {
            @Override
            public void onResponse(Call<ClsLocation> call, Response<ClsLocation> response) {

                // The shared list, the search source and the adapter change only for a 200 reply
                // with a body. Retrofit on Android runs this callback on the main thread, which
                // allows the view update.
                if (response.body() != null) {
                    if (response.code() == 200) {
                        AdapterCollections.clsLocationList =
                                response.body().result;
                        arrTempList = response.body().result;

                        rvLocationLIstAdapter = new ClosedShopSearchListAdapter(MainActivity.mcontext, AdapterCollections.clsLocationList, recyclerViewClickListener);
                        rvLocationLIst.setAdapter(rvLocationLIstAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ClsLocation> call, Throwable t) {
                // On failure the call is cancelled and nothing else happens; the list stays empty.
                call.cancel();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first here. The statics are cleared only if this instance is still
        // the one stored, so an older instance cannot clear a newer one's references.
        super.onDestroy();
        if (lContext == this) {
            lContext = null;
            rvLocationLIstAdapter = null;
            ClosedShopSearchListAdapter.lContext = null;
        }
    }

    /**
     * Keeps each location where any of nine non-null name or address fields contains the query,
     * ignoring case, with lowercasing in the default locale. "spr" keeps a location whose City is
     * "Springfield". Matches keep their source order.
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
        // Matches are shown only through ClosedShopSearchListAdapter.lContext, and are dropped
        // while no adapter exists.
        if (rvLocationLIstAdapter != null) {
            ClosedShopSearchListAdapter.lContext.filterList(temp);
        }
    }

}
