/*
 * Shows a list of recipient names in a RecyclerView, one string per card; filterList replaces the
 * shown list and redraws all rows.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class RecepientAdapter extends RecyclerView.Adapter<RecepientAdapter.ViewHolder> {

    Context context1;
    List<String> stringList;
    /**
     * Holds the most recently constructed instance; a newer adapter replaces it.
     */
    public static RecepientAdapter sContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public RobotoTextView tvRecepientName;

        public ViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.card_view);
            tvRecepientName = v.findViewById(R.id.tvRecepientName);
        }
    }

    /**
     * The list is kept by reference, so changes to it show after the next notify call.
     */
    public RecepientAdapter(Context context, List<String> list) {
        this.context1 = context;
        sContext = this;
        stringList = list;
    }

    @Override
    public RecepientAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context1).inflate(R.layout.row_recepient_list, parent, false);

        RecepientAdapter.ViewHolder holder = new RecepientAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each row shows its string exactly as stored in the list.
        holder.tvRecepientName.setText(stringList.get(position));
    }
    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Swaps in the filtered list and redraws every row, since notifyDataSetChanged carries no
     * per-item change detail.
     */
    public void filterList(List<String> filteredList) {
        stringList = filteredList;
        notifyDataSetChanged();
    }
}
