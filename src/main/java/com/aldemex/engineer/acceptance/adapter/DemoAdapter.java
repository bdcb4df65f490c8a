/*
 * Binds Batch records to RecyclerView rows that use the same row layout as the list adapter, with
 * a group header, a divider, an add_dravier view and a ProcessButton in each row.
 * onCreateViewHolder inflates a row and caches its child views. onBindViewHolder fills them, asks
 * needTitle whether the batch id differs from the row above, and passes the button to showProcess.
 * showProcess checks hasInQueue before the status, so a queued batch shows the ellipsis label
 * whatever its status. Row taps and button taps go to two separate listeners, each with the bound
 * position.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.mvp.ui.inner.OnItemClickListenner;
import com.aldemex.engineer.view.ProcessButton;

import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stored by reference from setList and must be set before the RecyclerView asks for a count.
     * setList does not notify, so the caller refreshes afterwards.
     */
    private List<Batch> groups;
    private int flag;
    private OnBuildingOperationListener onBuildingOperationListener;
    private Resources mResource;
    private OnItemClickListenner mOnItemClickLitener;

    public DemoAdapter(Context context,OnBuildingOperationListener onBuildingOperationListener){
        this.mContext = context;
        this.mResource = mContext.getResources();
        this.onBuildingOperationListener = onBuildingOperationListener;
    }

    public void setList(List<Batch> list){
        this.groups = list;
    }

    public void setFlag(int flg){
        this.flag = flg;
    }
    /**
     * The row click handler calls this listener directly, so it has to be set before any row can
     * be tapped.
     */
    public void setOnItemClickListener(OnItemClickListenner onItemClickLitener)
    {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent without attaching it; the RecyclerView attaches it itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_house_two_layout, parent,false);
        ViewHolder vholder = new ViewHolder(convertView);
        vholder.head = (TextView) convertView.findViewById(R.id.item_check_house_head_tv);
        vholder.tv = (TextView) convertView.findViewById(R.id.item_check_house_two_tv);
        vholder.btn = (ProcessButton) convertView.findViewById(R.id.process_btn);
        vholder.moreImg = (ImageView) convertView.findViewById(R.id.check_house_more_icon);
        vholder.rl = (RelativeLayout) convertView.findViewById(R.id.item_check_house_one_rl);
        vholder.line = convertView.findViewById(R.id.line);
        vholder.dravier =  convertView.findViewById(R.id.add_dravier);
        return vholder;
    }

    @Override
    public void onBindViewHolder(final DemoAdapter.ViewHolder vholder , final int  position ) {
        // Reads the list directly; position comes from the RecyclerView and is always below
        // getItemCount.
        Batch item = groups.get(position);
        vholder.tv.setText(item.getBuilding_desc());
        if (needTitle(position)) {
            vholder.head.setText(item.getBacth_desc());
            vholder.rl.setVisibility(View.VISIBLE);
            vholder.line.setVisibility(View.VISIBLE);
        } else {
            vholder.rl.setVisibility(View.GONE);
            vholder.line.setVisibility(View.GONE);
        }
        // The add_dravier view follows the same header decision as the header block, so it appears
        // only on the first row of each batch id.
        vholder.dravier.setVisibility(needTitle(position)?View.VISIBLE:View.GONE);
        showProcess(item,vholder.btn,vholder.moreImg);
        // Both listeners capture position at bind time. They are rebuilt on every bind, so a
        // recycled holder reports the row it now shows.
        vholder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                mOnItemClickLitener.onItemClick(vholder.itemView, position);
            }
        });

        vholder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener given to the constructor is called directly, so it must not be
                // null.
                onBuildingOperationListener.onOperationClick(position);
            }
        });
    }

    public Batch getItem(int position) {
        // Returns null at or past the end, which needTitle relies on when it looks at the row
        // above.
        return groups!=null&&position< getItemCount() ?groups.get(position):null;
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * A queued batch overrides every status: it gets the ellipsis label with a zero-sized icon and
     * returns early. Otherwise statuses 1, 2 and 3 each split into two branches. The running
     * branch sets a progress drawable, white text, a visible left icon and the percentage. The
     * idle branch sets a label, a zero-sized icon and a normal background. Status 4 swaps the
     * button for the more icon, and any other status changes only the visibility reset above.
     */
    private void showProcess(Batch item, final ProcessButton processButton, ImageView iv){
        processButton.setVisibility(View.VISIBLE);
        iv.setVisibility(View.INVISIBLE);

        if (item.hasInQueue()) {
            processButton.setNormalText("。。。");
            setLeftDawableNull(processButton, R.mipmap.update_icon);
            processButton.setTextColor(mResource.getColor(R.color.org_color));
            processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
            processButton.setBackgroundResource(R.drawable.update_button_normal);
            return;
        }
        switch (item.getStatus()) {
            case 1:
                if (item.isRunning()) {//下载中
                    processButton.setProcess(item.getProgress());
                    setLeftDawable(processButton, R.mipmap.download_icon);
                    processButton.setButtonState(ProcessButton.ButtonState.PROCESSING);
                    processButton.setText(item.getProgress() + "%");
                    processButton.setTextColor(mContext.getResources().getColor(R.color.white_color));
                    processButton.setProcessDrawable(mResource.getDrawable(R.drawable.process_button_rect_progress));
                } else {//是可以下载的状态
                    processButton.setNormalText("下载");
                    setLeftDawableNull(processButton, R.mipmap.download_icon);
                    processButton.setTextColor(mResource.getColor(R.color.color_00ba8e));
                    processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
                    processButton.setBackgroundResource(R.drawable.process_button_rect_normal);
                }
                break;
            case 2:
                if (item.isRunning()) {//正在上传中
                    processButton.setProcessDrawable(mResource.getDrawable(R.drawable.upload_button_progress));
                    processButton.setTextColor(mContext.getResources().getColor(R.color.white_color));
                    setLeftDawable(processButton, R.mipmap.upload_icon);
                    processButton.setProcess(item.getProgress());
                    // Status 2 writes its percentage through setProcessText, while statuses 1 and
                    // 3 use setText.
                    processButton.setProcessText(item.getProgress() + "%");
                    processButton.setButtonState(ProcessButton.ButtonState.PROCESSING);
                } else {//未上传中
                    processButton.setTextColor(mContext.getResources().getColor(R.color.bule_color));
                    processButton.setNormalText("上传");
                    setLeftDawableNull(processButton, R.mipmap.upload_icon);
                    processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
                    processButton.setBackgroundResource(R.drawable.upload_button_normal);
                }
                break;
            case 3:
                if (item.isRunning()) {//更新中
                    processButton.setButtonState(ProcessButton.ButtonState.PROCESSING);
                    processButton.setTextColor(mContext.getResources().getColor(R.color.white_color));
                    processButton.setProcessDrawable(mResource.getDrawable(R.drawable.update_button_progress));
                    processButton.setProcess(item.getProgress());
                    setLeftDawable(processButton, R.mipmap.update_icon);
                    processButton.setText(item.getProgress() + "%");
                } else {
                    processButton.setNormalText("更新");
                    setLeftDawableNull(processButton, R.mipmap.update_icon);
                    processButton.setTextColor(mResource.getColor(R.color.org_color));
                    processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
                    processButton.setBackgroundResource(R.drawable.update_button_normal);
                }
                break;
            case 4:
                processButton.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * Sizes the drawable to its minimum width and height so it shows at its natural size, because
     * setCompoundDrawables uses the bounds exactly as given.
     */
    private void setLeftDawable(ProcessButton view,int id){
        Drawable d = mContext.getResources().getDrawable(id);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        view.setCompoundDrawables(d , null, null,
                null);
    }
    /**
     * Sets the icon with zero bounds, so it takes no space and draws nothing. This replaces
     * whichever visible icon a running state had put there.
     */
    private void setLeftDawableNull(ProcessButton view,int id){
        Drawable d = mContext.getResources().getDrawable(id);
        d.setBounds(0, 0, 0,0);
        view.setCompoundDrawables(d , null, null,
                null);
    }


    /**
     * Holds the child views looked up once in onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView head;
        TextView tv;
        RelativeLayout rl;
        ProcessButton btn;
        ImageView moreImg;
        View  line;
        View dravier;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Receives the bound position of a tapped ProcessButton.
     */
    public interface OnBuildingOperationListener{
        public void onOperationClick(int postion);
    }
    /**
     * Follows the same grouping rule as the list adapter but keys on batch id: a header at
     * position 0 and wherever the id changes from the row above. For ids x, x, y the results are
     * true, false, true. A null row or a null id on either side gives false.
     */
    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        } else {
            Batch currentEntity = getItem(position);
            Batch previousEntity = getItem(position-1);
            if (null == currentEntity || null == previousEntity) {
                return false;
            }
            String currentTitle = currentEntity.getBacth_id();
            String previousTitle = previousEntity.getBacth_id();
            if (null == previousTitle || null == currentTitle)
                return false;
            return !currentTitle.equals(previousTitle);
        }
    }

    /**
     * Row-tap callback carrying the tapped view and its position.
     */
    public interface  OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

}
