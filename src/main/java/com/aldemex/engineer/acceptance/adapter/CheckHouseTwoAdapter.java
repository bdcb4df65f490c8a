/*
 * Binds a list of Batch records to rows of a BaseAdapter list. Each row shows a building
 * description, an optional group header and a ProcessButton whose look follows the batch status
 * and progress. getView reuses a ViewHolder stored as the row's tag, asks needTitle whether this
 * row starts a new group, and hands the button to showProcess. The list comes from setList and is
 * shared with the caller; updateProgress writes a new Batch into it and redraws. Button taps go
 * out through OnBuildingOpreationListener with the row position.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.view.ProcessButton;
import com.aldemex.lib.util.LogWrapper;

import java.util.List;

public class CheckHouseTwoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so updateProgress writes into the same list the caller
     * holds. It has to be set before the adapter is asked for a count, because getCount reads its
     * size directly.
     */
    private List<Batch> groups;
    private int flag;
    private OnBuildingOpreationListener onBuildingOpreationListener;
    private Resources mResource;

    public CheckHouseTwoAdapter(Context context,OnBuildingOpreationListener onBuildingOpreationListener){
        this.mContext = context;
        this.mResource = mContext.getResources();
        this.onBuildingOpreationListener = onBuildingOpreationListener;
    }

    /**
     * Only swaps the reference; rows are not redrawn until notifyDataSetChanged is called.
     */
    public void setList(List<Batch> list){
        this.groups = list;
    }

    public void setFlag(int flg){
        this.flag = flg;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Batch getItem(int position) {
        // Positions at or past the end give null instead of an exception, which lets needTitle
        // probe the row before this one. A negative position still goes straight to List.get.
        return groups!=null&&position<getCount()?groups.get(position):null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * A header shows at position 0 and wherever the batch description differs from the row above,
     * so rows must arrive grouped by description. For descriptions A, A, B the results are true,
     * false, true. A null row or a null description on either side gives false.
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
            String currentTitle = currentEntity.getBacth_desc();
            String previousTitle = previousEntity.getBacth_desc();
            if (null == previousTitle || null == currentTitle)
                return false;
            return !currentTitle.equals(previousTitle);
        }
    }

    @Override
    public View getView(final int position,View view, ViewGroup viewGroup) {
        final ViewHolder vholder;
        // A new row inflates the layout once and caches its child views in a ViewHolder tag; a
        // recycled row reads them back instead of calling findViewById again.
        if(view==null){
            vholder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_check_house_two_layout,null);
            vholder.head = (TextView) view.findViewById(R.id.item_check_house_head_tv);
            vholder.tv = (TextView) view.findViewById(R.id.item_check_house_two_tv);
            vholder.btn = (ProcessButton) view.findViewById(R.id.process_btn);
            vholder.moreImg = (ImageView) view.findViewById(R.id.check_house_more_icon);
            vholder.rl = (RelativeLayout) view.findViewById(R.id.item_check_house_one_rl);
            vholder.line = view.findViewById(R.id.line);
            view.setTag(vholder);
        }else{
            vholder = (ViewHolder) view.getTag();
        }
        // set on every bind so a recycled row reports its current position
        vholder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBuildingOpreationListener != null) {
                    onBuildingOpreationListener.onOpreationClick(position);
                }
            }
        });

        // getItem returns null past the end, but the framework only calls getView for positions
        // below getCount.
        Batch item = getItem(position);
        vholder.tv.setText(item.getBuilding_desc());
        // The header block and the divider line switch together. GONE is used so the hidden header
        // takes no space in the row.
        if (needTitle(position)) {
            vholder.head.setText(item.getBacth_desc());
            vholder.rl.setVisibility(View.VISIBLE);
            vholder.line.setVisibility(View.VISIBLE);
        } else {
            vholder.rl.setVisibility(View.GONE);
            vholder.line.setVisibility(View.GONE);
        }
        showProcess(item,vholder.btn,vholder.moreImg);

        return view;
    }


    /**
     * Picks the button's look from the batch status. Statuses 1, 2 and 3 each have a running
     * branch that shows percentage progress and an idle branch with a label, icon and background.
     * Status 4 hides the button and shows the more icon, 16 shows an ellipsis label, and any other
     * status leaves the button visible with whatever it showed before. The first two lines reset
     * visibility, so a recycled row that last showed status 4 gets its button back.
     */
    private void showProcess(Batch item,ProcessButton processButton,ImageView iv){
        processButton.setVisibility(View.VISIBLE);
        iv.setVisibility(View.INVISIBLE);
        switch (item.getStatus()){
            case 1:
                if(item.isRunning() ){//下载中
                    processButton.setProcess(item.getProgress());
                    processButton.setButtonState(ProcessButton.ButtonState.PROCESSING);
                    // A progress of 42 shows the label "42%".
                    processButton.setText(item.getProgress()+"%");
                    processButton.setTextColor(mContext.getResources().getColor(R.color.white_color));
                }else{//是可以下载的状态
                    processButton.setNormalText("下载");
                    processButton.setTextColor(mResource.getColor(R.color.color_00ba8e));
                    setLeftDawable(processButton,R.mipmap.download_icon);
                    processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
                    processButton.setBackgroundResource(R.drawable.process_button_rect_normal);
                }
                break;
            case 2:
                if (item.isRunning()) {//正在上传中
                    processButton.setProcessDrawable(mResource.getDrawable(R.drawable.upload_button_progress));
                    processButton.setProcess(item.getProgress());
                    processButton.setText(item.getProgress()+"%");
                    processButton.setButtonState(ProcessButton.ButtonState.PROCESSING);
                } else {//未上传中
                    processButton.setTextColor(mContext.getResources().getColor(R.color.bule_color));
                    setLeftDawable(processButton,R.mipmap.upload_icon);
                    processButton.setNormalText("上传");
                    processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
                    processButton.setBackgroundResource(R.drawable.upload_button_normal);
                }
                break;
            case 3:
                if(item.isRunning()){//更新中
                    processButton.setButtonState(ProcessButton.ButtonState.PROCESSING);
                    processButton.setProcessDrawable(mResource.getDrawable(R.drawable.update_button_progress));
                    processButton.setProcess(item.getProgress());
                    setLeftDawable(processButton,R.mipmap.update_icon);
                    processButton.setText(item.getProgress()+"%");
                        LogWrapper.w("baba","走了更新");
                }else{
                    processButton.setNormalText("更新");
                    setLeftDawable(processButton,R.mipmap.update_icon);
                    processButton.setTextColor(mResource.getColor(R.color.org_color));
                    processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
                    processButton.setBackgroundResource(R.drawable.update_button_normal);
                }
                break;
            case 4:
                processButton.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.VISIBLE);
                break;
            case 16:
                processButton.setNormalText("。。。");
                processButton.setTextColor(mResource.getColor(R.color.org_color));
                processButton.setButtonState(ProcessButton.ButtonState.NORMAL);
                processButton.setBackgroundResource(R.drawable.update_button_normal);
                break;
            default:
                break;
        }
    }
    /**
     * setCompoundDrawables draws the icon within the drawable's own bounds, so the bounds are
     * first set to its minimum size. With empty bounds the icon would take no space and draw
     * nothing.
     */
    private void setLeftDawable(ProcessButton view,int id){
        Drawable d = mContext.getResources().getDrawable(id);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        view.setCompoundDrawables(d , null, null,
                null);
    }

    /**
     * Replaces the batch at index in the shared list and redraws every row. An index at or past
     * the end is ignored.
     */
    public void updateProgress(final int index, Batch batch) {
        if (index >= getCount()) {
            return;
        }
        groups.set(index,batch);
        notifyDataSetChanged();
    }

    /**
     * Child views of one row, looked up once and kept in the row's tag.
     */
    class ViewHolder {
        TextView head;
        TextView tv;
        RelativeLayout rl;
        ProcessButton btn;
        ImageView moreImg;
        View  line;
    }
    /**
     * Receives the row position of a tapped ProcessButton. If no listener is set, taps do nothing.
     */
    public interface OnBuildingOpreationListener{
        public void onOpreationClick(int postion);
    }
}
