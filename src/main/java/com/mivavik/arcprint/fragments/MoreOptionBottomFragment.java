/*
 * Shows a bottom-sheet menu for one location with five actions: map directions, pickup, request a
 * quote, order prints, and cancel. newInstance stores the coordinates and ids in static fields,
 * and every click handler reads those fields, so the latest newInstance call decides what any open
 * sheet uses. Each action either starts an activity or loads another fragment through
 * MainActivity.mcontext, and then the sheet dismisses itself. The quote action first goes through
 * login and profile completion using CommonUtils callbacks. Only when both succeed does
 * callRequestQuote load the quote screen.
 */
package com.mivavik.arcprint.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MoreOptionBottomFragment extends BottomSheetDialogFragment {

    public static MoreOptionFragment lFCOntext;
    static Double latitude = 0.0, longitude = 0.0;
    public static Integer locId;
    static Integer addressId;
    BottomSheetBehavior bottomSheetBehavior;
    RobotoTextView   rtvCancel;
    TextView  rtvNavigation;
    TextView rtvPickUp;
    TextView rtvReqQuote,rtvOrderPrint;
    /**
     * The values go into static fields, not into the Bundle, which stays empty. A later call
     * therefore overwrites them for any sheet already showing.
     */
    public static MoreOptionBottomFragment newInstance(Double lat, Double lan, Integer id, Integer locAddressId) {
        MoreOptionBottomFragment fragment = new MoreOptionBottomFragment();
        latitude=lat;
        longitude=lan;
        locId=id;
        addressId=locAddressId;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the dialog window's layout attributes and writes them back unchanged. The early
        // return covers a dialog that has no window.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moreoption_bottomsheet_fragment, container, false);
        rtvNavigation = (TextView) view.findViewById(R.id.rtvNavigation);
        rtvPickUp=(TextView)view.findViewById(R.id.rtvPickUp);
        rtvReqQuote=(TextView)view.findViewById(R.id.rtvReqQuote);
        rtvOrderPrint=(TextView)view.findViewById(R.id.rtvOrderPrint);
        rtvCancel=(RobotoTextView)view.findViewById(R.id.rtvCancel);
        MainActivity.mcontext.setupUI(view);
        // Taps outside the sheet do not close it, so it closes only through one of the actions
        // below or Cancel.
        getDialog().setCanceledOnTouchOutside(false);
        rtvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With latitude 12.5 and longitude 77.25 the URL ends in daddr=12.5,77.25. It is
                // opened by whatever app handles ACTION_VIEW for it.
                String uri = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(uri));
                startActivity(intent);
                dismiss();
            }
        });

        rtvPickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mcontext.loadFragment(PickupFragment.newInstance(true, locId));
                dismiss();
            }
        });
        rtvReqQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared attachment list before the quote flow begins.
                AdapterCollections.clsAttachments.clear();
                // The sheet is dismissed before any login or profile step. The callbacks below
                // therefore reach screens through MainActivity.mcontext and the static locId, not
                // through this sheet.
                dismiss();
                // If the user is not logged in, login comes first, and on success the profile
                // check chooses between the quote screen and the profile screen. A logged-in user
                // with an incomplete profile goes to the profile screen. Anyone else goes straight
                // to the quote.
                if (!Utility.isUserLoggedIn(MainActivity.mcontext)) {
                    CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            if (Utility.isProfileCompleted(MainActivity.mcontext))
                                callRequestQuote();
                            else
                                navigateToProfile();
                        }

                        // Login failure and skip load nothing, so the quote screen is not shown.
                        @Override
                        public void onLoginFailure() {

                        }

                        @Override
                        public void onLoginSkip() {

                        }
                    }, MainActivity.mcontext, 0);
                } else if (!Utility.isProfileCompleted(MainActivity.mcontext))
                    navigateToProfile();
                else {
                    callRequestQuote();
                }
            }
        });

        rtvOrderPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared attachment list before file selection opens for this locId.
                AdapterCollections.clsAttachments.clear();
                MainActivity.mcontext.loadFragment(SelectFilesFragment.newInstance(37, false, locId));
                dismiss();
            }
        });

        rtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }


    /**
     * Opens the profile screen. Only a successful update continues to the quote screen and
     * dismisses, while a failed update does nothing.
     */
    private void navigateToProfile() {
        CommonUtils.Companion.getInstance().navigateToProfile(MainActivity.mcontext, new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                callRequestQuote();
                dismiss();
            }

            @Override
            public void onProfileUpdateFailure() {

            }
        });
    }

    /**
     * Uses the static locId, so the quote screen is for whichever location the last newInstance
     * call stored.
     */
    public void callRequestQuote() {
        MainActivity.mcontext.loadFragment(RequestQuoteFragment.newInstance(locId));
    }
}
