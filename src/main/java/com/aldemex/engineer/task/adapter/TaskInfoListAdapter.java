/*
 * Backs a list of task records of one of four kinds: contact, dispatch, maintenance or progress
 * report. setType picks the kind for the whole adapter. getView inflates the layout for that kind
 * through createViewByType, builds the matching holder through createViewHolderByView, and hands
 * both to bindViewHoderWithData. That method casts each list item to the model class of the kind
 * and fills the holder's text views. The kind is stored on each row view under R.id.id_type, so a
 * recycled row inflated for another kind is replaced rather than reused. The type must be set, and
 * the list must hold items of the matching model class, before the list is shown.
 */
package com.aldemex.engineer.task.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.TaskInfoItem;
import com.aldemex.engineer.model.TaskMaintainItemModel;
import com.aldemex.engineer.model.TaskRelationshipRecordItemModel;
import com.aldemex.engineer.model.TaskReportItemModel;
import com.aldemex.engineer.model.TaskSendOrderRecordItemModel;
import com.aldemex.engineer.util.SpanUtils;
import com.aldemex.lib.util.StringUtil;

import java.util.List;

public class TaskInfoListAdapter extends BaseAdapter {

    /**
     * Values for setType; any other value is treated like TASK_CONTACT by all three switches
     * (layout, holder and binding).
     */
    public static final int TASK_CONTACT = 1;//联系记录
    public static final int TASK_SEND_ORDER = 2;//派单记录
    public static final int TASK_MAINTAIN = 3;//维护记录
    public static final int TASK_REPORT = 4;//进展上报

    private List<TaskInfoItem> mListData;

    private Context mCtx;

    /**
     * One kind for every row at once; it starts at 0 until setType is called, and the switches
     * handle 0 as a contact list.
     */
    private int mType;

    /**
     * Shared by every row's tv_add view; the listener can read R.id.id_type from the clicked view
     * to learn which kind of list it came from.
     */
    private View.OnClickListener mOnClickListener;
    private boolean mIsEdit;

    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list appear after
     * notifyDataSetChanged; the type is not set here and must come from setType.
     */
    public TaskInfoListAdapter(Context ctx, List<TaskInfoItem> data, View.OnClickListener onClickListener) {
        mListData = data;
        mCtx = ctx;
        mOnClickListener = onClickListener;
    }

    public int getType() {
        return mType;
    }

