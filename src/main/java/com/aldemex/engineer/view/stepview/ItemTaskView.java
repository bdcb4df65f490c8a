/*
 * A reusable row view that inflates item_add_task_standard into itself, fills an icon, an
 * HTML-formatted item name and a content text from XML attributes, and lets callers later change
 * the content and toggle a right-side arrow. The constructor reads the attributes first and only
 * then calls init, because init uses those values to bind the inflated children. The isEmpty flag
 * is a separate record kept by setContent and setEmpty; it is not derived from the XML content and
 * starts as true.
 */
package com.aldemex.engineer.view.stepview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.view.sheet.DensityUtil;

public class ItemTaskView extends FrameLayout {
    private ImageView itemTaskIcon; // item图标
    private TextView contentView;
    private boolean isshowImage = true; // 是否显示图片
    private boolean isEmpty = true;
    /**
     * Field initializers run after the FrameLayout super constructor has returned, so resources
     * are available here; the same drawable instance is reused on each showArrow call.
     */
    Drawable arrow_right = getResources().getDrawable(R.mipmap.more_icon);
    private String itemNameString;
    private String contentString;
    private int iconId;
    private TextView itemName;
    private boolean isEditTask;

    public ItemTaskView(Context context) {
        this(context, null);
    }

    public ItemTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_add_task_standard, this);
        // 获取自定义属性
        TypedArray tarr = context.obtainStyledAttributes(attrs, R.styleable.TaskItemStyle);
        // Attributes are read by their position in the TaskItemStyle array: 0 icon, 1 content, 2
        // edit-task flag defaulting to false, 3 item name, 4 show-image flag defaulting to true.
        iconId = tarr.getResourceId(0, 0);
        contentString = tarr.getString(1);
        itemNameString = tarr.getString(3);
        isshowImage = tarr.getBoolean(4, true);
        isEditTask = tarr.getBoolean(2, false);
        tarr.recycle();
        init();
    }

    private void init() {
        itemTaskIcon = (ImageView) findViewById(R.id.iv_item_icon);
        contentView = (TextView) findViewById(R.id.tv_content);
        itemName = (TextView) findViewById(R.id.tv_item_name);
        // With the icon hidden, the name gets a left padding in its place: zero for edit-task
        // rows, the x15 dimension for all others.
        if (!isshowImage) {
            itemTaskIcon.setVisibility(GONE);
            int padding = 0;
            if (isEditTask) {
                padding = DensityUtil.dip2px(getContext(), 0);
            } else {
                padding = (int) getResources().getDimension(R.dimen.x15);
            }
            itemName.setPadding(padding, 0, 0, 0);
        }
        itemTaskIcon.setBackgroundResource(iconId);
        if (itemNameString != null) {
            itemName.setText(Html.fromHtml(itemNameString));
        }
        contentView.setText(contentString);
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
            if (TextUtils.isEmpty(content))
                isEmpty = true;
            else
                isEmpty = false;
        }
    }

    public void hideArow() {
        contentView.setCompoundDrawables(null, null, null, null);
    }

    public void showArrow() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // drawable's minimum size first.
        arrow_right.setBounds(0, 0, arrow_right.getMinimumWidth(), arrow_right.getMinimumHeight()); // 设置边界
        contentView.setCompoundDrawables(null, null, arrow_right, null);
    }

    public ImageView getItemTaskIcon() {
        return itemTaskIcon;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getItemName() {
        return itemName;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }
}
