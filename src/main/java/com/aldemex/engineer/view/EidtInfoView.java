/*
 * Binds one HouseNameInfo to a title and a min/max pair of number fields, and writes every edit
 * back into that object. setTypeCheckedInfo stores the object, picks an integer or decimal
 * keyboard from its type and fills both fields. The two TextWatchers set up in init then parse
 * each edit and pass the value to setMinNumber or setMaxNumber. For the "Percentage" type they
 * clamp the value to 100, and they store -1 when the text will not parse. In the other direction,
 * a stored value of -1 or less is shown as an empty field, so -1 means "no value" both ways.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.HouseNameInfo;

public class EidtInfoView extends FrameLayout{
    private TextView tv_title_name;
    private EditText et_min_number;
    private EditText et_max_number;
    /**
     * Null until setTypeCheckedInfo is called. Both watchers check for null, so edits made before
     * binding are ignored.
     */
    private HouseNameInfo houseNameInfo;

    public EidtInfoView(Context context) {
        this(context, null);

    }

    public EidtInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EidtInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this view. init has to run
        // after this, or its findViewById calls would find nothing.
        LayoutInflater.from(context).inflate(R.layout.item_edit_info,this);
        init();
    }

    private void init() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        et_min_number = (EditText) findViewById(R.id.et_min_number);
        et_max_number = (EditText) findViewById(R.id.et_max_number);

        et_max_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (houseNameInfo != null) {
                    try {
                        // Empty text or a lone "." makes Double.valueOf throw. The catch below
                        // turns that into -1, so clearing the field clears the stored maximum.
                        double maxnumber = Double.valueOf(et_max_number.getText().toString());
                        // Example: typing "150" shows the toast and resets the text to "100". That
                        // setText runs this watcher again, which parses 100, does not clamp and
                        // stores 100 a second time, so the check ends after one round.
                        if("Percentage".equals(houseNameInfo.getType()) && maxnumber > 100){
                            Toast.makeText(MyApplication.getApp(),"亲，百分比值不能大于100啊！",Toast.LENGTH_SHORT).show();
                            et_max_number.setText("100");
                            houseNameInfo.setMaxNumber(100);
                        }else {
                            houseNameInfo.setMaxNumber(maxnumber);
                        }
                    }catch (Exception e){
                        // -1 matches the "> -1" test in setTypeCheckedInfo, so an unparseable
                        // maximum is shown as an empty field on the next bind.
                        houseNameInfo.setMaxNumber(-1);
                        e.printStackTrace();
                    }
                }
            }
        });

        et_min_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (houseNameInfo != null) {
                    try {
                        double min_number = Double.valueOf(et_min_number.getText().toString());
                        // Same rule as for the maximum: only the "Percentage" type is limited to
                        // 100, and every other type stores the parsed value as it is.
                        if("Percentage".equals(houseNameInfo.getType())){
                            if(min_number > 100){
                                Toast.makeText(MyApplication.getApp(),"亲，百分比值不能大于100啊！",Toast.LENGTH_SHORT).show();
                                et_min_number.setText("100");
                                houseNameInfo.setMinNumber(100);
                            }else {
                                houseNameInfo.setMinNumber(min_number);
                            }
                        }else {
                            houseNameInfo.setMinNumber(min_number);
                        }
                    }catch (Exception e){
                        // Unparseable or empty minimum is stored as -1, the same empty marker used
                        // for the maximum.
                        houseNameInfo.setMinNumber(-1);
                    }
                }
            }
        });
    }

    /**
     * houseNameInfo is assigned before the fields are filled, so each setText below fires the
     * watchers and writes the shown text back. Example: a maximum of 3.7 on a non-decimal type is
     * shown as "3" and stored back as 3.0.
     */
    public void setTypeCheckedInfo(HouseNameInfo houseNameInfo) {
        this.houseNameInfo = houseNameInfo;
        // Only "normal" and "Percentage" get a digits-only keyboard. Every other type,
        // "decimalnumber" included, also allows a decimal point.
        if("normal".equals(houseNameInfo.getType()) || "Percentage".equals(houseNameInfo.getType())){
            et_max_number.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_min_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            et_max_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_min_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        tv_title_name.setText(houseNameInfo.getSfid() + "");
        // Only "decimalnumber" shows the raw double, for example "12.5". Other types cast to int,
        // so 12.5 shows as "12" and 12.0 as "12" rather than "12.0".
        if(houseNameInfo.getMaxNumber() > -1){
            if("decimalnumber".equals(houseNameInfo.getType())){
                et_max_number.setText(houseNameInfo.getMaxNumber() + "");
            }else {
                et_max_number.setText((int)houseNameInfo.getMaxNumber() + "");
            }
        }else {
            et_max_number.setText("");
        }
        // Same display rule for the minimum: a value above -1 is shown, and anything else leaves
        // the field empty.
        if(houseNameInfo.getMinNumber() > -1){
            if("decimalnumber".equals(houseNameInfo.getType())){
                et_min_number.setText(houseNameInfo.getMinNumber() + "");
            }else {
                et_min_number.setText((int)houseNameInfo.getMinNumber() + "");
            }
        }else {
            et_min_number.setText("");
        }
    }
}
