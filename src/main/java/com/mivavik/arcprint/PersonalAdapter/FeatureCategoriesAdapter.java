package com.mivavik.arcprint.PersonalAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.selectedCategory.Category;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

/**
 * Lists feature categories as buttons. A selected category gets filled, white-text styling, and
 * the rest stay transparent.
 */
public class FeatureCategoriesAdapter extends RecyclerView.Adapter<FeatureCategoriesAdapter.ViewHolder> {
    Context context1;
    /**
     * Static, so every instance shares one list. Building a new adapter replaces the list that the
     * older ones also read.
     */
    public static List<Category> stringList;
    public static FeatureCategoriesAdapter nNewsContext;
    public int index;
    RecyclerViewClickListener mListener;

    // Constructor of this class
    public FeatureCategoriesAdapter(Context Context , List<Category> newsdatumList , RecyclerViewClickListener mListener) {
        context1 = Context;
        stringList = newsdatumList;
        this.mListener = mListener;
    }

    // This method creates views for the RecyclerView by inflating the layout
    // Into the viewHolders which help to display the items in the RecyclerView
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflate the item layout
        View view = LayoutInflater.from(context1).inflate(R.layout.row_feature_categories, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view,mListener);
        return viewHolder;
    }

    // This method is called when binding the data to the views being created in RecyclerView
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
         holder.rtvCategoryName.setText(stringList.get(position).getName());

         // Both branches set the tint and the text colour, so a recycled holder never keeps the
         // previous item's styling.
         if(stringList.get(position).getClick()){
             holder.rtvCategoryName.setBackgroundTintList(
                     ColorStateList.valueOf(context1.getResources().getColor(R.color.person_select_btn)));
             holder.rtvCategoryName.setTextColor(
                     ColorStateList.valueOf(context1.getResources().getColor(R.color.white100)));
         }else{
             holder.rtvCategoryName.setBackgroundTintList(
                     ColorStateList.valueOf(context1.getResources().getColor(R.color.personal_transparent)));
             holder.rtvCategoryName.setTextColor(
                     ColorStateList.valueOf(context1.getResources().getColor(R.color.temp_text_unselect)));
         }
    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return stringList.size();
    }

    // This is the ViewHolder class

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RobotoTextView rtvCategoryName;
        public CheckedTextView rtvChcek;
        public LinearLayout llSelect;
        public static ViewHolder ncontext;
         private RecyclerViewClickListener mListener;

        public ViewHolder(@NonNull View itemView,RecyclerViewClickListener listener) {

            super(itemView);
            mListener =listener;
            itemView.setOnClickListener(this);


            rtvCategoryName = (RobotoTextView) itemView.findViewById(R.id.rtvCategoriesName);
            rtvChcek = (CheckedTextView)itemView.findViewById(R.id.rtvChcek);
            llSelect = itemView.findViewById(R.id.llSelect);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns NO_POSITION (-1) when the item was just removed or a
            // layout is pending. The listener receives that value unchanged.
            mListener.onClick(view,getAdapterPosition());

        }
    }
}
