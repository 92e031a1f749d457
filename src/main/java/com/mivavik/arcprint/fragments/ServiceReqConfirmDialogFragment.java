/*
 * Shows, as a dialog, the confirmation after a service or supplies request, built from a JSON
 * array of results of which only the first is read. The two-argument factory parses the data into
 * static fields, and onCreateView later reads those statics to fill the labels, so the factory
 * must run before the view is built, and a later factory call changes what any instance shows
 * next. Building the view also hides and shows controls of the scanning activity through its
 * static fields. Taps on the phone, email and order id start a call, an email or the order details
 * screen; closing or pressing back finishes the scanning fragment's activity.
 */
package com.mivavik.arcprint.fragments;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.models.ClsServiceResult;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceReqConfirmDialogFragment extends DialogFragment {

    /**
     * Holds the instance made by the two-argument factory; the no-argument factory hands it back
     * unchanged.
     */
    private static ServiceReqConfirmDialogFragment fragment;
    /**
     * Public static flag that onCreateView sets to true each time the dialog's view is built;
     * nothing in this class sets it back to false.
     */
    public static boolean orderisSucess;
    /**
     * Chooses the wording: 6 gives the service texts, any other value the supplies texts. Static,
     * so every instance shares it.
     */
    private static Integer requestType = 0;
    RobotoTextView rtvStatusText, rtvOrderStatusLabel, rtvStatusOrderId, rtvContactPerson, rtvCompanyName,
            rtvAddress, rtvPhone, rtvEmail, rtvQuenty, rtvDescription, rtvCategory, rtvDate,rtvClose;

    LinearLayout llSuppliesDetails, llServiceDetails;
    /**
     * Static list filled by the factory and read only at index 0; it starts empty, so a view built
     * before any factory call shows no request details.
     */
    static List<ClsServiceResult> clsServiceResult = new ArrayList<>();

    public ServiceReqConfirmDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the instance last built by the two-argument factory, or null if that factory has not
     * run yet; it creates nothing.
     */
    public static ServiceReqConfirmDialogFragment newInstance() {
        return fragment;
    }

    /**
     * strData must be a JSON array of ClsServiceResult objects, and only the first element is
     * displayed. requestType is set before parsing, so it changes even when parsing fails. On
     * failure the error is logged and the list is emptied.
     */
    public static ServiceReqConfirmDialogFragment newInstance(Integer reqType, String strData) {
        fragment = new ServiceReqConfirmDialogFragment();
        requestType = reqType;
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The cast needs the parsed root to be an array; a JSON object or malformed text
            // throws, and the catch turns that into an empty list.
            JsonArray array = (JsonArray) parser.parse(strData);
            Type type = new TypeToken<List<ClsServiceResult>>() {
            }.getType();
            // Re-serialises the array and lets Gson map each element to a ClsServiceResult; the
            // labels below fall back to N/A where a text field is null or fails the Utility check.
            clsServiceResult = gson.fromJson(array.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
            clsServiceResult = new ArrayList<>();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("TAG", "dw");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_request_confirmation_dialog, container, false);


        orderisSucess = true;
        rtvClose = view.findViewById(R.id.rtv_close);
        // Close leaves the request screens: it closes the detail and cart fragments through their
        // static close methods, puts the scanner back into decode mode, finishes the activity
        // hosting the scan fragment, loads the dashboard in the main activity and then dismisses
        // this dialog.
        rtvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewSupRequestDetailDialogFragment.closeNewSupRequestDetailDialogFragment();
                CartItemSupplayRequestFragment.closeCartItemSupplayRequestFragment();
                ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.SCAN_DECODE;
                ScanQRFragment.sContext.getActivity().finish();
                MainActivity.mcontext.loadFragment(new DashboardFragment());
                dismiss();
            }
        });

        // These statics belong to the scanning activity, so they must already be set when this
        // view is built; the cart and save controls are hidden while back and home are shown.
        ScanQRCodeActivity.rlCart.setVisibility(View.GONE);
        ScanQRCodeActivity.rtvSave.setVisibility(View.GONE);
        ScanQRCodeActivity.rtvHeader.setText("Print device details");
        ScanQRCodeActivity.rbtn_back.setVisibility(View.VISIBLE);
        ScanQRCodeActivity.rbIcHome.setVisibility(View.VISIBLE);

        RobotoTextView rtv_header = view.findViewById(R.id.rtv_header);
        if (requestType == 6) {
            rtv_header.setText("Request service confirmation");
        } else {
            rtv_header.setText("Request supply confirmation");
        }
        rtvStatusText = view.findViewById(R.id.rtvStatusText);
        rtvOrderStatusLabel = view.findViewById(R.id.rtvOrderStatusLabel);
        rtvStatusOrderId = view.findViewById(R.id.rtvStatusOrderId);
        rtvContactPerson = view.findViewById(R.id.rtvContactPerson);
        rtvCompanyName = view.findViewById(R.id.rtvCompanyName);
        rtvAddress = view.findViewById(R.id.rtvAddress);
        rtvPhone = view.findViewById(R.id.rtvPhone);
        rtvEmail = view.findViewById(R.id.rtvEmail);
        rtvQuenty = view.findViewById(R.id.rtvQuenty);
        rtvDescription = view.findViewById(R.id.rtvDescription);
        rtvCategory = view.findViewById(R.id.rtvCategory);
        rtvDate = view.findViewById(R.id.rtvDate);
        llSuppliesDetails = view.findViewById(R.id.llSuppliesDetails);
        llServiceDetails = view.findViewById(R.id.llServiceDetails);

        // Underlining marks the phone and email as tappable; both handlers act on the text the
        // labels show, not on the parsed result.
        rtvPhone.setPaintFlags(rtvPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvEmail.setPaintFlags(rtvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        rtvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Utility.isDataNotNull(rtvPhone.getText().toString()) && !rtvPhone.getText().equals("N/A")) {
                        // only the first 10 digits are dialled, the rest is the extension
                        if (rtvPhone.getText().toString().length() > 10) {
                            Utility.makeCall(ScanQRCodeActivity.sContext, rtvPhone.getText().toString().substring(0, 10));
                        } else {
                            Utility.makeCall(ScanQRCodeActivity.sContext, rtvPhone.getText().toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rtvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when no email came back.
                if (Utility.isDataNotNull(rtvEmail.getText().toString()) && !rtvEmail.getText().toString().equals("N/A")) {
                    Utility.sendEmail(ScanQRCodeActivity.sContext, rtvEmail.getText().toString());
                }
            }
        });

        // Set before the list check, so this status text appears even when the results list is
        // empty.
        if (requestType == 6) {
            rtvStatusText.setText("Service request placed \n successfully");
        } else {
            rtvStatusText.setText("Supplies order placed \n successfully");
        }
        // With an empty list, for example after a parse failure, the order id, contact, company,
        // email and phone labels keep the layout's own text.
        if (clsServiceResult != null && !clsServiceResult.isEmpty()) {

            if (requestType == 6) {
                rtvOrderStatusLabel.setText("Your service request id ");
            } else {
                rtvOrderStatusLabel.setText("Your supplies order id ");
            }
            // Shows the id underlined in blue with a leading #, so an ID of 1234 renders as
            // "#1234".
            rtvStatusOrderId.setText(Html.fromHtml("<u><font color='#039DFF'>#" + clsServiceResult.get(0).ID + "</font></u>"));
            rtvContactPerson.setText(Utility.isDataNotNull(clsServiceResult.get(0).Contact) ? clsServiceResult.get(0).Contact : "N/A");
            rtvCompanyName.setText(Utility.isDataNotNull(clsServiceResult.get(0).Name) ? clsServiceResult.get(0).Name : "N/A");
            rtvEmail.setText(Utility.isDataNotNull(clsServiceResult.get(0).Email) ? clsServiceResult.get(0).Email : "N/A");
            // Numbers longer than 10 characters are split: "012345678942" shows as "0123456789,
            // EXT 42", and a tap then dials "0123456789". A number of 10 characters or fewer is
            // shown as it is, and a missing one as N/A.
            if (Utility.isDataNotNull(clsServiceResult.get(0).Phone)) {
                if (clsServiceResult.get(0).Phone.length() > 10) {
                    // Sets the bare 10 characters first, so that text stays if building the
                    // extension form throws.
                    rtvPhone.setText(clsServiceResult.get(0).Phone.substring(0, 10));
                    try {

                        String phoneWithExt = clsServiceResult.get(0).Phone.substring(0, 10) + ", EXT " + clsServiceResult.get(0).Phone.substring(10, clsServiceResult.get(0).Phone.length());
                        rtvPhone.setText(phoneWithExt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    rtvPhone.setText(clsServiceResult.get(0).Phone);
                }
            } else {
                rtvPhone.setText("N/A");
            }
        }

        // Tapping the id opens the order details: after dismissing, the scanner's request type is
        // set to this dialog's type and the details fragment receives the first result's ID as a
        // string.
        rtvStatusOrderId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the first result, so nothing happens when the list is empty.
                if (clsServiceResult == null || clsServiceResult.isEmpty()) {
                    return;
                }
                dismiss();
                ScanQRCodeActivity.REQUEST_TYPE = requestType;
                ScanQRCodeActivity.cartViewModel.setActionBarVal("Request service confirmation", false, false, false);
                ScanQRCodeActivity.sContext.loadFragment(MpsOrderDetailsFragment.newInstance(requestType, String.valueOf(clsServiceResult.get(0).ID), ScanQRCodeActivity.sContext));
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back differs from Close: it dismisses, resets the scanner to decode mode and finishes
        // the scan fragment's activity, but loads no dashboard and closes no other fragment.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
                ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.SCAN_DECODE;
                ScanQRFragment.sContext.getActivity().finish();
            }
        };
    }


}
