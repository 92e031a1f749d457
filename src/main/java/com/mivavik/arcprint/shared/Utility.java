/*
 * Static helpers shared across the app, most of them reads and writes of one private preferences
 * file. That file holds device ids, the server key, the signed-in user's profile, region config
 * and print-machine settings. Accessors go through getSharedPreference, which also refreshes the
 * static sh_Pref. encryptWithPublicKey(String) and getProfileAddressOneAppender read sh_Pref
 * directly, so some accessor must have run before them. One static progress dialog is shared:
 * showProgress replaces it, hideProgress drops it, and createPdf hides it when done. Other helpers
 * cover keyboard and screen checks, grid spacing, content-URI paths and copies, type filters, date
 * conversion, RSA encryption and distance.
 */
package com.mivavik.arcprint.shared;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.gson.Gson;
import com.mivavik.arcprint.models.User;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.services.PersonalApiClient;

import java.net.URISyntaxException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * App-wide helpers: the "MyPref" preferences of the device and the signed-in user, the shared
 * progress dialog and messages, keyboard and screen checks, files, dates and RSA encryption with
 * the server's public key.
 */
public class Utility {

    /**
     * Reassigned on every getSharedPreference call and null until the first one. Methods that read
     * it directly depend on an earlier preference access.
     */
    public static SharedPreferences sh_Pref;
    public static SharedPreferences.Editor editor;
    public static NotificationManager notificationManager;
    public static GoogleAccountCredential credential;

    /** Message types for WarningMsg. */
    public static final int ERROR_MSG = 1;
    public static final int WARNING_MSG = 2;
    public static final int INFO_MSG = 3;
    public static final int SUCCESS_MSG = 4;

    public static boolean IS_UPLOAD_INPROGRESS = false;
    public static String CURRENT_LOCATION = "";
    public static String PICKUP_ADDRESS = "";
    public static String PICKUP_TITLE = "";
    public static int isSkysitePresent = 0;

    /** Preference keys. */
    public static final String USER_ACCESS_TOKEN = "x-access-token";
    public static final String USER_NAME = "user_name";
    public static final String USER_EMAIL = "user_mail";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String USER_MIDDLE_NAME = "user_middle_name";
    public static final String USER_LAST_NAME = "user_last_name";
    public static final String USER_ACCOUNTNO = "user_account_no";
    public static final String USER_COMPANY_NAME = "user_company_name";
    public static final String USER_ID = "user_id";
    public static final String USER_SOCIAL_LOGIN = "user_social_login";
    public static final String CITY = "city";
    public static final String STATE_NAME = "state_name";
    public static final String STATE_CODE = "state_code";
    public static final String COUNTRY_NAME = "country_name";
    public static final String COUNTRY_CODE = "country_code";
    public static final String ZIP_CODE = "zip_code";
    public static final String PROFILE_IMAGE_URL = "profile_image_url";
    public static final String IS_USER = "is_user";
    public static final String ABACUS_USERNAME = "abacus_username";
    public static final String ABACUS_USER_ID = "abacus_user_id";
    public static final String ABACUS_TOKEN = "abacus_token";

    /**
     * All keys, public and private, index into this one private preferences file.
     */
    private static final String PREF_NAME = "MyPref";
    private static final String DEVICE_ID = "deviceID";
    private static final String PUBLIC_KEY = "publicKey";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_ADDRESS = "user_address";
    private static final String REGION = "region";
    private static final String CURRENT_REGION = "current_region";
    private static final String CONFIG_DATA = "config_data";
    private static final String INITIAL_LAUNCH = "initial_launch";
    private static final String LOGIN_SKIPPED = "first_attempted_login_skipped";
    private static final String PROMO_SKIPPED = "promo_skipped";
    private static final String SERIAL_NO = "serial_no";
    private static final String IP_ADDRESS = "ip_address";
    private static final String ABACUS_BASE_URL = "abacus_base_url";
    private static final String ABACUS_IP_ADDRESS = "abacus_ip_address";
    private static final String ABACUS_USER_VERIFIED = "abacus_user_verified";
    private static final String MPS_CUSTOMER_ID = "mps_customer_id";

    /**
     * At most one dialog is tracked; it is null after hideProgress.
     */
    private static ProgressDialog progressDialog;
    /**
     * Cached only after a successful load, so a failed load is retried on the next call.
     */
    private static Typeface fontAwesome;
    /**
     * Held in memory only, not in preferences, so it is back to 0 after the process restarts.
     */
    private static int selectedAddressId = 0;

