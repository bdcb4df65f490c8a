/*
 * Full-screen image viewer. It receives a list of image URLs and a starting index from the intent,
 * and pages through them with a ViewPager backed by ImageViewsAdapter. The back icon closes the
 * screen.
 */
package com.aldemex.engineer.task.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.task.adapter.ImageViewsAdapter;

import java.util.List;

/**
 * 查看图片的大图活动
 */
public class PicSwitchActivity extends MyActivity {

    private ViewPager mViewPager;
    private ImageViewsAdapter mAdapter;
    private int initPosition;
    private List<String> imageUrls;
    private int mPosition;
    private ImageView imageView;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_images_show);
    }

    @Override
    protected void initElements() {
        // The position defaults to 0. The images list is null when the extra is missing, and the
        // adapter receives it unchanged.
        initPosition = getIntent().getIntExtra("position", 0);
        imageUrls = getIntent().getStringArrayListExtra("images");

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        View backActivity = findViewById(R.id.iv_left);
        backActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSwitchActivity.this.finish();
            }
        });
    }

    @Override
    protected void initObject() {
        mAdapter = new ImageViewsAdapter(this, imageUrls);
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(mAdapter);
        // Smooth-scrolls to the tapped image. ViewPager clamps an index past the end to the last
        // page.
        mViewPager.setCurrentItem(initPosition, true);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Stores the index of each newly selected page in mPosition.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mPosition = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
