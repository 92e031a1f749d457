/*
 * Shows the supplies cart for a scanned machine: the CartViewModel's items in a RecyclerView, a
 * comments box, and a Place order button. The button stores the comment on ScanQRCodeActivity,
 * hands the cart list to its placeRequestSupplies, and logs an analytics event tagged with the
 * machine id. As an AsyncCallback, the fragment gets the server reply in onDataReceived and parses
 * it into service results. When the first result has an id, it switches ScanQRCodeActivity to the
 * confirmation screen. machineId, edtComments and mContext are static, so they hold the latest
 * instance's values.
 */
package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.MpsCartItemsAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.models.ClsServiceResult;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MpsCartViewFragment extends Fragment implements AsyncCallback {
    RecyclerView rvRequest;
    Button btnService;
    private static JSONArray jArray;
    private LinearLayoutManager linearLayoutManager;
    private List<ClsRequestSupplies> cartViewList = new ArrayList<>();
    public static CartViewModel cartViewModel = new CartViewModel();
    LinearLayout llComments ;
    private static EditText edtComments;
    static String machineId,companyName;
    private static MpsCartViewFragment mContext;
    private static Boolean isItemAdded = false;

    public MpsCartViewFragment() {
        // Required empty public constructor
    }

    /**
     * The machine id goes into a static field, and no arguments Bundle is attached.
     */
    public static MpsCartViewFragment newInstance(String Mid, String param2) {
        MpsCartViewFragment fragment = new MpsCartViewFragment();
        machineId= Mid;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_supplies, container, false);
        // The static reference points at the most recently created view of this fragment.
        mContext = this;
        rvRequest = (RecyclerView)view.findViewById(R.id.rvRequest);
        btnService=(Button)view.findViewById(R.id.btnService);
        llComments=(LinearLayout)view.findViewById(R.id.llComments);
        edtComments=(EditText)view.findViewById(R.id.edtComments);
        linearLayoutManager =  new LinearLayoutManager(getActivity());
        rvRequest.setLayoutManager(linearLayoutManager);
        // Reuses the request-supplies layout, relabels its button as a place-order action, and
        // makes the comments section visible.
        btnService.setText(R.string.place_order);
        llComments.setVisibility(View.VISIBLE);

        // The comment box's minimum height depends on the orientation reported for
        // ScanQRCodeActivity.sContext: layoutwidth_80 in portrait, layoutwidth_30 otherwise.
        if(Utility.isPortriat(ScanQRCodeActivity.sContext)) {
            edtComments.setMinHeight((int)getResources().getDimension(R.dimen.layoutwidth_80));
        }else{
            edtComments.setMinHeight((int)getResources().getDimension(R.dimen.layoutwidth_30));
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_divider));
        rvRequest.addItemDecoration(dividerItemDecoration);

        // Replaces the static model with one scoped to this fragment through ViewModelProviders.
        cartViewModel= ViewModelProviders.of(this).get(CartViewModel.class);

        try {
            // cartViewList is the list the button later sends. The adapter is attached only when
            // the list has items, so an empty cart shows an empty list. Any exception is only
            // printed, leaving whatever had been copied.
            cartViewList.addAll(cartViewModel.getCartViewList());

            if (cartViewList.size() != 0) {
                MpsCartItemsAdapter mpsCartItemsAdapter = new MpsCartItemsAdapter(ScanQRCodeActivity.sContext, cartViewList);
                rvRequest.setAdapter(mpsCartItemsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment text is stored on ScanQRCodeActivity.commentVal before
                // placeRequestSupplies receives the cart list.
                ScanQRCodeActivity.commentVal = edtComments.getText().toString();
                ScanQRCodeActivity.sContext.placeRequestSupplies(cartViewList);
                // The analytics event carries the static machineId under the "MachineID" key.
                Bundle params = new Bundle();
                params.putString("MachineID", machineId);
                AnalyticsUtil.logFirebaseEvent(ScanQRCodeActivity.sContext, "MyMPS_RequestSuppliesCheckout", params);
            }

        });
        return view;
    }

    @Override
    public void onDataReceived(String result, Boolean status, int requestId) {
        // Starting empty means a parse failure leaves the check below false, so no confirmation
        // loads.
        List<ClsServiceResult> serviceList = new ArrayList<>();
        // When status is false, nothing happens and the cart screen stays as it is.
        if (status) {
            try {
                Gson gson = new Gson();
                //Json Parsing
                JsonArray jArray = (JsonArray) new JsonParser().parse(result);
                Type listTypeRequest = new TypeToken<List<ClsServiceResult>>() {
                }.getType();
                serviceList = gson.fromJson(jArray.toString(), listTypeRequest);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", 0);
            }

            // For example, a reply that is an array whose first object has an ID that
            // Utility.isDataNotNull accepts passes this check. An empty array "[]" does not.
            if (serviceList != null && !serviceList.isEmpty() && Utility.isDataNotNull(serviceList.get(0).ID)) {
                // Sets the confirmation title and REQUEST_TYPE, then passes the raw result string
                // to the confirmation fragment along with the MPS tracking constant.
                ScanQRCodeActivity.cartViewModel.setActionBarVal("Request supply confirmation", false, false, false);
                ScanQRCodeActivity.sContext.REQUEST_TYPE =ScanQRCodeActivity.sContext.CONFIRM_REQUEST;
                ScanQRCodeActivity.sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_REQUEST, result));
            }
        }
    }


}
