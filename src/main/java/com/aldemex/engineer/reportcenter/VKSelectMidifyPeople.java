/*
 * Shows a one-choice list of maintenance engineers and returns the row the user taps to the
 * calling activity through setResult. Callers start it with one of the static launchers, which put
 * a list, a source type, a title and an empty-state text into the intent. initElements reads these
 * extras and binds datas to the adapter, and initData then fills datas according to the type. The
 * stored-login type shows saved login data first and then replaces it with a server reply, the
 * network type waits for that reply, and the caller-list type shows the intent list as given.
 */
package com.aldemex.engineer.reportcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.EngineerFromDifferenceInfo;
import com.aldemex.engineer.model.MaintenanceWorkerInfo;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

public class VKSelectMidifyPeople extends MyActivity implements OnHttpResponseListener {
    public static int NORMORE = 0;//全部的情况下，使用本地储存的用户信息
    public static int FROMENET = 1;//通过请求获取的情况
    public static int GETANOTER = 2;//由调用方传入数据的情况

    private VkLoginInfo vkLoginInfo;
    private RecyclerView rc_people;
    private ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> datas;
    private VKModifyPeopleAdapater vkModifyPeopleAdapater;
    private View emptyView;
    private TextView tv_empty;
    /**
     * Nothing shown assigns it after its empty start; it is handed to the adapter, which ticks the
     * row whose sfid equals it.
     */
    private String currentsfid = "";//当前工单的维修人sfid
    private String builder_sfid = "";

    /**
     * Tags the builder-engineer POST so onHttpRequestSuccess can tell its reply apart from others
     * sent to this listener; both network branches of initData use this tag.
     */
    private int REQUESTCODE = 0x3333;

