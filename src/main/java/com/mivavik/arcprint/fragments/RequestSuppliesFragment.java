/*
 * Shows the supply items for one machine in a list, lets the user pick quantities and sends the
 * picked items on to a cart. newInstance puts the machine id, the flags and the activity-scoped
 * CartViewModel into static fields, so it must run before onCreateView. onCreateView either starts
 * the async fetch or rebinds the items already held in AdapterCollections.clsRequestSupplies. The
 * fetch result comes back through onDataReceived, which parses the JSON into that shared list and
 * binds it. The button collects items whose quantity is above zero, then opens a cart dialog on
 * tablets or the cart fragment on phones. A successful submit response opens the confirmation
 * fragment.
 */
package com.mivavik.arcprint.fragments;

import static com.mivavik.arcprint.activities.ScanQRCodeActivity.isFromCart;
import static com.mivavik.arcprint.activities.ScanQRCodeActivity.sContext;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.MpsCartItemsAdapter;
import com.mivavik.arcprint.adapters.RequestSuppliesAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.RequestSuppliesAsyncTask;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.models.ClsServiceResult;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestSuppliesFragment extends Fragment implements AsyncCallback {
    /**
     * Set by newInstance and set back to empty each time the view is created.
     */
    static String companyName = "";
    /**
     * Instance whose view was created last; it is passed to the async task as the callback target.
     */
    public static RequestSuppliesFragment rsContext;
    /**
     * Static and assigned only in newInstance, so the view and the button handler depend on
     * newInstance having run first.
     */
    private static CartViewModel cartViewModel;
    static RecyclerView rvRequest;
    /**
     * Rebuilt on each button press from the items whose quantity is above zero.
     */
    private static JSONArray jArray;
    /**
     * isServiceCall is true only between newInstance and the next onCreateView, so each
     * newInstance triggers at most one fetch.
     */
    private static Boolean isItemAdded = false, isServiceCall = false;

    /**
     * Static so the dialog's own listeners can reach and dismiss it.
     */
    private static AlertDialog cartDialog = null;
    Button btnService;
    /**
     * String form of the id given to newInstance, e.g. 42 becomes "42"; a null Integer becomes
     * "null" through String.valueOf(Object).
     */
    public static String machineId;
    private LinearLayoutManager linearLayoutManager;

    public static RequestSuppliesFragment newInstance(Integer machId, String companyName) {
        RequestSuppliesFragment fragment = new RequestSuppliesFragment();
        machineId = String.valueOf(machId);
        RequestSuppliesFragment.companyName = companyName;
        isServiceCall = true;
        // Scoping the model to the scan activity shares the cart state with the activity and the
        // cart screens.
        cartViewModel = ViewModelProviders.of(ScanQRCodeActivity.sContext).get(CartViewModel.class);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before the fetch starts, because the task is handed rsContext as its callback.
        rsContext = this;
        View view = inflater.inflate(R.layout.fragment_request_supplies, container, false);
        rvRequest = (RecyclerView) view.findViewById(R.id.rvRequest);
        btnService = (Button) view.findViewById(R.id.btnService);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvRequest.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_divider));
        rvRequest.addItemDecoration(itemDecoration);

        // A fresh entry that is not a return from the cart clears the cart count and fetches. Any
        // other entry rebinds the cached list, so quantities already chosen stay; an empty cached
        // list leaves the recycler without an adapter.
        if (isServiceCall && !isFromCart) {
            cartViewModel.clearCartNumber();
            RequestSuppliesAsyncTask.requestSuppliesAsyncTask(sContext, rsContext, "SupplyOrder_Items", machineId);
        } else {

            if (AdapterCollections.clsRequestSupplies.size() != 0) {
                RequestSuppliesAdapter adapter = new RequestSuppliesAdapter(sContext, AdapterCollections.clsRequestSupplies);
                rvRequest.setAdapter(adapter);
            }
        }
        companyName = "";
        // Clearing the flag makes any later recreation of this view take the cached branch instead
        // of fetching again.
        isServiceCall = false;

        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are reset on every press, so the result of an earlier press does not
                // carry over.
                isItemAdded = false;
                jArray = new JSONArray();

                for (int count = 0; count < AdapterCollections.clsRequestSupplies.size(); count++) {
                    // Only positive quantities count; quantities 0, 2, 0 produce a single JSON
                    // object.
                    if (AdapterCollections.clsRequestSupplies.get(count).supplyQty > 0) {
                        isItemAdded = true;
                        try {
                            JSONObject reasonObj = new JSONObject();
                            reasonObj.put("Number", AdapterCollections.clsRequestSupplies.get(count).Number);
                            reasonObj.put("Description", AdapterCollections.clsRequestSupplies.get(count).Description);
                            reasonObj.put("Quantity", AdapterCollections.clsRequestSupplies.get(count).supplyQty);
                            reasonObj.put("UnitOfMeasure", AdapterCollections.clsRequestSupplies.get(count).UnitOfMeasure);
                            // Cost falls back to 0 when Utility.isDataNotNull rejects the item's
                            // value.
                            reasonObj.put("Cost", Utility.isDataNotNull(AdapterCollections.clsRequestSupplies.get(count).Cost) ? AdapterCollections.clsRequestSupplies.get(count).Cost : 0);
                            jArray.put(reasonObj);

                        } catch (Exception e) {
                            // A failed put drops only that item; isItemAdded is already true by
                            // then.
                            e.printStackTrace();
                        }
                    }
                }
                if (isItemAdded) {
                    // Tablets show the cart as a dialog over this list, while phones switch to the
                    // cart fragment with the machine id.
                    if (Utility.isTablet(sContext)) {
                        showCartDialog();
                    } else {
                        sContext.REQUEST_TYPE = sContext.CART_VIEW;
                        cartViewModel.setActionBarVal("View cart", false, true, false);
                        sContext.loadFragment(MpsCartViewFragment.newInstance(String.valueOf(machineId), ""));
                    }
                } else {
                    // No positive quantity means a warning and no navigation.
                    Utility.WarningMsg(sContext, "Please select any item", 0);
                }
            }
        });
        return view;
    }

    /**
     * Builds a dialog that lists a copy of the view model's cart items, with back and place-order
     * actions.
     */
    private void showCartDialog() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(ScanQRCodeActivity.sContext);
        final View mView = layoutInflaterAndroid.inflate(R.layout.layout_cartview, null);
        mView.setMinimumHeight(500);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(ScanQRCodeActivity.sContext);
        alertDialogBuilderUserInput.setView(mView);
        RobotoTextView rtv_back = (RobotoTextView) mView.findViewById(R.id.rtv_back);
        RobotoTextView rtvPlaceOrder = (RobotoTextView) mView.findViewById(R.id.rtvPlaceOrder);
        // This local list is separate from the static rvRequest that the fragment's own list uses.
        RecyclerView rvRequest = (RecyclerView) mView.findViewById(R.id.rvRequest);
        EditText edtComments = (EditText) mView.findViewById(R.id.edtComments);
        rvRequest.setLayoutManager(new LinearLayoutManager(ScanQRCodeActivity.sContext));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ScanQRCodeActivity.sContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(ScanQRCodeActivity.sContext, R.drawable.rv_divider));
        rvRequest.addItemDecoration(itemDecoration);
        final List cartViewList = new ArrayList();
        try {
            // If fetching or copying the cart list throws, the exception is caught and the dialog
            // shows an empty list.
            cartViewList.addAll(cartViewModel.getCartViewList());
            if (cartViewList.size() != 0) {
                MpsCartItemsAdapter mpsCartItemsAdapter = new MpsCartItemsAdapter(ScanQRCodeActivity.sContext, cartViewList);
                rvRequest.setAdapter(mpsCartItemsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rtv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartDialog.dismiss();
                // Rebinds the fragment's list from the shared collection so it shows that
                // collection's current state.
                notifyList();
            }
        });
        rtvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment must be stored on the activity before placeRequestSupplies is
                // called.
                ScanQRCodeActivity.commentVal = edtComments.getText().toString();
                sContext.placeRequestSupplies(cartViewList);
                cartDialog.dismiss();
            }
        });
        cartDialog = alertDialogBuilderUserInput.create();
        // Touching outside does not close the dialog; only back or place order do.
        cartDialog.setCanceledOnTouchOutside(false);
        try {
            // Resizing lets the dialog shrink rather than be covered when the keyboard opens for
            // the comment field.
            cartDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cartDialog.show();
    }

    /**
     * Static, so it works on the rvRequest from the latest onCreateView; it binds a new adapter
     * instead of notifying the old one, and any exception is only logged.
     */
    public static void notifyList() {
        try {
            RequestSuppliesAdapter requestSuppliesAdapter = new RequestSuppliesAdapter(sContext, AdapterCollections.clsRequestSupplies);
            rvRequest.setAdapter(requestSuppliesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDataReceived(String response, Boolean status, int requestCode) {

        // requestCode decides which call the response belongs to; other codes are ignored.
        if (requestCode == Constants.GetRequestSupplies) {
            // Clearing first means that a failed parse leaves the list empty rather than holding
            // the previous machine's items.
            AdapterCollections.clsRequestSupplies.clear();
            if (status) {
                try {
                    Gson gson = new Gson();
                    JsonArray jsonElements = (JsonArray) new JsonParser().parse(response);
                    Type listType = new TypeToken<List<ClsRequestSupplies>>() {
                    }.getType();
                    // The parse replaces the shared list instance, so a new adapter is bound below
                    // with the new list.
                    AdapterCollections.clsRequestSupplies = gson.fromJson(jsonElements.toString(), listType);

                    if (AdapterCollections.clsRequestSupplies.size() != 0) {
                        for (int count = 0; count < AdapterCollections.clsRequestSupplies.size(); count++) {
                            // Every fetched item starts at quantity 0 with isAdd true, so a new
                            // fetch never keeps old selections.
                            AdapterCollections.clsRequestSupplies.get(count).supplyQty = 0;
                            AdapterCollections.clsRequestSupplies.get(count).isAdd = true;
                        }
                        RequestSuppliesAdapter adapter = new RequestSuppliesAdapter(sContext, AdapterCollections.clsRequestSupplies);
                        rvRequest.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.WarningMsg(sContext, "Something went wrong", 0);
                }
            } else {
                AdapterCollections.clsRequestSupplies.clear();
            }
        } else if (requestCode == Constants.SubmitRequest) {
            if (status) {
                // Starting with an empty list sends a parse failure to the warning branch below
                // instead of leaving a null.
                List<ClsServiceResult> serviceResultList = new ArrayList<ClsServiceResult>();
                try {
                    Gson gson = new Gson();
                    JsonArray jsonElements = (JsonArray) new JsonParser().parse(response);
                    Type listType = new TypeToken<List<ClsServiceResult>>() {
                    }.getType();
                    serviceResultList = gson.fromJson(jsonElements.toString(), listType);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.WarningMsg(sContext, "Something went wrong", 0);
                }
                // Success needs a first result whose ID passes Utility.isDataNotNull; the raw
                // response is passed on to the confirmation screen.
                if (!serviceResultList.isEmpty() && Utility.isDataNotNull(serviceResultList.get(0).ID)) {
                    ScanQRCodeActivity.cartViewModel.setActionBarVal("Request supply confirmation", false, false, true);
                    sContext.REQUEST_TYPE = sContext.CONFIRM_REQUEST;
                    sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_REQUEST, response));
                } else {
                    Utility.WarningMsg(sContext, "Something went wrong", 0);
                }
            }
        }


    }
}
