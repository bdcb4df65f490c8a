/*
 * Binds one maintenance step into a row with a checkbox, a name and an editable days field, and
 * writes what the user types back into the step's bean. Touch listeners switch the row's focus
 * handling: touching the field lets it take focus, and touching elsewhere on the row blocks child
 * focus again. The day label and field are visible only for a step whose bean is checked.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.ProcedureBean;

public class ProcedureItemHolder extends BaseHolder<ProcedureBean.InfoBean.MaintenanceprocesselistBean> {

    private TextView mProgress_name;
    private CheckBox mCk_select;
    private TextView mTinashu;
    private EditText mInput_tianshu;
    private int mCurrentTouchedIndex;


    public ProcedureItemHolder(Context context) {

        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mProContext, R.layout.item_procedure, null);
        mProgress_name = view.findViewById(R.id.item_pop_tv);
        mCk_select = view.findViewById(R.id.ck_selctet);
        mTinashu = view.findViewById(R.id.tian);
        mInput_tianshu = view.findViewById(R.id.input_tianshu);

        return view;

    }

    @Override
    protected void refreshView() {
        // The field's tag holds the current bean, and the text watcher reads it at each change
        // instead of capturing it, so edits land in whichever step the row shows now.
        mInput_tianshu.setTag(getData());
        // Touching the field lets its direct parent pass focus to children. Returning false keeps
        // normal touch handling, so the cursor and keyboard still work.
        mInput_tianshu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup)v.getParent()).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                return false;
            }
        });

        // Touching the row itself blocks focus from reaching its children again.
        getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup)v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });

            mInput_tianshu.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole current text is stored as a string, so clearing the field stores
                    // an empty string.
                    ProcedureBean.InfoBean.MaintenanceprocesselistBean data = (ProcedureBean.InfoBean.MaintenanceprocesselistBean) mInput_tianshu.getTag();
                    data.setInput(s+"");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        //更改按钮的选中状态
        mCk_select.setChecked(getData().isChecked());
         // Visibility follows the checkbox state just copied from the bean, so an unchecked step
         // hides both the label and the input.
         mTinashu.setVisibility(mCk_select.isChecked()?View.VISIBLE:View.GONE);
        mInput_tianshu.setVisibility(mCk_select.isChecked()?View.VISIBLE:View.GONE);
            mProgress_name.setText(getData().getName());
            // Done after the tag is set: this setText fires the watcher, which writes the shown
            // text into the same bean. For example, a null input is shown as empty and comes back
            // as "".
            mInput_tianshu.setText(getData().getInput());




    }

    public TextView getProgress_name() {
        return mProgress_name;
    }

    public void setProgress_name(TextView progress_name) {
        mProgress_name = progress_name;
    }

    public CheckBox getCk_select() {
        return mCk_select;
    }

    public void setCk_select(CheckBox ck_select) {
        mCk_select = ck_select;
    }

    public TextView getTinashu() {
        return mTinashu;
    }

    public void setTinashu(TextView tinashu) {
        mTinashu = tinashu;
    }

    public EditText getInput_tianshu() {
        return mInput_tianshu;
    }

    public void setInput_tianshu(EditText input_tianshu) {
        mInput_tianshu = input_tianshu;

    }
}
