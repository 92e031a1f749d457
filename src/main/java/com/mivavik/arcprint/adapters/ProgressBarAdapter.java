/*
 * Shows one row per upload attachment with a file-type icon, the file name, a progress bar and a
 * status area whose text and buttons depend on the item's state and on whether the device is a
 * tablet. onBindViewHolder shows "FAILED" or "PAUSED" as a red bar with retry and delete icons,
 * "COMPLETED" as uploaded or completed, and any other non-empty state as in progress with a
 * percentage. The row buttons do not change the list themselves; they pass the row's adapter
 * position and a code to FileUploadMonitorFragment.fContext.updateAdapter: 0 from the delete icon,
 * 1 from the Cancel text and 2 from the retry icon. The constructor writes the context and type
 * into static fields shared by all instances and stores itself in aContext, and the updateAdapter
 * overloads either swap the list or refresh one row.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.FileUploadMonitorFragment;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class ProgressBarAdapter extends RecyclerView.Adapter<ProgressBarAdapter.ViewHolder> {


    /**
     * Rows are read from this list by position, and updateAdapter(List) replaces it.
     */
    List<ClsAttachments> attachment;
    public static ProgressBarAdapter aContext;
    /**
     * Static so the static ViewHolder can read it for its tablet check; each constructor call
     * overwrites it for every instance.
     */
    static Context context;

    /**
     * Static, so the value from the most recently built adapter applies to all instances.
     */
    private static int type = 0;

    public ProgressBarAdapter(Context ctx, List<ClsAttachments> attachments, int iType) {
        context = ctx;
        attachment = attachments;
        aContext = this;
        type = iType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_progress_bar, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.rtvFileName.setText(attachment.get(position).orgFileName);

        if (Utility.isDataNotNull(attachment.get(position).fileType)) {
            // The type is lowercased first, so "PDF" and "pdf" both get the pdf icon. When
            // isDataNotNull rejects the type, no icon is set and a recycled holder keeps its
            // previous icon.
            switch (attachment.get(position).fileType.toLowerCase()) {
                case "doc":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doc_file));
                    break;
                case "docx":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_docx_file));
                    break;
                case "pdf":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
                    break;
                case "png":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_png_file));
                    break;
                case "jpg":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
                    break;
                case "jpeg":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpeg_file));
                    break;
                case "xls":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xls_file));
                    break;
                case "xlsx":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xlsx_file));
                    break;
                case "heic":
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heic_file));
                    break;
                default:
                    viewHolder.img_Type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_txt_file));
                    break;
            }
        }


        // Both icons are hidden before the state branches run, because holders are recycled and a
        // row that last showed a failed item would otherwise keep them visible.
        viewHolder.rtvIconRetry.setVisibility(View.GONE);
        viewHolder.rtvIconDelete.setVisibility(View.GONE);
        // The bar takes the item's progress value in every state, including failed and completed.
        viewHolder.progressBar.setProgress(attachment.get(position).progress);
        viewHolder.progressBar.setIndeterminate(false);

        // When isDataNotNull rejects the state, none of the status views below are set, so they
        // keep the values from the recycled holder.
        if (Utility.isDataNotNull(attachment.get(position).state)) {

            // FAILED and PAUSED look the same: a red bar, the text "Failed", and both retry and
            // delete available.
            if (attachment.get(position).state.equals("FAILED") || attachment.get(position).state.equals("PAUSED")) {
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_red_bg));
                viewHolder.progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_bar_red_bg));
                viewHolder.rtvIconRetry.setVisibility(View.VISIBLE);
                viewHolder.rtvIconDelete.setVisibility(View.VISIBLE);
                viewHolder.rtvFileStatusProgress.setVisibility(View.GONE);
                viewHolder.rtvFileStatus.setText("Failed");
                viewHolder.rtvFileStatus.setTextColor(context.getResources().getColor(R.color.red_progress));
                viewHolder.rtvIconDelete.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete));

            } else {
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_bg));
                viewHolder.progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_bar_bg));
                viewHolder.rtvIconRetry.setVisibility(View.GONE);

                if (attachment.get(position).state.equals("COMPLETED")) {
                    viewHolder.progressBar.setIndeterminate(false);

                    // The tablet and phone layouts use the views differently: on a tablet
                    // rtvFileStatusProgress carries the size or the percentage, while on a phone
                    // the size goes to rtvFileSize, which exists only there.
                    if (Utility.isTablet(context)) {
                        viewHolder.rtvFileStatus.setText("Uploaded");
                        viewHolder.rtvFileStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        viewHolder.rtvIconDelete.setVisibility(View.GONE);
                        viewHolder.rtvFileStatusProgress.setVisibility(View.VISIBLE);
                        // fileSize is shown through String.valueOf, and an empty string is used
                        // when isDataNotNull rejects it.
                        viewHolder.rtvFileStatusProgress.setText(Utility.isDataNotNull(attachment.get(position).fileSize) ? String.valueOf(attachment.get(position).fileSize) : "");
                        viewHolder.rtvFileStatusProgress.setTextColor(context.getResources().getColor(R.color.grey));
                    } else {
                        viewHolder.rtvFileStatus.setText("Completed");
                        viewHolder.rtvFileStatus.setTextColor(context.getResources().getColor(R.color.white100));
                        viewHolder.rtvIconDelete.setVisibility(View.VISIBLE);
                        viewHolder.rtvFileStatusProgress.setVisibility(View.GONE);
                        viewHolder.rtvFileSize.setText(Utility.isDataNotNull(attachment.get(position).fileSize) ? String.valueOf(attachment.get(position).fileSize) : "");
                        // On a phone the delete icon doubles as a done mark; its click listener
                        // ignores COMPLETED items.
                        viewHolder.rtvIconDelete.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green_24dp));
                    }
                } else {

                    // Any state other than the ones above counts as uploading, and the item's
                    // percentage text is shown as it is.
                    if (Utility.isTablet(context)) {
                        viewHolder.rtvFileStatus.setText("Uploading");
                        viewHolder.rtvFileStatus.setTextColor(context.getResources().getColor(R.color.green_progress));
                        viewHolder.rtvFileStatusProgress.setVisibility(View.VISIBLE);
                        viewHolder.rtvFileStatusProgress.setText(attachment.get(position).percentage);
                        viewHolder.rtvFileStatusProgress.setTextColor(context.getResources().getColor(R.color.grey));
                        viewHolder.rtvIconDelete.setVisibility(View.GONE);
                        viewHolder.rtvIconRetry.setVisibility(View.GONE);
                    } else {
                        // On a phone the percentage goes into the status line, and
                        // rtvFileStatusProgress becomes a "Cancel" button handled by its listener
                        // below.
                        viewHolder.rtvFileStatus.setText(attachment.get(position).percentage);
                        viewHolder.rtvFileStatus.setTextColor(context.getResources().getColor(R.color.white100));
                        viewHolder.rtvFileStatusProgress.setVisibility(View.VISIBLE);
                        viewHolder.rtvFileStatusProgress.setText("Cancel");
                        viewHolder.rtvFileStatusProgress.setTextColor(context.getResources().getColor(R.color.grey));
                        viewHolder.rtvIconDelete.setVisibility(View.GONE);
                        viewHolder.rtvIconRetry.setVisibility(View.GONE);
                        viewHolder.rtvFileSize.setText(Utility.isDataNotNull(attachment.get(position).fileSize) ? String.valueOf(attachment.get(position).fileSize) : "");
                    }

                }
            }
        }

        // Only the last row hides its divider; with 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if ((attachment.size() - 1) == position) {
            viewHolder.vDivider.setVisibility(View.GONE);
        } else {
            viewHolder.vDivider.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind. The bind-time position is used to read the item,
        // while getAdapterPosition supplies the row's current position, which is what reaches the
        // fragment.
        viewHolder.rtvIconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer integer = viewHolder.getAdapterPosition();

                // A tap on a COMPLETED item does nothing; for any other state the tap sends code
                // 0.
                if (!attachment.get(position).state.equals("COMPLETED")) {
                    FileUploadMonitorFragment.fContext.updateAdapter(integer, 0);
                }
            }
        });

        viewHolder.rtvFileStatusProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap acts only when the view reads "Cancel", which is the phone in-progress
                // case; on a tablet the view shows a size or percentage and the tap is ignored.
                if (viewHolder.rtvFileStatusProgress.getText().toString().equals("Cancel")) {

                    // Until the upload has started, cancel is refused with a "Please wait..."
                    // warning and no code is sent.
                    if (attachment.get(position).isUploadStarted) {
                        Integer integer = viewHolder.getAdapterPosition();
                        FileUploadMonitorFragment.fContext.updateAdapter(integer, 1);
                    } else {
                        Utility.WarningMsg(MainActivity.mcontext, "Please wait...", Utility.WARNING_MSG);
                    }
                }
            }
        });

        viewHolder.rtvIconRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer integer = viewHolder.getAdapterPosition();
                // Retry sends code 2; the icon is visible only for FAILED or PAUSED items.
                FileUploadMonitorFragment.fContext.updateAdapter(integer, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * Looks up a row's child views once, when the holder is created, so binding needs no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_Type;
        public RobotoTextView rtvFileName;
        public ProgressBar progressBar;
        public RobotoTextView rtvFileStatus;
        public RobotoTextView rtvFileStatusProgress;
        public ImageView rtvIconDelete;
        public ImageView rtvIconRetry;
        public View vDivider;
        public RobotoTextView rtvFileSize;

        public ViewHolder(View v) {
            super(v);
            img_Type = (ImageView) v.findViewById(R.id.img_Type);
            rtvFileName = (RobotoTextView) v.findViewById(R.id.rtvFileName);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            rtvFileStatus = (RobotoTextView) v.findViewById(R.id.rtvFileStatus);
            rtvFileStatusProgress = (RobotoTextView) v.findViewById(R.id.rtvFileStatusProgress);
            rtvIconDelete = (ImageView) v.findViewById(R.id.rtvIconDelete);
            rtvIconRetry = (ImageView) v.findViewById(R.id.rtvIconRetry);
            vDivider = v.findViewById(R.id.vDivider);

            // The file size view only exists in the phone layout
            if (!Utility.isTablet(context)) {
                // The field stays null on tablets, and onBindViewHolder writes to it only in its
                // non-tablet branches.
                rtvFileSize = (RobotoTextView) v.findViewById(R.id.rtvFileSize);
            }

        }
    }

    /**
     * Passes the path and the given type straight to ThumbnailUtils.createVideoThumbnail; the
     * parameter shadows the static type field, which is not read here.
     */
    public Bitmap createThumbnailFromPath(String filePath, int type) {
        return ThumbnailUtils.createVideoThumbnail(filePath, type);
    }

    /**
     * Replaces the whole list and redraws every row, because notifyDataSetChanged gives
     * RecyclerView no detail about which rows changed.
     */
    public void updateAdapter(List<ClsAttachments> attachmentList) {
        attachment = attachmentList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the row at the given position, for example after that item's progress or state
     * changed in the current list.
     */
    public void updateAdapter(int position) {
        notifyItemChanged(position);
    }

}
