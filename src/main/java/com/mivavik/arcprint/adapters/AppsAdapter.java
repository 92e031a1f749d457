/*
 * Lists installed apps by package name as tappable cards and sends a tap to the matching
 * cloud-file import flow. Binding looks up each package's display name through ApkInfoExtractor,
 * resets the card to the layout's default icon and color, then applies branding for four exact
 * names. A tap looks the name up again and logs an analytics event. It then starts the Dropbox or
 * Box activity for a result on MainActivity.mcontext, asks SelectFilesFragment.pFCOntext to sign
 * in for Drive, or shows an info message. The orderType given at construction goes unchanged into
 * both launched activities.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.box.BoxInitActivity;
import com.mivavik.arcprint.dropbox.DropBoxIntialActivity;
import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.ApkInfoExtractor;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    Context context;
    List<String> stringList;
    /**
     * Passed as the "orderType" extra of each activity this adapter starts; the adapter does not
     * read it otherwise.
     */
    private int orderType=0;

    public AppsAdapter(Context context, List<String> list,int orderType) {
        this.context = context;
        stringList = list;
        this.orderType=orderType;
    }

    public AppsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_apps_list, viewGroup, false));
    }

    public void onBindViewHolder(AppsAdapter.ViewHolder viewHolder, final int i) {
        String appName;
        final String ApplicationPackageName;
        ApkInfoExtractor apkInfoExtractor = new ApkInfoExtractor(context);

        ApplicationPackageName = stringList.get(i);
        appName = apkInfoExtractor.getAppName(ApplicationPackageName);

        // Reset to the defaults captured when the holder was built, because holders are recycled.
        // Without this, a row reused for an app with no branding would keep the icon and color of
        // the app it last showed.
        viewHolder.imageView.setImageDrawable(viewHolder.defaultIcon);
        viewHolder.cardView.setCardBackgroundColor(viewHolder.defaultCardColor);
        // Text is set before the name checks. A null name gives an empty label, and the
        // NullPointerException from equals lands in the catch, so the row keeps the default
        // branding.
        try {
            viewHolder.textView_App_Name.setText(appName);
            // Names are compared exactly and case-sensitively; any name other than the four below
            // keeps the default icon and color.
            if (appName.equals("SKYSITE")) {
                viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.skysite));
                viewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.skysite));
            } else {
                if (appName.equals("Dropbox")) {
                    viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dropbox));
                    viewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.dropbox));
                } else {
                    if (appName.equals("Box")) {
                        viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.box));
                        viewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.box));
                    } else {
                        if (appName.equals("Drive")) {
                            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drive));
                            viewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.drive));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String appName = null;
                try {
                    // The name is resolved again at click time rather than reused from binding.
                    // The event is logged before dispatch, so a tap on an app that matches no
                    // branch is still logged, with its name as "FileType".
                    appName = new ApkInfoExtractor(context).getAppName(ApplicationPackageName);

                    Bundle params = new Bundle();
                    params.putString("FileType", appName);
                    AnalyticsUtil.logFirebaseEvent(context, "MainMenu_Send Files", params);

                    if (appName.equals("SKYSITE")) {
                        Utility.WarningMsg(MainActivity.mcontext, "Development in-progress", Utility.INFO_MSG);
                    } else if (appName.equals("Dropbox")) {
                        // Results return to MainActivity.mcontext with request code 5 for this
                        // flow and 6 for the Box flow. Both intents carry orderType and the
                        // isAddMore flag read from SelectFilesFragment.pFCOntext at tap time.
                        Intent intentDropBox = new Intent(MainActivity.mcontext, DropBoxIntialActivity.class);
                        intentDropBox.putExtra("orderType",orderType);
                        intentDropBox.putExtra("isAddMore", SelectFilesFragment.pFCOntext.isAddMore);
                        MainActivity.mcontext.startActivityForResult(intentDropBox, 5);
                    } else if (appName.equals("Box")) {
                        Intent intentOnedrive = new Intent(MainActivity.mcontext, BoxInitActivity.class);
                        intentOnedrive.putExtra("orderType",orderType);
                        intentOnedrive.putExtra("isAddMore", SelectFilesFragment.pFCOntext.isAddMore);
                        MainActivity.mcontext.startActivityForResult(intentOnedrive, 6);
                    } else if (appName.equals("Drive")) {
                        // Drive has no activity here; the sign-in request is left to the fragment.
                        SelectFilesFragment.pFCOntext.requestSignIn();
                    }
                } catch (Exception e) {
                    // Any exception in the tap path, such as a null name, shows the same info
                    // message as the first branded app.
                    Utility.WarningMsg(MainActivity.mcontext, "Development in-progress", Utility.INFO_MSG);
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Holds the row's views plus the icon and card color as inflated, which onBindViewHolder
     * restores before applying per-app branding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView imageView;
        public RobotoTextView textView_App_Name;
        private final Drawable defaultIcon;
        private final ColorStateList defaultCardColor;

        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            imageView = view.findViewById(R.id.imageview);
            textView_App_Name = view.findViewById(R.id.Apk_Name);
            // Captured here, before any bind changes them, so they are the layout's own defaults.
            defaultIcon = imageView.getDrawable();
            defaultCardColor = cardView.getCardBackgroundColor();
        }
    }
}
