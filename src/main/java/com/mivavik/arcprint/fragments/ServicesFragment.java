/*
 * Builds a fixed catalogue of offered services, each with a title, a web address and an icon, and
 * shows it in a RecyclerView grid whose column count depends on orientation and device size.
 * onCreateView inflates the layout, sets the host's action bar through MainActivity's static
 * members, then runs initData, serviceData and setDataAdapter in that order. The grid must exist
 * before an adapter is attached, and the list must be filled before the adapter is built from it.
 * onConfigurationChanged repeats the same three steps after reinflating into the existing root
 * view, so the column count follows rotation.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.ServiceListAdapter;
import com.mivavik.arcprint.models.ClsServices;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class ServicesFragment extends Fragment {

    /**
     * Root of the inflated layout; initData looks up the RecyclerView through it, so it must be
     * assigned before initData runs in both onCreateView and onConfigurationChanged.
     */
    View view;
    RecyclerView rvServiceList;
    RecyclerView.LayoutManager rvLMServiceList;
    RecyclerView.Adapter serviceListAdapter;
    /**
     * The same list instance is passed to each new adapter; serviceData clears it before refilling
     * so a second pass does not double the entries.
     */
    List<ClsServices> servicesList = new ArrayList<>();
    public ServicesFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     * The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ServicesFragment.
     */
    public static ServicesFragment newInstance(String param1, String param2) {
        ServicesFragment fragment = new ServicesFragment();
        // The bundle stays empty, so the fragment has nothing to read back from getArguments.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_services, container, false);

        MainActivity.mcontext.hideActionStatusBar(1);
        MainActivity.setActionButtonName("", false, false, true);
        // onResume runs after onCreateView and sets the title again, so the title the user ends up
        // seeing is "Services".
        MainActivity.setActionBarName("Additional services");
        initData();
        serviceData();
        setDataAdapter();
        return view;
    }

    /**
     * Fills the list with 25 entries in three blank-line-separated groups (13, 9 and 3); list
     * order is display order, and each entry takes a label, a URL string and a drawable id.
     */
    private void serviceData() {
        servicesList.clear();
        servicesList.add(new ClsServices("3D laser scanning","https://www.docservices.example/services/3d-laser-scanning/",R.drawable.ic_3d_laser_scanning));
        servicesList.add(new ClsServices("3D printing", "https://www.docservices.example/services/3d-printing/",R.drawable.ic_3d_printing));
        servicesList.add(new ClsServices("BIM renderings","https://www.docservices.example/services/bim-and-rendering/",R.drawable.ic_bim_renderings));
        servicesList.add(new ClsServices("Project close-outs","https://www.docservices.example/services/close-outs/",R.drawable.ic_close_out));
        servicesList.add(new ClsServices("Mobile app for construction","https://www.docservices.example/services/construction-application/",R.drawable.ic_construction_app));
        servicesList.add(new ClsServices("Drone services","https://www.docservices.example/services/drone/",R.drawable.ic_drone_services));
        servicesList.add(new ClsServices("Hyperlinking construction sets","https://www.docservices.example/services/hyperlinking/",R.drawable.ic_hyperlinking));
        servicesList.add(new ClsServices("RFI – Submittals","https://www.docservices.example/services/rfis-and-submittals/",R.drawable.ic_rfi_and_submittals));
        servicesList.add(new ClsServices("Archive documents","https://www.docservices.example/technology-solutions/archives/",R.drawable.ic_archives));
        servicesList.add(new ClsServices("Facility management platform","https://www.docservices.example/services/facility-management/",R.drawable.ic_facility_management));
        servicesList.add(new ClsServices("Emergency facility dashboards","https://www.docservices.example/services/emergency-life-safety/",R.drawable.ic_emergency_and_life_safety));
        servicesList.add(new ClsServices("Scanning documents","https://www.docservices.example/services/scanning/",R.drawable.ic_scanning));
        servicesList.add(new ClsServices("Touch smart screens","https://www.docservices.example/services/smartscreen-displays/",R.drawable.ic_smartscreen_display));

        servicesList.add(new ClsServices("Digital store","https://www.docservices.example/services/digital-storefront/",R.drawable.ic_digital_store));
        servicesList.add(new ClsServices("Color posters – banners","https://www.docservices.example/printing-solutions/color-signage/",R.drawable.ic_color_posters_banners));
        servicesList.add(new ClsServices("Construction signs","https://www.docservices.example/printing-solutions/construction-site/",R.drawable.ic_construction_signs));
        servicesList.add(new ClsServices("Design & print","https://www.docservices.example/diy-design/",R.drawable.ic_design_and_print));
        servicesList.add(new ClsServices("Managed print services","https://www.docservices.example/printing-solutions/managed-print-services/",R.drawable.ic_manage_print_services));
        servicesList.add(new ClsServices("Reprographics","https://www.docservices.example/printing-solutions/reprographics/",R.drawable.ic_reprographics));
        servicesList.add(new ClsServices("Smart color print","https://www.docservices.example/printing-solutions/smart-color/",R.drawable.ic_smart_color_print));
        servicesList.add(new ClsServices("Print supplies","http://shop.supplystore.example/store/default.aspx",R.drawable.ic_print_supplies));
        servicesList.add(new ClsServices("Plotters & scanners","http://shop.supplystore.example/store/c-909-large-format-printers.aspx",R.drawable.ic_plotters_scanners));

        servicesList.add(new ClsServices("Public planroom","https://order.docservices.example/planroom/PlanRoom.aspx",R.drawable.ic_public_plan_room));
        servicesList.add(new ClsServices("SKYSITE – project management","https://www.projecthub.example/",R.drawable.ic_skysite_project_mngt));
        servicesList.add(new ClsServices("Custom Binders","https://www.docservices.example/custom-binders/",R.drawable.ic_custom_binder));

    }
    private void initData() {
        // Writes shared state in MainActivity; the value is read elsewhere in the app, not in this
        // class.
        MainActivity.REQUEST_TYPE = 5;
        rvServiceList = view.findViewById(R.id.rvServiceList);
        // Span counts: portrait phone 1, portrait tablet 2, landscape phone 2, landscape tablet 3.
        if (Utility.isPortriat(MainActivity.mcontext)) {
            rvLMServiceList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 2 : 1);
            rvServiceList.setLayoutManager(rvLMServiceList);
        }
        else {
            rvLMServiceList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(getContext()) ? 3 : 2);
            rvServiceList.setLayoutManager(rvLMServiceList);
        }
    }

    private void setDataAdapter() {
        // A fresh adapter replaces any earlier one, so after rotation the grid shows the rebuilt
        // list.
        serviceListAdapter = new ServiceListAdapter(MainActivity.mcontext, servicesList);
        rvServiceList.setAdapter(serviceListAdapter);
    }
    @Override
    public void onResume() {
        super.onResume();
      MainActivity.setActionBarName("Services");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Assumes the fragment's view exists; getView() returns null before onCreateView or after
        // the view is destroyed, and the cast result would then fail on the next line.
        ViewGroup group = (ViewGroup) getView();
        // Drops the old children so the new inflation does not stack a second copy of the layout
        // inside the root.
        group.removeAllViewsInLayout();
        // With a non-null root and no attachToRoot flag, inflate attaches to group and returns
        // group itself, so view becomes the existing root and findViewById in initData still finds
        // the new RecyclerView.
        view = inflater.inflate(R.layout.fragment_services, group);

        initData();
        serviceData();
        setDataAdapter();
    }
}
