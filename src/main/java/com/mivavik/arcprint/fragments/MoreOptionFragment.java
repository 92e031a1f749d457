/*
 * Shows a centred dialog of actions for one location: directions, pickup, request a quote, order
 * prints, and cancel. newInstance stores the coordinates and ids in static fields that the click
 * handlers read, so the latest call decides the values for every instance. onCreateView strips the
 * dialog's title and background, then wires each action to start an activity or load a fragment
 * through MainActivity.mcontext before dismissing. The quote action passes through login and
 * profile completion via CommonUtils callbacks before callRequestQuote runs. onResume fixes the
 * window width.
 */
package com.mivavik.arcprint.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;

public class MoreOptionFragment extends DialogFragment {

    public static MoreOptionFragment lFCOntext;
    static Double latitude = 0.0, longitude = 0.0;

    public static Integer locId;
    static Integer addressId;
    RobotoTextView rtvNavigation, rtvPickUp, rtvReqQuote, rtvOrderPrint, rtvCancel;

    /**
     * The arguments are kept in static fields, not in the Bundle, which stays empty. A second call
     * overwrites them for any dialog already on screen.
     */
    public static MoreOptionFragment newInstance(Double lat, Double lan, Integer id, Integer locAddressId) {
        MoreOptionFragment fragment = new MoreOptionFragment();
        latitude=lat;
        longitude=lan;
        locId=id;
        addressId=locAddressId;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MainActivity.REQUEST_TYPE = 5;
        View view = inflater.inflate(R.layout.fragment_more_option, container, false);
        // The transparent background lets the layout's own shape show. The title feature is
        // requested here in onCreateView, before the dialog takes this view as its content, which
        // requestFeature requires. Outside taps will not close the dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }
        rtvNavigation = (RobotoTextView) view.findViewById(R.id.rtvNavigation);
        rtvPickUp=(RobotoTextView)view.findViewById(R.id.rtvPickUp);
        rtvReqQuote=(RobotoTextView)view.findViewById(R.id.rtvReqQuote);
        rtvOrderPrint=(RobotoTextView)view.findViewById(R.id.rtvOrderPrint);
        rtvCancel=(RobotoTextView)view.findViewById(R.id.rtvCancel);
        MainActivity.mcontext.setupUI(view);
        rtvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With latitude 12.5 and longitude 77.25 the URL ends in daddr=12.5,77.25, and any
                // app handling ACTION_VIEW for it opens.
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
                // Dismissing first means the login and profile callbacks work through
                // MainActivity.mcontext and the static locId, not through this dialog's views.
                dismiss();
                // There are three cases. A logged-out user logs in, after which the profile check
                // picks the quote or profile screen. A logged-in user with an incomplete profile
                // goes to the profile screen. Everyone else goes to the quote.
                if (!Utility.isUserLoggedIn(MainActivity.mcontext)) {
                    CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            if (Utility.isProfileCompleted(MainActivity.mcontext))
                                callRequestQuote();
                            else
                                navigateToProfile();
                        }

                        // Failure and skip load nothing, so no quote screen appears after an
                        // unsuccessful login.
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
                // Empties the shared attachment list before file selection opens for the static
                // locId.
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
     * Opens the profile screen and continues to the quote screen only on a successful update. A
     * failure does nothing.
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
     * Reads the static locId, so the quote screen matches whatever newInstance stored last.
     */
    public void callRequestQuote() {
        MainActivity.mcontext.loadFragment(RequestQuoteFragment.newInstance(locId));
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // LayoutParams width is in pixels, so the dialog is 600 px wide at any screen density. The
        // height keeps the value the window already had.
        params.width = 600;
        window.setAttributes(params);
    }
}
