/*
 * Lets a guest look up an order by order number and e-mail and opens the matching tracking screen.
 * The order number is required and the e-mail is optional. The two values are put into a JSON
 * object, encrypted with the public key and sent as an asynchronous request. A successful reply is
 * stored in AdapterCollections.clsTrackOrderDetails, and the order type picks the details fragment
 * to open. Text watchers mirror both fields into orderNo and orderEmail, so when the layout is
 * re-inflated on a configuration change the typed text is put back. The static gContext points at
 * the live instance.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.KeyBoardListner;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.Utility;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestViewFragment extends Fragment implements KeyBoardListner.Listener {
    /**
     * Assigned in onCreateView and cleared in onDestroy.
     */
    public static GuestViewFragment gContext;
    View view;
    EditText edtTrackOrder, edtEmail;
    KeyBoardListner svOrderDetails;
    LinearLayout llGuestView;
    RobotoButton btnTrackOrder;
    /**
     * Copies of the two input fields, kept current by text watchers so initView(2) can restore
     * them after re-inflation.
     */
    String orderNo = "", orderEmail = "";


    public GuestViewFragment() {
        // Required empty public constructor
    }

    public static GuestViewFragment newInstance() {
        GuestViewFragment fragment = new GuestViewFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the static reference only if it still points to this instance, so a newer instance
     * that has already registered keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gContext == this) {
            gContext = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_guest_user_view, container, false);

        MainActivity.mcontext.hideActionStatusBar(1);

        MainActivity.REQUEST_TYPE = 26;

        gContext = this;

        MainActivity.setActionBarName("Track");
        MainActivity.setActionButtonName("My orders", true, false, false);

        initView(1);

        // Must come after initView, because svOrderDetails is only looked up there.
        svOrderDetails.setListener(this);

        MainActivity.mcontext.setupUI(view);
        return view;
    }

    /**
     * Binds the views of the currently inflated layout and attaches their listeners; initStatus 2
     * also writes the saved order number and e-mail back into the fields.
     */
    private void initView(int initStatus) {
        svOrderDetails = view.findViewById(R.id.svOrderDetails);
        llGuestView = view.findViewById(R.id.llGuestView);
        edtTrackOrder = view.findViewById(R.id.edtTrackOrder);
        edtEmail = view.findViewById(R.id.edtEmail);
        btnTrackOrder=view.findViewById(R.id.btnTrackOrder);

        if (initStatus == 2) {
            edtTrackOrder.setText(orderNo);
            edtEmail.setText(orderEmail);
        }

        btnTrackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchOrder();
            }
        });

        // Only the Done action starts a search; other actions return false so the keyboard handles
        // them as usual.
        edtTrackOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchOrder();
                    handled = true;
                }
                return handled;
            }
        });
        // onTextChanged fires on every edit, including the setText calls in initView and after a
        // successful lookup, so the mirror always matches the field.
        edtTrackOrder.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                orderNo = String.valueOf(s);
            }

        });

        edtEmail.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                orderEmail = String.valueOf(s);
            }

        });
    }

    /**
     * Only the order number is validated: a blank or whitespace-only value turns its background
     * red, shows a warning and reopens the keyboard on it. A blank e-mail is sent as an empty
     * string.
     */
    private void searchOrder() {
        boolean boolGo = true;
        boolean boolWarning = false;

        if (edtTrackOrder.getText().toString().trim().equals("")) {
            edtTrackOrder.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            boolGo = false;
            boolWarning = true;
        } else {
            edtTrackOrder.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        }

        if (boolGo) {
            Utility.hideSoftKeyboard(MainActivity.mcontext);
            getOrderDetails(edtTrackOrder.getText().toString().trim(), edtEmail.getText().toString().trim());
        } else {
            if (boolWarning) {
                Utility.WarningMsg(MainActivity.mcontext, "Enter your order", Utility.WARNING_MSG);
                edtTrackOrder.requestFocus();
                Utility.showKeyBoard(MainActivity.mcontext, edtTrackOrder);
            }
        }
    }

    /**
     * Builds {"OrderID", "Email"}, encrypts the JSON text, shows progress and enqueues the call;
     * every response path hides the progress again.
     */
    public void getOrderDetails(final String OrderID, final String email) {
        JSONObject jsonReqOrderDetails = new JSONObject();

        try {
            jsonReqOrderDetails.put("OrderID", OrderID);
            // The e-mail entered with the order number.
            jsonReqOrderDetails.put("Email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If encryption throws, the string stays empty and the request is still sent with it.
        String encryptedString = "";
        try {
            encryptedString = Utility.encryptWithPublicKey(jsonReqOrderDetails.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* show progress */
        Utility.showProgress(getActivity());

        // The access token comes from shared preferences and defaults to an empty string when none
        // is stored.
        Call<ClsTrackOrderDetail> orderDetailsCall = PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.ORDER).getOrderDetails(encryptedString);


        orderDetailsCall.enqueue(new Callback<ClsTrackOrderDetail>() {
            @Override
            public void onResponse(Call<ClsTrackOrderDetail> call, Response<ClsTrackOrderDetail> response) {

                Utility.hideProgress();

                try {
                    // Success needs both a body and HTTP 200; the input fields are cleared before
                    // the result is stored.
                    if (response.body() != null && response.code() == 200) {
                        edtTrackOrder.setText("");
                        edtEmail.setText("");
                        AdapterCollections.clsTrackOrderDetails = response.body().result;
                        String orderStatus = "";
                        Integer orderStatusID = 0;
                        // The current status is the first entry with CurrentStatus set; if no
                        // entry has it, the description stays "" and the id stays 0. A null or
                        // empty status list opens no screen.
                        if (AdapterCollections.clsTrackOrderDetails.TrackingStatus != null && AdapterCollections.clsTrackOrderDetails.TrackingStatus.size() != 0) {
                            for (int i = 0; i < AdapterCollections.clsTrackOrderDetails.TrackingStatus.size(); i++) {
                                if (AdapterCollections.clsTrackOrderDetails.TrackingStatus.get(i).CurrentStatus) {
                                    orderStatus = AdapterCollections.clsTrackOrderDetails.TrackingStatus.get(i).OrderStatusDesc;
                                    orderStatusID = AdapterCollections.clsTrackOrderDetails.TrackingStatus.get(i).OrderStatusID;
                                    break;
                                }
                            }
                            // An order type of "EmergencyOrder" opens the Covid tracking screen
                            // and any other type opens the standard one, both with the same
                            // arguments.
                            if (AdapterCollections.clsTrackOrderDetails.OrderType.equals("EmergencyOrder")) {
                                MainActivity.mcontext.loadFragment(CovidTrackOrderDetailsFragment.newInstance(OrderID,orderStatus,orderStatusID,AdapterCollections.clsTrackOrderDetails.OrderType,false));
                            } else {
                                MainActivity.mcontext.loadFragment(TrackOrderDetailsFragment.newInstance(OrderID,orderStatus,orderStatusID,AdapterCollections.clsTrackOrderDetails.OrderType,false));
                            }
                        }
                    } else if (response.errorBody() != null) {
                        // The error body is parsed as JSON and its "message" is shown; if parsing
                        // fails, the exception is only logged and no message appears.
                        JSONObject errorJson = new JSONObject(response.errorBody().string());
                        Utility.WarningMsg(MainActivity.mcontext, errorJson.optString("message"), Utility.ERROR_MSG);
                    } else {
                        Utility.WarningMsg(MainActivity.mcontext, "Order not found", Utility.ERROR_MSG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ClsTrackOrderDetail> call, Throwable t) {
                // A network failure hides the progress indicator and shows an error message.
                Utility.hideProgress();
                Utility.WarningMsg(MainActivity.mcontext, "Unable to connect. Please try again.", Utility.ERROR_MSG);
            }
        });

    }


    /**
     * The bottom navigation is hidden while the keyboard is up and shown again when it closes.
     */
    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (isShowing) {
            MainActivity.showOrHideBottomNav(0);
        } else {
            MainActivity.showOrHideBottomNav(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());

    }

    /**
     * Clears the fragment's root view and inflates the layout into it again, so all view
     * references are stale until initView(2) rebinds them and restores the text. The keyboard
     * listener is then set on the new scroll view.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_guest_user_view, viewGroup);
        initView(2);
        svOrderDetails.setListener(this);
    }

}
