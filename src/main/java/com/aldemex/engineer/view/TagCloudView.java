package com.aldemex.engineer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in wrapping rows (6dp apart), one child per TagItem in list order. A tag with a layout
 * (resId) is inflated from it (a TextView) and tagged R.id.id_type 1 when first, 2 otherwise (the
 * closing "edit" tag, shown only with setShowEndOpTag(true)); any other tag is a
 * ChangeTextRadioButton drawn checked when the item is selected. A tap on any tag reports its
 * position.
 */
public class TagCloudView extends com.aldemex.lib.view.FlowLayout.FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private final int mSpace;
    private List<TagItem> mTags = new ArrayList<>();
    private OnTagClickListener mListener;
    private boolean mShowEndOpTag = true;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setSpace(mSpace, mSpace);
    }

    public void setTags(List<TagItem> tags) {
        mTags = tags == null ? new ArrayList<TagItem>() : tags;
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            TagItem item = mTags.get(i);
            TextView view;
            if (item.resId != 0) {
                view = (TextView) LayoutInflater.from(getContext()).inflate(item.resId, this, false);
                int type = i == 0 ? 1 : 2;
                view.setTag(R.id.id_type, type);
                if (type == 2 && !mShowEndOpTag) {
                    view.setVisibility(GONE);
                }
            } else {
                ChangeTextRadioButton button = new ChangeTextRadioButton(getContext());
                button.setPadding(mSpace * 2, mSpace / 2, mSpace * 2, mSpace / 2);
                button.setCheckeable(item.isSelect);
                view = button;
            }
            view.setText(item.item);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /** Shows or hides the closing "edit" tag (R.id.id_type 2). */
    public void setShowEndOpTag(boolean show) {
        mShowEndOpTag = show;
        for (int i = 0; i < getChildCount(); i++) {
            Object type = getChildAt(i).getTag(R.id.id_type);
            if (type != null && Integer.parseInt(type.toString()) == 2) {
                getChildAt(i).setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /** Redraws the tag at position after its item's isSelect changed. */
    public void notifySelectChange(int position) {
        if (position < getChildCount() && position < mTags.size() && getChildAt(position) instanceof ChangeTextRadioButton) {
            ((ChangeTextRadioButton) getChildAt(position)).setCheckeable(mTags.get(position).isSelect);
        }
    }
}