    /**
     * Changing the type does not refresh the list by itself; later getView calls use the new
     * layout, and the tag check in getView discards rows inflated for the old type.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseHolder baseHolder = null;
        if (view == null) {
            view = createViewByType(viewGroup);
            baseHolder = createViewHolderByView(view);
            view.setTag(baseHolder);
        } else {
            // a recycled view is reused only when it was inflated for the current type
            int type = Integer.parseInt(view.getTag(R.id.id_type).toString());
            if (type == getType()) {
                baseHolder = (BaseHolder) view.getTag();
            } else {
                view = createViewByType(viewGroup);
                baseHolder = createViewHolderByView(view);
                view.setTag(baseHolder);
            }
        }
        // The kind is put on tv_add so the shared click listener can tell which list the click
        // came from.
        baseHolder.mTVAdd.setTag(R.id.id_type, getType());
        if (mOnClickListener != null) {
            baseHolder.mTVAdd.setOnClickListener(mOnClickListener);
        }

        // The add view is hidden on every bind, after its tag and listener are set; nothing in
        // this adapter makes it visible again.
        baseHolder.mTVAdd.setVisibility(View.GONE);
        bindViewHoderWithData(baseHolder, i);

        return view;
    }

    /**
     * Switches on the adapter-wide type, not on the item, so the item at position must be the
     * InfoList class of that type; in the dispatch, maintenance and report cases a different class
     * throws ClassCastException out of getView.
     */
    private void bindViewHoderWithData(BaseHolder baseHolder, int position) {
        switch (getType()) {
            // Covers TASK_CONTACT and any unknown type. Any exception here, such as a failed cast,
            // is printed, and the row keeps whatever text its recycled views held.
            default:
                try {
                    TaskRelationshipRecordItemModel.InfoList item = (TaskRelationshipRecordItemModel.InfoList) mListData.get(position);
                    ContactHolder contactHolder = (ContactHolder) baseHolder;
                    contactHolder.mTVTime.setText(item.getContact_cst_date_string());
                    contactHolder.mTVDescribe.setText(item.getAdvise_describle__c());
                    // The remark line is filled even when the remark is empty, but it is then
                    // hidden; visibility is set on every bind so a recycled row does not keep the
                    // previous row's state.
                    contactHolder.mTVOverTime.setText("超时备注： " + item.getOver_time_remark__c());
                    contactHolder.mTVOverTime.setVisibility(TextUtils.isEmpty(item.getOver_time_remark__c()) ? View.GONE : View.VISIBLE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case TASK_SEND_ORDER:
                TaskSendOrderRecordItemModel.InfoList infoList = (TaskSendOrderRecordItemModel.InfoList) mListData.get(position);
                SendOrderHolder sendOrderHolder = (SendOrderHolder) baseHolder;
                sendOrderHolder.mTVTime.setText(infoList.getOrder_bill_date_string());
                sendOrderHolder.mTVZeRenDanWei.setText(infoList.getBuilder_name());
                sendOrderHolder.mTVWeiXiuDanWei.setText(infoList.getRepair_business_name());
                // Only the status "失效" shows the effective-state view; the else branch hides it
                // again because rows are reused.
                if ("失效".equals(infoList.getStatus__c())) {
                    sendOrderHolder.mTVEffectiveState.setVisibility(View.VISIBLE);
                } else {
                    sendOrderHolder.mTVEffectiveState.setVisibility(View.GONE);
                }
                break;
            case TASK_MAINTAIN:
                TaskMaintainItemModel.InfoList item = (TaskMaintainItemModel.InfoList) mListData.get(position);
                MainTainHolder mainTainHolder = (MainTainHolder) baseHolder;
                mainTainHolder.mTVTime.setText(item.getSchema_made_date_string());
                String text = item.getSchema_describle__c();
                // Drops one trailing newline so the content has no blank last line:
                // "check\nvalve\n" becomes "check\nvalve". Only one is removed, so "a\n\n" becomes
                // "a\n".
                if (!TextUtils.isEmpty(text) && text.endsWith("\n")) {
                    text = text.substring(0, text.length() - 1);
                }
                mainTainHolder.mTVContent.setText(text);
                // The value is the period followed by "天", e.g. 12 gives "12天"; it is passed with
                // the label and two color resources to SpanUtils.
                SpanUtils.setTaskTextWithDColor(mCtx, mainTainHolder.mTVSumDays, "总天数  ", item.getPeriod__c() + "天", R.color.task_info_item_text_color, R.color.task_info_item_title_text_color);
                break;
            case TASK_REPORT:
                TaskReportItemModel.InfoList taskInfoItem = (TaskReportItemModel.InfoList) mListData.get(position);
                ReportHolder reportHolder = (ReportHolder) baseHolder;
                reportHolder.mTVTime.setText(taskInfoItem.getImplement_date_string());
                // Product, position and problem names are joined with no separator. The line is
                // shown only when StringUtil.isNotEmpty accepts the result and is hidden
                // otherwise, which also resets recycled rows.
                StringBuilder lastsb = new StringBuilder();
                lastsb.append(taskInfoItem.getPos_production_name());
                lastsb.append(taskInfoItem.getPosition_name());
                lastsb.append(taskInfoItem.getProblem_name());
                if (StringUtil.isNotEmpty(lastsb.toString(), true)) {
                    reportHolder.mTVProblemInfo.setText(lastsb.toString());
                    reportHolder.mTVProblemInfo.setVisibility(View.VISIBLE);
                } else {
                    reportHolder.mTVProblemInfo.setVisibility(View.GONE);
                }
                SpanUtils.setTaskTextWithDColor(mCtx, reportHolder.mTVProgressDescrible, "进展说明  ", taskInfoItem.getProgress_describle__c(), R.color.task_info_item_text_color, R.color.color_666666);
                SpanUtils.setTaskTextWithDColor(mCtx, reportHolder.mTVProgressState, "进展状态  ", taskInfoItem.getProgress_status__c(), R.color.task_info_item_text_color, R.color.color_666666);
                break;
        }
    }

    /**
     * Builds label plus value with the label in color1 and the value in color2; a null value
     * becomes empty. With "总天数  " (5 chars) and "12天" (3 chars), the first span covers 0–5 and the
     * second 5–8. The second span is inclusive at both ends, so text inserted at its edges takes
     * color2, while the first is exclusive.
     */
    private void setTaskTextWithDColor(TextView textView, String text1, String text2, int color1, int color2) {
        if (text2 == null) {
            text2 = "";
        }
        SpannableStringBuilder sbr = new SpannableStringBuilder(text1 + text2);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(ContextCompat.getColor(mCtx, color1));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(mCtx, color2));
        sbr.setSpan(fcs1, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbr.setSpan(fcs2, text1.length(), text1.length() + text2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sbr);
    }

    /**
     * Must choose the same kind as createViewByType, because each holder looks up ids that only
     * the matching layout contains; unknown types fall back to ContactHolder to match the fallback
     * layout.
     */
    private BaseHolder createViewHolderByView(View view) {
        BaseHolder baseHolder;
        switch (getType()) {
            case TASK_CONTACT:
                baseHolder = new ContactHolder(view);
                break;
            case TASK_SEND_ORDER:
                baseHolder = new SendOrderHolder(view);
                break;
            case TASK_MAINTAIN:
                baseHolder = new MainTainHolder(view);
                break;
            case TASK_REPORT:
                baseHolder = new ReportHolder(view);
                break;
            default:
                baseHolder = new ContactHolder(view);
                break;
        }
        return baseHolder;
    }

    /**
     * Inflates without attaching to the parent, since the list attaches rows itself. The type
     * stored under R.id.id_type is what getView compares against when a row is recycled.
     */
    private View createViewByType(ViewGroup viewGroup) {
        View view;
        switch (getType()) {
            case TASK_CONTACT:
                view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_task_send_contact, viewGroup, false);
                break;
            case TASK_SEND_ORDER:
                view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_task_send_order, viewGroup, false);
                break;
            case TASK_MAINTAIN:
                view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_task_maintain, viewGroup, false);
                break;
            case TASK_REPORT:
                view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_task_report, viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_task_send_contact, viewGroup, false);
                break;
        }
        view.setTag(R.id.id_type, getType());
        return view;
    }

    /**
     * Every layout must contain R.id.tv_add, because getView calls methods on mTVAdd without a
     * null check.
     */
    class BaseHolder {
        TextView mTVAdd;

        public BaseHolder(View view) {
            mTVAdd = (TextView) view.findViewById(R.id.tv_add);
        }
    }

    class ContactHolder extends BaseHolder {
        TextView mTVTime;
        TextView mTVDescribe;
        TextView mTVOverTime;

        public ContactHolder(View view) {
            super(view);
            mTVTime = (TextView) view.findViewById(R.id.tv_time);
            mTVDescribe = (TextView) view.findViewById(R.id.tv_describe);
            mTVOverTime = (TextView) view.findViewById(R.id.tv_over_time);
        }
    }

    class SendOrderHolder extends BaseHolder {
        TextView mTVTime;
        TextView mTVZeRenDanWei;
        TextView mTVWeiXiuDanWei;
        TextView mTVContactName;
        TextView mTVContactTel;
        TextView mTVEffectiveState;

        public SendOrderHolder(View view) {
            super(view);
            mTVTime = (TextView) view.findViewById(R.id.tv_time);
            mTVZeRenDanWei = (TextView) view.findViewById(R.id.tv_zerendanwei_value);
            mTVWeiXiuDanWei = (TextView) view.findViewById(R.id.tv_weixiudanwei_value);
            mTVContactName = (TextView) view.findViewById(R.id.tv_contact_name);
            mTVContactTel = (TextView) view.findViewById(R.id.tv_contact_tel);
            mTVEffectiveState = (TextView) view.findViewById(R.id.tv_effective_state);

        }
    }

    class MainTainHolder extends BaseHolder {
        TextView mTVTime;
        TextView mTVContent;
        TextView mTVSumDays;

        public MainTainHolder(View view) {
            super(view);
            mTVTime = (TextView) view.findViewById(R.id.tv_time);
            mTVContent = (TextView) view.findViewById(R.id.tv_content);
            mTVSumDays = (TextView) view.findViewById(R.id.tv_sum_days);
        }
    }


    class ReportHolder extends BaseHolder {
        /**
         * This field hides BaseHolder.mTVAdd; both are looked up by R.id.tv_add, and getView uses
         * the BaseHolder one because field access follows the declared type.
         */
        TextView mTVAdd;
        TextView mTVTime;
        TextView mTVProblemInfo;
        TextView mTVProgressDescrible;
        TextView mTVProgressState;

        public ReportHolder(View view) {
            super(view);
            mTVAdd = (TextView) view.findViewById(R.id.tv_add);
            mTVTime = (TextView) view.findViewById(R.id.tv_time);
            mTVProblemInfo = (TextView) view.findViewById(R.id.tv_problem_info);
            mTVProgressDescrible = (TextView) view.findViewById(R.id.tv_progress_describle);
            mTVProgressState = (TextView) view.findViewById(R.id.tv_progress_state);
        }
    }

    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }
}
