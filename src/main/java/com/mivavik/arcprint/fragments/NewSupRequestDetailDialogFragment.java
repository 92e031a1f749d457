/*
 * Shows the supply items for one machine, lets the user set quantities, and submits a supply
 * request built from the chosen items. newInstance stores the machine id in a static field, then
 * onCreateView calls initView, which wires the buttons and starts the item fetch whose reply comes
 * back through onDataReceived. Checkout collects every item with a quantity above zero into the
 * static jArray and opens the cart fragment. The static callRequestSubmit later sends that array
 * with the machine id and commentVal, and a successful reply leads to a confirmation screen. Most
 * fields are static and so shared by all instances, and onDestroy clears them only when the
 * instance being destroyed is the current one.
 */
package com.mivavik.arcprint.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.RequestSuppliesAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.RequestSuppliesAsyncTask;
import com.mivavik.arcprint.async.SupplyReqSubmitAsync;
import com.mivavik.arcprint.livedata.CartItems;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.models.ClsMachineInfo;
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

public class NewSupRequestDetailDialogFragment extends DialogFragment implements AsyncCallback {
    /**
     * Shared by every instance and set only by newInstance. The arguments bundle stays empty, so
     * this static field is the only place the id is held.
     */
    static String machineId;
    /**
     * Latest instance made by newInstance, dismissed by closeNewSupRequestDetailDialogFragment and
     * set to null in onDestroy.
     */
    static NewSupRequestDetailDialogFragment frag = new NewSupRequestDetailDialogFragment();
    public static RecyclerView rvRequest;
    AlertDialog.Builder builder;
    Button btnService;
    public static int serviceType;
    private static Boolean isItemAdded = false;
    RobotoTextView rtv_back, rtvPlaceOrder;
    View view;
    List<ClsMachineInfo> listMachinInfo = new ArrayList<>();
    private static RequestSuppliesAdapter requestSuppliesAdapter;
    public static CartViewModel cartViewModel;
    public static ImageView ivCart;
    public static RobotoTextView rtvCartQty;
    public static RelativeLayout rlCartQty, rlCart;
    /**
     * Set in onCreate and used by the static methods as the AsyncCallback for the submit call and
     * as the dialog to dismiss.
     */
    public static NewSupRequestDetailDialogFragment sContext;
    FragmentTransaction transaction = null;
    /**
     * Written by callCheckOut and read by callRequestSubmit, so a checkout must run before a
     * submit or the submit sends a null or stale array.
     */
    private static JSONArray jArray;
    /**
     * Assigned in onCreateView and used after a successful submit on tablets to show the
     * confirmation dialog.
     */
    public FragmentManager fragmentManager = null;

    //=============================================================================================
    // Features: Initialize fragment
    //=============================================================================================
    public static NewSupRequestDetailDialogFragment newInstance(String mId) {
        // Replaces the shared frag and overwrites machineId, so a second call changes the id seen
        // by any instance still open.
        frag = new NewSupRequestDetailDialogFragment();
        Bundle bundle = new Bundle();
        machineId = mId;
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Sent as the third submit value. Nothing in this file assigns it beyond the empty default.
     */
    public static String commentVal = "";

    //=============================================================================================
    // Features: Inflate layout
    //=============================================================================================
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to the activity, so the cart count is shared with other
        // fragments of that activity. It must exist before initView, which observes it and clears
        // it.
        cartViewModel = ViewModelProviders.of(getActivity()).get(CartViewModel.class);
        view = inflater.inflate(R.layout.new_sup_service_detail_dialog_fragment, container, false);
        initView();
        // Binds whatever list AdapterCollections already holds, possibly left over from an earlier
        // machine, until the fetch started in initView replaces it.
        notifyList();
        fragmentManager=getActivity().getSupportFragmentManager();
        return view;

    }

