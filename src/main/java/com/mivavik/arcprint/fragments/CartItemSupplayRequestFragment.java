/*
 * A dialog that lists supply-request cart items and submits them. initView takes the
 * activity-scoped CartViewModel, shows its cart list through MpsCartItemsAdapter, and wires the
 * back and place-order buttons. Placing an order passes the comment text and the list to
 * ScanQRCodeActivity. Leaving by system back or the back button rebinds the list to
 * AdapterCollections.clsRequestSupplies, refreshes NewSupRequestDetailDialogFragment and
 * dismisses. The view model, machine id and fragment references are static, so other code reaches
 * whichever instance set them last.
 */
package com.mivavik.arcprint.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.MpsCartItemsAdapter;
import com.mivavik.arcprint.adapters.RequestSuppliesAdapter;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public class CartItemSupplayRequestFragment extends DialogFragment {

    /**
     * Set in initView and shared through this static field. It is null until the first view has
     * been created.
     */
    public static CartViewModel cartViewModel;

    LinearLayoutManager linearLayoutManager;
    RequestSuppliesAdapter requestSuppliesAdapter;
    View view;
    EditText edtComments;
    public static CartItemSupplayRequestFragment sContext;
    RobotoTextView rtv_back, rtvPlaceOrder;

    RecyclerView rvRequest;
    public static Integer REQUEST_TYPE = 0;
    /**
     * Written by newInstance; every reader sees the id from the latest call.
     */
    public static String machineId = "";

    /**
     * Replaced on each newInstance call; closeCartItemSupplayRequestFragment dismisses whichever
     * instance is stored here.
     */
    static CartItemSupplayRequestFragment frag = new CartItemSupplayRequestFragment();

    /**
     * The machine id goes into the static machineId, not the arguments bundle, which stays empty.
     * So the id is not kept if the system recreates the fragment.
     */
    public static CartItemSupplayRequestFragment newInstance(String mId) {
        try {
            frag = new CartItemSupplayRequestFragment();
            Bundle args = new Bundle();
            machineId = mId;
            frag.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frag;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Any exception during inflation or setup is logged, and whatever view exists, possibly
        // null, is returned.
        try {
            view = inflater.inflate(R.layout.layout_cartview, container, false);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Gives system back the same behaviour as the rtv_back button: refresh both lists, then
        // dismiss.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                notifyList();
                NewSupRequestDetailDialogFragment.notifyList();
                dismiss();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sContext is set here, before onCreateView, so it points at the latest created instance.
        sContext = this;
    }

    /**
     * Swaps the RecyclerView adapter for a RequestSuppliesAdapter over the shared
     * AdapterCollections.clsRequestSupplies list. Exceptions, such as rvRequest not yet bound, are
     * only logged.
     */
    public void notifyList() {
        try {
            requestSuppliesAdapter = new RequestSuppliesAdapter(getActivity(), AdapterCollections.clsRequestSupplies);
            rvRequest.setAdapter(requestSuppliesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        // Scoping to the activity shares one CartViewModel with the activity's other fragments, so
        // the cart outlives this dialog.
        cartViewModel = ViewModelProviders.of(getActivity()).get(CartViewModel.class);

        rtv_back = view.findViewById(R.id.rtv_back);
        rtvPlaceOrder = view.findViewById(R.id.rtvPlaceOrder);
        rvRequest = view.findViewById(R.id.rvRequest);
        edtComments = view.findViewById(R.id.edtComments);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvRequest.setLayoutManager(linearLayoutManager);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.rv_divider));
        rvRequest.addItemDecoration(dividerItemDecoration);

        // The cart is copied once here. The place-order listener sends this snapshot, not later
        // view model changes.
        final List cartViewList = new ArrayList<>();
        try {
            cartViewList.addAll(cartViewModel.getCartViewList());
            // An empty cart leaves the RecyclerView without an adapter, so nothing is listed.
            if (cartViewList.size() != 0) {
                MpsCartItemsAdapter mpsCartItemsAdapter = new MpsCartItemsAdapter(getActivity(), cartViewList);
                rvRequest.setAdapter(mpsCartItemsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        rtv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyList();
                NewSupRequestDetailDialogFragment.notifyList();
                dismiss();
            }
        });

        rtvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment travels through a static field on ScanQRCodeActivity, so it is set
                // before placeRequestSupplies runs.
                ScanQRCodeActivity.commentVal = edtComments.getText().toString();
                ScanQRCodeActivity.sContext.placeRequestSupplies(cartViewList);
            }
        });

    }

    public static void closeCartItemSupplayRequestFragment() {
        try {
            // Any exception from dismissing the stored instance is logged and ignored.
            frag.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
