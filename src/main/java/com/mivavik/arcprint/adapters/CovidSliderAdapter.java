/*
 * Supplies banner pages to a ViewPager, one page per ResourceItem, each showing that item's image
 * loaded by Picasso. The dashboard banner drawable is shown if the load fails. The item list is
 * kept in a static field, so each new adapter replaces the list that getCount and instantiateItem
 * read for every instance. instantiateItem inflates a page, adds it to the pager and returns the
 * view itself as the page key. isViewFromObject and destroyItem rely on that key being the view.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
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
import com.mivavik.arcprint.models.covidBannerImage.ResourceItem;
import com.mivavik.arcprint.shared.BitmapUtility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CovidSliderAdapter extends PagerAdapter implements AsyncCallback {
    DisplayImageOptions options;
    // Declare Variables
    private Context context;
    /**
     * Static, so it is shared by all instances and overwritten by each constructor call.
     */
    private static List<ResourceItem> listItems;
    static String[] imageNames;

    public CovidSliderAdapter(Context context, List<ResourceItem> listItems) {
        this.context = context;
        CovidSliderAdapter.listItems = listItems;

        BitmapUtility.ImageDisplay(MainActivity.mcontext, R.drawable.dashboard_banner, R.drawable.dashboard_banner);

        // Universal Image Loader options: the loader image while loading, the dashboard banner for
        // an empty URI or a failed load, disk caching on, and EXIF orientation honoured.
        options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.loader).
                showImageForEmptyUri(R.drawable.dashboard_banner).
                imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.dashboard_banner)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        // Clears the shared image loader's disk cache every time an adapter is constructed.
        BitmapUtility.sImgLoader.clearDiskCache();

    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declare Variables
        ImageView imageDashboard;
        RelativeLayout rltv;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the page is attached to the pager further down.
        View itemView = inflater.inflate(R.layout.row_covid_banner, null);

        imageDashboard = itemView.findViewById(R.id.ivDashboard);
        rltv =  itemView.findViewById(R.id.rltv);
        imageDashboard.setClipToOutline(true);

        imageNames = new String[listItems.size()];
        for (int i = 0; i < imageNames.length; i++)
            imageNames[position] = listItems.get(position).getImage();
        // Load the banner image into the ImageView
        String fullProductURL = CommonUtils.Companion.getInstance().getFullUrl(listItems.get(position).getImage(), "hd");
        // Shows the placeholder animation until the image arrives, and the dashboard banner if the
        // load fails.
        Picasso.get().load(fullProductURL).placeholder(R.drawable.loader_anmation).error(R.drawable.dashboard_banner).into(imageDashboard);
        // Add the banner view to ViewPager
        ((ViewPager) container).addView(itemView,0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the banner view from ViewPager
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void onDataReceived(String data, Boolean status, int flag) {

    }
}
