/*
 * On creation it sets the main action bar and reads the newsletter id from its arguments. When the
 * view is built, it asks the news API for that newsletter. A usable reply fills the subject, the
 * date and a WebView with the HTML content. Only after that does a second request mark the
 * newsletter read, and its reply is ignored. With no connectivity or a failed id check, nothing is
 * requested and the views stay empty.
 */
package com.mivavik.arcprint.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.newsRead.ResponseDTO;
import com.mivavik.arcprint.models.readNews.ReadNewsDTO;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.ApiInterface;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one newsletter (argument "newsLetterId") and marks it read on the server.
 */
public class NewsLetterDetailsFragment extends Fragment {

    /**
     * Assigned in onCreateView and written by the detail callback.
     */
    RobotoTextView rtvSubject, rtvDate;
    WebView wvContent;
    /**
     * Stays null when there are no arguments, and getNewsDetail then returns early.
     */
    String newsLetterId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the action button before the title is set for this screen.
        MainActivity.setActionButtonName("", false, false);
        MainActivity.setActionBarName("ARC newsletter");
        if (getArguments() != null) {
            newsLetterId = getArguments().getString("newsLetterId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_letter_details, container, false);
        rtvSubject = view.findViewById(R.id.rtvSubject);
        rtvDate = view.findViewById(R.id.rtvDate);
        wvContent = view.findViewById(R.id.wvContent);
        // Runs on every view creation, so returning to this fragment from the back stack requests
        // the detail again.
        getNewsDetail();
        return view;
    }

    private void getNewsDetail() {
        // Skips the request when offline or when the id fails the check.
        if (!Utility.isConnectivity(getContext()) || !Utility.isDataNotNull(newsLetterId)) {
            return;
        }
        ApiInterface apiInterface = ApiClient.getNewsApiClient(getActivity()).create(ApiInterface.class);
        apiInterface.getAllNewsDetail(newsLetterId).enqueue(new Callback<ResponseDTO>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // The reply can arrive after the fragment is detached, when its views must not be
                // touched. A failed status or missing result is dropped silently.
                if (!isAdded() || !response.isSuccessful() || response.body() == null || response.body().getResult() == null) {
                    return;
                }
                ResponseDTO.Result news = response.body().getResult();
                rtvSubject.setText(news.getSubject());
                if (news.getDate() != null) {
                    // getDate is used as epoch milliseconds and formatted with a month
                    // abbreviation, day, year and 12-hour time with AM/PM, in the device's default
                    // locale and time zone.
                    rtvDate.setText(new SimpleDateFormat("MMM dd yyyy hh:mm aa").format(new Date(news.getDate())));
                }
                // Renders the HTML string directly; null content gives an empty page instead of
                // keeping an old one.
                wvContent.loadDataWithBaseURL(null, news.getContent() != null ? news.getContent() : "", "text/html", "utf-8", null);
                // Marked read only after the content is shown, reusing the same ApiInterface.
                markRead(apiInterface);
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void markRead(ApiInterface apiInterface) {
        HashMap<String, String> body = new HashMap<>();
        // The request body carries only the newsletter id.
        body.put("newsLetterId", newsLetterId);
        apiInterface.readMarked(body).enqueue(new Callback<ReadNewsDTO>() {
            // The reply is ignored, so a failed mark is shown to no one.
            @Override
            public void onResponse(Call<ReadNewsDTO> call, Response<ReadNewsDTO> response) {
            }

            @Override
            public void onFailure(Call<ReadNewsDTO> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
