/*
 * setData swaps the backing list and redraws every card; onBindViewHolder then rebuilds each
 * card's problem lines from scratch, inflating one item_city_card_problem row per problem into the
 * card's LinearLayout. The list passed to setData is kept, not copied, so later changes to it show
 * on the next redraw.
 */
package com.aldemex.engineer.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.net.CityCardEntity;
import com.aldemex.engineer.mvp.net.result.VerifyProblemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Problem cards of one delivery tab (VKCityCard*Fragment): one card per room, its name (with the
 * count when the room has more than one problem, isShow 1) and one line per problem: name,
 * responsible unit and status.
 */
public class CityCardEntityAdapter extends RecyclerView.Adapter<CityCardEntityAdapter.CardHolder> {

    private Context context;
    private List<CityCardEntity.TagsEntity> mData = new ArrayList<>();

    public CityCardEntityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CityCardEntity.TagsEntity> data) {
        // null becomes an empty list so getItemCount and get never see null.
        this.mData = data == null ? new ArrayList<CityCardEntity.TagsEntity>() : data;
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_city_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        CityCardEntity.TagsEntity entity = mData.get(position);
        // A null tagInfoList counts as no problems, so the card shows only its room.
        List<VerifyProblemBean> problems = entity.tagInfoList == null ? new ArrayList<VerifyProblemBean>() : entity.tagInfoList;
        // With isShow 1 and three problems the title reads name（3）in full-width brackets; any
        // other isShow shows the bare name.
        holder.room.setText(entity.getIsShow() == 1 ? entity.tagsName + "（" + problems.size() + "）" : entity.tagsName);
        // A recycled holder still carries the previous card's lines, so they are cleared before
        // new ones are added.
        holder.problems.removeAllViews();
        for (VerifyProblemBean problem : problems) {
            // Inflated with the container as parent but not attached, so its layout params suit
            // the LinearLayout before addView.
            View line = LayoutInflater.from(context).inflate(R.layout.item_city_card_problem, holder.problems, false);
            ((TextView) line.findViewById(R.id.tv_problem_name)).setText(problem.getProblem_name());
            ((TextView) line.findViewById(R.id.tv_responsible_name)).setText(problem.getResponsible_name());
            ((TextView) line.findViewById(R.id.tv_problem_status)).setText(problem.getStatus());
            holder.problems.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Views are looked up once, when the holder is made.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        TextView room;
        LinearLayout problems;

        CardHolder(View itemView) {
            super(itemView);
            room = (TextView) itemView.findViewById(R.id.tv_room_name);
            problems = (LinearLayout) itemView.findViewById(R.id.ll_problems);
        }
    }
}
