/*
 * Runs a compose-and-send screen. The user gathers recipient emails, a subject and a message
 * around an attachment list that was chosen earlier, and the screen posts them to the server. The
 * returned order ID then goes either to the S3 upload monitor or straight to a confirmation
 * screen. Checks run in a fixed order: sendFiles, then sendFileMethod (the login and profile
 * gates), then sendFilestoServer. Much of the state is static: the recipient list, saved form
 * text, S3 observers and transfer records, and the shared clsAttachments list. The static sContext
 * points at the live instance so static upload callbacks can reach its views, and updateList turns
 * those callbacks into per-file progress, retries, and a final report through uploadToARC.
 */
package com.mivavik.arcprint.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.AttachmentNScrollAdapter;
import com.mivavik.arcprint.adapters.ProgressBarAdapter;
import com.mivavik.arcprint.adapters.SenderListAdapter;
import com.mivavik.arcprint.amazon.AmazonUtil;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.GenerateOtpAsynTask;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.ClsFileUploadIn;
import com.mivavik.arcprint.models.ClsSendFileResp;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.models.SendFileIn;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.DwiseEditText;
import com.mivavik.arcprint.shared.KeyBoardListner;
import com.mivavik.arcprint.shared.MyGridView;
import com.mivavik.arcprint.shared.NestedListView;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.mivavik.arcprint.MainActivity.mcontext;
import static com.mivavik.arcprint.MainActivity.setActionBarName;
import static com.mivavik.arcprint.MainActivity.setActionButtonName;
import static com.mivavik.arcprint.shared.AdapterCollections.clsAttachments;
import static com.mivavik.arcprint.shared.Constants.BUCKET_NAME;
import static com.mivavik.arcprint.shared.Constants.BUCKET_REGION;
import static com.mivavik.arcprint.shared.Constants.COGNITO_POOL_ID;
import static com.mivavik.arcprint.shared.Constants.COGNITO_POOL_REGION;
import static com.mivavik.arcprint.shared.Constants.FOLDER_NAME;
import static com.mivavik.arcprint.shared.Utility.hideSoftKeyboard;
import static com.mivavik.arcprint.shared.Utility.isDataNotNull;
import static com.mivavik.arcprint.shared.Utility.isProfileCompleted;
import static com.mivavik.arcprint.shared.Utility.isUserLoggedIn;
import static com.mivavik.arcprint.shared.Utility.sh_Pref;
import static com.mivavik.arcprint.shared.Utility.showKeyBoard;
import static com.mivavik.arcprint.shared.Utility.showSoftKeyBoard;

/**
 * Gets keyboard visibility from the KeyBoardListner set up in onCreateView, and the OTP request
 * result through AsyncCallback.onDataReceived.
 */
public class SendFilesFragment extends Fragment implements KeyBoardListner.Listener, AsyncCallback {

    /**
     * Assigned in onCreateView. The static updateList and the OK handlers of the "No file
     * selected" dialogs reach the fragment through this field, so they act on whichever instance
     * last built its view.
     */
    public static SendFilesFragment sContext;
    /**
     * Grid of attachments. Its column count depends on orientation and tablet size, and is set in
     * onCreateView, updateAttachmentAdapter and onConfigurationChanged.
     */
    static MyGridView rvAttachedFiles;
    static RecyclerView rvAttachmentList;
    static NestedListView nLAttachedFiles;
    /**
     * Recipients shown as chips. Being static, the list survives a re-show of the fragment while
     * IS_NEED_TO_STORE is true; onCreateView clears it otherwise. updateSenderListAdapter removes
     * duplicates.
     */
    private static List<String> senderList = new ArrayList<>();
    /**
     * Only the OK handlers of the "No file selected" dialogs set this to true, just before showing
     * the fragment again. The next onCreateView restores the saved text and sets it back to false.
     */
    private static boolean IS_NEED_TO_STORE = false;
    KeyBoardListner svOrderDetails;
    ScrollView svAttachmentList;
    RecyclerView rvSeSenderList;
    RecyclerView.LayoutManager rvLMSenderList;
    RecyclerView.LayoutManager rvLMAttachedFiles;
    RecyclerView.LayoutManager rvLMServiceList;
    ImageView ivClose, ivAddSender;
    EditText edtTo, edtSubject, edtPrintInstructions;
    RobotoButton rtv_back;
    RobotoTextView rtvFileItems;
    LinearLayout llTo;
    /**
     * Filled from the send-file response. uploadToARC parses it as an integer, so it must hold
     * numeric text by then.
     */
    String orderId = "";
    String activityId = "";

    /**
     * setProgressAdapter forwards attachment updates only while this is non-null.
     */
    ProgressBarAdapter progressBarAdapter = null;
    /**
     * Makes uploadToARC post the file list once per instance, even though both updateList and the
     * delete path of updateAdapter can trigger it.
     */
    private boolean isAPICalled = false;


    AttachmentNScrollAdapter attachedFilesAdapter = null;

    RecyclerView.Adapter senderListAdapter;

    /**
     * The two pages are a form (svOrderDetails) and an upload list (svAttachmentList);
     * setOrderDetailsOrFileUploadPage shows exactly one of them.
     */
    private static final int ORDER_DETAILS_PAGE = 1;
    private static final int FILE_UPLOAD_PAGE = 2;

    /**
     * Blocks a second send-file request while one is pending. A failed response or a network
     * failure sets it back to true; after a success it stays false.
     */
    private boolean callOrderAPI = true;
    AlertDialog subjectDialog = null;

    AlertDialog dialogOtpverification = null;

