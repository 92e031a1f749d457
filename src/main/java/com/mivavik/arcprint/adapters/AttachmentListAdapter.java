/*
 * Shows the selected files with name, size, a count and a type icon, and lets each row be deleted
 * or its count raised or lowered. The adapter changes no data itself. Each control passes the
 * row's tap-time position and an action code to the static
 * SelectedFilesListFragment.updateAdapter. New data comes back through updateAdapter, which swaps
 * the list and redraws all rows. The constructor stores the instance in the static aContext, so it
 * points at the latest adapter built.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.SelectedFilesListFragment;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.RobotoRadio;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class AttachmentListAdapter extends RecyclerView.Adapter<AttachmentListAdapter.ViewHolder> {
    public static AttachmentListAdapter aContext;
    Context context;
    List<ClsAttachments> attachment;

    public AttachmentListAdapter(Context context, List<ClsAttachments> attachment) {
        this.context = context;
        this.attachment = attachment;
        aContext = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_attachment_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.rtvFileName.setText(attachment.get(i).orgFileName);
        // isDataNotNull returns a Boolean here, unboxed with booleanValue. When it rejects the
        // size, the label is set to an empty string, so a recycled row does not keep the previous
        // file's size.
        viewHolder.rtvFileSize.setText(Utility.isDataNotNull(attachment.get(i).fileSize).booleanValue() ? String.valueOf(attachment.get(i).fileSize) : "");
        // The count is shown as its decimal string; for example, 3 becomes "3".
        viewHolder.btnCounts.setText(String.valueOf(attachment.get(i).count));
        // Types are matched exactly and case-sensitively. Types not listed, including upper-case
        // ones such as "PDF", get the default text-file icon.
        if (Utility.isDataNotNull(attachment.get(i).fileType)) {
            String fileType = attachment.get(i).fileType;
            switch (fileType) {
                case "pdf":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
                    break;
                case "png":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_png_file));
                    break;
                case "heic":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heic_file));
                    break;
                case "jpg":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
                    break;
                case "xls":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xls_file));
                    break;
                case "xlsx":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xlsx_file));
                    break;
                case "jpeg":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpeg_file));
                    break;
                // "msword" is the subtype in the MIME type application/msword. A type taken from a
                // MIME type rather than an extension therefore gets the same icon as "doc".
                case "msword":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                    break;
                case "doc":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                    break;
                case "docx":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_docx_file));
                    break;
                default:
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
                    break;
            }
        }
        // Only the last row hides its divider; the else branch shows it again on holders recycled
        // from a former last row.
        if (attachment.size() - 1 == i)
            viewHolder.vDivider.setVisibility(View.GONE);
        else
            viewHolder.vDivider.setVisibility(View.VISIBLE);

        // 1 = delete, 2 = increment count, 3 = decrement count
        viewHolder.rtvIconDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read at tap time because deletions above this row shift it after
                // binding. RecyclerView gives NO_POSITION (-1) if the holder has left the adapter,
                // and that value is passed on unchanged.
                SelectedFilesListFragment.updateAdapter(viewHolder.getAdapterPosition(), 1);
            }
        });

        viewHolder.btnDecrement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SelectedFilesListFragment.updateAdapter(viewHolder.getAdapterPosition(), 3);
            }
        });

        viewHolder.btnIncrement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SelectedFilesListFragment.updateAdapter(viewHolder.getAdapterPosition(), 2);
            }
        });

    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * Returns the thumbnail that ThumbnailUtils builds from the video at filePath, with type as
     * its size kind; ThumbnailUtils gives null when it cannot get a frame.
     */
    public Bitmap createThumbnailFromPath(String filePath, int type) {
        return ThumbnailUtils.createVideoThumbnail(filePath, type);
    }

    /**
     * Swaps in the caller's list without copying and rebinds every visible row.
     */
    public void updateAdapter(List<ClsAttachments> list) {
        attachment = list;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. The decrement, count and increment controls are RobotoRadio widgets;
     * only decrement and increment get click listeners, and btnCounts just displays the count.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_Type;
        public RobotoTextView rtvFileName;
        public RobotoTextView rtvFileSize;
        public RobotoRadio btnDecrement;
        public RobotoRadio btnCounts;
        public RobotoRadio btnIncrement;
        public ImageView rtvIconDelete;
        public View vDivider;

        public ViewHolder(View view) {
            super(view);
            img_Type = view.findViewById(R.id.img_Type);
            rtvFileName = view.findViewById(R.id.rtvFileName);
            rtvFileSize = view.findViewById(R.id.rtvFileSize);
            btnDecrement = view.findViewById(R.id.btnDecrement);
            btnCounts = view.findViewById(R.id.btnCounts);
            btnIncrement = view.findViewById(R.id.btnIncrement);
            rtvIconDelete = view.findViewById(R.id.rtvIconDelete);
            vDivider = view.findViewById(R.id.vDivider);
        }
    }
}
