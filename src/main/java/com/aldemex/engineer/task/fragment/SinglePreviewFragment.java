/*
 * A full-screen image page: onCreate builds a black ImageView, starts loading the URL from the
 * KEY_URL argument into it with disk caching, and onCreateView returns that same view.
 */
package com.aldemex.engineer.task.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SinglePreviewFragment extends Fragment {

    public static final String KEY_URL = "key_url";
    private String url;
    private ImageView imageView;
    /**
     * Disk caching means a URL viewed again can load from the local cache rather than the network.
     */
    DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the KEY_URL argument that TouchImageAdapter puts.
        url = getArguments().getString(KEY_URL);
        // The view is built once in onCreate, so every onCreateView call returns this same
        // ImageView instance.
        imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(0xff000000);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // The load starts here, before the view is attached. ImageLoader must already be
        // initialised elsewhere.
        ImageLoader.getInstance().displayImage(url, imageView, mOptions);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return imageView;
    }

}