    TransferUtility transferUtility;
    /**
     * Upload observers held in the same index order as clsAttachments and transferRecordMaps.
     * updateList and updateAdapter read all three lists with one index, so every add or remove
     * must be applied to all three together.
     */
    static List<TransferObserver> observers;
    static AmazonUtil amazonUtil;
    static ArrayList<HashMap<String, Object>> transferRecordMaps;
    static SimpleAdapter simpleAdapter;

    AttachmentNScrollAdapter attachmentNScrollAdapter = null;
    private boolean callVCAPI = true;
    DwiseEditText edtVerifyOne, edtVerifyTwo, edtVerifyThree, edtVerifyFour;
    RobotoButton btnVerifyNext;
    /**
     * Request code for the contact picker. openContact starts the picker through mcontext, so the
     * result is delivered to the activity rather than to this fragment.
     */
    private static final int ACTIVITY_NUM = 21;
    public static boolean otpreceived = false;
    /**
     * retry_counts counts the rounds in which every file has settled and at least one failed; on
     * the third such round updateList rebuilds the TransferUtility. completed_counts and
     * failed_counts are recomputed from scratch on each state change.
     */
    static int retry_counts = 0, completed_counts = 0, failed_counts = 0;
    public static boolean loginAsGuest = false;

    /**
     * Form text copied out before the fragment is shown again, and written back into the fields by
     * onCreateView when IS_NEED_TO_STORE is set.
     */
    private static String EMAIL, SUBJECT, MESSAGE;

    /**
     * The position argument is not stored; the fragment gets an empty arguments bundle.
     */
    public static SendFilesFragment newInstance(int position) {
        SendFilesFragment f = new SendFilesFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_send_file, container, false);
        // Assigned before any listener can fire, so static callbacks and dialog handlers reach
        // this instance and its views.
        sContext = this;
        setActionBarName("Send file");
        setActionButtonName("Send",true,false);
        // The same value 4 is passed to getS3BucketCredentials and
        // FileUploadMonitorFragment.newInstance further down.
        MainActivity.REQUEST_TYPE = 4;
        svOrderDetails = v.findViewById(R.id.svOrderDetails);
        svAttachmentList = v.findViewById(R.id.svAttachmentList);

        rvSeSenderList = v.findViewById(R.id.rvSeSenderList);
        ivAddSender = v.findViewById(R.id.ivAddSender);
        edtTo = v.findViewById(R.id.edtTo);
        edtSubject = v.findViewById(R.id.edtSubject);
        edtPrintInstructions = v.findViewById(R.id.edtPrintInstructions);

        rtvFileItems = v.findViewById(R.id.rtvFileItems);

        nLAttachedFiles = v.findViewById(R.id.nLAttachedFiles);

        llTo = v.findViewById(R.id.llTo);

        // Horizontal row of recipient chips. It stays hidden until there is at least one
        // recipient.
        rvLMSenderList = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
        rvSeSenderList.setLayoutManager(rvLMSenderList);
        rvSeSenderList.setVisibility(View.GONE);

        rvAttachedFiles = v.findViewById(R.id.rvAttachedFiles);
        rvAttachmentList = v.findViewById(R.id.rvAttachmentList);

        // One-column layout for the upload list. Nested scrolling is turned off so the surrounding
        // ScrollView does the scrolling.
        rvLMServiceList = new GridLayoutManager(mcontext, 1);
        rvAttachmentList.setLayoutManager(rvLMServiceList);
        rvAttachmentList.setNestedScrollingEnabled(false);

        // The screen opens on the form. FILE_UPLOAD_PAGE is the only other value the method
        // handles.
        setOrderDetailsOrFileUploadPage(ORDER_DETAILS_PAGE);

