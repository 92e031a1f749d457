/*
 * Shows a list of quote files, one row per ClsTrackOrderDetail.Quote. Each row has the file name,
 * an icon picked from the name's extension and a download button. getView reuses row views through
 * a Myholder stored as the view tag, then binds the text, icon and click listener for the given
 * position. The list passed in is held both by the ArrayAdapter and by attachment, so rows read
 * from the same list the base adapter counts. A click first closes the popup held by
 * TrackOrderDetailsFragment.tContext, then hands the URL and name to
 * DownloadAttachment.downloadFile.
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

public class QuotesFilesAdapter extends ArrayAdapter<ClsTrackOrderDetail.Quote> {
    private Activity sContext;
    private LayoutInflater inflater;
    private Myholder holder;
    List<ClsTrackOrderDetail.Quote> attachment = new ArrayList<>();
    /**
     * Set to the most recently constructed instance so other code can reach the adapter
     * statically; a second adapter replaces the first here.
     */
    public static QuotesFilesAdapter aContext;

    public QuotesFilesAdapter(Activity context, List<ClsTrackOrderDetail.Quote> items) {
        super(context, com.mivavik.arcprint.R.layout.row_prof_of_delivery, items);
        this.sContext = context;
        aContext = this;
        attachment = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches the three child views of a row, so findViewById runs only when a row is first
     * inflated.
     */
    public class Myholder {
        public ImageView ivType, ivDownload;
        public RobotoTextView tvFileName;
    }

    /**
     * The holder field is overwritten on every call, so it refers only to the row being bound
     * during this call.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = sContext.getLayoutInflater();
        // A null convertView means no recycled row is available; otherwise the holder saved with
        // setTag below is read back.
        if (convertView == null) {
            holder = new Myholder();
            convertView = inflater.inflate(com.mivavik.arcprint.R.layout.row_prof_of_delivery, null, true);
            holder.ivType = (ImageView) convertView.findViewById(com.mivavik.arcprint.R.id.ivType);
            holder.tvFileName = (RobotoTextView) convertView.findViewById(com.mivavik.arcprint.R.id.tvFileName);
            holder.ivDownload = (ImageView) convertView.findViewById(com.mivavik.arcprint.R.id.ivDownload);

            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }

        try {
            // Default extension: names without a dot, and empty names, keep it and so fall to the
            // default icon.
            String fileType = "txt";
            // An empty name clears tvFileName, so a recycled row does not keep its old text.
            if (Utility.isDataNotNull(attachment.get(position).FileName)) {
                holder.tvFileName.setText(attachment.get(position).FileName);

                // split takes a regex, so the dot is escaped, and the last piece is the extension.
                // For example, "plan.v2.PDF" gives ["plan","v2","PDF"] and so "PDF". Java's split
                // drops trailing empty strings, so "plan." gives one piece and keeps "txt".
                String[] fileSplit = attachment.get(position).FileName.split("\\.");
                if (fileSplit.length > 1)
                    fileType = fileSplit[fileSplit.length - 1];
            } else {
                holder.tvFileName.setText("");
            }
            if (Utility.isDataNotNull(fileType)) {
                // Matching is case-sensitive on exact spellings. Lower and upper case are listed
                // for most types, but only "heic" for that type, so any other spelling such as
                // "Pdf" or "HEIC" shows ic_default_txt_file.
                switch (fileType) {
                    case "jpg":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_jpg_file));
                        break;
                    case "JPG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_jpg_file));
                        break;
                    case "jpeg":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_jpeg_file));
                        break;
                    case "JPEG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_jpeg_file));
                        break;
                    case "png":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_png_file));
                        break;
                    case "PNG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_png_file));
                        break;
                    case "pdf":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_pdf_file));
                        break;
                    case "PDF":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_pdf_file));
                        break;
                    case "doc":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_doc_file));
                        break;
                    case "DOC":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_doc_file));
                        break;
                    case "docx":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_docx_file));
                        break;
                    case "DOCX":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_docx_file));
                        break;
                    case "xls":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_xls_file));
                        break;
                    case "XLS":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_xls_file));
                        break;
                    case "xlsx":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_xlsx_file));
                        break;
                    case "XLSX":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_xlsx_file));
                        break;
                    case "heic":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_heic_file));
                        break;
                    default:
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.ic_default_txt_file));
                        break;
                }
            }

            // A new listener is set on every bind, so a recycled row never keeps the position of
            // the item it showed before.
            holder.ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the popup, when one exists and is showing, before the download
                    // starts.
                    if (TrackOrderDetailsFragment.tContext.popup != null && TrackOrderDetailsFragment.tContext.popup.isShowing()) {
                        TrackOrderDetailsFragment.tContext.popup.dismiss();
                    }

                    // The download runs only when both the URL and the file name pass
                    // Utility.isDataNotNull; otherwise the click does nothing beyond closing the
                    // popup.
                    if (Utility.isDataNotNull(attachment.get(position).DownloadURL)
                            && Utility.isDataNotNull(attachment.get(position).FileName))
                        DownloadAttachment.downloadFile(sContext, attachment.get(position).DownloadURL, attachment.get(position).FileName);


                }
            });

        } catch (Exception ex) {
            // Any failure while binding is only printed, and the row is still returned, possibly
            // with some content left from an earlier item.
            ex.printStackTrace();
        }

        return convertView;
    }
}
