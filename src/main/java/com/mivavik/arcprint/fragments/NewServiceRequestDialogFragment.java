/*
 * Shows a service-request form for one machine, lets the user pick a hardware or software
 * sub-category, and hands the request to the scanning activity. newInstance stores the machine id
 * in a static field. onCreate publishes the instance through sContext, and onCreateView binds the
 * views, wires the listeners and starts the category request. Responses come back through
 * onDataReceived: a category response fills AdapterCollections.clsSuppliesRequest, and
 * updateSubCategory filters it into AdapterCollections.clsSupplies, which backs the sub-category
 * picker. A submit response with an ID replaces this form with a confirmation screen. State moves
 * through static fields here and in AdapterCollections and ScanQRCodeActivity, so a newer instance
 * overwrites what an older one set.
 */
package com.mivavik.arcprint.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.ServiceRequestAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.RequestSuppliesAsyncTask;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.models.ClsMachineInfo;
import com.mivavik.arcprint.models.ClsServiceResult;
import com.mivavik.arcprint.models.ClsSuppliesRequest;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RecyclerItemClickListener;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as its own click listener for the back label and as the AsyncCallback that
 * RequestSuppliesAsyncTask reports to, so every server response for this screen arrives in
 * onDataReceived.
 */
public class NewServiceRequestDialogFragment extends DialogFragment implements View.OnClickListener, AsyncCallback {
    public interface DialogListener {
        void onFinishEditDialog(String inputText);
    }

    /**
     * Static and rebuilt each time the sub-category dialog opens; the search box's watcher filters
     * through whichever adapter was built last.
     */
    private static ServiceRequestAdapter serviceRequestAdapter;
    /**
     * Holds the sub-category row picked in the dialog; it starts as an empty ClsSuppliesRequest
     * until a row is tapped.
     */
    public static ClsSuppliesRequest SelectedObj = new ClsSuppliesRequest();
    Context context;
    AlertDialog subCategoryDialog = null;
    public static AlertDialog cartDialog = null;
    private static Boolean isItemAdded = false;
    /**
     * Written by newInstance and read in onCreateView as the argument of the category request;
     * being static, the most recent newInstance call decides it for every instance.
     */
    public static Integer machineid = 0;
    public static AlertDialog reqDetailsDialog = null;
    public static ImageView ivCart;
    public static RobotoTextView rtvCartQty;
    public static RelativeLayout rlCartQty;
    List<ClsMachineInfo> listMachinInfo = new ArrayList<>();
    FragmentTransaction transaction = null;
    /**
     * Set in onCreate so static code can reach the live instance.
     */
    public static NewServiceRequestDialogFragment sContext;
    /**
     * Captured in onCreateView; on tablets the confirmation dialog is added through it after a
     * successful submit.
     */
    public FragmentManager fragmentManager = null;

    public NewServiceRequestDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * Stores the id twice: statically in machineid and as the string argument "title". For
     * example, newInstance(42) sets machineid to 42 and "title" to "42"; only machineid is read
     * here.
     */
    public static NewServiceRequestDialogFragment newInstance(Integer machine_id) {
        machineid = machine_id;
        NewServiceRequestDialogFragment frag = new NewServiceRequestDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", String.valueOf(machine_id));
        frag.setArguments(args);
        return frag;
    }

    EditText edtSubCategory;

    public EditText edtDescription;

    /**
     * 0 means hardware and 1 means software; the default 0 matches rbHardware being checked in
     * onCreateView.
     */
    int serviceType;
    private static JSONArray jArray;

    LinearLayout linNewSer;
    RadioGroup rgType;
    RadioButton rbHardware,rbSoftware;
    RobotoTextView rtvEquipment;
    RobotoTextView rtvPlaceOrder;
    static RecyclerView rvRequest;
    private static CartViewModel cartViewModel;

    RobotoTextView lblCat,lblDesc,lblEquipment,lblSubCat;

    RobotoTextView rtv_back;

