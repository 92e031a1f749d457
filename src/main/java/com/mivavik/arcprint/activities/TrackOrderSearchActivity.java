/*
 * Lets the user search one of three order lists and pick an order, returning its identifiers to
 * the calling screen through setResult. The intent extra "type" chooses the list: 2 for sent
 * orders, 0 for tracked orders, and any other value for MPS orders. Typing filters the matching
 * shared list in AdapterCollections on the device through filter. The keyboard search action
 * fetches fresh orders instead, through getOrders for types 0 and 2, or through
 * MpsOrderGetAsyncTask, whose result arrives in onDataReceived. Each of these paths sets a new
 * adapter on the list and shows the empty-state image when that adapter reports no items.
 */
package com.mivavik.arcprint.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.MpsOrderAdapter;
import com.mivavik.arcprint.adapters.SentOrderAdapter;
import com.mivavik.arcprint.adapters.TrackOrdersAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.MpsOrderGetAsyncTask;
import com.mivavik.arcprint.models.ClsMpsOrders;
import com.mivavik.arcprint.models.ClsOrder;
import com.mivavik.arcprint.models.ClsSentOrder;
import com.mivavik.arcprint.models.ClsTrackOrder;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AsyncCallback so that the MPS fetch, started with this activity as its callback, can
 * deliver its result to onDataReceived.
 */
public class TrackOrderSearchActivity extends AppCompatActivity implements AsyncCallback {

    ImageView ivClearSearch;
    ImageView ivSearcIcon;
    ImageView ivBack;
    ImageView ivEmpty;
    EditText edtSearch;
    ListView listView;
    /**
     * Static handle to the running instance, set in onCreate. It is passed as both context and
     * callback to the MPS fetch, and onDestroy clears it only while it still points at the
     * instance being destroyed.
     */
    public static TrackOrderSearchActivity tContext;

