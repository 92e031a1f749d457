/*
 * Lets the user pick photos or documents from the device, or files from a Google Drive picker
 * after sign-in, and turns each pick into an entry of the shared AdapterCollections.clsAttachments
 * list before moving on to ChooseSelectedFilesFragment. The two tiles launch pickers through
 * MainActivity.mcontext with request codes 3 and 4 and set MainActivity.REQUEST_TYPE to match.
 * setAttachmentListAdapter takes the returned Intent and resolves each URI to a path, display
 * name, MIME type and size before adding it. Drive picks are queued in
 * AdapterCollections.driveFileList and copied one at a time into the public Downloads folder by
 * saveFileTo. Its setAttachmentsList callback starts the next pending copy until the last one
 * navigates onward. Static fields hold the current instance, orderType, locPos, the app list view
 * and its adapter, so static callers such as setAppsAdapter can reach them.
 */
package com.mivavik.arcprint.fragments;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.AppsAdapter;
import com.mivavik.arcprint.async.FetchAppListAsync;
import com.mivavik.arcprint.drive.DriveServiceHelper;
import com.mivavik.arcprint.dropbox.DropboxClientFactory;
import com.mivavik.arcprint.dropbox.GetCurrentAccountTask;
import com.mivavik.arcprint.dropbox.PicassoClient;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.models.ClsDriveFile;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.PathUtil;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.users.FullAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectFilesFragment extends Fragment {


    /**
     * Log tag used only by the sign-in failure listener in handleSignInResult.
     */
    private static final String TAG = "MainActivity";

    /**
     * Request codes for the Google sign-in and Drive document picker activities. They stay apart
     * from the literal codes 3 and 4 that the photo and file tiles pass to startActivityForResult.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2;

    /**
     * Set in onCreateView to the most recently created view's fragment, so code outside this class
     * can call instance methods such as handleSignInResult or setAttachmentListAdapter.
     */
    public static SelectFilesFragment pFCOntext;
    /**
     * Both are static, so they hold the values read from the last instance's arguments and every
     * instance shares them. orderType 1 or 37 means print order, 3 means request quote, and any
     * other value means send file. locPos is only passed on to
     * ChooseSelectedFilesFragment.newInstance.
     */
    public static Integer orderType = 1, locPos = 0;
    /**
     * True when the screen was opened to append to an existing selection. Results then remove the
     * current ChooseSelectedFilesFragment instead of loading a new one, and send-file mode keeps
     * the existing attachments.
     */
    public Boolean isAddMore = false;
    View view;
    /**
     * Static so the static setAppsAdapter can swap in a new adapter when the app list fetch
     * reports back. It refers to whichever view initializView bound last.
     */
    static RecyclerView rvAppList;
    RecyclerView.LayoutManager rvLMAppsList;
    static RecyclerView.Adapter appListAdapter;
    ImageView rtvPhoto, rtvFile;
    RobotoTextView rtvPhotoLbl, rtvFileLbl;
    RelativeLayout llLeftItem, llRightItem;
    LinearLayout llImgParent, llAttachmentView;

    /**
     * Built only after a successful Google sign-in in handleSignInResult. While it is null,
     * openFilePicker and openFileFromFilePicker do nothing.
     */
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * The file most recently targeted by saveFileTo or saveFileFromSdcardToDownloads.
     * setAttachmentsList reads its length, so it must be assigned before that call.
     */
    private File destFile;

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment. Its settings travel in the arguments Bundle from newInstance.
     */
    public SelectFilesFragment() {

    }

    /**
     * Stores the settings in the arguments Bundle under the keys onCreateView reads back. param1
     * becomes orderType. Using arguments rather than fields lets the values survive the framework
     * re-creating the fragment.
     */
    public static SelectFilesFragment newInstance(Integer param1, boolean isAddMore, Integer locPos) {
        SelectFilesFragment fragment = new SelectFilesFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", param1);
        args.putInt("locPos", locPos);
        args.putBoolean("isAddMore", isAddMore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same layout is inflated again by populateViewForOrientation, and initializView
        // expects its child ids in both cases.
        view = inflater.inflate(R.layout.fragment_print_orders, container, false);
        // Published before any picker can be launched, so results returning through the activity
        // reach this instance.
        pFCOntext = this;
        // Default request type for the screen. The send-file branch below replaces it with 4, and
        // tapping a tile replaces it again with 3 or 4.
        if (MainActivity.isMoreOptions) {
            MainActivity.REQUEST_TYPE = 37;
        } else {
            MainActivity.REQUEST_TYPE = 1;
        }
        MainActivity.mcontext.hideActionStatusBar(1);
        MainActivity.setActionButtonName("", false, false, true);

        try {
            // Reset first, so an instance reused without the key does not keep an earlier true.
            isAddMore = false;
            if (getArguments() != null) {
                orderType = getArguments().getInt("orderType");

                try {
                    // Bundle.getBoolean returns false for a missing key, so a Bundle without it
                    // leaves isAddMore false.
                    isAddMore = getArguments().getBoolean("isAddMore");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Bundle.getInt returns 0 for a missing key, so locPos becomes 0 when the
                    // caller omitted it.
                    locPos = getArguments().getInt("locPos");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Chooses the title from orderType. For example, orderType 4 takes the last
                // branch: it shows "Send file", sets REQUEST_TYPE to 4 and, unless adding more,
                // empties the shared attachment list so a new send starts empty. Print-order and
                // quote modes keep whatever attachments are already in the list.
                if (orderType == 1 || orderType == 37) {
                    MainActivity.setActionBarName("Print order");
                } else if (orderType == 3) {
                    MainActivity.setActionBarName("Request quote");
                } else {
                    if(!isAddMore){
                        AdapterCollections.clsAttachments.clear();
                    }
                    MainActivity.setActionBarName("Send file");
                    MainActivity.REQUEST_TYPE = 4;
                }
            } else {
                // No arguments means print-order mode. locPos and isAddMore keep their current
                // values.
                orderType = 1;
            }
        } catch (Exception ex) {
            // Any failure while reading the arguments also falls back to print-order mode.
            orderType = 1;
            ex.printStackTrace();
        }
        // Must run after inflation, because every lookup in initializView searches the freshly
        // inflated view.
        initializView();
        return view;
    }

    /**
     * Binds the tiles and the app list to whatever view currently holds the layout. It runs again
     * after each orientation change, so listeners and the layout manager are rebuilt for the new
     * views.
     */
    private void initializView() {

        rvAppList = view.findViewById(R.id.rvAppList);
        rtvPhoto = view.findViewById(R.id.rtvPhoto);
        rtvPhotoLbl = view.findViewById(R.id.rtvPhotoLbl);
        rtvFile = view.findViewById(R.id.rtvFile);
        rtvFileLbl = view.findViewById(R.id.rtvFileLbl);
        llAttachmentView = view.findViewById(R.id.llAttachmentView);
        llImgParent = view.findViewById(R.id.llImgParent);
        llLeftItem = view.findViewById(R.id.llLeftItem);
        llRightItem = view.findViewById(R.id.llRightItem);


        // The photo tile launches an image picker with request code 3, which is handled by the
        // orderType2 == 3 branch of setAttachmentListAdapter.
        llLeftItem.setOnClickListener(view -> {

            MainActivity.REQUEST_TYPE = 3;
            Intent imgIntent = new Intent();
            // Picks a launcher by API level. Android 13 and later gets the system photo picker, 26
            // and later gets ACTION_PICK, and older versions get ACTION_OPEN_DOCUMENT, which needs
            // CATEGORY_OPENABLE so only streamable items are offered. All three ask for multiple
            // selection of local items.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                imgIntent.setAction(MediaStore.ACTION_PICK_IMAGES);
                imgIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Environment.getDataDirectory());
                imgIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                imgIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imgIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Environment.getDataDirectory());
                imgIntent.setAction(Intent.ACTION_PICK);
                imgIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                imgIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            } else {
                imgIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                imgIntent.addCategory(Intent.CATEGORY_OPENABLE);
                imgIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                imgIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // Outside send-file mode, the picker is limited to PNG and JPEG through
            // EXTRA_MIME_TYPES. Send-file mode (orderType 4) adds no filter, so any type can be
            // chosen.
            if (orderType != 4) {
                String[] mimeTypes = {"image/png", "image/jpeg"};
                imgIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            imgIntent.setType("*/*");
            // Started from the activity rather than the fragment, so the result goes to
            // MainActivity's onActivityResult with code 3.
            MainActivity.mcontext.startActivityForResult(imgIntent, 3);

            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "SelectFile_Photo", new Bundle());
        });

        llRightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file tile launches a document picker with request code 4, which is handled
                // by the orderType2 == 4 branch of setAttachmentListAdapter.
                MainActivity.REQUEST_TYPE = 4;
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // Outside send-file mode, documents are limited to PNG, JPEG, any text
                        // type and any application type. Send-file mode accepts everything.
                        if (orderType != 4) {
                            String[] mimeTypes = {"image/png", "image/jpeg", "text/*", "application/*"};
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        }
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent.setType("*/*");
                        // Launch failures, such as no activity able to handle the intent, are only
                        // logged. The analytics event below is still sent.
                        MainActivity.mcontext.startActivityForResult(intent, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setType("file/*");
                    MainActivity.mcontext.startActivityForResult(intent, 4);
                }
                AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "SelectFile_Files", new Bundle());
            }
        });

        // Tablets get a horizontal list. Phones get a vertical list in portrait and a horizontal
        // one in landscape, and this is recomputed on each call after a rotation.
        if (Utility.isTablet(getContext()))
            rvLMAppsList = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        else if (Utility.isPortriat(MainActivity.mcontext))
            rvLMAppsList = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        else
            rvLMAppsList = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvAppList.setLayoutManager(rvLMAppsList);

        // With nothing cached, a fetch is started with true and no adapter is set yet;
        // setAppsAdapter fills the list later. With a cached list, it is shown at once, and a
        // refresh with false is requested whenever the cache does not hold exactly 4 entries.
        if (AdapterCollections.applicationList.size() == 0) {
            FetchAppListAsync.fetchApps(MainActivity.mcontext, true);
        } else {
            appListAdapter = new AppsAdapter(MainActivity.mcontext, AdapterCollections.applicationList, orderType);
            rvAppList.setAdapter(appListAdapter);
            if (AdapterCollections.applicationList.size() != 4)
                FetchAppListAsync.fetchApps(MainActivity.mcontext, false);

        }
    }

    /**
     * Replaces the shared cache's contents with the fetched package names, then attaches a fresh
     * AppsAdapter built from the given list. This needs initializView to have run first, since
     * rvAppList is otherwise null.
     */
    public static void setAppsAdapter(List<String> ApkPackageName) {
        AdapterCollections.applicationList.clear();
        AdapterCollections.applicationList.addAll(ApkPackageName);
        appListAdapter = new AppsAdapter(MainActivity.mcontext, ApkPackageName, orderType);
        rvAppList.setAdapter(appListAdapter);
    }

    /**
     * Starts a sign-in activity using {@link #REQUEST_CODE_SIGN_IN}.
     */
    public void requestSignIn() {

        // Requests the account email and the DRIVE_FILE scope. That scope covers files the user
        // opens or creates through the app, which is enough for files chosen in the document
        // picker.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        // Built on the activity because the sign-in intent is also launched from the activity.
        GoogleSignInClient client = GoogleSignIn.getClient(MainActivity.mcontext, signInOptions);

        // The result of the sign-in Intent is handled in onActivityResult.
        MainActivity.mcontext.startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * Handles the sign-in Intent. On success it stores a credential in Utility.credential, builds
     * a Drive client and helper, and opens the file picker straight away. On failure it only logs,
     * so mDriveServiceHelper keeps its previous value.
     */
    public void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {

                    // Use the authenticated account to sign in to the Drive service.
                    Utility.credential =
                            GoogleAccountCredential.usingOAuth2(
                                    getContext(), Collections.singleton(DriveScopes.DRIVE_FILE));
                    // The account must be selected before the Drive client is built, so that its
                    // requests are authorized as this user.
                    Utility.credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    Utility.credential)
                                    .setApplicationName("ARC")
                                    .build();

                    // Assigned before openFilePicker runs, because that method and
                    // openFileFromFilePicker do nothing while the helper is null.
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);

                    openFilePicker();

                })
                .addOnFailureListener(exception -> Log.e(TAG, "Unable to sign in.", exception));
    }

    /**
     * Opens the Storage Access Framework file picker using {@link #REQUEST_CODE_OPEN_DOCUMENT}.
     */
    private void openFilePicker() {

        // Does nothing before a successful sign-in.
        if (mDriveServiceHelper != null) {
            Intent pickerInitialUri = mDriveServiceHelper.createFilePickerIntent();

            // Launch the file picker; the result will be handled by onActivityResult.
            MainActivity.mcontext.startActivityForResult(pickerInitialUri, REQUEST_CODE_OPEN_DOCUMENT);
        }
    }

    /**
     * Opens a file from its {@code uri} returned from the Storage Access Framework file picker
     * initiated by {@link #openFilePicker()}.
     */
    public void openFileFromFilePicker(Uri uri, boolean isLastItem) {

        // Called once per picked Drive URI; isLastItem marks the final one. Earlier items are only
        // queued in driveFileList, and the last one starts the copying. With one entry in the
        // list, entry 0 is copied as the last item. Otherwise entry 0 is copied as a non-last
        // item, and setAttachmentsList chains the remaining entries. Entry 0 is marked downloaded
        // before its copy, so the chain's search skips it.
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper.openFileUsingStorageAccessFramework(getActivity().getContentResolver(), uri)
                    .addOnSuccessListener(nameAndContent -> {
                        String name = nameAndContent.first;
                        String content = nameAndContent.second;
                        if (isLastItem) {
                            AdapterCollections.driveFileList.add(new ClsDriveFile(Utility.getUniqId(), name, uri, true));
                            if (AdapterCollections.driveFileList.size() == 1) {
                                AdapterCollections.driveFileList.get(0).isDownloaded = true;
                                saveFileTo(getContext(), AdapterCollections.driveFileList.get(0).fileName,
                                        AdapterCollections.driveFileList.get(0).uri,
                                        "Download",
                                        AdapterCollections.driveFileList.get(0).fileName,
                                        true,
                                        true);
                            } else {
                                AdapterCollections.driveFileList.get(0).isDownloaded = true;
                                saveFileTo(getContext(), AdapterCollections.driveFileList.get(0).fileName,
                                        AdapterCollections.driveFileList.get(0).uri,
                                        "Download",
                                        AdapterCollections.driveFileList.get(0).fileName,
                                        false,
                                        true);
                            }

                        } else {
                            AdapterCollections.driveFileList.add(new ClsDriveFile(Utility.getUniqId(), name, uri, false));
                        }
                    })
                    .addOnFailureListener(exception -> Utility.WarningMsg(MainActivity.mcontext, "Select files from google drive only", Utility.INFO_MSG));
        }
    }

    /**
     * Does not copy any bytes. It builds a file named destFileName under the sdcard Download
     * folder, registers it with DownloadManager as a finished download, and records its path as an
     * attachment. It returns false only if one of those steps throws.
     */
    public boolean saveFileFromSdcardToDownloads(Context context, String name, Uri sourceuri, String destinationDir, String destFileName, boolean isLastItem, boolean isGoogleDriveFile) {
        File root = new File("//sdcard" + "//Download//");
        boolean isError = false;

        try {
            destFile = new File(root, destFileName);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // Both title and description are the file name, and the entry is registered as
            // "text/plain" whatever its real type. The size is read from destFile, which is 0 when
            // no file exists at that path.
            downloadManager.addCompletedDownload(destFile.getName(), destFile.getName(), true, "text/plain", destFile.getAbsolutePath(), destFile.length(), true);
            setAttachmentsList(destFile.getPath(), isLastItem, isGoogleDriveFile);
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        return !isError;
    }

    /**
     * Service to Android device to save any kind of files to downloads
     */
    public boolean saveFileTo(Context context, String name, Uri sourceuri,
                              String destinationDir, String destFileName, boolean isLastItem, boolean isGoogleDriveFile) {
        InputStream in = null;
        boolean isError = false;
        BufferedOutputStream out = null;
        try {
            // Virtual documents have no direct byte stream, so they are opened as a type the
            // provider can convert to. That type is guessed from the name's extension.
            if (Build.VERSION.SDK_INT >= 19) {
                String mimeType = "";
                if (isVirtualFile(context, sourceuri)) {
                    try {
                        mimeType = getMimeType(name);
                        // For example, a name ending in ".jpg" asks for "image/jpeg". A name that
                        // MimeTypeMap cannot map asks for "application/pdf" instead, as long as
                        // Utility.isDataNotNull rejects the null it gets.
                        mimeType = Utility.isDataNotNull(mimeType) ? mimeType : "application/pdf";
                        in = getInputStreamForVirtualFile(context, sourceuri, mimeType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        in = null;
                    }
                } else {
                    in = context.getContentResolver().openInputStream(sourceuri);
                }
            } else {
                in = context.getContentResolver().openInputStream(sourceuri);
            }

            // Public Downloads folder from Environment, which is then combined with
            // destinationDir.
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File subDir = new File(downloadDir, destinationDir);

            // The subdirectory must exist as a directory. If a regular file sits at that name,
            // replaceFileWithDir tries to turn it into one.
            boolean downloadDirCreated = false;
            if (!subDir.exists()) {
                downloadDirCreated = subDir.mkdirs();
            } else {
                if (subDir.isDirectory()) {
                    downloadDirCreated = true;
                } else {
                    downloadDirCreated = replaceFileWithDir(destinationDir);
                }
            }
            // When the directory could not be prepared, the method returns false without calling
            // setAttachmentsList, so neither navigation nor the Drive chain continues from here.
            if (!downloadDirCreated) {
                isError = true;
            } else {
                destFile = new File(downloadDir, destFileName);
                // available() is only an estimate, so it sizes the buffer but never decides
                // whether the file has content. A stream that yields no bytes is skipped below as
                // corrupted.
                int available = in.available();
                BufferedInputStream bis = new BufferedInputStream(in);
                out = new BufferedOutputStream(new FileOutputStream(destFile));

                // The buffer is at least 8 KB and grows to the estimate when the estimate is
                // larger. For example, available() of 0 gives 8192 bytes, and 20000 gives 20000
                // bytes.
                byte[] buf = new byte[Math.max(available, 8192)];
                // The first read decides between copying and the corrupted-file branch. Only a
                // stream with at least one byte is written.
                int count = bis.read(buf);
                if (count > 0) {
                    // A failed copy is reported to the user but does not change the result
                    boolean isWriteFailed = false;
                    try {
                        // The first chunk is already in the buffer, so it is written before the
                        // next read. The loop ends when read returns -1 at end of stream.
                        do {
                            out.write(buf, 0, count);
                        } while ((count = bis.read(buf)) > 0);
                    } catch (IOException e) {
                        e.printStackTrace();
                        isWriteFailed = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isWriteFailed = true;
                    } finally {

                        if (isWriteFailed) {
                            Utility.WarningMsg(getActivity(), "Memory space is not available!", Utility.WARNING_MSG);
                            // A null path records nothing, but still navigates on the last item
                            // or starts the next chained Drive download.
                            if (isLastItem || isGoogleDriveFile) {
                                setAttachmentsList(null, isLastItem, isGoogleDriveFile);
                            }
                        } else {
                            setAttachmentsList(destFile.getPath(), isLastItem, isGoogleDriveFile);
                        }
                    }
                } else {
                    Utility.WarningMsg(getActivity(), "Selected file is skipped due to corrupted file!", Utility.WARNING_MSG);
                    if (isLastItem || isGoogleDriveFile) {
                        setAttachmentsList(null, isLastItem, isGoogleDriveFile);
                    }
                }

            }
        } catch (Exception e) {
            // This also catches a virtual file whose typed stream could not be opened: in is then
            // null, and in.available() throws a NullPointerException here.
            e.printStackTrace();
            isError = true;
            if (isLastItem || isGoogleDriveFile) {
                setAttachmentsList(null, isLastItem, isGoogleDriveFile);
            }
        } finally {
            // Both streams are closed whatever happened. The output is flushed before it is closed
            // so buffered bytes reach the file, and close errors are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                }
            }
        }

        return !isError;
    }

    /**
     * Works on destinationDir exactly as given, not joined with the Downloads folder. A missing
     * path is created. An existing one is deleted and recreated, and File.delete only succeeds for
     * a regular file or an empty directory. It returns true only when mkdirs succeeded.
     */
    private static boolean replaceFileWithDir(String destinationDir) {
        File dir = new File(destinationDir);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                return true;
            }
        } else {
            if (dir.delete()) {
                if (new File(destinationDir).mkdirs()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only document URIs can be virtual; any other URI returns false without a query. The
     * provider's COLUMN_FLAGS is tested for FLAG_VIRTUAL_DOCUMENT. An empty cursor leaves flags at
     * 0, which reads as not virtual.
     */
    private static boolean isVirtualFile(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (!DocumentsContract.isDocumentUri(context, uri)) {
                return false;
            }
            Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    Document.COLUMN_FLAGS}, null, null, null);

            int flags = 0;
            if (cursor.moveToFirst()) {
                flags = cursor.getInt(0);
            }
            cursor.close();
            return (flags & Document.FLAG_VIRTUAL_DOCUMENT) != 0;
        }
        return false;
    }

    /**
     * Asks the provider which stream types matching mimeTypeFilter it can produce, and opens the
     * first one as an asset descriptor stream. No match throws FileNotFoundException, which the
     * IOException handler catches, so the method returns null.
     */
    private static InputStream getInputStreamForVirtualFile(Context context, Uri uri,
                                                            String mimeTypeFilter) {
        InputStream inputStream = null;
        try {
            ContentResolver resolver = context.getContentResolver();

            String[] openableMimeTypes = resolver.getStreamTypes(uri, mimeTypeFilter);
            if (openableMimeTypes == null || openableMimeTypes.length < 1) {
                throw new FileNotFoundException();
            }
            inputStream = resolver.openTypedAssetFileDescriptor(uri, openableMimeTypes[0], null)
                    .createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Maps the extension found in the string to a MIME type. For example, "photo.jpg" gives "jpg"
     * and then "image/jpeg". An unknown or missing extension gives null.
     */
    private static String getMimeType(String url) {
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return type;
    }

    /**
     * Records one copied file as an attachment and, on the last item, moves to
     * ChooseSelectedFilesFragment. A null path records nothing but still navigates or continues
     * the Drive chain. destFile must be
     * the file just written, because its length replaces the size from Utility whenever that size
     * is non-null.
     */
    private void setAttachmentsList(String path, boolean isLastItem, boolean isGoogleDriveFile) {

        // A null path only gets past this check when it is the last item or part of a Drive copy,
        // so it can still navigate or continue the chain.
        if (path != null || isLastItem || isGoogleDriveFile) {
            String uniqId = "", mimeType = "", fileSize = "", fileName = "";
            Long rawFileSize = 0l;
            if (Utility.isDataNotNull(path)) {
                // The file name is the last path segment. For example, ".../Download/invoice.pdf"
                // gives "invoice.pdf".
                String parts[] = path.split("/");
                uniqId = Utility.getUniqId();
                fileName = parts[parts.length - 1];
                mimeType = Utility.getMimeType(path);
                try {
                    // When Utility cannot name a type, the extension is used instead:
                    // "invoice.pdf" becomes "pdf". A name without a dot gives lastIndexOf -1, so
                    // the whole name is used.
                    if (mimeType.equals("")) {
                        mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fileSize = Utility.getFileSize(path);
                rawFileSize = Utility.getRawFileSize(path);
                if (rawFileSize != null) {
                    rawFileSize = destFile.length();
                }
            }
            // isValidFile is false for a null path, so a null path adds nothing and shows no
            // message.
            if (isValidFile(path)) {
                ArrayList<String> data = new ArrayList<>();
                data.add(mimeType);
                // An empty result from getUnsupportedFileType means the single type is accepted.
                // Any other text becomes the toast message.
                String str = Utility.getUnsupportedFileType(data);

                if (str.isEmpty()) {
                    AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId, mimeType, path, 1, fileSize, rawFileSize, fileName, true));
                } else {
                    Toast.makeText(MainActivity.mcontext, Utility.getUnsupportedFileTypeMessage(str), Toast.LENGTH_LONG).show();
                }
            } else if (path != null) {
                Toast.makeText(MainActivity.mcontext, fileName + " is invalid", Toast.LENGTH_LONG).show();
            }

            // On the last item, add-more mode removes ChooseSelectedFilesFragment.cContext, and
            // otherwise a new ChooseSelectedFilesFragment is loaded with 1 as its second argument.
            if (isLastItem) {
                if (isAddMore) {
                    MainActivity.mcontext.removeFragment(ChooseSelectedFilesFragment.cContext);
                } else {
                    MainActivity.mcontext.loadFragment(ChooseSelectedFilesFragment.newInstance(orderType, 1, locPos));
                }
            } else {
                // Continues the Drive chain: it counts entries not yet downloaded and takes the
                // first one. That entry is marked downloaded before its copy, so the next callback
                // skips it. For example, with [A done, B pending, C pending], remaining is 2, so B
                // is copied as not last. B's callback finds remaining 1 and copies C with
                // isLastItem true, and C's callback navigates. Each step calls saveFileTo from
                // inside the previous step's callback, so the calls nest once per file.
                if (isGoogleDriveFile) {
                    int remaining = 0, index = 0;
                    for (int i = 0; i < AdapterCollections.driveFileList.size(); i++) {
                        if (AdapterCollections.driveFileList.get(i).isDownloaded == false) {
                            remaining++;
                        }
                    }
                    for (int i = 0; i < AdapterCollections.driveFileList.size(); i++) {
                        if (AdapterCollections.driveFileList.get(i).isDownloaded == false) {
                            index = i;
                            break;
                        }
                    }
                    if (remaining > 0) {
                        AdapterCollections.driveFileList.get(index).isDownloaded = true;
                        saveFileTo(getContext(),
                                AdapterCollections.driveFileList.get(index).fileName,
                                AdapterCollections.driveFileList.get(index).uri,
                                "Download",
                                AdapterCollections.driveFileList.get(index).fileName,
                                (remaining == 1 ? true : false),
                                true);
                    }
                }
            }
        }
    }

    /**
     * Turns a picker result into attachments: orderType2 3 handles photo-picker results and 4
     * handles file-picker results. A multiple selection arrives in ClipData and a single one in
     * getData. Each resolved path must pass isValidFile and the type check before it is added.
     * Invalid items produce toasts instead.
     */
    public void setAttachmentListAdapter(Integer orderType2, Intent data) {

        Uri uri;
        String realPath = "";
        String uniqId = "", mimeType = "", fileSize = "", fileName = "";
        Long rawFileSize = 0l;

        if (orderType2 == 3) {
            try {
                if (data.getClipData() != null) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri imgUri = data.getClipData().getItemAt(i).getUri();
                        // First tries the MediaStore DATA column. When that gives a usable path,
                        // it is used directly; otherwise the item is resolved with
                        // Utility.getPathFromRemoteUri and added with the last flag true.
                        String path = getPath(imgUri);
                        if (Utility.isDataNotNull(path)) {
                            uniqId = Utility.getUniqId();
                            fileName = Utility.getFileName(MainActivity.mcontext, imgUri);
                            mimeType = Utility.getMimeType(imgUri.getPath());
                            try {
                                if (mimeType.equals("")) {
                                    mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            fileSize = Utility.getFileSize(path);
                            rawFileSize = Utility.getRawFileSize(path);
                            // Every item's type is collected, so a single combined toast after the
                            // loop can list the unsupported types. Within the loop, unsupported
                            // items are skipped silently by isFileTypeSupport.
                            arrayList.add(mimeType);

                            if (isValidFile(path)) {
                                if (Utility.isFileTypeSupport(mimeType)) {
                                    AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId, mimeType, path, 1, fileSize, rawFileSize, fileName, false));
                                }
                            } else {
                                Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                            }

                        } else {

                            realPath = Utility.getPathFromRemoteUri(MainActivity.mcontext, imgUri);
                            uniqId = Utility.getUniqId();
                            fileName = Utility.getFileName(MainActivity.mcontext, imgUri);
                            mimeType = Utility.getMimeType(imgUri.getPath());
                            try {
                                if (mimeType.equals("")) {
                                    mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // A remote path that cannot be measured yields an empty size text
                                // and a raw size of 0, and the item is still considered.
                                fileSize = Utility.getFileSize(realPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                fileSize = "";
                            }
                            try {
                                rawFileSize = Utility.getRawFileSize(realPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                rawFileSize = 0l;
                            }

                            arrayList.add(mimeType);

                            if (isValidFile(realPath)) {
                                if (Utility.isFileTypeSupport(mimeType)) {
                                    AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId, mimeType, realPath, 1, fileSize, rawFileSize, fileName, true));
                                }
                            } else {
                                Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    String str = Utility.getUnsupportedFileType(arrayList);
                    if (!str.isEmpty()) {
                        Toast.makeText(MainActivity.mcontext, Utility.getUnsupportedFileTypeMessage(str), Toast.LENGTH_LONG).show();
                    }
                } else {
                    uri = data.getData();
                    String path = getPath(uri);

                    // A single image without a DATA path. On API 26 and later, the part after the
                    // first colon of the URI path is taken; for example,
                    // "/document/primary:Pictures/a.jpg" becomes "Pictures/a.jpg". A path without
                    // a colon throws here, and the outer catch then skips the navigation below.
                    if (!Utility.isDataNotNull(path)) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            path = new File(uri.getPath()).getPath();
                            path = path.split(":")[1];
                        } else {
                            path = PathUtil.getPath(MainActivity.mcontext, uri);
                        }
                    }

                    if (Utility.isDataNotNull(path)) {
                        uniqId = Utility.getUniqId();
                        fileName = Utility.getFileName(MainActivity.mcontext, uri);
                        mimeType = Utility.getMimeType(uri.getPath());
                        try {
                            if (mimeType.equals("")) {
                                mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fileSize = Utility.getFileSize(path);
                        rawFileSize = Utility.getRawFileSize(path);
                    }
                    // A single photo is checked with getUnsupportedFileType rather than
                    // isFileTypeSupport, so an unsupported type shows a message instead of being
                    // dropped silently.
                    if (path != null && isValidFile(path)) {
                        ArrayList<String> data2 = new ArrayList<String>();
                        data2.add(mimeType);
                        String str = Utility.getUnsupportedFileType(data2);
                        if (str.isEmpty()) {
                            AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId,
                                    mimeType, path, 1, fileSize, rawFileSize, fileName, false));
                        } else {
                            Toast.makeText(MainActivity.mcontext, Utility.getUnsupportedFileTypeMessage(str), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                    }
                }

                // The photo branch navigates even when nothing was added, and passes 0 as the
                // second argument. The file branch below navigates only when the list is
                // non-empty, and passes 1.
                if (isAddMore) {
                    MainActivity.mcontext.removeFragment(ChooseSelectedFilesFragment.cContext);
                } else {
                    MainActivity.mcontext.loadFragment(ChooseSelectedFilesFragment.newInstance(orderType, 0, locPos));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (orderType2 == 4) {
            try {
                if (data.getClipData() != null) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uri = data.getClipData().getItemAt(i).getUri();
                        Long rawFileSize2 = 0l;
                        try {
                            // Utility.getPath gives one of three results, handled by the branches
                            // below: null, the literal "sdcard", or a usable path. Only the
                            // usable-path branch adds the item with the last flag false.
                            realPath = Utility.getPath(MainActivity.mcontext, uri);
                            if (realPath == null) {
                                realPath = Utility.getPathFromRemoteUri(MainActivity.mcontext, uri);
                                uniqId = Utility.getUniqId();
                                fileName = Utility.getFileName(MainActivity.mcontext, uri);
                                mimeType = Utility.getMimeType(uri.getPath());
                                try {
                                    if (mimeType.equals("")) {
                                        mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                fileSize = Utility.getFileSize(realPath);
                                rawFileSize2 = Utility.getRawFileSize(realPath);
                                // When Utility reports a raw size of 0, the provider's SIZE column
                                // is read through getRawFileSize(uri) instead.
                                if (rawFileSize2 == 0) {
                                    rawFileSize2 = getRawFileSize(uri);
                                }
                                arrayList.add(mimeType);
                                if (isValidFile(realPath)) {
                                    if (Utility.isFileTypeSupport(mimeType)) {
                                        AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId,
                                                mimeType, realPath, 1, fileSize, rawFileSize2, fileName, true));
                                    }
                                } else {
                                    Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                                }

                            } else if (realPath.equals("sdcard")) {
                                String pathold = Utility.getPathFromRemoteUri(MainActivity.mcontext, uri);

                                uniqId = Utility.getUniqId();
                                fileName = Utility.getFileName(MainActivity.mcontext, uri);
                                mimeType = Utility.getMimeType(uri.getPath());
                                try {
                                    if (mimeType.equals("")) {
                                        mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                fileSize = Utility.getFileSize(pathold);
                                rawFileSize2 = Utility.getRawFileSize(pathold);
                                if (rawFileSize2 == 0) {
                                    rawFileSize2 = getRawFileSize(uri);
                                }
                                arrayList.add(mimeType);
                                if (isValidFile(pathold)) {
                                    if (Utility.isFileTypeSupport(mimeType)) {
                                        AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId,
                                                mimeType, pathold, 1, fileSize, rawFileSize2, fileName, true));
                                    }
                                } else {
                                    Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                uniqId = Utility.getUniqId();
                                fileName = Utility.getFileName(MainActivity.mcontext, uri);
                                mimeType = Utility.getMimeType(uri.getPath());
                                try {
                                    if (mimeType.equals("")) {
                                        mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                fileSize = Utility.getFileSize(realPath);
                                rawFileSize2 = Utility.getRawFileSize(realPath);
                                if (rawFileSize2 == 0) {
                                    rawFileSize2 = getRawFileSize(uri);
                                }
                                arrayList.add(mimeType);
                                if (isValidFile(realPath)) {
                                    if (Utility.isFileTypeSupport(mimeType)) {
                                        AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId,
                                                mimeType, realPath, 1, fileSize, rawFileSize2, fileName, false));
                                    }
                                } else {
                                    Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String str = Utility.getUnsupportedFileType(arrayList);
                    if (!str.isEmpty()) {
                        Toast.makeText(MainActivity.mcontext, Utility.getUnsupportedFileTypeMessage(str), Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        rawFileSize = 0l;
                        uri = data.getData();
                        // A single file is handled only when its URI path passes
                        // Utility.isDataNotNull. Otherwise nothing is added, and navigation
                        // depends on attachments already in the list.
                        if (Utility.isDataNotNull(data.getData().getPath())) {
                            uniqId = Utility.getUniqId();
                            realPath = Utility.getPath(MainActivity.mcontext, data.getData());
                            if (realPath == null) {
                                realPath = Utility.getPathFromRemoteUri(MainActivity.mcontext, data.getData());
                                fileName = Utility.getFileName(MainActivity.mcontext, data.getData());
                                mimeType = Utility.getMimeType(uri.getPath());
                                try {
                                    if (mimeType.equals("")) {
                                        mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Here the display size comes from this class's getFileSize(Uri),
                                // using the provider's SIZE column, rather than from
                                // Utility.getFileSize(path).
                                fileSize = getFileSize(data.getData());
                                rawFileSize = Utility.getRawFileSize(data.getData().getPath());
                                if (rawFileSize == 0) {
                                    rawFileSize = getRawFileSize(uri);
                                }
                                if (isValidFile(realPath)) {
                                    ArrayList<String> data2 = new ArrayList<String>();
                                    data2.add(mimeType);
                                    String str = Utility.getUnsupportedFileType(data2);
                                    if (str.isEmpty()) {
                                        AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId,
                                                mimeType, realPath, 1, fileSize, rawFileSize, fileName, true));
                                    } else {
                                        Toast.makeText(MainActivity.mcontext, Utility.getUnsupportedFileTypeMessage(str), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                                }

                            } else if (realPath.equals("sdcard")) {
                                realPath = Utility.getPathFromRemoteUri(MainActivity.mcontext, data.getData());
                                fileName = Utility.getFileName(MainActivity.mcontext, data.getData());
                                mimeType = Utility.getMimeType(uri.getPath());
                                try {
                                    if (mimeType.equals("")) {
                                        mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                fileSize = getFileSize(data.getData());
                                rawFileSize = Utility.getRawFileSize(data.getData().getPath());
                                if (rawFileSize == 0) {
                                    rawFileSize = getRawFileSize(uri);
                                }
                                if (isValidFile(realPath)) {
                                    ArrayList<String> data2 = new ArrayList<String>();
                                    data2.add(mimeType);
                                    String str = Utility.getUnsupportedFileType(data2);
                                    if (str.isEmpty()) {
                                        AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId,
                                                mimeType, realPath, 1, fileSize, rawFileSize, fileName, true));
                                    } else {
                                        Toast.makeText(MainActivity.mcontext, Utility.getUnsupportedFileTypeMessage(str), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                fileName = Utility.getFileName(MainActivity.mcontext, data.getData());
                                mimeType = Utility.getMimeType(uri.getPath());
                                try {
                                    if (mimeType.equals("")) {
                                        mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                fileSize = getFileSize(data.getData());
                                rawFileSize = Utility.getRawFileSize(data.getData().getPath());
                                if (rawFileSize == 0) {
                                    rawFileSize = getRawFileSize(uri);
                                }
                                if (isValidFile(realPath)) {
                                    ArrayList<String> data2 = new ArrayList<String>();
                                    data2.add(mimeType);
                                    String str = Utility.getUnsupportedFileType(data2);
                                    if (str.isEmpty()) {
                                        AdapterCollections.clsAttachments.add(new ClsAttachments(uniqId,
                                                mimeType, realPath, 1, fileSize, rawFileSize, fileName, false));
                                    } else {
                                        Toast.makeText(MainActivity.mcontext, Utility.getUnsupportedFileTypeMessage(str), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.mcontext, "Invalid file", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Because the list is shared, attachments picked earlier also count. A single
                // invalid pick in add-more mode therefore still removes the chooser screen.
                if (AdapterCollections.clsAttachments.size() != 0) {
                    if (isAddMore) {
                        MainActivity.mcontext.removeFragment(ChooseSelectedFilesFragment.cContext);
                    } else {
                        MainActivity.mcontext.loadFragment(ChooseSelectedFilesFragment.newInstance(orderType, 1, locPos));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * File.getTotalSpace reports the size of the partition holding the path, and 0 when the path
     * cannot be resolved to one. So this tests whether the path lands on a mounted volume, not
     * whether the file itself has content.
     */
    private boolean isValidFile(String path) {
        if (Utility.isDataNotNull(path)) {
            return new File(path).getTotalSpace() == 0 ? false : true;
        } else {
            return false;
        }
    }

    /**
     * Reads the provider's DISPLAY_NAME for the URI, or returns "" when no row comes back.
     */
    private String getFileName(Uri uri) {
        String result = "";
        String[] projection = {OpenableColumns.DISPLAY_NAME};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                if (cursor.moveToFirst())
                    result = cursor.getString(columnIndex);
            } else {
                result = "";
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The value returned is the text after the last dot of the URI path. For example,
     * "/files/report.pdf" gives "pdf", and a path without a dot is returned whole.
     */
    private String getFileType(Uri uri) {
        String result = "";
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getType(4));
            } else {
                result = "";
            }
        } finally {
            cursor.close();
        }
        String type = result.split("/")[1];
        return uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1);
    }

    /**
     * Formats the provider's SIZE column for display. Values under 100 become bytes, as in 57
     * giving "57 B". Larger values are divided by 1024 until they drop under 512: 300000 gives
     * "292.97 KB", and 2500000 gives 2441.41 and then "2.38 MB". String.format uses the default
     * locale, so the decimal separator can differ.
     */
    private String getFileSize(Uri uri) {
        String result = "";
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (!cursor.isNull(sizeIndex)) {
                    result = cursor.getString(sizeIndex);
                }
            }
        } finally {
            cursor.close();
        }
        try {
            if (Integer.parseInt(result) < 100) {
                result = result + " B";
                return result;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double dResult = Double.parseDouble(result);
        // The loop stops at TB. A value still at 512 or more after four divisions keeps the
        // unformatted byte count as its result.
        for (int i = 0; i < 4; i++) {
            dResult = dResult / 1024;
            if (dResult < 512) {
                result = String.format("%.2f", dResult) + " " + units[i];
                break;
            }
        }
        return result;
    }

    /**
     * Returns the provider's SIZE column as a Long, with 0 when the column is null. When no row
     * comes back, the result stays empty and Long.valueOf throws NumberFormatException; the
     * callers in setAttachmentListAdapter catch it.
     */
    public Long getRawFileSize(Uri uri) {
        String result = "";
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (!cursor.isNull(sizeIndex)) {
                    result = cursor.getString(sizeIndex);
                } else {
                    result = "0";
                }
            } else {
                result = "";
            }
        } finally {
            cursor.close();
        }

        return Long.valueOf(result);
    }

    /**
     * Returns the MediaStore DATA column for the URI, or uri.getPath() when the query gives no
     * cursor. The cursor comes from managedQuery, so the activity manages its lifetime and it is
     * not closed here.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = MainActivity.mcontext.managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return uri.getPath();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The title is reapplied on every resume from the static orderType, which may have
            // been overwritten by a newer instance.
            if (orderType == 1 || orderType == 37) {
                MainActivity.setActionBarName("Print order");
            } else if (orderType == 3) {
                MainActivity.setActionBarName("Request quote");
            } else {
                MainActivity.setActionBarName("Send file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Dropbox OAuth, then looks for a token saved in the "dropbox-sample" preferences.
     * Without one, it asks Auth for a token, which becomes available after the auth activity
     * returns, and saves it. Either token then initialises the client, and the Dropbox user id is
     * saved when it differs from the stored one.
     */
    public void signInToDropbox() {
        try {
            Auth.startOAuth2Authentication(MainActivity.mcontext, "YOUR_DROPBOX_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = getActivity().getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        try {
            if (accessToken == null) {
                accessToken = Auth.getOAuth2Token();
                if (accessToken != null) {
                    prefs.edit().putString("access-token", accessToken).apply();
                    initAndLoadData(accessToken);
                }
            } else {
                initAndLoadData(accessToken);
            }
            String uid = Auth.getUid();
            String storedUid = prefs.getString("user-id", null);
            if (uid != null && !uid.equals(storedUid)) {
                prefs.edit().putString("user-id", uid).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAndLoadData(String accessToken) {
        // The client factory must be initialised first, since PicassoClient and loadData both read
        // DropboxClientFactory.getClient().
        DropboxClientFactory.init(accessToken);
        PicassoClient.init(getActivity().getApplicationContext(),
                DropboxClientFactory.getClient());
        loadData();
    }

    private void loadData() {
        // Fetches the current account on a background task. When it completes, OAuth is started
        // again with the key from resources. Errors are ignored.
        new GetCurrentAccountTask(DropboxClientFactory.getClient(), new GetCurrentAccountTask.Callback() {
            @Override
            public void onComplete(FullAccount result) {
                Auth.startOAuth2Authentication(MainActivity.mcontext,
                        getString(R.string.db_api_key));
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }

    /**
     * Only checks for a saved token string; it does not check whether the token still works.
     */
    protected boolean hasToken() {
        SharedPreferences prefs = getActivity().getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        return accessToken != null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the screen in place when the configuration changes, so the app list orientation
        // is chosen again for the new layout.
        super.onConfigurationChanged(newConfig);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        populateViewForOrientation(inflater, (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Old children are removed, then the layout is inflated into the existing root. Because
        // inflate attaches to viewGroup, it returns the root itself, so initializView's lookups
        // find the new children inside it.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_print_orders, viewGroup);
        initializView();
    }

}
