/*
 * Hosts a single fragment container and a custom toolbar for the device, supply, service and print
 * screens, starting on MyMpsFragment and jumping to device details when started with a MachineID
 * extra or after a QR scan. The toolbar widgets, the current instance and the flow state sit in
 * static fields, so fragments and the static setActionbarFor helpers can change them directly.
 * REQUEST_TYPE records the active flow; backPressed, onLoginSuccess and onProfileUpdateSuccess
 * switch on it to choose the next fragment or to resume a pending submit. Supply orders are built
 * into jArray and sent by callRequestSubmit, and service requests by callServiceRequestSubmit;
 * both report to onDataReceived, which shows a confirmation dialog on tablets or a confirmation
 * fragment on phones. CartViewModel LiveData drives the cart badge and the header, back, cart and
 * home buttons.
 */
package com.mivavik.arcprint.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.MpsCartItemsAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.ServiceSubmitAsyncTask;
import com.mivavik.arcprint.async.SupplyReqSubmitAsync;
import com.mivavik.arcprint.fragments.CartItemSupplayRequestFragment;
import com.mivavik.arcprint.fragments.MpsCartViewFragment;
import com.mivavik.arcprint.fragments.NewServiceRequestDialogFragment;
import com.mivavik.arcprint.fragments.NewSupRequestDetailDialogFragment;
import com.mivavik.arcprint.fragments.RequestSuppliesFragment;
import com.mivavik.arcprint.fragments.ScanQRFragment;
import com.mivavik.arcprint.fragments.ServiceReqConfirmDialogFragment;
import com.mivavik.arcprint.fragments.ServiceRequestConfirmationFragment;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.livedata.CartItems;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.models.ClsMPSactionBarItems;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.models.ClsServiceResult;
import com.mivavik.arcprint.printRetrieval.ui.MyMpsFragment;
import com.mivavik.arcprint.printRetrieval.ui.PrintRetrievalFragment;
import com.mivavik.arcprint.printRetrieval.ui.RemotePrintFragment;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncCallback delivers the submit results to onDataReceived, and the login and profile callbacks
 * let a submit that was paused for sign-in or profile completion carry on from where REQUEST_TYPE
 * says it stopped.
 */
public class ScanQRCodeActivity extends AppCompatActivity implements AsyncCallback, ProfileUpdateCallback, LoginCallback {

    /**
     * Set to the newest instance in onCreate; the static toolbar helpers, click listeners and
     * async calls use it as their context, so none of them may run before onCreate has assigned
     * it.
     */
    public static ScanQRCodeActivity sContext;
    /**
     * These two are primitive int constants, which lets them serve as case labels in the switches
     * on REQUEST_TYPE; the boxed Integer constants below are not compile-time constants and could
     * not be used there.
     */
    public static final int SERVICE_REQUEST = 2, REQUEST_SUPPLIES = 3;
    /**
     * Flow codes held in REQUEST_TYPE; together with 2 and 3 above, the values 0 to 12 are all
     * distinct, so each code names exactly one screen state.
     */
    public static final Integer SCAN_DECODE = 0, DEVICE_DETAILS = 1,
                                CONFIRM_REQUEST = 4, CONFIRM_SUPPLIES = 5,
                                TRACK_MPS_SUPPLY = 6, TRACK_MPS_REQUEST = 7, CART_VIEW = 8;

    public static final Integer PRINT_RETRIEVAL = 9, PRINT_SPECIFICATION = 10,
                                PRINT_CONFIRMATION = 11, REMOTE_PRINT = 12;

    /**
     * Set to true when the phone cart view opens or when back leaves it for the supply list, and
     * reset to false when print retrieval loads.
     */
    public static Boolean isFromCart = false;

    /**
     * QR_SCAN_REQ_CODE goes with the DecoderActivity launch; FILE_REQ_CODE is started from the
     * current fragment, so the picked files reach that fragment's onActivityResult rather than
     * this activity's QR handling.
     */
    public static final Integer QR_SCAN_REQ_CODE = 100, FILE_REQ_CODE = 1000;
    /**
     * Static, so the flow state outlives a single activity instance; the Close and Home buttons
     * reset it to SCAN_DECODE before finishing.
     */
    public static Integer REQUEST_TYPE = SCAN_DECODE;
    public static RelativeLayout rlCart;

