/*
 * Binds a list of proof-of-delivery attachments to rows that show the file name, an icon picked
 * from the file extension, and a download button. The constructor keeps the activity and the list,
 * and publishes itself through the static aContext. getView then inflates or recycles
 * row_prof_of_delivery, caching its views in a Myholder stored as the row's tag. Tapping download
 * first dismisses the popup on TrackOrderDetailsFragment.tContext if it is showing, then hands the
 * URL and file name to DownloadAttachment.downloadFile.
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

public class DeliveryProfAdapter extends ArrayAdapter<ClsTrackOrderDetail.POD> {

    /**
     * The constructor replaces this with the same list passed to super, so the adapter's count and
     * this field read the same entries.
     */
    List<ClsTrackOrderDetail.POD> attachment = new ArrayList<>();
    /**
     * Holds the most recently constructed adapter and is overwritten by each new instance.
     */
    public static DeliveryProfAdapter aContext;
    private LayoutInflater inflater;
    /**
     * Shared across rows; each getView call overwrites it with the current row's holder before
     * use.
     */
    private DeliveryProfAdapter.Myholder holder;
    private Activity sContext;

    public DeliveryProfAdapter(Activity iContext, List<ClsTrackOrderDetail.POD> iAttachments) {
        super(iContext, R.layout.row_prof_of_delivery, iAttachments);
        sContext = iContext;
        aContext = this;

        attachment = iAttachments;
        inflater = LayoutInflater.from(iContext);
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        inflater = sContext.getLayoutInflater();
        // A recycled row already carries its Myholder as tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertview == null) {
            holder = new DeliveryProfAdapter.Myholder();
            convertview = inflater.inflate(R.layout.row_prof_of_delivery, null, true);
            holder.ivType = convertview.findViewById(R.id.ivType);
            holder.tvFileName = convertview.findViewById(R.id.tvFileName);
            holder.ivDownload = convertview.findViewById(R.id.ivDownload);
            convertview.setTag(holder);
        } else {
            holder = (DeliveryProfAdapter.Myholder) convertview.getTag();
        }
        try {
            // Stays txt when the name is missing or has no dot, which leads to the default icon.
            // For example, README splits into one part and keeps txt.
            String FileType = "txt";
            if (Utility.isDataNotNull(attachment.get(position).FileName)) {
                holder.tvFileName.setText(attachment.get(position).FileName);
                String[] a = attachment.get(position).FileName.split("\\.");
                if (a.length > 1) {
                    // Takes the text after the last dot: report.final.PDF splits into three parts
                    // and yields PDF.
                    FileType = a[a.length - 1];
                }
            } else {
                holder.tvFileName.setText("");
            }
            if (Utility.isDataNotNull(FileType)) {
                // Only all-lowercase or all-uppercase extensions match, and heic matches only in
                // lowercase; Jpg or HEIC fall through to the default icon.
                switch (FileType) {
                    case "jpeg":
                    case "JPEG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpeg_file));
                        break;
                    case "jpg":
                    case "JPG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpg_file));
                        break;
                    case "png":
                    case "PNG":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_png_file));
                        break;
                    case "pdf":
                    case "PDF":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_pdf_file));
                        break;
                    case "doc":
                    case "DOC":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "docx":
                    case "DOCX":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_docx_file));
                        break;
                    case "xls":
                    case "XLS":
                        holder.ivType.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xls_file));
                        break;
                    case "xlsx":
                    case "XLSX":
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

            // The listener is replaced on every bind, so a recycled row downloads the attachment
            // at its current position, captured through the final parameter.
            holder.ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TrackOrderDetailsFragment.tContext != null && TrackOrderDetailsFragment.tContext.popup != null && TrackOrderDetailsFragment.tContext.popup.isShowing()) {
                        TrackOrderDetailsFragment.tContext.popup.dismiss();
                    }
                    // A download needs both a URL and a file name; if either fails the check, the
                    // tap only closes the popup.
                    if (Utility.isDataNotNull(attachment.get(position).DownloadURL) && (Utility.isDataNotNull(attachment.get(position).FileName))) {
                        DownloadAttachment.downloadFile(sContext, attachment.get(position).DownloadURL, attachment.get(position).FileName);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while filling the row is printed and the row is still returned, possibly
            // still showing text or an icon from its previous use.
            e.printStackTrace();
        }
        return convertview;
    }

    /**
     * Caches the three row views that are found once at inflation.
     */
    @SuppressWarnings("CanBeFinal")
    public class Myholder {
        public RobotoTextView tvFileName;
        public ImageView ivType;
        public ImageView ivDownload;
    }

}