        //scroll inside edittext
        edtPrintInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Past six lines the field scrolls on its own. While a finger is down, the touch
                // listener asks the parent scroll view not to intercept, and it releases that
                // request on ACTION_UP, so a drag inside the field scrolls its text instead of the
                // page. Returning false lets the EditText still handle the touch itself. At six
                // lines or fewer the listener is removed and the page scrolls normally.
                if (edtPrintInstructions.getLineCount() > 6) {

                    edtPrintInstructions.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.edtPrintInstructions) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    edtPrintInstructions.setOnTouchListener(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // A blank To field is outlined red, focused and given the keyboard, so entering a
        // recipient is the first thing asked for.
        if (edtTo.getText().toString().equals("")) {
            llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            edtTo.requestFocus();
            showSoftKeyBoard(mcontext);
        }

        edtTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
             // When focus leaves the To field, a valid address becomes a chip and the field is
             // cleared. Anything else, including empty text, keeps the red outline. In both cases
             // the subject field gets the keyboard next.
             if(!hasFocus){
                 if (edtTo.getText().toString().trim().length() > 0 && Utility.isEmailValid(edtTo.getText().toString().trim())) {
                     updateSenderListAdapter(edtTo.getText().toString().trim());
                     edtTo.setText("");
                 } else {
                     llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                 }

                 // Places the cursor after any existing subject text; for example "Plans" gives
                 // selection 5.
                 int position = edtSubject.getText().toString().length();
                 edtSubject.setSelection(position);
                 showKeyBoard(mcontext,edtSubject);


             }
            }
        });

        edtTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.toString().contains(" ") || s.toString().contains(",")) {
                        String[] mailStr = s.toString().split(" |,");

                        // The length check covers text made only of separators, such as ",", for
                        // which split returns an empty array. Clearing the field re-enters this
                        // watcher with empty text; that text has no separator, so nothing else
                        // happens.
                        if (mailStr.length >= 1 && Utility.isEmailValid(mailStr[0].trim())) {
                            updateSenderListAdapter(mailStr[0].trim());
                            edtTo.setText("");
                        } else {
                            llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Label rule: 0 attachments shows "No file", 1 shows "1 file", and 3 shows "3 files".
        if (clsAttachments.size() != 0) {
            if (clsAttachments.size() == 1) {
                rtvFileItems.setText("1 file");
            } else {
                rtvFileItems.setText(String.valueOf(clsAttachments.size()) + " files");
            }
        } else {
            rtvFileItems.setText("No file");
        }

        // Coming back from the "No file selected" dialog. This restores the chips and the three
        // text fields, then clears the flag so the next fresh open starts empty.
        if (IS_NEED_TO_STORE) {

            if (senderList.size() == 0) {
                rvSeSenderList.setVisibility(View.GONE);
            } else {
                rvSeSenderList.setVisibility(View.VISIBLE);
                senderListAdapter = new SenderListAdapter(mcontext, senderList);
                rvSeSenderList.setAdapter(senderListAdapter);
            }

            edtTo.setText(Utility.isDataNotNull(EMAIL) ? EMAIL : "");
            edtSubject.setText(Utility.isDataNotNull(SUBJECT) ? SUBJECT : "");
            edtPrintInstructions.setText(Utility.isDataNotNull(MESSAGE) ? MESSAGE : "");

            IS_NEED_TO_STORE = false;
        } else {

            // Fresh open. Any chips and saved text left from an earlier visit are dropped.
            senderList.clear();
            EMAIL = ""; SUBJECT = ""; MESSAGE = "";

            IS_NEED_TO_STORE = false;
            edtTo.setText("");
            edtSubject.setText("");
            edtPrintInstructions.setText("");
            rvSeSenderList.setVisibility(View.GONE);
        }


        ivAddSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when READ_CONTACTS is already granted. Without it, the tap
                // requests the permission with request code 55 and does nothing else.
                if (requireContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 55);
                } else {
                    openContact();
                }
            }
        });

        // Keyboard visibility changes arrive in onSoftKeyboardShown.
        svOrderDetails.setListener(this);

        // Two adapters are built over the same clsAttachments list: a grid meant for tablets and a
        // nested list for phones.
        if (clsAttachments.size() != 0) {

            attachedFilesAdapter = new AttachmentNScrollAdapter(mcontext, clsAttachments);
            rvAttachedFiles.setAdapter(attachedFilesAdapter);

            attachmentNScrollAdapter = new AttachmentNScrollAdapter(mcontext, clsAttachments);
            nLAttachedFiles.setAdapter(attachmentNScrollAdapter);

            if (Utility.isTablet(getContext())) {
                rvAttachedFiles.setVisibility(View.VISIBLE);
                nLAttachedFiles.setVisibility(View.GONE);
            } else {
                rvAttachedFiles.setVisibility(View.GONE);
                nLAttachedFiles.setVisibility(View.VISIBLE);
            }

        }

        //Adjust rvAttachedFiles span
        {
            // This block runs after the tablet choice above. In both orientations it shows the
            // grid and hides the list, so the grid is what appears. Columns: landscape gets 3 on
            // tablets and 2 on phones; portrait gets 2 on tablets and 1 on phones.
            int orientation = getActivity().getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvAttachedFiles.setVisibility(View.VISIBLE);
                nLAttachedFiles.setVisibility(View.GONE);
                rvAttachedFiles.setNumColumns(Utility.isTablet(getContext()) ? 3 : 2);
            } else {
                rvAttachedFiles.setVisibility(View.VISIBLE);
                nLAttachedFiles.setVisibility(View.GONE);
                rvAttachedFiles.setNumColumns(Utility.isTablet(getContext()) ? 2 : 1);
            }
        }

        mcontext.setupUI(v);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void openContact(){
        // Picks a contact from the system contacts list.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        mcontext.startActivityForResult(intent, ACTIVITY_NUM);
    }
    public  void updateSenderListAdapter(String addedMail){
        senderList.add(addedMail);

        Set<String> set = new HashSet<>(senderList);
        senderList.clear();
        senderList.addAll(set);
        llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
        if (senderListAdapter == null) {
            rvSeSenderList.setVisibility(View.VISIBLE);
            senderListAdapter = new SenderListAdapter(mcontext, senderList);
            rvSeSenderList.setAdapter(senderListAdapter);
        } else {
            rvSeSenderList.setVisibility(View.VISIBLE);
            senderListAdapter = new SenderListAdapter(mcontext, senderList);
            rvSeSenderList.setAdapter(senderListAdapter);
        }
    }
    /**
     * Only FILE_UPLOAD_PAGE changes the title and hides the action button; ORDER_DETAILS_PAGE only
     * switches visibility.
     */
    private void setOrderDetailsOrFileUploadPage(final int pageType) {
        if (pageType == FILE_UPLOAD_PAGE) {
            setActionBarName("Upload Status");
            setActionButtonName("",false,false);
        }
        svOrderDetails.setVisibility(pageType == ORDER_DETAILS_PAGE ? View.VISIBLE : View.GONE);
        svAttachmentList.setVisibility(pageType == FILE_UPLOAD_PAGE ? View.VISIBLE : View.GONE);
    }

    //Removes a recipient from the sender list
    public void updateAdapter(int position) {
            // position is an index into senderList. SenderListAdapter.sContext.filterList
            // refreshes the existing chip adapter in place. The red outline comes back only when
            // both the chip list and the To field are empty.
            senderList.remove(position);
            if (senderList.size() == 0) {
                rvSeSenderList.setVisibility(View.GONE);
            } else {
                SenderListAdapter.sContext.filterList(senderList);
            }

            if(senderList.size()==0&&  edtTo.getText().toString().equals("")){
                llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            }else {
                llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
            }

    }
    /**
     * Removes the attachment at position when the list is non-empty, then rebuilds the count
     * label, the grid columns and both adapters. Removing the last file hides both views and shows
     * the "No file selected" dialog.
     */
    public void updateAttachmentAdapter(int position) {
        if (clsAttachments.size() != 0) {
            clsAttachments.remove(position);
        }

        if (clsAttachments.size() == 0) {
            rtvFileItems.setText("No file");
        } else {
            if (clsAttachments.size() == 1) {
                rtvFileItems.setText("1 file");
            } else {
                rtvFileItems.setText(String.valueOf(clsAttachments.size()) + " files");
            }

        }

        {
            // Same column rule as in onCreateView: landscape gets 3 on tablets and 2 on phones,
            // portrait gets 2 and 1.
            int orientation = getActivity().getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvAttachedFiles.setVisibility(View.VISIBLE);
                nLAttachedFiles.setVisibility(View.GONE);
                rvAttachedFiles.setNumColumns(Utility.isTablet(getContext()) ? 3 : 2);
            } else {
                rvAttachedFiles.setVisibility(View.VISIBLE);
                nLAttachedFiles.setVisibility(View.GONE);
                rvAttachedFiles.setNumColumns(Utility.isTablet(getContext()) ? 2 : 1);
            }
        }

        if (clsAttachments.size() != 0) {

            attachedFilesAdapter = new AttachmentNScrollAdapter(mcontext, clsAttachments);
            rvAttachedFiles.setAdapter(attachedFilesAdapter);

            attachmentNScrollAdapter = new AttachmentNScrollAdapter(mcontext, clsAttachments);
            nLAttachedFiles.setAdapter(attachmentNScrollAdapter);
        } else {
            rvAttachedFiles.setVisibility(View.GONE);
            nLAttachedFiles.setVisibility(View.GONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);

            builder.setTitle("Send file");
            builder.setMessage("No file selected.");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Saves the current form text in the statics and shows the fragment again
                    // through sContext. The new onCreateView then puts the text back because
                    // IS_NEED_TO_STORE is true.
                    IS_NEED_TO_STORE = true;
                    EMAIL = edtTo.getText().toString();
                    SUBJECT = edtSubject.getText().toString();
                    MESSAGE = edtPrintInstructions.getText().toString();
                    dialog.cancel();
                    mcontext.showFragment(sContext);

                }
            });

            builder.show();
        }


    }
    @Override
    public void onSoftKeyboardShown(final boolean isShowing) {
        // mcontext.showOrHideBottomNav gets 0 while the keyboard is up and 1 once it is gone.
        if (isShowing) {
            mcontext.showOrHideBottomNav(0);
        } else {
            mcontext.showOrHideBottomNav(1);
        }
    }

    /**
     * Checks run in this order: at least one attachment, a recipient, and a subject (or the user's
     * agreement to send without one). Each failing check stops here and shows a message or dialog;
     * only a full pass reaches sendFileMethod.
     */
    public void sendFiles() {

        hideSoftKeyboard(getActivity());

        //No files selected

        if (clsAttachments.size() == 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);

            builder.setTitle("Send file");
            builder.setMessage("No file selected.");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Toast.makeText(getContext(), "joker", Toast.LENGTH_SHORT).show();

                    // Like updateAttachmentAdapter, saves the form text before showing the
                    // fragment again, so nothing typed is lost.
                    IS_NEED_TO_STORE = true;
                    EMAIL = edtTo.getText().toString();
                    SUBJECT = edtSubject.getText().toString();
                    MESSAGE = edtPrintInstructions.getText().toString();
                    dialog.cancel();
                    mcontext.showFragment(sContext);

                }
            });

            builder.show();

            return;
        }


        // The To field is checked only when there are no chips. With chips, the field may be
        // empty; a non-empty invalid field next to chips is caught in sendFileMethod.
        if (senderList.size() == 0) {


            if (edtTo.getText().toString().trim().equals("")) {
                Utility.WarningMsg(getActivity(), "Please enter email", Utility.WARNING_MSG);
                llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                edtTo.requestFocus();
                showKeyBoard(mcontext, edtTo);

                return;
            }
            if (!Utility.isEmailValid(edtTo.getText().toString().trim())) {
                Utility.WarningMsg(getActivity(), "Please enter valid email", Utility.WARNING_MSG);
                llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                edtTo.requestFocus();
                showKeyBoard(mcontext, edtTo);

                return;
            }
        }

        //No subject entered

        if (edtSubject.getText().toString().equals("")) {

            // An empty subject opens a popup instead of blocking the send. OK dismisses it and
            // sends with an empty subject, Cancel leaves the form as it is, and a touch outside
            // does not close it.
            View subjectView = LayoutInflater.from(mcontext).inflate(R.layout.layout_subject_popup, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mcontext);

            dialogBuilder.setView(subjectView);
            subjectDialog = dialogBuilder.create();

            subjectDialog.setCanceledOnTouchOutside(false);

            try {
                // Makes the dialog window resize for the keyboard. Any exception is printed and
                // the popup is still shown.
                subjectDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            RobotoButton btnOk = subjectView.findViewById(R.id.btnOk);
            RobotoButton btnCancel = subjectView.findViewById(R.id.btnCancel);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    subjectDialog.dismiss();
                    sendFileMethod();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    subjectDialog.dismiss();


                }
            });
            subjectDialog.show();

        } else {

            sendFileMethod();
        }

    }

    public void sendFileMethod() {
        if (senderList.size() != 0 && !edtTo.getText().toString().trim().equals("")
                && !Utility.isEmailValid(edtTo.getText().toString().trim())) {
            Utility.WarningMsg(getActivity(), "Please enter valid email", Utility.WARNING_MSG);
            llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
            edtTo.requestFocus();
            showKeyBoard(mcontext, edtTo);

            return;
        }

        // A user who is not logged in goes through the login flow, and only a successful login
        // continues to the profile check and the send. Failure and skip leave the screen
        // unchanged.
        if(!isUserLoggedIn(mcontext)){
            CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    if (isProfileCompleted(mcontext)) {
                        sendFilestoServer();
                    } else {
                        navigateToProfile();
                    }
                }
                @Override
                public void onLoginFailure() {

                }
                @Override
                public void onLoginSkip() {
                }
            },mcontext,0);
        }else {
            // A logged-in user with an incomplete profile goes to the profile screen first; the
            // send continues from its success callback.
            if(!isProfileCompleted(mcontext)){
                navigateToProfile();
            }else {
                sendFilestoServer();
            }
        }
    }

    private void navigateToProfile(){
        // The send continues only from the success callback; a failed profile update does nothing.
        CommonUtils.Companion.getInstance().navigateToProfile(mcontext, new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                sendFilestoServer();
            }

            @Override
            public void onProfileUpdateFailure() {

            }
        });
    }

    public void generateOtp() {
        // The request carries getOtpType "1". Since sContext is passed as the callback, the
        // response comes back through onDataReceived with type Constants.getOtp.
        Map<String, String> params = new HashMap<>();
        params.put("getOtpType", String.valueOf(1));

        new GenerateOtpAsynTask(getActivity(), params, sContext).execute("https://apisvr2.example/iship/api/send/auth/otp");

    }

    public void validateOtp() {
        // Shows the OTP dialog through the activity's support fragment manager, so getActivity
        // must be non-null when this is called.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        OtpVerificationFragment dialog = OtpVerificationFragment.newInstance();
        dialog.show(manager, "tp verification");
    }
    public void sendFilestoServer() {

        // Clears any red outline left by earlier validation, since the recipients have been
        // checked by now.
        llTo.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));

        // Returns at once while an earlier request is pending or has already succeeded.
        if (!callOrderAPI)
            return;
        callOrderAPI = false;

        SendFileIn sendFileIn = new SendFileIn();
        sendFileIn.SendFileInfo = new SendFileIn.ClsSendFileInfo();
        sendFileIn.SendFileInfo.Message = edtPrintInstructions.getText().toString();
        sendFileIn.SendFileInfo.Subject = edtSubject.getText().toString();

        if (senderList.size() == 0) {
            sendFileIn.SendFileInfo.Recipients = new ArrayList<>();
            sendFileIn.SendFileInfo.Recipients.add(new SendFileIn.ClsRecipient(edtTo.getText().toString().trim()));
        } else {
            sendFileIn.SendFileInfo.Recipients = new ArrayList<>();
            if (!edtTo.getText().toString().trim().equals(""))
                sendFileIn.SendFileInfo.Recipients.add(new SendFileIn.ClsRecipient(edtTo.getText().toString().trim()));
            for (int i = 0; i < senderList.size(); i++) {
                sendFileIn.SendFileInfo.Recipients.add(new SendFileIn.ClsRecipient(senderList.get(i)));
            }
        }


        Utility.showProgress(getActivity());

        ApiClient.getClient(mcontext)
                .sendFile(sendFileIn)
                .enqueue(new Callback<ClsSendFileResp>() {
                    @Override
                    public void onResponse(Call<ClsSendFileResp> call, Response<ClsSendFileResp> response) {
                        // Success needs a non-null body, HTTP 200 and a _status_code of 200 inside
                        // the body.
                        if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
                            orderId = response.body().result.SendFileInfo.OrderID;

                            if (clsAttachments.size() != 0) {

                                // With no cached "BucketName", the activity fetches S3 credentials
                                // using type 4 and this order ID. Otherwise the cached preferences
                                // are copied into the Constants fields that the upload code reads,
                                // and the upload starts at once.
                                if (!isDataNotNull(sh_Pref.getString("BucketName", ""))) {
                                    mcontext.getS3BucketCredentials(4, orderId);
                                } else {

                                    //S3 Cred Local
                                    BUCKET_NAME = sh_Pref.getString("BucketName", "");
                                    BUCKET_REGION = sh_Pref.getString("DefaultServiceRegionType", "");
                                    COGNITO_POOL_ID = sh_Pref.getString("CognitoIdentityPoolID", "");
                                    COGNITO_POOL_REGION = sh_Pref.getString("CognitoRegionType", "");
                                    FOLDER_NAME = sh_Pref.getString("NeutralBucketRootFolderName", "");
                                    uploadFilesToAmazon(orderId);
                                }

                            } else {
                                // Without attachments there is nothing to upload, so the
                                // confirmation screen follows directly.
                                Utility.hideProgress();
                                callConfirmationScreen();
                            }
                        } else {

                            // Re-enables sending and shows an error for an empty body, a non-200
                            // HTTP code or a non-200 body status.
                            callOrderAPI = true;
                            Utility.hideProgress();
                            Utility.WarningMsg(getActivity(), "Send file failed", Utility.ERROR_MSG);
                        }


                    }

                    @Override
                    public void onFailure(Call<ClsSendFileResp> call, Throwable t) {
                        // Network failure: hides the progress and re-enables sending, with no
                        // message shown.
                        Utility.hideProgress();
                        callOrderAPI = true;
                    }
                });
    }

    public void uploadFilesToAmazon(String orderId) {

        Utility.hideSoftKeyboard(mcontext);
        // Marks an upload as running; callConfirmationScreen clears the flag.
        Utility.IS_UPLOAD_INPROGRESS = true;

        int count = 0;
        if (!edtTo.getText().toString().trim().equals(""))
            count = count + 1;
        count = count + senderList.size();

        // The upload client is set up before the monitor fragment is created and loaded.
        FileUploadMonitorFragment.initiateUploadClient();
        mcontext.loadFragment(FileUploadMonitorFragment.newInstance(4, orderId,
                senderList.size() > 0 ? senderList.get(0) : edtTo.getText().toString(), count));

    }

    //Amazon Upload Code Here..
    private void initData(String oId) {

        mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds one HashMap per upload transfer record.
                transferRecordMaps = new ArrayList<HashMap<String, Object>>();
                TransferNetworkLossHandler
                        .getInstance(getContext());

                observers = transferUtility.getTransfersWithType(TransferType.UPLOAD);

                if (observers.size() != 0) {
                    observers.clear();
                }

                if (clsAttachments.size() != 0) {
                    for (int i = 0; i < clsAttachments.size(); i++) {
                        File file = new File(clsAttachments.get(i).filePath);

                        try {
                            TransferObserver observer = transferUtility.upload(
                                    Constants.BUCKET_NAME,     /* The bucket to upload to */
                                    Constants.FOLDER_NAME + "/" + oId + "/" + clsAttachments.get(i).fileName + "." + clsAttachments.get(i).fileType,    /* The key for the uploaded object */
                                    file        /* The file where the data to upload exists */
                            );

                            observers.add(observer);

                            final HashMap<String, Object> map = new HashMap<String, Object>();
                            amazonUtil.fillMap(map, observer, false,i, 4);
                            transferRecordMaps.add(map);

                            observer.setTransferListener(new UploadListener());

                            int progress = (int) ((observer.getBytesTransferred() * 100.0) / observer.getBytesTotal());

                            clsAttachments.get(i).s3ID = observer.getId();
                            clsAttachments.get(i).progress = progress;
                            clsAttachments.get(i).bytes = AmazonUtil.getBytesString(observer.getBytesTransferred()) + "/" + AmazonUtil.getBytesString(observer.getBytesTotal());
                            clsAttachments.get(i).bytesInbytes = observer.getBytesTransferred() != 0 ? String.valueOf(observer.getBytesTransferred()) : "0";
                            clsAttachments.get(i).percentage = progress + "%";
                            clsAttachments.get(i).S3Path = observer.getKey();
                            clsAttachments.get(i).state = observer.getState().name();

                           sContext.setProgressAdapter();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                }
            }
        });
    }



    @Override
    public void onDataReceived(String data, final Boolean status, int type) {
        // Acts only on a successful OTP request. If the data does not parse as JSON, _status stays
        // null, "SUCCESS".equals(null) is false, and no dialog opens.
        if (status && type == Constants.getOtp) {
            String _status = null;
            try {
                JSONObject json = new JSONObject(data);
                _status = json.getString("_status");
                json.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }


            if ("SUCCESS".equals(_status)) {
                validateOtp();
            }

        }


    }

    /**
     * Static, so UploadListener can call it without an instance. Id is matched against the
     * observers, and the index found is also used for transferRecordMaps and clsAttachments, which
     * relies on all three lists staying in the same order.
     */
    private static void updateList(final int Id, boolean dataChanged, TransferState state) {
        TransferObserver observer;
        HashMap<String, Object> map;
        try {
            for (int i = 0; i < observers.size(); i++) {
                if (Id == observers.get(i).getId()) {
                    observer = observers.get(i);
                    map = transferRecordMaps.get(i);
                    amazonUtil.fillMap(map, observer, i == 0,i, 4);
                    int progress = 0;
                    // Percentage from bytes sent: 2,500,000 of 10,000,000 bytes gives 25.
                    progress = (int) ((observer.getBytesTransferred() * 100.0) / observer.getBytesTotal());

                    clsAttachments.get(i).s3ID = observer.getId();
                    // Stored progress only moves forward and is not changed while the observer is
                    // FAILED. If it holds 40 and the new reading is 25, it stays at 40. Byte text,
                    // key and state are updated on every call.
                    if (clsAttachments.get(i).progress < progress
                            && !observer.getState().name().equals(TransferState.FAILED.name()))
                    {
                        clsAttachments.get(i).progress = progress;
                        clsAttachments.get(i).percentage = progress + "%";
                    }
                    clsAttachments.get(i).bytes = AmazonUtil.getBytesString(observer.getBytesTransferred()) + "/" + AmazonUtil.getBytesString(observer.getBytesTotal());
                    clsAttachments.get(i).bytesInbytes = observer.getBytesTransferred() != 0 ? String.valueOf(observer.getBytesTransferred()) : "0";
                    clsAttachments.get(i).S3Path = observer.getKey();
                    clsAttachments.get(i).state = observer.getState().name();

                   sContext.setProgressAdapter();
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // dataChanged is true from onError and onStateChanged and false from onProgressChanged, so
        // progress callbacks end after the field updates above.
        if (dataChanged) {


            // A non-null state comes only from onStateChanged. The counts are rebuilt from the
            // attachment states, and FAILED, WAITING_FOR_NETWORK, WAITING and UNKNOWN all count as
            // failed.
            if (state != null) {
                failed_counts = 0;
                completed_counts = 0;
                for (int i = 0; i < clsAttachments.size(); i++) {
                    if (clsAttachments.get(i).state.equals(TransferState.COMPLETED.name())) {
                        completed_counts++;
                    }
                    if (clsAttachments.get(i).state.equals(TransferState.FAILED.name())||clsAttachments.get(i).state.equals(TransferState.WAITING_FOR_NETWORK.name())||clsAttachments.get(i).state.equals(TransferState.WAITING.name())||clsAttachments.get(i).state.equals(TransferState.UNKNOWN.name())) {
                        failed_counts++;

                    }
                }

                // Acts only once every file is either completed or counted as failed. With 3
                // files, 2 COMPLETED and 1 FAILED gives 3 == 3, so a retry round starts; 2
                // COMPLETED and 1 IN_PROGRESS gives 2 and waits; 3 COMPLETED goes to uploadToARC.
                if (completed_counts + failed_counts == clsAttachments.size()) {
                    if (failed_counts != 0) {

                        retry_counts++;

                        if (observers.size() != 0) {
                            // Resumes each file not yet COMPLETED, creating the TransferUtility
                            // first if it is null, and attaches a new listener so later callbacks
                            // come back here.
                            for (int j = 0; j < clsAttachments.size(); j++) {

                                if (!clsAttachments.get(j).state.equals(TransferState.COMPLETED.name())) {
                                    try {
                                        if (sContext.transferUtility != null) {


                                            sContext.transferUtility.resume(observers.get(j).getId()).refresh();
                                            observers.get(j).setTransferListener(new UploadListener());


                                        } else {
                                            sContext.transferUtility = amazonUtil.getTransferUtility(mcontext);
                                            sContext.transferUtility.resume(observers.get(j).getId()).refresh();
                                            observers.get(j).setTransferListener(new UploadListener());


                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }

                        }

                        // On exactly the third retry round, a new TransferUtility is built, each
                        // observer is refreshed, and unfinished ones get a new listener.
                        if (retry_counts == 3) {
                            sContext.transferUtility = amazonUtil.getTransferUtility(mcontext);
                            for (final TransferObserver observer1 : observers) {
                                observer1.refresh();
                                if (!TransferState.COMPLETED.name().equals(observer1.getState().name())) {
                                    observer1.setTransferListener(new UploadListener());

                                }

                            }

                        }
                    } else {
                        // Every file is COMPLETED. The file list goes to the server through
                        // sContext, since this method is static.
                        sContext.uploadToARC();

                    }
                }
            } else {
                // A null state with dataChanged set comes from onError. The matching observer is
                // refreshed and its file is shown as IN_PROGRESS again.
                try {
                    for (int i = 0; i < observers.size(); i++) {
                        if (Id == observers.get(i).getId()) {
                            observers.get(i).refresh();
                            clsAttachments.get(i).state = TransferState.IN_PROGRESS.name();

                            sContext.setProgressAdapter();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

        }
    }


    /**
     * Reports the uploaded files against the order. isAPICalled lets this run only once per
     * instance.
     */
    private void uploadToARC() {

        if (isAPICalled)
            return;

        isAPICalled = true;

        Utility.showProgress(mcontext);

        ClsFileUploadIn clsFileUploadIn = new ClsFileUploadIn();
        clsFileUploadIn.OrderActivityID = "";
        clsFileUploadIn.OrderDeliveryID = "";
        // Integer.parseInt throws NumberFormatException when orderId is empty or not numeric.
        clsFileUploadIn.OrderID = Integer.parseInt(orderId);
        clsFileUploadIn.VaultID = 0;

        clsFileUploadIn.Files = new ArrayList<>();

        // One entry per attachment. FileSno starts at 1, FileStatus is 3 for a COMPLETED file and
        // 0 for any other state, and FolderName carries the order ID.
        for (int i = 0; i < clsAttachments.size(); i++) {
            ClsFileUploadIn.FileName fileIn = new ClsFileUploadIn.FileName();
            fileIn.FileName = clsAttachments.get(i).orgFileName;
            fileIn.FilePath = clsAttachments.get(i).S3Path;
            fileIn.FileSize = String.valueOf(clsAttachments.get(i).rawFileSize);
            fileIn.FileSno = i + 1;
            fileIn.FileStatus = clsAttachments.get(i).state.equals("COMPLETED") ? 3 : 0;
            fileIn.FolderName = orderId;
            fileIn.NoOfCopies = clsAttachments.get(i).count;
            fileIn.RefOrderItemDownloadURL = "";
            clsFileUploadIn.Files.add(fileIn);
        }

        ApiClient.getClient(mcontext)
                .quoteFileUpload(clsFileUploadIn)
                .enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                        Utility.hideProgress();
                        // The confirmation screen opens only when the HTTP code and the body
                        // status are both 200. HTTP 200 with a different body status only hides
                        // the progress.
                        if (response.body() != null && response.code() == 200) {
                            if (response.body()._status_code == 200) {
                                sContext.callConfirmationScreen();
                            }

                        } else {
                            Utility.WarningMsg(mcontext, "Request quote file upload failed", Utility.ERROR_MSG);
                        }

                    }

                    @Override
                    public void onFailure(Call<MyResponse> call, Throwable t) {
                        // Network failure hides the progress, shows no message, and leaves
                        // isAPICalled set.
                        Utility.hideProgress();
                    }
                });
    }
    private void callConfirmationScreen() {

        //Upload complete

        Utility.IS_UPLOAD_INPROGRESS = false;

        // Same recipient count and display address as in uploadFilesToAmazon, passed on to the
        // confirmation screen.
        int count = 0;
        if (!edtTo.getText().toString().trim().equals(""))
            count = count + 1;
        count = count + senderList.size();
        mcontext.loadFragment(SendFileConfirmationFragment.newInstance(orderId,
                senderList.size() > 0 ? senderList.get(0) : edtTo.getText().toString(), count));
    }

    /**
     * position indexes observers, transferRecordMaps and clsAttachments together. Type 0 deletes,
     * 1 pauses and 2 resumes; other values do nothing.
     */
    public void updateAdapter(int position, int type) {
        //type == 0 (Delete)
        //type == 1 (Pause)
        //type == 2 (Resume)

        if (type == 0) {

            //Delete
            try {
                // With no observers there is no transfer to delete, so the file list is reported
                // straight away.
                if(observers.size()==0){
                    sContext.uploadToARC();
                }else {
                    if (sContext.transferUtility != null) {

                        // The transfer record is deleted and the entry at position is removed from
                        // all three lists, keeping their indexes aligned. A new listener is then
                        // attached to the observer that has moved into position.
                        transferUtility.deleteTransferRecord(observers.get(position).getId());
                        if (transferRecordMaps.size() != 0) {
                            transferRecordMaps.remove(position);
                        }

                        observers.remove(position);
                        clsAttachments.remove(position);

                        observers.get(position).setTransferListener(new UploadListener());

                    } else {
                        sContext.transferUtility = amazonUtil.getTransferUtility(mcontext);

                       transferUtility.deleteTransferRecord(observers.get(position).getId());
                        if (transferRecordMaps.size() != 0) {
                            transferRecordMaps.remove(position);
                        }

                        observers.remove(position);
                        clsAttachments.remove(position);

                        observers.get(position).setTransferListener(new UploadListener());
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //Update attached files count

            if (clsAttachments.size() == 1) {
                rtvFileItems.setText("1 file");
            } else {
                // An empty list shows "0 files" here until the check below replaces it with "No
                // file".
                rtvFileItems.setText(String.valueOf(clsAttachments.size()) + " files");
            }

            //Update Adapter

            setProgressAdapter();

            //Call uploadToARC() once no file is left or all remaining uploads are completed
            if (clsAttachments.size() == 0) {
                rtvFileItems.setText("No file");
                sContext.uploadToARC();
            } else {
                // Reports the files once nothing unfinished is left, for example after deleting
                // the only running upload among three.
                boolean isCompleted = true;
                for (int i = 0; i < clsAttachments.size(); i++) {

                    if (!clsAttachments.get(i).state.equals(TransferState.COMPLETED.name()))
                        isCompleted = false;
                }

                if (isCompleted) {
                    sContext.uploadToARC();
                }
            }



        } else if (type == 1) {

            //Pause

            try {
                if (sContext.transferUtility != null) {

                    transferUtility.pause(observers.get(position).getId());
                    // The attachment is marked PAUSED right away instead of waiting for a state
                    // callback, so the list updates at once.
                    clsAttachments.get(position).state = TransferState.PAUSED.name();
                    observers.get(position).setTransferListener(new UploadListener());

                } else {
                    sContext.transferUtility = amazonUtil.getTransferUtility(mcontext);

                    transferUtility.pause(observers.get(position).getId());
                    clsAttachments.get(position).state = TransferState.PAUSED.name();
                    observers.get(position).setTransferListener(new UploadListener());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            setProgressAdapter();
        } else if (type == 2) {

            //Resume

            try {
                if (sContext.transferUtility != null) {

                    sContext.transferUtility.resume(observers.get(position).getId()).refresh();
                    observers.get(position).setTransferListener(new UploadListener());


                } else {
                    sContext.transferUtility = amazonUtil.getTransferUtility(mcontext);
                    sContext.transferUtility.resume(observers.get(position).getId()).refresh();
                    observers.get(position).setTransferListener(new UploadListener());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Resume marks the file IN_PROGRESS locally. When isDataNotNull rejects the stored
            // progress, it is set to 0 and "0%" so the bar has a value to show.
            clsAttachments.get(position).state = TransferState.IN_PROGRESS.name();
            if (!isDataNotNull(clsAttachments.get(position).progress)) {
                clsAttachments.get(position).progress = 0;
                clsAttachments.get(position).percentage = "0%";
            }


            setProgressAdapter();

        }

    }


    /**
     * Hands the shared clsAttachments list to the progress adapter through
     * ProgressBarAdapter.aContext, and only while progressBarAdapter is non-null.
     */
    public void setProgressAdapter() {
        if (progressBarAdapter != null) {
           ProgressBarAdapter.aContext.updateAdapter(clsAttachments);
        }
    }




    /**
     * Sends every S3 transfer callback to the static updateList. onError passes dataChanged true
     * with a null state, which reaches the refresh branch; onProgressChanged passes false;
     * onStateChanged passes the new state, which reaches the recount and retry logic.
     */
    static class UploadListener implements TransferListener {

        // Simply updates the list when notified.
        @Override
        public void onError(int id, Exception e) {
            Log.e("Send file", "Error during upload: " + id, e);
            updateList(id, true, null);
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.d("Send file", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
            updateList(id, false, null);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d("Send file", "onStateChanged: " + id + ", " + newState);
            updateList(id, true, newState);
        }
    }






    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the same column rule after an orientation change without rebuilding the view:
        // landscape gets 3 on tablets and 2 on phones, portrait gets 2 and 1. The grid is shown
        // and the list hidden either way.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvAttachedFiles.setVisibility(View.VISIBLE);
            nLAttachedFiles.setVisibility(View.GONE);
            rvAttachedFiles.setNumColumns(Utility.isTablet(getContext()) ? 3 : 2);
        } else {
            rvAttachedFiles.setVisibility(View.VISIBLE);
            nLAttachedFiles.setVisibility(View.GONE);
            rvAttachedFiles.setNumColumns(Utility.isTablet(getContext()) ? 2 : 1);
        }
    }

}
