package com.aldemex.engineer.mvp.presenter;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.ui.view.TaskSearchView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

public class TaskSearchPresenter implements OnHttpResponseListener {
    private TaskSearchView mView;

    public TaskSearchPresenter(TaskSearchView mView) {
        this.mView = mView;
    }

    /**
     * Newest first and at most 10 entries. It is null until getHistory, back or clearCache sets
     * it.
     */
    private ArrayList<String> mHistoryString;


    public void getSearchData(String keyword) {
        // The fixed "0" here and "1" in searchAnother are the only difference between the two
        // searches, apart from the request code.
        SEHttpManager.getInstance()
                .executePostMothed(null, ServerRequestManager.getOnlyTwoParameter(MyApplication
                                .getApp(), "task_status_type", "0",
                        "keyword", keyword), URLConfig.getUrlTodoRequest(),
                        12292, TaskDataBean.class, this);
    }

    /**
     * 查询其他类型的任务
     *
     * @param keyword
     */
    public void searchAnother(String keyword) {


        SEHttpManager.getInstance()
                .executePostMothed(null, ServerRequestManager.getOnlyTwoParameter(MyApplication
                                .getApp(), "task_status_type", "1",
                        "keyword", keyword), URLConfig.getUrlTodoRequest(),
                        12293, TaskDataBean.class, this);

    }

    /**
     * Returns the field itself, so changes the caller makes also reach what back saves. A missing
     * key or stored JSON null both give an empty list.
     */
    public ArrayList<String> getHistory() {
        mHistoryString = new ArrayList<String>();
        // The key is the login id plus "task", so each user has a separate history.
        String historyString = MyApplication.getSharedPreferences().getString(BaseAppData
                .getInstance().getLoginId() + "task", "");
        if (historyString.length() > 0) {
            Gson gson = new Gson();
            mHistoryString = gson.fromJson(historyString,
                    new TypeToken<List<String>>() {
                    }.getType());
        }
        if (mHistoryString == null) {
            mHistoryString = new ArrayList<String>();
        }
        return mHistoryString;
    }

    public void back(EditText mSearchView) {
        // The check uses the untrimmed text, so whitespace-only input passes and is saved as an
        // empty string.
        if (mSearchView.getText().length() > 0) {
            addHistory(mSearchView.getText().toString().trim());
            MyApplication.getSharedPreferences().edit().putString(BaseAppData.getInstance()
                    .getLoginId() + "task", new Gson().toJson
                    (mHistoryString)).apply();
        }
    }

    /**
     * Removes the stored key and starts a new, empty in-memory list.
     */
    public void clearCache() {
        MyApplication.getSharedPreferences().edit().remove(BaseAppData.getInstance()
                .getLoginId() + "task").apply();
        mHistoryString = new ArrayList<String>();

    }


    /**
     * 保存搜索历史
     *
     * @param newText
     */
    private void addHistory(String newText) {
        // For example, ["x","y"] plus "y" removes index 1, then inserts at 0 to give ["y","x"].
        // Only the first match is removed, because of the break.
        if (mHistoryString != null) {
            for (int i = 0; i < mHistoryString.size(); i++) {
                String oldText = mHistoryString.get(i);
                if (newText.equals(oldText)) {
                    mHistoryString.remove(i);
                    break;
                }

            }
        } else {
            mHistoryString = new ArrayList<String>();
        }
        mHistoryString.add(0, newText);
        // An eleventh entry pushes the oldest, at index 10, out of the list.
        if (mHistoryString.size() > 10) {
            mHistoryString.remove(10);
        }
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Both codes end the refresh first. The cast relies on TaskDataBean.class being given with
        // both requests.
        switch (requestCode) {
            case 12292:

                mView.onRefreshComplete();
                mView.setDataList(((TaskDataBean) responseModel).getTasklist());
                break;

            //查询另一种类型的数据
            case 12293:
                mView.onRefreshComplete();
                mView.setAnotherData(((TaskDataBean) responseModel).getTasklist());
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {

        // Errors show a toast; setFailToast also closes the waiting dialog.
        switch (requestCode) {
            //请求网络异常
            case 12292:
                mView.setFailToast(errorMsg);
                break;
            case 12293:
                mView.setFailToast(errorMsg);
                break;
            default:
                break;
        }
    }
}
