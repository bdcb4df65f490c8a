/*
 * Shows a list of problem image URLs, each loaded by Universal Image Loader into a square sized by
 * the task_info_problem_img dimension. In modify mode (type MODIFI_IMG_TYPE), each row shows a
 * delete icon tagged with its position and wired to the listener given to setOnClickListener. In
 * that mode an entry equal to "defultPhoto" is drawn with the empty-URI image instead of a URL.
 * The type and listener are read on every getView, so they should be set before the list is shown
 * or followed by notifyDataSetChanged.
 */
package com.aldemex.engineer.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.aldemex.engineer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情页面问题图片 adapter
 */
public class TaskInfoProblemImgAdapter extends BaseAdapter {

    public static final int MODIFI_IMG_TYPE = 1;

    /**
     * Empty URIs show default_add_photo; this is how the "defultPhoto" placeholder gets its image.
     */
    DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .showImageForEmptyUri(R.mipmap.default_add_photo) // 设置图片Uri为空或是错误的时候显示的图片
            .build();

    private List<String> mDataList = new ArrayList<>();

    private Context mCtx;

    private View.OnClickListener mOnClickListener;

    private int mImageSize;

    private int type; // 0 正常状态 ;1 修改图片状态

    class Holder {
        private ImageView mIVImg;
        private ImageView mIVDel;
        private ImageView mIVDelHiden;

    }

    /**
     * Replaces the initial empty list with the caller's list, so the adapter and caller share one
     * list.
     */
    public TaskInfoProblemImgAdapter(Context ctx, List<String> dataList) {
        mCtx = ctx;
        // Pixel size used as both width and height of the target size for every image load.
        mImageSize = mCtx.getResources().getDimensionPixelSize(R.dimen.task_info_problem_img);
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(mCtx).inflate(R.layout.task_info_problem_img_item, viewGroup, false);
            holder = new Holder();
            holder.mIVImg = (ImageView) view.findViewById(R.id.iv_problem_img);
            holder.mIVDel = (ImageView) view.findViewById(R.id.iv_delete_icon);
            holder.mIVDelHiden = (ImageView) view.findViewById(R.id.iv_delete_icon_hiden);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The delete icon is retagged with the current position on each bind, so a recycled row
        // reports its new index to the listener. The spare icon is INVISIBLE in modify mode,
        // keeping its space, and GONE in normal mode.
        if (getType() == MODIFI_IMG_TYPE) {
            holder.mIVDelHiden.setVisibility(View.INVISIBLE);
            holder.mIVDel.setVisibility(View.VISIBLE);
            holder.mIVDel.setTag(R.id.position, i);
            holder.mIVDel.setOnClickListener(mOnClickListener);
        } else {
            holder.mIVDel.setVisibility(View.GONE);
            holder.mIVDelHiden.setVisibility(View.GONE);
        }

        // In modify mode the "defultPhoto" entry is an add slot: its delete icon is hidden again
        // and an empty URI is passed, so the loader falls back to showImageForEmptyUri.
        if ("defultPhoto".equals(mDataList.get(i)) && getType() == MODIFI_IMG_TYPE) {
            holder.mIVDel.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("", new ImageViewAware(holder.mIVImg), mOptions, new ImageSize(mImageSize, mImageSize), null, null);

        } else {
            ImageLoader.getInstance().displayImage(mDataList.get(i), new ImageViewAware(holder.mIVImg), mOptions, new ImageSize(mImageSize, mImageSize), null, null);
        }
        return view;
    }


    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
