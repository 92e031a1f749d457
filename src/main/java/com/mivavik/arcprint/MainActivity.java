package com.mivavik.arcprint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.fragments.ARCLocationFragment;
import com.mivavik.arcprint.fragments.ChooseSelectedFilesFragment;
import com.mivavik.arcprint.fragments.CovidTrackOrderDetailsFragment;
import com.mivavik.arcprint.fragments.GuestViewFragment;
import com.mivavik.arcprint.fragments.MpsOrderDetailsFragment;
import com.mivavik.arcprint.fragments.TrackOrderDetailsFragment;
import com.mivavik.arcprint.fragments.TrackOrderFragment;
import com.mivavik.arcprint.fragments.ViewSentItemFragment;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.LocationDetailsFragment;
import com.mivavik.arcprint.fragments.MoreOptionsFragment;
import com.mivavik.arcprint.fragments.NewsLetterFragment;
import com.mivavik.arcprint.fragments.PersonalDashBoard;
import com.mivavik.arcprint.fragments.PickupFragment;
import com.mivavik.arcprint.fragments.PlacePrintOrderFragment;
import com.mivavik.arcprint.fragments.PosterSearchFragmentNew;
import com.mivavik.arcprint.fragments.ProductTemplateFragment;
import com.mivavik.arcprint.fragments.RequestQuoteFragment;
import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.fragments.SendFilesFragment;
import com.mivavik.arcprint.fragments.ServicesFragment;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.OnServiceClicked;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.interfaces.ToolbarUpdateOption;
import com.mivavik.arcprint.interfaces.UpdateCart;
import com.mivavik.arcprint.fragments.MyCartListFragment;
import com.mivavik.arcprint.livedata.PaymentResultViewModel;
import com.mivavik.arcprint.models.RefreshDot;
import com.mivavik.arcprint.models.gateway.CashfreePaymentResult;
import com.mivavik.arcprint.models.gateway.PaytmPaymentResult;
import com.mivavik.arcprint.models.gateway.RazorPayPaymentResult;
import com.mivavik.arcprint.models.ClsS3Bucket;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.dashboard.UserService;
import com.mivavik.arcprint.printRetrieval.callbacks.BottomNavClickListener;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.InternetConnectionListener;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.material.appbar.AppBarLayout;
import com.cashfree.pg.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The single activity that hosts the app's screens in frame_container. Fragments reach it and its
 * toolbar and bottom navigation through the static fields and setters, and report back through
 * the interfaces it implements.
 */
