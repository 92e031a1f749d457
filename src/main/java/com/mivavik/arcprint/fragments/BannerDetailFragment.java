/*
 * Shows a web page whose address the caller passes in, inside an embedded WebView, with a spinner
 * while it loads. onCreateView sets the activity's action bar and reads the "url" argument. It
 * attaches a chrome client that reports load progress and a view client that keeps link navigation
 * in the same view. It then enables JavaScript, overview mode, wide viewport and DOM storage
 * before loading the address.
 */
package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;

public class BannerDetailFragment extends Fragment {

    String url;
    View view;
    WebView wbBannerImagedetil;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.setActionButtonName("", false, false, true);
        MainActivity.setActionBarName(getResources().getString(R.string.designPrint));
        view = inflater.inflate(R.layout.banner_detail_frgamnt, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments bundle, url stays null and is handed to loadUrl unchanged.
            url = bundle.getString("url");
        }
        wbBannerImagedetil = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.progress);
        wbBannerImagedetil.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner is shown again on every progress callback and hidden only when
                // progress reaches exactly 100.
                progressBar.setVisibility(View.VISIBLE);
                // WebView progress runs 0–100 and is scaled by 100 before it goes to the activity,
                // so 50 becomes 5000.
                MainActivity.mcontext.setProgress(newProgress * 100);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });
        wbBannerImagedetil.setWebViewClient(new MyWebViewClient());
        wbBannerImagedetil.getSettings().setJavaScriptEnabled(true);
        wbBannerImagedetil.getSettings().setLoadWithOverviewMode(true);
        wbBannerImagedetil.getSettings().setUseWideViewPort(true);
        wbBannerImagedetil.getSettings().setDomStorageEnabled(true);
        wbBannerImagedetil.loadUrl(url);
        wbBannerImagedetil.requestFocus();
        return view;
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
