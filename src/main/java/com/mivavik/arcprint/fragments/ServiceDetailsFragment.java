/*
 * Collects a service request for one machine (equipment model, hardware or software category, a
 * sub-category picked from a dialog, and a description), then submits it. newInstance stores the
 * machine id, model and company in static fields and arms a one-shot flag, so onCreateView fetches
 * the category list once through RequestSuppliesAsyncTask. Results come back through
 * onDataReceived, which fills AdapterCollections.clsSuppliesRequest; updateSubCategory then copies
 * the entries for the chosen type into clsSupplies for the dialog. The submit button validates
 * three fields, makes sure the user is logged in and has a completed profile, and then calls
 * callSubmitService. A successful submit response loads the confirmation fragment, and state is
 * shared through static fields here and in ScanQRCodeActivity.
 */
package com.mivavik.arcprint.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.ServiceRequestAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.RequestSuppliesAsyncTask;
import com.mivavik.arcprint.async.ServiceSubmitAsyncTask;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.ClsServiceResult;
import com.mivavik.arcprint.models.ClsSuppliesRequest;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RecyclerItemClickListener;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceDetailsFragment extends Fragment implements AsyncCallback {
    /**
     * Static and replaced each time the dialog opens; the search watcher filters through whichever
     * adapter was built last.
     */
    private static ServiceRequestAdapter serviceRequestAdapter;
    /**
     * Set in onCreate and passed as the callback to both async tasks, so their results reach
     * onDataReceived of the most recently created instance.
     */
    public static ServiceDetailsFragment sdContext;
    Button btnService;
    RobotoTextView rtvEquipment;
    RadioGroup rgType;
    EditText edtSubCategory;
    RadioButton rbHardware, rbSoftware;
    /**
     * Holds the dialog built by the latest openSubCategoryDialog call, so the item-click and
     * cancel handlers can dismiss it.
     */
    AlertDialog subCategoryDialog = null;
    /**
     * 0 means hardware and 1 means software; it picks the GroupID filter in updateSubCategory and
     * the dialog title.
     */
    private static int serviceType;
    /**
     * Arguments go into static fields rather than the fragment's arguments, so they must be set
     * before onCreateView reads modelName and machineId. A null machId becomes the string "null"
     * through String.valueOf(Object).
     */
    public static ServiceDetailsFragment newInstance(Integer machId, String model, String company) {
        ServiceDetailsFragment fragment = new ServiceDetailsFragment();
        machineId = String.valueOf(machId);
        modelName = model;
        companyName = company;
        isServiceCall = true;
        return fragment;
    }
    /**
     * One-shot flag: newInstance sets it and onCreateView clears it, so recreating the view
     * without a new newInstance call does not fetch the categories again.
     */
    private static Boolean isServiceCall = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView starts the async fetch, because that call passes sdContext
        // as the callback.
        sdContext = this;
    }
    /**
     * The picked sub-category, whose Value is sent as the third submit field. Changing the type
     * clears the visible text but leaves this object as it was.
     */
    static ClsSuppliesRequest SelectedObj = new ClsSuppliesRequest();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_details, container, false);

        btnService = view.findViewById(R.id.btnService);
        rtvEquipment = view.findViewById(R.id.rtvEquipment);
        rgType = view.findViewById(R.id.rgType);
        rbHardware = view.findViewById(R.id.rbHardware);
        rbSoftware = view.findViewById(R.id.rbSoftware);
        edtSubCategory = view.findViewById(R.id.edtSubCategory);
        edtDescription = view.findViewById(R.id.edtDescription);
        lblEquipment = view.findViewById(R.id.lblEquipment);
        lblCat = view.findViewById(R.id.lblCat);
        lblSubCat = view.findViewById(R.id.lblSubCat);
        lblDesc = view.findViewById(R.id.lblDesc);

        // The default is checked before the listener is attached below, so no clear or refilter
        // runs here, and serviceType is set by hand to match.
        rbSoftware.setChecked(true);
        serviceType = 1;

        // A missing model is flagged red as soon as the view opens; modelName must be non-null or
        // equals throws.
        if (modelName.equals("")) {
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
        } else {
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }

        rtvEquipment.setText(modelName);

        // Switching type empties the sub-category text and refilters the list, so a pick from the
        // other group cannot stay on screen and checkMandatory demands a fresh pick.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() == rbHardware.getId()) {
                    serviceType = 0;
                } else {
                    serviceType = 1;
                }

                edtSubCategory.setText("");
                updateSubCategory();
            }
        });

        edtSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubCategoryDialog();
            }
        });

        // Gives live feedback: the description turns red whenever it becomes empty and goes back
        // to normal once it has text.
        edtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                } else {
                    edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Submit path: validate, then log in if needed, then make sure the profile is complete,
        // then submit. Login failure or skip, and profile update failure, do nothing, so no
        // request is sent in those cases.
        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkMandatory()) {
                    if (!Utility.isUserLoggedIn(ScanQRCodeActivity.sContext)) {
                        CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                if (Utility.isProfileCompleted(ScanQRCodeActivity.sContext)) {
                                    ScanQRCodeActivity.cartViewModel.setActionBarVal("Request service confirmation", false, false, false);
                                    callSubmitService(true);
                                }else{
                                    navigateToProfile();
                                }
                            }
                            @Override
                            public void onLoginFailure() {}

                            @Override
                            public void onLoginSkip() {}
                        }, ScanQRCodeActivity.sContext, 0);
                    } else {
                        if (!Utility.isProfileCompleted(ScanQRCodeActivity.sContext)) {
                            navigateToProfile();
                        } else  {
                            ScanQRCodeActivity.cartViewModel.setActionBarVal("Request service confirmation", false, false, false);
                            callSubmitService(true);
                        }
                    }
                }
            }
        });

        // Fetches the categories for this machine under the key "ServiceCall_Category"; the parsed
        // list arrives in onDataReceived through sdContext.
        if (isServiceCall) {
            RequestSuppliesAsyncTask.requestSuppliesAsyncTask(ScanQRCodeActivity.sContext, sdContext, "ServiceCall_Category", machineId);
        }

        isServiceCall = false;

        return view;
    }
    /**
     * Opens profile editing and, only if the update succeeds, sets the action bar and submits the
     * request as a logged-in user.
     */
    private void navigateToProfile() {
        CommonUtils.Companion.getInstance().navigateToProfile(ScanQRCodeActivity.sContext, new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                ScanQRCodeActivity.cartViewModel.setActionBarVal("Request service confirmation", false, false, false);
                callSubmitService(true);
            }

            @Override
            public void onProfileUpdateFailure() {

            }
        });
    }
    /**
     * Checks all three fields without stopping early, so every empty field turns red at once. It
     * returns true only when none is empty. Example: equipment "X", sub-category empty,
     * description "jam" leaves only the sub-category red and returns false.
     */
    private Boolean checkMandatory() {
        Boolean isValid = true;

        if (rtvEquipment.getText().toString().equals("")) {
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            isValid = false;
        } else {
            rtvEquipment.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }

        if (edtSubCategory.getText().toString().equals("")) {
            edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            isValid = false;
        } else {
            edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }

        if (edtDescription.getText().toString().equals("")) {
            edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            isValid = false;
        } else {
            edtDescription.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }
        return isValid;
    }
    /**
     * Written by newInstance and read by onCreateView and the static callSubmitService.
     */
    static String machineId, modelName, companyName;
    /**
     * Static, so it reads only static state. The array order is machine id, company, sub-category
     * Value, description, first name, last name, email, phone. With isUser false, the names and
     * phone are blank and the email comes from the "user_mail" preference, defaulting to "". The
     * action bar title is set here again, even though the callers already set it.
     */
    public static void callSubmitService(Boolean isUser) {
        ScanQRCodeActivity.cartViewModel.setActionBarVal("Request service confirmation", false, false, false);

        if (isUser) {
            String [] arrData = {machineId, companyName, SelectedObj.Value, String.valueOf(edtDescription.getText()),
                    Utility.getUserFirstName(ScanQRCodeActivity.sContext), Utility.getUserLastName(ScanQRCodeActivity.sContext),
                    Utility.getUserEmail(ScanQRCodeActivity.sContext), Utility.getUserPhone(ScanQRCodeActivity.sContext)};
            ServiceSubmitAsyncTask.serviceSubmitAsyncTask(ScanQRCodeActivity.sContext, sdContext, arrData);
        } else {
            String [] arrData = {machineId, companyName, SelectedObj.Value, String.valueOf(edtDescription.getText()),
                    "", "", Utility.sh_Pref.getString("user_mail", ""), ""};
            ServiceSubmitAsyncTask.serviceSubmitAsyncTask(ScanQRCodeActivity.sContext, sdContext, arrData);
        }
        // The analytics event is logged when the request is started, before any result is known,
        // and carries only the machine id.
        Bundle b = new Bundle();
        b.putString("MachineID", machineId);
        AnalyticsUtil.logFirebaseEvent(ScanQRCodeActivity.sContext, "MyMPS_ServiceRequestConfirmation", b);
    }
    /**
     * Static because the static callSubmitService reads the description text from it.
     */
    static EditText edtDescription;
    /**
     * Clears and refills the existing clsSupplies list object instead of replacing it, keeping the
     * source entries whose trimmed GroupID matches the current type. Each entry needs a non-null
     * GroupID, or trim throws.
     */
    private void updateSubCategory() {
        AdapterCollections.clsSupplies.clear();
        if (serviceType == 0) {
            if (AdapterCollections.clsSuppliesRequest.size() != 0) {
                for (int i = 0; i < AdapterCollections.clsSuppliesRequest.size(); i++) {
                    if (AdapterCollections.clsSuppliesRequest.get(i).GroupID.trim().equals("ServiceCallCategoryHW")) {
                        // Inserting at index 0 builds the matches in reverse; for example, matches
                        // A, B, C become C, B, A, and the reverse below puts them back to A, B, C.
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

        // With no matches the list stays empty and the reverse is skipped.
        if (AdapterCollections.clsSupplies.size() != 0) {
            Collections.reverse(AdapterCollections.clsSupplies);
        }
    }

    /**
     * Builds a new dialog and a new adapter over clsSupplies on every tap. Touching outside does
     * not close it, so it closes through an item pick or Cancel. Any exception during setup is
     * printed and the dialog is not shown.
     */
    private void openSubCategoryDialog() {
        View subCategoryDialogView = LayoutInflater.from(ScanQRCodeActivity.sContext).inflate(R.layout.layout_subcategory_dialog, null);
        AlertDialog.Builder subCategoryDialogBuilder = new AlertDialog.Builder(ScanQRCodeActivity.sContext);
        subCategoryDialogBuilder.setView(subCategoryDialogView);
        subCategoryDialog = subCategoryDialogBuilder.create();
        // Resizes the dialog when the keyboard opens for the search field, so the keyboard does
        // not cover the list.
        subCategoryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        subCategoryDialog.setCanceledOnTouchOutside(false);

        try {
            RobotoButton btnCancel = subCategoryDialogView.findViewById(R.id.btnCancel);
            ImageView ivSearchIcon = subCategoryDialogView.findViewById(R.id.ivSearcIcon);
            EditText edtSearch = subCategoryDialogView.findViewById(R.id.edtSearch);
            ImageView ivClearSearch = subCategoryDialogView.findViewById(R.id.ivClearSearch);
            RobotoTextView rtvServiceType = subCategoryDialogView.findViewById(R.id.rtvServiceType);
            RecyclerView rvServiceList = subCategoryDialogView.findViewById(R.id.rvServiceList);

            rvServiceList.setLayoutManager(new LinearLayoutManager(getActivity()));
            DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_subcategory_divider));
            rvServiceList.addItemDecoration(itemDecorator);

            ivClearSearch.setVisibility(View.GONE);

            // The title follows serviceType, which matches the group that updateSubCategory last
            // loaded.
            if (serviceType == 0) {
                rtvServiceType.setText("Hardware");
            } else {
                rtvServiceType.setText("Software");
            }

            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear icon is shown only while there is search text, and every keystroke
                    // reapplies the filter with the full current text.
                    if (s.length() > 0) {
                        ivClearSearch.setVisibility(View.VISIBLE);
                    } else {
                        ivClearSearch.setVisibility(View.GONE);
                    }
                    serviceRequestAdapter.filter(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

            ivClearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires the watcher above, which hides the icon and filters
                    // with "".
                    edtSearch.setText("");
                }
            });

            serviceRequestAdapter = new ServiceRequestAdapter(ScanQRCodeActivity.sContext, AdapterCollections.clsSupplies);
            rvServiceList.setAdapter(serviceRequestAdapter);
            rvServiceList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvServiceList, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked position is used directly as an index into
                    // AdapterCollections.clsSupplies to get the description and the selected
                    // object.
                    edtSubCategory.setText(AdapterCollections.clsSupplies.get(position).Description);

                    if (edtSubCategory.getText().toString().equals("")) {
                        edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                    } else {
                        edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                    }

                    // The stored object supplies Value to callSubmitService. The adapter is
                    // refreshed before the dialog closes.
                    SelectedObj = AdapterCollections.clsSupplies.get(position);
                    serviceRequestAdapter.refreshData();
                    subCategoryDialog.dismiss();
                }
            }));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subCategoryDialog.dismiss();
                    // Cancel rebuilds clsSupplies from the full source list for the current type.
                    updateSubCategory();
                }
            });

            subCategoryDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Static labels, bound in onCreateView.
     */
    static RobotoTextView lblEquipment, lblCat, lblSubCat, lblDesc;
    @Override
    public void onDataReceived(String result, Boolean status, int type) {
        if (type == Constants.GetServiceRequest) {
            if (status) {
                try {
                    Gson gsonObj = new Gson();
                    Type listType = new TypeToken<List<ClsSuppliesRequest>>() {}.getType();

                    // A response that is not a JSON array fails the cast; the catch empties the
                    // lists and shows a warning.
                    JsonArray dataArray = (JsonArray) new JsonParser().parse(result);
                    // Replaces the source list object, then refilters it into clsSupplies for the
                    // type currently selected.
                    AdapterCollections.clsSuppliesRequest = gsonObj.fromJson(dataArray.toString(), listType);
                    updateSubCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Empties the old source list so a failed fetch leaves no sub-categories from
                    // a previous load.
                    AdapterCollections.clsSuppliesRequest.clear();
                    updateSubCategory();
                    Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", 0);
                }
            }
        }

        // Handles the submit response: a JSON array of results whose first entry decides success.
        if (type == Constants.SubmitService) {
            if (status) {
                // Gson turns "[]" into an empty list, which the check below treats as a failure.
                List<ClsServiceResult> clsServiceResults = new ArrayList<>();
                try {
                    Gson gsonObj = new Gson();
                    Type listType = new TypeToken<List<ClsServiceResult>>() {}.getType();

                    JsonArray dataArray = (JsonArray) new JsonParser().parse(result);
                    clsServiceResults = gsonObj.fromJson(dataArray.toString(), listType);
                } catch (Exception e) {
                    // A failed parse shows a warning and stops here.
                    try {
                        e.printStackTrace();
                        Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong",0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    return;
                }

                try {
                    // A first result with an ID counts as success. An empty array gets the same
                    // warning as a missing ID.
                    if (!clsServiceResults.isEmpty() && Utility.isDataNotNull(clsServiceResults.get(0).ID)) {
                        // On success, the activity header is switched to confirmation mode,
                        // REQUEST_TYPE is set to CONFIRM_SUPPLIES, and the raw response string is
                        // passed to the confirmation fragment.
                        ScanQRCodeActivity.rlCart.setVisibility(View.GONE);
                        ScanQRCodeActivity.rtvSave.setVisibility(View.GONE);
                        ScanQRCodeActivity.rtvHeader.setText("Request service confirmation");
                        ScanQRCodeActivity.rbtn_back.setVisibility(View.VISIBLE);
                        ScanQRCodeActivity.rbIcHome.setVisibility(View.GONE);
                        ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.CONFIRM_SUPPLIES;

                        ScanQRCodeActivity.sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_SUPPLY, result));
                    } else {
                        Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", 0);
                    }
                } catch (Exception ex) {
                    // Errors while switching screens are only printed; the user sees no warning.
                    ex.printStackTrace();
                }
            }
        }
    }
}
