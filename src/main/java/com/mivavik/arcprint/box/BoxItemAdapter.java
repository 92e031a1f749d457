/*
 * Draws each Box folder or file as a list row and turns taps into actions on BoxInitActivity. Rows
 * are read from the shared boxFileList by position. The row count comes from items added through
 * ArrayAdapter.add, because the constructor passes no list to the superclass. Folders get the
 * ic_file icon and no checkbox, and a tap opens them through getFolderFiles. Files get an icon
 * chosen by their extension, and a tap or a checkbox click toggles isChecked and asks the activity
 * to update its Next button.
 */
package com.mivavik.arcprint.box;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsBoxFile;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;

import java.util.List;
import java.util.Locale;

public class BoxItemAdapter extends ArrayAdapter<ClsBoxFile> {

    private List<ClsBoxFile> boxFileList;
    Context context;
    /**
     * The holder of the row bound last; it is reassigned on every getView call.
     */
    private Myholder holder;
    public static BoxItemAdapter biContext;
    public BoxItemAdapter(final Context _context, List<ClsBoxFile> _boxFileList) {
        // Resource id 0 and no list: the base class keeps its own list, which the activity fills
        // with add, and the overridden getView inflates its own layout instead.
        super(_context, 0);
        context = _context;
        biContext = this;
        boxFileList = _boxFileList;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final BoxItem item = boxFileList.get(position).boxItem;
        // Recycled rows keep their holder in the tag, so the view lookups run only when a row is
        // first inflated.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.boxsdk_list_item, parent, false);
            holder = new Myholder();
            holder.name = (TextView) v.findViewById(R.id.name);
            holder.check = (CheckBox) v.findViewById(R.id.check);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            v.setTag(holder);
        } else {
            holder = (Myholder) v.getTag();
        }
        holder.name.setText(item.getName());

        // Folders cannot be ticked, so their checkbox is hidden.
        if(item instanceof BoxFolder){
            holder.icon.setImageResource(R.drawable.ic_file);
            holder.check.setVisibility(View.GONE);
        }else {
            // The default icon is set first, so a name without a dot such as "README" keeps it,
            // since split then yields a single part.
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
           try{
                String extensionName = item.getName();
                // Only the part after the last dot is matched, ignoring case. For example
                // "scan.final.pdf" yields "pdf" and "photo.JPG" yields "jpg".
                String ext[] = extensionName.split("\\.");
                if (ext.length > 1) {
                    switch (ext[ext.length - 1].toLowerCase(Locale.ROOT)) {
                        case "jpeg":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpeg_file));
                            break;
                        case "jpg":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
                            break;
                        case "png":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_png_file));
                            break;
                        case "pdf":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
                            break;
                        case "doc":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                            break;
                        case "docx":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_docx_file));
                            break;
                        case "heic":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heic_file));
                            break;
                        case "xls":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xls_file));
                            break;
                        case "xlsx":
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xlsx_file));
                            break;
                        default:
                            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
                            break;
                    }
                }
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            holder.check.setVisibility(View.VISIBLE);
        }

        // The checkbox state and both listeners are set on every bind, since a recycled view may
        // still carry those of another position.
        holder.check.setChecked((boxFileList.get(position).isChecked));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only files toggle; for folders the checkbox is hidden anyway.
                if(item instanceof BoxFile){
                    boxFileList.get(position).isChecked =  !boxFileList.get(position).isChecked;
                    notifyDataSetChanged();
                   BoxInitActivity.bContext.showNextButton();
                }
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item instanceof BoxFile){
                    boxFileList.get(position).isChecked = !boxFileList.get(position).isChecked;
                    notifyDataSetChanged();
                    BoxInitActivity.bContext.showNextButton();
                }else{
                    // A folder tap loads that folder's listing, which replaces the current rows.
                    BoxInitActivity.bContext.getFolderFiles(item.getId());
                }
            }
        });

        return v;
    }

    /**
     * Points getView at another list and redraws.
     */
    public void updateAdapter(List<ClsBoxFile> _boxFileList) {
        this.boxFileList = _boxFileList;
        notifyDataSetChanged();
    }

    public class Myholder {
        public TextView name;
        public CheckBox check;
        public ImageView icon;
    }
}
