/*
 * Backs a ListView with the attachments of a sent mail. Each row shows the file name, a size
 * formatted by Utility, and an icon chosen from the file name's extension. Tapping the row or its
 * more icon starts a download through DownloadAttachment when the item has both a URL and a name.
 * Rows are reused in the usual convertView pattern, with a Myholder kept in each view's tag. The
 * newest instance is published in the static aContext, and updateAdapter swaps the list in place.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsMailDetail;
import com.mivavik.arcprint.shared.DownloadAttachment;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class SentAttachmentAdapter extends ArrayAdapter<ClsMailDetail.Attachments> {

    /**
     * Points at the most recently constructed adapter so other classes can reach it.
     */
    public static SentAttachmentAdapter aContext;
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list.
     */
    List<ClsMailDetail.Attachments> attachment = new ArrayList<>();
    PopupWindow popup;
    private Activity sContext;
    private LayoutInflater inflater;
    /**
     * A single holder field is reused by every getView call, so it only refers to the row
     * currently being bound.
     */
    private SentAttachmentAdapter.Myholder holder;


    public SentAttachmentAdapter(Activity context, List<ClsMailDetail.Attachments> listItems) {
        // The superclass keeps listItems, but getCount and getItem are overridden to read
        // attachment. That way the list given to updateAdapter, not this one, decides the rows.
        super(context, R.layout.row_attached_file_list, listItems);
        this.sContext = context;
        aContext = SentAttachmentAdapter.this;
        attachment = listItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return attachment.size();
    }

    @Override
    public ClsMailDetail.Attachments getItem(int position) {
        return attachment.get(position);
    }

    public void updateAdapter(List<ClsMailDetail.Attachments> list) {
        attachment = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is taken again from the activity on each call, replacing the one built in
        // the constructor.
        inflater = sContext.getLayoutInflater();
        // A new row is inflated only when there is no view to recycle. With a null root the attach
        // flag is ignored, and the holder is stored in the tag for later reuse.
        if (convertView == null) {
            holder = new Myholder();
            convertView = inflater.inflate(R.layout.row_attached_file_list, null, true);
            holder.img_Type = convertView.findViewById(R.id.img_Type);
            holder.rtvFileName = convertView.findViewById(R.id.rtvFileName);
            holder.tvFileSize = convertView.findViewById(R.id.tvFileSize);
            holder.ivMore = convertView.findViewById(R.id.ivMore);

            convertView.setTag(holder);

        } else {
            holder = (Myholder) convertView.getTag();
        }
        try {

            // Name and size are set on every bind, with empty text as the fallback, so a recycled
            // row never shows the previous item's values.
            holder.rtvFileName.setText(Utility.isDataNotNull(attachment.get(position).FileName) ?
                    attachment.get(position).FileName : "");
            if (Utility.isDataNotNull(attachment.get(position).FileSize)) {
                // Utility.getSizeInQ turns the raw FileSize into the displayed text.
                String rslt = Utility.getSizeInQ(attachment.get(position).FileSize);
                holder.tvFileSize.setText(rslt);
            } else {
                holder.tvFileSize.setText("");
            }


            if (Utility.isDataNotNull(attachment.get(position).FileName)) {
                // getExtension returns the text after the last dot, and the match is
                // case-sensitive. So "report.final.docx" gives "docx", but "Plan.PDF" gives "PDF"
                // and falls to the default icon. Unlike the share list, there is no "msword" case
                // here.
                String extension = FilenameUtils.getExtension(attachment.get(position).FileName);
                switch (extension) {

                    case "pdf":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_pdf_file));
                        break;
                    case "jpg":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpg_file));
                        break;
                    case "jpeg":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpeg_file));
                        break;
                    case "png":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_png_file));
                        break;
                    case "heic":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_heic_file));
                        break;
                    case "xls":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xls_file));
                        break;
                    case "xlsx":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_xlsx_file));
                        break;
                    case "doc":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "docx":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_docx_file));
                        break;
                    default:
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_default_txt_file));
                        break;
                }
            }
            // Listeners are set on every bind, replacing the previous ones, so a recycled row acts
            // on the position it now shows. The row and ivMore both start the same download, and
            // only when DownloadURL and FileName both pass isDataNotNull.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isDataNotNull(attachment.get(position).DownloadURL)
                            && Utility.isDataNotNull(attachment.get(position).FileName)) {
                        DownloadAttachment.downloadFile(sContext, attachment.get(position).DownloadURL, attachment.get(position).FileName);
                    }
                }
            });

            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utility.isDataNotNull(attachment.get(position).DownloadURL)
                            && Utility.isDataNotNull(attachment.get(position).FileName)) {
                        DownloadAttachment.downloadFile(sContext, attachment.get(position).DownloadURL, attachment.get(position).FileName);
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while binding is printed, and the row is still returned with whatever
            // was filled in before the failure.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Inner class that caches the four views of a row so findViewById runs only when a row is
     * first inflated.
     */
    public class Myholder {
        public ImageView img_Type, ivMore;
        public RobotoTextView rtvFileName, tvFileSize;
    }


}