    /**
     * Only the adapter that matches orderType is ever created. Each filter pass or fetch result
     * replaces it with a new instance instead of changing the old one.
     */
    MpsOrderAdapter mpsOrderAdapter;
    SentOrderAdapter sentOrderAdapter;
    TrackOrdersAdapter trackOrdersAdapter;
    /**
     * Read once in onCreate and never changed. Every method branches on it the same way: 2 for
     * sent, 0 for tracked, anything else for MPS.
     */
    int orderType;
    LinearLayout rlSearchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order_search);
        tContext = this;

        rlSearchView = findViewById(R.id.rlSearchView);
        edtSearch = findViewById(R.id.edtSearch);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        ivSearcIcon = findViewById(R.id.ivSearcIcon);
        ivBack = findViewById(R.id.ivBack);
        ivEmpty = findViewById(R.id.iv_empty);
        listView = findViewById(R.id.list);
        edtSearch.requestFocus();

        Utility.showKeyBoard(this, edtSearch);
        // Defaults to 1 when the caller passes no type. Only 0 and 2 are tested explicitly, so 1
        // lands in the MPS branches.
        orderType = getIntent().getIntExtra("type", 1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result always carries the type, so the caller can tell which extras follow.
                // The item is read back from the current adapter, and the cast matches because
                // every adapter set on this list is picked by the same orderType test.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("type", orderType);
                if (orderType == 2) {
                    ClsSentOrder.ClsSent sentOrder = (ClsSentOrder.ClsSent) listView.getAdapter().getItem(position);
                    returnIntent.putExtra("OrderID", sentOrder.OrderID);
                } else if (orderType == 0) {
                    // Tracked orders also return the status text, status ID and order type along
                    // with the ID.
                    ClsOrder order = (ClsOrder) listView.getAdapter().getItem(position);
                    returnIntent.putExtra("OrderID", order.OrderID);
                    returnIntent.putExtra("OrderStatus", order.OrderStatus);
                    returnIntent.putExtra("OrderStatusID", order.OrderStatusID);
                    returnIntent.putExtra("OrderType", order.OrderType);
                } else {
                    ClsMpsOrders mpsOrder = (ClsMpsOrders) listView.getAdapter().getItem(position);
                    returnIntent.putExtra("OrderID", mpsOrder.ID);
                    // TrackingCase may be null here. "Supply" exactly, case-sensitive, sends
                    // SupplyType 7, and any other value sends 6.
                    returnIntent.putExtra("SupplyType", "Supply".equals(mpsOrder.TrackingCase) ? 7 : 6);
                }
                // The keyboard is hidden before finish, so the result is set first and the screen
                // then closes.
                setResult(RESULT_OK, returnIntent);
                Utility.hideSoftKeyboard(TrackOrderSearchActivity.this, edtSearch);
                finish();
            }
        });

        // The first list is the full shared collection for the type, unfiltered. Adapters here and
        // below are built with MainActivity.mcontext rather than this activity.
        if (orderType == 2) {
            sentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, AdapterCollections.sentorderList);
            listView.setAdapter(sentOrderAdapter);
            // ivEmpty is shown only when the adapter reports zero items, and is hidden otherwise.
            if (sentOrderAdapter.getItemsSize() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
        } else if (orderType == 0) {
            trackOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, AdapterCollections.orderList);
            listView.setAdapter(trackOrdersAdapter);
            if (trackOrdersAdapter.getItemsSize() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
        } else {
            mpsOrderAdapter = new MpsOrderAdapter(MainActivity.mcontext, AdapterCollections.listClsMpsOrders);
            listView.setAdapter(mpsOrderAdapter);
            if (mpsOrderAdapter.getItemsSize() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
        }
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            // Filters on every change. replaceFirst removes only the first '#', so "#1042"
            // searches for "1042", while "##1042" still searches for "#1042". The clear icon is
            // shown once there is text; it is hidden again only by the clear button. An exception
            // from filtering is printed, and the field keeps working.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    filter(edtSearch.getText().toString().replaceFirst("#", ""));
                    if (s.length() > 0) {
                        ivClearSearch.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed by returning true. Other actions return
                // false, so their default handling runs. The typed text is not sent to the server:
                // a fresh first page is fetched, and the text is applied to the response in the
                // callbacks.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (orderType == 2)
                        getOrders("SENT", 1);
                    else if (orderType == 0)
                        getOrders("", 1);
                    else
                        MpsOrderGetAsyncTask.mpsOrderGetAsyncTask(tContext, tContext, Utility.getUserEmail(tContext));
                    return true;
                }

                return false;
            }
        });

        ivClearSearch.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                // setText fires the text watcher, which already filters with the empty text. The
                // final filter call, also with the empty text, shows the full shared list again.
                edtSearch.setText("");
                ivClearSearch.setVisibility(View.GONE);
                Utility.hideSoftKeyboard(TrackOrderSearchActivity.this, edtSearch);
                filter(edtSearch.getText().toString());
            }
        });

        ivSearcIcon.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Filters the shared list with the raw text. Unlike the text watcher, this does
                // not strip a leading '#', so "#1042" matches only fields that contain "#1042".
                filter(edtSearch.getText().toString());
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                // No result is set on this path, so the caller receives the activity's default
                // cancelled result. setText fires the watcher one last time before finish.
                Utility.hideSoftKeyboard(TrackOrderSearchActivity.this);
                edtSearch.setText("");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced tContext in its own onCreate. Clearing the
        // field only when it still holds this instance leaves that newer reference in place for
        // its MPS callback.
        if (tContext == this) {
            tContext = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches page `page` of up to 500 orders of the given type and shows those that match the
     * current search text. "SENT", in any case, goes to ApiClient.getSentOrders with an encrypted
     * JSON body. Any other type goes to PersonalApiClient.getOrders with plain page, size and type
     * arguments, authenticated with the stored x-access-token. Results are shown but not written
     * to AdapterCollections, so later typing filters the shared list again, not these results.
     */
    public void getOrders(String type, int page) {
        Utility.hideSoftKeyboard(MainActivity.mcontext, edtSearch);
        Utility.showProgress(this);
        // The object holds Page, PerPage and OrderType, for example Page 1, PerPage 500 and
        // OrderType "SENT". Only the SENT request sends this encrypted payload.
        JSONObject object = new JSONObject();
        try {
            object.put("Page", page);
            object.put("PerPage", 500);
            object.put("OrderType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encryptedData = "";
        try {
            // If encryption throws, the stack trace is printed and the request still goes out with
            // encryptedData at its initial value.
            encryptedData = Utility.encryptWithPublicKey(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type.equalsIgnoreCase("SENT")) {
            Call<ClsSentOrder> call1 = ApiClient.getClient(MainActivity.mcontext).getSentOrders(encryptedData);
            call1.enqueue(new Callback<ClsSentOrder>() {
                @Override
                public void onResponse(@NonNull Call<ClsSentOrder> call, @NonNull final Response<ClsSentOrder> response) {
                    // Progress is hidden as the first step of every response and failure, so it
                    // does not depend on how the body is handled.
                    Utility.hideProgress();
                    // Retrofit supplies a body only for successful responses, and only code 200 is
                    // handled. An empty body or any other code leaves the current list as it was.
                    if (response.body() != null) {
                        switch (response.code()) {
                            case 200:
                                List<ClsSentOrder.ClsSent> arrayList = new ArrayList<>();
                                List<ClsSentOrder.ClsSent> orders = response.body().result.orders;
                                List<ClsSentOrder.ClsSent> searchList = new ArrayList<>();

                                // The search text is read from the field when the response
                                // arrives, so edits made while the request ran are applied. A sent
                                // order matches when any of eight fields contains the text,
                                // compared in lower case; SenderOrderStatus and OrderStatusID are
                                // checked here but not in filter. A null field reached before a
                                // match throws inside the try, and that order is left out.
                                for (ClsSentOrder.ClsSent order : orders) {
                                    try {
                                        if (order.Message.toLowerCase().contains(edtSearch.getText().toString().toLowerCase()) ||
                                                String.valueOf(order.OrderID).toLowerCase().contains(edtSearch.getText().toString().toLowerCase()) ||
                                                order.OrderDate.toLowerCase().contains(edtSearch.getText().toString().toLowerCase()) ||
                                                order.Subject.toLowerCase().contains(edtSearch.getText().toString().toLowerCase()) ||
                                                order.To.toLowerCase().contains(edtSearch.getText().toString().toLowerCase()) ||
                                                order.From.toLowerCase().contains(edtSearch.getText().toString().toLowerCase()) ||
                                                order.SenderOrderStatus.toLowerCase().contains(edtSearch.getText().toString().toLowerCase()) ||
                                                String.valueOf(order.OrderStatusID).toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                            searchList.add(order);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                try {
                                    // Empty text shows every fetched order; otherwise only the
                                    // matches are shown.
                                    if (edtSearch.getText().toString().equals("")) {
                                        sentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, orders);
                                        listView.setAdapter(sentOrderAdapter);
                                    } else {
                                        sentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, searchList);
                                        listView.setAdapter(sentOrderAdapter);
                                    }
                                    if (sentOrderAdapter.getItemsSize() == 0) {
                                        ivEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        ivEmpty.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;

                        }
                    }
                }


                @Override
                public void onFailure(@NonNull Call<ClsSentOrder> call, @NonNull Throwable t) {
                    // On failure only the progress indicator is hidden, and the list keeps what it
                    // showed.
                    Utility.hideProgress();
                }
            });
        } else {
            // The page size of 500 is passed as a plain argument here, alongside the page and the
            // type, which is the empty string when called for tracked orders.
            Call<ClsTrackOrder> call1 = PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.ORDER).getOrders(page, 500, type);
            call1.enqueue(new Callback<ClsTrackOrder>() {
                @Override
                public void onResponse(@NonNull Call<ClsTrackOrder> call, @NonNull final Response<ClsTrackOrder> response) {
                    Utility.hideProgress();
                    if (response.body() != null) {
                        switch (response.code()) {
                            case 200:
                                List<ClsOrder> searchList = new ArrayList<>();
                                List<ClsOrder> orders = response.body().result.orders;
                                // Checks the same seven fields as filter's tracked branch, but
                                // against the text in the field when the response arrives, and
                                // with the same skip-on-exception rule for null fields.
                                for (ClsOrder order : orders) {
                                    try {
                                        if (order.BranchName.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                                || String.valueOf(order.OrderID).toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                                || order.OrderDate.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                                || order.Ordered_By.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                                || order.OrderStatus.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                                || order.OrderType.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                                || order.OrderDueDate.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {

                                            searchList.add(order);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                try {
                                    if (edtSearch.getText().toString().equals("")) {
                                        trackOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, orders);
                                        listView.setAdapter(trackOrdersAdapter);
                                    } else {
                                        trackOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, searchList);
                                        listView.setAdapter(trackOrdersAdapter);
                                    }
                                    if (trackOrdersAdapter.getItemsSize() == 0) {
                                        ivEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        ivEmpty.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ClsTrackOrder> call, @NonNull Throwable t) {
                    Utility.hideProgress();
                }
            });
        }

    }

    /**
     * Rebuilds the list from the shared AdapterCollections list for the current type, keeping
     * orders where any checked field contains the text, compared in lower case. Empty text shows
     * the whole shared list rather than temp. Since contains("") is always true, temp would hold
     * the same orders except those dropped by an exception.
     */
    public void filter(String text) {

        if (orderType == 2) {
            List<ClsSentOrder.ClsSent> temp = new ArrayList<>();
            for (ClsSentOrder.ClsSent order : AdapterCollections.sentorderList) {
                try {
                    // Sent orders pass each of the six checked fields through
                    // Utility.isDataNotNull before its contains test, and the fields are tried
                    // left to right until one matches.
                    if ((Utility.isDataNotNull(order.Message) && order.Message.toLowerCase().contains(text.toLowerCase())) ||
                            (Utility.isDataNotNull(order.OrderID) && String.valueOf((order.OrderID)).toLowerCase().contains(text.toLowerCase()))
                            || (Utility.isDataNotNull(order.OrderDate) && order.OrderDate.toLowerCase().contains(text.toLowerCase()))
                            || (Utility.isDataNotNull(order.From) && order.From.toLowerCase().contains(text.toLowerCase()))
                            || (Utility.isDataNotNull(order.To) && order.To.toLowerCase().contains(text.toLowerCase()))
                            || (Utility.isDataNotNull(order.Subject) && order.Subject.toLowerCase().contains(text.toLowerCase()))) {
                        temp.add(order);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            try {
                if (text.equals("")) {
                    sentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, AdapterCollections.sentorderList);
                    listView.setAdapter(sentOrderAdapter);
                } else {
                    sentOrderAdapter = new SentOrderAdapter(MainActivity.mcontext, temp);
                    listView.setAdapter(sentOrderAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (sentOrderAdapter.getItemsSize() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
        } else if (orderType == 0) {

            List<ClsOrder> temp = new ArrayList<>();
            for (ClsOrder order : AdapterCollections.orderList) {
                try {
                    // Tracked orders have no null guard. A null field reached before a match
                    // throws inside the try, and that order is left out. Example: the text "pend"
                    // matches an order whose OrderStatus is "Pending", because both sides are
                    // lowercased.
                    if (order.BranchName.toLowerCase().contains(text.toLowerCase())
                            || String.valueOf(order.OrderID).toLowerCase().contains(text.toLowerCase())
                            || order.OrderDate.toLowerCase().contains(text.toLowerCase())
                            || order.Ordered_By.toLowerCase().contains(text.toLowerCase())
                            || order.OrderStatus.toLowerCase().contains(text.toLowerCase())
                            || order.OrderType.toLowerCase().contains(text.toLowerCase())
                            || order.OrderDueDate.toLowerCase().contains(text.toLowerCase())) {
                        temp.add(order);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Empty text restores the shared tracked list itself, not the filtered copy.
            try {
                if (text.equals("")) {
                    trackOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, AdapterCollections.orderList);
                    listView.setAdapter(trackOrdersAdapter);
                } else {
                    trackOrdersAdapter = new TrackOrdersAdapter(MainActivity.mcontext, temp);
                    listView.setAdapter(trackOrdersAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (trackOrdersAdapter.getItemsSize() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
        } else {
            List<ClsMpsOrders> temp = new ArrayList<>();
            for (ClsMpsOrders order : AdapterCollections.listClsMpsOrders) {
                try {
                    // Nine fields are checked, again without a null guard. ID is turned into text
                    // with String.valueOf, so "42" matches ID 1420 as well as ID 42.
                    if (order.TrackingCase.toLowerCase().contains(text.toLowerCase())
                            || String.valueOf(order.ID).toLowerCase().contains(text.toLowerCase())
                            || order.CreatedByName.toLowerCase().contains(text.toLowerCase())
                            || order.Created_Date.toLowerCase().contains(text.toLowerCase())
                            || order.ServiceCall_Category_Description.toLowerCase().contains(text.toLowerCase())
                            || order.ServiceCall_Category.toLowerCase().contains(text.toLowerCase())
                            || order.SupplyOrderDeliveryDate.toLowerCase().contains(text.toLowerCase())
                            || order.Status.toLowerCase().contains(text.toLowerCase())
                            || order.SupplyOrderComments.toLowerCase().contains(text.toLowerCase())) {
                        temp.add(order);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            try {
                if (text.equals("")) {
                    mpsOrderAdapter = new MpsOrderAdapter(MainActivity.mcontext, AdapterCollections.listClsMpsOrders);
                    listView.setAdapter(mpsOrderAdapter);
                } else {
                    mpsOrderAdapter = new MpsOrderAdapter(MainActivity.mcontext, temp);
                    listView.setAdapter(mpsOrderAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mpsOrderAdapter.getItemsSize() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataReceived(String response, Boolean isSuccess, int TaskType) {
        // Only the MpsOrderGet task is handled. For any other task type nothing happens, not even
        // hiding the progress indicator.
        if (TaskType == Constants.MpsOrderGet) {

            Utility.hideProgress();
            // On failure only the progress indicator is hidden, and the list stays as it was.
            if (isSuccess) {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // The response is parsed as a JSON array. The TypeToken keeps the element type
                // List<ClsMpsOrders>, which a plain List.class would lose, so Gson builds
                // ClsMpsOrders objects.
                JsonArray jsonArray = (JsonArray) parser.parse(response);
                Type type = new TypeToken<List<ClsMpsOrders>>() {
                }.getType();
                List<ClsMpsOrders> arrayList = new ArrayList<>();
                arrayList = gson.fromJson(jsonArray.toString(), type);
                List<ClsMpsOrders> searchList = new ArrayList<>();
                // Checks the same nine fields as filter's MPS branch, against the text in the
                // field when the response arrives. A null field reached before a match drops that
                // order.
                for (ClsMpsOrders mpsOrders : arrayList) {
                    try {
                        if (mpsOrders.TrackingCase.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || String.valueOf(mpsOrders.ID).toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || mpsOrders.CreatedByName.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || mpsOrders.Created_Date.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || mpsOrders.ServiceCall_Category_Description.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || mpsOrders.ServiceCall_Category.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || mpsOrders.SupplyOrderDeliveryDate.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || mpsOrders.Status.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                                || mpsOrders.SupplyOrderComments.toLowerCase().contains(edtSearch.getText().toString().toLowerCase())
                        ) {
                            searchList.add(mpsOrders);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                try {
                    // As in getOrders, the fetched list is shown but
                    // AdapterCollections.listClsMpsOrders is not updated, so later typing filters
                    // the older shared list.
                    if (edtSearch.getText().toString().equals("")) {
                        mpsOrderAdapter = new MpsOrderAdapter(MainActivity.mcontext, arrayList);
                        listView.setAdapter(mpsOrderAdapter);
                    } else {
                        mpsOrderAdapter = new MpsOrderAdapter(MainActivity.mcontext, searchList);
                        listView.setAdapter(mpsOrderAdapter);
                    }
                    if (mpsOrderAdapter.getItemsSize() == 0) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
