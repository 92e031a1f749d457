/*
 * Shows the summary screen after an order is placed. It reads the order details from the fragment
 * arguments and fills the confirmation layout with them: order number, address, contact data,
 * print count, a delivery estimate and an optional free-shipping label. Tapping the button returns
 * to the dashboard. initView does all of the binding, and it runs both from onCreateView and after
 * a configuration change, when the layout is re-inflated into the existing root. Region settings
 * come from Utility and the print count from a static field on MyCartListFragment. Destroying the
 * view or the fragment asks ServiceEventUpdate to refresh the cart count.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.Locale;

public class OrderConfirmationFragment extends Fragment {
    /**
     * The order fields are static, so every instance shares them and they keep the last bundle's
     * values. initView overwrites them only when arguments are present; with no bundle, the
     * previous order's data is shown again.
     */
    private static String emailId = "";
    private static String phoneNumber = "";
    private static String countryName = "";
    private static String OrderId = "";
    private static String addressOne = "";
    private static String addressTwo = "";
    private static String stateName = "";
    private static String stateCode = "";
    private static String zipCode = "";
    private static String cityName = "";
    private static final String dueDate = "";
    private static Double total = 0.0;
    /**
     * Second address line, built in initView from the city, state and zip.
     */
    String pspAddressTwo = null;
    Button buttonConfirmOrder;
    RobotoTextView rtvConfirmationEmail, rtvAddressOne, rtvAddressTwo;
    RobotoTextView rtvNumberOfPrints, rtvOrderNumber, rtvDeliveryDate;
    RobotoTextView rtvPhNumber, rtvEmail_order_confirm, rtvPhone_order_confirm, rtvShippingCost;
    View view;
    LinearLayout llOrderDetails, llAddressDetails;
    RegionConfigResult regionConfigResult;
    RegionConfig regionConfig;
    private boolean isShippingFree = false;
    /**
     * Shipping day text from the arguments; it is used for the delivery line only in region 2.
     */
    private String ShippingDay = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.order_confirmation_fragment, container, false);
        // Must run after view is assigned, because initView looks every widget up on it.
        initView();
        return view;
    }

    public void initView() {
        // Sets the shared action bar title and hides the bottom toolbar while this screen is
        // shown.
        MainActivity.setCovidActionBar("Order confirmation", false, false, 0);
        MainActivity.hideBottomToolBar(1);

        // requireContext throws IllegalStateException if the fragment is not attached.
        regionConfigResult = Utility.getConfigResultData(requireContext());
        regionConfig = Utility.getRegionConfig(requireContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            OrderId = bundle.getString("OrderId");
            // Both key spellings are accepted: the lowercase key is tried only when the
            // capitalised one is missing or empty.
            if (OrderId == null || OrderId.isEmpty()) {
                OrderId = bundle.getString("orderId");
            }
            addressOne = bundle.getString("addressOne");
            addressTwo = bundle.getString("addressTwo");
            cityName = bundle.getString("cityName");
            stateName = bundle.getString("stateName");
            stateCode = bundle.getString("stateCode");
            countryName = bundle.getString("countryName");
            emailId = bundle.getString("emailId");
            phoneNumber = bundle.getString("phoneNumber");
            zipCode = bundle.getString("zipCode");
            // getDouble yields 0.0 when the key is absent.
            total = bundle.getDouble("total");
            isShippingFree = bundle.getBoolean("IsShippingFree", false);
            ShippingDay = bundle.getString("ShippingDay");
        }

        buttonConfirmOrder = view.findViewById(R.id.buttonConfirmOrder);
        rtvConfirmationEmail = view.findViewById(R.id.rtvConfirmationEmail);
        rtvAddressOne = view.findViewById(R.id.rtvAddressOne);
        rtvAddressTwo = view.findViewById(R.id.rtvAddressTwo);
        rtvNumberOfPrints = view.findViewById(R.id.rtvNumberOfPrints);
        rtvOrderNumber = view.findViewById(R.id.rtvOrderNumber);
        rtvDeliveryDate = view.findViewById(R.id.rtvDeliveryDate);
        rtvPhNumber = view.findViewById(R.id.rtvPhNumber);
        rtvPhone_order_confirm = view.findViewById(R.id.rtvPhone_order_confirm);
        rtvEmail_order_confirm = view.findViewById(R.id.rtvEmail_order_confirm);
        rtvShippingCost = view.findViewById(R.id.rtvShippingCost);
        llOrderDetails = view.findViewById(R.id.llOrderDetails);
        llAddressDetails = view.findViewById(R.id.llAddressDetails);
        // Free shipping shows the region's confirmation label; otherwise the view is GONE, so it
        // takes no space.
        if (isShippingFree) {
            rtvShippingCost.setText(regionConfig.getShippingChargeConfirmationLabel());
            rtvShippingCost.setVisibility(View.VISIBLE);
        } else {
            rtvShippingCost.setVisibility(View.GONE);
        }
        String emailText = "We have sent you an email confirmation at\n" + emailId + " for your records.";

        rtvConfirmationEmail.setText(emailText);
        rtvOrderNumber.setText(OrderId);

        // Region 2 shows the exact shipping day when one is known
        if (regionConfigResult.getRegionID() == 2 && ShippingDay != null) {
            rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.deliverBy) + " " + ShippingDay);
        } else {
            // Without a known day, the range runs from the region's estimate N to N+1 business
            // days; an estimate of 3 fills the businessDays string with 3 and 4.
            rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.deliverBy) + " " + getActivity().getResources()
                    .getString(R.string.businessDays, regionConfig.getEstimatedDeliveryDays(), regionConfig.getEstimatedDeliveryDays() + 1));
        }

        // Only counts above 1 get the plural, so a count of 0 or 1 shows "Print".
        String pluralprint = MyCartListFragment.numberOfPrints > 1 ? "Prints" : "Print";
        rtvNumberOfPrints.setText(String.format(Locale.getDefault(), "%d %s", MyCartListFragment.numberOfPrints, pluralprint));

        // Reset first so a value from an earlier initView run does not carry over.
        pspAddressTwo = null;
        // Joins the non-empty parts with ", ". City "Austin", state "TX" and zip "78701" give
        // "Austin, TX, 78701"; with no city the result is "TX, 78701". If all three are empty, the
        // value stays null.
        if (Utility.isDataNotNull(cityName)) {
            pspAddressTwo = cityName;
        }
        if (Utility.isDataNotNull(stateName)) {
            // A comma is added only when something already precedes; otherwise the value restarts
            // from "".
            pspAddressTwo = (Utility.isDataNotNull(pspAddressTwo)) ? pspAddressTwo + ", " : "";
            pspAddressTwo = pspAddressTwo + stateName;
        }
        if (Utility.isDataNotNull(zipCode)) {
            pspAddressTwo = (Utility.isDataNotNull(pspAddressTwo)) ? pspAddressTwo + ", " : "";
            pspAddressTwo = pspAddressTwo + zipCode;
        }

        rtvAddressOne.setText(addressOne);
        rtvAddressTwo.setText(pspAddressTwo);
        // rtvPhNumber receives the country name, while the phone number goes to
        // rtvPhone_order_confirm.
        rtvPhNumber.setText(countryName);
        rtvEmail_order_confirm.setText(emailId);
        rtvPhone_order_confirm.setText(phoneNumber);

        buttonConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through MainActivity's static mcontext, so that activity instance must
                // exist.
                MainActivity.mcontext.backToDashboard();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout in place so resources for the new orientation are used. getView()
        // must be a ViewGroup for the cast to hold.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());

    }

    private void populateViewForOrientation(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // inflate with a non-null root attaches the new children and returns that root. view
        // therefore becomes the same container, and initView's lookups find the fresh children.
        viewGroup.removeAllViewsInLayout();
        view = layoutInflater.inflate(R.layout.order_confirmation_fragment, viewGroup);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Refreshes the cart count when the fragment is destroyed as well as when its view is.
        ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
    }

}
