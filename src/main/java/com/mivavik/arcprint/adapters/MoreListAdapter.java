/*
 * Lists the More-menu options, binding each ClsMoreOptions entry as a name, a description and a
 * drawable, and opens a screen when a row is tapped. The tap handler switches on the option's id
 * and passes a new fragment to the static MainActivity.mcontext.loadFragment. Id 3 opens the
 * profile and goes through login first when no user is logged in.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.ARCLocationFragment;
import com.mivavik.arcprint.fragments.MyProfileNewFragment;
import com.mivavik.arcprint.fragments.ServicesFragment;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.models.ClsMoreOptions;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;

import java.util.List;

public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.ViewHolder> {
    Context context1;
    List<ClsMoreOptions> stringList;


    public MoreListAdapter(Context context, List<ClsMoreOptions> list) {
        this.context1 = context;
        this.stringList = list;

    }

    @Override
    public MoreListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's; attachToRoot is
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context1).inflate(R.layout.row_moreoption_list, parent, false);
        return new MoreListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.rtvOptionName.setText(stringList.get(position).name);
        holder.rtvOptionDescription.setText(stringList.get(position).description);
        // image holds a drawable resource ID, resolved here through the stored context.
        holder.imgOption.setImageDrawable(context1.getResources().getDrawable(stringList.get(position).image));
        // Each bind replaces the listener, and the listener reads the option at the bound position
        // only when tapped, so it follows the list contents at tap time.
        holder.rowMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 1 and 2 load the location and services fragments, id 3 requires a logged-in
                // user, and any other id does nothing.
                switch (stringList.get(position).id) {
                    case 1:
                        MainActivity.mcontext.loadFragment(new ARCLocationFragment());
                        break;

                    case 2:
                        MainActivity.mcontext.loadFragment(new ServicesFragment());
                        break;

                    case 3:
                        if (!Utility.isUserLoggedIn(MainActivity.mcontext)) {
                            // Only a successful login continues to the profile; the failure and
                            // skip callbacks do nothing here.
                            CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    navigateToProfile();
                                }

                                @Override
                                public void onLoginFailure() {

                                }

                                @Override
                                public void onLoginSkip() {

                                }
                            }, MainActivity.mcontext, 0);


                        }else {
                            navigateToProfile();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Both profile paths call this, so an already logged-in user and a user who has just logged in
     * open the same fragment.
     */
    private void navigateToProfile() {
        MainActivity.mcontext.loadFragment(new MyProfileNewFragment());
    }
    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rowMoreOption;
        public RobotoTextView rtvOptionName;
        public RobotoTextView rtvOptionDescription;
        public ImageView imgOption;

        public ViewHolder(View itemView) {
            super(itemView);
            rowMoreOption = itemView.findViewById(R.id.row_more_option);
            imgOption = itemView.findViewById(R.id.img_option);
            rtvOptionName = itemView.findViewById(R.id.rtv_option_name);
            rtvOptionDescription = itemView.findViewById(R.id.rtv_option_description);

        }
    }
}
