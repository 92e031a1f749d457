/*
 * Shows shape options, each with a name and an optional preview image, and highlights the selected
 * ones. For each row, the shape's key name is looked up in the shared
 * AdapterCollections.imageSetItems to find a preview link. Picasso then loads that link. Taps go
 * through each ViewHolder to the RecyclerViewClickListener with the adapter position.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpecShapeAdapter extends
        RecyclerView.Adapter<SpecShapeAdapter.ViewHolder> {
    Context context;
    /**
     * Static, so the list given to the most recently built adapter is the one every instance
     * binds.
     */
    public static List<ShapeItem> stringList;
    public static SpecShapeAdapter nNewsContext;
    RecyclerViewClickListener mListener;

    public SpecShapeAdapter(Context context, List<ShapeItem> stringList, RecyclerViewClickListener listener) {
        this.context = context;
        this.stringList = stringList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.row_spec_shape, parent, false);
        return new ViewHolder(inflatedView, mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The label shows the name, but the image lookup below matches on the key name.
        holder.rtv_shape.setText(stringList.get(position).getName());
        try {
            // Every image set entry is checked. A matching entry loads its "hd" URL into the
            // preview, resized to 200 by 300. Without a matching entry the preview is set to GONE.
            boolean matched = false;
            // If imageSetItems is empty, the loop never runs and the preview keeps whatever
            // visibility the recycled row last had.
            for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                // Entries with a null shape are skipped before equals is called. If several
                // entries match, each starts a load into the same view, and the last one is issued
                // last.
                if (AdapterCollections.imageSetItems.get(i).getShape() != null
                        && AdapterCollections.imageSetItems.get(i).getShape().equals(stringList.get(position).getKeyName())) {
                    matched = true;
                    holder.img_shape.setVisibility(View.VISIBLE);
                    // The stored link is expanded to a full "hd" URL. The animated loader is shown
                    // until Picasso delivers the 200 by 300 bitmap.
                    Picasso.get().load(CommonUtils.Companion.getInstance()
                            .getFullUrl(AdapterCollections.imageSetItems.get(i).getLink(), "hd"))
                            .resize(200, 300)
                            .placeholder(R.drawable.loader_anmation)
                            .into(holder.img_shape);
                } else if (!matched) {
                    holder.img_shape.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both outcomes set a drawable, so a reused row never carries over another item's
        // highlight.
        if (stringList.get(position).getSelected()) {
            holder.llBackGround.setBackground(context.getResources().getDrawable(R.drawable.spec_select_bg));
        } else {
            holder.llBackGround.setBackground(context.getResources().getDrawable(R.drawable.edit_text_bg_transparent));
        }
    }

    public void notifyData() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static ViewHolder ncontext;
        public RobotoTextView rtv_shape;
        public LinearLayout llBackGround;
        public ImageView img_shape;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View v, RecyclerViewClickListener listener) {
            super(v);
            mListener = listener;
            v.setOnClickListener(this);
            rtv_shape = (RobotoTextView) v.findViewById(R.id.rtv_shape);
            llBackGround = (LinearLayout) v.findViewById(R.id.llBackGround);
            img_shape = (ImageView) v.findViewById(R.id.img_shape);
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap with the current adapter position, which is -1 if the row is no
            // longer bound.
            mListener.onClick(v, getAdapterPosition());
        }
    }

}
