/*
 * Shows the same request confirmation as the dialog version, but as an ordinary fragment without a
 * close button, header or changes to the scanning activity's controls. The two-argument factory
 * parses a JSON array into static fields that onCreateView reads later, so it must run first, and
 * each call replaces the data for every instance. Only the first result fills the labels; tapping
 * the phone, email or order id starts a call, an email or the order details screen inside the
 * scanning activity.
 */
package com.mivavik.arcprint.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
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

public class ServiceRequestConfirmationFragment extends Fragment {

    /**
     * Overwritten by each factory call, which also returns it.
     */
    private static ServiceRequestConfirmationFragment fragment;
    /**
     * Decides the wording: 6 selects the service texts and anything else the supplies texts.
     * Static, shared by all instances, and changed only by the two-argument factory.
     */
    private static Integer requestType = 0;
    RobotoTextView rtvStatusText, rtvOrderStatusLabel, rtvStatusOrderId, rtvContactPerson, rtvCompanyName,
            rtvAddress, rtvPhone, rtvEmail, rtvQuenty, rtvDescription, rtvCategory, rtvDate;

    LinearLayout llSuppliesDetails, llServiceDetails;
    /**
     * Static results list read only at index 0; it starts empty and keeps the last parsed data
     * from one instance to the next.
     */
    static List<ClsServiceResult> clsServiceResult = new ArrayList<>();

    public ServiceRequestConfirmationFragment() {
        // Required empty public constructor
    }

    /**
     * Makes a new instance but leaves requestType and the results from any earlier two-argument
     * call in place, so the view shows that earlier data.
     */
    public static ServiceRequestConfirmationFragment newInstance() {
        return fragment = new ServiceRequestConfirmationFragment();
    }

    /**
     * strData must be a JSON array of ClsServiceResult objects, and only the first element is
     * shown. requestType is replaced before parsing. On a parse failure the error is logged and
     * the list is cleared.
     */
    public static ServiceRequestConfirmationFragment newInstance(Integer reqType, String strData) {
        fragment = new ServiceRequestConfirmationFragment();
        requestType = reqType;
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The cast needs the root to be a JSON array; an object or malformed text throws, and
            // the catch leaves an empty list.
            JsonArray array = (JsonArray) parser.parse(strData);
            Type type = new TypeToken<List<ClsServiceResult>>() {
            }.getType();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_request_confirmation, container, false);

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

        // Underlining marks the tappable fields; both handlers read the text the label shows
        // rather than the parsed result.
        rtvPhone.setPaintFlags(rtvPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvEmail.setPaintFlags(rtvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        rtvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Utility.isDataNotNull(rtvPhone.getText().toString()) && !rtvPhone.getText().equals("N/A")) {
                        // only the first 10 digits are dialled, the rest is the extension
                        if (rtvPhone.getText().toString().length() > 10) {
                            // For a shown "0123456789, EXT 42" this dials "0123456789".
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
        // An empty list, for example after a parse failure, leaves the order id, contact, company,
        // email and phone labels with the layout's own text.
        if (clsServiceResult != null && !clsServiceResult.isEmpty()) {


            if (requestType == 6) {
                rtvOrderStatusLabel.setText("Your service request id ");
            } else {
                rtvOrderStatusLabel.setText("Your supplies order id ");
            }
            // The id is wrapped in underlined blue HTML with a # prefix, so an ID of 1234 shows as
            // "#1234".
            rtvStatusOrderId.setText(Html.fromHtml("<u><font color='#039DFF'>#" + clsServiceResult.get(0).ID + "</font></u>"));
            rtvContactPerson.setText(Utility.isDataNotNull(clsServiceResult.get(0).Contact) ? clsServiceResult.get(0).Contact : "N/A");
            rtvCompanyName.setText(Utility.isDataNotNull(clsServiceResult.get(0).Name) ? clsServiceResult.get(0).Name : "N/A");
            rtvEmail.setText(Utility.isDataNotNull(clsServiceResult.get(0).Email) ? clsServiceResult.get(0).Email : "N/A");
            if (Utility.isDataNotNull(clsServiceResult.get(0).Phone)) {
                // Past 10 characters the rest becomes an extension, so "012345678942" shows as
                // "0123456789, EXT 42"; if building that string throws, the first 10 characters
                // set just above remain.
                if (clsServiceResult.get(0).Phone.length() > 10) {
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

        rtvStatusOrderId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the dialog version, this does not dismiss itself or set the action bar.
                // It reads the first result, so a tap with an empty list does nothing.
                if (clsServiceResult == null || clsServiceResult.isEmpty()) {
                    return;
                }
                // The scanner's request type is switched to this fragment's type before loading,
                // and the details fragment receives that type and the first result's ID as a
                // string.
                ScanQRCodeActivity.REQUEST_TYPE = requestType;
                ScanQRCodeActivity.sContext.loadFragment(MpsOrderDetailsFragment.newInstance(requestType, String.valueOf(clsServiceResult.get(0).ID), ScanQRCodeActivity.sContext));
            }
        });


        return view;
    }



}
