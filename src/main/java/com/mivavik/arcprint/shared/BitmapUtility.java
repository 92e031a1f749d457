package com.mivavik.arcprint.shared;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The app's one Universal Image Loader, set up on first use.
 */
public class BitmapUtility {

    public static ImageLoader sImgLoader;

    /**
     * Initialises the loader once and returns display options with the given loading and error
     * images.
     */
    public static DisplayImageOptions ImageDisplay(Context context, int loadingResId, int errorResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(errorResId)
                .showImageOnFail(errorResId)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        sImgLoader = ImageLoader.getInstance();
        if (!sImgLoader.isInited()) {
            sImgLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .build());
        }
        return options;
    }
}
