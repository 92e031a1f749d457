/*
 * Shows at most five newsletter entries, each with its subject and a formatted date. A "new" badge
 * can appear only on the first row, and only when that entry is unread. Tapping a row passes its
 * bound position to the OnNewsLetterClick listener.
 */
package com.mivavik.arcprint.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.OnNewsLetterClick;
import com.mivavik.arcprint.models.Result;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsLetterAdapter extends RecyclerView.Adapter<NewsLetterAdapter.NewsLetterViewHolder> {

    List<Result> stringList;
    OnNewsLetterClick mListener;

    public static class NewsLetterViewHolder extends RecyclerView.ViewHolder {

        public Button btnNew;
        public RobotoTextView rtvSubject, rtvDate;
        public LinearLayout parentLayout;

        public NewsLetterViewHolder(View itemView) {
            super(itemView);
            rtvSubject = (RobotoTextView) itemView.findViewById(R.id.rtvSubject);
            rtvDate = (RobotoTextView) itemView.findViewById(R.id.rtvDate);
            btnNew = (Button) itemView.findViewById(R.id.btnNew);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_nl_item);
        }

    }

    public NewsLetterAdapter(List<Result> stringList, OnNewsLetterClick mListener) {
        this.stringList = stringList;
        this.mListener = mListener;
    }

    @Override
    public NewsLetterViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_newsletter, parent, false);
        return new NewsLetterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NewsLetterViewHolder holder, int position) {
        Result news = stringList.get(position);
        holder.rtvSubject.setText(news.getSubject());
        // Month abbreviation, two-digit day, year, then 12-hour time with an AM/PM marker, using
        // the default locale and time zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy hh:mm aa");
        String dateString = formatter.format(new Date(news.getDate()));
        holder.rtvDate.setText(dateString);
        // The badge is hidden first so that a reused holder never carries it over from row 0.
        holder.btnNew.setVisibility(View.GONE);
        if(position == 0 && !stringList.get(0).getRead()) {
            holder.btnNew.setVisibility(View.VISIBLE);
        }
        // The listener gets the position captured at bind time.
        holder.parentLayout.setOnClickListener(v -> mListener.onClickNews(position));
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at five however many results the list holds; an empty list shows
        // none.
        return Math.min(stringList.size(), 5);
    }

}
