/*
 * Shows a list of strings, one per row, each with a remove icon. The adapter holds the list it was
 * given by reference and does not remove items itself. A tap asks the fragment, through its static
 * field, to update at the row's current position. filterList swaps in another list and redraws.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.SendFilesFragment;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

/**
 * Shows the e-mail recipients of the send-files form as chips; a chip's remove icon drops it from
 * the form. The constructor publishes itself through the static sContext.
 */
public class SenderListAdapter extends RecyclerView.Adapter<SenderListAdapter.ViewHolder> {

    Context context;
    List<String> senderList;
    public static SenderListAdapter sContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RobotoTextView rtvSenderMail;
        public ImageView ivRemoveSender;

        public ViewHolder(View v) {
            super(v);
            rtvSenderMail = v.findViewById(R.id.rtvSenderMail);
            ivRemoveSender = v.findViewById(R.id.ivRemoveSender);
        }
    }

    public SenderListAdapter(Context context, List<String> senderList) {
        this.context = context;
        this.senderList = senderList;
        // Each new adapter overwrites the previous one here, so only the latest is reachable
        // through sContext.
        sContext = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sender_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.rtvSenderMail.setText(senderList.get(position));
        holder.ivRemoveSender.setOnClickListener(v -> {
            // The position is read at click time rather than bind time, so it stays correct after
            // earlier rows are removed. NO_POSITION means the row is no longer bound, and the tap
            // is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                SendFilesFragment.sContext.updateAdapter(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return senderList.size();
    }

    public void filterList(List<String> filteredList) {
        // The given list replaces the held one by reference and all rows are redrawn.
        senderList = filteredList;
        notifyDataSetChanged();
    }
}
