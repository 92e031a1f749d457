/*
 * Shows one sent mail, identified by an order id, with recipients in a horizontal list, a subject,
 * the sender's name, initial and address, the message and a grid of attachments. newInstance
 * stores the order id and a close flag in the arguments. onCreateView binds the views, sets the
 * action bar through MainActivity's statics, reads the arguments and then calls getMailDetails.
 * getMailDetails encrypts a JSON body, sends it asynchronously through Retrofit and fills the
 * views in the callback. A static reference to the latest instance lets outside code call
 * shareData, which renders the mail layout to a bitmap and passes it to Utility.createPdf.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.RecepientAdapter;
import com.mivavik.arcprint.adapters.SentAttachmentAdapter;
import com.mivavik.arcprint.models.ClsMailDetail;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.shared.MyGridView;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewSentItemFragment extends Fragment {

    RecyclerView rvRecipientList;
    LinearLayout llMailLayout;
    RecyclerView.LayoutManager rvLMRecipientList;
    RobotoTextView rtvSubject;
    RobotoTextView rtvNameLetter;
    RobotoTextView rtvName;
    RobotoTextView rtvEmail;
    RobotoTextView rtvMessage;
    RobotoTextView rtvFiles;
    /**
     * Stays empty if no arguments were supplied, and is then sent as the order id.
     */
    String orderId = "";
    RecyclerView.Adapter RecipientListAdapter;
    MyGridView gdAttachedFiles;
    boolean isNeedToClose = false;
    /**
     * Set to the most recently created view instance in onCreateView.
     */
    public static ViewSentItemFragment vContext;


    public ViewSentItemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param orderID Order ID.
     * @param isNeedToClose status about do we need to close view sent item
     * @return A new instance of fragment ViewSentItemFragment.
     */
    public static ViewSentItemFragment newInstance(String orderID, boolean isNeedToClose) {
        ViewSentItemFragment fragment = new ViewSentItemFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putString("orderId", orderID);
        args.putBoolean("isNeedToClose", isNeedToClose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_sent_item, container, false);
        // Shared state in MainActivity, overwritten by each fragment that sets it.
        MainActivity.REQUEST_TYPE = 22;
        vContext = this;
        MainActivity.setActionBarName("");
        MainActivity.disableSearchActionBarForTracking("", false, false);
        MainActivity.setActionButtonName("", false, false, true);
        llMailLayout = view.findViewById(R.id.llMailLayout);
        rvRecipientList = view.findViewById(R.id.rvRecipientList);
        rtvSubject = view.findViewById(R.id.rtvSubject);
        rtvNameLetter = view.findViewById(R.id.rtvNameLetter);
        rtvName = view.findViewById(R.id.rtvName);
        rtvEmail = view.findViewById(R.id.rtvEmail);
        rtvMessage = view.findViewById(R.id.rtvMessage);
        rtvFiles = view.findViewById(R.id.rtvFiles);
        gdAttachedFiles = view.findViewById(R.id.gdAttachedFiles);

        // Horizontal, not reversed, so recipients scroll left to right in response order.
        rvLMRecipientList = new LinearLayoutManager(MainActivity.mcontext, RecyclerView.HORIZONTAL, false);
        rvRecipientList.setLayoutManager(rvLMRecipientList);

        // Arguments are null only when the fragment is built with the bare constructor; orderId
        // and isNeedToClose then keep their defaults.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            isNeedToClose = getArguments().getBoolean("isNeedToClose");
            // When the flag is set, it raises a MainActivity flag and uses the three-argument
            // setActionButtonName overload; what both do is decided in MainActivity.
            if (isNeedToClose) {
                MainActivity.REMOVE_ALL_FRAGMENTS = true;
                MainActivity.setActionButtonName("", false, true);
            }
        }
        // Must run after orderId is read from the arguments, because the request body carries it.
        getMailDetails();
        return view;
    }

    /**
     * method to call api for get view sent item details
     */
    private void getMailDetails() {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares a checked JSONException, hence the try block.
        try {
            jsonObject.put("OrderID", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requetstring = "";
        try {
            // If encryption throws, requetstring stays empty and the call below is still made with
            // it.
            requetstring = Utility.encryptWithPublicKey(String.valueOf(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the response and failure callbacks hide this progress indicator.
        Utility.showProgress(MainActivity.mcontext);
        Call<ClsMailDetail> callme = ApiClient.getClient(MainActivity.mcontext).getSentMailDetails(requetstring);
        callme.enqueue(new Callback<ClsMailDetail>() {
            @Override
            public void onResponse(Call<ClsMailDetail> call, Response<ClsMailDetail> response) {
                Utility.hideProgress();
                // A reply that arrives after the user left the screen has no views to fill.
                if (!isAdded()) return;
                // All three must hold (a body, HTTP 200 and a body status of 200); otherwise no
                // view is updated and the layout's initial contents remain.
                if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
                    if (response.body().result != null) {
                        // A null or empty recipient list hides the row instead of showing an empty
                        // strip.
                        if (response.body().result.Recipients != null && response.body().result.Recipients.size() != 0) {
                            rvRecipientList.setVisibility(View.VISIBLE);
                            RecipientListAdapter = new RecepientAdapter(MainActivity.mcontext, response.body().result.Recipients);
                            rvRecipientList.setAdapter(RecipientListAdapter);
                        } else {
                            rvRecipientList.setVisibility(View.GONE);
                        }
                        if (Utility.isDataNotNull(response.body().result.Subject))
                            rtvSubject.setText(response.body().result.Subject);
                        else
                            rtvSubject.setText("");

                        // The displayed name comes from the locally stored user name, not from the
                        // response; only the sender address comes from the server.
                        rtvName.setText((Utility.isDataNotNull(Utility.getUserName(MainActivity.mcontext)) ? Utility.getUserName(MainActivity.mcontext) : ""));
                        rtvEmail.setText(response.body().result.From);
                        try {
                            // The avatar letter is the upper-cased first character of the name,
                            // else of the address; for example, "abc" gives "A", and if both are
                            // empty the letter is blank.
                            if (!rtvName.getText().toString().equals("")) {
                                char char2 = rtvName.getText().toString().charAt(0);

                                rtvNameLetter.setText(String.valueOf(char2).toUpperCase());

                            } else if (!rtvEmail.getText().toString().equals("")) {
                                char char2 = rtvEmail.getText().toString().charAt(0);

                                rtvNameLetter.setText(String.valueOf(char2).toUpperCase());
                            } else {
                                rtvNameLetter.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (Utility.isDataNotNull(response.body().result.Message))
                            rtvMessage.setText(response.body().result.Message);
                        else
                            rtvMessage.setText("");


                        if (response.body().result.Attachments != null && response.body().result.Attachments.size() != 0) {

                            // Singular or plural label, for example "1 File" or "3 Files".
                            if (response.body().result.Attachments.size() == 1)
                                rtvFiles.setText(String.valueOf(response.body().result.Attachments.size()) + " File");
                            else
                                rtvFiles.setText(String.valueOf(response.body().result.Attachments.size()) + " Files");

                            // Landscape uses 4 columns on any tablet and 3 on a phone; portrait
                            // uses 3 on an XL tablet and 2 otherwise. getActivity() is non-null
                            // here because isAdded() was checked above.
                            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // In Landscape
                                gdAttachedFiles.setNumColumns(Utility.isXLTablet(getContext()) || Utility.isTablet(getContext()) ? 4 : 3);
                            } else {
                                // In portriat
                                gdAttachedFiles.setNumColumns(Utility.isXLTablet(getContext()) ? 3 : Utility.isTablet(getContext()) ? 2 : 2);
                            }

                            SentAttachmentAdapter sentAttachmentAdapter = new SentAttachmentAdapter(MainActivity.mcontext, response.body().result.Attachments);
                            gdAttachedFiles.setAdapter(sentAttachmentAdapter);
                            gdAttachedFiles.setVisibility(View.VISIBLE);
                        } else {
                            // With no attachments, the label is cleared and the grid is removed
                            // from the layout.
                            rtvFiles.setText("");
                            gdAttachedFiles.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ClsMailDetail> call, Throwable t) {
                // On a network failure, only the progress indicator is hidden; the screen keeps
                // its initial contents.
                Utility.hideProgress();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same column rule as the response handler and must stay in step with it; this
        // needs gdAttachedFiles, so it assumes the view has been created.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In Landscape
            gdAttachedFiles.setNumColumns(Utility.isXLTablet(getContext()) || Utility.isTablet(getContext()) ? 4 : 3);
        } else {
            // In portriat
            gdAttachedFiles.setNumColumns(Utility.isXLTablet(getContext()) ? 3 : Utility.isTablet(getContext()) ? 2 : 2);
        }
    }

    public void shareData() {
        Utility.showProgress(MainActivity.mcontext);
        // Captures the mail layout at its current measured size, so it must already be laid out
        // with a non-zero width and height; the order id is passed to the PDF step along with the
        // bitmap.
        Bitmap bitmap = Utility.loadBitmapFromView(llMailLayout, llMailLayout.getWidth(), llMailLayout.getHeight());
        Utility.createPdf(MainActivity.mcontext,bitmap , orderId);
        Utility.hideSoftKeyboard(MainActivity.mcontext);
    }
}
