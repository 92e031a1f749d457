/*
 * Lists paper types as tappable rows and highlights the ones marked selected. Clicks reach the
 * RecyclerViewClickListener through each ViewHolder, together with the row's adapter position. The
 * caller updates selection and calls notifyData so every row is bound again.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class SpecPapterTypeAdapter extends
        RecyclerView.Adapter<SpecPapterTypeAdapter.ViewHolder> {
    Context context;
    /**
     * Static, so constructing another adapter of this type replaces the list that every instance
     * binds and counts.
     */
    public static List<PaperTypeItem> stringList;
    public static SpecPapterTypeAdapter nNewsContext;
    RecyclerViewClickListener mListener;

    public SpecPapterTypeAdapter(Context context, List<PaperTypeItem> stringList,RecyclerViewClickListener mListener) {
        this.context = context;
        this.stringList = stringList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(context).inflate(
                R.layout.row_item_papers, parent, false);
        return new ViewHolder(inflatedView, mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The name is read from the same static list that getItemCount measures, so positions stay
        // within its size.
        holder.rtvName.setText(stringList.get(position).getName());
        // Colors come from MainActivity.mcontext rather than the adapter's context, so it must be
        // set before binding. Both branches set a background because recycled rows keep the
        // previous one.
        if (stringList.get(position).getSelected()){
            holder.llMain.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
        }else {
            // Unselected rows get a solid colour through setBackgroundColor rather than a
            // drawable, so the selection drawable is fully replaced.
            holder.llMain.setBackgroundColor(MainActivity.mcontext.getResources().getColor(R.color.white100));
        }
    }

    public void notifyData() {
        // Rebinds all rows at once, which is how a changed selected flag becomes visible.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public static ViewHolder ncontext;
        public RobotoTextView rtvName;
        public LinearLayout llMain;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View v, RecyclerViewClickListener mListener) {
            super(v);
            // The listener is kept per holder, so each row reports to the listener given to the
            // adapter when the row was created.
            this.mListener = mListener;
            v.setOnClickListener(this);
            rtvName = (RobotoTextView) v.findViewById(R.id.rtvName);
            llMain = (LinearLayout) v.findViewById(R.id.llMain);
        }
        @Override
        public void onClick(View v) {
            // The position can be RecyclerView.NO_POSITION (-1) when the row has been detached,
            // and it is forwarded as is.
            mListener.onClick(v,getAdapterPosition());
        }
    }

}
