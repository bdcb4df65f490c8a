/*
 * Task search screen. Typing a query, then pressing the keyboard search action or the search icon,
 * shows a waiting dialog, hides the history list and asks TaskSearchPresenter for results. The
 * presenter answers in two stages: setDataList loads four task groups and then requests
 * searchAnother with the same trimmed query, and setAnotherData appends three more groups before
 * choosing between the result list and the empty view. Both stages share the `list` field and one
 * lazily created adapter. Search history from the presenter appears whenever the field is empty or
 * gains focus.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.databinding.FrgTaskListSearchBinding;
import com.aldemex.engineer.databinding.ItemTaskSearchListBinding;
import com.aldemex.engineer.mvp.adapter.BaseBindingAdapter;
import com.aldemex.engineer.mvp.adapter.BaseBindingVH;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.presenter.TaskSearchPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonActivity;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.view.TaskSearchView;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.util.StringUtil;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

public class TaskSearchActivity extends BaseCommonActivity implements View.OnClickListener,TaskSearchView,View.OnFocusChangeListener {
  protected FrgTaskListSearchBinding mBinding;
  protected BaseBindingAdapter mAdapter;
  protected CommonAdapter searchAdapter;
  protected String text;
  private TaskSearchPresenter taskSearchPresenter;
  /**
   * Shared by both result stages. Only setDataList clears it, and setAnotherData only appends, so
   * the second stage's tasks follow the first stage's.
   */
  private List<TaskDataBean.TaskList.TaskData> list = new ArrayList<>();
  /**
   * Checked for null before every use. It is shown when a search starts and dismissed by
   * toastError, setFailToast or onRefreshComplete.
   */
  private WaitingDailog waitingDailog;
  /**
   * Starts the screen with an empty intent and no extras.
   */
  public static void launch(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, TaskSearchActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    // Back finishes the screen directly without calling super, and the method still returns false.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  protected void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.frg_task_list_search);
    // The binding's views are the ones that every listener and callback below works on.
    mBinding = DataBindingUtil.setContentView(this,R.layout.frg_task_list_search);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mBinding.recyclerTask.setLayoutManager(linearLayoutManager);
    taskSearchPresenter = new TaskSearchPresenter(this);
    waitingDailog= DialogManager.getFullScreenDialog(this);
  }

  @Override
  public void assignViews() {

  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initWigets() {

  }

  @Override
  public void registListener() {
    mBinding.editSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Any edit hides both the results and the empty view. A non-empty query also hides history
      // and shows the clear icon. An empty one reopens history through initWindow and makes the
      // icon INVISIBLE, which keeps its layout space.
      @Override
      public void afterTextChanged(Editable s) {
        boolean flag =StringUtil.isNotEmpty(s.toString(),false);
        mBinding.recyclerTask.setVisibility(View.GONE);
        mBinding.rlEmpty.setVisibility(View.GONE);

        if(flag){
          mBinding.searchList.setVisibility(View.GONE);
          mBinding.iconCancel.setVisibility(View.VISIBLE);

        }else{
          initWindow();
          mBinding.iconCancel.setVisibility(View.INVISIBLE);

        }

      }
    });

    mBinding.iconCancel.setOnClickListener(this);
    mBinding.imgSearch.setOnClickListener(this);
    mBinding.rlCancle.setOnClickListener(this);
    mBinding.editSearch.setOnFocusChangeListener(this);
    // Focus is requested after the focus listener is set, so onFocusChange can open the history
    // list as soon as the screen appears.
    mBinding.editSearch.requestFocus();
    mBinding.clearCache.setOnClickListener(this);
    mBinding.editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isSearch;
        // Only IME_ACTION_SEARCH is consumed. It returns true even for a blank query, which gets a
        // toast instead of a request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

          if("".equals(mBinding.editSearch.getText().toString().trim())) {
            ToastUtils.showCenter(TaskSearchActivity.this,"搜索不能为空",Toast.LENGTH_SHORT);
          }else {
            if(waitingDailog!=null){
              waitingDailog.show();
            }
            mBinding.searchList.setVisibility(View.GONE);
            taskSearchPresenter.back(mBinding.editSearch);
            taskSearchPresenter.getSearchData(mBinding.editSearch.getText().toString().trim());
          }

          isSearch = true;
        } else {
          isSearch = false;
        }
        return isSearch;
      }
    });
  }


  @Override
  public void doAction() {

  }

  @Override
  public boolean isBindEventbus() {
    return false;
  }

  /**
   * Passed to the item adapter as its presenter. A row opens task details with the sfid, a 0
   * argument, the type and the status. The button opens the dialer prefilled with the contact
   * phone; ACTION_DIAL does not place the call.
   */
  public  class OnClick {
    public void onItemClick(TaskDataBean.TaskList.TaskData data){
      TaskDetailActivity.launchAct(TaskSearchActivity.this, data.getSfid(), 0, data.getTask_type__c(), data.getTask_status__c());
    }

    public void onButtonEvent(TaskDataBean.TaskList.TaskData data){
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getContact_phone__c()));
      startActivity(intent);
    }
  }

  /**
   * Called only while mAdapter is null. Later results go through setDatas on the same adapter.
   */
  public void initAdapter(List<TaskDataBean.TaskList.TaskData> mDatas){
    mAdapter = new BaseBindingAdapter<TaskDataBean.TaskList.TaskData, ItemTaskSearchListBinding>(TaskSearchActivity.this,mDatas, R.layout.item_task_search_list) {
      @Override
      public void onBindViewHolder(BaseBindingVH<ItemTaskSearchListBinding> holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemTaskSearchListBinding binding = holder.getBinding();
        TaskDataBean.TaskList.TaskData data = mDatas.get(position);
        String type = data.getTask_type__c();
        // An empty handle-date string hides the late-time button and allows the wider max_width
        // title. A null date takes the else branch.
        if("".equals(data.getHandle_date__c_str())){
          binding.buttonLateTime.setVisibility(View.GONE);
          binding.taskTitle.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.max_width));
        } else {
          binding.buttonLateTime.setVisibility(View.VISIBLE);
          binding.taskTitle.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.text_width));
          binding.buttonLateTime.setText(data.getHandle_date__c_str());
        }
        // The task type picks the icon colour. Any other type clears the icon.
        if("维修".equals(type)){
          binding.taskListIcon.setImageResource(R.mipmap.green);
        }else if("投诉".equals(type)){
          binding.taskListIcon.setImageResource(R.mipmap.red);
        }else if("咨询".equals(type)){
          binding.taskListIcon.setImageResource(R.mipmap.orange);
        }else if("建议".equals(type)){
          binding.taskListIcon.setImageResource(R.mipmap.blue);
        }else{
          binding.taskListIcon.setImageDrawable(null);
        }
      }
    };
    mAdapter.setItemPresenter(new OnClick());
    mBinding.recyclerTask.setAdapter(mAdapter);
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.clear_cache:
        taskSearchPresenter.clearCache();
        mBinding.searchList.setVisibility(View.GONE);
        break;
      case R.id.img_search:
        if("".equals(mBinding.editSearch.getText().toString().trim())) {
          ToastUtils.showCenter(TaskSearchActivity.this,"搜索不能为空",Toast.LENGTH_SHORT);
        }else {
          if(waitingDailog!=null){
            waitingDailog.show();
          }
          mBinding.searchList.setVisibility(View.GONE);
          taskSearchPresenter.back(mBinding.editSearch);
          taskSearchPresenter.getSearchData(mBinding.editSearch.getText().toString().trim());
        }
        break;
      case R.id.edit_search:
        initWindow();
        break;
      case R.id.icon_cancel:
        // Clearing fires afterTextChanged with empty text, which hides the results and brings
        // history back.
        mBinding.editSearch.getText().clear();
        break;
      case R.id.rl_cancle:
        // The first press closes an open history list and the next one leaves the screen.
        if (mBinding.searchList.getVisibility() == View.VISIBLE) {
          mBinding.searchList.setVisibility(View.GONE);
          mBinding.rlEmpty.setVisibility(View.GONE);
        } else {
          finish();
        }
        break;
    }

  }
  /**
   * With no history the list is hidden. Otherwise a fresh adapter is built on every call.
   */
  private void initWindow() {
    if (taskSearchPresenter.getHistory().size() == 0) {
      mBinding.searchList.setVisibility(View.GONE);
    } else {
      initSearchListAdapter(taskSearchPresenter.getHistory());
    }
  }
  public void initSearchListAdapter(final List<String> mDatas){
    mBinding.searchList.setVisibility(View.VISIBLE);
    // Tapping an entry copies it into the search field and moves the cursor to the end. That
    // setText fires afterTextChanged with non-empty text, so the history list hides again and no
    // search starts until the user confirms.
    searchAdapter  = new CommonAdapter<String>(this, mDatas, R.layout.item){
      @Override
      public void convert(ViewHolder holder, String data,int position) {
        holder.setText(R.id.item_tv_content, data);
        holder.setOnClickListener(R.id.rl_search_list,v->{
          mBinding.editSearch.setText(mDatas.get(position));
          mBinding.editSearch.setSelection(mBinding.editSearch.getText().length());
        });
      }
    };
    mBinding.recyclerSearch.setAdapter(searchAdapter);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // The size check keeps focus from calling initWindow when there is no history.
    if (hasFocus && taskSearchPresenter.getHistory().size() > 0) {
      initWindow();
    }
  }
  /**
   * Only shows the message and closes the dialog. The list and empty-view visibility stay as they
   * were.
   */
  @Override
  public void toastError(String err) {
    ToastUtils.showCenter(this,err,Toast.LENGTH_SHORT);
    if(waitingDailog!=null&&waitingDailog.isShowing()){
      waitingDailog.dismiss();
    }
  }
  @Override
  public void setFailToast(String msg) {
    // The raw message goes to the log only. The user sees the fixed link_faul string and the empty
    // view.
    KLog.a(msg);
    ToastUtils.showCenter(this,getString(R.string.link_faul),Toast.LENGTH_SHORT);
    if(waitingDailog!=null){
      waitingDailog.dismiss();
    }
    mBinding.rlEmpty.setVisibility(View.VISIBLE);
    mBinding.recyclerTask.setVisibility(View.GONE);
  }
  @Override
  public void setDataList(TaskDataBean.TaskList tasklist) {

    mBinding.recyclerTask.setVisibility(View.VISIBLE);
      // Groups are added in the order waitcall, waitreport, waitsend, undo. Sizes of 2, 0, 1 and 3
      // give 6 rows before the second request.
      list.clear();
      list.addAll(tasklist.getWaitcall());
      list.addAll(tasklist.getWaitreport());
      list.addAll(tasklist.getWaitsend());
      list.addAll(tasklist.getUndo());
    if (mAdapter!=null){
      mAdapter.setDatas(list);
    }else {
      initAdapter(list);
    }
    // The second request reads the field again, so it uses whatever text is there when the first
    // stage returns.
    taskSearchPresenter.searchAnother(mBinding.editSearch.getText().toString().trim());
  }


  @Override
  public void setAnotherData(TaskDataBean.TaskList tasklist) {

    // The empty check runs only after both stages. For example, 0 first-stage rows and 0
    // second-stage rows show rlEmpty, while 0 and 2 show the list with 2 rows.
    list.addAll(tasklist.getFinishlist());
    list.addAll(tasklist.getTalklist());
    list.addAll(tasklist.getNonnormallist());

    if(list!=null) {
      if (list.size() == 0) {
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.recyclerTask.setVisibility(View.GONE);
      } else {
        mBinding.rlEmpty.setVisibility(View.GONE);
        mBinding.recyclerTask.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
          mAdapter.setDatas(list);
        } else {
          initAdapter(list);
        }
      }
    }
  }

  @Override
  public void onRefreshComplete() {
    // Dismisses only while the dialog is showing.
    if(waitingDailog!=null&&waitingDailog.isShowing()){
      waitingDailog.dismiss();
    }
  }
}
