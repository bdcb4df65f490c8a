/*
 * A multi-select list of maintenance procedures for one scheme type. The "mScheme_type_id" and
 * "task_id" arguments are read in onCreate. The base class requests URLConfig.getProgressList()
 * with scheme_type_id, and onHttpRequestSuccess parses the reply with Gson, shows a non-empty list
 * and saves it to the procedures table. Tapping a row toggles its checkbox, its day-count input
 * and the bean's checked flag together. The submit button gathers the checked beans and passes
 * them with the task id to MaintenancePlanActivity.
 */
package com.aldemex.engineer.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.aldemex.engineer.Holder.BaseHolder;
import com.aldemex.engineer.Holder.ProcedureItemHolder;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.BaseSelectFragment;
import com.aldemex.engineer.db.TaskDao.MaintenanceprocesseTableDao;
import com.aldemex.engineer.model.ProcedureBean;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.task.activity.MaintenancePlanActivity;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.pulltorefreshlibrary.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectProcedureFragment extends BaseSelectFragment<ProcedureBean.InfoBean.MaintenanceprocesselistBean, MaintenanceprocesseTableDao> {

    private String mMScheme_type_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Both arguments are read before super.onCreate, so they are set before the base class
        // starts its own setup.
        mMScheme_type_id = arguments.getString("mScheme_type_id");
        mTask_id = arguments.getString("task_id");
        super.onCreate(savedInstanceState);

    }

    private String mTask_id;
    @Override
    protected boolean ifShowTitleBar() {
        return true;
    }

    @Override
    protected BaseHolder getItemHolder() {


        return new ProcedureItemHolder(getApplicationContext());
    }

    @Override
    protected void getRequestionBodyParameter(List<Parameter> parameterList) {
        // mMScheme_type_id is the only body parameter. A missing argument sends it as null.
        parameterList.add(new Parameter("scheme_type_id", mMScheme_type_id));

    }

    @Override
    protected List<ProcedureBean.InfoBean.MaintenanceprocesselistBean> fromDbQueryAllData() {


        // Returns all rows of the procedures table, which onHttpRequestSuccess fills with each
        // non-empty reply.
        return selectDao.listAll();
    }

    @Override
    public MaintenanceprocesseTableDao getDao() {
        return new MaintenanceprocesseTableDao(getApplicationContext());
    }

    @Override
    public Class<? extends BaseModel> getParseClass() {
        return null;
    }

    @Override
    public String getRequsetUrl() {
        return URLConfig.getProgressList();
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public boolean isAddSearbar() {
        return false;
    }

    @Override
    public boolean isShowSaveButton() {
        return true;
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        super.onHttpRequestSuccess(requestCode, responseModel, resultData);

        try {
            // Only JSON syntax errors show the toast. An empty list leaves selectbaen, the adapter
            // and the table untouched.
            ProcedureBean procedureBean= new Gson().fromJson(resultData, ProcedureBean.class);
            // Gson returns null for an empty or null reply, so that case and a reply without info
            // both show the parse-failure toast and stop here.
            if (procedureBean == null || procedureBean.getInfo() == null) {
                ToastUtils.showShort(getApplicationContext(), "数据解析失败");
                return;
            }

            List<ProcedureBean.InfoBean.MaintenanceprocesselistBean> list = procedureBean.getInfo().getMaintenanceprocesselist();
            if (list != null&& list.size() != 0) {
                selectbaen = list;
                mHolder.setData(selectbaen);
                selectDao.addListToDB(selectbaen);

            }


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.showShort(getApplicationContext(), "数据解析失败");
        }


    }

    @Override
    protected void initEvent() {

        mTitle.setText(getResources().getString(R.string.select_progress));

        mNext.setVisibility(View.VISIBLE);
        // Refresh is disabled and the scroll listener is installed before super.initEvent runs.
        mHolder.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
        mHolder.getPullTorefreshListView().setOnScrollListener(new ClearFcouscScrollListener());
        super.initEvent();

        mHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (selectbaen != null && selectbaen.size() != 0) {

                    ProcedureItemHolder holder = (ProcedureItemHolder) mHolder.getAdapter().getItemHolders().get(position);

                    EditText input_tianshu = (EditText) view.findViewById(R.id.input_tianshu);
                    CheckBox ck_select = (CheckBox) view.findViewById(R.id.ck_selctet);
                    TextView tian = (TextView) view.findViewById(R.id.tian);

                    // The toggle follows the row's checkbox view, and the bean's checked flag is
                    // set to match. The flag is what the submit button reads later.
                    if (ck_select.isChecked()) {
                        ck_select.setChecked(false);
                        input_tianshu.setVisibility(View.GONE);
                        selectbaen.get(position).setChecked(false);

                        // Unchecking clears the typed day count as well as hiding it.
                        input_tianshu.setText("");
                        tian.setVisibility(View.GONE);
                    } else {
                        ck_select.setChecked(true);
                        selectbaen.get(position).setChecked(true);
                        input_tianshu.setVisibility(View.VISIBLE);
                        // Checking moves focus into the day-count input so it can be typed into at
                        // once.
                        makeViewFoush(input_tianshu);
                        tian.setVisibility(View.VISIBLE);

                    }
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both mNext and the title-bar back button only close the activity without
                // starting a plan.
                getActivity().finish();
            }
        });
        mIv_left_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        mMSumit.setText(getResources().getString(R.string.generationmaintenanceplan));
        mMSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<ProcedureBean.InfoBean.MaintenanceprocesselistBean> checkedBeans = new ArrayList<>();

                // With no loaded list, the loop runs over an empty list, so
                // MaintenancePlanActivity receives an empty checkedBeans list.
                for (ProcedureBean.InfoBean.MaintenanceprocesselistBean bean : selectbaen != null ? selectbaen : new ArrayList<ProcedureBean.InfoBean.MaintenanceprocesselistBean>()) {

                    if (bean.isChecked()) {
                        checkedBeans.add(bean);
                    }
                }


                Intent intent = new Intent(getApplicationContext(), MaintenancePlanActivity.class);
                // Passing the list as Serializable means each bean must be serializable as well
                // when the Intent is written out.
                intent.putExtra("checkedBeans", (Serializable) checkedBeans);
                intent.putExtra("task_id", mTask_id);
                startActivity(intent);
            }
        });
    }

    private void makeViewFoush(EditText view) {

        // In touch mode, requestFocus only succeeds on a view that is focusable in touch mode, so
        // both flags are set first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.findFocus();
    }

    /**
     * Clears focus when the user starts dragging the list, so a focused day-count input in a row
     * loses focus.
     */
    protected class ClearFcouscScrollListener implements AbsListView.OnScrollListener {


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Only the start of a touch scroll clears focus. Fling and idle states leave it alone.
            if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }

        }
    }
}
