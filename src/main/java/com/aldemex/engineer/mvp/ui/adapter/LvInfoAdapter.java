/*
 * Binds a list of DeliverylistBean rows into list rows, each showing rounded counts and four
 * tappable areas. getView inflates item_lv_info once per new row view and keeps its subviews in a
 * ViewHolder stored as the view's tag, so recycled views skip the lookups. setData swaps in a new
 * list and redraws, and a null list shows zero rows. When an OnItemClickLitener is supplied, a tap
 * on any of the four areas reports the row's project sfid, its position and a fixed type label for
 * that area.
 */
package com.aldemex.engineer.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.DeliverylistBean;

import java.text.NumberFormat;
import java.util.List;

public class LvInfoAdapter extends BaseAdapter {
    private Context context;
    private List<DeliverylistBean> mData;
    /**
     * May be null; in that case no click handlers are ever attached, since there is no setter to
     * supply one later.
     */
    private com.aldemex.engineer.mvp.ui.adapter.LvInfoAdapter.OnItemClickLitener listener;
    public LvInfoAdapter(Context context, List<DeliverylistBean> mData, com.aldemex.engineer.mvp.ui.adapter.LvInfoAdapter.OnItemClickLitener listener) {
        this.context = context;
        this.mData = mData;
        this.listener = listener;
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after another notifyDataSetChanged call.
     */
    public void setData(List<DeliverylistBean> planData) {
        this.mData = planData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getView for a position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when setData changes the order or
        // size of the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // subviews are looked up once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_info, null);
            holder.tv_barcode = (TextView) convertView.findViewById(R.id.tv_barcode);
            holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_supplier = (TextView) convertView.findViewById(R.id.tv_supplyer);
            holder.tv_sale_money = (TextView) convertView.findViewById(R.id.tv_sale_money);
            holder.rl_sale_money = (RelativeLayout) convertView.findViewById(R.id.rl_sale_money);
            holder.tv_income_money = (TextView) convertView.findViewById(R.id.tv_income_money);
            holder.rl_income_money = (RelativeLayout) convertView.findViewById(R.id.rl_income);
            holder.tv_keep = (TextView) convertView.findViewById(R.id.tv_keep);
            holder.rl_keep = (RelativeLayout) convertView.findViewById(R.id.rl_keep);
            holder.tv_intime = (TextView) convertView.findViewById(R.id.tv_intime);
            holder.rl_intime = (RelativeLayout) convertView.findViewById(R.id.rl_intime);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set as its tag, which avoids repeated
            // findViewById calls.
            holder = (ViewHolder) convertView.getTag();
        }
        if (mData != null) {
            // Math.round turns each count into a whole number before display; for example 3.6
            // shows as "4" and 2.5 as "3".
            holder.tv_barcode.setText(String.valueOf(Math.round(mData.get(position).getPlan_room())) );
            holder.tv_spec.setText(String.valueOf(Math.round(mData.get(position).getDelivery_room())));
            holder.tv_unit.setText("-");
            holder.tv_supplier.setText(CacheManager.getInstance().doubleToString(mData.get(position).getUser_flaw()));
            // Handlers are set again on every bind so that each captured position matches the row
            // now shown, not the row this view showed before it was recycled.
            if (listener != null) {
                holder.rl_sale_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(mData.get(position).getProject_sfid(),position,"待整改");
                    }
                });

                holder.rl_keep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(mData.get(position).getProject_sfid(),position,"已整改");
                    }
                });

                holder.rl_intime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(mData.get(position).getProject_sfid(),position,"已确认");
                    }
                });

                holder.rl_income_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(mData.get(position).getProject_sfid(),position,"已超时");
                    }
                });
            }

            // Each count sits in the area whose tap reports its label: delay_problem with "待整改",
            // finish_problem with "已整改", verify_problem with "已确认" and timeout_problem with "已超时".
            holder.tv_sale_money.setText(String.valueOf(Math.round(mData.get(position).getDelay_problem())));
            holder.tv_keep.setText(String.valueOf(Math.round(mData.get(position).getFinish_problem())));
            holder.tv_intime.setText(String.valueOf(Math.round(mData.get(position).getVerify_problem())));
            holder.tv_income_money.setText(String.valueOf(Math.round(mData.get(position).getTimeout_problem())));
        }

        return convertView;
    }


    //将小数格式测成百分数
    private String format(double num){
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);
        //将一个浮点数格式化成百分比
        return nf.format(num);
    }

    class ViewHolder {
        TextView tv_barcode;
        TextView tv_spec;
        TextView tv_unit;
        TextView tv_supplier;

        TextView tv_sale_money;
        RelativeLayout rl_sale_money;
        TextView tv_income_money;
        RelativeLayout rl_income_money;
        TextView tv_keep;
        RelativeLayout rl_keep;
        TextView tv_intime;
        RelativeLayout rl_intime;
    }

    /**
     * The data argument is the row's project sfid, and type is one of the four fixed labels chosen
     * by the tapped area.
     */
    public interface OnItemClickLitener {
        void onItemClick(String data, int position, String type);
    }
}
