/*
 * Shows the "More options" screen as a single-column RecyclerView of three fixed entries rendered
 * by MoreListAdapter: locations, services and profile. onCreateView first updates MainActivity's
 * action bar and flags. It then runs initData, serviceData and setDataAdapter in that order,
 * because the adapter needs rvMore found and the list filled. A configuration change rebuilds the
 * layout inside the existing root view and repeats the same three steps.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.MoreListAdapter;
import com.mivavik.arcprint.models.ClsMoreOptions;

import java.util.ArrayList;
import java.util.List;

public class MoreOptionsFragment extends Fragment {
    RecyclerView rvMore;
    RecyclerView.LayoutManager rvLMServiceList;
    RecyclerView.Adapter moreListAdapter;
    List<ClsMoreOptions> moreOptionsList = new ArrayList<>();
    View view;

    public static MoreOptionsFragment newInstance(String param1, String param2) {
        MoreOptionsFragment fragment = new MoreOptionsFragment();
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
        // The inflated view is kept in a field because initData looks up rv_more through it.
        view = inflater.inflate(R.layout.fragment_more, container, false);
        
         MainActivity.mcontext.hideActionStatusBar(1);

        MainActivity.setActionButtonName("", false, false);
        MainActivity.setActionBarName("More options");
        MainActivity.isMoreOptions = true;
        initData();
        serviceData();
        setDataAdapter();
        return view;
    }

    private void serviceData() {
        // Clearing first means repeated calls, as on configuration change, leave exactly three
        // entries rather than appending copies.
        moreOptionsList.clear();
        // Each entry holds a title, a subtitle, an icon drawable and the numeric id 1, 2 or 3, in
        // that display order.
        moreOptionsList.add(new ClsMoreOptions("ARC locations", "Find the closest shop", R.drawable.arc_location_color, 1));
        moreOptionsList.add(new ClsMoreOptions("Additional services", "Our range of services", R.drawable.ic_arc_service, 2));
        moreOptionsList.add(new ClsMoreOptions("My profile", "Add your details", R.drawable.ic_my_profile,3));
    }
    private void initData() {
        MainActivity.REQUEST_TYPE = 5;
        rvMore = (RecyclerView) view.findViewById(R.id.rv_more);
        // A span count of 1 turns the grid into a plain vertical list, one option per row.
        rvLMServiceList = new GridLayoutManager(MainActivity.mcontext, 1);
        rvMore.setLayoutManager(rvLMServiceList);
        rvMore.addItemDecoration(new DividerItemDecoration(rvMore.getContext(), DividerItemDecoration.VERTICAL));
    }
    private void setDataAdapter() {
        // The adapter is bound to moreOptionsList itself, so serviceData must have filled it
        // first.
        moreListAdapter = new MoreListAdapter(MainActivity.mcontext, moreOptionsList);
        rvMore.setAdapter(moreListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView and on every return, so this title replaces the "More options"
        // text set there.
        MainActivity.setActionBarName("More Options");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Empties the fragment's existing root and inflates the layout into it. The root stays the
        // same view object while its children are rebuilt for the new configuration.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup view = (ViewGroup) getView();
        view.removeAllViewsInLayout();
        // With a root given, inflate attaches the layout and returns that root, so this.view
        // points at it and initData finds rv_more inside.
        this.view = inflater.inflate(R.layout.fragment_more, view);
        initData();
        serviceData();
        setDataAdapter();
    }
}
