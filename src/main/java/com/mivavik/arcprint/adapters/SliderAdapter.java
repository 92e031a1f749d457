/*
 * Pages banner images in a ViewPager. Each page loads its image with Picasso, trying the offline
 * cache before the network, and a tap opens a detail fragment for that banner's link. The page
 * count comes from banners, but every page reads bannerItems at the same position, so bannerItems
 * needs at least as many entries as banners. Each page view is its own key object: it is added to
 * the pager when created and removed when destroyed.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.fragments.BannerDetailFragment;
import com.mivavik.arcprint.models.ClsBannerImgResult;
import com.mivavik.arcprint.shared.BitmapUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends PagerAdapter implements AsyncCallback {

    private Context context;
    /**
     * Each instance keeps the lists passed to its own constructor.
     */
    private List<ClsBannerImgResult> banners;
    private List<ClsBannerImgResult> bannerItems;
    DisplayImageOptions options;
    static String[] urls;
    public SliderAdapter(Context context, List<ClsBannerImgResult> banners, List<ClsBannerImgResult> BannerItems) {
        this.context = context;
        this.banners = banners;
        this.bannerItems = BannerItems;
        BitmapUtility.ImageDisplay(MainActivity.mcontext,
                R.drawable.dashboard_banner, R.drawable.dashboard_banner);

        // Display options for the Universal Image Loader: a loader drawable while loading, the
        // default banner for an empty URI or a failed load, exact scaling, disk caching and EXIF
        // orientation.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.dashboard_banner)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.dashboard_banner)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        // Each construction of this adapter clears the image loader's disk cache.
        BitmapUtility.sImgLoader.clearDiskCache();

    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.row_banner_image, null);

        final ImageView imageView = view.findViewById(R.id.ivDashboard);
        final RelativeLayout rltv = view.findViewById(R.id.rltv);
        // The static url array is rebuilt from bannerItems for every page created, so all
        // instances share the array built last.
        this.urls = new String[bannerItems.size()];

        for (int i = 0; i < urls.length; i++) {
            urls[i] = bannerItems.get(i).getBannerUrl();
        }
        // Clips the image to the view's outline, so it follows the shape of the view's background.
        imageView.setClipToOutline(true);

        // Try the offline cache first, fall back to the network on failure
        Picasso.get().load(bannerItems.get(position).getBannerUrl()).networkPolicy(NetworkPolicy.OFFLINE)
                .noFade()
                .placeholder(R.drawable.loader_anmation).into(imageView, new Callback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError(Exception e) {
                Picasso.get().load(bannerItems.get(position).getBannerUrl())
                        .noFade()
                        .placeholder(R.drawable.loader_anmation).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onError(Exception e) {
                    }
                });

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle arg = new Bundle();
                // The fragment receives the banner's link URL from getURL, not the image URL
                // loaded above.
                arg.putString("url", bannerItems.get(position).getURL());
                BannerDetailFragment f = new BannerDetailFragment();
                f.setArguments(arg);
                // REQUEST_TYPE is set only after loadFragment has been called.
                MainActivity.mcontext.loadFragment(f);
                MainActivity.REQUEST_TYPE = 38;
            }
        });
        ((ViewPager) container).addView(view, 0);
        // The view is added to the pager at child index 0 and returned as the page key, which
        // isViewFromObject compares by identity and destroyItem removes.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void onDataReceived(String jsonResponse, Boolean status, int REQ_TYPE) {

    }
}
