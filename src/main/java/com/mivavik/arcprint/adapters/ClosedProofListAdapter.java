/*
 * Lists the proof-of-delivery files of a closed order, each row showing a type icon and a download
 * button. getView recycles rows through Myholder and takes the text after the last dot of FileName
 * as the type. It maps that type to a drawable, accepting both all-lower and all-upper spellings.
 * A download click first dismisses the popup held by TrackOrderDetailsFragment's static tContext,
 * then passes the URL and file name to DownloadAttachment when both are present.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.TrackOrderDetailsFragment;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.shared.DownloadAttachment;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class ClosedProofListAdapter extends ArrayAdapter<ClsTrackOrderDetail.Closed> {
    List<ClsTrackOrderDetail.Closed> attachment = new ArrayList<>();
    /**
     * Static, so it holds the most recently constructed instance.
     */
    public static ClosedProofListAdapter aContext;
    private Activity sContext;
    private LayoutInflater inflater;
    private Myholder holder;

    /**
     * Keeps a reference to the given list rather than a copy, and registers the new instance as
     * aContext.
     */
    public ClosedProofListAdapter(Activity context, List<ClsTrackOrderDetail.Closed> listItems) {
        super(context, R.layout.row_prof_of_delivery, listItems);
        this.sContext = context;
        aContext = this;
        this.attachment = listItems;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = sContext.getLayoutInflater();

        // The holder is created once per inflated row and kept as its tag, so reused rows skip the
        // view lookups.
        if (convertView == null) {
            holder = new Myholder();
            convertView = inflater.inflate(R.layout.row_prof_of_delivery, null, true);
            holder.ivType = convertView.findViewById(R.id.ivType);
            holder.tvFileName = convertView.findViewById(R.id.tvFileName);
            holder.ivDownload = convertView.findViewById(R.id.ivDownload);
            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }

        // A failure while binding is printed and the row is returned unchanged.
        try {
            // Defaults to "txt", which has no case below, so a missing name or one without a dot
            // gets the default icon.
            String fileType = "txt";

            if (Utility.isDataNotNull(attachment.get(position).FileName)) {
                holder.tvFileName.setText(attachment.get(position).FileName);
                // split takes a regex, so the dot is escaped. "plan.v2.pdf" yields "pdf" in the last element.
                String[] file = attachment.get(position).FileName.split("\\.");
                // A name with no dot splits into one element and keeps "txt". "scan." also gives
                // one element, because split drops trailing empty strings. ".pdf" gives "" and
                // "pdf", so the type is "pdf".
                if (file.length > 1) {
                    fileType = file[file.length - 1];
                }
            } else {
                // Clears text left over from a recycled row when the item has no name.
                holder.tvFileName.setText("");
            }

            if (Utility.isDataNotNull(fileType)) {
                // Only all-lower or all-upper spellings match. Mixed case such as "Pdf", and
                // "HEIC" in capitals, fall to the default icon.
                switch (fileType) {
                    case "doc":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "docx":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_docx_file));
                        break;
                    case "pdf":
                    case "PDF":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_pdf_file));
                        break;
                    case "png":
                    case "PNG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_png_file));
                        break;
                    case "jpg":
                    case "JPG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpg_file));
                        break;
                    case "jpeg":
                    case "JPEG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpeg_file));
                        break;
                    case "heic":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_heic_file));
                        break;
                    case "xls":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xls_file));
                        break;
                    case "xlsx":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xlsx_file));
                        break;
                    case "DOC":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "DOCX":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_docx_file));
                        break;
                    case "XLS":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xls_file));
                        break;
                    case "XLSX":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xlsx_file));
                        break;
                    default:
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_default_txt_file));
                        break;
                }
            }



            // The lambda captures this row's position and is set again on every bind, so a
            // recycled row downloads its current item.
            holder.ivDownload.setOnClickListener(view -> {
                // Any showing popup is closed first. TrackOrderDetailsFragment.tContext must
                // already be set when the button is tapped.
                if(TrackOrderDetailsFragment.tContext.popup != null && TrackOrderDetailsFragment.tContext.popup.isShowing()){
                    TrackOrderDetailsFragment.tContext.popup.dismiss();
                }

                // Nothing is downloaded when the URL or the file name is missing, but the popup
                // has still been dismissed.
                if(Utility.isDataNotNull(attachment.get(position).DownloadURL) && Utility.isDataNotNull(attachment.get(position).FileName)){
                    DownloadAttachment.downloadFile(sContext,attachment.get(position).DownloadURL,attachment.get(position).FileName);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    public class Myholder {
        public ImageView ivType, ivDownload;
        public RobotoTextView tvFileName;
    }
}
