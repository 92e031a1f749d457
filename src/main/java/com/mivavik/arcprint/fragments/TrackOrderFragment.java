/*
 * Shows the user's orders in one ListView under three tabs: print orders at position 0, MPS orders
 * at 1 and sent files at 2. Tabs 0 and 2 load through getOrders, which sends a paged Retrofit
 * request and merges each reply into shared lists in AdapterCollections. Tab 1 starts
 * MpsOrderGetAsyncTask, whose reply comes back through onDataReceived and is sorted by setAdapter.
 * orderType, CURRENT_PAGE, TOTAL_PAGES and isLoading are shared by the scroll, refresh and
 * response code to choose the next request. After a configuration change the layout is rebuilt,
 * and isOrientation lets the tab listeners reuse cached rows.
 */
package com.mivavik.arcprint.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.TrackOrderSearchActivity;
import com.mivavik.arcprint.adapters.MpsOrderAdapter;
import com.mivavik.arcprint.adapters.SentOrderAdapter;
import com.mivavik.arcprint.adapters.TrackOrdersAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.MpsOrderGetAsyncTask;
import com.mivavik.arcprint.models.ClsMpsOrders;
import com.mivavik.arcprint.models.ClsOrder;
import com.mivavik.arcprint.models.ClsSentOrder;
import com.mivavik.arcprint.models.ClsTrackOrder;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackOrderFragment extends Fragment implements AsyncCallback {

    /**
     * Set to the live instance in onCreateView and passed to MpsOrderGetAsyncTask as the
     * AsyncCallback that receives the MPS reply.
     */
    public static TrackOrderFragment pContext;
    View view;
    ListView rvOrders;
    TrackOrdersAdapter rvOrdersAdapter;
    /**
     * Static, but it is reassigned on every initView, so it always points at the tab bar of the
     * most recently inflated layout.
     */
    private static TabLayout tabLayout;
    FloatingActionButton fab_filter;
    /**
     * True only between populateViewForOrientation and the next tab callback. While it is set, the
     * tab listeners show the cached AdapterCollections lists instead of requesting data again.
     * Each tab callback clears it at its end.
     */
    private static Boolean isOrientation = false;
    /**
     * Set by the scroll listener before it asks for the next page, and cleared by both the
     * response and the failure callbacks. This keeps a second page request from starting while one
     * is in flight.
     */
    private boolean isLoading = false;
    /**
     * Holds result.total_records from the last reply, so it counts rows rather than pages. The
     * scroll listener compares it with CURRENT_PAGE times the page size.
     */
    private int TOTAL_PAGES = 0;
    /**
     * The page number reported by the last reply. It is reset to 1 before every fresh load from
     * page 1.
     */
    private int CURRENT_PAGE = 1;
    private ProgressBar main_progress;
    /**
     * "" means print orders and "SENT" means sent files. getOrders stores its argument here on
     * each call. The scroll, refresh and click handlers read it to choose the endpoint, the page
     * size and the row class.
     */
    private String orderType = "";
    ImageView ivEmpty;
    /**
     * The index of the last selected tab. initView selects it again, so a rebuilt layout opens on
     * the same tab.
     */
    private int LAST_TAB = 0;
    RelativeLayout llUserView;
    SwipeRefreshLayout swipLayout;
    RobotoTextView rtvFilter;
    /**
     * Passed as the last argument to both print-order detail fragments on item click.
     */
    private final boolean IS_GUEST = true;
    /**
     * These fields are reassigned by both initFilter and displayPopupWindow, so they refer to the
     * checkboxes of whichever filter view was inflated last.
     */
    CheckBox chkPrint, chkPickup, chkQuotes, chkHealthWellness;
    /**
     * Both are built when the fragment object is constructed, from MainActivity.mcontext, so that
     * context must already exist at that point.
     */
    Dialog dialog = new Dialog(MainActivity.mcontext);
    PopupWindow popup = new PopupWindow(MainActivity.mcontext);
    /**
     * The four flags start true. Each time a filter view opens they are copied into its
     * checkboxes, and the print-order response passes them to filterOrder.
     */
    private Boolean filterPrint = true;
    private Boolean filterPickUp = true;
    private Boolean filterQuotes = true;
    private Boolean filterHealthWellness = true;
    RobotoTextView rtv_health;
    RecyclerViewClickListener rvRecentClickListener;
    SentOrderAdapter SentOrderAdapter;
    MpsOrderAdapter mpsOrderAdapter;
    RegionConfigResult regionConfigResult;

    /**
     * Attaches an empty argument Bundle. The fragment reads no arguments.
     */
    public static TrackOrderFragment newInstance() {
        TrackOrderFragment fragment = new TrackOrderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public TrackOrderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // CURRENT_PAGE and TOTAL_PAGES are reset before initView, because the tab selection at the
        // end of initView starts the first request and the scroll guard depends on both values.
        view = inflater.inflate(R.layout.fragment_track_order, container, false);
        MainActivity.mcontext.hideActionStatusBar(1);
        MainActivity.REQUEST_TYPE = 17;
        pContext = this;
        CURRENT_PAGE = 1;
        TOTAL_PAGES = 0;
        regionConfigResult = Utility.getConfigResultData(requireContext());
        initView(true);
        initFilter();
        // Clears any flag left from an earlier rebuild, so the next tab selection on this fresh
        // view fetches from the server.
        isOrientation = false;
        return view;
    }

    private void initView(boolean isCallService) {
        rvOrders = view.findViewById(R.id.rvOrders);
        main_progress = view.findViewById(R.id.main_progress);
        llUserView = view.findViewById(R.id.llUserView);
        swipLayout = view.findViewById(R.id.swipLayout);
        tabLayout = view.findViewById(R.id.tabLayout);
        fab_filter = view.findViewById(R.id.fab_filter);
        rtvFilter = view.findViewById(R.id.rtvFilter);
        ivEmpty = view.findViewById(R.id.iv_empty);

        // The tabs are added in a fixed order. Every listener below relies on positions 0, 1 and 2
        // meaning print orders, MPS orders and sent files.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.my_print_order));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.my_mps));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.my_files));
        // On a rebuild the old view is gone, so a filter dialog or popup left open over it is
        // closed here.
        if (popup.isShowing()) {
            popup.dismiss();
        }
        if(dialog.isShowing()){
            dialog.dismiss();
        }

        fab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter dialog pinned to the bottom, at full width and content height.
                // The checkboxes are set from the saved flags after show, so boxes toggled earlier
                // without Apply go back to the applied state.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setTitle(null);
                dialog.setCancelable(true);
                dialog.show();
                chkPrint.setChecked(filterPrint);
                chkPickup.setChecked(filterPickUp);
                chkQuotes.setChecked(filterQuotes);
                chkHealthWellness.setChecked(filterHealthWellness);
            }
        });

        rtvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // displayPopupWindow inflates a new filter view and points the checkbox fields at
                // it, so the setChecked calls after it reach the popup and not the dialog.
                displayPopupWindow(view);
                chkPrint.setChecked(filterPrint);
                chkPickup.setChecked(filterPickUp);
                chkQuotes.setChecked(filterQuotes);
                chkHealthWellness.setChecked(filterHealthWellness);
            }
        });
        main_progress.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
        llUserView.setVisibility(View.VISIBLE);
        MainActivity.setActionBarName(getString(R.string.track_my_orders));
        MainActivity.mcontext.setSearchActionBarForTracking();


        if (!Utility.isPortriat(getActivity()) && !Utility.isTablet(getContext())) {
            MainActivity.mcontext.setSearchActionBarForTracking();
        }
        rvRecentClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (!orderType.equalsIgnoreCase("SENT")) {

                    MainActivity.mcontext.loadFragment(TrackOrderDetailsFragment.newInstance(String.valueOf(AdapterCollections.orderList.get(position).OrderID), AdapterCollections.orderList.get(position).OrderStatus, AdapterCollections.orderList.get(position).OrderStatusID, AdapterCollections.orderList.get(position).OrderType, true));
                }
            }
        };

        rvOrders.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // With threshold 1 the load starts only when the last row is visible. For example,
                // with 50 rows the last visible position must be at least 49.
                int threshold = 1;
                int count = rvOrders.getCount();

                // Load the next page once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The MPS tab is not paged. Its list comes complete from MpsOrderGetAsyncTask.
                    if (tabLayout.getSelectedTabPosition() != 1) {
                        if (rvOrders.getLastVisiblePosition() >= count - threshold) {
                            // A page is requested only while the pages loaded so far hold fewer
                            // rows than TOTAL_PAGES and no page is in flight. Both values come
                            // from the previous response.
                            if (!isLoading && CURRENT_PAGE * (orderType.equalsIgnoreCase("SENT") ? 20 : 50) < TOTAL_PAGES) {
                                // Worked case for print orders: TOTAL_PAGES 120 and CURRENT_PAGE 1
                                // give 1*50 = 50 < 120, so page 2 is requested. After page 2, 100
                                // < 120 gives page 3. After page 3, 150 is not below 120, so
                                // paging stops.
                                isLoading = true;
                                // This bottom spinner is hidden again by the response and failure
                                // callbacks in getOrders.
                                main_progress.setVisibility(View.VISIBLE);
                                getOrders(orderType, CURRENT_PAGE + 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        swipLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (tabLayout.getSelectedTabPosition() != 1) {
                    TOTAL_PAGES = 0;
                    CURRENT_PAGE = 1;
                    // On tab 0 the type is forced to "", the print-order query. On tab 2 the
                    // current orderType is kept, which is "SENT" after sent files have loaded.
                    orderType = tabLayout.getSelectedTabPosition() == 0 ? "" : orderType;
                    getOrders(orderType, 1);
                } else {
                    // The MPS list is reloaded as a whole. The spinner stops in onDataReceived.
                    MpsOrderGetAsyncTask.mpsOrderGetAsyncTask(MainActivity.mcontext, pContext, Utility.getUserEmail(MainActivity.mcontext));
                }
            }
        });

        rvOrders.setOnItemClickListener((adapterView, view1, position, id) -> {
            // The row is taken from the current adapter, not from a cached list. After filterOrder
            // shows a filtered list, the position therefore still matches the row the user tapped.
            Object clickedItemObj = adapterView.getAdapter().getItem(position);
            try {
                if (tabLayout.getSelectedTabPosition() != 1) {
                    // The cast follows the tab and orderType: ClsSentOrder.ClsSent for sent files,
                    // ClsOrder for print orders, ClsMpsOrders for tab 1. A mismatch throws
                    // ClassCastException, which the catch below prints.
                    if (orderType.equalsIgnoreCase("SENT")) {
                        MainActivity.mcontext.loadFragment(ViewSentItemFragment.newInstance(String.valueOf(((ClsSentOrder.ClsSent) clickedItemObj).OrderID),false));
                    } else {
                        // Orders of type EMERGENCYORDER, compared without regard to case, open the
                        // Covid detail screen. All other print orders open
                        // TrackOrderDetailsFragment.
                        if (((ClsOrder)clickedItemObj).OrderType.equalsIgnoreCase("EMERGENCYORDER")) {
                            MainActivity.mcontext.loadFragment(CovidTrackOrderDetailsFragment.newInstance(String.valueOf(((ClsOrder)clickedItemObj).OrderID), ((ClsOrder)clickedItemObj).OrderStatus, ((ClsOrder)clickedItemObj).OrderStatusID, ((ClsOrder)clickedItemObj).OrderType, IS_GUEST));
                        } else {
                            MainActivity.mcontext.loadFragment(TrackOrderDetailsFragment.newInstance(String.valueOf(((ClsOrder)clickedItemObj).OrderID), ((ClsOrder)clickedItemObj).OrderStatus, ((ClsOrder)clickedItemObj).OrderStatusID, ((ClsOrder)clickedItemObj).OrderType, IS_GUEST));
                        }
                    }
                } else {
                    // "Supply" maps to tracking type 7, and anything else, null too, maps to 6.
                    int trackingType = "Supply".equals(((ClsMpsOrders)clickedItemObj).TrackingCase) ? 7 : 6;
                    MainActivity.mcontext.loadFragment(MpsOrderDetailsFragment.newInstance(trackingType, String.valueOf(((ClsMpsOrders)clickedItemObj).ID), MainActivity.mcontext));
                }
                // The event is logged only when navigation returns without throwing. An exception
                // skips straight to the catch.
                AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "TrackMyOrders_GetOrderDetail", new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    LAST_TAB = 0;
                    // Right after a rebuild, with cached rows present, the cached orderList is put
                    // into a new adapter and no request is made. Otherwise the cache is cleared
                    // and page 1 is fetched.
                    if (isOrientation == true && AdapterCollections.orderList.size() != 0) {
                        if (Utility.isTablet(MainActivity.mcontext)) {
                            fab_filter.setVisibility(View.GONE);
                            // Tablets use the inline filter text that opens the popup, and phones
                            // use the floating button that opens the dialog. The filter controls
                            // appear only on this tab.
                            rtvFilter.setVisibility(View.VISIBLE);
                        } else {
                            fab_filter.setVisibility(View.VISIBLE);
                            rtvFilter.setVisibility(View.GONE);
                        }
                        rvOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, AdapterCollections.orderList);
                        rvOrders.setAdapter(rvOrdersAdapter);
                    } else {
                        if (Utility.isTablet(MainActivity.mcontext)) {
                            fab_filter.setVisibility(View.GONE);
                            rtvFilter.setVisibility(View.VISIBLE);
                        } else {
                            fab_filter.setVisibility(View.VISIBLE);
                            rtvFilter.setVisibility(View.GONE);
                        }
                        // The blocking progress shown here is hidden by Utility.hideProgress in
                        // the response or failure callback of getOrders.
                        Utility.showProgress(getActivity());
                        // The cache is cleared before the request, so rows of the previous load
                        // never mix with page 1 of the new one.
                        AdapterCollections.orderList.clear();
                        TOTAL_PAGES = 0;
                        CURRENT_PAGE = 1;
                        getOrders("", 1);
                    }
                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "TrackMyOrders_MyPrintOrder", new Bundle());
                } else if (tab.getPosition() == 1) {
                    LAST_TAB = 1;
                    if (isOrientation == true && AdapterCollections.listClsMpsOrders.size() != 0) {
                        fab_filter.setVisibility(View.GONE);
                        rtvFilter.setVisibility(View.GONE);
                        // Reusing the MPS cache still goes through setAdapter, so the rows are
                        // sorted newest first again.
                        setAdapter();
                    } else {
                        fab_filter.setVisibility(View.GONE);
                        rtvFilter.setVisibility(View.GONE);
                        Utility.showProgress(getActivity());
                        Utility.hideSoftKeyboard(MainActivity.mcontext);
                        // The reply reaches onDataReceived on pContext with type
                        // Constants.MpsOrderGet.
                        MpsOrderGetAsyncTask.mpsOrderGetAsyncTask(MainActivity.mcontext, pContext, Utility.getUserEmail(MainActivity.mcontext));
                    }

                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "TrackMyOrders_MyMPS", new Bundle());

                } else {
                    LAST_TAB = 2;


                    if (isOrientation == true && AdapterCollections.sentorderList.size() != 0) {
                        fab_filter.setVisibility(View.GONE);
                        rtvFilter.setVisibility(View.GONE);
                        SentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, AdapterCollections.sentorderList);
                        rvOrders.setAdapter(SentOrderAdapter);
                    } else {
                        fab_filter.setVisibility(View.GONE);
                        rtvFilter.setVisibility(View.GONE);
                        Utility.showProgress(getActivity());
                        // The sent cache is cleared and paging reset, so the "SENT" response
                        // starts with an empty list and treats its reply as page 1.
                        AdapterCollections.sentorderList.clear();
                        TOTAL_PAGES = 0;
                        CURRENT_PAGE = 1;
                        getOrders("SENT", 1);
                    }

                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "TrackMyOrders_My Files", new Bundle());
                }
                // Only the first tab callback after a rebuild can use the cache. Every later
                // selection fetches again.
                isOrientation = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Like onTabSelected, the first tab reuses cached rows right after a rebuild.
                // Other reselections reload from page 1.
                if (tab.getPosition() == 0) {
                    LAST_TAB = 0;
                    if (Utility.isTablet(MainActivity.mcontext)) {
                        fab_filter.setVisibility(View.GONE);
                        rtvFilter.setVisibility(View.VISIBLE);
                    } else {
                        fab_filter.setVisibility(View.VISIBLE);
                        rtvFilter.setVisibility(View.GONE);
                    }
                    if (isOrientation == true && AdapterCollections.orderList.size() != 0) {
                        rvOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, AdapterCollections.orderList);
                        rvOrders.setAdapter(rvOrdersAdapter);
                    } else {
                        Utility.showProgress(getActivity());
                        AdapterCollections.orderList.clear();
                        TOTAL_PAGES = 0;
                        CURRENT_PAGE = 1;
                        getOrders("", 1);
                    }
                } else if (tab.getPosition() == 1) {
                    LAST_TAB = 1;
                    fab_filter.setVisibility(View.GONE);
                    rtvFilter.setVisibility(View.GONE);
                    Utility.showProgress(getActivity());
                    Utility.hideSoftKeyboard(MainActivity.mcontext);
                    MpsOrderGetAsyncTask.mpsOrderGetAsyncTask(MainActivity.mcontext, pContext, Utility.getUserEmail(MainActivity.mcontext));
                } else {
                    // The sent-files branch stores 2 here.
                    LAST_TAB = 2;
                    fab_filter.setVisibility(View.GONE);
                    rtvFilter.setVisibility(View.GONE);
                    Utility.showProgress(getActivity());
                    AdapterCollections.sentorderList.clear();
                    TOTAL_PAGES = 0;
                    CURRENT_PAGE = 1;
                    // As in onTabSelected, the sent list is reloaded from page 1 with the "SENT"
                    // type.
                    getOrders("SENT", 1);
                }
                isOrientation = false;
            }
        });
        // The first addTab already made tab 0 selected before this listener was attached. So when
        // LAST_TAB is 0 this call arrives as onTabReselected, and otherwise as onTabSelected.
        // Either path starts the first load.
        tabLayout.getTabAt(LAST_TAB).select();
        Utility.hideSoftKeyboard(MainActivity.mcontext);

    }

    /**
     * Each call inflates a new popup view and rebinds the checkbox fields to it. The dialog's
     * checkboxes are then no longer the ones read by Apply.
     */
    private void displayPopupWindow(View anchorView) {
        View popupView = getLayoutInflater().inflate(R.layout.layout_filter_popup, null);

        popup.setContentView(popupView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width comes from a dimension resource and the height wraps the content. With a
        // background set, focusable and outside-touchable, a tap outside the popup closes it.
        popup.setWidth((int) this.getResources().getDimension(R.dimen.layoutwidth_300));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(anchorView);


        RobotoTextView rtvReset = popupView.findViewById(R.id.rtvReset);
        Button btnApplyFilter = popupView.findViewById(R.id.btnApplyFilter);


        chkPrint = popupView.findViewById(R.id.chkPrint);
        chkPickup = popupView.findViewById(R.id.chkPickup);
        chkQuotes = popupView.findViewById(R.id.chkQuotes);
        chkHealthWellness = popupView.findViewById(R.id.chkHealthWellness);
        rtv_health = popupView.findViewById(R.id.rtv_health);
        // Reset only clears the boxes. The saved flags keep their values until Apply copies the
        // boxes into them.
        rtvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chkPrint.setChecked(false);
                chkPickup.setChecked(false);
                chkQuotes.setChecked(false);
                chkHealthWellness.setChecked(false);

            }
        });

        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply copies the boxes into the flags. After the assignments below, orderType
                // always ends as "", so the request is for print orders and the flags take effect
                // only when the response reaches filterOrder.
                filterPrint = chkPrint.isChecked();
                filterPickUp = chkPickup.isChecked();
                filterQuotes = chkQuotes.isChecked();
                filterHealthWellness = chkHealthWellness.isChecked();

                main_progress.setVisibility(View.VISIBLE);
                if (filterPrint) {
                    orderType = "PRINTORDER";
                }
                if (filterPickUp) {
                    orderType = "PICKUP";
                }
                if (filterQuotes) {
                    orderType = "QUOTEREQUEST";
                }
                if (filterHealthWellness) {
                    orderType = "EMERGENCYORDER";
                }
                orderType = "";
                // The page asked for is CURRENT_PAGE + 1, which is not 1, so the response keeps
                // the cached rows, appends any new ones and reruns filterOrder over all of them.
                getOrders(orderType, CURRENT_PAGE + 1);
                popup.dismiss();
            }
        });

    }

    /**
     * Builds the phone filter dialog from the same layout as the popup. Until the popup is opened,
     * the shared checkbox fields refer to the dialog's views.
     */
    private void initFilter() {

        LayoutInflater inflater = LayoutInflater.from(MainActivity.mcontext);
        View filterContentView = inflater.inflate(R.layout.layout_filter_popup, null, false);
        dialog.setContentView(filterContentView);

        RobotoTextView rtvReset = filterContentView.findViewById(R.id.rtvReset);
        Button btnApplyFilter = filterContentView.findViewById(R.id.btnApplyFilter);


        rtv_health = filterContentView.findViewById(R.id.rtv_health);
        chkPrint = filterContentView.findViewById(R.id.chkPrint);
        chkPickup = filterContentView.findViewById(R.id.chkPickup);
        chkQuotes = filterContentView.findViewById(R.id.chkQuotes);
        chkHealthWellness = filterContentView.findViewById(R.id.chkHealthWellness);

        // This works the same as the popup's Reset: it clears the boxes but does not change the
        // flags.
        rtvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chkPrint.setChecked(false);
                chkPickup.setChecked(false);
                chkQuotes.setChecked(false);
                chkHealthWellness.setChecked(false);

            }
        });

        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the popup's Apply. The only difference is that this closes the
                // dialog instead of the popup.
                filterPrint = chkPrint.isChecked();
                filterPickUp = chkPickup.isChecked();
                filterQuotes = chkQuotes.isChecked();
                filterHealthWellness = chkHealthWellness.isChecked();

                main_progress.setVisibility(View.VISIBLE);
                if (filterPrint) {
                    orderType = "PRINTORDER";
                }
                if (filterPickUp) {
                    orderType = "PICKUP";
                }
                if (filterQuotes) {
                    orderType = "QUOTEREQUEST";
                }
                if (filterHealthWellness) {
                    orderType = "EMERGENCYORDER";
                }
                orderType = "";
                getOrders(orderType, CURRENT_PAGE + 1);
                dialog.dismiss();
            }
        });

    }

    /**
     * Each argument is an order type name, or "" when its filter is off. The method first changes
     * the shared orderList in place, then shows either the whole list or a new list holding only
     * the matching rows.
     */
    private void filterOrder(String print, String pickup, String quoteReq, String helAndWell) {
        List<ClsOrder> orderList = new ArrayList<>();
        if (AdapterCollections.orderList.size() != 0) {

            // Drop adjacent duplicates of the same order
            for (int i = 1; i < AdapterCollections.orderList.size(); i++) {

                // Only neighbouring rows are compared, by OrderID. For IDs [5,5,7], index 1 is
                // removed and i steps back, so 7 is then compared with 5 and kept. For [5,7,5],
                // both 5s stay.
                if (AdapterCollections.orderList.get(i).OrderID.equals(AdapterCollections.orderList.get(i - 1).OrderID)) {
                    AdapterCollections.orderList.remove(i);
                    i--;
                }
            }
        }

        // With every filter off, all four arguments are "" and the full cached list is shown
        // without filtering.
        if (print.equals("") && pickup.equals("") && quoteReq.equals("") && helAndWell.equals("")) {
            rvOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, AdapterCollections.orderList);
            rvOrders.setAdapter(rvOrdersAdapter);
        } else {

            if (AdapterCollections.orderList.size() != 0) {
                for (int i = 0; i < AdapterCollections.orderList.size(); i++) {

                    // Types are compared after lowercasing, in the order print, pickup, quote,
                    // health. An argument of "" matches only rows whose OrderType is itself empty.
                    // With all filters on, rows of any other type are dropped from the view.
                    if (AdapterCollections.orderList.get(i).OrderType.toLowerCase(Locale.getDefault()).equals(print.toLowerCase())) {
                        orderList.add(AdapterCollections.orderList.get(i));
                    } else if (AdapterCollections.orderList.get(i).OrderType.toLowerCase(Locale.getDefault()).equals(pickup.toLowerCase())) {
                        orderList.add(AdapterCollections.orderList.get(i));
                    } else if (AdapterCollections.orderList.get(i).OrderType.toLowerCase(Locale.getDefault()).equals(quoteReq.toLowerCase())) {
                        orderList.add(AdapterCollections.orderList.get(i));
                    } else if (AdapterCollections.orderList.get(i).OrderType.toLowerCase(Locale.getDefault()).equals(helAndWell.toLowerCase())) {
                        orderList.add(AdapterCollections.orderList.get(i));
                    }

                }
            }
            // The filtered list is not stored anywhere. Only the adapter holds it, and the item
            // click reads rows back from that adapter.
            rvOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, orderList);
            rvOrders.setAdapter(rvOrdersAdapter);
        }

    }

    /**
     * Sends one page request for ordType and merges the reply into the matching AdapterCollections
     * list. Page 1 replaces the cache and later pages append to it. Every reply and every failure
     * clears the refresh indicator, both progress indicators and isLoading.
     */
    public void getOrders(String ordType, int page) {

        Utility.hideSoftKeyboard(MainActivity.mcontext);

        String orderData = "";
        JSONObject params = new JSONObject();
        try {


            params.put("Page", page);
            // PerPage 20 matches the sent-file page size that the scroll listener uses. Print
            // orders do not use these params; they are requested with 50 per page.
            params.put("PerPage", 20);
            params.put("OrderType", ordType);

            // Recording the type here makes refresh, paging and item clicks follow the most recent
            // request.
            orderType = ordType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, orderData stays "" and the sent-files call is still made with
            // it.
            orderData = Utility.encryptWithPublicKey(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ordType.equalsIgnoreCase("SENT")) {

            Call<ClsSentOrder> call;

            call = ApiClient.getClient(MainActivity.mcontext).getSentOrders(orderData);
            call.enqueue(new Callback<ClsSentOrder>() {
                @Override
                public void onResponse(Call<ClsSentOrder> call, Response<ClsSentOrder> response) {

                    swipLayout.setRefreshing(false);
                    Utility.hideProgress();
                    main_progress.setVisibility(View.GONE);

                    // isLoading is cleared before the body is checked, so a failed page can be
                    // asked for again by scrolling to the end.
                    isLoading = false;

                    if (response.body() != null && response.code() == 200) {

                        List<ClsSentOrder.ClsSent> orderList = new ArrayList<>();
                        orderList = response.body().result.orders;

                        // Paging state is taken from the server reply, not from the page that was
                        // requested.
                        TOTAL_PAGES = response.body().result.total_records;
                        CURRENT_PAGE = response.body().result.page;
                        try {
                            // The empty image is shown only when both the reply and the cache are
                            // empty. An empty later page keeps the rows already loaded.
                            if (orderList.size() == 0 && AdapterCollections.sentorderList.size() == 0) {
                                rvOrders.setVisibility(View.GONE);
                                ivEmpty.setVisibility(View.VISIBLE);
                            } else {
                                rvOrders.setVisibility(View.VISIBLE);
                                ivEmpty.setVisibility(View.GONE);
                                if (page == 1) {
                                    AdapterCollections.sentorderList.clear();
                                }

                                // When a page comes back empty, the adapter is rebuilt over the
                                // cache and the list jumps to its last row. When rows are added,
                                // it jumps back to the top.
                                if (orderList.size() == 0) {
                                    SentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, AdapterCollections.sentorderList);
                                    rvOrders.setAdapter(SentOrderAdapter);
                                    rvOrders.setSelection(AdapterCollections.sentorderList.size() - 1);
                                } else {
                                    AdapterCollections.sentorderList.addAll(orderList);
                                    SentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, AdapterCollections.sentorderList);
                                    rvOrders.setAdapter(SentOrderAdapter);
                                    rvOrders.setSelection(0);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // A null body or any code other than 200 hides the list and shows the
                        // empty image, even when cached rows exist.
                        rvOrders.setVisibility(View.GONE);
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                }


                @Override
                public void onFailure(Call<ClsSentOrder> call, Throwable t) {
                    // A network failure only stops the indicators. The list and the paging state
                    // keep their current values.
                    swipLayout.setRefreshing(false);
                    Utility.hideProgress();
                    main_progress.setVisibility(View.GONE);
                    isLoading = false;
                }
            });
        } else {
            Call<ClsTrackOrder> call;
            // Print orders use PersonalApiClient with the access token from shared preferences (""
            // when none is stored), and pass page, 50 rows per page and the order type.
            call = PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.ORDER).getOrders(page, 50, ordType);
            call.enqueue(new Callback<ClsTrackOrder>() {
                @Override
                public void onResponse(Call<ClsTrackOrder> call, Response<ClsTrackOrder> response) {

                    swipLayout.setRefreshing(false);
                    Utility.hideProgress();
                    main_progress.setVisibility(View.GONE);

                    isLoading = false;

                    if (response.body() != null && response.code() == 200) {

                        List<ClsOrder> orderList = new ArrayList<>();
                        orderList = response.body().result.orders;

                        TOTAL_PAGES = response.body().result.total_records;
                        CURRENT_PAGE = response.body().result.page;
                        try {
                            // Same empty-state rule as for sent files, checked against the
                            // print-order cache.
                            if (orderList.size() == 0 && AdapterCollections.orderList.size() == 0) {
                                rvOrders.setVisibility(View.GONE);
                                ivEmpty.setVisibility(View.VISIBLE);
                            } else {
                                rvOrders.setVisibility(View.VISIBLE);
                                ivEmpty.setVisibility(View.GONE);
                                if (page == 1) {
                                    AdapterCollections.orderList.clear();
                                }

                                if (orderList.size() == 0) {
                                    // Each filter flag becomes its type name when on and "" when
                                    // off, and filterOrder then rebuilds the adapter. A page with
                                    // no rows still reapplies the current filter to the cached
                                    // list.
                                    filterOrder(filterPrint ? "PRINTORDER" : "", filterPickUp ? "PICKUP" : "", filterQuotes ? "QUOTEREQUEST" : "", filterHealthWellness ? "EMERGENCYORDER" : "");

                                    rvOrders.setSelection(AdapterCollections.orderList.size() - 1);
                                } else {
                                    AdapterCollections.orderList.addAll(orderList);
                                    filterOrder(filterPrint ? "PRINTORDER" : "", filterPickUp ? "PICKUP" : "", filterQuotes ? "QUOTEREQUEST" : "", filterHealthWellness ? "EMERGENCYORDER" : "");
                                    rvOrders.setSelection(0);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // As for sent files, a non-200 reply or a missing body hides the list and
                        // shows the empty image.
                        rvOrders.setVisibility(View.GONE);
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                }


                @Override
                public void onFailure(Call<ClsTrackOrder> call, Throwable t) {
                    swipLayout.setRefreshing(false);
                    Utility.hideProgress();
                    main_progress.setVisibility(View.GONE);
                    isLoading = false;
                }
            });
        }
    }

    public void filter(String filter) {
        Intent intent = new Intent(MainActivity.mcontext, TrackOrderSearchActivity.class);
        // Opens TrackOrderSearchActivity for a result, passing the index of the selected tab under
        // the key "type".
        intent.putExtra("type", tabLayout.getSelectedTabPosition());
        MainActivity.mcontext.startActivityForResult(intent, 29);
    }

    /**
     * This callback runs only for configuration changes that the activity handles itself. In that
     * case the fragment's current root view is reused instead of the fragment being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup parentContainer = (ViewGroup) getView();
        populateViewForOrientation(inflater, parentContainer);
    }

    private void populateViewForOrientation(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The old views are removed. Inflating into viewGroup attaches the new layout and returns
        // viewGroup itself, so the findViewById calls in initView search the new layout.
        viewGroup.removeAllViewsInLayout();
        view = layoutInflater.inflate(R.layout.fragment_track_order, viewGroup);
        // Set before initView, so the tab selection at its end shows cached rows instead of
        // fetching again.
        isOrientation = true;
        initView(false);
        // Forced after initView, so the list stays visible even if the empty image was showing
        // before the rebuild.
        rvOrders.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
    }

    /**
     * Sorts the shared MPS list in place, newest Created_Date first, then shows it with a new
     * MpsOrderAdapter. Both onDataReceived and the cached tab 1 path go through here.
     */
    public void setAdapter() {
        // Newest orders first
        Collections.sort(AdapterCollections.listClsMpsOrders, new Comparator<ClsMpsOrders>() {
            public int compare(ClsMpsOrders o1, ClsMpsOrders o2) {
                int res = 0;
                String pattern = "MMM dd yyyy HH:mm";
                // A new English-locale formatter is built for each comparison, using the pattern
                // "MMM dd yyyy HH:mm". If either date fails to parse, compare returns 0 and the
                // pair counts as equal.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                Date date2 = null;
                Date date1 = null;
                try {
                    date2 = format.parse(o2.Created_Date);
                    date1 = format.parse(o1.Created_Date);
                    // The second date is compared with the first, which reverses the natural order
                    // and gives descending dates.
                    res = date2.compareTo(date1);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return res;
            }
        });
        mpsOrderAdapter = new MpsOrderAdapter(MainActivity.mcontext, AdapterCollections.listClsMpsOrders);
        rvOrders.setAdapter(mpsOrderAdapter);
    }

    @Override
    public void onDataReceived(String result, Boolean status, int type) {
        // Only replies of type Constants.MpsOrderGet are handled. Any other type changes nothing.
        if (type == Constants.MpsOrderGet) {
            // The cache is cleared and the indicators are stopped before the status is checked, so
            // a failed reply leaves an empty MPS list.
            AdapterCollections.listClsMpsOrders.clear();
            swipLayout.setRefreshing(false);
            Utility.hideProgress();
            if (status) {
                Gson gsonBuilder = new Gson();
                // result must be the text of a JSON array. The cast has no fallback and nothing
                // here catches an error.
                JsonArray jsonArray = (JsonArray) new JsonParser().parse(result);
                Type itemListType = new TypeToken<List<ClsMpsOrders>>() {
                }.getType();
                // Gson returns a new list, which replaces the static reference rather than filling
                // the cleared list.
                AdapterCollections.listClsMpsOrders = gsonBuilder.fromJson(jsonArray.toString(), itemListType);
                if (AdapterCollections.listClsMpsOrders.size() > 0) {
                    rvOrders.setVisibility(View.VISIBLE);
                    ivEmpty.setVisibility(View.GONE);

                } else {
                    rvOrders.setVisibility(View.GONE);
                    ivEmpty.setVisibility(View.VISIBLE);
                }
                setAdapter();

            } else {
                rvOrders.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
                // On failure an adapter over the now empty list replaces whatever the list was
                // showing before.
                mpsOrderAdapter = new MpsOrderAdapter(MainActivity.mcontext, AdapterCollections.listClsMpsOrders);
                rvOrders.setAdapter(mpsOrderAdapter);
            }
        }
    }

}
