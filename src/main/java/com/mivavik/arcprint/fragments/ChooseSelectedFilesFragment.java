/*
 * Shows the shared static attachment list as a grid and lets the user confirm the files to send,
 * then routes on to the next screen according to the static orderType. initView ensures a
 * placeholder "add more" entry sits at index 0 and marks every real entry selected, so toolbar
 * counts subtract one for the placeholder. selectAllFiles strips unselected entries and the
 * placeholder from that same shared list before moving on. For order types 3 and 37 it may first
 * send the user to login or profile completion, and the login and profile callbacks continue the
 * flow. The static fields are shared by all instances, and the onStop flag makes onResume rebuild
 * the grid after the fragment was stopped.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.ChooseImagesAdapter;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import static com.mivavik.arcprint.shared.AdapterCollections.clsAttachments;

public class ChooseSelectedFilesFragment extends Fragment implements ProfileUpdateCallback, LoginCallback {


    /**
     * Set in onCreateView; selectAllFiles passes it to removeFragment to take this screen off the
     * stack.
     */
    public static ChooseSelectedFilesFragment cContext;
    /**
     * Read by selectAllFiles and both callbacks to choose the next screen; initView overwrites it
     * from the arguments.
     */
    public static Integer orderType = 1;
    public static Integer locPos = 0;
    public static int fileType = 1;
    /**
     * Set by onStop and cleared by onResume, so initView reruns only when the fragment comes back
     * after being stopped.
     */
    public static Boolean onStop = false;
    private View view;

    /**
     * locPos is unboxed to int by putInt, so passing null throws a NullPointerException here.
     */
    public static ChooseSelectedFilesFragment newInstance(int orderType, int fileType,Integer locPos) {
        ChooseSelectedFilesFragment fragment = new ChooseSelectedFilesFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        args.putInt("fileType", fileType);
        args.putInt("locPos", locPos);
        fragment.setArguments(args);
        return fragment;
    }

    GridView rvAppList;
    RecyclerView.LayoutManager rvLMAppsList;
    ChooseImagesAdapter appListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_choose_files, container, false);
        cContext = this;

        initView(view);

        return view;
    }

    /**
     * Sets up the toolbar, copies the arguments into the static fields, then fills the grid from
     * AdapterCollections.clsAttachments.
     */
    private void initView(View view) {
        MainActivity.setActionBarName("Files");

        MainActivity.REQUEST_TYPE = 25;

        MainActivity.setActionButtonName("Next", true, false);

        // Without arguments, or if reading them throws, only orderType is reset to 1; locPos and
        // fileType keep their previous static values.
        try {
            if (getArguments() != null) {
                orderType = getArguments().getInt("orderType");
                locPos = getArguments().getInt("locPos");
                fileType = getArguments().getInt("fileType");
            } else {
                orderType = 1;
            }
        } catch (Exception e) {
            orderType = 1;
            e.printStackTrace();
        }

        rvAppList = view.findViewById(R.id.rvAppList);

        Utility.hideSoftKeyboard(MainActivity.mcontext);
        Utility.hideProgress();
        boolean isAddMoreTrue = false;
        // Every real entry is marked selected, and the loop also records whether a placeholder
        // entry is already present.
        if (clsAttachments.size() != 0) {
            for (int i = 0; i < clsAttachments.size(); i++) {
                if (!clsAttachments.get(i).isAddMore)
                    clsAttachments.get(i).isSelected = true;
                else if (clsAttachments.get(i).isAddMore)
                    isAddMoreTrue = true;
            }
            // The placeholder is added only when none was found, so running initView again from
            // onResume does not stack extra placeholders at the front.
            if (isAddMoreTrue == false) {
                ClsAttachments clsAttachments1 = new ClsAttachments();
                clsAttachments1.isAddMore = true;
                clsAttachments.add(0, clsAttachments1);
            }

            // Tablets get 6 columns in landscape and 4 in portrait; other devices get 4 and 3.
            try {
                int orientation = getActivity().getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //code for landscape mode
                    rvAppList.setNumColumns((Utility.isXLTablet(getContext()) || Utility.isTablet(getContext())) ? 6 : 4);
                } else {
                    //code for portrait mode
                    rvAppList.setNumColumns((Utility.isXLTablet(getContext()) || Utility.isTablet(getContext())) ? 4 : 3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            /* recyclerview adapter  */
            if (fileType == 1) {
                if (clsAttachments.size() == 2) {
                    MainActivity.setActionBarName("1 file selected");
                } else if (clsAttachments.size() < 2) {
                    MainActivity.setActionBarName("No file selected");
                } else {
                    MainActivity.setActionBarName((clsAttachments.size()-1) + " files selected");
                }

                appListAdapter = new ChooseImagesAdapter(MainActivity.mcontext, clsAttachments, fileType);
                rvAppList.setAdapter(appListAdapter);
            } else {
                if (clsAttachments.size() == 2) {
                    MainActivity.setActionBarName(" 1 file selected");
                } else if (clsAttachments.size() < 2) {
                    MainActivity.setActionBarName("No file selected");
                } else {
                    MainActivity.setActionBarName((clsAttachments.size()-1) + " files selected");

                }

                appListAdapter = new ChooseImagesAdapter(MainActivity.mcontext, clsAttachments, fileType);
                rvAppList.setAdapter(appListAdapter);
            }
        } else {
            ClsAttachments clsAttachments1 = new ClsAttachments();
            clsAttachments1.isAddMore = true;
            clsAttachments.add(0, clsAttachments1);
            appListAdapter = new ChooseImagesAdapter(MainActivity.mcontext, clsAttachments, fileType);
            rvAppList.setAdapter(appListAdapter);
            MainActivity.setActionBarName("No file selected");

        }
    }

    /**
     * Sets the flag at pos and counts entries that are selected and not the placeholder, and only
     * then removes the entry at pos from the shared list. For example, with three selected files,
     * calling it with false for one of them counts 2, removes that entry, and shows "2 files
     * selected".
     */
    public void updateAdapter(int pos,boolean isSelected){

        clsAttachments.get(pos).isSelected = isSelected;
        int selectedFilesCount = 0;
        for (int i = 0; i < clsAttachments.size(); i++) {
            if (clsAttachments.get(i).isSelected == true && clsAttachments.get(i).isAddMore == false) {
                selectedFilesCount += 1;
            }
        }

        clsAttachments.remove(pos);

        if (selectedFilesCount == 1) {
            MainActivity.setActionBarName(" 1 file selected");
        } else if (selectedFilesCount == 0) {
            MainActivity.setActionBarName("No file selected");
        } else MainActivity.setActionBarName(selectedFilesCount + " files selected");

        /* notify  adapter */
         appListAdapter.notifyDataSetChanged();
    }

    /**
     * A size of 0 or 1 means there is at most the placeholder; every order type except 3 is
     * stopped here with a warning.
     */
    public void selectAllFiles() {
        if (clsAttachments.size() == 0 || clsAttachments.size() == 1) {
            if (orderType.equals(3)) {

            } else {
                Utility.WarningMsg(MainActivity.mcontext, "No file selected, Add file to continue", Utility.WARNING_MSG);
                return;
            }
        }

        int i;
        // Entries are gathered first and removed afterwards, so the indexed loop never runs over a
        // list that is shrinking.
        List<ClsAttachments> unselectedAttachments = new ArrayList<>();
        for (i = 0; i < clsAttachments.size(); i++) {
            if (clsAttachments.get(i).isSelected == false || clsAttachments.get(i).isAddMore == true) {
                unselectedAttachments.add(clsAttachments.get(i));
            }
        }

        if (unselectedAttachments.size() > 0) {
            for (ClsAttachments n : unselectedAttachments) {
                clsAttachments.remove(n);
            }
        }

        // Type 3 removes this screen and the file-picking screen before it, then goes to login,
        // profile or the quote submission. Type 4 opens SendFilesFragment, type 37 goes to login,
        // profile or PlacePrintOrderFragment, and any other type opens the location details.
        if (orderType.equals(3)) {
            MainActivity.mcontext.removeFragment(cContext);
            MainActivity.mcontext.removeFragment(SelectFilesFragment.pFCOntext);

            try {
                if (!Utility.isUserLoggedIn(MainActivity.mcontext)) {
                    navigateToLogin(0);
                } else if (!Utility.isProfileCompleted(MainActivity.mcontext)) {
                    navigateToProfile();
                } else {
                    RequestQuoteFragment.rContext.submitQuoteRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (orderType.equals(4)) {
            MainActivity.mcontext.loadFragment(new SendFilesFragment());
        } else if (orderType.equals(37)) {
            if (!Utility.isUserLoggedIn(getContext())) {
                navigateToLogin(0);
            } else if (!Utility.isProfileCompleted(MainActivity.mcontext)) {
                navigateToProfile();
            } else {
                MainActivity.mcontext.loadFragment(PlacePrintOrderFragment.newInstance(locPos));
            }
        } else {
            // The location tab and id are reset in Constants before LocationDetailsFragment reads
            // them.
            Constants.SELECTED_LOCATION_TAB = 3;
            Constants.SELECTED_LOCATION_ID = 0;
            MainActivity.mcontext.loadFragment(LocationDetailsFragment.newInstance(orderType));
        }
    }

    private void navigateToLogin(int loginType) {
        CommonUtils.Companion.getInstance().navigateToLogin(this, MainActivity.mcontext, loginType);
    }

    private void navigateToProfile() {
        CommonUtils.Companion.getInstance().navigateToProfile(MainActivity.mcontext, this);
    }


    /**
     * Recomputes the column count with the same rule as initView and rebuilds the adapter over the
     * same shared list.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //code for landscape mode
            rvAppList.setNumColumns((Utility.isXLTablet(getContext()) || Utility.isTablet(getContext())) ? 6 : 4);
        } else {
            //code for portrait mode
            rvAppList.setNumColumns((Utility.isXLTablet(getContext()) || Utility.isTablet(getContext())) ? 4 : 3);
        }

        appListAdapter = new ChooseImagesAdapter(MainActivity.mcontext, clsAttachments, fileType);
        rvAppList.setAdapter(appListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onStop) {
            initView(view);
        }
        onStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        onStop = true;
    }

    /**
     * Releases the inflated layout; onResume passes this field to initView, so it needs a view
     * from a later onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    /**
     * Continues only types 3 and 37, checking profile completion again before moving on; any other
     * type is ignored.
     */
    @Override
    public void onLoginSuccess() {
        switch (orderType) {
            case 3:
                if (Utility.isProfileCompleted(MainActivity.mcontext)) {
                    RequestQuoteFragment.rContext.submitQuoteRequest();
                } else {
                    navigateToProfile();
                }
                break;
            case 37:
                if (Utility.isProfileCompleted(MainActivity.mcontext)) {
                    MainActivity.mcontext.loadFragment(PlacePrintOrderFragment.newInstance(locPos));
                } else {
                    navigateToProfile();
                }
                break;
        }
    }

    /**
     * Failed or skipped login, and a failed profile update, leave the flow where it stopped.
     */
    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onLoginSkip() {

    }

    /**
     * Login is not checked again here; type 37 sets MainActivity.REQUEST_TYPE to 1 before opening
     * the print order screen.
     */
    @Override
    public void onProfileUpdateSuccess() {
        switch (orderType) {
            case 3:
                RequestQuoteFragment.rContext.submitQuoteRequest();
                break;
            case 37:
                MainActivity.REQUEST_TYPE=1;
                MainActivity.mcontext.loadFragment(PlacePrintOrderFragment.newInstance(locPos));
                break;
        }
    }

    @Override
    public void onProfileUpdateFailure() {

    }
}
