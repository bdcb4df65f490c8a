/*
 * Shows no screen of its own. On start it opens SelectEngineerListActivity with the current
 * handler. When an engineer comes back, it posts the task id and the returned modifysfid to the
 * save URL and closes once the server answers. A failed save shows the error in a centred toast
 * and then closes without setting a result.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the follow-up handler (示例工程师) of the task in the "taskID" extra: the engineer is
 * picked in SelectEngineerListActivity, then saved through /task/follow_handler_guid/modify.
 * Closes with RESULT_OK once saved; a cancelled pick closes it without a result.
 */
public class EidtSubsequentProcessingActiivty extends MyActivity implements OnHttpResponseListener {

    /**
     * 0x10 tags the activity result of the pick; 0x11 tags the HTTP save, although the HTTP
     * callbacks here do not check it.
     */
    private static final int REQUEST_CODE_SELECT_ENGINEER = 0x10;
    private static final int REQUEST_CODE_SAVE = 0x11;

    private String mTaskId;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void initElements() {
        // Read before the pick starts, because onActivityResult needs it to build the save
        // request.
        mTaskId = getIntent().getStringExtra("taskID");
        Intent intent = new Intent(this, SelectEngineerListActivity.class);
        // The current handler is passed to the picker under the same key.
        intent.putExtra("follow_handler__c", getIntent().getStringExtra("follow_handler__c"));
        startActivityForResult(intent, REQUEST_CODE_SELECT_ENGINEER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode != REQUEST_CODE_SELECT_ENGINEER) {
            return;
        }
        // Back from the picker with no choice or no data, this screen has nothing to do, so it
        // closes at once.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Parameter> lists = new ArrayList<>();
        lists.add(new Parameter("task_id", mTaskId));
        // modifysfid is the extra in which the picker returns the chosen engineer's id.
        lists.add(new Parameter("follow_Handler__c", data.getStringExtra("modifysfid")));
        // The loading view stays up until one of the two HTTP callbacks hides it.
        showLoadingView();
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, lists),
                URLConfig.saveEditHouXuChuRen(), REQUEST_CODE_SAVE, null, this);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        hideLoadingView();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        hideLoadingView();
        ToastUtils.showCenter(this, errorMsg, Toast.LENGTH_SHORT);
        finish();
    }
}
