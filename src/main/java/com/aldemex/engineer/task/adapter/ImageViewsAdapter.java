/*
 * Builds each page on demand as a new ImageView that fills the pager, and lets Universal Image
 * Loader load that page's URL into it with disk caching. instantiateItem returns the view itself
 * as the page key, so isViewFromObject compares by identity and destroyItem removes that same
 * view. A null URL list gives zero pages.
 */
package com.aldemex.engineer.task.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pages of PicSwitchActivity: one full-size image per URL (file, http or drawable URI).
 */
public class ImageViewsAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mUrls;
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).build();

    public ImageViewsAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_CENTER shows the whole image scaled to fit, keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(mUrls.get(position), imageView, mOptions);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
