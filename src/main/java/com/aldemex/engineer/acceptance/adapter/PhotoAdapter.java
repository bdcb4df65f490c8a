/*
 * Shows photos from a list of Photo paths, one per row, each loaded through Universal Image Loader
 * beside a delete icon. getView caches the two image views in a ViewHolder tag, loads the photo's
 * path, and reports delete taps to DeleteInterface with the row position. The last row never shows
 * a delete icon, and when that last row sits at index 5 its image is hidden too.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.aldemex.engineer.R;
import com.aldemex.engineer.model.Photo;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {


    private Context mContext;
    private ArrayList<Photo> photos;

    private DeleteInterface deleteInterface;
    public PhotoAdapter(Context context,DeleteInterface deleteInterface){
        this.mContext = context;
        this.deleteInterface = deleteInterface;
    }

    /**
     * Stores the caller's list by reference without notifying, and it must be set before getCount
     * is called.
     */
    public void setList(ArrayList<Photo> list){
        this.photos = list;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        // Every row gives a null item and id 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position,View view, ViewGroup viewGroup) {
        ViewHolder vholder;
        if(view==null){
            vholder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_edit_photo_layout,null);
            vholder.deleteIcon = (ImageView) view.findViewById(R.id.item_delete_icon);
            vholder.showIcon = (ImageView) view.findViewById(R.id.item_show_iv);
            view.setTag(vholder);
        }else{
            vholder = (ViewHolder) view.getTag();
        }
        final Photo item = photos.get(position);
        // Made visible first, because a recycled row may have been hidden by the index 5 case
        // below.
        vholder.showIcon.setVisibility(View.VISIBLE);
        if(position==photos.size()-1){//最后一项不显示删除图标
            vholder.deleteIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(item.getPath(), vholder.showIcon, new DisplayImageOptions.Builder().build());
            // Reached only when the last row is at index 5, that is, a six-row list; the image
            // then takes no space.
            if(position == 5){//第六个，GONE
                vholder.showIcon.setVisibility(View.GONE);
            }
        }else{
            vholder.deleteIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getPath(), vholder.showIcon, new DisplayImageOptions.Builder().build());
        }
        vholder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at this bind. The listener given to the
                // constructor must be non-null.
                deleteInterface.OndeleteItem(position);
            }
        });

        return view;
    }
    public interface DeleteInterface{
        public void OndeleteItem(int position);
    }

    class ViewHolder {
        public ImageView deleteIcon;
        public ImageView showIcon;
    }

}
