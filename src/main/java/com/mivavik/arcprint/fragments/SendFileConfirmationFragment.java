/*
 * Shows the confirmation screen after an upload. newInstance packs an order id, an HTML recipient
 * string and a recipient count into the fragment arguments. onCreateView reads them to fill in the
 * recipient line, a grey "+N" badge for extra recipients and an underlined reference id, and takes
 * file-count text from the shared AdapterCollections.clsAttachments list. It also sets static
 * flags on MainActivity and Utility, publishes itself through pContext and deletes local
 * downloaded copies of sent attachments. shareData renders the mail layout into a bitmap and
 * passes it on for PDF creation.
 */
package com.mivavik.arcprint.fragments;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.io.File;

public class SendFileConfirmationFragment extends Fragment {

    /**
     * Set to the newest instance in onCreateView so other code can reach the live screen, for
     * example to call shareData.
     */
    public static SendFileConfirmationFragment pContext;
    LinearLayout llMailLayout, llFileItems, llConfMSG;
    RobotoTextView rtvEmailCount, rtvEmailSent, rtvFilesSentCount, rtvFileItems, rtvReferenceId;
    RobotoButton btnSendMoreFiles;
    /**
     * Stays empty unless a usable id arrives, so the reference line is left untouched and
     * ViewSentItemFragment receives "" in that case.
     */
    String orderId = "";

    public static SendFileConfirmationFragment newInstance(String orderID, String authorizedEmails, Integer emailCount) {
        SendFileConfirmationFragment fragment = new SendFileConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("orderId", orderID);
        args.putString("email", authorizedEmails);
        // emailCount is unboxed here, so passing null throws a NullPointerException.
        args.putInt("emailCount", emailCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sent_file_confirmation, container, false);
        MainActivity.REQUEST_TYPE = 16;
        MainActivity.REMOVE_ALL_FRAGMENTS = true;
        Utility.IS_UPLOAD_INPROGRESS = false;
        pContext = this;

        llMailLayout = rootView.findViewById(R.id.llMailLayout);
        llFileItems = rootView.findViewById(R.id.llFileItems);
        llConfMSG = rootView.findViewById(R.id.llConfMSG);
        rtvFilesSentCount = rootView.findViewById(R.id.rtvFilesSentCount);
        rtvEmailSent = rootView.findViewById(R.id.rtvEmailSent);
        rtvEmailCount = rootView.findViewById(R.id.rtvEmailCount);
        rtvFileItems = rootView.findViewById(R.id.rtvFileItems);
        rtvReferenceId = rootView.findViewById(R.id.rtvReferenceId);
        btnSendMoreFiles = rootView.findViewById(R.id.btnSendMoreFiles);

        // The id replaces the empty default only when Utility.isDataNotNull accepts it.
        if (getArguments() != null && Utility.isDataNotNull(getArguments().getString("orderId")))
            orderId = getArguments().getString("orderId");

        String email = getArguments().getString("email");

        // The count includes the address already shown in rtvEmailSent, so the badge shows one
        // less: a count of 3 renders a grey " +2", and a count of 1 or less hides the badge.
        if (getArguments().getInt("emailCount") > 1) {
            rtvEmailCount.setVisibility(View.VISIBLE);
            String emails = " <font color='#BDC2C6'> +" + String.valueOf(((getArguments().getInt("emailCount")) - 1)) + "</font>";
            rtvEmailCount.setText(Html.fromHtml(emails));
        } else {
            rtvEmailCount.setVisibility(View.GONE);
        }

        // The recipient string is parsed as HTML, so any markup in it is rendered rather than
        // shown literally.
        rtvEmailSent.setText(Html.fromHtml(email));

        MainActivity.setActionBarName("File sent");
        MainActivity.setActionButtonName("", false, true);

        if (Utility.isDataNotNull(orderId)) {
            rtvReferenceId.setText("#" + orderId);
            rtvReferenceId.setPaintFlags(rtvReferenceId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // Counts come from the shared attachment list as it stands now: 3 entries give "3 Files"
        // and "3 files successfully sent to", 1 gives the singular forms, and 0 gives "No File".
        if (AdapterCollections.clsAttachments.size() != 0) {
            if (AdapterCollections.clsAttachments.size() == 1) {
                rtvFileItems.setText("1 File");
                rtvFilesSentCount.setText("1 file successfully sent to");
            } else {
                rtvFileItems.setText(String.valueOf(AdapterCollections.clsAttachments.size()) + " Files");
                rtvFilesSentCount.setText(String.valueOf(AdapterCollections.clsAttachments.size()) + " files successfully sent to");
            }
        } else {
            rtvFileItems.setText("No File");
            rtvFilesSentCount.setText("No File sent");
        }


        llConfMSG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mcontext.loadFragment(ViewSentItemFragment.newInstance(orderId, true));
            }
        });

        btnSendMoreFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the flag this screen set to true on creation, before the fragments are
                // removed and file selection opens on tab 4.
                MainActivity.REMOVE_ALL_FRAGMENTS = false;
                MainActivity.setActionButtonName("", false, false);
                MainActivity.removeAllFragments();
                // Clearing the shared list here means the new selection starts empty; the counts
                // on this screen were already read during creation.
                AdapterCollections.clsAttachments.clear();
                MainActivity.setSelectedTabView(4);
                MainActivity.mcontext.loadFragment(SelectFilesFragment.newInstance(4, false, 0));
            }
        });

        /*----------------- To clear the downloaded cached files after sent files to server ----------------------*/
        if (AdapterCollections.clsAttachments.size() != 0) {
            for (ClsAttachments mdl : AdapterCollections.clsAttachments) {
                // Only entries marked isDownloaded are deleted, and each file has its own try, so
                // one failed delete does not stop the rest.
                try {
                    if (mdl.isDownloaded) {
                        File file = new File(mdl.filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        Utility.hideSoftKeyboard(MainActivity.mcontext);
        return rootView;
    }

    public void shareData() {
        Utility.showProgress(MainActivity.mcontext);
        // Uses the layout's current size, so it must run after llMailLayout has been measured;
        // before that, both width and height are zero.
        Bitmap bitmap = Utility.loadBitmapFromView(llMailLayout, llMailLayout.getWidth(), llMailLayout.getHeight());
        Utility.createPdf(MainActivity.mcontext, bitmap, orderId);
        Utility.hideSoftKeyboard(MainActivity.mcontext);
    }
}
