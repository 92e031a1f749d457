/*
 * Feeds a ViewPager with one banner page per image set item, loading each item's "hd" image with
 * Picasso. Tapping a page opens a ProductGalleryFragment dialog over MainActivity.mcontext, built
 * from the whole item list and the tapped position. Pages are created in instantiateItem and
 * removed in destroyItem, and the page view itself serves as the page key.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.models.productTemplate.ImageSetItem;
import com.mivavik.arcprint.productGallery.ImageLink;
import com.mivavik.arcprint.productGallery.ProductGalleryFragment;
import com.mivavik.arcprint.shared.BitmapUtility;
import com.mivavik.arcprint.shared.RoundedCornerImageView;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpecSlideAdapter extends PagerAdapter implements AsyncCallback {

    /**
     * Universal Image Loader settings: a loader image while loading, the banner for an empty URI
     * or a failure, exact scaling, disc caching and EXIF orientation.
     */
    DisplayImageOptions options;
    private Context context;
    /**
     * Per instance, so each adapter keeps the list it was given.
     */
    private List<ImageSetItem> listItems;
    /**
     * Static, so every instance writes the same array, and it is replaced on each page creation.
     */
    static String[] linkBuffer;

    public SpecSlideAdapter(Context context, List<ImageSetItem> listItems) {
        this.context = context;
        this.listItems = listItems;
        BitmapUtility.ImageDisplay(MainActivity.mcontext, R.drawable.dashboard_banner, R.drawable.dashboard_banner);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.dashboard_banner)
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.drawable.dashboard_banner)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        BitmapUtility.sImgLoader.clearDiskCache();
    }

    @Override
    public int getCount() {
        // One page per item, so an empty list gives the pager no pages.
        return listItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the inflated page view as its key.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached by the addView call below.
        View fragmentView = inflater.inflate(R.layout.row_spec_banner, null);
        RoundedCornerImageView ivDashboard = (RoundedCornerImageView) fragmentView.findViewById(R.id.ivDashboard);
        RelativeLayout rltv = (RelativeLayout) fragmentView.findViewById(R.id.rltv);

        linkBuffer = new String[listItems.size()];
        for (int i = 0; i < linkBuffer.length; i++) {
            linkBuffer[position] = listItems.get(position).getLink();
        }
        // The link is expanded to a full "hd" URL. The animated loader shows while loading, and
        // the dashboard banner shows if loading fails.
        Picasso.get().load(CommonUtils.Companion.getInstance().getFullUrl(listItems.get(position).getLink(), "hd"))
                .placeholder(R.drawable.loader_anmation)
                .error(R.drawable.dashboard_banner)
                .into(ivDashboard);

        // The position is captured when the page is created, so a tap always refers to this page's
        // item.
        ivDashboard.setOnClickListener(view -> {
            openProductGallery(position);
        });

        ((ViewPager) container).addView(fragmentView, 0);
        // Returning the view itself is what lets isViewFromObject and destroyItem treat it as the
        // page key.
        return fragmentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void onDataReceived(String result, Boolean bResult, int wsCalled) {

    }

    private void openProductGallery(int position) {
        // With no items a long toast is shown instead of opening the gallery.
        if (listItems.isEmpty()) {
            Toast.makeText(MainActivity.mcontext, "Image not ready !", Toast.LENGTH_LONG).show();
        } else {
            // Converts the whole list, not just the tapped item, so the gallery can page through
            // all images.
            ArrayList<ImageLink> mImageList = ConvertUtil.Companion.getInstance().convertImageSetListToImageLinkList(listItems);
            // The dialog is shown on MainActivity.mcontext's fragment manager and tagged with the
            // fragment's simple class name.
            ProductGalleryFragment fragment = new ProductGalleryFragment(mImageList, position);
            fragment.show(MainActivity.mcontext.getSupportFragmentManager(), ProductGalleryFragment.class.getSimpleName());
        }
    }
}
