/*
 * Shows a saved delivery record for a room: the customer's signature image loaded from a local
 * file, house, customer name and phone, meter readings, delivery date, key info and a five-star
 * satisfaction rating. The "pay_info" and "bacth" extras are required, because initObject takes
 * the building and batch from the batch to pick the database its DAOs open. Submitting asks for
 * confirmation, then saves the record again with upflag 1 and sets the batch's service_engineer
 * status to 2, mirroring the writes NotAcceptActivity makes on commit.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.PayInfoAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PayInfoActivity extends MyActivity {

    private TextView houseText,nameText,phoneText,ammeterText,waterText,airText,dateText,keyText,submit;
    private ImageView signImg,backIcon;
    private LinearLayout questionLv;
    private ListView listView;
    private List<ProblemLog> base = new ArrayList<ProblemLog>();
    private PayInfoAdapter adapter;
    private Batch batch;
    private RelRoomInfo relRoomInfo;
    private DeliveryInfo deliveryInfo;
    private String unit,buildingId,batchNo;
    private ProblemLogDao problemLogDao;
    private DeliveryInfoDao deliveryInfoDao;
    private XLHRatingBar ratingBar;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_info_layout);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        houseText = (TextView) findViewById(R.id.pay_info_house_tv);
        nameText = (TextView) findViewById(R.id.reception_cus_name_tv);
        phoneText = (TextView) findViewById(R.id.pay_info_phone_tv);
        ammeterText = (TextView) findViewById(R.id.pay_info_ammeter_tv);
        waterText = (TextView) findViewById(R.id.pay_info_water_tv);
        airText = (TextView) findViewById(R.id.pay_info_air_tv);
        dateText = (TextView) findViewById(R.id.pay_info_date_tv);
        signImg = (ImageView) findViewById(R.id.pay_info_cus_sign_iv);
        questionLv = (LinearLayout) findViewById(R.id.pay_info_question_lv);
        listView = (ListView) findViewById(R.id.pay_info_listview);
        ratingBar = (XLHRatingBar) findViewById(R.id.ratingBar);
        keyText = (TextView) findViewById(R.id.pay_info_key_tv);
        submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initObject() {
        deliveryInfo = (DeliveryInfo) getIntent().getSerializableExtra("pay_info");
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("rel_room");
        // The extra key is spelled "bacth", and a caller must use that exact key; batch must be
        // non-null because its building and batch ids are read on the next lines.
        batch = getIntent().getParcelableExtra("bacth");
        unit = getIntent().getStringExtra("unit");
        buildingId = batch.getBuilding_id();
        batchNo = batch.getBacth_id();
        if (!TextUtils.isEmpty(deliveryInfo.getKeyInfo())){
            keyText.setText(deliveryInfo.getKeyInfo());
        }else{
            keyText.setText(deliveryInfo.getKeyInfo());
        }
        // Each DAO opens its own helper on the same per-user, per-building, per-batch database
        // file.
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
        deliveryInfoDao = new DeliveryInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(),buildingId,batchNo)));
    }

    @Override
    protected void initData() {
        String path = FileCacheManager.getDeliveryPath(BaseAppData.getInstance().getUserSFid(), buildingId, batchNo,deliveryInfo.getSfid());
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        ImageLoader.getInstance().displayImage(uri.toString(), signImg, new DisplayImageOptions.Builder().build());

        houseText.setText(deliveryInfo.getRoom_name__c());
        nameText.setText(deliveryInfo.getCustomerName());
        phoneText.setText(deliveryInfo.getPhone());
        try {
            // Logs the whole record as JSON before the date is read.
            KLog.json(new Gson().toJson(deliveryInfo));
            long time = deliveryInfo.getDelivery_date__c();
            // A date of 0 or less hides the date row; any exception here is printed, and the
            // remaining fields are still filled.
            if (time > 0){
                dateText.setText(Util.longToDataStr("yyyy-MM-dd", time));
            }else{
                dateText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ammeterText.setText(deliveryInfo.getAmmeterDegree());
        waterText.setText(deliveryInfo.getWatermeterDegree());
        airText.setText(deliveryInfo.getGasMeterDegree());
        // Five stars in total; the selected count comes from the satisfaction string.
        ratingBar.setCountNum(5);
        // An empty satisfaction is set to "0" on the record itself, so a later submit saves "0". A
        // value of "4" selects four stars, while a non-numeric value makes parseInt throw
        // NumberFormatException outside the try block.
        if(TextUtils.isEmpty(deliveryInfo.getSatisfaction())){
            deliveryInfo.setSatisfaction("0");
            ratingBar.setCountSelected(Integer.parseInt(deliveryInfo.getSatisfaction()));
        }else{
            ratingBar.setCountSelected(Integer.parseInt(deliveryInfo.getSatisfaction()));
        }
        // The listener uses deliveryInfoDao and batch, so initObject must have run before it is
        // tapped.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog asks whether to submit again and says that after submitting the user
                // returns to the upload page and taps upload.
                AlertDialog.Builder exitDialog = new AlertDialog.Builder(PayInfoActivity.this);
                exitDialog.setTitle("是否重复提交？");
                exitDialog.setMessage("提交后回到上传页，点击上传");
                exitDialog.setPositiveButton("提交",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Sets upflag to 1 before insertOrUpdate so the saved row carries
                                // the flag, the same value NotAcceptActivity gives its new reason
                                // rows.
                                deliveryInfo.setUpflag(1);
                                deliveryInfoDao.insertOrUpdate(deliveryInfo);
                                ServiceEngineerDao dao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                                // Status 2 is written for the batch's row id and the current user;
                                // the activity itself stays open after the dialog closes.
                                dao.updateStatusById(2, batch.getId(), BaseAppData.getInstance().getUserSFid());
                            }
                        });
                // A null listener means 取消 (Cancel) only dismisses the dialog.
                exitDialog.setNegativeButton("取消",null);
                exitDialog.show();
            }
        });
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
