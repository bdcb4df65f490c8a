/*
 * RecyclerView footer holder that looks up its text, image, two layouts, the linear container and
 * the divider once at construction, so an adapter can reach them directly through public fields
 * each time the holder is reused.
 */
package com.aldemex.engineer.mvp.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;

public class FootHolder extends RecyclerView.ViewHolder{
    public TextView footView;
    public LinearLayout llLiner;
    public ImageView image;
    public RelativeLayout rlShow;
    public RelativeLayout rlHide;
    public View mLine;
    public FootHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Runs once from the constructor. Each result is cast to the type its field expects, so the
     * footer layout must give those ids matching view types or the cast fails; an id absent from
     * the layout leaves its field null.
     */
    private void initView() {
        footView = (TextView) itemView.findViewById(R.id.txt_hide);
        llLiner = (LinearLayout) itemView.findViewById(R.id.ll_hide);
        image = (ImageView) itemView.findViewById(R.id.img_hide);
        rlShow = (RelativeLayout) itemView.findViewById(R.id.rl_show);
        rlHide = (RelativeLayout) itemView.findViewById(R.id.rl_hide);
        mLine = itemView.findViewById(R.id.line);
    }
}
