/*
 * Lists newsletters from a list shared through AdapterCollections and opens one in a details
 * fragment when it is tapped. The fetch is gated behind login and a completed profile, reached
 * through CommonUtils callbacks. A fetch posts an encrypted paging request, replaces the shared
 * list, rebinds the adapter and updates the activity's dot through RefreshDot. Setup in onCreate
 * adjusts MainActivity's static action bar and request type, and onCreateView binds the cached
 * list before any fetch runs.
 */
package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.NewsLetterAdapter;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.OnNewsLetterClick;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.NewsLetter;
import com.mivavik.arcprint.models.RefreshDot;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.ApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsLetterFragment extends Fragment implements OnNewsLetterClick {
    OnNewsLetterClick rvRecentClickListener;
    RecyclerView rvNewsLetter;
    NewsLetterAdapter newsLetterAdapter;
    RefreshDot refreshDot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets MainActivity's static header state as soon as the fragment is created, before any
        // view exists.
        MainActivity.setActionButtonName("", false, false);
        MainActivity.setActionBarName("ARC newsletter");
        MainActivity.REQUEST_TYPE = 32;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_letter, container, false);
        rvRecentClickListener = this;
        rvNewsLetter = view.findViewById(R.id.rv_news_letter);
        this.refreshDot = MainActivity.mcontext;
        // Binding the cached list at once shows earlier results without waiting for the network.
        this.newsLetterAdapter = new NewsLetterAdapter(AdapterCollections.listNewsLetters, rvRecentClickListener);
        rvNewsLetter.setAdapter(newsLetterAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the user is not logged in, a successful login fetches if the profile is complete
        // and opens the profile screen otherwise. A logged-in user with an incomplete profile goes
        // to the profile screen. A logged-in user with a complete profile fetches only when the
        // cached list is empty, so returning to this screen reuses the cache.
        if (!Utility.isUserLoggedIn(MainActivity.mcontext)) {
            CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                @Override
                public void onLoginSkip() {

                }

                @Override
                public void onLoginFailure() {

                }

                @Override
                public void onLoginSuccess() {
                    if (Utility.isProfileCompleted(MainActivity.mcontext)) {
                        getAllNewsLetters();
                    } else {
                        navigateToProfile();
                    }
                }
            }, MainActivity.mcontext, 0);
        } else {
            if (!Utility.isProfileCompleted(MainActivity.mcontext)) {
                navigateToProfile();
            } else if (AdapterCollections.listNewsLetters.isEmpty()) {
                getAllNewsLetters();
            }
        }
    }

    private void navigateToProfile() {
        // A successful profile update fetches the list. A failed update leaves the screen as it
        // is.
        CommonUtils.Companion.getInstance().navigateToProfile(MainActivity.mcontext, new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                getAllNewsLetters();
            }

            @Override
            public void onProfileUpdateFailure() {

            }
        });
    }


    public void getAllNewsLetters() {

        // Without connectivity nothing is requested and no message is shown.
        if (Utility.isConnectivity(getContext())) {
            JSONObject obj = new JSONObject();
            try {
                // Only the first page of up to 20 records is ever requested.
                obj.put("page", 1);
                obj.put("record_limit", 20);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String strObj = "";
            try {
                // If encryption throws, strObj stays empty and that empty body is still sent.
                strObj = Utility.encryptWithPublicKey(String.valueOf(obj.toString()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // The request is made only when a value stored under "x-access-token" passes
                // Utility.isDataNotNull.
                if (Utility.isDataNotNull(Utility.sh_Pref.getString("x-access-token", ""))) {
                    ApiClient.getNewsApiClient(getActivity()).create(ApiInterface.class).
                            getAllNewsLetters(strObj).
                            enqueue(new Callback<NewsLetter>() {
                                @Override
                                public void onResponse(Call<NewsLetter> call, Response<NewsLetter> response) {
                                    if (response.isSuccessful()) {
                                        // Replaces the shared list, so other users of
                                        // AdapterCollections.listNewsLetters see the new data.
                                        AdapterCollections.listNewsLetters = response.body().getResult();
                                        newsLetterAdapter = new NewsLetterAdapter(AdapterCollections.listNewsLetters, rvRecentClickListener);
                                        rvNewsLetter.setAdapter(newsLetterAdapter);
                                        newsLetterAdapter.notifyDataSetChanged();
                                        // Passes true when the list is empty or its first entry is
                                        // read, and false only when the first entry is unread, so
                                        // only the first entry decides the value.
                                        refreshDot.refresh(AdapterCollections.listNewsLetters.size() == 0 || AdapterCollections.listNewsLetters.get(0).getRead());
                                    }
                                }

                                @Override
                                public void onFailure(Call<NewsLetter> call, Throwable t) {
                                    // Failures are only logged, and the list and adapter keep
                                    // their previous contents.
                                    t.printStackTrace();
                                }
                            });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onClickNews(int pos) {
        NewsLetterDetailsFragment newsLetterDetailsFragment = new NewsLetterDetailsFragment();
        Bundle bundle = new Bundle();
        // The details fragment receives the item id under "newsLetterId".
        bundle.putString("newsLetterId", AdapterCollections.listNewsLetters.get(pos).getId());
        newsLetterDetailsFragment.setArguments(bundle);
        // Opening the first entry marks it read locally and refreshes the dot with true, matching
        // the rule used after a fetch.
        if (pos == 0) {
            try {
                refreshDot.refresh(true);
                AdapterCollections.listNewsLetters.get(0).setRead(true);
                newsLetterAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        MainActivity.mcontext.loadFragment(newsLetterDetailsFragment);
    }


}
