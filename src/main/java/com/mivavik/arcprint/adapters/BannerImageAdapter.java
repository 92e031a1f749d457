/*
 * Shows banner images in a RecyclerView, loading each row's getBannerUrl() into its ImageView
 * through the shared image loader in BitmapUtility. The constructor builds one set of display
 * options for all rows: a loader drawable while loading, the dashboard banner for an empty URI or
 * a failed load, exact scaling, disk caching and EXIF handling.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsBannerImgResult;
import com.mivavik.arcprint.shared.BitmapUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BannerImageAdapter extends RecyclerView.Adapter<BannerImageAdapter.ViewHolder> {

    private DisplayImageOptions options;
    Context context;
    List<ClsBannerImgResult> stringList;

    public BannerImageAdapter(Context context, List<ClsBannerImgResult> list) {
        this.context = context;
        stringList = list;
        BitmapUtility.ImageDisplay(MainActivity.mcontext, R.drawable.dashboard_banner, R.drawable.dashboard_banner);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.dashboard_banner).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.dashboard_banner).cacheOnDisc(true).considerExifParams(true).build();
        // Wipes the shared loader's disk cache each time an adapter is built, so banners are
        // downloaded again. BitmapUtility.sImgLoader must already be set by then.
        BitmapUtility.sImgLoader.clearDiskCache();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_banner_image, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        try {
            // Failed loads end in the fallback drawable from options. An exception thrown by the
            // call itself, such as one for a position past the list, is printed, and the row is
            // left as it was.
            BitmapUtility.sImgLoader.displayImage(stringList.get(i).getBannerUrl(), viewHolder.ivDashboard, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivDashboard;

        public ViewHolder(View view) {
            super(view);
            ivDashboard = view.findViewById(R.id.ivDashboard);
        }
    }
}