    /**
     * Must run before the listener setup in onCreateView, because that code dereferences the
     * fields assigned here.
     */
    public void inIt(View view, Bundle savedInstanceState){
        rtv_back = view.findViewById(R.id.rtv_back);
        rtvPlaceOrder = view.findViewById(R.id.rtvPlaceOrder);
        rtvEquipment = view.findViewById(R.id.rtvEquipment);
        rgType = view.findViewById(R.id.rgType);
        rbHardware= view.findViewById(R.id.rbHardware);
        rbSoftware= view.findViewById(R.id.rbSoftware);

        edtSubCategory = view.findViewById(R.id.edtSubCategory);
        edtDescription = view.findViewById(R.id.edtDescription);

        lblEquipment = view.findViewById(R.id.lblEquipment);
        lblCat = view.findViewById(R.id.lblCat);
        lblSubCat = view.findViewById(R.id.lblSubCat);
        lblDesc = view.findViewById(R.id.lblDesc);

        // The equipment name is read from the "rtvModel" preferences under key "rtv"; when it is
        // absent the empty default gives the field the red mandatory background.
        SharedPreferences sp = getActivity().getSharedPreferences("rtvModel", Context.MODE_PRIVATE);
        String rtvModel = sp.getString("rtv", "");
        if (rtvModel.equals(""))
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        else
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));

        rtvEquipment.setText(rtvModel);

        edtDescription.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Gives live feedback that matches checkMandatory: the description turns red as soon
            // as it is emptied and turns back once a character is typed.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (s.length() > 0) {
                    edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                } else {
                    edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                }
            }
        });

        rtvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is sent unless equipment, sub-category and description are all
                // non-empty; sending is left to the activity's placeServiceRequest.
                Boolean isValid = checkMandatory();
                if (isValid) {

                    ScanQRCodeActivity.sContext.placeServiceRequest();
                }
            }
        });
    }

    // Highlights empty mandatory fields and reports whether all of them are filled
    private Boolean checkMandatory(){
        // Every check runs without an early return, so each field's background is updated even
        // after an earlier field has failed.
        Boolean isValidData = true;
        if (rtvEquipment.getText().toString().equals("")) {
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            isValidData = false;
        } else {
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }
        if (edtSubCategory.getText().toString().equals("")) {
            edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            isValidData = false;
        } else {
            edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }
        if (edtDescription.getText().toString().equals("")) {
            edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            isValidData = false;
        } else {
            edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }
        return isValidData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id looked up in inIt, or the later setter calls fail on a
        // null view.
        View view = inflater.inflate(R.layout.layout_service_details_popup, container, false);
        inIt(view, savedInstanceState);
        rtv_back.setOnClickListener(this);
        rgType.setOnClickListener(this);
        // This listener is replaced further down, because a View keeps only one OnClickListener;
        // the one that opens the picker wins.
        edtSubCategory.setOnClickListener(this);
        fragmentManager = getActivity().getSupportFragmentManager();
        // Checked before the change listener is attached, so this initial check does not fire it
        // and serviceType stays at its default 0.
        rbHardware.setChecked(true);

        // Switching the type clears the chosen sub-category text and rebuilds clsSupplies, so the
        // picker only lists rows of the new type.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId()==rbHardware.getId()) {
                    serviceType = 0;
                } else {
                    serviceType = 1;
                }
                edtSubCategory.setText("");
                updateSubCategory();
                Log.d("SERVICETYPE ", String.valueOf(serviceType));
            }
        });


        // Tapping the field opens the picker instead of editing text directly.
        edtSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubCategoryDialog();
            }
        });

        // Passes this fragment as the callback, so the category list arrives later in
        // onDataReceived; until it does, clsSupplies may hold nothing for this machine.
        RequestSuppliesAsyncTask.requestSuppliesAsyncTask(getActivity(), NewServiceRequestDialogFragment.this, "ServiceCall_Category", String.valueOf(machineid));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's action bar is adjusted on every creation, before any view exists.
        sContext = NewServiceRequestDialogFragment.this;
        ScanQRCodeActivity.setActionBarafterScanQrCodeA();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rtv_back:
                // Removes only this fragment through the activity's manager, without adding to the
                // back stack.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
        }
    }


    /**
     * Rebuilds clsSupplies from clsSuppliesRequest, keeping rows whose trimmed GroupID is
     * "ServiceCallCategoryHW" for hardware or "ServiceCallCategorySW" for software. Each match is
     * inserted at index 0, which reverses the order, and the reverse at the end restores source
     * order. Example: source [A(HW), B(SW), C(HW)] with serviceType 0 gives [C, A] after the loop
     * and [A, C] after the reverse.
     */
    private void updateSubCategory() {

        Log.d("UPDATE SUB CATEGORY ", String.valueOf(serviceType));
        // Cleared first so the shared list never mixes rows from an earlier type or an earlier
        // response.
        AdapterCollections.clsSupplies.clear();
        if (serviceType == 0) {
            if (AdapterCollections.clsSuppliesRequest.size() != 0) {
                for (int i = 0; i < AdapterCollections.clsSuppliesRequest.size(); i++) {
                    if (AdapterCollections.clsSuppliesRequest.get(i).GroupID.trim().equals("ServiceCallCategoryHW")) {
                        AdapterCollections.clsSupplies.add(0, AdapterCollections.clsSuppliesRequest.get(i));
                    }
                }
            }
        } else {
            if (AdapterCollections.clsSuppliesRequest.size() != 0) {
                for (int i = 0; i < AdapterCollections.clsSuppliesRequest.size(); i++) {
                    if (AdapterCollections.clsSuppliesRequest.get(i).GroupID.trim().equals("ServiceCallCategorySW")) {
                        AdapterCollections.clsSupplies.add(0, AdapterCollections.clsSuppliesRequest.get(i));
                    }
                }
            }
        }
        if (AdapterCollections.clsSupplies.size() != 0)
            Collections.reverse(AdapterCollections.clsSupplies);
    }


    /**
     * Builds a new picker each time from the current clsSupplies. It cannot be cancelled by
     * touching outside, so it closes through a row tap or Cancel.
     */
    private void openSubCategoryDialog() {
        View view = LayoutInflater.from(MainActivity.mcontext).inflate(R.layout.layout_subcategory_dialog, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(ScanQRCodeActivity.sContext);
        alertDialogBuilderUserInput.setView(view);

        subCategoryDialog = alertDialogBuilderUserInput.create();
        subCategoryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        subCategoryDialog.setCanceledOnTouchOutside(false);
        try {

            RobotoButton btnCancel = view.findViewById(R.id.btnCancel);
            ImageView ivSearchIcon = view.findViewById(R.id.ivSearcIcon);
            EditText edtanswer = view.findViewById(R.id.edtSearch);
            ImageView ivClearSearch = view.findViewById(R.id.ivClearSearch);
            RobotoTextView rtvServiceType = view.findViewById(R.id.rtvServiceType);

            RecyclerView rvServiceList = view.findViewById(R.id.rvServiceList);
            rvServiceList.setLayoutManager(new LinearLayoutManager(getActivity()));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_subcategory_divider));
            rvServiceList.addItemDecoration(dividerItemDecoration);

            ivClearSearch.setVisibility(View.GONE);

            // The header shows which type the list was filtered for.
            if (serviceType == 0) {
                rtvServiceType.setText("Hardware");
            } else {
                rtvServiceType.setText("Software");
            }

            edtanswer.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    if (s.length() > 0) {

                        ivClearSearch.setVisibility(View.VISIBLE);
                    } else
                        ivClearSearch.setVisibility(View.GONE);
                    // Every keystroke, including deletions, re-filters the adapter with the whole
                    // current text.
                    serviceRequestAdapter.filter(s.toString());


                }
            });


            ivClearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Emptying the text fires the watcher with an empty string, which hides this
                    // icon again and calls filter("").
                    edtanswer.setText("");

                }
            });

            // get(0) throws on an empty list; the catch below then only prints the trace, so the
            // dialog never shows when no rows exist for the chosen type.
            Log.d("RESYCLER ", AdapterCollections.clsSupplies.get(0).GroupID);

            serviceRequestAdapter = new ServiceRequestAdapter(getActivity(), AdapterCollections.clsSupplies);
            rvServiceList.setAdapter(serviceRequestAdapter);
            rvServiceList.addOnItemTouchListener(
                    new RecyclerItemClickListener(getActivity(), rvServiceList, new RecyclerItemClickListener.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            // The tapped row's Description fills the form field.
                            edtSubCategory.setText(AdapterCollections.clsSupplies.get(position).Description);

                            if (edtSubCategory.getText().toString().equals("")) {
                                edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                            } else {
                                edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                            }

                            // Keeps the whole row, not only its text, for later use by other code.
                            NewServiceRequestDialogFragment.SelectedObj = AdapterCollections.clsSupplies.get(position);
                            serviceRequestAdapter.refreshData();
                            subCategoryDialog.dismiss();
                        }
                    })
            );

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Closing without a choice rebuilds clsSupplies for the current type and
                    // leaves the field text unchanged.
                    subCategoryDialog.dismiss();
                    updateSubCategory();
                }
            });

            subCategoryDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void callServiceRequestSubmit() {


    }

    /**
     * Dispatches on request_type; when isResponse is false, neither branch does anything.
     */
    @Override
    public void onDataReceived(String response, Boolean isResponse, int request_type) {
        if (request_type == Constants.GetServiceRequest) {

            if (isResponse) {
                try {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    // A response that is not a JSON array fails this cast. The catch then empties
                    // clsSuppliesRequest and the shown list.
                    JsonArray array = (JsonArray) parser.parse(response);
                    Type listType = new TypeToken<List<ClsSuppliesRequest>>() {
                    }.getType();
                    // Replaces the shared list with a new one, and updateSubCategory then refills
                    // clsSupplies from it for the current type.
                    AdapterCollections.clsSuppliesRequest = gson.fromJson(array.toString(), listType);
                    if (!AdapterCollections.clsSuppliesRequest.isEmpty())
                        Log.d("LIST ", AdapterCollections.clsSuppliesRequest.get(0).GroupID);
                    updateSubCategory();

                } catch (Exception e) {
                    e.printStackTrace();
                    // After a parse failure the shared source list is emptied, so the following
                    // rebuild leaves clsSupplies empty too.
                    AdapterCollections.clsSuppliesRequest.clear();
                    updateSubCategory();
                }
            }
        } else if (request_type == Constants.SubmitService) {

            if (isResponse) {
                try {

                    // Starts as an empty list, so when parsing throws, the check below still runs
                    // and takes the warning branch.
                    List<ClsServiceResult> clsResultList = new ArrayList<>();

                    try {
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        JsonArray array = (JsonArray) parser.parse(response);
                        Type listType = new TypeToken<List<ClsServiceResult>>() {
                        }.getType();
                        clsResultList = gson.fromJson(array.toString(), listType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", Toast.LENGTH_SHORT);
                    }
                    // Treated as success only when the first result's ID passes
                    // Utility.isDataNotNull.
                    if (!clsResultList.isEmpty() && Utility.isDataNotNull(clsResultList.get(0).ID)) {
                        // Dismissed before the confirmation is shown, so the form does not remain
                        // beneath it.
                        dismiss();
                        // Tablets show the confirmation as a dialog fragment on the back stack;
                        // other devices swap the activity's content through loadFragment. Both
                        // paths set REQUEST_TYPE to CONFIRM_SUPPLIES and pass the raw response
                        // text on.
                        if (Utility.isTablet(ScanQRCodeActivity.sContext)) {
                            transaction = fragmentManager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.move_right_in_activity, R.anim.move_left_out_activity, R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                            transaction.addToBackStack(null);
                            transaction.setReorderingAllowed(false);
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

                            Utility.hideSoftKeyboard(ScanQRCodeActivity.sContext);
                            ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.CONFIRM_SUPPLIES;

                            ServiceReqConfirmDialogFragment serviceReqConfirmDialogFragment =  ServiceReqConfirmDialogFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_SUPPLY, response);
                            transaction.add(serviceReqConfirmDialogFragment, "dialog");
                            // commitAllowingStateLoss lets the commit go through even after the
                            // activity has saved its state, at the cost of losing the change on
                            // restore.
                            transaction.commitAllowingStateLoss();

                        } else {
                            // The phone path also sets the action bar title, which the tablet
                            // dialog path leaves as it is.
                            ScanQRCodeActivity.cartViewModel.setActionBarVal("Request service confirmation", false, false, false);
                            ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.CONFIRM_SUPPLIES;
                            ScanQRCodeActivity.sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_SUPPLY, response));
                        }
                    } else {
                        // Shown when the response parsed but had no usable ID, and again after a
                        // parse failure that the inner catch has already reported.
                        Utility.WarningMsg(ScanQRCodeActivity.sContext,"Something went wrong",Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
