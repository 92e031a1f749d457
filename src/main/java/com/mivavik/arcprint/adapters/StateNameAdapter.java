/*
 * Fills a list or spinner style ArrayAdapter with state names, one row per ClsState.Result. Each
 * row view is reused through a tag holding its text view, so findViewById runs only when a row is
 * first inflated. Exceptions while building rows are printed and the view is returned as far as it
 * got.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsState;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class StateNameAdapter extends ArrayAdapter<ClsState.Result> {
    /**
     * Set to the most recently constructed instance.
     */
    public static StateNameAdapter aContext;
    List<ClsState.Result> attachment = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * A single field reused by every getView call, holding only the holder of the row being built
     * at the time.
     */
    private Myholder holder;

    public StateNameAdapter(Activity Activity, List<ClsState.Result> objects) {
        super(Activity, R.layout.row_contry_state, objects);
        try {
            activity = Activity;
            aContext = this;
            // Keeps the same list reference that is passed to the ArrayAdapter superclass.
            attachment = objects;
            inflater = LayoutInflater.from(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        try {
            inflater = activity.getLayoutInflater();
            // A new row gets a holder stored as its tag. A recycled row reuses its tag instead of
            // looking up the text view again.
            if (view == null) {
                holder = new Myholder();
                view = inflater.inflate(R.layout.row_contry_state, null, true);
                holder.rtvName = (RobotoTextView) view.findViewById(R.id.rtvName);
                view.setTag(holder);
            } else {
                holder = (Myholder) view.getTag();
            }

            try {

                // Shows an empty string when Utility.isDataNotNull rejects StateName, so a
                // recycled row does not keep an earlier state's name.
                holder.rtvName.setText(Utility.isDataNotNull(attachment.get(i).StateName) ? attachment.get(i).StateName : "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class Myholder {
        public RobotoTextView rtvName;
    }
}