    // region Null and format checks

    /**
     * True when the value is not null, not blank and not the text "null".
     */
    public static Boolean isDataNotNull(Object data) {
        if (data == null) {
            return false;
        }
        // String.valueOf lets any object be checked; Integer 0 gives "0" and counts as present.
        // The text "null" is rejected in any letter case.
        String text = String.valueOf(data).trim();
        return !text.isEmpty() && !text.equalsIgnoreCase("null");
    }

    /**
     * True when the price text holds a number above zero.
     */
    public static boolean isPriceDataNotNull(String price) {
        try {
            // isDataNotNull runs first so null never reaches parseDouble. "0", "-5" and "abc" all
            // give false; "0.01" gives true.
            return isDataNotNull(price) && Double.parseDouble(price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isEmailValid(String email) {
        // The text is trimmed before matching, so surrounding spaces are accepted.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static String getUniqId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Index of the n-th (1-based) occurrence of symbol in text, or -1 when there are fewer.
     */
    public static int getCharPosition(String text, String symbol, int n) {
        // For "a,b,c", "," and n 2, the first pass finds 1 and the second searches from 2 and
        // finds 3. An n of 0 or less skips the loop and returns -1.
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = text.indexOf(symbol, index + 1);
            if (index == -1) {
                break;
            }
        }
        return index;
    }

    /**
     * Readable size of a byte count given as text, e.g. "2048" gives "2.00 KB".
     */
    public static String getSizeInQ(String size) {
        try {
            // Parsed as a double and truncated, so "1536.9" becomes 1536 and gives "1.50 KB". Text
            // that is not a number comes back unchanged.
            return formatSize((long) Double.parseDouble(size));
        } catch (NumberFormatException e) {
            return size;
        }
    }

    /**
     * Font Awesome from assets/fontawesome-webfont.ttf; the default typeface when it is absent.
     */
    public static Typeface getFontAwesome(Context context) {
        if (fontAwesome == null) {
            try {
                fontAwesome = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Typeface.DEFAULT;
            }
        }
        return fontAwesome;
    }

    // endregion

    // region Progress and messages

    /**
     * Shows the one shared progress dialog, replacing one already shown.
     */
    public static void showProgress(Context context) {
        // Dismissing and dropping the earlier dialog first keeps just one tracked.
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Back cannot close it, so only hideProgress removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void showProgressIfNotShowing(Context context) {
        // Leaves a visible dialog alone instead of recreating it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            showProgress(context);
        }
    }

    public static void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // The dialog's window may already be gone with its activity.
            e.printStackTrace();
        }
        // Cleared even when dismiss throws, so the next showProgressIfNotShowing builds a fresh
        // dialog.
        progressDialog = null;
    }

    /**
     * Toast of the message; errors and warnings stay longer.
     */
    public static void WarningMsg(Context context, String msg, int type) {
        // INFO_MSG, SUCCESS_MSG and any other value give a short toast.
        Toast.makeText(context, msg, type == ERROR_MSG || type == WARNING_MSG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ShowAlertMessage(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    // endregion

    // region Keyboard and screen

    public static void hideSoftKeyboard(Context context) {
        // A non-Activity context does nothing, because there is no window to read focus from.
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view == null) {
                // The decor view supplies a window token when no view has focus.
                view = ((Activity) context).getWindow().getDecorView();
            }
            hideSoftKeyboard(context, view);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing input manager is ignored.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyBoard(Context context, EditText editText) {
        hideSoftKeyboard(context, editText);
    }

    /**
     * Hides the keyboard and keeps it hidden when the window gets focus again.
     */
    public static void forceHideKeyBoard(Context context) {
        // The mode is set before hiding so the keyboard stays down when the window regains focus.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        hideSoftKeyboard(context);
    }

    public static void showKeyBoard(Context context, EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles, so calling it while the keyboard is up hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void showSoftKeyBoard(Context context, EditText editText) {
        showKeyBoard(context, editText);
    }

    /**
     * Large and extra-large screens (the layout-large / layout-xlarge devices).
     */
    public static boolean isTablet(Context context) {
        // The mask isolates the size bits. LARGE and XLARGE are the top two size values, so >=
        // LARGE covers both.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXLTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isPortriat(Context context) {
        return orientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int orientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static float dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Spaces the cells of a grid of the given column count evenly: horizontal spacing between
     * and around the columns, vertical spacing above the first row and below every row.
     */
    public static void addConsistentDecorationSize(RecyclerView recyclerView, Context context, final int spanCount,
                                                   final int horizontalSpacing, final int verticalSpacing) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // An item being removed has no adapter position; its offsets stay zero.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // With 3 columns and spacing 12, column 0 gets 12 left and 4 right, column 1 gets
                // 8 and 8, and column 2 gets 4 and 12. Each gap between neighbours is then 12.
                int column = position % spanCount;
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                outRect.right = (column + 1) * horizontalSpacing / spanCount;
                // Only the first row gets top spacing, while every row gets bottom spacing, so
                // rows are separated by one verticalSpacing.
                if (position < spanCount) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            }
        });
    }

    // endregion

    // region Connectivity and device

    public static boolean isConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWIFIAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected Wi-Fi network counts; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** IP address of the scanned print machine. */
    public static String getIpAddress(Context context) {
        return getSharedPreference(context).getString(IP_ADDRESS, "");
    }

    public static void setIPAddress(Context context, String ipAddress) {
        writeStringPreference(context, IP_ADDRESS, ipAddress);
    }

    /** Serial number of the scanned print machine. */
    public static String getSerialNo(Context context) {
        return getSharedPreference(context).getString(SERIAL_NO, "");
    }

    public static void setSerialNo(Context context, String serialNo) {
        writeStringPreference(context, SERIAL_NO, serialNo);
    }

    public static String getDeviceID(Context context) {
        return getSharedPreference(context).getString(DEVICE_ID, "");
    }

    public static void setDeviceID(Context context, String deviceId) {
        writeStringPreference(context, DEVICE_ID, deviceId);
    }

    /** Firebase messaging token. */
    public static String getDeviceToken(Context context) {
        return getSharedPreference(context).getString(DEVICE_TOKEN, "");
    }

    public static void setDeviceToken(Context context, String token) {
        writeStringPreference(context, DEVICE_TOKEN, token);
    }

    /** The server's public key (EKey of api/key/request). */
    public static String getPublicKey(Context context) {
        return getSharedPreference(context).getString(PUBLIC_KEY, "");
    }

    public static void setPublicKey(Context context, String publicKey) {
        writeStringPreference(context, PUBLIC_KEY, publicKey);
    }

    /**
     * Encrypts with the stored public key. See encryptWithPublicKey(String, Context).
     */
    public static String encryptWithPublicKey(String data) throws Exception {
        // Reads sh_Pref directly, so a preference accessor must have run earlier in the process.
        return encrypt(data, sh_Pref.getString(PUBLIC_KEY, ""));
    }

    /**
     * RSA/ECB/PKCS1Padding with the server's public key (X.509, Base64, PEM armour allowed). Text
     * longer than one RSA block is encrypted block by block (key bytes - 11 of plain text each)
     * and the cipher blocks are joined; the result is Base64 without line breaks.
     */
    public static String encryptWithPublicKey(String data, Context context) throws Exception {
        return encrypt(data, getPublicKey(context));
    }

    private static String encrypt(String data, String key) throws Exception {
        // Strips the BEGIN/END armour lines and all whitespace, leaving bare Base64 of the X.509
        // key.
        String base64Key = key.replaceAll("-----(BEGIN|END)[A-Z ]*-----", "").replaceAll("\\s", "");
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The modulus size in bytes minus the 11 bytes PKCS#1 padding takes. A 2048-bit key gives
        // 256 - 11 = 245 bytes per block.
        int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8 - 11;
        byte[] plain = data.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The offset == 0 clause makes empty text still encrypt one zero-length block, so the
        // result is never empty. With 245-byte blocks, 500 bytes of text give blocks of 245, 245
        // and 10, which become 3 × 256 = 768 cipher bytes.
        for (int offset = 0; offset < plain.length || offset == 0; offset += blockSize) {
            // Each doFinal ends one RSA operation, so the cipher is reused per block. The last
            // block may be shorter.
            out.write(cipher.doFinal(plain, offset, Math.min(blockSize, plain.length - offset)));
        }
        // NO_WRAP keeps the result on one line for use in a request.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void makeCall(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; nothing is called.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendEmail(Context context, String address) {
        // A mailto URI with SENDTO limits the choice to email apps. startActivity throws when no
        // app handles it.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    // endregion

    // region Session and user preferences

    public static SharedPreferences getSharedPreference(Context context) {
        // Refreshes the static cache on every call.
        sh_Pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sh_Pref;
    }

    public static void writeStringPreference(Context context, String key, String value) {
        // apply writes in the background, but later reads in this process see the new value at
        // once.
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    private static String readString(Context context, String key) {
        // A missing key reads as "", so callers test with isDataNotNull rather than for null.
        return getSharedPreference(context).getString(key, "");
    }

    public static String getUserAccessToken(Context context) {
        return readString(context, USER_ACCESS_TOKEN);
    }

    /**
     * Signed in: a stored access token and IS_USER "Yes".
     */
    public static boolean isUserLoggedIn(Context context) {
        // A token alone is not enough; IS_USER is set to "Yes" only by saveUser with isLogin.
        return isDataNotNull(getUserAccessToken(context)) && "Yes".equals(readString(context, IS_USER));
    }

    /**
     * The profile is complete with first and last name, phone and address.
     */
    public static boolean isProfileCompleted(Context context) {
        return isDataNotNull(getUserFirstName(context)) && isDataNotNull(getUserLastName(context))
                && isDataNotNull(getUserPhone(context)) && isDataNotNull(getUserAddress(context));
    }

    public static String getUserEmail(Context context) {
        return readString(context, USER_EMAIL);
    }

    public static String getUserPhone(Context context) {
        return readString(context, USER_PHONE);
    }

    public static void setUserPhone(Context context, String phone) {
        writeStringPreference(context, USER_PHONE, phone);
    }

    public static String getUserName(Context context) {
        return readString(context, USER_NAME);
    }

    public static String getUserFirstName(Context context) {
        return readString(context, USER_FIRST_NAME);
    }

    public static String getUserMiddleName(Context context) {
        return readString(context, USER_MIDDLE_NAME);
    }

    public static String getUserLastName(Context context) {
        return readString(context, USER_LAST_NAME);
    }

    public static String getUserAddress(Context context) {
        return readString(context, USER_ADDRESS);
    }

    public static void setUserAddress(Context context, String address) {
        writeStringPreference(context, USER_ADDRESS, address);
    }

    public static String getUserCity(Context context) {
        return readString(context, CITY);
    }

    public static String getUserZipCode(Context context) {
        return readString(context, ZIP_CODE);
    }

    public static String getUserStateName(Context context) {
        return readString(context, STATE_NAME);
    }

    public static String getUserStateCode(Context context) {
        return readString(context, STATE_CODE);
    }

    public static String getUserCountryName(Context context) {
        return readString(context, COUNTRY_NAME);
    }

    public static String getUserCountryCode(Context context) {
        return readString(context, COUNTRY_CODE);
    }

    public static String getUserCompanyName(Context context) {
        return readString(context, USER_COMPANY_NAME);
    }

    public static String getUserAccountNo(Context context) {
        return readString(context, USER_ACCOUNTNO);
    }

    public static int getUserId(Context context) {
        // 0 when no user id is stored.
        return getSharedPreference(context).getInt(USER_ID, 0);
    }

    public static boolean getUserSocialLogin(Context context) {
        return getSharedPreference(context).getBoolean(USER_SOCIAL_LOGIN, false);
    }

    /**
     * First name of a signed-in user, empty for a guest.
     */
    public static String getDisplayName(Context context) {
        return isUserLoggedIn(context) ? getUserFirstName(context) : "";
    }

    /**
     * Sender name of a gift: the user's full name.
     */
    public static String getGiftOptionName(Context context) {
        // saveUser stores first + " " + last, so a user with no last name is stored as "Ann "; the
        // trim removes the space.
        return getUserName(context).trim();
    }

    /** Relative path of the profile image on the image server. */
    public static String getProfileImage(Context context) {
        return readString(context, PROFILE_IMAGE_URL);
    }

    public static void setUserProfileImage(Context context, String profileImage) {
        writeStringPreference(context, PROFILE_IMAGE_URL, profileImage);
    }

    /**
     * Image server size suffix of the profile image: medium on tablets, small on phones.
     */
    public static String getImageServerSuffix(Context context) {
        return isTablet(context) ? PersonalApiClient.IMAGE_SERVER_MEDIUM_THUMBNAIL_SUFFIX
                : PersonalApiClient.IMAGE_SERVER_SMALL_THUMBNAIL_SUFFIX;
    }

    /**
     * Stores the profile fields of the user; isLogin also marks the device as signed in
     * (IS_USER "Yes").
     */
    public static void saveUser(Context context, User user, boolean isLogin) {
        // Null names become "" so USER_NAME never contains the word "null".
        String firstName = user.FirstName == null ? "" : user.FirstName.trim();
        String lastName = user.LastName == null ? "" : user.LastName.trim();
        // USER_NAME joins the trimmed names, for example "Ann" and "Lee" give "Ann Lee". The other
        // fields are stored as given.
        SharedPreferences.Editor edit = getSharedPreference(context).edit()
                .putString(USER_NAME, firstName + " " + lastName)
                .putString(USER_FIRST_NAME, firstName)
                .putString(USER_MIDDLE_NAME, user.MiddleName == null ? "" : user.MiddleName.trim())
                .putString(USER_LAST_NAME, lastName)
                .putString(USER_ADDRESS, user.Address)
                .putString(USER_EMAIL, user.Email)
                .putString(USER_ACCOUNTNO, user.AccountNo)
                .putString(USER_PHONE, user.Phone)
                .putString(USER_COMPANY_NAME, user.CompanyName)
                .putString(CITY, user.City)
                .putString(STATE_NAME, user.StateName)
                .putString(STATE_CODE, user.StateCode)
                .putString(COUNTRY_NAME, user.CountryName)
                .putString(COUNTRY_CODE, user.CountryCode)
                .putString(ZIP_CODE, user.ZipCode)
                .putInt(USER_ID, user.UserID)
                .putString(PROFILE_IMAGE_URL, user.ProfileImageURL);
        // Without isLogin, IS_USER is left as it was, so a profile refresh neither signs the user
        // in nor out.
        if (isLogin) {
            edit.putString(IS_USER, "Yes");
        }
        // One apply writes all the fields together.
        edit.apply();
    }

    /**
     * The profile's address as an AddressInfo (contact name, company, email, phone, address).
     */
    public static AddressInfo getProfileAddress(Context context) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setName(getUserName(context).trim());
        addressInfo.setCompanyName(getUserCompanyName(context));
        addressInfo.setEmail(getUserEmail(context));
        // The one stored phone fills both the mobile and the work phone.
        addressInfo.setMobile(getUserPhone(context));
        addressInfo.setPhoneWork(getUserPhone(context));
        addressInfo.setAddress(getUserAddress(context));
        addressInfo.setCity(getUserCity(context));
        addressInfo.setStateName(getUserStateName(context));
        addressInfo.setStateCode(getUserStateCode(context));
        addressInfo.setCountryName(getUserCountryName(context));
        addressInfo.setCountryCode(getUserCountryCode(context));
        addressInfo.setZipCode(getUserZipCode(context));
        return addressInfo;
    }

    /**
     * The profile address after its first line: "City, State Zip, Country", skipping empty parts.
     */
    public static String getProfileAddressOneAppender() {
        // Reads sh_Pref directly, so a preference accessor must have run first. Trimming the
        // joined state and zip leaves no stray space when one of them is missing.
        String stateZip = (sh_Pref.getString(STATE_NAME, "") + " " + sh_Pref.getString(ZIP_CODE, "")).trim();
        StringBuilder builder = new StringBuilder();
        // City "", state "TX", zip "75001" and country "USA" give "TX 75001, USA".
        for (String part : new String[]{sh_Pref.getString(CITY, ""), stateZip, sh_Pref.getString(COUNTRY_NAME, "")}) {
            if (isDataNotNull(part)) {
                builder.append(builder.length() > 0 ? ", " : "").append(part);
            }
        }
        return builder.toString();
    }

    public static void setInitialLaunch(Context context, boolean isInitialLaunch) {
        getSharedPreference(context).edit().putBoolean(INITIAL_LAUNCH, isInitialLaunch).apply();
    }

    public static void setFirstAttemptedForLoginSkipped(Context context, boolean skipped) {
        getSharedPreference(context).edit().putBoolean(LOGIN_SKIPPED, skipped).apply();
    }

    public static boolean isPromoSkipped(Context context) {
        return getSharedPreference(context).getBoolean(PROMO_SKIPPED, false);
    }

    public static void skipPromo(Context context) {
        getSharedPreference(context).edit().putBoolean(PROMO_SKIPPED, true).apply();
    }

    /** Address chosen for the current order (0 = none). */
    public static int getSelectedAddressId() {
        return selectedAddressId;
    }

    public static void setSelectedAddressId(int addressId) {
        selectedAddressId = addressId;
    }

    // endregion

    // region Region and config

    /** "en-in" or "en-us" (default); sent as the region header. */
    public static String getRegion(Context context) {
        // "en-us" when nothing is stored.
        return getSharedPreference(context).getString(REGION, "en-us");
    }

    public static void setRegion(Context context, String region) {
        writeStringPreference(context, REGION, region);
    }

    /** Region last chosen by the user, even when its config was not applied. */
    public static void setCurrentRegion(Context context, String region) {
        writeStringPreference(context, CURRENT_REGION, region);
    }

    public static void setConfigData(Context context, RegionConfigResult configResult) {
        // Putting null removes the key, so getConfigResultData then returns null.
        writeStringPreference(context, CONFIG_DATA, configResult == null ? null : new Gson().toJson(configResult));
    }

    /** The stored region config, null when none is stored. */
    public static RegionConfigResult getConfigResultData(Context context) {
        String json = getSharedPreference(context).getString(CONFIG_DATA, null);
        // The null default tells "never stored" apart from stored JSON.
        return json == null ? null : new Gson().fromJson(json, RegionConfigResult.class);
    }

    public static RegionConfig getRegionConfig(Context context) {
        RegionConfigResult configResult = getConfigResultData(context);
        return configResult == null ? null : configResult.getConfig();
    }

    // endregion

    // region Abacus and MPS

    public static void setAbacusToken(Context context, String token) {
        writeStringPreference(context, ABACUS_TOKEN, token);
    }

    public static String getAbacusToken(Context context) {
        return readString(context, ABACUS_TOKEN);
    }

    public static String getAbacusUsername(Context context) {
        return readString(context, ABACUS_USERNAME);
    }

    public static void setAbacusBaseUrl(Context context, String baseUrl) {
        writeStringPreference(context, ABACUS_BASE_URL, baseUrl);
    }

    public static String getAbacusBaseUrl(Context context) {
        return readString(context, ABACUS_BASE_URL);
    }

    public static void setAbacusIpAddress(Context context, String ipAddress) {
        writeStringPreference(context, ABACUS_IP_ADDRESS, ipAddress);
    }

    public static void setAbacusUserVerified(Context context, boolean verified) {
        getSharedPreference(context).edit().putBoolean(ABACUS_USER_VERIFIED, verified).apply();
    }

    public static boolean isAbacusUserVerified(Context context) {
        return getSharedPreference(context).getBoolean(ABACUS_USER_VERIFIED, false);
    }

    public static void setMpsCustomerId(Context context, String customerId) {
        writeStringPreference(context, MPS_CUSTOMER_ID, customerId);
    }

    public static String getMpsCustomerId(Context context) {
        return readString(context, MPS_CUSTOMER_ID);
    }

    // endregion

    // region Files and URIs

    /**
     * MIME type from the file extension, "" when unknown.
     */
    public static String getMimeType(String path) {
        // A path without a dot gives "". The last dot of the whole path is used, so "dir.v2/file"
        // yields "v2/file", which is unknown and also gives "".
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        // Lowercased before lookup, so "A.PDF" resolves like "a.pdf".
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "" : type;
    }

    public static String getFileSize(String path) {
        return formatSize(getRawFileSize(path));
    }

    public static long getRawFileSize(String path) {
        // A missing file has length 0.
        return path == null ? 0 : new File(path).length();
    }

    private static String formatSize(long bytes) {
        // 1023 gives "1023 B", 2048 gives "2.00 KB" and 1048576 gives "1.00 MB". The decimal
        // separator follows the device locale.
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2f KB", bytes / 1024.0);
        }
        return String.format(Locale.getDefault(), "%.2f MB", bytes / (1024.0 * 1024.0));
    }

    /**
     * Display name of the content, else the last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        // Only content URIs are queried; other schemes fall through to the last path segment.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // The cursor is closed by try-with-resources, and a null cursor is skipped.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // May be null when the URI has no path.
        return name != null ? name : uri.getLastPathSegment();
    }

    /**
     * File path of the Uri when the device has one; "sdcard" for a document on a removable
     * volume (to be copied), null when there is no path (to be copied from the stream).
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "<volume or type>:<rest>", for example
            // "primary:Download/a.pdf".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The primary volume maps to a path under external storage. Any other volume, or
                // an id without a rest part, returns the "sdcard" marker.
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : "sdcard";
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // The type prefix picks the MediaStore collection; any other prefix uses the
                // generic files collection.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                // Looks the row up by its numeric id, which is the part after the colon.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Documents from any other provider get null, so callers copy them from the stream.
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The "_data" column holds the file path. When it is absent or the query fails, the result
        // is null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the content into the cache folder under its display name; the copy's path, or ""
     * when the content cannot be read.
     */
    public static String getPathFromRemoteUri(Context context, Uri uri) {
        // getName drops any directory parts of the display name, so the copy always lands directly
        // in the cache folder. An earlier copy with the same name is overwritten.
        File file = new File(context.getCacheDir(), new File(getFileName(context, uri)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Matched as substrings of a MIME type or an extension. For example, "image" covers every
     * image MIME type, and "wordprocessingml" covers .docx MIME types.
     */
    private static final String[] SUPPORTED_TYPES = {"pdf", "image", "jpg", "jpeg", "png", "gif", "bmp", "tif",
            "msword", "doc", "wordprocessingml", "excel", "xls", "spreadsheetml", "powerpoint", "ppt",
            "presentationml", "text/plain", "txt", "dwg", "dwf", "dxf"};

    /**
     * Print documents, images and drawings are supported, as a MIME type or an extension.
     */
    public static boolean isFileTypeSupport(String type) {
        if (!isDataNotNull(type)) {
            return false;
        }
        String lower = type.toLowerCase(Locale.ROOT);
        for (String supported : SUPPORTED_TYPES) {
            // Any text containing an entry passes, so "docx" matches through "doc".
            if (lower.contains(supported)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The unsupported types of the list, comma separated; "" when all are supported.
     */
    public static String getUnsupportedFileType(List<String> types) {
        List<String> unsupported = new ArrayList<>();
        for (String type : types) {
            // Null or blank types are reported as "unknown". Each name is listed once, in the
            // order first seen.
            String name = isDataNotNull(type) ? type : "unknown";
            if (!isFileTypeSupport(type) && !unsupported.contains(name)) {
                unsupported.add(name);
            }
        }
        return String.join(", ", unsupported);
    }

    public static String getUnsupportedFileTypeMessage(String unsupportedFileType) {
        return "File type not supported: " + unsupportedFileType;
    }

    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out again at its current bounds before drawing, so it draws at its present
        // size into the caller's bitmap.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a one-page PDF "<orderId>.pdf" into the app's documents folder.
     */
    public static void createPdf(Context context, Bitmap bitmap, String orderId) {
        PdfDocument document = new PdfDocument();
        // The page is exactly the bitmap's size, as page number 1.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);
        // The file goes in the app's own documents folder; an existing file for the same order id
        // is replaced.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), orderId + ".pdf");
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
            // The progress dialog is hidden on both paths, so callers show it before calling.
            hideProgress();
            WarningMsg(context, "Saved to " + file.getAbsolutePath(), SUCCESS_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            WarningMsg(context, "PDF could not be saved", ERROR_MSG);
        } finally {
            // Closed on success and failure alike.
            document.close();
        }
    }

    // endregion

    // region Dates and times

    private static final String DATE = "MM/dd/yyyy";
    private static final String TIME = "hh:mm a";

    /**
     * Reformats a date; throws IllegalArgumentException when it does not match inFormat, so a
     * caller can fall back to the text as it was.
     */
    public static String convertDateFormat(String date, String inFormat, String outFormat) {
        try {
            // Both formats use the device locale, so month and am/pm names are read and written in
            // the device's language.
            return new SimpleDateFormat(outFormat, Locale.getDefault())
                    .format(new SimpleDateFormat(inFormat, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A server UTC time (ISO 8601, e.g. "2021-05-04T10:20:30.000Z") in the device's time zone;
     * "" when it cannot be read.
     */
    public static String convertDateWithTimeZone(String date, String outFormat) {
        return convertServerDate(date, outFormat, TimeZone.getDefault());
    }

    /**
     * As convertDateWithTimeZone, but keeps the server's own (UTC) time.
     */
    public static String convertDateWithTimeZoneOriginal(String date, String outFormat) {
        return convertServerDate(date, outFormat, TimeZone.getTimeZone("UTC"));
    }

    private static String convertServerDate(String date, String outFormat, TimeZone outZone) {
        // Patterns run from most to least detailed. parse ignores trailing text, so
        // "2021-05-04T10:20:30.000Z" matches the first pattern with the "Z" unread. Read as UTC,
        // that gives 15:50 on a device at UTC+5:30.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
                // The input is always read as UTC, whatever the device zone.
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsed = in.parse(date);
                SimpleDateFormat out = new SimpleDateFormat(outFormat, Locale.getDefault());
                out.setTimeZone(outZone);
                return out.format(parsed);
            } catch (Exception ignored) {
                // try the next pattern
            }
        }
        // Reached when no pattern fits, including for a null date, whose NullPointerException is
        // caught above.
        return "";
    }

    public static Calendar convertStringToCalendar(String date, String format) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Throws the checked ParseException, unlike the private parse helper.
        calendar.setTime(new SimpleDateFormat(format, Locale.getDefault()).parse(date));
        return calendar;
    }

    /** Today as MM/dd/yyyy. */
    public static String GetCurrentDate() {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date());
    }

    /** Now as hh:mm a. */
    public static String GetConvertedCurrentTime() {
        return new SimpleDateFormat(TIME, Locale.getDefault()).format(new Date());
    }

    /**
     * "MM/dd/yyyy H:m" as "hh:mm a"; throws IllegalArgumentException when it does not parse.
     */
    public static String getConvertedTime(String dateTime) {
        // "H:m" is 24-hour, so "05/04/2021 14:5" gives "02:05 PM", with the am/pm text in the
        // device language.
        return new SimpleDateFormat(TIME, Locale.getDefault()).format(parse(dateTime, DATE + " H:m").getTime());
    }

    /** Hour of a pm time in 24-hour form (12 pm stays 12). */
    public static int hourValueIn24Format(int hour) {
        // Expects an hour from 1 to 12: 1 gives 13 and 12 stays 12.
        return hour < 12 ? hour + 12 : hour;
    }

    /** The time the given hours from now, as hh:mm a. */
    public static String getAnHourAheadTime(int hours) {
        Calendar calendar = Calendar.getInstance();
        // Adding to HOUR_OF_DAY rolls the date, but only the time is printed, so 11:30 PM plus 1
        // hour prints 12:30 AM.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat(TIME, Locale.getDefault()).format(calendar.getTime());
    }

    /** An "hh:mm a" time plus the given hours, as hh:mm a. */
    public static String getAnHourAheadTime(String time, int hours) {
        // Parsing a bare time gives a date in 1970; only the time part is printed.
        Calendar calendar = parse(time, TIME);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat(TIME, Locale.getDefault()).format(calendar.getTime());
    }

    /** A "MM/dd/yyyy H:m" moment plus one hour, as hh:mm a. */
    public static String getAnHourAheadTime(String dateTime) {
        Calendar calendar = parse(dateTime, DATE + " H:m");
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return new SimpleDateFormat(TIME, Locale.getDefault()).format(calendar.getTime());
    }

    /** The date (MM/dd/yyyy) one hour after a "MM/dd/yyyy hh:mm a" moment. */
    public static String getAnHourAheadDate(String dateTime) {
        // The date moves forward when the hour crosses midnight, for example "05/04/2021 11:30 PM"
        // gives "05/05/2021".
        Calendar calendar = parse(dateTime, DATE + " " + TIME);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(calendar.getTime());
    }

    /** True when the "H:m" end is at least one hour after the "H:m" start. */
    public static boolean check1HrDifferenceTime(String from, String to) {
        // "09:30" to "10:45" is 645 - 570 = 75 minutes, so the result is true. An end past
        // midnight such as "23:30" to "00:30" gives -1380 and false.
        String[] start = from.split(":");
        String[] end = to.split(":");
        int minutes = Integer.parseInt(end[0].trim()) * 60 + Integer.parseInt(end[1].trim())
                - Integer.parseInt(start[0].trim()) * 60 - Integer.parseInt(start[1].trim());
        return minutes >= 60;
    }

    private static Calendar parse(String text, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.getDefault()).parse(text));
            return calendar;
        } catch (ParseException e) {
            // Rethrown unchecked so the time helpers need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    // endregion

    /**
     * Distance in miles between two points (haversine), rounded to one decimal.
     */
    public static Double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // 3958.8 is the Earth's mean radius in miles; atan2 gives the central angle.
        double miles = 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Rounds to one decimal place, so 12.345 miles becomes 123.45, rounds to 123 and returns
        // 12.3.
        return Math.round(miles * 10) / 10.0;
    }
}
