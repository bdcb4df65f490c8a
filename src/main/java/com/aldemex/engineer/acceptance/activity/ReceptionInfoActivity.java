/*
 * Shows one recorded reception read-only. initObject takes the batch, unit, room link and
 * reception record from the launching Intent and sets the five-star rating. initData fills the
 * text views and loads the customer signature image from a local cache file, and initEvent wires
 * the back icon to finish. initObject uses ratingBar, so initElements must have run first;
 * initData reads receptionInfo and buildingId, so initObject must run before it.
 */
package com.aldemex.engineer.acceptance.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;

import java.io.File;

public class ReceptionInfoActivity extends MyActivity {

    private RelRoomInfo relRoomInfo;
    private ReceptionInfo receptionInfo;

    private Batch batch;
    private String buildingId;
    private String unit;
    private String batchNo;

    private ImageView signImg;
    private ImageView backIcon;

    private TextView propetyText;
    private TextView nameText;
    private TextView phoneText;
    private TextView dateText;
    private XLHRatingBar ratingBar;//评分


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reception_info_layout);
    }

    @Override
    protected void initElements() {
        signImg = (ImageView) findViewById(R.id.reception_cus_sign_iv);
        backIcon = (ImageView) findViewById(R.id.back_icon);

        propetyText = (TextView) findViewById(R.id.reception_house_propety_tv);
        nameText = (TextView) findViewById(R.id.reception_cus_name_tv);
        phoneText = (TextView) findViewById(R.id.reception_cus_phone_tv);
        dateText = (TextView) findViewById(R.id.reception_date_tv);
        ratingBar = (XLHRatingBar) findViewById(R.id.ratingBar);
    }

    @Override
    protected void initObject() {
        // The Parcelable extra key is "bacth". batch must be non-null because the building id and
        // batch number are read from it straight away, and initData later uses them to build the
        // signature path.
        batch = getIntent().getParcelableExtra("bacth");
        unit = getIntent().getStringExtra("unit");

        buildingId = batch.getBuilding_id();
        batchNo = batch.getBacth_id();

        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("relroom_info");
        receptionInfo = (ReceptionInfo) getIntent().getSerializableExtra("receptionInfo");

        // The bar shows five stars and only the first character of satisfaction is parsed. So "4",
        // or any value starting with 4, selects four stars; an empty value leaves the bar
        // unselected; a non-digit first character throws NumberFormatException.
        ratingBar.setCountNum(5);
        if(!TextUtils.isEmpty(receptionInfo.getSatisfaction())) {
            int num = Integer.parseInt(receptionInfo.getSatisfaction().subSequence(0, 1).toString());
            ratingBar.setCountSelected(num);
        }
    }

    @Override
    protected void initData() {


        propetyText.setText(receptionInfo.getRoom_name__c() + unit + "单元" + relRoomInfo.getRoomNum());
        propetyText.setText(relRoomInfo.getRoomNum());
        nameText.setText(receptionInfo.getCustomerName());
        phoneText.setText(receptionInfo.getPhone());

        if (!TextUtils.isEmpty(receptionInfo.getReceptionTime())) {
            // receptionTime holds a long as text, which is parsed and formatted as yyyy-MM-dd
            // HH:mm:ss; an empty value leaves the date view unchanged.
            dateText.setText(Util.longToDataStr("yyyy-MM-dd HH:mm:ss", Long.parseLong(receptionInfo.getReceptionTime())));
        }

        //读取签名
        String path = FileCacheManager.getReceptionPath(BaseAppData.getInstance().getUserSFid(), buildingId, batchNo, receptionInfo.getSfid());
        // The signature file path combines the signed-in user id, building id, batch number and
        // the reception sfid. Uri.fromFile turns it into a file URI string, the form ImageLoader
        // takes for local files.
        ImageLoader.getInstance().displayImage(Uri.fromFile(new File(path)).toString(), signImg,
                new DisplayImageOptions.Builder().build());
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