    private int type = 0;//数据来源类型，默认情况为0，为本地
    private String title = "";
    private String emptyDesc = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_midifypeople);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(true, title);
    }

    /**
     * Copies each entry into the bean type the adapter lists and joins the phone into the name, so
     * name A with phone 123 becomes "A   123". The phone field is left unset, so the row shows
     * only that joined text. A null or empty list still launches, and the screen then shows the
     * empty view.
     */
    public static void LauncherForResult(String title, String emptyDes, Activity activity, int requestCode, List<EngineerFromDifferenceInfo.InfoBean.EngineerListBean> list) {
        ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> modifyPeople = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (EngineerFromDifferenceInfo.InfoBean.EngineerListBean engineerListBean : list) {
                VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean engineerDataBean = new VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean();
                engineerDataBean.setMaintenance_name(engineerListBean.getName() + "   " + engineerListBean.getPhone__c());
                engineerDataBean.setMaintenance_sfid(engineerListBean.getSfid());
                modifyPeople.add(engineerDataBean);
            }
        }

        // These extra keys must match the ones initElements reads.
        Intent intent = new Intent(activity, VKSelectMidifyPeople.class);
        intent.putExtra("datas", modifyPeople);
        intent.putExtra("type", GETANOTER);
        intent.putExtra("title", title);
        intent.putExtra("emptyDesc", emptyDes);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same conversion for beans that already have the adapter's type. New copies are built, so the
     * caller's list objects keep their own name and phone fields, and the row again shows e.g. "A
     * 123".
     */
    public static void LauncherForResultOrder(String title, String emptyDes, Activity activity, int requestCode, List<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> list) {
        ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> modifyPeople = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean engineerListBean : list) {
                VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean engineerDataBean = new VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean();
                engineerDataBean.setMaintenance_name(engineerListBean.getMaintenance_name() + "   " + engineerListBean.getMaintenance_phone());
                engineerDataBean.setMaintenance_sfid(engineerListBean.getMaintenance_sfid());
                modifyPeople.add(engineerDataBean);
            }
        }

        Intent intent = new Intent(activity, VKSelectMidifyPeople.class);
        intent.putExtra("datas", modifyPeople);
        intent.putExtra("type", GETANOTER);
        intent.putExtra("title", title);
        intent.putExtra("emptyDesc", emptyDes);
        activity.startActivityForResult(intent, requestCode);
    }


    //通过请求获取的情况
    public static void LauncherForBuilder(String title, String emptyDes, Activity activity, int requestCode) {
        // No "datas" extra is sent, so initElements falls back to an empty list that the server
        // reply fills later.
        Intent intent = new Intent(activity, VKSelectMidifyPeople.class);
        intent.putExtra("type", FROMENET);
        intent.putExtra("title", title);
        intent.putExtra("emptyDesc", emptyDes);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initElements() {
        // A missing type extra selects the stored-login source.
        type = getIntent().getIntExtra("type", NORMORE);
        builder_sfid = getIntent().getStringExtra("buildersfid");
        // No launcher puts "buildersfid": the builder is then the logged-in user's own.
        VkLoginInfo login = GsonTools.changeGsonToBean(BaseAppData.getInstance().getLoginInfo(), VkLoginInfo.class);
        if (builder_sfid == null && login != null && login.getInfo() != null && login.getInfo().getEngineer() != null)
            builder_sfid = login.getInfo().getEngineer().getBuilder__c();
        title = getIntent().getStringExtra("title");
        emptyDesc = getIntent().getStringExtra("emptyDesc");
        // This is null for the network launcher; the empty list stands in so the adapter and the
        // clear/addAll calls in initData work on a real list.
        datas = (ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean>) getIntent().getSerializableExtra("datas");
        if (datas == null) datas = new ArrayList<>();
        rc_people = (RecyclerView) findViewById(R.id.rc_people);
        emptyView = findViewById(R.id.ll_data_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VKSelectMidifyPeople.this);
        rc_people.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(emptyDesc);
        // The adapter holds this same list object, so later changes to datas appear once
        // notifyDataSetChanged is called.
        vkModifyPeopleAdapater = new VKModifyPeopleAdapater(VKSelectMidifyPeople.this, datas, emptyView, currentsfid);
        rc_people.setAdapter(vkModifyPeopleAdapater);

    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {
        if (type == NORMORE) {//全部的情况下
            vkLoginInfo = GsonTools.changeGsonToBean(BaseAppData.getInstance().getLoginInfo(), VkLoginInfo.class);
            // The stored data is shown at once so the list is not blank while the request runs;
            // onHttpRequestSuccess later replaces it.
            datas.clear();
            //有数据按数据展示
            if (vkLoginInfo != null && vkLoginInfo.getInfo() != null && vkLoginInfo.getInfo().getCountryDataList() != null
                    && vkLoginInfo.getInfo().getCountryDataList().getEngineerData() != null && vkLoginInfo.getInfo().getCountryDataList().getEngineerData().size() > 0) {
                datas.addAll(vkLoginInfo.getInfo().getCountryDataList().getEngineerData());
            } else if (vkLoginInfo != null && vkLoginInfo.getInfo() != null && vkLoginInfo.getInfo().getEngineer() != null) {
                // Without a country engineer list, only the logged-in engineer is offered. Name,
                // sfid and phone stay in separate fields, so the row shows the phone and then the
                // name.
                VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean engineerDataBean = new VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean();
                engineerDataBean.setMaintenance_name(vkLoginInfo.getInfo().getEngineer().getName());
                engineerDataBean.setMaintenance_sfid(vkLoginInfo.getInfo().getEngineer().getSfid());
                engineerDataBean.setMaintenance_phone(vkLoginInfo.getInfo().getEngineer().getPhone__c());
                datas.add(engineerDataBean);
            }

            vkModifyPeopleAdapater.notifyDataSetChanged();
            showLoadingView();

            // The builder sfid, taken from the intent or from the login, is the only parameter
            // added here; ServerRequestManager.getParameter wraps the list before the POST.
            List<Parameter> parameterList = new ArrayList<Parameter>();
            parameterList.add(new Parameter("builder_sfid", builder_sfid));
            List<Parameter> parameters = ServerRequestManager.getParameter(VKSelectMidifyPeople.this, parameterList);
            SEHttpManager.getInstance().executePostMothed(null, parameters, URLConfig.getUrlGetBuilderMaintenner(), REQUESTCODE, null, VKSelectMidifyPeople.this);

        } else if (type == FROMENET) {
            // This branch shows nothing before the reply and never sets vkLoginInfo. A reply
            // without a worker list therefore leaves the list empty and shows the empty view.
            List<Parameter> parameterList = new ArrayList<Parameter>();
            parameterList.add(new Parameter("builder_sfid", builder_sfid));
            List<Parameter> parameters = ServerRequestManager.getParameter(VKSelectMidifyPeople.this, parameterList);
            SEHttpManager.getInstance().executePostMothed(null, parameters, URLConfig.getUrlGetBuilderMaintenner(), REQUESTCODE, null, VKSelectMidifyPeople.this);

        }

    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Responses tagged with other request codes are ignored, including for the loading view.
        if (requestCode == REQUESTCODE) {
            MaintenanceWorkerInfo maintenanceWorkerInfo = GsonTools.changeGsonToBean(resultData, MaintenanceWorkerInfo.class);
            // Any non-null worker list replaces datas, even an empty one. An empty list then
            // brings up the empty view through getItemCount.
            if (maintenanceWorkerInfo != null && maintenanceWorkerInfo.getInfo() != null && maintenanceWorkerInfo.getInfo().getMaintennerlist() != null) {
                datas.clear();
                datas.addAll(maintenanceWorkerInfo.getInfo().getMaintennerlist());
                vkModifyPeopleAdapater.notifyDataSetChanged();
            } else {
                // For a reply with no list, the screen falls back to the logged-in engineer. That
                // engineer exists only when the stored-login branch of initData has set
                // vkLoginInfo.
                datas.clear();
                if (vkLoginInfo != null && vkLoginInfo.getInfo() != null && vkLoginInfo.getInfo().getEngineer() != null) {
                    VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean engineerDataBean = new VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean();
                    engineerDataBean.setMaintenance_name(vkLoginInfo.getInfo().getEngineer().getName());
                    engineerDataBean.setMaintenance_sfid(vkLoginInfo.getInfo().getEngineer().getSfid());
                    engineerDataBean.setMaintenance_phone(vkLoginInfo.getInfo().getEngineer().getPhone__c());
                    datas.add(engineerDataBean);
                }

                vkModifyPeopleAdapater.notifyDataSetChanged();
            }
            hideLoadingView();
        }

    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // The list keeps whatever initData put in it: the stored engineers for the stored-login
        // type, or nothing for the network type.
        hideLoadingView();
        ToastUtils.showCenter(null, errorMsg, Toast.LENGTH_SHORT);

    }


    /**
     * Binds the shared engineer list to rows. It also owns the empty view's visibility, and a
     * tapped row ends the activity with that engineer as the result.
     */
    public class VKModifyPeopleAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private View emptyView;
        private String currentsfid;//当前的维修人员

        public VKModifyPeopleAdapater(Context context, List<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> data, View View, String currentsfid) {
            this.context = context;
            emptyView = View;
            this.data = data;
            this.currentsfid = currentsfid;
        }

        private List<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> data;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ModifyViewHolder modifyViewHolder = new ModifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_modify_people, parent, false));
            return modifyViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The size check stops a bind from reading past the end of the list.
            if (holder instanceof ModifyViewHolder && data != null && data.size() > position) {
                final ModifyViewHolder modifyViewHolder = (ModifyViewHolder) holder;
                // The box is only ever set to checked here, and only for the row whose sfid
                // matches.
                if (currentsfid != null && currentsfid.equals(data.get(position).getMaintenance_sfid())) {
                    modifyViewHolder.cb_right.setChecked(true);
                }
                //展示电话和名字，没有电话时只展示名字
                if (TextUtils.isEmpty(data.get(position).getMaintenance_phone())) {
                    modifyViewHolder.tv_connector_name.setText(data.get(position).getMaintenance_name());
                } else
                    modifyViewHolder.tv_connector_name.setText(data.get(position).getMaintenance_phone() + "         " + data.get(position).getMaintenance_name());

                modifyViewHolder.ll_connctor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The name extra is the text shown on the row, so it can include the
                        // phone, e.g. "123         A" or "A   123".
                        intent.putExtra("modifypeoplename", modifyViewHolder.tv_connector_name.getText().toString());
                        // The position is captured when the row is bound, so the sfid comes from
                        // that slot of data when the row is clicked.
                        intent.putExtra("modifysfid", data.get(position).getMaintenance_sfid());
                        // RESULT_OK with both extras goes to the launching activity's
                        // onActivityResult under the requestCode it passed. finish() then closes
                        // this screen.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            // The RecyclerView asks for this count whenever it lays out, so toggling the empty
            // view here keeps it in step with every refill of the list.
            if (data == null || data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            return data != null ? data.size() : 0;
        }
    }

    /**
     * Holds the row's text, checkbox and clickable container, found once per inflated
     * item_modify_people row.
     */
    public class ModifyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_connector_name;
        CheckBox cb_right;
        LinearLayout ll_connctor;

        public ModifyViewHolder(View itemView) {
            super(itemView);
            tv_connector_name = (TextView) itemView.findViewById(R.id.tv_connector_name);
            cb_right = (CheckBox) itemView.findViewById(R.id.cb_right);
            ll_connctor = (LinearLayout) itemView.findViewById(R.id.ll_connector);
        }
    }
}
