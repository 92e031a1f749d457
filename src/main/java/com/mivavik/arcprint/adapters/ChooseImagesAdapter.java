/*
 * Shows the attachments the user has chosen as list rows. Each row appears as a file-type icon
 * card, an image thumbnail card or an "add more" tile, and lets the user remove an entry or reopen
 * the file picker. getView reuses recycled rows through the Myholder tag, maps each attachment's
 * fileType to a drawable, and loads PNG/JPEG previews from the local filePath with Picasso. Row
 * clicks reach ChooseSelectedFilesFragment and MainActivity through their static fields, so those
 * must be set before any row is tapped. updateAdapter swaps the list that getView and getCount
 * both read. The remaining helpers query MediaStore for a content URI's path and id, and build an
 * EXIF-rotated thumbnail.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.ChooseSelectedFilesFragment;
import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ChooseImagesAdapter extends ArrayAdapter<ClsAttachments> {
    /**
     * List read by getView and getCount. It starts as the constructor's list and is replaced by
     * reference in updateAdapter, so changes the caller makes to the passed list show up here.
     */
    List<ClsAttachments> attachment = new ArrayList<>();
    /**
     * Static, so it points at the most recently constructed instance and other code can reach the
     * adapter without holding a reference.
     */
    public static ChooseImagesAdapter aContext;
    private static int fileType;
    private Activity sContext;
    private LayoutInflater inflater;
    private ChooseImagesAdapter.Myholder holder;

    /**
     * The same list goes to ArrayAdapter and to this adapter's own field, and the new instance is
     * registered as aContext.
     */
    public ChooseImagesAdapter(Activity context, List<ClsAttachments> listItems, int _fileType) {
        super(context, R.layout.row_choose_file, listItems);
        this.sContext = context;
        aContext = this;
        this.attachment = listItems;
        this.fileType = _fileType;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched again from the Activity on every call but is used only when no
        // recycled row is passed in.
        inflater = sContext.getLayoutInflater();
        // The holder is built once per inflated row and stored as the view tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new ChooseImagesAdapter.Myholder();
            // With a null parent the attach flag has no effect, and the inflated root view is
            // returned.
            convertView = inflater.inflate(R.layout.row_choose_file, null, true);
            holder.rbSelected = convertView.findViewById(R.id.rbSelected);
            holder.img_Type = convertView.findViewById(R.id.img_Type);
            holder.rtvFileName = convertView.findViewById(R.id.rtvFileName);
            holder.rtvFileSize = convertView.findViewById(R.id.rtvFileSize);
            holder.rlAddMoreView = convertView.findViewById(R.id.rlAddMoreView);
            holder.img_Type_img = convertView.findViewById(R.id.img_Type_img);
            holder.rbSelected_img = convertView.findViewById(R.id.rbSelected_img);
            holder.cvFileView = convertView.findViewById(R.id.cvFileView);
            holder.cvImageView = convertView.findViewById(R.id.cvImageView);
            convertView.setTag(holder);
        } else {
            holder = (ChooseImagesAdapter.Myholder) convertView.getTag();
        }

        // Any exception while binding is printed and the row is returned as it stands, possibly
        // still showing values from the item it was recycled from.
        try {
            holder.rtvFileName.setText(attachment.get(position).orgFileName);
            // The size is shown in its plain string form, or blank when Utility.isDataNotNull
            // rejects it.
            holder.rtvFileSize.setText(Utility.isDataNotNull(attachment.get(position).fileSize) ? String.valueOf(attachment.get(position).fileSize) : "");

            // When fileType is null or empty the default icon is shown.
            if (Utility.isDataNotNull(attachment.get(position).fileType)) {

                // Matching here is case-sensitive, so "PDF" gets the default icon. The preview
                // check below lower-cases first. Both "doc" and "msword" use the doc icon.
                switch (attachment.get(position).fileType) {
                    case "doc":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "docx":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_docx_file));
                        break;
                    case "msword":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "pdf":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_pdf_file));
                        break;
                    case "png":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_png_file));
                        break;
                    case "jpg":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpg_file));
                        break;
                    case "jpeg":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpeg_file));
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
                    default:
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_default_txt_file));
                        break;
                }
            } else {
                holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_default_txt_file));
            }

            if (attachment.get(position).isSelected) {
                holder.rbSelected.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_remove_file_icon));
                holder.rbSelected_img.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_remove_file_icon));
            } else {
                holder.rbSelected.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_remove_file_icon));
                holder.rbSelected_img.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_remove_file_icon));
            }

            // An add-more item hides both cards. Every other item hides the add-more tile and
            // shows exactly one of the two cards, so each row has one visible view.
            if (Utility.isDataNotNull(attachment.get(position).isAddMore) && attachment.get(position).isAddMore) {
                holder.rlAddMoreView.setVisibility(View.VISIBLE);
                holder.cvFileView.setVisibility(View.GONE);
                holder.cvImageView.setVisibility(View.GONE);
            } else {
                holder.rlAddMoreView.setVisibility(View.GONE);

                // The type is lower-cased before comparing, so "JPG" or "Png" also get a preview.
                // "heic" and every other type show the file card instead.
                if (Utility.isDataNotNull(attachment.get(position).fileType) &&
                        (attachment.get(position).fileType.toLowerCase().equals("png") || attachment.get(position).fileType.toLowerCase().equals("jpeg") || attachment.get(position).fileType.toLowerCase().equals("jpg"))) {
                    holder.cvFileView.setVisibility(View.GONE);
                    holder.cvImageView.setVisibility(View.VISIBLE);

                    if (Utility.isDataNotNull(attachment.get(position).filePath)) {
                        Picasso.get().load("file:///"+attachment.get(position).filePath)
                                .transform(new RoundedCornersTransformation(5, 0))
                                .resize(100, 100)
                                .placeholder(R.drawable.ic_jpeg_file)
                                .error(R.drawable.ic_jpeg_file)
                                .into(holder.img_Type_img);
                    } else {
                        // Cancels any load still pending for this recycled ImageView, so an
                        // earlier item's picture cannot arrive after the placeholder is set.
                        Picasso.get().cancelRequest(holder.img_Type_img);
                        holder.img_Type_img.setImageResource(R.drawable.ic_jpeg_file);
                    }
                } else {
                    holder.cvFileView.setVisibility(View.VISIBLE);
                    holder.cvImageView.setVisibility(View.GONE);
                }
            }

            // Listeners are attached again on every bind so they capture the current position.
            // Both remove icons clear isSelected and tell the fragment to update that position.
            holder.rbSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attachment.get(position).isSelected = false;
                    ChooseSelectedFilesFragment.cContext.updateAdapter(position, false);
                }
            });

            holder.rbSelected_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attachment.get(position).isSelected = false;
                    ChooseSelectedFilesFragment.cContext.updateAdapter(position, false);
                }
            });

            holder.rlAddMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reopens the file selection screen with the fragment's static orderType and
                    // locPos, passing true as the second argument.
                    MainActivity.mcontext.loadFragment(SelectFilesFragment.newInstance(ChooseSelectedFilesFragment.orderType, true, ChooseSelectedFilesFragment.locPos));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    public class Myholder {
        public ImageView rbSelected, img_Type, img_Type_img, rbSelected_img;
        public RobotoTextView rtvFileName, rtvFileSize;
        public LinearLayout rlAddMoreView;
        public CardView cvFileView;
        public RelativeLayout cvImageView;
    }

    /**
     * Returns two strings from the first row of the query: the DATA column (the file path) and the
     * _ID written as decimal text. getColumnIndexOrThrow throws if either column is missing, and
     * the URI must resolve to at least one row.
     */
    public String[] getRealPathFromURI(Uri contentUri) {


        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        Cursor cursor = sContext.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
        int idIndex = cursor.getColumnIndexOrThrow(proj[1]);
        cursor.moveToFirst();

        String[] result = new String[2];
        result[0] = cursor.getString(column_index);
        // Prepending "" turns the long id into text, so an id of 42 becomes "42".
        result[1] = "" + cursor.getLong(idIndex);
        cursor.close();
        return result;
    }

    /**
     * Finds the image's file path by _ID in external MediaStore images, reads the EXIF orientation
     * from that file, then fetches the MINI_KIND thumbnail by id and rotates it upright. Returns
     * null when no row matches.
     */
    public Bitmap getThumbnail(ContentResolver cr, long id) {
        long imageId = id;

        Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {String.valueOf(imageId)};
        Cursor cur = cr.query(uri, projection, selection, selectionArgs, null);


        int orientation = 0;

        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            String filePath = cur.getString(0);


            // The cursor is closed as soon as the path has been read, before the file is opened
            // for EXIF.
            cur.close();

            ExifInterface exif = null;
            try {
                exif = new ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If ExifInterface could not be built, exif stays null and the orientation counts as
            // 0. A missing tag also defaults to 0, and either way the thumbnail is not rotated.
            orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;

            // Convert the EXIF orientation code to degrees of rotation
            switch (orientation) {
                // Only the three pure rotations are mapped to degrees. Flipped, transposed or
                // undefined codes fall to 0 and are left unrotated.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;
            }


        } else {
            if (cur != null) cur.close();
            return null;
        }
        // A null thumbnail skips the rotation below and is returned as null.
        Bitmap originalBitmap = android.provider.MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MINI_KIND, null);

        if (orientation != 0 && originalBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            // A 90 or 270 degree turn swaps the dimensions, so a 512x384 thumbnail comes back as
            // 384x512. Filtering is on for smoother resampling.
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        }

        return originalBitmap;

    }

    /**
     * Replaces the list used for drawing and counting, then redraws every row. Callers must pass
     * the complete new list.
     */
    public void updateAdapter(List<ClsAttachments> listItems) {
        attachment = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts this adapter's own list, so the row count follows updateAdapter.
        return attachment.size();
    }
}