    //=============================================================================================
    // Features: Create dialog that dismisses on back press
    //=============================================================================================
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides back handling so that a back press closes only this dialog.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        return dialog;
    }

    //=============================================================================================
    // Features: Initialize the xml id's
    //=============================================================================================
    public void initView() {
        rtv_back = (RobotoTextView) view.findViewById(R.id.rtv_back);
        rtvPlaceOrder = (RobotoTextView) view.findViewById(R.id.rtvPlaceOrder);
        btnService = (Button) view.findViewById(R.id.btnService);
        ivCart = (ImageView) view.findViewById(R.id.ivCart);
        rtvCartQty = (RobotoTextView) view.findViewById(R.id.rtvCartQty);
        rlCartQty = (RelativeLayout) view.findViewById(R.id.rlCartQty);
        rlCart = (RelativeLayout) view.findViewById(R.id.rlCart);
        rvRequest = (RecyclerView) view.findViewById(R.id.rvRequest);
        rtv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The service button and the cart area both run the same checkout.
        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCheckOut();
            }
        });
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCheckOut();
            }
        });
        // The list is laid out vertically with a divider drawn from R.drawable.rv_divider.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvRequest.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        /* Set divider color to recyclerview*/
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_divider));
        /*Add Divider to recyclerview*/
        rvRequest.addItemDecoration(dividerItemDecoration);
        // The observer is registered before the count is cleared, so the badge reflects the reset
        // value.
        observeProfile();
        cartViewModel.clearCartNumber();
        Log.d("MACHINEID ", machineId);
        // This fragment is passed as the callback, so the item list arrives in onDataReceived.
        RequestSuppliesAsyncTask.requestSuppliesAsyncTask(getActivity(), this, "SupplyOrder_Items", machineId);
    }

    //=============================================================================================
    // Features: After view created calling function
    //=============================================================================================
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    //=============================================================================================
    // Features:After fragment created calling function
    //=============================================================================================
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Identity checks stop an older instance that is destroyed late from wiping the static
        // references of a newer one.
        if (frag == this) {
            frag = null;
        }
        if (sContext == this) {
            sContext = null;
            rvRequest = null;
            ivCart = null;
            rtvCartQty = null;
            rlCartQty = null;
            rlCart = null;
            requestSuppliesAdapter = null;
        }
    }

    //=============================================================================================
    // Features: Function to track cart data change
    //=============================================================================================
    public void observeProfile() {
        // The fragment is the lifecycle owner, so the observer is dropped when the fragment is
        // destroyed.
        cartViewModel.getNumberOfCart().observe(this, new Observer<CartItems>() {
            @Override
            public void onChanged(final CartItems data) {
                // For example, numberOfItem 3 shows the badge with "3". A value of 0 or below
                // hides the badge and count but keeps the cart icon visible.
                if (data.numberOfItem > 0) {
                    ivCart.setVisibility(View.VISIBLE);
                    rtvCartQty.setVisibility(View.VISIBLE);
                    rlCartQty.setVisibility(View.VISIBLE);
                    rtvCartQty.setText(String.valueOf(data.numberOfItem));
                } else {
                    ivCart.setVisibility(View.VISIBLE);
                    rtvCartQty.setText("0");
                    rtvCartQty.setVisibility(View.GONE);
                    rlCartQty.setVisibility(View.GONE);
                }
            }
        });
    }

    //=============================================================================================
    // Features: Function to check out cart add item function
