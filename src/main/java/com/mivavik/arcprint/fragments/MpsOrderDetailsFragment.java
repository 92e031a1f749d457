/*
 * Shows the details of one print-management request, either a service call or a supplies order.
 * The request type and id come from newInstance and survive recreation through the fragment
 * arguments. Building the view fires a request-specific async task that later calls back into
 * onDataReceived with the JSON response. onDataReceived fills the matching panel, and for supplies
 * it also replaces the shared item list behind the cart view. The static activity and fragment
 * references let the async tasks reach the live instance, and they are released in onDestroyView.
 */
package com.mivavik.arcprint.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.activities.TrackItemViewActivity;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.ServiceReqGetAsyncTask;
import com.mivavik.arcprint.async.SupplyReqGetAsyncTask;
import com.mivavik.arcprint.models.ClsItems;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class MpsOrderDetailsFragment extends Fragment implements AsyncCallback {

    /**
     * Shared by every instance; newInstance sets it to the calling activity, and onCreateView
     * later replaces it with the attached activity.
     */
    static Activity actContext;
    /**
     * Request type code, where 6 means a service request and any other value means a supplies
     * order; it selects both the visible panel and the async task.
     */
    private int is_supply;
    private String serviceId;
    /**
     * The callback target handed to the async tasks, so responses reach whichever instance most
     * recently built its view.
     */
    public static MpsOrderDetailsFragment mContext;
    /**
     * Normally the inflated layout, but after populateViewForOrientation it is the fragment's own
     * root group, because inflating into a root returns that root.
     */
    private View view;
    private RobotoTextView rtvOrderId, rtvOrderStatus, rtvServiceHeader, rtvServiceId, rtvDescription, rtvResolution,
            rtvReqDate, rtvReqBy, rtvCategory, rtvSubCategory, rtvContactPerson, rtvCompanyName,
            rtvPhone, rtvEmail, rtvSupplyId, rtvStatus, rtvComments, rtvOrderDate, rtvSupplyReqBy,
            rtvDeliveryDate, rtvViewCart, rtvSupplyComments,rtvSpySerialNo;
    private LinearLayout llServiceDetails, llSupplyDetails, llSupplyComments;
    private static AlertDialog cartDialog;

    /**
     * Sets the host's action bar before the fragment is shown, using the type code to pick the
     * title. For MainActivity the back-style bar is set through static calls. Any other host is
     * treated as the scanner flow, where request types 2 and 3 make the bar selectable. The simple
     * class name is compared as text, so a subclass of MainActivity takes the scanner branch.
     */
    public static MpsOrderDetailsFragment newInstance(int is_supply, String serviceId, Activity actContext) {
        MpsOrderDetailsFragment mpsOrderDetailsFragment = new MpsOrderDetailsFragment();
        if (actContext.getClass().getSimpleName().equals("MainActivity")) {
            MainActivity.setActionBarName(is_supply == 6 ? "Service details" : "Request supplies details");
            MainActivity.setMPSActionBar("Back");
        } else {
            Boolean isSelectable = false;
            if (ScanQRCodeActivity.REQUEST_TYPE == 2 || ScanQRCodeActivity.REQUEST_TYPE == 3) {
                isSelectable = true;
            }
            ScanQRCodeActivity.cartViewModel.setActionBarVal(is_supply == 6 ? "Service details" : "Request supplies details", false, isSelectable, true);
        }

        // The request id and type belong to this instance and are kept in its arguments, while
        // the context field is static and shared by all instances.
        mpsOrderDetailsFragment.actContext = actContext;
        mpsOrderDetailsFragment.serviceId = serviceId;
        mpsOrderDetailsFragment.is_supply = is_supply;
        Bundle args = new Bundle();
        args.putInt("is_supply", is_supply);
        args.putString("serviceId", serviceId);
        mpsOrderDetailsFragment.setArguments(args);
        return mpsOrderDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation by the framework, where the instance fields
        // set in newInstance are lost and only the arguments survive.
        if (getArguments() != null) {
            is_supply = getArguments().getInt("is_supply");
            serviceId = getArguments().getString("serviceId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These statics must be set before initView, because initView passes mContext and
        // actContext to the async task as callback and context.
        mContext = this;
        actContext = getActivity();
        view = inflater.inflate(R.layout.fragment_mps_order_details, container, false);
        initView();
        return view;
    }

    /**
     * Runs on first creation and again after each configuration change. Every run rebinds all
     * views, resets listeners and refetches the request, so a rotation costs one network round
     * trip.
     */
    private void initView() {
        rtvOrderId = (RobotoTextView) view.findViewById(R.id.rtvOrderId);
        rtvOrderStatus = (RobotoTextView) view.findViewById(R.id.rtvOrderStatus);
        rtvServiceHeader = (RobotoTextView) view.findViewById(R.id.rtvServiceHeader);
        rtvServiceId = (RobotoTextView) view.findViewById(R.id.rtvServiceId);
        rtvDescription = (RobotoTextView) view.findViewById(R.id.rtvDescription);
        rtvResolution = (RobotoTextView) view.findViewById(R.id.rtvResolution);
        rtvReqDate = (RobotoTextView) view.findViewById(R.id.rtvReqDate);
        rtvReqBy = (RobotoTextView) view.findViewById(R.id.rtvReqBy);
        rtvCategory = (RobotoTextView) view.findViewById(R.id.rtvCategory);
        rtvSubCategory = (RobotoTextView) view.findViewById(R.id.rtvSubCategory);
        rtvContactPerson = (RobotoTextView) view.findViewById(R.id.rtvContactPerson);
        rtvCompanyName = (RobotoTextView) view.findViewById(R.id.rtvCompanyName);
        rtvPhone = (RobotoTextView) view.findViewById(R.id.rtvPhone);
        rtvEmail = (RobotoTextView) view.findViewById(R.id.rtvEmail);
        llServiceDetails = (LinearLayout) view.findViewById(R.id.llServiceDetails);
        llSupplyDetails = (LinearLayout) view.findViewById(R.id.llSupplyDetails);
        llSupplyComments = (LinearLayout) view.findViewById(R.id.llSupplyComments);
        rtvSupplyId = (RobotoTextView) view.findViewById(R.id.rtvSupplyId);
        rtvStatus = (RobotoTextView) view.findViewById(R.id.rtvStatus);
        rtvComments = (RobotoTextView) view.findViewById(R.id.rtvComments);
        rtvOrderDate = (RobotoTextView) view.findViewById(R.id.rtvOrderDate);
        rtvSupplyReqBy = (RobotoTextView) view.findViewById(R.id.rtvSupplyReqBy);
        rtvDeliveryDate = (RobotoTextView) view.findViewById(R.id.rtvDeliveryDate);
        rtvSupplyComments = (RobotoTextView) view.findViewById(R.id.rtvSupplyComments);
        rtvViewCart = (RobotoTextView) view.findViewById(R.id.rtvViewCart);
        rtvSpySerialNo = (RobotoTextView) view.findViewById(R.id.rtvSpySerialNo);
        // 6 marks a service request; any other value is a supplies order
        if (is_supply == 6) {
            llServiceDetails.setVisibility(View.VISIBLE);
            llSupplyDetails.setVisibility(View.GONE);
            llSupplyComments.setVisibility(View.GONE);
            // The service task answers with trans Constants.ServiceDetailsGet, and the supply task
            // below with Constants.RequestDetailsGet; onDataReceived branches on those values.
            ServiceReqGetAsyncTask.serviceReqGetAsyncTask(actContext, mContext, serviceId);
            rtvServiceHeader.setText("Service request details");
        } else {
            llServiceDetails.setVisibility(View.GONE);
            llSupplyDetails.setVisibility(View.VISIBLE);
            llSupplyComments.setVisibility(View.VISIBLE);
            SupplyReqGetAsyncTask.supplyReqGetAsyncTask(actContext, mContext, serviceId);
            rtvServiceHeader.setText("Supplies order details");
        }

        // OR-ing the flag keeps any paint flags already set and adds the underline that marks
        // phone and email as tappable.
        rtvPhone.setPaintFlags(rtvPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvEmail.setPaintFlags(rtvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        rtvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Displayed numbers longer than 10 characters carry the ", EXT …" suffix added
                    // in onDataReceived, so only the first 10 characters are dialed. For example,
                    // "5551234567, EXT 89" dials "5551234567".
                    if (Utility.isDataNotNull(rtvPhone.getText().toString()) && !rtvPhone.getText().equals("N/A"))
                        if (rtvPhone.getText().toString().length() > 10) {
                            Utility.makeCall(actContext, rtvPhone.getText().toString().substring(0, 10));
                        } else {
                            Utility.makeCall(actContext, rtvPhone.getText().toString());
                        }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        rtvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isDataNotNull(rtvEmail.getText().toString()) && !rtvEmail.getText().toString().equals("N/A")) {
                    Utility.sendEmail(actContext, rtvEmail.getText().toString());
                }
            }
        });

        rtvViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tablets open CartItemTrackFragment as a dialog over this screen, while phones
                // open a separate activity. Both read the items stored in
                // AdapterCollections.clsItems by the supplies response.
                if (Utility.isTablet(actContext))
                    showCartDialog();
                else {
                    Intent intent = new Intent(actContext, TrackItemViewActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getView() is the root created in onCreateView, so the new layout is inflated into that
        // same container instead of replacing the fragment's view.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Removes the old children first, so that inflating into the same group does not stack a
        // second copy of the layout.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_mps_order_details, viewGroup);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer instance may already own the statics, since every onCreateView overwrites them,
        // so they are cleared only when this instance still holds them.
        if (mContext == this) {
            mContext = null;
            actContext = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDataReceived(String response, Boolean status, int trans) {
        if (trans == Constants.ServiceDetailsGet) {
            if (status) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    try {
                        // The ids come from the requested serviceId rather than the response, so
                        // they show even if the body holds no id.
                        rtvOrderId.setText("#" + serviceId);
                        rtvServiceId.setText("#" + serviceId);
                        rtvOrderStatus.setText("Status: " + jsonObj.get("Status"));

                        if (jsonObj.has("SerialNumber")) {
                            rtvSpySerialNo.setText(Utility.isDataNotNull(jsonObj.get("SerialNumber").toString()) ? jsonObj.get("SerialNumber").toString() : "");
                        } else {
                            rtvSpySerialNo.setText("");
                        }
                        rtvDescription.setText(Utility.isDataNotNull(jsonObj.get("Description").toString()) ? jsonObj.get("Description").toString() : "N/A");
                        rtvResolution.setText(Utility.isDataNotNull(jsonObj.get("Resolution").toString()) ? jsonObj.get("Resolution").toString() : "N/A");

                        rtvReqDate.setText(Utility.isDataNotNull(jsonObj.get("Created_Date").toString()) ? jsonObj.get("Created_Date").toString() : "N/A");

                        // CreatedByName is split on commas and at most two parts are kept, and any
                        // part equal to "undefined" is dropped. For example, "Doe,John,X" gives
                        // "Doe, John", and "Doe,undefined" gives "Doe".
                        if (Utility.isDataNotNull(jsonObj.get("CreatedByName").toString())) {
                            String[] arrName = jsonObj.get("CreatedByName").toString().split(",");
                            String strName = "";
                            strName = Utility.isDataNotNull(arrName[0]) && !arrName[0].trim().toLowerCase().equals("undefined") ? arrName[0] : "";
                            strName = (arrName.length > 1 && Utility.isDataNotNull(arrName[1]) && !arrName[1].trim().toLowerCase().equals("undefined")) ? strName + ", " + arrName[1] : strName;
                            rtvReqBy.setText(strName);
                        } else {
                            rtvReqBy.setText("N/A");
                        }

                        // Only the exact code "HW" maps to Hardware; any other value, including
                        // empty, is shown as Software.
                        rtvCategory.setText(jsonObj.get("ServiceCall_Category").toString().equals("HW") ? "Hardware" : "Software");
                        rtvSubCategory.setText(Utility.isDataNotNull(jsonObj.get("ServiceCall_Category_Description").toString()) ? jsonObj.get("ServiceCall_Category_Description").toString() : "");
                        rtvContactPerson.setText(Utility.isDataNotNull(jsonObj.get("Contact").toString()) ? jsonObj.get("Contact").toString() : "N/A");
                        rtvCompanyName.setText(Utility.isDataNotNull(jsonObj.get("Name").toString()) ? jsonObj.get("Name").toString() : "N/A");

                        rtvEmail.setText(Utility.isDataNotNull(jsonObj.get("Email").toString()) ? jsonObj.get("Email").toString() : "N/A");
                        // Numbers over 10 characters are read as a 10-character number plus an
                        // extension. For example, "55512345679" becomes "5551234567, EXT 9". The
                        // length check keeps both substring calls in range.
                        if (Utility.isDataNotNull(jsonObj.get("Phone").toString())) {
                            if (jsonObj.get("Phone").toString().length() > 10) {
                                try {
                                    String strN = jsonObj.get("Phone").toString().substring(0, 10) + ", EXT " +
                                            jsonObj.get("Phone").toString().substring(10, jsonObj.get("Phone").toString().length());
                                    rtvPhone.setText(strN);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                rtvPhone.setText(jsonObj.get("Phone").toString());
                            }
                        } else {
                            rtvPhone.setText("N/A");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    clearServiceValue();
                }
            } else {
                clearServiceValue();
            }
        } else if (trans == Constants.RequestDetailsGet) {
            if (status) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    try {
                        rtvOrderId.setText("#" + serviceId);
                        rtvSupplyId.setText("#" + serviceId);
                        // Status is shown twice: in the header with a "Status: " prefix, and raw
                        // in rtvStatus, where an empty value becomes "N/A".
                        rtvOrderStatus.setText("Status: " + jsonObj.get("Status"));

                        if (jsonObj.has("SerialNumber")) {
                            rtvSpySerialNo.setText(Utility.isDataNotNull(jsonObj.get("SerialNumber").toString()) ? jsonObj.get("SerialNumber").toString() : "");
                        } else {
                            rtvSpySerialNo.setText("");
                        }
                        rtvStatus.setText(Utility.isDataNotNull(jsonObj.get("Status").toString()) ? jsonObj.get("Status").toString() : "N/A");
                        // The comments row always shows this placeholder; the response's Comments
                        // text goes to rtvSupplyComments instead.
                        rtvComments.setText(" -- ");
                        rtvSupplyComments.setText(Utility.isDataNotNull(jsonObj.get("Comments").toString()) ? jsonObj.get("Comments").toString() : "");
                        rtvOrderDate.setText(Utility.isDataNotNull(jsonObj.get("Created_Date").toString()) ? jsonObj.get("Created_Date").toString() : "N/A");
                        // Uses the same two-part name rule as the service branch, but reads the
                        // CreatedBy key.
                        if (Utility.isDataNotNull(jsonObj.get("CreatedBy").toString())) {
                            String[] arrName = jsonObj.get("CreatedBy").toString().split(",");
                            String strName = "";
                            strName = Utility.isDataNotNull(arrName[0]) && !arrName[0].trim().toLowerCase().equals("undefined") ? arrName[0] : "";
                            strName = (arrName.length > 1 && Utility.isDataNotNull(arrName[1]) && !arrName[1].trim().toLowerCase().equals("undefined")) ? strName + ", " + arrName[1] : strName;
                            rtvSupplyReqBy.setText(strName);
                        } else {
                            rtvSupplyReqBy.setText("N/A");
                        }
                        rtvDeliveryDate.setText(Utility.isDataNotNull(jsonObj.get("DeliverByDt").toString()) ? jsonObj.get("DeliverByDt").toString() : "N/A");
                        rtvContactPerson.setText(Utility.isDataNotNull(jsonObj.get("Contact").toString()) ? jsonObj.get("Contact").toString() : "N/A");
                        rtvCompanyName.setText(Utility.isDataNotNull(jsonObj.get("Name").toString()) ? jsonObj.get("Name").toString() : "N/A");

                        rtvEmail.setText(Utility.isDataNotNull(jsonObj.get("Email").toString()) ? jsonObj.get("Email").toString() : "N/A");

                        // Uses the same 10-character number plus extension rule as the service
                        // branch; the plain 10-character text is set first and then replaced by
                        // the formatted text.
                        if (Utility.isDataNotNull(jsonObj.get("Phone").toString())) {
                            if (jsonObj.get("Phone").toString().length() > 10) {
                                rtvPhone.setText(jsonObj.get("Phone").toString().substring(0,10));
                                try {
                                    String strN = jsonObj.get("Phone").toString().substring(0, 10) + ", EXT " +
                                            jsonObj.get("Phone").toString().substring(10, jsonObj.get("Phone").toString().length());
                                    rtvPhone.setText(strN);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                rtvPhone.setText(jsonObj.get("Phone").toString());
                            }
                        } else {
                            rtvPhone.setText("N/A");
                        }
                        try {

                            // Items is parsed as a JsonArray and converted to a list of ClsItems,
                            // which becomes the shared list the cart views read. If Items is not
                            // an array, the cast throws and the outer catch handles it, leaving
                            // the old list untouched.
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = (JsonArray) parser.parse(jsonObj.get("Items").toString());
                            Type type = new TypeToken<List<ClsItems>>() {
                            }.getType();
                            // The old list object is emptied before the reference is replaced, so
                            // anything still holding it sees it empty. If Gson fails after this
                            // line, the shared list stays empty.
                            AdapterCollections.clsItems.clear();
                            AdapterCollections.clsItems = gson.fromJson(jsonArray.toString(), type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    clearSupplyValue();
                }
            } else {
                clearSupplyValue();
            }
        }
    }

    private void showServiceDetails() {
    }

    private void showSupplyDetails() {
    }

    /**
     * Clears the service panel and the shared contact rows. The ids keep a bare "#", while email
     * and serial number keep their earlier text.
     */
    private void clearServiceValue() {
        rtvOrderId.setText("#");
        rtvServiceId.setText("#");
        rtvOrderStatus.setText("");
        rtvDescription.setText("");
        rtvResolution.setText("");
        rtvReqDate.setText("");
        rtvReqBy.setText("");
        rtvCategory.setText("");
        rtvSubCategory.setText("");
        rtvContactPerson.setText("");
        rtvCompanyName.setText("");
        rtvPhone.setText("");
    }

    /**
     * Clears the supply panel and the shared contact rows, but leaves the header id, the header
     * status, email and serial number unchanged.
     */
    private void clearSupplyValue() {
        rtvSupplyId.setText("");
        rtvStatus.setText("");
        rtvComments.setText("");
        rtvOrderDate.setText("");
        rtvSupplyReqBy.setText("");
        rtvDeliveryDate.setText("");
        rtvContactPerson.setText("");
        rtvCompanyName.setText("");
        rtvPhone.setText("");
        rtvSupplyComments.setText("");
    }

    /**
     * getActivity() is null once the fragment is detached; the catch then prints the exception and
     * no dialog is shown.
     */
    private void showCartDialog() {
        try {
            FragmentManager fm;
            fm = getActivity().getSupportFragmentManager();
            CartItemTrackFragment trackItemFrag = CartItemTrackFragment.newInstance();
            trackItemFrag.show(fm, "layout_track_item");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fields are named after the JSON keys that the service branch of onDataReceived reads. Being
     * a non-static inner class, each instance needs an enclosing fragment instance.
     */
    public class ClsServiceDetailsGet {
        public String Status;
        public String Description;
        public String Resolution;
        public String Created_Date;
        public String CreatedByName;
        public String ServiceCall_Category;
        public String ServiceCall_Category_Description;
        public String Contact;
        public String Name;
        public String Phone;
        public String Email;
    }

    /**
     * Fields match the keys read by the supplies branch of onDataReceived, apart from SerialNumber
     * and Items, which that branch reads directly.
     */
    public class ClsReqDetailsGet {
        public String Comments;
        public String Status;
        public String Created_Date;
        public String CreatedBy;
        public String DeliverByDt;
        public String Contact;
        public String Name;
        public String Phone;
        public String Email;
    }
}
