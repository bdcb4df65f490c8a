/*
 * Binds a list of photos to a RecyclerView. Each cell shows the image loaded from the photo's path
 * through Universal Image Loader, plus an optional delete icon. The caller supplies the photos
 * with setList and the click listener with setOnItemClickListener before cells are bound. Taps on
 * the delete icon report the position to the DeleteInterface given to the constructor, and taps on
 * the cell report it to the item listener. The last cell loses its delete icon while there are at
 * most eight photos, and a ninth cell is hidden altogether.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.aldemex.engineer.R;
import com.aldemex.engineer.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class ShowImgAdapter extends RecyclerView.Adapter<ShowImgAdapter.ViewHolder> {
    private ArrayList<Photo> photos;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    //删除照片
    private DeleteInterface deleteInterface;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemView;
        public ImageView deleteIcon;
        public ImageView showIcon;
        public ViewHolder(View v) {
            super(v);
        }
    }

    public ShowImgAdapter(Context context,DeleteInterface deleteinterFace) {
        mContext = context;
        this.deleteInterface = deleteinterFace;
    }

    //设置点击监听
    public void setOnItemClickListener( OnItemClickLitener clickListener){
        this.mOnItemClickLitener=clickListener;
    }

    public void setList(ArrayList<Photo> list) {
        photos= list;
    }


    /**
     * Left empty because binding is done in the payload overload, which RecyclerView calls in its
     * place.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        // Throws a NullPointerException if setList has not been called, since photos is only
        // assigned there.
        return photos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, List<Object> payloads) {
        final Photo item = photos.get(position);

        // && binds tighter than ||, so this reads: list empty, or last position with at most 8
        // photos. With 5 photos, position 4 shows its image without a delete icon. With 9 photos,
        // position 8 fails the size test, falls to the else branch and is hidden.
        if (0 == getItemCount()|| (position == getItemCount()-1)&& photos.size()<=8){
            holder.deleteIcon.setVisibility(View.GONE);
            holder.showIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getPath(), holder.showIcon, new DisplayImageOptions.Builder().build());
        }else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.showIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getPath(), holder.showIcon, new DisplayImageOptions.Builder().build());
            if (position==8){
                holder.deleteIcon.setVisibility(View.GONE);
                holder.showIcon.setVisibility(View.GONE);
            }
        }

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not the holder's current adapter
                // position.
                deleteInterface.OndeleteItem(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setOnItemClickListener to have been called before the first tap.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_edit_photo_layout,parent,false);
        ViewHolder holder = new ViewHolder(v);
        holder.deleteIcon = (ImageView) v.findViewById(R.id.item_delete_icon);
        holder.showIcon = (ImageView) v.findViewById(R.id.item_show_iv);
        holder.itemView = (LinearLayout) v.findViewById(R.id.item_view);
        return holder;
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    public interface DeleteInterface{
        void OndeleteItem(int position);
    }

}