//=============================================================================================
    private void callCheckOut() {
        // Rebuilds jArray from scratch on each press. With quantities 2, 0 and 1, the array holds
        // two objects. If putting one item fails, that item is logged and skipped, while
        // isItemAdded may already be true.
        isItemAdded = false;
        jArray = new JSONArray();
        for (int i = 0; i < AdapterCollections.clsRequestSupplies.size(); i++) {
            if (AdapterCollections.clsRequestSupplies.get(i).supplyQty > 0) {
                isItemAdded = true;
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("Number", AdapterCollections.clsRequestSupplies.get(i).Number);
                    jObj.put("Description", AdapterCollections.clsRequestSupplies.get(i).Description);
                    jObj.put("Quantity", AdapterCollections.clsRequestSupplies.get(i).supplyQty);
                    jObj.put("UnitOfMeasure", AdapterCollections.clsRequestSupplies.get(i).UnitOfMeasure);
                    // A cost that fails Utility.isDataNotNull is sent as 0.
                    jObj.put("Cost", Utility.isDataNotNull(AdapterCollections.clsRequestSupplies.get(i).Cost) ? AdapterCollections.clsRequestSupplies.get(i).Cost : 0);
                    jArray.put(jObj);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (isItemAdded) {
            showCartDialog();
        } else {
            // Shown when no item has a quantity above zero. In that case the cart dialog is not
            // opened and jArray is left empty.
            Utility.WarningMsg(getActivity(), "Please select any item", 0);

        }
    }

    //=============================================================================================
    // Features: Function to close fragment dialog
    //=============================================================================================
    public static void closeNewSupRequestDetailDialogFragment() {
        try {
            // If frag is null after onDestroy, the resulting exception is caught and only printed.
            frag.dismiss();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //=============================================================================================
    // Features: Function to show cart dialog
    //=============================================================================================
    private void showCartDialog() {
        // Updates the action bar through ScanQRCodeActivity's static view model, then opens the
        // cart with the same machine id.
        ScanQRCodeActivity.cartViewModel.setActionBarVal("Print device details", false, true, true);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CartItemSupplayRequestFragment.newInstance(machineId).show(fragmentManager, "layout_cartview");

    }

    //=============================================================================================
    // Features: Function to reset the supplies list adapter
    //=============================================================================================
    public static void notifyList() {
        try {
            // Uses ScanQRCodeActivity.sContext as the adapter context. When rvRequest is null,
            // before the view exists or after onDestroy, the exception is caught and printed.
            requestSuppliesAdapter= new RequestSuppliesAdapter(ScanQRCodeActivity.sContext, AdapterCollections.clsRequestSupplies);
            rvRequest.setAdapter(requestSuppliesAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Value order is machine id, an empty string, comment, email, first name, last name and phone.
     * When isUser is true, the profile values come from Utility. Otherwise only the email stored
     * under "user_mail" is sent and the name and phone are blank. Both branches send the jArray
     * from the last checkout.
     */
    public static void callRequestSubmit(Boolean isUser) {
        if (isUser) {
            String[] strValues = {String.valueOf(machineId), "", commentVal, Utility.getUserEmail(MainActivity.mcontext), Utility.getUserFirstName(MainActivity.mcontext), Utility.getUserLastName(MainActivity.mcontext), Utility.getUserPhone(MainActivity.mcontext)};
            SupplyReqSubmitAsync.supplyReqSubmitAsync(ScanQRCodeActivity.sContext, sContext, strValues, jArray);
        } else {
            String[] strValues = {String.valueOf(machineId), "", commentVal, Utility.sh_Pref.getString("user_mail", ""), "", "", ""};
            SupplyReqSubmitAsync.supplyReqSubmitAsync(ScanQRCodeActivity.sContext, sContext, strValues, jArray);

        }

    }

    public static void dismissNewSuppReqFrag() {
        // sContext is null after this instance is destroyed, so this must be called only while the
        // fragment is alive.
        sContext.dismiss();
    }

    //=============================================================================================
    // Features: Async call back for request supply and submit
    // Args:
    //    result- which result data has to be parsed in adapter
    //    isSuccess - whether the API call succeeded
    //    returnFlag - To identify result from which API
    //=============================================================================================
    @Override
    public void onDataReceived(String result, Boolean isSuccess, int returnFlag) {
        // The list is cleared first, so a failed fetch leaves it empty. On success, the parsed
        // list replaces it with every quantity reset to 0 and isAdd set to true. The adapter is
        // rebuilt only when the list is non-empty.
        if (returnFlag == Constants.GetRequestSupplies) {
            AdapterCollections.clsRequestSupplies.clear();
            if (isSuccess) {
                try {
                    Gson gson = new Gson();
                    JsonParser jsonParser = new JsonParser();
                    // A reply that is not a JSON array throws on this cast and is caught below,
                    // which leaves the list empty.
                    JsonArray jsonArray = (JsonArray) jsonParser.parse(String.valueOf(result));
                    Type token = new TypeToken<List<ClsRequestSupplies>>() {
                    }.getType();
                    AdapterCollections.clsRequestSupplies = gson.fromJson(jsonArray.toString(), token);
                    if (AdapterCollections.clsRequestSupplies.size() != 0) {
                        for (int i = 0; i < AdapterCollections.clsRequestSupplies.size(); i++) {
                            AdapterCollections.clsRequestSupplies.get(i).supplyQty = 0;
                            AdapterCollections.clsRequestSupplies.get(i).isAdd = true;
                        }
                        Log.d("RESYCLER ", AdapterCollections.clsRequestSupplies.get(0).ListPrice);
                        requestSuppliesAdapter = new RequestSuppliesAdapter(getActivity(), AdapterCollections.clsRequestSupplies);
                        rvRequest.setAdapter(requestSuppliesAdapter);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }


            }

        }
        // Success needs a parsed list whose first entry has an ID that passes
        // Utility.isDataNotNull. An empty list, a missing ID or a parse error all end in the
        // warning.
        if (returnFlag == Constants.SubmitRequest) {
            if (isSuccess) {
                List<ClsServiceResult> listResult = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    JsonParser jsonParser = new JsonParser();
                    JsonArray jsonArray = (JsonArray) jsonParser.parse(String.valueOf(result));
                    Type token = new TypeToken<List<ClsServiceResult>>() {
                    }.getType();
                    listResult = gson.fromJson(jsonArray.toString(), token);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", 0);
                }
                if (listResult != null && !listResult.isEmpty() && Utility.isDataNotNull(listResult.get(0).ID)) {

                    // On tablets, this dialog and the cart dialog are dismissed and the
                    // confirmation is shown as a dialog. On phones, the action bar and request
                    // type are set and a confirmation fragment is loaded. Both receive the raw
                    // result string.
                    if (Utility.isTablet(ScanQRCodeActivity.sContext)) {
                      dismiss();
                      CartItemSupplayRequestFragment.sContext.dismiss();
                        transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.move_right_in_activity, R.anim.move_left_out_activity, R.anim.move_left_in_activity,
                                R.anim.move_right_out_activity);
                        transaction.addToBackStack(null);
                        transaction.setReorderingAllowed(false);
                        transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);
                        // Allowing state loss keeps the commit from throwing if the activity has
                        // already saved its state, which can happen because this runs from an
                        // async callback.
                        transaction.commitAllowingStateLoss();
                        Utility.hideSoftKeyboard(ScanQRCodeActivity.sContext);
                        ServiceReqConfirmDialogFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_REQUEST,result)
                                .show(fragmentManager, "dialog");
                    } else {
                        ScanQRCodeActivity.cartViewModel.setActionBarVal("Request supply confirmation", false, false, false);
                        ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.CONFIRM_REQUEST;
                        ScanQRCodeActivity.sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_REQUEST, result));

                    }


                } else {
                    Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", 0);
                }
            } else {
                // A failed submit empties the shared item list that the adapter also displays.
                AdapterCollections.clsRequestSupplies.clear();

            }
        }


    }
}
