/*
 * Shows the attached files as name and type-icon rows in an ArrayAdapter-backed list, with a
 * delete area that hands the row's position to SendFilesFragment.sContext.updateAttachmentAdapter.
 * getView reuses a recycled row through the Myholder stored in its tag, or inflates a new row and
 * stores one. Row count and contents come from the adapter's own attachment field, which
 * updateAdapter replaces before redrawing. getCount is overridden to read that field. The
 * constructor also stores the instance in the static aContext.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.SendFilesFragment;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class AttachmentNScrollAdapter extends ArrayAdapter<ClsAttachments> {
    public static AttachmentNScrollAdapter aContext;
    List<ClsAttachments> attachment = new ArrayList<>();
    /**
     * Set again on every getView call to the holder of the row being built, so it only describes
     * that row during the call.
     */
    private Myholder holder;
    private LayoutInflater inflater;
    private Activity sContext;

    public AttachmentNScrollAdapter(Activity activity, List<ClsAttachments> list) {
        // The superclass keeps its own reference to list.
        super(activity, R.layout.row_attached_files, list);
        sContext = activity;
        aContext = this;
        attachment = list;
        inflater = LayoutInflater.from(activity);
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The inflater is taken from the activity on each call, replacing the one made in the
        // constructor.
        inflater = sContext.getLayoutInflater();
        if (view == null) {
            holder = new Myholder();
            // With a null parent, LayoutInflater ignores the attach flag and returns the new row
            // unattached, without layout params from viewGroup.
            View inflate = inflater.inflate(R.layout.row_attached_files, null, true);
            holder.img_Type = inflate.findViewById(R.id.img_Type);
            holder.rtvFileName = inflate.findViewById(R.id.rtvFileName);
            holder.rtvIconDelete = inflate.findViewById(R.id.rtvIconDelete);
            holder.llDelete = inflate.findViewById(R.id.llDelete);
            // The tag lets the else branch below skip the findViewById lookups when a row is
            // reused.
            inflate.setTag(holder);
            view = inflate;
        } else {
            holder = (Myholder) view.getTag();
        }
        try {
            holder.rtvFileName.setText(attachment.get(i).orgFileName);
            if (Utility.isDataNotNull(attachment.get(i).fileType)) {
                String fileType = attachment.get(i).fileType;
                switch (fileType) {
                    case "jpeg":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpeg_file));
                        break;
                    case "jpg":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_jpg_file));
                        break;
                    case "png":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_png_file));
                        break;
                    case "pdf":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_pdf_file));
                        break;
                    case "doc":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_doc_file));
                        break;
                    case "docx":
                        holder.img_Type.setImageDrawable(sContext.getResources().getDrawable(R.drawable.ic_docx_file));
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
                // Cleared because the reused row may still show the previous file's icon.
                holder.img_Type.setImageDrawable(null);
            }
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // i is captured for this call. The listener is set again each time the row is
                    // rebound, so it reports the position the row was last drawn for.
                    SendFilesFragment.sContext.updateAttachmentAdapter(i);
                }
            });
        } catch (Exception e) {
            // Any failure while binding, such as i past the end of a list that has shrunk, is
            // printed, and the row is returned as it is.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getCount() {
        return attachment.size();
    }

    /**
     * Swaps the list reference and asks the attached list view to redraw.
     */
    public void updateAdapter(List<ClsAttachments> list) {
        attachment = list;
        notifyDataSetChanged();
    }

    public class Myholder {
        public ImageView img_Type;
        public LinearLayout llDelete;
        public RobotoTextView rtvFileName;
        public ImageView rtvIconDelete;

        public Myholder() {
        }
    }
}
