/*
 * Shows the user's chosen files as rows of row_choose_file. Each row becomes one of three views:
 * an "add more" tile when isAddMore is true, an image card with a thumbnail for png, jpeg and jpg,
 * or a file card with a type icon for everything else. The constructor records itself in the
 * static aContext and stores the file type in a static field, so a newer adapter replaces both.
 * Tapping a remove icon clears the entry's isSelected flag and reports the position to
 * ChooseSelectedFilesFragment.cContext. Tapping the tile opens SelectFilesFragment through
 * MainActivity.mcontext. updateAdapter swaps in a new list and redraws all rows.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.ChooseSelectedFilesFragment;
import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ChooseFilesAdapter extends RecyclerView.Adapter<ChooseFilesAdapter.ViewHolder> {
    /**
     * Holds the most recently constructed adapter, giving other classes access to updateAdapter.
     */
    public static ChooseFilesAdapter aContext = null;
    Context context;
    List<ClsAttachments> attachment;
    /**
     * Static, so it is shared by all instances and holds the value from the last constructor call.
     */
    private static int fileType;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The rbSelected and img_Type pair belongs to the file card, and the _img pair to the
         * image card; the layout provides both in every row.
         */
        public ImageView rbSelected,img_Type, rbSelected_img,img_Type_img;
        public RelativeLayout rlFileView;
        public LinearLayout rlAddMoreView;
        public CardView cvFileView;
        public RelativeLayout cvImageView;
        public RobotoTextView rtvFileName, rtvFileSize;

        public ViewHolder(View itemView) {
            super(itemView);
            rbSelected = (ImageView) itemView.findViewById(R.id.rbSelected);
            img_Type = (ImageView) itemView.findViewById(R.id.img_Type);
            rtvFileName = (RobotoTextView) itemView.findViewById(R.id.rtvFileName);
            rtvFileSize = (RobotoTextView) itemView.findViewById(R.id.rtvFileSize);
            rlFileView = (RelativeLayout) itemView.findViewById(R.id.rlFileView);
            rlAddMoreView = (LinearLayout) itemView.findViewById(R.id.rlAddMoreView);

            img_Type_img = (ImageView) itemView.findViewById(R.id.img_Type_img);
            rbSelected_img = (ImageView) itemView.findViewById(R.id.rbSelected_img);
            cvFileView = (CardView) itemView.findViewById(R.id.cvFileView);
            cvImageView = (RelativeLayout) itemView.findViewById(R.id.cvImageView);
        }
    }
    public ChooseFilesAdapter(Context context, List<ClsAttachments> _attachment, int _fileType) {
        this.context = context;
        this.attachment = _attachment;
        aContext = this;
        fileType = _fileType;
    }
    @Override
    public ChooseFilesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_choose_file, parent, false);
        return new ChooseFilesAdapter.ViewHolder(view) ;
    }


    @Override
    public void onBindViewHolder(final ChooseFilesAdapter.ViewHolder holder, final int position) {
        // orgFileName is set as is, with no null fallback, unlike the size below.
        holder.rtvFileName.setText(attachment.get(position).orgFileName);
        // Shows String.valueOf of the size, or an empty string when isDataNotNull rejects it.
        holder.rtvFileSize.setText(Utility.isDataNotNull(attachment.get(position).fileSize)? String.valueOf(attachment.get(position).fileSize): "");
        try{
            // Clips the file view to its outline; any exception here is printed and binding
            // continues.
            holder.rlFileView.setClipToOutline(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(Utility.isDataNotNull(attachment.get(position).fileType)) {

            // Lower-casing makes "PDF" and "pdf" match the same case, and "doc" and "msword" share
            // one icon. For example, "DOCX" becomes "docx" and gets ic_docx_file, while "txt"
            // falls to the default icon.
            switch (attachment.get(position).fileType.toLowerCase()) {
                case "doc":
                case "msword": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                    break;
                }
                case "docx": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_docx_file));
                    break;
                }
                case "pdf": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
                    break;
                }
                case "heic": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heic_file));
                    break;
                }
                case "jpeg": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpeg_file));
                    break;
                }
                case "jpg": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
                    break;
                }
                case "png": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_png_file));
                    break;
                }
                case "xls": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xls_file));
                    break;
                }
                case "xlsx": {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xlsx_file));
                    break;
                }
                default: {
                    holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
                    break;
                }
            }
        } else {
            // A missing type gets the same generic icon as an unknown one.
            holder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
        }

        if(attachment.get(position).isSelected){
            holder.rbSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
            holder.rbSelected_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
        }
        else {
            holder.rbSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
            holder.rbSelected_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_file_icon));
        }

        // The add-more tile hides both cards; no file icon or thumbnail is shown for it.
        if(Utility.isDataNotNull(attachment.get(position).isAddMore) && attachment.get(position).isAddMore){
            holder.rlAddMoreView.setVisibility(View.VISIBLE);
            holder.cvFileView.setVisibility(View.GONE);
            holder.cvImageView.setVisibility(View.GONE);
        }else {
            holder.rlAddMoreView.setVisibility(View.GONE);
            // Only png, jpeg and jpg take the image card. heic, though it has its own icon above,
            // stays on the file card.
            if(Utility.isDataNotNull(attachment.get(position).fileType) && (attachment.get(position).fileType.toLowerCase().equals("png") || attachment.get(position).fileType.toLowerCase().equals("jpeg") || attachment.get(position).fileType.toLowerCase().equals("jpg"))) {
                holder.cvFileView.setVisibility(View.GONE);
                holder.cvImageView.setVisibility(View.VISIBLE);

                if(Utility.isDataNotNull(attachment.get(position).filePath)){
                    Bitmap thumbImage = null;
                    try {
                        // decodeFile loads the whole image, then extractThumbnail scales and
                        // centre-crops it to 64 by 64. If decoding yields no bitmap or throws,
                        // thumbImage stays null, and the finally block falls back to Picasso.
                        thumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(attachment.get(position).filePath), 64, 64);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // show the decoded thumbnail if there is one, otherwise let Picasso build it
                        if(thumbImage != null) {
                            holder.img_Type_img.setImageBitmap(thumbImage);
                        } else {
                            // Picasso loads the path as a file URI, resizes it to 100 by 100,
                            // rounds the corners with radius 5 and no margin, and shows the jpeg
                            // icon while loading and on error.
                            Picasso.get().load("file:///" + attachment.get(position).filePath).transform(new RoundedCornersTransformation(5, 0)).resize(100, 100).placeholder(R.drawable.ic_jpeg_file)
                                    .error(R.drawable.ic_jpeg_file).into(holder.img_Type_img);
                        }
                    }

                } else {
                    // Cancels any Picasso load still pending from an earlier row this recycled
                    // holder showed, so it cannot overwrite the placeholder set next.
                    Picasso.get().cancelRequest(holder.img_Type_img);
                    holder.img_Type_img.setImageResource(R.drawable.ic_jpeg_file);
                }
            }else {
                // Non-image files show the file card with the icon chosen in the switch above.
                holder.cvFileView.setVisibility(View.VISIBLE);
                holder.cvImageView.setVisibility(View.GONE);
            }
        }



        // The listener captures the position given to this bind. It marks that entry unselected
        // and tells the fragment to update that index with false.
        holder.rbSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attachment.get(position).isSelected = false;
                ChooseSelectedFilesFragment.cContext.updateAdapter(position,false);
            }
        });

        // Same removal as the file card's icon, for rows shown as image cards.
        holder.rbSelected_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attachment.get(position).isSelected = false;
                ChooseSelectedFilesFragment.cContext.updateAdapter(position,false);
            }
        });

        holder.rlAddMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the file picker with the fragment's static orderType and locPos and true
                // as the second argument. This reads ChooseSelectedFilesFragment statics, so they
                // must be set before the tile is tapped.
                MainActivity.mcontext.loadFragment(SelectFilesFragment.newInstance(ChooseSelectedFilesFragment.orderType, true,ChooseSelectedFilesFragment.locPos));

            }
        });
    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * Asks ThumbnailUtils for a video frame thumbnail at filePath. type is the thumbnail kind
     * constant passed straight through, and the result may be null.
     */
    public Bitmap createThumbnailFromPath(String filePath, int type) {
        return ThumbnailUtils.createVideoThumbnail(filePath, type);
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row, so click
     * handlers capture positions in the new list.
     */
    public void updateAdapter(List<ClsAttachments> _attachment){
        this.attachment = _attachment;
        notifyDataSetChanged();
    }


}
