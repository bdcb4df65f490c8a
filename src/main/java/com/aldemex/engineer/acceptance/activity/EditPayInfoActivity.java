/*
 * Finishes handing one room over to its customer. It shows the room's delivery record and lets the
 * engineer edit meter readings, rate satisfaction, pick a key count and collect a signature, then
 * saves everything. The record, room and batch arrive as intent extras, and initObject opens three
 * DAOs on one database chosen by user, building and batch, then loads the room's problem logs. The
 * signature comes back from CustomerSignActivity through onActivityResult into url, the rating
 * listener fills count, and the key picker fills keyStr. backCommit reads all of these, writes the
 * record and related statuses, and returns result 125.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.mvp.ui.widget.EasyPickerView;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.StatsConstants;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditPayInfoActivity extends MyActivity {

    private ImageView backIcon;
    private TextView houseText;
    private TextView nameText;
    private TextView phoneText;
    private EditText ammeterText;
    private EditText waterText;
    private EditText airText;
    private TextView dateText;
    private ImageView signImg;
    private ImageView signText;
    private TextView commitText;

    private String buildingId;
    private String batchNo;
    /**
     * batchId is the batch's row id, used to update the engineer's batch status; batchNo together
     * with buildingId picks the database file.
     */
    private int batchId;

    private DeliveryInfo deliveryInfo;
    private Batch batch;
    private String unit;
    /**
     * Star rating chosen by the user. It stays 0 until the bar reports a change, and backCommit
     * refuses to save while it is 0.
     */
    private int count;
    private RelRoomInfo relRoomInfo;

    /**
     * Local file of the customer signature returned by CustomerSignActivity. It stays null until
     * one is returned, and while null no signature is copied on commit.
     */
    private String url;

    private RelRoomInfoDao relRoomInfoDao;
    private DeliveryInfoDao deliveryInfoDao;
    private ProblemLogDao problemLogDao;

    private XLHRatingBar ratingBar;

    private TextView keyText;
    private RelativeLayout keyRel;
    /**
     * Choices for the key picker, filled by initPopData with the strings "0" to "30".
     */
    private ArrayList<String> keys = new ArrayList<>();
    /**
     * Key count saved with the record; it stays empty until a picker is confirmed.
     */
    private String keyStr = "";
    /**
     * Last value scrolled to in a picker. It is kept across openings of the dialog and only copied
     * to keyStr on confirm.
     */
    private String mCurrentKeys;
    private RelativeLayout lv_root_layout;
    private List<ProblemLog> problemLogList = new ArrayList<>();


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it, so the focused meter field stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_edit_pay_info_layout);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        houseText = (TextView) findViewById(R.id.pay_info_house_tv);
        nameText = (TextView) findViewById(R.id.reception_cus_name_tv);
        phoneText = (TextView) findViewById(R.id.edit_pay_info_phone_et);
        ammeterText = (EditText) findViewById(R.id.edit_pay_info_ammeter_et);
        waterText = (EditText) findViewById(R.id.edit_pay_info_water_et);
        airText = (EditText) findViewById(R.id.edit_pay_info_air_et);
        dateText = (TextView) findViewById(R.id.pay_info_date_tv);
        signImg = (ImageView) findViewById(R.id.pay_info_cus_sign_iv);
        signText = (ImageView) findViewById(R.id.pay_info_cus_sign_tv);
        commitText = (TextView) findViewById(R.id.pay_info_commit_btn);
        ratingBar = (XLHRatingBar) findViewById(R.id.ratingBar);
        keyRel = (RelativeLayout) findViewById(R.id.pay_info_key_rl);
        lv_root_layout = (RelativeLayout) findViewById(R.id.lv_root_layout);
        keyText = (TextView) findViewById(R.id.pay_info_key_tv);
    }

    @Override
    protected void initObject() {
        deliveryInfo = (DeliveryInfo) getIntent().getSerializableExtra("pay_info");
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("rel_room");
        batch = getIntent().getParcelableExtra("bacth");
        unit = getIntent().getStringExtra("unit");
        // The batch extra must be present. Its building id and batch number are read here and fix
        // the database used by all three DAOs.
        buildingId = batch.getBuilding_id();
        batchNo = batch.getBacth_id();
        batchId = batch.getId();
        initPopData();
        // Each DAO gets its own helper, but all of them point to the same database file derived
        // from the user id, building id and batch number.
        relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        deliveryInfoDao = new DeliveryInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // Problem logs are read once here, so getProblemCount at commit time sees the logs as they
        // were when the screen opened.
        problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
    }

    @Override
    protected void initData() {
        houseText.setText(deliveryInfo.getRoom_name__c());
        nameText.setText(deliveryInfo.getCustomerName());
        phoneText.setText(deliveryInfo.getPhone());
        // The date shown is today's; the saved delivery date is taken again at commit time.
        dateText.setText(Util.longToDataStr("yyyy-MM-dd", System.currentTimeMillis()));
        // Meter fields start from the values already stored in the record, so an earlier entry can
        // be corrected.
        ammeterText.setText(deliveryInfo.getAmmeterDegree());
        airText.setText(deliveryInfo.getGasMeterDegree());
        waterText.setText(deliveryInfo.getWatermeterDegree());
        // Five stars. The selection reaches count through the change listener and is not read back
        // from the bar.
        ratingBar.setCountNum(5);
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                count = countSelected;
            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the electricity, water or gas readings is blank, the user must confirm
                // before saving; the other button only closes the dialog.
                if (TextUtils.isEmpty(ammeterText.getText().toString().trim()) || TextUtils.isEmpty(waterText.getText().toString().trim()) || TextUtils.isEmpty(airText.getText().toString().trim())) {
                    AlertDialog.Builder exitDialog =
                            new AlertDialog.Builder(EditPayInfoActivity.this);
                    exitDialog.setTitle("");
                    exitDialog.setMessage("水、电、气表底数未填，请确认是否继续提交？");
                    exitDialog.setPositiveButton("继续提交",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    backCommit();
                                }
                            });
                    exitDialog.setNegativeButton("回去填写", null);
                    exitDialog.show();
                } else {
                    backCommit();
                }
            }
        });
        signImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditPayInfoActivity.this, CustomerSignActivity.class);
                // Request code 122 pairs with result code 123, which onActivityResult handles.
                intent.putExtra("type", 1);//业主签名标记
                startActivityForResult(intent, 122);
            }
        });
    }

    public void backCommit() {

        // A rating is required: nothing is written and the screen stays open until at least one
        // star is chosen.
        if (count == 0) {
            showToast("满意度请评分！");
        } else {
            // The signature is copied from the temp file into the delivery folder before anything
            // is saved. The temp file is deleted only after the copy succeeds.
            if (!TextUtils.isEmpty(url)) {
                String path = FileCacheManager.getDeliveryPath(BaseAppData.getInstance().getUserSFid(),
                        buildingId, batchNo, deliveryInfo.getSfid());
                try {
                    FileUtil.copyFile(url, path);
                    FileUtil.deleteFile(url);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("签名保存失败，请重试！");
                    return;
                }
            }
            String ammerter = ammeterText.getText().toString().trim();
            String water = waterText.getText().toString().trim();
            String air = airText.getText().toString().trim();
            // count is non-zero at this point, so the satisfaction event is sent on every save;
            // the other flags report which optional fields were filled.
            addStatsEvent(count != 0, !TextUtils.isEmpty(ammerter), !TextUtils.isEmpty(water), !TextUtils.isEmpty(air), !TextUtils.isEmpty(keyStr), !TextUtils.isEmpty(url));
            deliveryInfo.setPhone(phoneText.getText().toString());
            deliveryInfo.setAmmeterDegree(ammerter);
            deliveryInfo.setWatermeterDegree(water);
            deliveryInfo.setGasMeterDegree(air);
            deliveryInfo.setEngineer(BaseAppData.getInstance().getUserSFid());
            // Marks the record for upload: upload flag 1, status "3", upload time reset to "0",
            // and the delivery date stored as a string of milliseconds.
            deliveryInfo.setUpflag(1);
            deliveryInfo.setSatisfaction(count + "");
            deliveryInfo.setStatus("3");
            deliveryInfo.setUptime("0");
            deliveryInfo.setKeyInfo(keyStr);
            deliveryInfo.setDelivery_date__c(System.currentTimeMillis() + "");
            deliveryInfoDao.insertOrUpdate(deliveryInfo);

            // This DAO uses the app-wide database rather than the building database, and marks the
            // engineer's batch with status 2.
            ServiceEngineerDao serviceDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));

            //提交的时候更新数据库中的状态
            serviceDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());

            // Stores the commit time in the app's shared preferences, keyed by the room's sfid.
            MyApplication.getSharedPreferences().edit().putLong(relRoomInfo.getSfid(), System.currentTimeMillis()).apply();

            // The room is set to status "7" when getProblemCount gives 2 or -1. Example: log
            // statuses [4, 6] give 2 and update the room; [3, 4] give 1 and leave it unchanged; no
            // logs give -1 and update it.
            if (getProblemCount() == 2 || getProblemCount() == -1) {
                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "7", -1);
            }
            // 125 tells the caller the delivery was saved; leaving through back returns no such
            // result.
            setResult(125);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key row's listener is set again on every resume, replacing the earlier one.
        keyRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBSDialog(EditPayInfoActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a finished signature changes url; leaving the signing screen through its back icon
        // sets no result and keeps any earlier signature.
        if (requestCode == 122 && resultCode == 123) {
            String path = data.getStringExtra("uri");
            url = data.getStringExtra("path");
            Uri uri = Uri.parse(path);
            // The signature preview is shown in signText by loading the file URI.
            ImageLoader.getInstance().displayImage(uri.toString(), signText,
                    new DisplayImageOptions.Builder().build());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the room's problem log statuses to one code by priority: any 1 or 2 gives 0; otherwise
     * any 3 gives 1; otherwise any 4 or 6 gives 2. With no logs, or only other statuses, the
     * result stays -1.
     */
    private int getProblemCount() {
        int result = -1;
        List<Integer> tempList = new ArrayList<>();
        for (int i = 0; i < problemLogList.size(); i++) {
            tempList.add(Integer.valueOf(problemLogList.get(i).getStatus()));
        }
        if (tempList.contains(1) || tempList.contains(2)) {
            result = 0;
        } else if (tempList.contains(3)) {
            result = 1;
        } else if (tempList.contains(4) || tempList.contains(6)) {
            result = 2;
        }
        return result;
    }

    /**
     * 初始化PopupWindow
     */
    private void showSDialog(Context context) {
        // Offers the same key picker as showBSDialog, but in a focusable PopupWindow anchored at
        // the bottom of the root layout; dismissing it resets the window alpha to 1.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mLayoutInflater.inflate(R.layout.key_dialog, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ((EasyPickerView) view.findViewById(R.id.edit_payinfo_wheel)).setDataList(keys);
        ((EasyPickerView) view.findViewById(R.id.edit_payinfo_wheel)).setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                if (keys != null) {
                    // The chosen value is shown in the dialog at once, but it only reaches keyStr
                    // on confirm.
                    mCurrentKeys = keys.get(curIndex);
                    ((TextView) view.findViewById(R.id.txt_keys)).setText(mCurrentKeys);
                }
            }
        });
        view.findViewById(R.id.cancle_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.sure_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                keyStr = !TextUtils.isEmpty(mCurrentKeys) ? mCurrentKeys : "0";
                keyText.setText(keyStr + "把");
            }
        });
        popupWindow.showAtLocation(lv_root_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initPopData() {
        // 31 choices, the strings "0" through "30".
        for (int i = 0; i < 31; i++) {
            keys.add(i + "");
        }
        KLog.a(keys);
    }

    /**
     * 显示钥匙数量选择底部对话框
     */
    private void showBSDialog(Context context) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // A new bottom sheet and view are created on each tap of the key row.
        View view = LayoutInflater.from(context).inflate(R.layout.key_dialog, null);
        ((EasyPickerView) view.findViewById(R.id.edit_payinfo_wheel)).setDataList(keys);
        ((EasyPickerView) view.findViewById(R.id.edit_payinfo_wheel)).setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                if (keys != null) {
                    mCurrentKeys = keys.get(curIndex);
                    ((TextView) view.findViewById(R.id.txt_keys)).setText(mCurrentKeys);
                }
            }
        });
        view.findViewById(R.id.cancle_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.sure_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming before any value has been scrolled to saves "0". After an earlier
                // scroll, even in a previous opening, that earlier value is saved.
                keyStr = !TextUtils.isEmpty(mCurrentKeys) ? mCurrentKeys : "0";
                // The count is shown followed by the unit character 把.
                keyText.setText(keyStr + "把");
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha runs from 0.0 (fully transparent) to 1.0 (opaque) and applies to the whole
        // activity window.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void addStatsEvent(boolean satisfaction, boolean ammeter, boolean water, boolean gasMeterDegree, boolean keyInfo, boolean signUrl) {
        // The receive event is sent on every save; each other event is sent only when its flag is
        // true.
        trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_ADDRECEIVE);
        if (satisfaction) {
            trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_SATISFACTION);
        }
        if (ammeter) {
            trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_AMMETER);
        }
        if (water) {
            trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_WATERMETER);
        }
        if (gasMeterDegree) {
            trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_GASMETER);
        }
        if (keyInfo) {
            trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_KEY);
        }
        if (signUrl) {
            trackCustomEventSingleAction(StatsConstants.STR_HOUSEDELIVERY_SIGN);
        }
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the back icon go through this confirmation. Confirming runs the
        // default back handling, which closes the screen without setting result 125.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("放弃收楼？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditPayInfoActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
}
