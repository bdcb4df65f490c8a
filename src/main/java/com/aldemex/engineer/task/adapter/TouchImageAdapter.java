/*
 * Pages through image URLs, creating a new SinglePreviewFragment for each page and passing its URL
 * under "key_url".
 */
package com.aldemex.engineer.task.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aldemex.engineer.task.fragment.SinglePreviewFragment;

import java.util.List;

/**
 * 任务缩放图片adapter
 */
public class TouchImageAdapter extends FragmentStatePagerAdapter {

    List<String> mDataList;

    public TouchImageAdapter(FragmentManager fm, List<String> data) {
        super(fm);
        mDataList = data;
    }

    @Override
    public int getCount() {
        // The last list entry is not paged: four URLs give pages 0 to 2.
        return mDataList.size() - 1;
    }

    @Override
    public Fragment getItem(int position) {
        SinglePreviewFragment pictureFragment = new SinglePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_url", mDataList.get(position));
        pictureFragment.setArguments(bundle);
        return pictureFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged
        // instead of keeping the existing fragments.
        return POSITION_NONE;
    }


}
