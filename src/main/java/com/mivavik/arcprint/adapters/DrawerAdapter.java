/*
 * Fills a RecyclerView of navigation drawer rows from ClsDrawer entries, each row carrying two
 * labels and two icons. onCreateViewHolder inflates R.layout.data and the ViewHolder looks up its
 * views once. onBindViewHolder sets the content and attaches a click handler that closes the given
 * DrawerLayout and then branches on the row position after a delay. The static pos records the
 * last bound position, readable through position().
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsDrawer;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {
    Context context1;

    List<ClsDrawer> stringList;
    DrawerLayout drawerLayout;
    /**
     * Static, so it is shared by all instances; it follows binding order, not clicks or what is on
     * screen.
     */
    public static int pos=0;

    public DrawerAdapter(Context context, List<ClsDrawer> stringList1, DrawerLayout drawerLayout1) {
        context1 = context;
        stringList = stringList1;
        drawerLayout=drawerLayout1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View v = LayoutInflater.from(context1).inflate(R.layout.data, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        pos=position;
        viewHolder.rbtNameOne.setText(stringList.get(position).getTxtName1());
        viewHolder.imgIconTwo.setImageResource(stringList.get(position).getIcon1());
        viewHolder.rbtNameTwo.setText(stringList.get(position).getTxtName2());
        viewHolder.imgIconOne.setImageResource(stringList.get(position).getIcon());
        // Both extra views are hidden first and shown again only for position 0, so a holder
        // recycled from the first row does not keep them visible on other rows.
        viewHolder.rbtNameOne.setVisibility(View.GONE);
        viewHolder.imgIconTwo.setVisibility(View.GONE);

        if (position == 0){
            viewHolder.rbtNameOne.setVisibility(View.VISIBLE);
            viewHolder.imgIconTwo.setVisibility(View.VISIBLE);
        }

        viewHolder.drawer_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(5, true);
                // The branch on position runs 250 ms after the close request, through a Handler
                // bound to the looper of the thread handling the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switch (position) {
                        }
                    }
                }, 250L);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Returns the static pos, meaning the last position bound by any instance, not a selected
     * item.
     */
    public int position() {
        return pos;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgIconOne;
        public RobotoTextView rbtNameOne;
        public RobotoTextView rbtNameTwo;

        public ImageView imgIconTwo;
        LinearLayout drawer_item;

        public ViewHolder(View viewitem) {
            super(viewitem);
            imgIconOne = viewitem.findViewById(R.id.imgIconOne);
            rbtNameOne = viewitem.findViewById(R.id.rbtNameOne);
            rbtNameTwo = viewitem.findViewById(R.id.rbtNameTwo);
            imgIconTwo = viewitem.findViewById(R.id.imgIconTwo);
            drawer_item = viewitem.findViewById(R.id.drawer_item);
        }
    }
}
