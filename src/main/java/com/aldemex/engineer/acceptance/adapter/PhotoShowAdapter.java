/*
 * Loads each Photo's path into a RecyclerView row's image view with Universal Image Loader and
 * reports a tap on a whole row with its position. The list comes from setList and the listener
 * from setOnItemClickListener. The list must be set before the RecyclerView binds, and the
 * listener before a row is tapped.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.aldemex.engineer.R;
import com.aldemex.engineer.model.Photo;

import java.util.ArrayList;

public class PhotoShowAdapter extends RecyclerView.Adapter<PhotoShowAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Photo> photos;
    private OnItemClickLitener mOnItemClickLitener;
    public PhotoShowAdapter(Context context){
        this.mContext = context;
    }
    public void setOnItemClickListener(OnItemClickLitener onItemClickLitener){
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Keeps the caller's list without notifying, so the caller refreshes after changing it.
     */
    public void setList(ArrayList<Photo> list){
        this.photos = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_show_photo_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.showIcon = (ImageView) view.findViewById(R.id.item_show_iv);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Photo item = photos.get(position);
        // Uses the library's default display options, built afresh on each bind.
        ImageLoader.getInstance().displayImage(item.getPath(), holder.showIcon, new DisplayImageOptions.Builder().build());
        // The listener sits on the row root, so the view passed on is the whole row. Position is
        // captured at bind and the listener is rebuilt on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickLitener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so setList must have been called first.
        return photos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView showIcon;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
