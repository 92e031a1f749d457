/*
 * Shows the attached files as rows with a name, a type icon and a delete control, and hands
 * deletions back to SendFilesFragment.sContext. Each bind picks the icon from the attachment's
 * fileType, hides the divider only under the last row, and wires the delete area to report the
 * row's current position. updateAdapter swaps the whole list and redraws every row, so dividers
 * and positions are worked out again. The constructor puts the instance in the static aContext and
 * the context in a static field, so both refer to the most recently built adapter.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.SendFilesFragment;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class AttachedFilesAdapter extends RecyclerView.Adapter<AttachedFilesAdapter.ViewHolder> {
    /**
     * Set by each constructor call, so code that reaches the adapter through this field gets the
     * latest instance.
     */
    public static AttachedFilesAdapter aContext;
    static Context context;
    List<ClsAttachments> attachment;

    public AttachedFilesAdapter(Context context, List<ClsAttachments> attachment) {
        AttachedFilesAdapter.context = context;
        this.attachment = attachment;
        aContext = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_attached_files, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.rtvFileName.setText(attachment.get(i).orgFileName);
        // Types are matched exactly, so "JPG" or ".jpg" falls to the default icon. If
        // isDataNotNull rejects the type, the row's icon is cleared.
        if (Utility.isDataNotNull(attachment.get(i).fileType)) {
            String fileType = attachment.get(i).fileType;
            switch (fileType) {
                case "jpg":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
                    break;
                case "pdf":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
                    break;
                case "png":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_png_file));
                    break;
                case "doc":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                    break;
                case "docx":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_docx_file));
                    break;
                case "heic":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heic_file));
                    break;
                case "xls":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xls_file));
                    break;
                case "jpeg":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpeg_file));
                    break;
                case "xlsx":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xlsx_file));
                    break;
                default:
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
                    break;
            }
        } else {
            // Clearing the icon matters because the holder may be recycled from a row that had
            // one.
            viewHolder.img_Type.setImageDrawable(null);
        }
        // With three items, only i == 2 hides the divider. The other rows set it visible again,
        // since a recycled holder may have been the last row before.
        if (attachment.size() - 1 == i) {
            viewHolder.vDivider.setVisibility(View.GONE);
        } else {
            viewHolder.vDivider.setVisibility(View.VISIBLE);
        }
        viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // The position is read at tap time, not taken from i, because rows above may have
               // been removed since binding. If the holder has already left the adapter, this is
               // RecyclerView.NO_POSITION (-1), which is passed on as is.
               final Integer pos = viewHolder.getAdapterPosition();
                SendFilesFragment.sContext.updateAttachmentAdapter(pos);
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
     * Replaces the list reference rather than copying it, so later changes the caller makes to
     * list show up at the next bind.
     */
    public void updateAdapter(List<ClsAttachments> list) {
        attachment = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_Type;
        public RobotoTextView rtvFileName;
        public ImageView rtvIconDelete;
        public LinearLayout llDelete;
        public View vDivider;

        public ViewHolder(View view) {
            super(view);
            img_Type = view.findViewById(R.id.img_Type);
            rtvFileName = view.findViewById(R.id.rtvFileName);
            rtvIconDelete = view.findViewById(R.id.rtvIconDelete);
            llDelete = view.findViewById(R.id.llDelete);
            vDivider = view.findViewById(R.id.vDivider);
        }
    }
}
