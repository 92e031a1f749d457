/*
 * Lets the user find and pick one location from AdapterCollections.clsLocationList, shown in a
 * grid with three columns on tablets and one on phones. Typing more than two characters filters on
 * nine address fields; shorter text shows the full list again. The filtered list is pushed to the
 * adapter through LocationListAdapter.lContext.filterList and also kept in filteredLocations, so a
 * tap can be mapped to the right item. A tap marks only the tapped location as selected and hands
 * control back to MainActivity through switchContent.
 */
package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.LocationListAdapter;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationFragment extends Fragment {

    LinearLayout rlSearchView;
    EditText edtSearch;
    ImageView ivClearSearch, ivBack;
    /**
     * Set in onCreateView and passed to switchContent when the user picks a location or goes back.
     */
    private static SearchLocationFragment sContext;

    RecyclerView rvLocationLIst;
    RecyclerView.LayoutManager rvLMLocationLIst;
    RecyclerViewClickListener recyclerViewClickListener;
    static RecyclerView.Adapter rvLocationLIstAdapter;
    /**
     * Result of the last filter call; it stays null until text longer than two characters has been
     * filtered.
     */
    private List<ClsLocation.Result> filteredLocations;
    public SearchLocationFragment() {
        // Required empty public constructor
    }


    public static SearchLocationFragment newInstance(String param1, String param2) {
        SearchLocationFragment fragment = new SearchLocationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_location, container, false);
        sContext = this;
        rlSearchView = (LinearLayout) view.findViewById(R.id.rlSearchView);
        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        ivClearSearch = (ImageView) view.findViewById(R.id.ivClearSearch);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        rvLocationLIst = (RecyclerView) view.findViewById(R.id.rvLocationLIst);
        // Three columns on tablets and one column otherwise.
        int gridSize = Utility.isTablet(getContext()) ? 3 : 1;
        rvLMLocationLIst = new GridLayoutManager(MainActivity.mcontext, gridSize);
        rvLocationLIst.setLayoutManager(rvLMLocationLIst);

        ivClearSearch.setVisibility(View.GONE);
        recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
               // Maps the tapped position into the list being shown. For example, if typing "spr"
               // leaves items B and D, position 1 picks D.
               List<ClsLocation.Result> shown = edtSearch.getText().length() > 2 && filteredLocations != null ? filteredLocations : AdapterCollections.clsLocationList;
               // A position outside the shown list gives null, so no entry matches and every
               // location ends up unselected.
               ClsLocation.Result tapped = position >= 0 && position < shown.size() ? shown.get(position) : null;
               for (int count = 0; count < AdapterCollections.clsLocationList.size(); count++) {
                    // Matches by reference, which works because filtering keeps the same objects
                    // from the full list.
                    if (AdapterCollections.clsLocationList.get(count) == tapped) {
                        AdapterCollections.clsLocationList.get(count).isSelected = true;
                    } else {
                        AdapterCollections.clsLocationList.get(count).isSelected = false;
                    }
                }
                MainActivity.mcontext.switchContent(sContext);
            }
        };
        rvLocationLIstAdapter = new LocationListAdapter(MainActivity.mcontext, AdapterCollections.clsLocationList, recyclerViewClickListener);
        rvLocationLIst.setAdapter(rvLocationLIstAdapter);

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text only hides the clear icon in onTextChanged, so the full list
                // is restored explicitly below.
                edtSearch.setText("");
                ivClearSearch.setVisibility(View.GONE);
                LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().equals("")) {
                    ivClearSearch.setVisibility(View.GONE);
                } else {
                    ivClearSearch.setVisibility(View.VISIBLE);
                    // One or two characters show the full list, e.g. "sp" shows all and "spr"
                    // filters.
                    if (charSequence.toString().length() > 2) {
                        filter(charSequence.toString());
                    } else {
                        LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key re-runs the same rule on the current text and consumes the event;
                // other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = edtSearch.getText().toString();
                    if (text.length() > 2) {
                        filter(text);
                    } else {
                        LocationListAdapter.lContext.filterList(AdapterCollections.clsLocationList);
                    }
                    return true;
                }
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared before leaving, so the search box starts empty next time.
                edtSearch.setText("");
                MainActivity.mcontext.switchContent(sContext);
            }
        });
        return view;
    }

    /**
     * Case-insensitive substring match on nine fields, skipping null ones, where any single field
     * matching is enough. For example, "york" matches a City of "New York". With no matches the
     * grid is shown empty.
     */
    private void filter(String filterString) {
        List<ClsLocation.Result> filteredNames = new ArrayList<>();
        for (ClsLocation.Result s : AdapterCollections.clsLocationList) {
            if ((s.BranchName != null && s.BranchName.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.BranchDisplayName != null && s.BranchDisplayName.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.Address1 != null && s.Address1.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.Address2 != null && s.Address2.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.Town != null && s.Town.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.City != null && s.City.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.StateName != null && s.StateName.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.ZipCode != null && s.ZipCode.toLowerCase().contains(filterString.toLowerCase())) ||
                    (s.CountryName != null && s.CountryName.toLowerCase().contains(filterString.toLowerCase()))) {
                filteredNames.add(s);
            }
        }
        // Saved so that the click handler maps positions against this list.
        filteredLocations = filteredNames;
        LocationListAdapter.lContext.filterList(filteredNames);
    }


}
