/*
 * Shows a payment page in a WebView and sends the user to a confirmation or failure screen,
 * depending on the result the page posts back through a JavaScript bridge. initView reads the
 * order id and payment URL from the arguments into static fields. It also sets the action bar,
 * hides the bottom toolbar, shows the cart total held by MyCartListFragment and loads the page.
 * When the page calls Android.postMessage with JSON, status code 200 opens
 * OrderConfirmationFragment with the order id, and any other code opens PaymentFailedFragment. On
 * a configuration change the layout is inflated again into the same container and initView reruns.
 */
package com.mivavik.arcprint.fragments;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingInfoFragment extends Fragment {


    /**
     * Assigned the fragment on each onCreateView, so it refers to the most recently created view's
     * fragment.
     */
    private static BillingInfoFragment bContext;
    View view;
    WebView webview;
    Button btnPaynow;
    /**
     * These are static, so a later instance created without an arguments bundle keeps the previous
     * order id and payment URL.
     */
    private static String OrderId = "", PaymentUrl = "";
    RobotoTextView txt_total_amount, txt_view_details;
    private ProgressDialog progressDialog;
    Boolean timeout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_billing_info, container, false);
        bContext = this;
        initView();

        return view;
    }

    public void initView() {
        MainActivity.setCovidActionBar("Billing Information", false, false, 0);
        MainActivity.hideBottomToolBar(1);

        Bundle bundle = getArguments();
        if (bundle != null) {
            OrderId = bundle.getString("OrderId");
            // The order id is accepted under "OrderId" or "orderId", and the capitalised key wins.
            // If neither key is present, OrderId ends up null.
            if (OrderId == null || OrderId.isEmpty()) {
                OrderId = bundle.getString("orderId");
            }
            PaymentUrl = bundle.getString("paymentUrl");
        }

        webview = view.findViewById(R.id.webview);
        btnPaynow = view.findViewById(R.id.btnPaynow);
        txt_total_amount = view.findViewById(R.id.txt_total_amount);
        txt_view_details = view.findViewById(R.id.txt_view_details);
        txt_view_details.setVisibility(View.GONE);
        webview.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach MyJavaScriptInterface as window.Android. Only methods annotated with
        // @JavascriptInterface can be called from JavaScript.
        webview.addJavascriptInterface(new MyJavaScriptInterface(), "Android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After every page finishes loading, injects a script that passes the page's html
                // markup, wrapped in a head tag, to window.HTMLOUT.processHTML.
                webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });
        webview.loadUrl(PaymentUrl);
        // The total string is read from MyCartListFragment's static field and prefixed with a
        // dollar sign, so "12.50" shows as "$12.50". When Utility.isDataNotNull rejects it, the
        // label is cleared.
        if (Utility.isDataNotNull(MyCartListFragment.total)) {
            txt_total_amount.setText("$" + MyCartListFragment.total);
        } else {
            txt_total_amount.setText("");
        }


        btnPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.mcontext.loadFragment(new PaymentFailedFragment());

            }
        });
    }

    /**
     * Receives result messages from the payment page. WebView calls these bridge methods on its
     * own background thread rather than the main thread.
     */
    class MyJavaScriptInterface {

        @JavascriptInterface
        public void postMessage(String message) {
            try {
                JSONObject obj = new JSONObject(message);
                // For a JSON number, obj.get returns an Integer, so only a numeric 200 matches. A
                // string "200" falls through to the failure screen.
                if (obj.get("_status_code").equals(200)) {
                    JSONObject resultObj = new JSONObject();
                    // The cast requires "result" to be a JSON object. A missing OrderID makes
                    // getInt throw JSONException, which is caught below, so no screen change
                    // happens.
                    resultObj = (JSONObject) obj.get("result");
                    Integer orderID = resultObj.getInt("OrderID");


                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(orderID));
                    OrderConfirmationFragment myFragment = new OrderConfirmationFragment();
                    myFragment.setArguments(bundle);
                    MainActivity.mcontext.loadFragment(myFragment);

                } else {
                    MainActivity.mcontext.loadFragment(new PaymentFailedFragment());
                }
            } catch (JSONException err) {
                // Malformed JSON or a missing key is only logged, and the user stays on the
                // payment page.
                err.printStackTrace();
            }
        }
    }

    /**
     * Downloads url with the Apache HTTP client on a new thread and posts the body to webView as
     * HTML, using url as both base and history URL. It blocks the caller until that thread ends
     * and returns the body. If the request throws IOException, it returns "".
     */
    String fetchContent(WebView webView, final String url) throws IOException {

        final String[] html = {""};
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DefaultHttpClient hc = new DefaultHttpClient();
                    HttpGet hg = new HttpGet(url);
                    HttpResponse rp = hc.execute(hg);

                    rp.getStatusLine().getStatusCode();
                    HttpEntity entity = rp.getEntity();
                    html[0] = EntityUtils.toString(entity);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadDataWithBaseURL(url, html[0], "text/html", "utf-8", url);
                        }
                    });
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
        t.start();
        try {
            // join waits only for the download; the posted loadDataWithBaseURL runs later on the
            // view's thread.
            t.join();
        } catch (InterruptedException e) {
            // Restores the interrupted flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        }

        return html[0];
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Rebuilds the fragment's view in place instead of letting the fragment be recreated.
        populateViewForOrientation(inflater, (ViewGroup) getView());


    }

    private void populateViewForOrientation(LayoutInflater inflater,
                                            ViewGroup viewGroup) {
        // Clears the old children without requesting a layout pass. Passing viewGroup as root
        // attaches the new layout directly, and initView then rebinds every widget and reloads
        // PaymentUrl.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_billing_info, viewGroup);
        initView();
    }


}