public class MainActivity extends AppCompatActivity implements OnServiceClicked, UpdateCart, ToolbarUpdateOption,
        InternetConnectionListener, BottomNavClickListener, PaymentResultWithDataListener, PaytmPaymentTransactionCallback, CFCheckoutResponseCallback, RefreshDot {

    public static MainActivity mcontext;
    public static FragmentManager fragmentManager;
    public static RobotoTextView rtv_cart_count;
    /**
     * The current screen or request, written by the fragments; the toolbar action button acts on it.
     */
    public static int REQUEST_TYPE = 0;
    public static boolean REMOVE_ALL_FRAGMENTS = false;
    public static boolean isMoreOptions = false, isEmailClick = false, isDeeplinkOrNotification = false, isExported = false;

    public static final int TAB_HOME = 23, TAB_TRACK = 26, TAB_SEND_FILES = 4, TAB_MORE = 5;

    static Toolbar toolbar;
    static AppBarLayout appbar;
    static RelativeLayout rlActionBar, rlCovidActionBar;
    static RobotoTextView rbtn_back, rtvHeader, rtvSave, rtvCovidHeader;
    static ImageView ivBackSearch, ivCovidSearch, ivCovidCart, ivCovidHome;
    static LinearLayout llBottomNav;
    static RobotoTextView rtvTabHome, rtvTabTrack, rtvTabSendFiles, rtvTabMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before anything else, since the static setters and the fragments reach the activity
        // and its views through this field.
        mcontext = this;
        fragmentManager = getSupportFragmentManager();
        CFPaymentGatewayService.getInstance().setCheckoutCallback(this);

        toolbar = findViewById(R.id.toolbar);
        appbar = findViewById(R.id.appbar);
        rlActionBar = toolbar.findViewById(R.id.rlActionBar);
        rbtn_back = toolbar.findViewById(R.id.rbtn_back);
        rtvHeader = toolbar.findViewById(R.id.rtvHeader);
        rtvSave = toolbar.findViewById(R.id.rtvSave);
        rlCovidActionBar = toolbar.findViewById(R.id.rlCovidActionBar);
        ivBackSearch = toolbar.findViewById(R.id.ivBackSearch);
        rtvCovidHeader = toolbar.findViewById(R.id.rtvCovidHeader);
        ivCovidSearch = toolbar.findViewById(R.id.ivCovidSearch);
        ivCovidCart = toolbar.findViewById(R.id.ivCovidCart);
        ivCovidHome = toolbar.findViewById(R.id.ivCovidHome);
        rtv_cart_count = toolbar.findViewById(R.id.rtv_cart_count);
        llBottomNav = findViewById(R.id.llBottomNav);
        rtvTabHome = findViewById(R.id.rtvTabHome);
        rtvTabTrack = findViewById(R.id.rtvTabTrack);
        rtvTabSendFiles = findViewById(R.id.rtvTabSendFiles);
        rtvTabMore = findViewById(R.id.rtvTabMore);

        rbtn_back.setOnClickListener(v -> onBackPressed());
        rtvSave.setOnClickListener(v -> onActionButton());
        ivBackSearch.setOnClickListener(v -> onBackPressed());
        ivCovidHome.setOnClickListener(v -> backToDashboard());
        // The tracking screen searches its orders; the catalogue screens search templates (in the category shown).
        ivCovidSearch.setOnClickListener(v -> {
            Fragment shown = fragmentManager.findFragmentById(R.id.frame_container);
            if (shown instanceof TrackOrderFragment) ((TrackOrderFragment) shown).filter("");
            else loadFragment(PosterSearchFragmentNew.Companion.newInstance(ProductTemplateFragment.getCategoryId(), ""));
        });
        // The toolbar cart (shown by setCovidActionBar's isCart) opens the cart.
        ivCovidCart.setOnClickListener(v -> loadFragment(new MyCartListFragment()));
        rtvTabHome.setOnClickListener(v -> onClickHome());
        rtvTabSendFiles.setOnClickListener(v -> onServiceSelected(4, getString(R.string.send_files), null));
        // My orders when signed in, else tracking by order number (the fragments' REQUEST_TYPE 17 / 26).
        rtvTabTrack.setOnClickListener(v -> {
            setSelectedTabView(TAB_TRACK);
            loadFragment(Utility.isUserLoggedIn(this) ? TrackOrderFragment.newInstance() : GuestViewFragment.newInstance());
        });
        rtvTabMore.setOnClickListener(v -> {
            setSelectedTabView(TAB_MORE);
            loadFragment(MoreOptionsFragment.newInstance(null, null));
        });
        // The newsletters (REQUEST_TYPE 32); refresh shows their unread dot beside this entry.
        findViewById(R.id.rtvTabNews).setOnClickListener(v -> loadFragment(new NewsLetterFragment()));
        // The dashboard has its own header (profile, name, region flag): the toolbar is hidden while it shows.
        // Back on the dashboard, its flows are no longer opened from the More tab.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (!(f instanceof DashboardFragment)) return;
                setActionButtonName("", false, true, true);
                isMoreOptions = false;
            }
        }, false);

        ((MyApplication) getApplication()).setInternetConnectionListener(this);

        Intent intent = getIntent();
        isExported = intent.getBooleanExtra("isExported", false);
        setSelectedTabView(TAB_HOME);
        loadFragment(new DashboardFragment(intent.getBooleanExtra("isWelcome", false)));
        // The first launch has no region config yet: fetch the stored region's behind the loader.
        if (Utility.getConfigResultData(this) == null) {
            new Handler().post(DashboardFragment.Companion::startRegionFetching);
            ServiceEventUpdate.Companion.newInstance(this).updateRegionConfig(Utility.getRegion(this).equals("en-in") ? 2 : 1);
        }
        routeLaunchExtras(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        routeLaunchExtras(intent);
    }

    /**
     * Extras of a launcher shortcut, a notification or an e-mail link choose the first screen after
     * the dashboard.
     */
    private void routeLaunchExtras(Intent intent) {
        if (intent.hasExtra("MachineID")) {
            startActivity(new Intent(this, ScanQRCodeActivity.class).putExtra("MachineID", intent.getStringExtra("MachineID")));
        }
        String url = intent.getStringExtra("redirectUrl");
        String slug = intent.getStringExtra("ServiceShortcut");
        if (Utility.isDataNotNull(slug) && Utility.isDataNotNull(url)) {
            onServiceSelected(43, intent.getStringExtra("SERVICE_NAME"), url);
        } else if (SERVICE_CODES.containsKey(slug)) {
            onServiceSelected(SERVICE_CODES.get(slug), intent.getStringExtra("SERVICE_NAME"), url);
        }
        openOrderOf(intent);
    }

    /**
     * An e-mail link (EmailID, Order_type; "9" a shop order) or a notification (OrderSource "MPS" an
     * MPS ticket whose RequestType "Supply" is a supply order; RequestType "9" a shop order) opens
     * the order's details.
     */
    private void openOrderOf(Intent intent) {
        String orderId = intent.getStringExtra("OrderID");
        if (!Utility.isDataNotNull(orderId) || "0".equals(orderId)) return;
        String source = intent.getStringExtra("OrderSource"), requestType = intent.getStringExtra("RequestType");
        if (intent.hasExtra("EmailID")) {
            isEmailClick = true;
            requestType = intent.getStringExtra("Order_type");
        } else {
            isDeeplinkOrNotification = true;
        }
        if ("MPS".equals(source)) {
            loadFragment(MpsOrderDetailsFragment.newInstance("Supply".equals(requestType) ? 7 : 6, orderId, this));
        } else if ("9".equals(requestType)) {
            loadFragment(CovidTrackOrderDetailsFragment.newInstance(orderId, "", 0, "EmergencyOrder", true));
        } else if (!"Newsletter".equals(source)) {
            loadFragment(TrackOrderDetailsFragment.newInstance(orderId, "", 0, requestType, true));
        }
    }

    /**
     * Service codes of the slugs, as DashboardFragment.onServiceClicked gives them.
     */
    private static final Map<String, Integer> SERVICE_CODES = new HashMap<>();

    static {
        String[] slugs = {"PRINT_ORDER", "PICKUP", "REQUEST_QUOTE", "SEND_FILES", "MPS", "COVID19", "ARC_LOCATIONS", "ADDITIONAL_SERVICES", "ORDER_ONLINE", "FEEBY"};
        int[] codes = {1, 2, 3, 4, 30, 39, 41, 42, 43, 44};
        for (int i = 0; i < slugs.length; i++) SERVICE_CODES.put(slugs[i], codes[i]);
    }

    /**
     * Opens the screen of a service code (DashboardFragment's codes, screens as utils.FragType
     * names them): 1 print order, 2 pick-up, 3 request a quote, 4 send files, 30 MPS, 41 ARC
     * locations, 39 safety graphics and 44 the other graphics catalogue, 42 the additional
     * services, 43 a service's web page.
     */
    @Override
    public void onServiceSelected(int serviceSelected, String serviceSelectedName, String url) {
        if (serviceSelected == 1) {
            // Files shared from another app (isExported) are already picked.
            loadFragment(isExported ? ChooseSelectedFilesFragment.newInstance(1, 1, 0) : SelectFilesFragment.newInstance(1, false, 0));
        } else if (serviceSelected == 2) {
            loadFragment(PickupFragment.newInstance(false, 0));
        } else if (serviceSelected == 3) {
            loadFragment(LocationDetailsFragment.newInstance(3));
        } else if (serviceSelected == 4) {
            setSelectedTabView(TAB_SEND_FILES);
            loadFragment(SelectFilesFragment.newInstance(4, false, 0));
        } else if (serviceSelected == 30) {
            startActivity(new Intent(this, ScanQRCodeActivity.class));
        } else if (serviceSelected == 41) {
            loadFragment(ARCLocationFragment.newInstance(1));
        } else if (serviceSelected == 39 || serviceSelected == 44) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.KEY_SERVICE_TYPE, serviceSelected);
            bundle.putString(Constants.KEY_SERVICE_NAME, serviceSelectedName);
            PersonalDashBoard personalDashBoard = new PersonalDashBoard();
            personalDashBoard.setArguments(bundle);
            loadFragment(personalDashBoard);
        } else if (serviceSelected == 42) {
            loadFragment(new ServicesFragment());
        } else if (serviceSelected == 43 && Utility.isDataNotNull(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Newsletter list state: true when there is nothing unread (no newsletters, or the latest one is read).
     */
    public static boolean isNewsLetterRead = true;

    @Override
    public boolean refresh(boolean ref) {
        isNewsLetterRead = ref;
        findViewById(R.id.newsLetterDot).setVisibility(ref ? View.GONE : View.VISIBLE);
        return isNewsLetterRead;
    }

    @Override
    public void openFragment(Fragment fragment) {
        loadFragment(fragment);
    }

    @Override
    public void openFragment(Fragment fragment, String title) {
        setActionBarName(title);
        loadFragment(fragment);
    }

    /**
     * A screen that sets only its title (the best sellers, opened from the dashboard) shows the toolbar with Back.
     */
    @Override
    public void setToolBarVisibility(Fragment fragment) {
        setActionButtonName("", false, false);
    }

    @Override
    public void onClickHome() {
        backToDashboard();
    }

    /**
     * The toolbar action button acts on the screen shown: "Next" of the picked files (REQUEST_TYPE
     * 25) and of the print center (10), "Place order" (12), "Submit" of a quote (3), "Confirm" of a
     * pick-up (2) and "Send" of the send-files form (4).
     */
    private void onActionButton() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_container);
        if (fragment instanceof ChooseSelectedFilesFragment) {
            ((ChooseSelectedFilesFragment) fragment).selectAllFiles();
        } else if (fragment instanceof LocationDetailsFragment) {
            // The print center is chosen: a pick-up goes back to its form, a quote opens its form
            // and a print order its form once the user is signed in with a complete profile.
            if (LocationDetailsFragment.orderType == 2) {
                onBackPressed();
            } else if (LocationDetailsFragment.orderType == 3) {
                loadFragment(RequestQuoteFragment.newInstance(-1));
            } else {
                whenSignedInWithProfile(() -> loadFragment(PlacePrintOrderFragment.newInstance(0)));
            }
        } else if (fragment instanceof ARCLocationFragment) {
            // A print order at the chosen center, as its menu's Order print starts one (locPos 0: the selected center).
            AdapterCollections.clsAttachments.clear();
            loadFragment(SelectFilesFragment.newInstance(37, false, 0));
        } else if (fragment instanceof PlacePrintOrderFragment) {
            ((PlacePrintOrderFragment) fragment).placePrintOrder();
        } else if (fragment instanceof RequestQuoteFragment) {
            whenSignedInWithProfile(((RequestQuoteFragment) fragment)::submitQuoteRequest);
        } else if (fragment instanceof PickupFragment) {
            ((PickupFragment) fragment).submitPickupOrder(true);
        } else if (fragment instanceof SendFilesFragment) {
            ((SendFilesFragment) fragment).sendFiles();
        }
    }

    /** Runs next once the user is signed in and the profile is complete, asking for what is missing. */
    private void whenSignedInWithProfile(Runnable next) {
        ProfileUpdateCallback profile = new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                next.run();
            }

            @Override
            public void onProfileUpdateFailure() {
            }
        };
        if (!Utility.isUserLoggedIn(this)) {
            CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    if (Utility.isProfileCompleted(mcontext)) next.run();
                    else CommonUtils.Companion.getInstance().navigateToProfile(mcontext, profile);
                }

                @Override
                public void onLoginFailure() {
                }

                @Override
                public void onLoginSkip() {
                }
            }, this, 0);
        } else if (!Utility.isProfileCompleted(this)) {
            CommonUtils.Companion.getInstance().navigateToProfile(this, profile);
        } else {
            next.run();
        }
    }

    public static void setActionBarName(String name) {
        rlCovidActionBar.setVisibility(View.GONE);
        rlActionBar.setVisibility(View.VISIBLE);
        rtvHeader.setText(name);
    }

    public static void setActionButtonName(String name, boolean isVisible, boolean isBackHidden) {
        setActionButtonName(name, isVisible, isBackHidden, false);
    }

    /**
     * The action button shows the name when isVisible; isHome hides the whole bar for the dashboard.
     */
    public static void setActionButtonName(String name, boolean isVisible, boolean isBackHidden, boolean isHome) {
        rtvSave.setText(name);
        rtvSave.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rbtn_back.setVisibility(isBackHidden ? View.GONE : View.VISIBLE);
        appbar.setVisibility(isHome ? View.GONE : View.VISIBLE);
    }

    /**
     * The product and cart style of the toolbar: a title with search and cart; isCart 1 shows the
     * cart.
     */
    public static void setCovidActionBar(String title, boolean isSearch, boolean isHome, int isCart) {
        appbar.setVisibility(View.VISIBLE);
        rlActionBar.setVisibility(View.GONE);
        rlCovidActionBar.setVisibility(View.VISIBLE);
        rtvCovidHeader.setText(title);
        // The catalogue screens (with the cart) offer the template search too.
        ivCovidSearch.setVisibility(isSearch || isCart == 1 ? View.VISIBLE : View.GONE);
        ivCovidHome.setVisibility(isHome ? View.VISIBLE : View.GONE);
        ivCovidCart.setVisibility(isCart == 1 ? View.VISIBLE : View.GONE);
    }

    public static void setServicesActionBar(String title) {
        setActionBarName(title);
        setActionButtonName("", false, false);
    }

    public static void setMPSActionBar(String backLabel) {
        setActionBarName("");
        rbtn_back.setText(backLabel);
        setActionButtonName("", false, false);
    }

    public void setSearchActionBarForTracking() {
        setCovidActionBar(getString(R.string.track_order_title), true, false, 0);
    }

    public static void disableSearchActionBarForTracking(String title, boolean isVisible, boolean isBackHidden) {
        setActionBarName(title);
        setActionButtonName("", isVisible, isBackHidden);
    }

    /**
     * 1 hides the toolbar, 0 shows it.
     */
    public void hideActionStatusBar(int hide) {
        appbar.setVisibility(hide == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 1 hides the bottom navigation, 0 shows it.
     */
    public static void hideBottomToolBar(int hide) {
        llBottomNav.setVisibility(hide == 1 ? View.GONE : View.VISIBLE);
    }

    public static void showOrHideBottomNav(int hide) {
        hideBottomToolBar(hide);
    }

    public static void setSelectedTabView(int tab) {
        rtvTabHome.setSelected(tab == TAB_HOME);
        rtvTabTrack.setSelected(tab == TAB_TRACK);
        rtvTabSendFiles.setSelected(tab == TAB_SEND_FILES);
        rtvTabMore.setSelected(tab == TAB_MORE);
    }

    public void loadFragment(Fragment fragment) {
        // The transaction runs on a later main-loop turn, so several calls in a row commit in call
        // order.
        new Handler().post(() -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_container, fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commitAllowingStateLoss();
            Utility.hideSoftKeyboard(mcontext);
        });
    }

    public void removeFragment(Fragment fragment) {
        new Handler().post(() -> {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.popBackStack();
        });
    }

    public void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Shows the fragment again when it is already on the back stack, else loads it.
     */
    public void switchContent(Fragment fragment) {
        if (fragmentManager.findFragmentByTag(fragment.getClass().getName()) != null) {
            fragmentManager.popBackStack(fragment.getClass().getName(), 0);
        } else {
            loadFragment(fragment);
        }
    }

    public static void removeAllFragments() {
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void backToDashboard() {
        REQUEST_TYPE = 0;
        removeAllFragments();
        setSelectedTabView(TAB_HOME);
        loadFragment(new DashboardFragment(false));
    }

    @Override
    public void onBackPressed() {
        // The dashboard is the root: back from it leaves the app.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
            // "See all" dismissed the dashboard under its list: with nothing left, the dashboard comes back as on Home
            // (the dismissed one is still found by id, as its back stack entry keeps it, but no longer added).
            Fragment shown = fragmentManager.findFragmentById(R.id.frame_container);
            if (shown == null || !shown.isAdded()) backToDashboard();
        }
    }

    /**
     * A touch outside an EditText hides the keyboard, for the view and all its children.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) Utility.hideSoftKeyboard(mcontext);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Fetches the S3 bucket settings for an upload, keeps them in MyPref and Constants, then lets
     * the screen that placed the order (1 print order, 3 quote, 4 send files) upload its files.
     */
    public void getS3BucketCredentials(int orderType, String orderId) {
        ApiClient.getClient(this).getS3BucketCredentials().enqueue(new Callback<ClsS3Bucket>() {
            @Override
            public void onResponse(Call<ClsS3Bucket> call, Response<ClsS3Bucket> response) {
                try {
                    JSONObject bucket = new JSONObject(response.body().result);
                    Utility.editor = Utility.sh_Pref.edit();
                    for (String key : new String[]{"BucketName", "DefaultServiceRegionType", "CognitoIdentityPoolID",
                            "CognitoRegionType", "NeutralBucketRootFolderName"}) {
                        Utility.editor.putString(key, bucket.optString(key));
                    }
                    Utility.editor.commit();
                    Constants.BUCKET_NAME = bucket.optString("BucketName");
                    Constants.BUCKET_REGION = bucket.optString("DefaultServiceRegionType");
                    Constants.COGNITO_POOL_ID = bucket.optString("CognitoIdentityPoolID");
                    Constants.COGNITO_POOL_REGION = bucket.optString("CognitoRegionType");
                    Constants.FOLDER_NAME = bucket.optString("NeutralBucketRootFolderName");
                    Fragment fragment = fragmentManager.findFragmentById(R.id.frame_container);
                    if (orderType == 1 && fragment instanceof PlacePrintOrderFragment) {
                        ((PlacePrintOrderFragment) fragment).uploadFilesToAmazon(orderId);
                    } else if (orderType == 3 && fragment instanceof RequestQuoteFragment) {
                        ((RequestQuoteFragment) fragment).uploadFilesToAmazon(orderId);
                    } else if (orderType == 4 && fragment instanceof SendFilesFragment) {
                        ((SendFilesFragment) fragment).uploadFilesToAmazon(orderId);
                    }
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ClsS3Bucket> call, Throwable t) {
                Utility.hideProgress();
                Utility.WarningMsg(mcontext, getString(R.string.server_error), Utility.ERROR_MSG);
            }
        });
    }

    /**
     * The fragments start their pickers and searches through mcontext: the result goes to the one shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_container);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        // SelectFilesFragment's pickers: photos 3, files 4, the Drive sign-in 1 and Drive picker 2;
        // Dropbox (5) and Box (6) answer with their own code once the files are in clsAttachments.
        if (fragment instanceof SelectFilesFragment) {
            SelectFilesFragment select = (SelectFilesFragment) fragment;
            if ((requestCode == 3 || requestCode == 4) && resultCode == RESULT_OK && data != null) {
                select.setAttachmentListAdapter(requestCode, data);
            } else if ((requestCode == 5 || requestCode == 6) && resultCode == requestCode) {
                if (select.isAddMore) removeFragment(ChooseSelectedFilesFragment.cContext);
                else loadFragment(ChooseSelectedFilesFragment.newInstance(SelectFilesFragment.orderType, 1, SelectFilesFragment.locPos));
            } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                select.handleSignInResult(data);
            } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) select.openFileFromFilePicker(data.getClipData().getItemAt(i).getUri(), i == count - 1);
                } else if (data.getData() != null) {
                    select.openFileFromFilePicker(data.getData(), true);
                }
            }
        }
        // The contact picked for SendFilesFragment (21): its first e-mail address becomes a recipient.
        if (requestCode == 21 && resultCode == RESULT_OK && data != null && data.getData() != null && fragment instanceof SendFilesFragment) {
            try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS}, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                    new String[]{data.getData().getLastPathSegment()}, null)) {
                if (cursor != null && cursor.moveToFirst()) ((SendFilesFragment) fragment).updateSenderListAdapter(cursor.getString(0));
            }
        }
        // Back from the location settings opened by the print-center screens (9) and the pick-up (18).
        if (requestCode == 9 && fragment instanceof LocationDetailsFragment) {
            ((LocationDetailsFragment) fragment).displayLocationsOnSettingChanged();
        } else if (requestCode == 9 && fragment instanceof ARCLocationFragment) {
            ((ARCLocationFragment) fragment).displayLocationsOnSettingChanged();
        } else if (requestCode == 18 && fragment instanceof PickupFragment) {
            ((PickupFragment) fragment).displayLocationsOnSettingChanged();
        }
        // The order picked in TrackOrderSearchActivity (its "type": the tab, 0 orders, 1 MPS, 2 sent files).
        if (requestCode == 29 && resultCode == RESULT_OK && data != null) {
            String orderId = String.valueOf(data.getExtras().get("OrderID"));
            int type = data.getIntExtra("type", 0);
            if (type == 2) {
                loadFragment(ViewSentItemFragment.newInstance(orderId, false));
            } else if (type == 1) {
                loadFragment(MpsOrderDetailsFragment.newInstance(data.getIntExtra("SupplyType", 6), orderId, this));
            } else if ("EmergencyOrder".equalsIgnoreCase(data.getStringExtra("OrderType"))) {
                loadFragment(CovidTrackOrderDetailsFragment.newInstance(orderId, data.getStringExtra("OrderStatus"), data.getIntExtra("OrderStatusID", 0), data.getStringExtra("OrderType"), true));
            } else {
                loadFragment(TrackOrderDetailsFragment.newInstance(orderId, data.getStringExtra("OrderStatus"), data.getIntExtra("OrderStatusID", 0), data.getStringExtra("OrderType"), true));
            }
        }
    }

    @Override
    public void updateCartCount() {
        if (Utility.isUserLoggedIn(this)) ServiceEventUpdate.Companion.newInstance(this).updateCartCount();
    }

    @Override
    public void updateCartCount(int count) {
        setCartItemCount(count);
    }

    public void setCartItemCount(int count) {
        rtv_cart_count.setText(count > 0 ? String.valueOf(count) : "");
        rtv_cart_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateServiceList(List<UserService> userServices) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_container);
        if (fragment instanceof DashboardFragment) ((DashboardFragment) fragment).updateServiceList(userServices);
    }

    /**
     * Gateway results go to the payment screen through the activity's PaymentResultViewModel:
     * status 3 is paid (verified with the server there), 2 failed.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            new ViewModelProvider(this).get(PaymentResultViewModel.class).setPaymentResult(new RazorPayPaymentResult(3,
                    razorpayPaymentId, paymentData.getOrderId(), paymentData.getSignature(), null, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            String description = response;
            try {
                description = new JSONObject(response).getJSONObject("error").getString("description");
            } catch (JSONException notJson) {
                // The answer is the description itself.
            }
            new ViewModelProvider(this).get(PaymentResultViewModel.class).setPaymentResult(new RazorPayPaymentResult(2,
                    null, paymentData == null ? null : paymentData.getOrderId(), null, description, description));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID) {
        try {
            new ViewModelProvider(this).get(PaymentResultViewModel.class).setCFPaymentResult(new CashfreePaymentResult(2,
                    orderID, cfErrorResponse.getMessage(), cfErrorResponse.getMessage()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        try {
            new ViewModelProvider(this).get(PaymentResultViewModel.class).setPaytmPaymentResult(new PaytmPaymentResult(2,
                    null, inResponse == null ? null : inResponse.getString("ORDERID"), inErrorMessage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInternetUnavailable(int errorCode) {
        runOnUiThread(() -> Utility.hideProgress());
        runOnUiThread(() -> Utility.WarningMsg(mcontext, getString(errorCode == 0 ? R.string.no_internet : R.string.server_error), Utility.ERROR_MSG));
    }

    @Override
    public void onLoginTokenExpired() {
        runOnUiThread(() -> Utility.WarningMsg(mcontext, getString(R.string.session_expired), Utility.ERROR_MSG));
    }
}
