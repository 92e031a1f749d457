/*
 * Uploads each row of AdapterCollections.clsAttachments to an S3 bucket through the AWS
 * TransferUtility, shows per-row progress in a RecyclerView, and, once the last batch has
 * completed, sends the file list to the app's API and opens a confirmation screen. onCreateView
 * reads the order arguments, then initData starts the first batch of at most 10 rows. Each started
 * row appends one TransferObserver and one record map, so observers, transferRecordMaps and
 * clsAttachments share indexes. TransferListener callbacks funnel into the static updateList,
 * which refreshes the row and then either starts the next batch when the current one is fully
 * completed or tries to resume a transfer in any other non-paused state. Most state is static and
 * shared between the static helpers and the instance reached through fContext, and
 * initiateUploadClient has to have built transferUtility, amazonUtil, observers and
 * transferRecordMaps before uploads start.
 */
package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.ProgressBarAdapter;
import com.mivavik.arcprint.amazon.AmazonUtil;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsFileUploadIn;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.KeyBoardListner;
import com.mivavik.arcprint.shared.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileUploadMonitorFragment extends Fragment implements KeyBoardListner.Listener {

    /**
     * Set to the live instance in onCreateView; the static updateList and UploadListener use it to
     * reach the adapter and the instance methods startUpload, uploadToARC and
     * callConfirmationScreen.
     */
    public static FileUploadMonitorFragment fContext;
    public static AmazonUtil amazonUtil;
    View view;
    /**
     * Static, so a value read in onCreateView stays for later instances until another one
     * overwrites it; orderId is both the folder in each S3 key and the OrderID sent to the API.
     */
    private static String orderId = "" ,printInstructions = "", selDate = "";
    /**
     * 1 takes the print-order path, 3 the quote path with contact fields and 4 the send-file path;
     * it picks which arguments are read, which API call is made and which confirmation screen
     * opens.
     */
    static Integer orderType = 0;
    /**
     * Read from the arguments only when orderType is 1; the value 7 is the case that looks up the
     * selected delivery address.
     */
    private Integer deliveryOption;
    private String activityId = "";

    public static TransferUtility transferUtility;

    /**
     * One map per started upload, filled by AmazonUtil.fillMap, kept at the same index as its
     * observer.
     */
    public static ArrayList<HashMap<String, Object>> transferRecordMaps;

    /**
     * Started upload observers in start order; index i must match row i of clsAttachments, because
     * updateList uses the index found by id into both lists.
     */
    static List<TransferObserver> observers;
    static RecyclerView rvAttachmentList;
    ProgressBarAdapter progressBarAdapter;
    RecyclerView.LayoutManager rvLMServiceList;
    KeyBoardListner svOrderDetails;
    /**
     * Reset to zero in onCreateView; failed_counts is also cleared in initData and is subtracted
     * along with noOfFiles when counting the rows still to start.
     */
    static int retry_counts = 0, completed_counts = 0, failed_counts = 0;
    /**
     * Filled by the first newInstance overload instead of the arguments Bundle, and read only when
     * deliveryOption is 7.
     */
    private static List<ClsDeliveryAddressInfo.Result> deliveryAddressList = new ArrayList<>();
    /**
     * pageIndex is the first row of the current batch and noOfFiles its exclusive end; with 23
     * rows the batches are [0,10), [10,20) and [20,23).
     */
    private static int pageIndex = 0, totalFiles = 0, noOfFiles = 0;
    /**
     * Blocks a second API call from uploadToARC on this instance.
     */
    private boolean isAPICalled;
    /**
     * Filled only for orderType 3 (contact fields) or 4 (email) and passed on to the matching
     * confirmation screen.
     */
    String contact_name = "", company = "", address = "", phone = "", email = "";
    Integer emailCount = 0;

    /**
     * The Fragment framework needs this public no-argument form to recreate the fragment; all
     * order data arrives through setArguments.
     */
    public FileUploadMonitorFragment() {
        // Required empty public constructor
        isAPICalled = false;
        deliveryOption = 0;
    }

    /**
     * Builds the print-order variant whose keys onCreateView reads when orderType is 1; the
     * address list skips the Bundle and goes into the static deliveryAddressList.
     */
    public static FileUploadMonitorFragment newInstance(Integer orderType,
                                                        String orderId, String activityId,
                                                        String printInstructions, String selDate,
                                                        Integer deliveryOption,
                                                        List<ClsDeliveryAddressInfo.Result> deliveryAddresses) {
        FileUploadMonitorFragment fragment = new FileUploadMonitorFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        args.putString("orderId", orderId);
        args.putString("activityId", activityId);
        args.putString("printInstructions", printInstructions);
        args.putString("selDate", selDate);
        args.putInt("deliveryOption", deliveryOption);
        deliveryAddressList = deliveryAddresses;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the quote variant read when orderType is 3; the dueDate value ends up in selDate.
     */
    public static FileUploadMonitorFragment newInstance(Integer type,
                                                        String orderID, String instructions,
                                                        String name, String company,
                                                        String address, String phone,
                                                        String dueDate) {
        FileUploadMonitorFragment fragment = new FileUploadMonitorFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", type);
        args.putString("orderId", orderID);
        args.putString("printInstructions", instructions);
        args.putString("contact_name", name);
        args.putString("company", company);
        args.putString("address", address);
        args.putString("phone", phone);
        args.putString("dueDate", dueDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the send-file variant read when orderType is 4; emailCount is passed on to
     * SendFileConfirmationFragment.
     */
    public static FileUploadMonitorFragment newInstance(Integer type,
                                                        String orderID, String email,
                                                        Integer emailCount) {
        FileUploadMonitorFragment fragment = new FileUploadMonitorFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", type);
        args.putString("orderId", orderID);
        args.putString("email", email);
        args.putInt("emailCount", emailCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets fContext and marks an upload in progress before initData runs, because the uploads it
     * starts report progress through fContext. Arguments are read only for orderType 1, 3 or 4,
     * and the keys must match the newInstance overload used; for type 1, for example, the quote
     * fields stay empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_file_upload_monitor, container, false);
        MainActivity.mcontext.hideActionStatusBar(1);
        MainActivity.REQUEST_TYPE = 27;
        fContext = this;
        Utility.IS_UPLOAD_INPROGRESS = true;
        Utility.hideProgress();
        MainActivity.setActionBarName("Upload Status");
        MainActivity.setActionButtonName("", false, false);
        Utility.hideSoftKeyboard(MainActivity.mcontext);
        svOrderDetails = view.findViewById(R.id.svOrderDetails);
        rvAttachmentList = view.findViewById(R.id.rvAttachmentList);
        // A one-column grid lays the rows out as a single list.
        rvLMServiceList = new GridLayoutManager(MainActivity.mcontext, 1);
        rvAttachmentList.setLayoutManager((GridLayoutManager) rvLMServiceList);
        svOrderDetails.setListener(FileUploadMonitorFragment.this);
        if (getArguments() != null) {
            Utility.forceHideKeyBoard(MainActivity.mcontext);
            orderType = getArguments().getInt("orderType", 0);
            if (orderType != 0 && orderType == 1) {
                orderId = getArguments().getString("orderId", "");
                activityId = getArguments().getString("activityId", "");
                printInstructions = getArguments().getString("printInstructions", "");
                selDate = getArguments().getString("selDate", "");
                deliveryOption = getArguments().getInt("deliveryOption", 0);
            } else if (orderType != 0 && orderType == 3) {
                orderId = getArguments().getString("orderId", "");
                printInstructions = getArguments().getString("printInstructions", "");
                contact_name = getArguments().getString("contact_name", "");
                company = getArguments().getString("company", "");
                address = getArguments().getString("address", "");
                phone = getArguments().getString("phone", "");
                selDate = getArguments().getString("dueDate", "");
            } else if (orderType == 4) {
                orderId = getArguments().getString("orderId", "");
                email = getArguments().getString("email", "");
                emailCount = getArguments().getInt("emailCount", 0);
            }
        }

        // The adapter exists only when there are rows; without it both setProgressAdapter methods
        // do nothing.
        if (AdapterCollections.clsAttachments.size() != 0) {
            progressBarAdapter = new ProgressBarAdapter(MainActivity.mcontext,
                    AdapterCollections.clsAttachments, 1);
            rvAttachmentList.setAdapter(progressBarAdapter);
        }

        rvAttachmentList.setNestedScrollingEnabled(false);

        // The counters are static and may hold values from an earlier upload, so each new view
        // starts them from zero.
        failed_counts = completed_counts = retry_counts = 0;

        initData(orderId);
        return view;
    }

    /**
     * Must run before uploads start, since startUpload and updateList use the amazonUtil,
     * transferUtility, observers and transferRecordMaps it sets. It also creates the SDK's
     * TransferNetworkLossHandler for this context.
     */
    public static void initiateUploadClient() {
        amazonUtil = new AmazonUtil(MainActivity.mcontext);
        transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
        transferRecordMaps = new ArrayList<>();
        TransferNetworkLossHandler.getInstance(MainActivity.mcontext);

        // Use TransferUtility to get all upload transfers and start with an empty list.
        observers = transferUtility.getTransfersWithType(TransferType.UPLOAD);
        // Clearing only empties this in-memory list and does not cancel earlier transfers; it
        // makes index 0 the first upload started from here.
        if (observers.size() != 0) {
            observers.clear();
        }
    }

    /**
     * Runs on the UI thread and starts the first batch: rows 0 to 9 when there are more than 10,
     * otherwise all rows, each reset to 0% first. With 4 rows, pageIndex is 0 and noOfFiles is 4,
     * so one batch covers everything.
     */
    private void initData(String ordersId) {
        MainActivity.mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdapterCollections.clsAttachments.size() != 0) {
                    // Files are uploaded in batches of at most 10.
                    if (AdapterCollections.clsAttachments.size() > 10) {
                        // With 23 rows, rows 0 to 9 start now and totalFiles is 23; the rest wait
                        // for updateList to open later batches.
                        pageIndex = 0;
                        noOfFiles = 10;
                        failed_counts = completed_counts = 0;
                        totalFiles = AdapterCollections.clsAttachments.size();
                        for (int i = pageIndex; i < noOfFiles; i++) {
                            AdapterCollections.clsAttachments.get(i).isUploadStarted = true;
                            AdapterCollections.clsAttachments.get(i).progress = 0;
                            AdapterCollections.clsAttachments.get(i).percentage = "0%";
                            startUpload(i);
                        }
                    } else {
                        pageIndex = 0;
                        noOfFiles = AdapterCollections.clsAttachments.size();
                        failed_counts = completed_counts = 0;
                        for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
                            AdapterCollections.clsAttachments.get(i).isUploadStarted = true;
                            AdapterCollections.clsAttachments.get(i).progress = 0;
                            AdapterCollections.clsAttachments.get(i).percentage = "0%";
                            startUpload(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the S3 upload of one row and records its observer. Rows must be started in position
     * order, because observers and transferRecordMaps are appended to and their indexes have to
     * match clsAttachments positions.
     */
    private void startUpload(int position) {
        // A row with no file path gets no observer, so it leaves the list like one that fails to
        // start.
        if (Utility.isDataNotNull(AdapterCollections.clsAttachments.get(position).filePath)) {
            File file = new File(AdapterCollections.clsAttachments.get(position).filePath);
            try {
                // The key is FOLDER_NAME/orderId/fileName.fileType; for orderId 123, fileName plan
                // and fileType pdf it ends in /123/plan.pdf.
                TransferObserver transferObserver = transferUtility.upload(Constants.BUCKET_NAME,
                        Constants.FOLDER_NAME + "/" + orderId + "/" + AdapterCollections.clsAttachments.get(position).fileName + "." + AdapterCollections.clsAttachments.get(position).fileType,
                        file);
                observers.add(transferObserver);
                HashMap<String, Object> map = new HashMap<String, Object>();
                amazonUtil.fillMap(map, transferObserver, false, position, orderType);
                transferRecordMaps.add(map);
                // The listener is set after the observer is in the list, so the id lookup in
                // updateList finds it on the first callback.
                transferObserver.setTransferListener(new UploadListener());
                // Integer percent: 512 of 2048 bytes gives 25. If both counts are 0, 0.0/0 is NaN
                // and the int cast yields 0.
                int percentage = (int) ((transferObserver.getBytesTransferred() * 100.0) / transferObserver.getBytesTotal());
                AdapterCollections.clsAttachments.get(position).s3ID = transferObserver.getId();
                AdapterCollections.clsAttachments.get(position).progress = percentage;
                AdapterCollections.clsAttachments.get(position).bytes = AmazonUtil.getBytesString(transferObserver.getBytesTransferred()) + "/" + AmazonUtil.getBytesString(transferObserver.getBytesTotal());
                AdapterCollections.clsAttachments.get(position).bytesInbytes = transferObserver.getBytesTransferred() != 0 ? String.valueOf(transferObserver.getBytesTransferred()) : "0";
                AdapterCollections.clsAttachments.get(position).percentage = percentage + "%";
                AdapterCollections.clsAttachments.get(position).S3Path = transferObserver.getKey();
                AdapterCollections.clsAttachments.get(position).state = transferObserver.getState().name();
                AdapterCollections.clsAttachments.get(position).isUploadStarted = true;
                fContext.setProgressAdapter(position);
            } catch (Exception ex) {
                // Only IllegalArgumentException logs the PrintOrder_FileUploadFailed event and
                // removes the row.
                if (ex instanceof IllegalArgumentException) {
                    Bundle p0Bundle = new Bundle();
                    p0Bundle.putString("OrderID", orderId);
                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PrintOrder_FileUploadFailed", p0Bundle);
                    dropUnstartedRow(position);
                }
                ex.printStackTrace();
            }
        } else {
            dropUnstartedRow(position);
        }
    }

    /**
     * A row that cannot start has no observer, so it is removed to keep observers and
     * clsAttachments parallel. The batch end moves down with the later rows, and the row that
     * takes its place starts; when none does, the batch check runs as after a delete.
     */
    private void dropUnstartedRow(int position) {
        AdapterCollections.clsAttachments.remove(position);
        noOfFiles--;
        setProgressAdapter();
        // In batch [0,10), failing row 4 leaves noOfFiles at 9, and the former row 5, now at 4,
        // starts. Failing row 9 also leaves 9, nothing takes its place, and the batch check may
        // open the next batch or send the list.
        if (position < noOfFiles) {
            startUpload(position);
        } else {
            updateList(-1, true, TransferState.COMPLETED);
        }
    }

    /**
     * Forwards every transfer callback to updateList; the isStateChanged flag decides whether the
     * batch and resume logic runs. It holds no state, so a new instance can be attached after each
     * pause or resume.
     */
    static class UploadListener implements TransferListener {

        // Simply updates the UI list when notified.
        @Override
        public void onError(int id, Exception e) {
                Utility.hideProgress();
                updateList(id, true, null);

        }

        /**
         * Progress only refreshes the row and never runs the batch or resume logic.
         */
        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Utility.hideProgress();
            updateList(id, false, null);
        }

        /**
         * Every state change, PAUSED and COMPLETED included, goes through the batch and resume
         * logic.
         */
        @Override
        public void onStateChanged(int id, TransferState newState) {
            updateList(id, true, newState);
        }
    }

    /**
     * Finds the row by transfer id and copies the observer's bytes, key and state into it. Then,
     * for state changes, it runs the batch check on COMPLETED or a resume attempt otherwise. An id
     * that no observer has, such as -1, skips the row update. Exceptions in the row update are
     * only printed, so the state handling still runs.
     */
    private static void updateList(int id, boolean isStateChanged, final TransferState newState) {
        try {
            for (int i = 0; i < observers.size(); i++) {
                if (id == observers.get(i).getId()) {
                    TransferObserver observer = observers.get(i);
                    HashMap<String, Object> map = transferRecordMaps.get(i);
                    amazonUtil.fillMap(map, observer, i == 0, i, orderType);
                    int percentage = (int) ((observer.getBytesTransferred() * 100.0) / observer.getBytesTotal());
                    AdapterCollections.clsAttachments.get(i).s3ID = observer.getId();
                    // Shown progress never goes backward and is not raised for a FAILED transfer:
                    // a row at 40% stays there when 30% is reported.
                    if (AdapterCollections.clsAttachments.get(i).progress < percentage && !observer.getState().name().equals(TransferState.FAILED.name())) {
                        AdapterCollections.clsAttachments.get(i).progress = percentage;
                        AdapterCollections.clsAttachments.get(i).percentage = percentage + "%";
                    }
                    AdapterCollections.clsAttachments.get(i).bytes = AmazonUtil.getBytesString(observer.getBytesTransferred()) + "/" + AmazonUtil.getBytesString(observer.getBytesTotal());
                    AdapterCollections.clsAttachments.get(i).bytesInbytes = observer.getBytesTransferred() != 0 ? String.valueOf(observer.getBytesTransferred()) : "0";
                    AdapterCollections.clsAttachments.get(i).S3Path = observer.getKey();
                    AdapterCollections.clsAttachments.get(i).state = observer.getState().name();
                    // Only row i is redrawn; the full-list refresh is used after removals.
                    fContext.setProgressAdapter(i);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isStateChanged) {
            // State is compared by name, the same string form that each row's state field holds.
            if (newState!=null && newState.name().equals(TransferState.COMPLETED.name())) {
                // Files before the current batch are already counted as completed.
                completed_counts = pageIndex;
                for (int k = pageIndex; k < noOfFiles; k++) {
                    if (AdapterCollections.clsAttachments.get(k).state.equals(TransferState.COMPLETED.name())) {
                        completed_counts++;
                    }
                }
                // For batch [10,20) of 23 rows, completed_counts is 10 plus the COMPLETED rows in
                // 10 to 19, and the batch ends only when it reaches 20.
                if (completed_counts == noOfFiles) {
                    // With 23 rows, noOfFiles 20 and failed_counts 0, 3 rows remain.
                    int remainingFiles = AdapterCollections.clsAttachments.size() - (failed_counts + noOfFiles);
                    if (remainingFiles != 0) {
                        // Start the next batch of up to 10 files, right after this one (a row
                        // deleted from it moved the later rows, and the batch end, down).
                        pageIndex = noOfFiles;
                        // With 3 remaining, noOfFiles becomes 23 and rows 20 to 22 start; with 13
                        // remaining it becomes noOfFiles + 10.
                        noOfFiles = (remainingFiles) > 10 ? (noOfFiles + 10) : (noOfFiles + remainingFiles);
                        for (int k = pageIndex; k < noOfFiles; k++) {
                            AdapterCollections.clsAttachments.get(k).isUploadStarted = true;
                            fContext.startUpload(k);
                        }
                    } else {
                        // No rows remain, so the file list is sent; isAPICalled keeps repeated
                        // completions from sending it twice.
                        fContext.uploadToARC();
                    }
                }
            } else if (newState != TransferState.PAUSED) {
                // Any state other than COMPLETED and PAUSED, and any error, leads to a resume
                // attempt for that transfer. If transferUtility is null, it is rebuilt from
                // amazonUtil first.
                try {
                    for (int i = 0; i < observers.size(); i++) {
                        if (id == observers.get(i).getId()) {
                            try {
                                if (transferUtility != null) {
                                    // When resume returns null, no new listener is attached, yet
                                    // the row below is still marked IN_PROGRESS.
                                    if (transferUtility.resume(observers.get(i).getId()) != null) {
                                        transferUtility.resume(observers.get(i).getId()).refresh();
                                        observers.get(i).setTransferListener(new UploadListener());
                                    }
                                } else {
                                    // Rebuilds the utility from amazonUtil, then resumes as in the
                                    // branch above.
                                    transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                                    if (transferUtility.resume(observers.get(i).getId()) != null) {
                                        transferUtility.resume(observers.get(i).getId()).refresh();
                                        observers.get(i).setTransferListener(new UploadListener());
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            AdapterCollections.clsAttachments.get(i).state = TransferState.IN_PROGRESS.name();
                            fContext.setProgressAdapter(i);
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends the final file list with one entry per row in list order, numbered from 1, and
     * FileStatus 3 for COMPLETED rows, 0 otherwise. orderType 1 uses printOrderFileUpload; every
     * other type, 3 and 4 included, uses quoteFileUpload.
     */
    private void uploadToARC() {
        // isAPICalled is set before the request and cleared only when the request does not reach
        // the server, so this instance sends the file list at most once per successful request.
        if (isAPICalled) {
            return;
        }
        Utility.showProgress(MainActivity.mcontext);
        isAPICalled = true;
        ClsFileUploadIn clsFileUploadIn = new ClsFileUploadIn();
        clsFileUploadIn.OrderActivityID = activityId;
        clsFileUploadIn.OrderDeliveryID = "";
        // orderId must be a decimal integer string; otherwise parseInt throws before any request
        // is made.
        clsFileUploadIn.OrderID = Integer.parseInt(orderId);
        clsFileUploadIn.VaultID = 0;
        clsFileUploadIn.Files = new ArrayList<ClsFileUploadIn.FileName>();

        int i = 0;
        while (i < AdapterCollections.clsAttachments.size()) {
            ClsFileUploadIn.FileName info = new ClsFileUploadIn.FileName();
            info.FileName = AdapterCollections.clsAttachments.get(i).orgFileName;
            info.FilePath = AdapterCollections.clsAttachments.get(i).S3Path;
            info.FileSize = String.valueOf(AdapterCollections.clsAttachments.get(i).rawFileSize);
            info.FileSno = i + 1;
            // Compares against the state name copied from the observer.
            info.FileStatus = AdapterCollections.clsAttachments.get(i).state.equals("COMPLETED") ? 3 : 0;
            info.FolderName = orderId;
            info.NoOfCopies = AdapterCollections.clsAttachments.get(i).count;
            info.RefOrderItemDownloadURL = "";
            clsFileUploadIn.Files.add(info);
            i++;
        }

        if (orderType == 1) {
            ApiClient.getClient(MainActivity.mcontext).printOrderFileUpload(clsFileUploadIn).enqueue(new Callback<MyResponse>() {
                @Override
                public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                    Utility.hideProgress();
                    // Success needs a body, HTTP 200 and _status_code 200. isAPICalled stays true
                    // after any response, so this instance does not resend a rejected list.
                    if (response.body() == null || response.code() != 200 || response.body()._status_code != 200) {
                        Utility.WarningMsg(MainActivity.mcontext, "File upload failed", Utility.ERROR_MSG);
                    } else {
                        fContext.callConfirmationScreen();
                    }
                }

                @Override
                public void onFailure(Call<MyResponse> call, Throwable t) {
                    // A network failure hides the progress, shows a message and lets a later call
                    // send the list again, with no navigation.
                    Utility.hideProgress();
                    isAPICalled = false;
                    Utility.WarningMsg(MainActivity.mcontext, "File upload failed", Utility.ERROR_MSG);
                }
            });
        } else {
            ApiClient.getClient(MainActivity.mcontext).quoteFileUpload(clsFileUploadIn).enqueue(new Callback<MyResponse>() {
                @Override
                public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                    Utility.hideProgress();
                    // Unlike the print path, an HTTP 200 reply whose _status_code is not 200 shows
                    // no message and does not navigate.
                    if ((response.body() == null || response.code() != 200)) {
                        Utility.WarningMsg(MainActivity.mcontext, "Request quote file upload failed", Utility.ERROR_MSG);
                    } else if (response.body()._status_code == 200) {
                        fContext.callConfirmationScreen();
                    }
                }

                @Override
                public void onFailure(Call<MyResponse> call, Throwable t) {
                    Utility.hideProgress();
                    isAPICalled = false;
                    Utility.WarningMsg(MainActivity.mcontext, "Request quote file upload failed", Utility.ERROR_MSG);
                }
            });
        }
    }

    /**
     * Detaches the listeners from all observers so later transfer callbacks no longer update rows.
     * It then opens the confirmation screen for orderType and logs the success event. Only
     * orderType 1 removes this fragment and clears IS_UPLOAD_INPROGRESS here.
     */
    private void callConfirmationScreen() {
        try {
            if (observers != null && !observers.isEmpty()) {
                for (TransferObserver observer : observers) {
                    observer.cleanTransferListener();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (orderType == 1) {
            MainActivity.mcontext.removeFragment(fContext);
            Utility.IS_UPLOAD_INPROGRESS = false;
            if (deliveryOption == 7) {
                // Falls back to index 0 when no address is flagged isSelected, so the list must be
                // non-empty or get(0) throws.
                int selectedAddressPosition = 0;
                for (int i = 0; i < deliveryAddressList.size(); i++) {
                    if (deliveryAddressList.get(i).isSelected) {
                        selectedAddressPosition = i;
                        break;
                    }
                }
                MainActivity.mcontext.loadFragment(PrintConfirmationFragment.newInstance(PrintConfirmationFragment.PRINT_ORDER, orderId,
                        printInstructions, deliveryOption,
                        deliveryAddressList.get(selectedAddressPosition).CompanyName,
                        deliveryAddressList.get(selectedAddressPosition).Name,
                        getSavedFullAddress(selectedAddressPosition),
                        deliveryAddressList.get(selectedAddressPosition).Email,
                        deliveryAddressList.get(selectedAddressPosition).PhoneWork,
                        selDate));
            } else {
                MainActivity.mcontext.loadFragment(PrintConfirmationFragment.newInstance(PrintConfirmationFragment.PRINT_ORDER, orderId,
                        printInstructions, deliveryOption, "", "", "", "", "",
                        selDate));
            }
        }else if (orderType == 3) {
            MainActivity.mcontext.loadFragment(PrintConfirmationFragment.newInstance(PrintConfirmationFragment.REQUEST_QUOTE, orderId,
                    printInstructions, contact_name, company, address, phone, selDate, ""));
        } else if (orderType == 4) {
            MainActivity.mcontext.loadFragment(SendFileConfirmationFragment.newInstance(orderId, email, emailCount));
        }
        // Logged for every orderType, after the navigation has been requested.
        Bundle p0Bundle = new Bundle();
        p0Bundle.putString("OrderID", orderId);
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PrintOrder_ FileUploadSuccess", p0Bundle);
    }

    /**
     * Joins the selected address parts as Address, Town, City, StateName ZipCode, CountryName.
     * Missing parts keep their separators: Address A, no Town, City C, State S, Zip Z and Country
     * N give "A, , C, S Z, N".
     */
    private String getSavedFullAddress(int selectedAddressPosition) {
        String line1 = "";
        if (Utility.isDataNotNull(deliveryAddressList.get(selectedAddressPosition).Address)) {
            line1 = deliveryAddressList.get(selectedAddressPosition).Address;
        }
        line1 += ", ";
        if (Utility.isDataNotNull(deliveryAddressList.get(selectedAddressPosition).Town)) {
            line1 += deliveryAddressList.get(selectedAddressPosition).Town;
        }
        line1 += ", ";
        if (Utility.isDataNotNull(deliveryAddressList.get(selectedAddressPosition).City)) {
            line1 += deliveryAddressList.get(selectedAddressPosition).City;
        }
        line1 += ", ";
        if (Utility.isDataNotNull(deliveryAddressList.get(selectedAddressPosition).StateName)) {
            line1 += deliveryAddressList.get(selectedAddressPosition).StateName;
        }
        line1 += " ";
        if (Utility.isDataNotNull(deliveryAddressList.get(selectedAddressPosition).ZipCode)) {
            line1 += deliveryAddressList.get(selectedAddressPosition).ZipCode;
        }
        line1 += ", ";
        if (Utility.isDataNotNull(deliveryAddressList.get(selectedAddressPosition).CountryName)) {
            line1 += deliveryAddressList.get(selectedAddressPosition).CountryName;
        }
        return line1;
    }

    /**
     * Handles row actions by type: 0 deletes the row, 1 pauses its transfer and 2 resumes it.
     * position indexes observers and clsAttachments alike.
     */
    public void updateAdapter(int position, int type) {
        if (type == 0) {
            try {
                // With no observers the list is sent at once; isAPICalled stops the later
                // uploadToARC calls in this method from sending it again.
                if (observers.size() == 0) {
                    fContext.uploadToARC();
                } else {
                    if (transferUtility != null) {
                        // The transfer record, map, observer and row are removed at the same index
                        // to keep the lists parallel. noOfFiles drops so that the batch end
                        // follows the rows that shift down.
                        transferUtility.deleteTransferRecord(observers.get(position).getId());
                        if (transferRecordMaps.size() != 0) {
                            transferRecordMaps.remove(position);
                        }
                        observers.remove(position);
                        AdapterCollections.clsAttachments.remove(position);
                        noOfFiles--;
                    } else {
                        transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                        transferUtility.deleteTransferRecord(observers.get(position).getId());
                        if (transferRecordMaps.size() != 0) {
                            transferRecordMaps.remove(position);
                        }
                        observers.remove(position);
                        AdapterCollections.clsAttachments.remove(position);
                        noOfFiles--;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            setProgressAdapter();

            // Deleting the last row sends an empty file list.
            if (AdapterCollections.clsAttachments.size() == 0) {
                fContext.uploadToARC();
            } else {
                boolean isAllCompleted = true;
                for (int i = 0; i < AdapterCollections.clsAttachments.size(); i++) {
                    // A row with no state counts as unfinished.
                    if (!(Utility.isDataNotNull(AdapterCollections.clsAttachments.get(i).state) && AdapterCollections.clsAttachments.get(i).state.equals(TransferState.COMPLETED.name()))) {
                        isAllCompleted = false;
                    }
                }
                if (isAllCompleted) {
                    fContext.uploadToARC();
                } else {
                    // The removed row may have been the last unfinished one of its batch, and no
                    // completion callback follows then. No transfer has id -1, so only the batch
                    // check runs.
                    updateList(-1, true, TransferState.COMPLETED);
                }
            }
        } else if (type == 1) {
            try {
                if (transferUtility != null) {
                    // The PAUSED state callback reaches updateList, which leaves paused transfers
                    // alone.
                    transferUtility.pause(observers.get(position).getId());
                    AdapterCollections.clsAttachments.get(position).state = TransferState.PAUSED.name();
                    observers.get(position).setTransferListener(new UploadListener());
                } else {
                    transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                    transferUtility.pause(observers.get(position).getId());
                    AdapterCollections.clsAttachments.get(position).state = TransferState.PAUSED.name();
                    observers.get(position).setTransferListener(new UploadListener());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            setProgressAdapter(position);
        } else if (type == 2) {
            try {
                if (transferUtility != null) {
                    transferUtility.resume(observers.get(position).getId()).refresh();
                    // A fresh listener is attached after resuming so callbacks keep flowing
                    // through updateList.
                    observers.get(position).setTransferListener(new UploadListener());
                } else {
                    transferUtility = amazonUtil.getTransferUtility(MainActivity.mcontext);
                    transferUtility.resume(observers.get(position).getId()).refresh();
                    observers.get(position).setTransferListener(new UploadListener());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            AdapterCollections.clsAttachments.get(position).state = TransferState.IN_PROGRESS.name();
            // When Utility.isDataNotNull rejects the stored progress, the row's display restarts
            // at 0%.
            if (!Utility.isDataNotNull(AdapterCollections.clsAttachments.get(position).progress)) {
                AdapterCollections.clsAttachments.get(position).progress = 0;
                AdapterCollections.clsAttachments.get(position).percentage = "0%";
            }
            setProgressAdapter(position);
        }
    }

    /**
     * Redraws the whole list after rows are removed; does nothing when onCreateView built no
     * adapter.
     */
    public void setProgressAdapter() {
        if (progressBarAdapter != null)
            ProgressBarAdapter.aContext.updateAdapter(AdapterCollections.clsAttachments);
    }

    /**
     * Redraws only row pos through the adapter's static aContext.
     */
    public void setProgressAdapter(int pos) {
        if (progressBarAdapter != null)
            ProgressBarAdapter.aContext.updateAdapter(pos);
    }

    /**
     * Passes 0 to showOrHideBottomNav while the soft keyboard shows and 1 once it hides.
     */
    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (isShowing)
            MainActivity.showOrHideBottomNav(0);
        else
            MainActivity.showOrHideBottomNav(1);
    }
}