    /**
     * Static toolbar views, rebound on every onCreate; anything calling the static helpers after a
     * newer instance is created changes the newer instance's toolbar.
     */
    public static RobotoTextView rtvCartQty, rbtn_back, rtvSave, rtvHeader;
    public static ImageView ivCart;
    /**
     * Holds whichever transaction was begun last, by loadFragment, removeFragment or
     * onDataReceived; each of them begins a fresh one rather than reusing it.
     */
    FragmentTransaction transaction = null;
    public FragmentManager fragmentManager = null;
    /**
     * Supply lines payload; placeRequestSupplies rebuilds it and callRequestSubmit sends it,
     * including when the submit resumes after login or profile completion, so it must not be
     * cleared in between.
     */
    private JSONArray jArray = new JSONArray();
    public static RelativeLayout rlCartQty;
    public static RobotoButton rbIcHome, rbIcPlus;
    /**
     * Device id taken from the MachineID extra or the scanned QR text; it is reset to 0 before a
     * rescan and sent as the first submit parameter in both request flows.
     */
    public static Integer machineId = 0;
    public static AlertDialog cartDialog = null;
    /**
     * Comment text for a supply order: cleared when the cart dialog opens, filled when Place order
     * is tapped, and sent as the third submit parameter.
     */
    public static String commentVal= "";
    /**
     * The instance created here is replaced in onCreate by the activity-scoped ViewModel, which is
     * the one whose LiveData observeProfile watches.
     */
    public static CartViewModel cartViewModel = new CartViewModel();
    Toolbar toolbar;
    AppBarLayout appbar;
    /**
     * isCart and headerName capture the cart visibility and header text that
     * setActionbarForProfile is about to overwrite.
     */
    private int isCart;
    public static ImageView printDeleteBtn;
    public static ImageView printSettingBtn;
    private String headerName;
    RelativeLayout rlActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        // Assigned right after setContentView, before any listener, fragment load or static helper
        // reads it.
        sContext = this;

        //initializing all elements
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appbar = findViewById(R.id.appbar);

        // Each widget is looked up inside the toolbar view, so these ids must exist in the toolbar
        // layout and not elsewhere in the screen.
        rlActionBar = toolbar.findViewById(R.id.rlActionBar);
        rbtn_back = toolbar.findViewById(R.id.rbtn_back);
        rtvHeader = toolbar.findViewById(R.id.rtvHeader);
        rtvSave = toolbar.findViewById(R.id.rtvSave);
        rlCart = toolbar.findViewById(R.id.rlCart);
        ivCart = toolbar.findViewById(R.id.ivCart);
        rtvCartQty = toolbar.findViewById(R.id.rtvCartQty);
        rlCartQty = toolbar.findViewById(R.id.rlCartQty);
        rbIcHome = toolbar.findViewById(R.id.rbIcHome);
        rbIcPlus = toolbar.findViewById(R.id.rbIcPlus);

        printDeleteBtn=toolbar.findViewById(R.id.printDeleteBtn);
        printSettingBtn=toolbar.findViewById(R.id.printSettingBtn);

        fragmentManager = getSupportFragmentManager();

        // Binding the ViewModel to this activity keeps cart and header state across configuration
        // changes; observeProfile must run after this line so it observes this instance and not
        // the placeholder.
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        observeProfile();

        rbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label reads "Close" only when the action-bar observer received isBack false;
                // in that case the activity leaves straight away instead of popping one fragment.
                if (rbtn_back.getText().toString().equals("Close")) {
                    ScanQRCodeActivity.REQUEST_TYPE = SCAN_DECODE;
                    finish();
                    // Finishing first and then telling MainActivity to select tab view 23 hands
                    // navigation back to the main screen.
                    MainActivity.mcontext.setSelectedTabView(23);
                } else {
                    onBackPressed();
                }
            }
        });

        rtvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // MyMpsFragment is the root screen; onBackPressed finishes the activity when it is on top.
        // Both loads are posted to the handler in call order, so with a MachineID the device
        // details fragment commits second and sits above it in the back stack.
        MyMpsFragment myMpsFragment = new MyMpsFragment();
        sContext.loadFragment(myMpsFragment);

        // The id arrives as a string extra; a non-numeric value throws inside parseInt and is only
        // logged, so machineId keeps its earlier static value and REQUEST_TYPE has already become
        // DEVICE_DETAILS.
        if (getIntent()!=null && getIntent().hasExtra("MachineID")){
            REQUEST_TYPE = DEVICE_DETAILS;
            try {
                machineId= Integer.parseInt(getIntent().getStringExtra("MachineID"));
                sContext.loadFragment(ScanQRFragment.newInstance(machineId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //action mps rbIcHome listener
        rbIcHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                REQUEST_TYPE = SCAN_DECODE;
                finish();
                MainActivity.mcontext.setSelectedTabView(23);
            }
        });

        // Opens a system chooser for images and PDFs, switching to REMOTE_PRINT so later state
        // checks treat this as the remote print flow.
        rbIcPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                REQUEST_TYPE = REMOTE_PRINT;
                String[] mimeTypes =
                        {"image/png", "image/jpg","image/jpeg","application/pdf"};

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // From KitKat on, the wildcard type plus EXTRA_MIME_TYPES filters the list;
                // earlier versions get one bar-joined type string, e.g.
                // "image/png|image/jpg|image/jpeg|application/pdf" once the trailing bar is
                // trimmed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                } else {
                    String mimeTypesStr = "";
                    for (int i = 0; i < mimeTypes.length; i++) {
                        mimeTypesStr += mimeTypes[i] + "|";
                    }
                    intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                }
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Started from the fragment in the container, so the FILE_REQ_CODE result is
                // delivered to that fragment.
                getCurrentFragment().startActivityForResult(Intent.createChooser(intent,"Select Picture"), FILE_REQ_CODE);
            }
        });

        //action bar cart listener
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge text is always numeric because the cart observer writes "0" when
                // empty. On tablets a non-empty cart does nothing here; phones open
                // MpsCartViewFragment with machineId passed as a string.
                if (Integer.parseInt(rtvCartQty.getText().toString()) > 0) {
                    if (!Utility.isTablet(sContext)) {
                        REQUEST_TYPE = CART_VIEW;
                        isFromCart = true;
                        cartViewModel.setActionBarVal("View cart", false, true, false);
                        sContext.loadFragment(MpsCartViewFragment.newInstance(String.valueOf(machineId), ""));
                    }
                } else {
                    Utility.WarningMsg(sContext,"No item in the cart", 1);
                }

            }
        });

        //action bar print settings
        printSettingBtn.setOnClickListener(v -> {
            // Settings is forwarded only to the print retrieval or remote print fragments; with
            // any other fragment on top the click has no effect.
            Fragment fragmentByTag = getCurrentFragment();
            if(fragmentByTag instanceof PrintRetrievalFragment){
                ((PrintRetrievalFragment)fragmentByTag).onToolbarSettingClicked();
            }
            if(fragmentByTag instanceof RemotePrintFragment){
                ((RemotePrintFragment)fragmentByTag).onToolbarSettingClicked();
            }
        });

        //action bar print delete
        printDeleteBtn.setOnClickListener(v -> {
            // Delete is forwarded the same way, to the same two fragment types only.
            Fragment fragmentByTag = getCurrentFragment();
            if(fragmentByTag instanceof PrintRetrievalFragment){
                ((PrintRetrievalFragment)fragmentByTag).onToolbarDeleteClicked();
            }
            if(fragmentByTag instanceof RemotePrintFragment){
                ((RemotePrintFragment)fragmentByTag).onToolbarDeleteClicked();
            }
        });
    }

    //setting action bar elements for profile
    public void setActionbarForProfile() {
        rbtn_back.setVisibility(View.GONE);
        rtvSave.setVisibility(View.VISIBLE);
        rbIcHome.setVisibility(View.GONE);
        // The header and cart visibility are saved before being replaced, since the profile screen
        // shows its own title and hides the cart.
        headerName = rtvHeader.getText().toString();
        isCart = rlCart.getVisibility();
        rtvHeader.setText(getResources().getString(R.string.my_profile));
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);

    }

    /**
     * Each preset below sets the visibility of a fixed set of toolbar widgets and a header; a
     * widget a preset does not touch keeps whatever state an earlier preset gave it.
     */
    public static void setActionbarForPrintRetrieval(){
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcPlus.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
        rtvHeader.setText("Print Retrieval");
    }

    /**
     * Restores the Back label and icon because the action-bar observer may have left "Close" with
     * no drawable; rbIcPlus is not touched here.
     */
    public static void setActionbarForMyMPS(){
        rbtn_back.setVisibility(View.VISIBLE);
        rbtn_back.setText(sContext.getResources().getString(R.string.actionbar_back));
        try {
            rbtn_back.setCompoundDrawablesRelativeWithIntrinsicBounds(sContext.getDrawable(R.drawable.ic_back_white), null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
        rtvHeader.setText("My MPS");
    }

    /**
     * Shows delete and settings, whose clicks the onCreate listeners forward to the current print
     * fragment.
     */
    public static void setActionbarForPrintSelected(){
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rbIcPlus.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.VISIBLE);
        printSettingBtn.setVisibility(View.VISIBLE);
        rtvHeader.setText("Print Retrieval");
    }

    public static void setActionbarForPrintSpecification(){
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcPlus.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
        rtvHeader.setText("Print Settings");
    }

    /**
     * This preset and the remote-print-selected preset are the only ones that show the plus
     * button, which opens the file chooser.
     */
    public static void setActionbarForRemotePrint(){
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rbIcPlus.setVisibility(View.VISIBLE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
        rtvHeader.setText("Remote Print");
    }

    public static void setActionbarForRemotePrintSelected(){
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        rbIcPlus.setVisibility(View.VISIBLE);
        printDeleteBtn.setVisibility(View.VISIBLE);
        printSettingBtn.setVisibility(View.VISIBLE);
        rtvHeader.setText("Remote Print");
    }

    public static void setActionbarForSharedFiles(){
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        rbIcPlus.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
        rtvHeader.setText("Remote Print");
    }

    /**
     * Hides every toolbar widget and blanks the header; setToolbar applies it for
     * PrintSuccessfulFragment and JobUploadFragment.
     */
    public static void setNoActionbar(){
        rbIcPlus.setVisibility(View.GONE);
        rbtn_back.setVisibility(View.GONE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);

        rtvHeader.setText("");
    }

    /**
     * Like setNoActionbar, except that rbIcPlus keeps its current visibility.
     */
    public static void setPrintConfirmationActionbar(){
        rbtn_back.setVisibility(View.GONE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
        rtvHeader.setText("");
    }

    //setting action bar elements for cart
    public  void mobileCartBar(){
        rtvHeader.setText("View cart");
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
    }

    //setting action bar elements after saving profile for mobile
    public void setActionbarAfterProfile(){
        rbIcPlus.setVisibility(View.GONE);
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.VISIBLE);
        rtvHeader.setText("Print device details");
        rlCart.setVisibility(View.GONE);
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
    }

    //setting action bar for device details of mobile
    public static void setActionBarafterScanQrCodeA() {
        rbtn_back.setVisibility(View.VISIBLE);
        rtvSave.setVisibility(View.GONE);
        rbIcHome.setVisibility(View.VISIBLE);
        rtvHeader.setText("Print device details");
        printDeleteBtn.setVisibility(View.GONE);
        printSettingBtn.setVisibility(View.GONE);
    }

    //show cart dialog in tablet view
    private void showCartDialog() {
        // Cart dialog for tablets, built from layout_cartview with a minimum height of 700 pixels.
        final View viewInflated = LayoutInflater.from(sContext).inflate(R.layout.layout_cartview, null); /* dialog view*/
        viewInflated.setMinimumHeight(700); /* dialog height*/
        AlertDialog.Builder builder = new AlertDialog.Builder(sContext); /* alert dialogue declaration*/
        builder.setView(viewInflated);

        RobotoTextView rtv_back = viewInflated.findViewById(R.id.rtv_back);
        RobotoTextView rtvPlaceOrder = viewInflated.findViewById(R.id.rtvPlaceOrder);
        RecyclerView rvRequest = viewInflated.findViewById(R.id.rvRequest);
        EditText edtComments = viewInflated.findViewById(R.id.edtComments);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(sContext);
        rvRequest.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(sContext, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(sContext, R.drawable.rv_divider));
        rvRequest.addItemDecoration(dividerItemDecoration);
        commentVal= "";
        //get data from my list
        final List<ClsRequestSupplies> cartViewList = new ArrayList<>();
        try {
            cartViewList.addAll(cartViewModel.getCartViewList());
            if (cartViewList.size() != 0) {
                MpsCartItemsAdapter mpsCartItemsAdapter = new MpsCartItemsAdapter(sContext, cartViewList);
                rvRequest.setAdapter(mpsCartItemsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rtv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartDialog.dismiss();
                    // After closing the dialog, the supplies list is told to refresh so it matches
                    // any cart changes made in the dialog.
                    RequestSuppliesFragment.notifyList();
                }
            });

        rtvPlaceOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentVal = edtComments.getText().toString();
                    placeRequestSupplies(cartViewList);
                }
            });

            // The dialog is created after both listeners are attached; outside touches do not
            // cancel it, and ADJUST_RESIZE lets the window shrink for the keyboard while typing
            // comments.
            cartDialog = builder.create();
            cartDialog.setCanceledOnTouchOutside(false);
            try {
                cartDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cartDialog.show();

        // The tablet size is applied to the window after show().
        if (Utility.isTablet(this))
        {
            cartDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen.layoutwidth_400),
                    (int) getResources().getDimension(R.dimen.layoutwidth_150));
        }
    }

    public void placeRequestSupplies(List<ClsRequestSupplies> cartViewList) {
        // REQUEST_TYPE is set first so that, if login or profile completion interrupts,
        // onLoginSuccess and onProfileUpdateSuccess resume the supply submit.
        ScanQRCodeActivity.REQUEST_TYPE = REQUEST_SUPPLIES;
        boolean isTab=Utility.isTablet(getApplicationContext());
        if (isTab) {
            cartViewModel.setActionBarVal("Print device details", false, true, true);
        }else{
            cartViewModel.setActionBarVal("View cart", false, true, false);
        }
        Boolean isValid = false;
        jArray = new JSONArray();
        // Only items with a positive supplyQty become lines; quantities 2, 0 and 1 give two JSON
        // objects and set isValid, while an all-zero cart shows "Please select any item" and sends
        // nothing. A null Cost is sent as 0.
        for (int i = 0; i<cartViewList.size();i++) {
            if (cartViewList.get(i).supplyQty>0) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("Number",cartViewList.get(i).Number);
                    obj.put("Description",cartViewList.get(i).Description);
                    obj.put("Quantity",cartViewList.get(i).supplyQty);
                    obj.put("UnitOfMeasure",cartViewList.get(i).UnitOfMeasure);
                    obj.put("Cost", Utility.isDataNotNull(cartViewList.get(i).Cost)?cartViewList.get(i).Cost:0);
                    jArray.put(obj);
                } catch (Exception e){
                    e.printStackTrace();
                }
                isValid = true;
            }
        }
        // Gate order is login first, then profile, then submit; the login path returns here and
        // onLoginSuccess runs the profile check later.
        if (isValid) {
            if (!Utility.isUserLoggedIn(sContext)) {
                navigateToLogin(0);
                return;
            }

            if (!Utility.isProfileCompleted(sContext)) {
                navigateToProfile();
            } else {
                callRequestSubmit(true);
            }
        } else {
            Utility.WarningMsg(sContext, "Please select any item", 0);
        }
    }

    public void callRequestSubmit(Boolean isLogin) {
        // The phone cart bar is applied first and then replaced on tablets by the device details
        // bar.
        mobileCartBar();
        if(Utility.isTablet(getApplicationContext())){
            setActionbarAfterProfile();
        }
        if (isLogin) {
            // Parameter order is machine id, an empty field, comment, email, first name, last
            // name, phone. The logged-in path reads the stored profile; otherwise only the
            // "user_mail" preference is sent and the name and phone fields stay empty.
            String[] params = new String[]{String.valueOf(ScanQRCodeActivity.machineId),"", commentVal,
                    Utility.getUserEmail(sContext),Utility.getUserFirstName(sContext), Utility.getUserLastName(sContext),
                    Utility.getUserPhone(sContext)};
            // The activity is passed as both arguments; onDataReceived handles the result under
            // the SubmitRequest service number.
            SupplyReqSubmitAsync.supplyReqSubmitAsync(sContext, sContext, params, jArray);
        } else {
            String[] params = new String[]{String.valueOf(ScanQRCodeActivity.machineId),"", commentVal,
                                            Utility.sh_Pref.getString("user_mail",""),"","",""};
            SupplyReqSubmitAsync.supplyReqSubmitAsync(sContext, sContext, params, jArray);
        }
    }

    public void placeServiceRequest() {
        // REQUEST_TYPE becomes SERVICE_REQUEST only on the login path, so onLoginSuccess resumes
        // the service submit; a user who is already logged in skips the profile check here.
        if (!Utility.isUserLoggedIn(sContext)) {
            REQUEST_TYPE = SERVICE_REQUEST;
            navigateToLogin(0);
            return;
        }
        callServiceRequestSubmit();
    }

    public void callServiceRequestSubmit() {
        setActionBarafterScanQrCodeA();

        // Reads live views from the static ScanQRFragment and NewServiceRequestDialogFragment
        // instances, so both must still exist with their views. Unlike the supply parameters,
        // first and last name come before email and phone here.
        String [] params = new String[]{String.valueOf(machineId),
                ScanQRFragment.sContext.rtvCustomerName.getText().toString(),
                NewServiceRequestDialogFragment.SelectedObj.Value,
                NewServiceRequestDialogFragment.sContext.edtDescription.getText().toString(),
                Utility.getUserFirstName(sContext), Utility.getUserLastName(sContext),
                Utility.getUserEmail(sContext), Utility.getUserPhone(sContext)
        };
        ServiceSubmitAsyncTask.serviceSubmitAsyncTask(sContext, sContext, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so that requests started from fragments, such as
        // FILE_REQ_CODE, are dispatched to them.
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 1002 ends handling with no change.
        if (resultCode == 1002) {
            return;
        }else if (resultCode == RESULT_OK) {
            if (requestCode == QR_SCAN_REQ_CODE) {
                String qrdata = data.getStringExtra("param_result");
                // The scanned text is split on "=" and the second field is the id: "id=1234" gives
                // fields "id" and "1234", so machineId becomes 1234; text with no "=" gives one
                // field and only the warning.
                String[] fields = qrdata.split("=");
                if (fields.length > 1 && Utility.isDataNotNull(fields[1])) {
                    REQUEST_TYPE = DEVICE_DETAILS;
                    try {
                        // A non-numeric id gets a warning, and no details fragment loads.
                        machineId = Integer.valueOf(fields[1]);
                        sContext.loadFragment(ScanQRFragment.newInstance(machineId));
                        setActionBarafterScanQrCodeA();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.WarningMsg(sContext, "Error in reading machine Id", 0);
                    }
                } else {
                    Utility.WarningMsg(sContext, "Error in reading machine Id", 0);
                }
            }
        } else if (resultCode == 404) {
            machineId= 0;
            startActivityForResult(new Intent(MainActivity.mcontext, DecoderActivity.class), QR_SCAN_REQ_CODE);
            REQUEST_TYPE = SCAN_DECODE;
        }
    }

    @Override
    public void onDataReceived(String jsonData, Boolean isSuccess, int service_number) {
        // Service submit result: the service dialog is dismissed whether or not the call
        // succeeded, and a failed call shows nothing more.
        if (service_number==Constants.SubmitService) {

            try {

                NewServiceRequestDialogFragment.sContext.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isSuccess) {
                List<ClsServiceResult> ClsServiceList = new ArrayList<>();

                try{
                    Gson serviceResponse = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(jsonData).getAsJsonArray();
                    Type listType = new TypeToken<List<ClsServiceResult>>() {
                    }.getType();
                    // On a parse failure the list stays empty, and the check below warns too.
                    ClsServiceList = serviceResponse.fromJson(Jarray.toString(), listType);
                }catch (Exception e){
                    e.printStackTrace();
                    Utility.WarningMsg(sContext, "Something went wrong", 0);
                }

                try{
                    // A result counts only when the first parsed entry has a non-empty ID. Tablets
                    // show the confirmation as a back-stacked dialog; phones load the confirmation
                    // fragment. Both use TRACK_MPS_SUPPLY, and phones set CONFIRM_SUPPLIES, so
                    // backPressed's TRACK_MPS_SUPPLY case returns to "Request service
                    // confirmation".
                    if(!ClsServiceList.isEmpty() && Utility.isDataNotNull(ClsServiceList.get(0).ID)) {
                        if (Utility.isTablet(getApplicationContext())) {
                            transaction = fragmentManager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.move_right_in_activity, R.anim.move_left_out_activity, R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                            transaction.addToBackStack(null);
                            transaction.setReorderingAllowed(false);
                            transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);

                            // The keyboard is hidden before the dialog is shown.
                            Utility.hideSoftKeyboard(sContext);

                            ServiceReqConfirmDialogFragment dialog = ServiceReqConfirmDialogFragment.newInstance(TRACK_MPS_SUPPLY, jsonData);
                            dialog.show(transaction, "dialog");

                        } else {
                            cartViewModel.setActionBarVal("Request service confirmation", false,false,false);
                            sContext.REQUEST_TYPE = CONFIRM_SUPPLIES;
                            sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(TRACK_MPS_SUPPLY, jsonData));

                        }
                    }else{
                        Utility.WarningMsg(sContext, "Something went wrong", 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if (service_number==Constants.SubmitRequest)  {
            try {
                if (NewSupRequestDetailDialogFragment.sContext!= null)
                    NewSupRequestDetailDialogFragment.sContext.dismiss();
                if (CartItemSupplayRequestFragment.sContext != null)
                    CartItemSupplayRequestFragment.sContext.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isSuccess) {
                List<ClsServiceResult> ClsServiceList = new ArrayList<>();

                try{
                    Gson serviceResponse = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(jsonData).getAsJsonArray();
                    Type listType = new TypeToken<List<ClsServiceResult>>() {
                    }.getType();
                    ClsServiceList = serviceResponse.fromJson(Jarray.toString(), listType);
                }catch (Exception e){
                    e.printStackTrace();
                    Utility.WarningMsg(sContext, "Something went wrong", 0);
                }

                // The null check covers a parse that yields no list. Tablets get a dialog built
                // with CONFIRM_REQUEST; phones set CONFIRM_REQUEST and load the confirmation
                // fragment with TRACK_MPS_REQUEST.
                if(ClsServiceList != null && !ClsServiceList.isEmpty() && Utility.isDataNotNull(ClsServiceList.get(0).ID)) {
                    if (Utility.isTablet(getApplicationContext())) {
                        transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.move_right_in_activity, R.anim.move_left_out_activity, R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                        transaction.addToBackStack(null);
                        transaction.setReorderingAllowed(false);
                        transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);

                        Utility.hideSoftKeyboard(sContext);

                        ServiceReqConfirmDialogFragment dialog = ServiceReqConfirmDialogFragment.newInstance(CONFIRM_REQUEST, jsonData);
                        dialog.show(transaction, "dialog");
                    } else {
                        cartViewModel.setActionBarVal("Request supply confirmation", false,false,false);
                        sContext.REQUEST_TYPE = CONFIRM_REQUEST;
                        sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(TRACK_MPS_REQUEST, jsonData));

                    }
                }else{
                    Utility.WarningMsg(sContext, "Something went wrong", 0);
                }
            }
        }
    }

    public void observeProfile() {
        // Both observers are bound to the activity lifecycle. With an empty cart the count text
        // stays "0", which keeps the parseInt in the cart click listener valid, and the cart icon
        // remains visible.
        cartViewModel.getNumberOfCart().observe(this, new Observer<CartItems>() {
            @Override
            public void onChanged(final CartItems items) {
                if (items.numberOfItem > 0) {
                    ivCart.setVisibility(View.VISIBLE);
                    rtvCartQty.setVisibility(View.VISIBLE);
                    rlCartQty.setVisibility(View.VISIBLE);
                    rtvCartQty.setText(String.valueOf(items.numberOfItem));
                } else {
                    ivCart.setVisibility(View.VISIBLE);
                    rtvCartQty.setText(String.valueOf(0));
                    rtvCartQty.setVisibility(View.GONE);
                    rlCartQty.setVisibility(View.GONE);
                }
            }
        });

        // isBack chooses between the Back label with its icon and a bare "Close" label; the back
        // click listener tests for that exact text to decide between finishing and popping. isCart
        // and isHome toggle the cart and home buttons.
        cartViewModel.getActionBarVal().observe(this, new Observer<ClsMPSactionBarItems>() {
            @Override public void onChanged(ClsMPSactionBarItems items) {
                rtvHeader.setText(items.headerName);
                if (items.isBack) {
                    rbtn_back.setText(sContext.getResources().getString(R.string.actionbar_back));
                    try {
                        rbtn_back.setCompoundDrawablesRelativeWithIntrinsicBounds(sContext.getDrawable(R.drawable.ic_back_white), null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    rbtn_back.setText("Close");
                    try {
                        rbtn_back.setCompoundDrawables(null, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (items.isCart) rlCart.setVisibility(View.VISIBLE); else rlCart.setVisibility(View.GONE);
                if (items.isHome) rbIcHome.setVisibility(View.VISIBLE); else rbIcHome.setVisibility(View.GONE);
            }
        }); 
    }

    @Override
    public void onBackPressed() {
        Fragment fragmentByTag = getCurrentFragment();
        // On the root MyMpsFragment the activity finishes without popping the back stack; a
        // deep-link or notification launch also clears its flag and asks MainActivity for the
        // dashboard.
        if( fragmentByTag instanceof MyMpsFragment){
            super.finish();
            if (MainActivity.isDeeplinkOrNotification){
                MainActivity.isDeeplinkOrNotification = false;
                MainActivity.mcontext.backToDashboard();
            }
        }else{
            // Other screens pop one back stack entry first, then backPressed applies the follow-up
            // for the current REQUEST_TYPE.
            super.onBackPressed();
            backPressed();
        }

    }


    private void backPressed(){

        // Leaving a service or supply request goes back to device details, reloading a fresh
        // ScanQRFragment for machineId and adding a new back stack entry.
        if (REQUEST_TYPE == SERVICE_REQUEST || REQUEST_TYPE == REQUEST_SUPPLIES) {
            REQUEST_TYPE = DEVICE_DETAILS;
            rlCart.setVisibility(View.GONE);
            rtvSave.setVisibility(View.GONE);
            rtvHeader.setText("Print device details");
            rbtn_back.setVisibility(View.VISIBLE);
            rbIcHome.setVisibility(View.VISIBLE);
            sContext.loadFragment(ScanQRFragment.newInstance(machineId));
        }
        else if (REQUEST_TYPE == TRACK_MPS_SUPPLY) {
            REQUEST_TYPE = CONFIRM_SUPPLIES;
            if (Utility.isTablet(getApplicationContext())) {
                sContext.loadFragment(new ScanQRFragment());
            } else {
                cartViewModel.setActionBarVal("Request service confirmation", false,false,false);
                sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance());
            }

        }
        else if (REQUEST_TYPE == TRACK_MPS_REQUEST) {
            REQUEST_TYPE = CONFIRM_REQUEST;
            if (Utility.isTablet(getApplicationContext())) {
                sContext.loadFragment(new ScanQRFragment());
            } else {
                cartViewModel.setActionBarVal("Request supply confirmation", false,false,false);
                sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance());
            }
        }
        else if (REQUEST_TYPE == CART_VIEW) {
            isFromCart = true;
            cartViewModel.setActionBarVal("New request supply", true, true, false);
            REQUEST_TYPE = REQUEST_SUPPLIES;
            sContext.loadFragment(RequestSuppliesFragment.newInstance(machineId,""));
        }
        else if (REQUEST_TYPE.equals(PRINT_CONFIRMATION)){
            finish();
        }
        else if (REQUEST_TYPE.equals(SCAN_DECODE))  {
            REQUEST_TYPE = SCAN_DECODE;
            finish();
            MainActivity.mcontext.setSelectedTabView(23);
        }
        else {
            Fragment fragmentByTag = getCurrentFragment();
            // Print retrieval and remote print fragments keep their current toolbar; any other
            // fragment has its toolbar derived again through setToolbar.
            if( fragmentByTag instanceof PrintRetrievalFragment || fragmentByTag instanceof RemotePrintFragment){
                return;
            }else {
                setToolbar(fragmentByTag);
            }
        }
    }

    public void loadFragment(Fragment fragment) {
        // The toolbar changes immediately, but the transaction is posted to the main looper, so
        // the fragment appears on a later pass; two loads in a row still commit in call order.
        setToolbar(fragment);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.move_right_in_activity, R.anim.move_left_out_activity, R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                // Each load replaces the container and pushes a back stack entry tagged with the
                // class name; commitAllowingStateLoss avoids an exception when a load runs after
                // state saving, at the cost of that change not being saved.
                transaction.replace(R.id.frame_container, fragment, fragment.getClass().getName());
                transaction.addToBackStack(fragment.getClass().getName());
                transaction.setPrimaryNavigationFragment(fragment);
                transaction.setReorderingAllowed(false);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commitAllowingStateLoss();
                Utility.hideSoftKeyboard(sContext);
            }
        });
    }

    private void setToolbar(Fragment fragment) {
        // Matches on simple class names as strings, so renaming one of these fragment classes
        // sends it to the default case without a compile error.
        switch (fragment.getClass().getSimpleName()){
            case "ScanQRFragment" :
                setActionbarAfterProfile();
                break;

            case "PrintRetrievalFragment" :
                setActionbarForPrintRetrieval();
                break;

            case "RemotePrintFragment" :
                // A RemotePrintFragment created with fragType "PrintRetrievalFragment", as
                // loadPrintRetrievalFragment does, gets the retrieval bar instead of the remote
                // print bar.
                if (((RemotePrintFragment) fragment).getFragType().equals("PrintRetrievalFragment"))
                {
                    setActionbarForPrintRetrieval();
                }
                else
                {
                    setActionbarForRemotePrint();
                }
                break;
            case "MyMpsFragment" :
                // MyMps is set through the ViewModel, so the observer applies it; the other cases
                // call the presets directly.
                cartViewModel.setActionBarVal("My MPS", false, true, false);
                break;
            case "PrintSpecificationFragment" :
                setActionbarForPrintSpecification();
                break;
            case "PrintSuccessfulFragment":
            case "JobUploadFragment":
                setNoActionbar();
            default :
                break;
        }
    }

    public void removeFragment(Fragment fragment) {
        try {
            // Posted like loadFragment, so it runs after any load already queued; after removing
            // the fragment it also pops the top back stack entry.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment).commitAllowingStateLoss();
                    fragmentManager.popBackStack();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPrintRetrievalFragment() {
        isFromCart = false;
        // The "PrintRetrievalFragment" type makes this RemotePrintFragment show the retrieval
        // toolbar.
        loadFragment(new RemotePrintFragment("PrintRetrievalFragment"));
    }

    private void navigateToProfile() {
        // This activity is passed along so the result returns through onProfileUpdateSuccess or
        // onProfileUpdateFailure.
        CommonUtils.Companion.getInstance().navigateToProfile(sContext, this);
    }

    private void navigateToLogin(int call) {
        // The call value is 0 at every call site in this class; the outcome returns through the
        // LoginCallback methods.
        CommonUtils.Companion.getInstance().navigateToLogin(this, sContext, call);
    }

    @Override
    public void onProfileUpdateSuccess() {
        // Resumes the submit paused by the profile step; supply submits close any open supply
        // dialogs first, and other REQUEST_TYPE values do nothing.
        switch (REQUEST_TYPE) {
            case SERVICE_REQUEST:
                callServiceRequestSubmit();
                break;
            case REQUEST_SUPPLIES:
                if (NewSupRequestDetailDialogFragment.sContext!= null)
                    NewSupRequestDetailDialogFragment.sContext.dismiss();
                if (CartItemSupplayRequestFragment.sContext != null)
                    CartItemSupplayRequestFragment.sContext.dismiss();
                callRequestSubmit(true);
                break;
        }
    }

    @Override
    public void onProfileUpdateFailure() {

    }

    @Override
    public void onLoginSuccess() {
        // After login the profile check is repeated, so an incomplete profile leads to the profile
        // screen before either submit goes out.
        switch (REQUEST_TYPE) {
            case SERVICE_REQUEST:
                if (!Utility.isProfileCompleted(sContext)) {
                    navigateToProfile();
                } else {
                    callServiceRequestSubmit();
                }
                break;
            case REQUEST_SUPPLIES:
                if (!Utility.isProfileCompleted(sContext)) {
                    navigateToProfile();
                } else {
                    callRequestSubmit(true);
                }
                break;
        }
    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onLoginSkip() {

    }

    /**
     * The container can be empty right after onCreate, because loadFragment posts its transaction,
     * so this may return null.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    public void removeAllDialogs() {

    }
}
