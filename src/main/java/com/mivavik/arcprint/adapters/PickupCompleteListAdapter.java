/*
 * Fills a list of pickup attachment rows, each showing a file name, an icon chosen from the last
 * dot-separated part of that name, and a download button. getView reuses row views through a tag
 * that holds the child views already looked up, then binds the item at the given position from the
 * list passed to the constructor. A tap on download first closes the popup held by
 * TrackOrderDetailsFragment.tContext if it is showing, then passes the item's URL and name to
 * DownloadAttachment.downloadFile. The constructor also stores itself in the static aContext
 * field.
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

public class PickupCompleteListAdapter extends ArrayAdapter<ClsTrackOrderDetail.Pickup> {
    /**
     * Replaced in the constructor by the caller's list; both getView and the download click read
     * items from it by position.
     */
    List<ClsTrackOrderDetail.Pickup> attachment = new ArrayList<>();
    private Activity sContext;
    /**
     * Holds the child views of the row being bound and is overwritten on every getView call.
     */
    private Myholder holder;
    /**
     * Holds the most recently constructed instance, so other code can reach it without a
     * reference.
     */
    public static PickupCompleteListAdapter aContext;
    private LayoutInflater inflater;

    public PickupCompleteListAdapter(Activity sContext, List<ClsTrackOrderDetail.Pickup> items) {
        super(sContext, R.layout.row_prof_of_delivery, items);
        this.sContext = sContext;
        aContext = this;
        this.attachment = items;
        inflater = LayoutInflater.from(sContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Replaces the inflater built in the constructor with the activity's own inflater on every
        // call.
        inflater = sContext.getLayoutInflater();
        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its child views are looked up once and stored in the tag; otherwise the holder stored
        // earlier is reused.
        if (convertView == null) {

            holder = new Myholder();
            convertView = inflater.inflate(R.layout.row_prof_of_delivery, null, true);

            holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            holder.tvFileName = (RobotoTextView) convertView.findViewById(R.id.tvFileName);
            holder.ivDownload = (ImageView) convertView.findViewById(R.id.ivDownload);

            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }

        try {
            // This default applies when the name is empty or has no dot, and "txt" falls through
            // to the default icon in the switch below.
            String extension = "txt";
            if (Utility.isDataNotNull(attachment.get(position).FileName)) {
                holder.tvFileName.setText(attachment.get(position).FileName);
                // split takes a regex, so the dot is escaped. For example, "plan.v2.PDF" gives
                // ["plan","v2","PDF"] and the extension "PDF", while "readme" gives one part and
                // keeps "txt".
                String[] primary = attachment.get(position).FileName.split("\\.");
                if (primary.length > 1) extension = primary[primary.length - 1];
            } else {
                holder.tvFileName.setText("");
            }
            if (Utility.isDataNotNull(extension)) {
                // Matching is case-sensitive and most types list both the lowercase and uppercase
                // spellings, so a mixed-case extension such as "Pdf" gets the default icon; for
                // heic only the lowercase form is listed.
                switch (extension) {
                    case "doc":
                    case "DOC":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "docx":
                    case "DOCX":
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
                    case "JPG":
                    case "jpg":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpg_file));
                        break;
                    case "JPEG":
                    case "jpeg":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpeg_file));
                        break;
                    case "xls":
                    case "XLS":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xls_file));
                        break;
                    case "XLSX":
                    case "xlsx":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xlsx_file));
                        break;
                    case "heic":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_heic_file));
                        break;
                    default:
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_default_txt_file));
                        break;
                }
            }

            // A new listener is set on every bind, so a recycled row's button acts on the position
            // currently bound.
            holder.ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the fragment's popup before any download starts.
                    if (TrackOrderDetailsFragment.tContext.popup != null && TrackOrderDetailsFragment.tContext.popup.isShowing()) {
                        TrackOrderDetailsFragment.tContext.popup.dismiss();
                    }

                    // The download starts only when both the URL and the file name pass
                    // Utility.isDataNotNull; otherwise the tap only closes the popup.
                    if (Utility.isDataNotNull(attachment.get(position).DownloadURL) && Utility.isDataNotNull(attachment.get(position).FileName)) {
                        DownloadAttachment.downloadFile(sContext, attachment.get(position).DownloadURL, attachment.get(position).FileName);
                    }
                }
            });


        } catch (Exception e) {
            // An exception during binding is only printed, and the row is returned with whatever
            // was bound before the failure.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the three child views of one row, so findViewById runs only when the row is first
     * inflated.
     */
    public class Myholder {

        public ImageView ivType;
        public RobotoTextView tvFileName;
        public ImageView ivDownload;
    }
}
