/*
 * Lists the attachments chosen for sharing. Each row is shown as one of three things: an "add
 * more" tile, an image card with a thumbnail, or a file card with a type icon. onBindViewHolder
 * picks the form. An item with isAddMore true gets the tile. Items with fileType png, jpeg or jpg
 * get a Picasso thumbnail loaded from their local filePath, and all other items get the file card.
 * Each constructor call stores the new adapter in the static aContext and its type in the static
 * fileType, so code elsewhere can reach the latest instance. updateAdapter replaces the whole list
 * and rebinds.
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
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class SelectSharedFileAdapter extends RecyclerView.Adapter<SelectSharedFileAdapter.ViewHolder> {

    /**
     * Static, so it is shared by all instances, and each new adapter overwrites the value passed
     * by the previous one.
     */
    private static int fileType;
    /**
     * Holds the most recently constructed adapter so other classes can call it, for example
     * updateAdapter, without a reference of their own.
     */
    public static SelectSharedFileAdapter aContext;
    Context context;
    List<ClsAttachments> attachment;


    public SelectSharedFileAdapter(Context userlistscreen, List<ClsAttachments> attachment,int type) {
        context = userlistscreen;
        this.attachment = attachment;
        aContext = SelectSharedFileAdapter.this;
        fileType = type;
    }

    /**
     * Caches the views of one row. The file card, image card and add-more views are all in the
     * same layout and are toggled by visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView rbSelected, img_Type,rbSelected_img, img_Type_img;
        public RobotoTextView rtvFileName, rtvFileSize;
        public CardView cvFileView;
        public RelativeLayout cvImageView;
        public LinearLayout rlAddMoreView;


        public ViewHolder(View v) {
            super(v);
            rbSelected = v.findViewById(R.id.rbSelected);
            img_Type = v.findViewById(R.id.img_Type);
            rtvFileName = v.findViewById(R.id.rtvFileName);
            rtvFileSize = v.findViewById(R.id.rtvFileSize);
            cvFileView = v.findViewById(R.id.cvFileView);
            rlAddMoreView = v.findViewById(R.id.rlAddMoreView);
            cvImageView = v.findViewById(R.id.cvImageView);
            img_Type_img = v.findViewById(R.id.img_Type_img);
            rbSelected_img = v.findViewById(R.id.rbSelected_img);

        }
    }

    @Override
    public SelectSharedFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_choose_file, parent, false);
        ViewHolder vh = new ViewHolder(layoutView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SelectSharedFileAdapter.ViewHolder holder, int position) {

        holder.rtvFileName.setText(attachment.get(position).orgFileName);
        // fileSize is shown as is through String.valueOf, with no unit formatting. The else branch
        // clears the text so a recycled row does not keep the previous item's size.
        if (Utility.isDataNotNull(attachment.get(position).fileSize)) {
            holder.rtvFileSize.setText(String.valueOf(attachment.get(position).fileSize));
        } else {
            holder.rtvFileSize.setText("");
        }
        // The switch needs an exact lowercase match on fileType. "msword" reuses the doc icon, and
        // any other value gets the default text icon. When fileType fails isDataNotNull, img_Type
        // is not set during this bind.
        if (Utility.isDataNotNull(attachment.get(position).fileType)) {
            switch (attachment.get(position).fileType) {
                case "pdf":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
                    break;
                case "jpg":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
                    break;
                case "jpeg":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpeg_file));
                    break;
                case "png":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_png_file));
                    break;
                case "heic":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heic_file));
                    break;
                case "xls":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xls_file));
                    break;
                case "xlsx":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xlsx_file));
                    break;
                case "doc":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                    break;
                case "docx":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_docx_file));
                    break;
                case "msword":
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                    break;
                default:
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
                    break;
            }
        }


        // Both selection states set the same remove icon on the file view and on the image view.
        if (attachment.get(position).isSelected) {
            holder.rbSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
            holder.rbSelected_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
        } else {
            holder.rbSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
            holder.rbSelected_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
        }

        // An add-more row hides both cards and shows only rlAddMoreView, so it carries no name,
        // size or thumbnail.
        if (Utility.isDataNotNull(attachment.get(position).isAddMore) && attachment.get(position).isAddMore) {
            holder.rlAddMoreView.setVisibility(View.VISIBLE);
            holder.cvFileView.setVisibility(View.GONE);
            holder.cvImageView.setVisibility(View.GONE);
        } else {
            // The add-more view is hidden explicitly because a recycled row may have been an
            // add-more row before.
            holder.rlAddMoreView.setVisibility(View.GONE);

            // The literal is compared with equals so a null fileType just yields false. Of the
            // image types, only these three get a thumbnail, so "heic" falls through to the file
            // card.
            if ("png".equals(attachment.get(position).fileType) || "jpeg".equals(attachment.get(position).fileType)
                    || "jpg".equals(attachment.get(position).fileType)){
                holder.cvFileView.setVisibility(View.GONE);
                holder.cvImageView.setVisibility(View.VISIBLE);

                if (Utility.isDataNotNull(attachment.get(position).filePath)) {
                    Picasso.get().load("file:///" + attachment.get(position).filePath)
                            .transform(new RoundedCornersTransformation(5, 0))
                            .resize(100, 100)
                            .placeholder(R.drawable.ic_jpeg_file)
                            .error(R.drawable.ic_jpeg_file)
                            .into(holder.img_Type_img);
                }

            }else {
                holder.cvFileView.setVisibility(View.VISIBLE);
                holder.cvImageView.setVisibility(View.GONE);
            }

        }

    }



    @Override
    public int getItemCount() {
        return attachment.size();
    }


    /**
     * Wraps ThumbnailUtils.createVideoThumbnail. type is the thumbnail kind constant, and the
     * result is null when no frame can be taken from the file.
     */
    public Bitmap createThumbnailFromPath(String filePath, int type) {
        return ThumbnailUtils.createVideoThumbnail(filePath, type);
    }


    /**
     * Replaces the list reference rather than copying it, then rebinds every row from the new
     * list.
     */
    public void updateAdapter(List<ClsAttachments> list) {
        attachment = list;
        notifyDataSetChanged();
    }


}
