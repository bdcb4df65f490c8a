/*
 * Requests problem details for a list id and an integer mode, passing the detail list or the error
 * text to a VKCityCardView. The request uses code 12337, and both callbacks ignore any other code.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.VKCityCardResult;
import com.aldemex.engineer.mvp.ui.view.VKCityCardView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

public class VKCityCaardPresenter  implements OnHttpResponseListener{
    private VKCityCardView mView;



    public VKCityCaardPresenter(VKCityCardView view){
        this.mView = view;
    }

    public void initData(String sfid,int param){
        // sfid goes out as "problem_id_list". param is turned into text by concatenation, so 2 is
        // sent as "2". The reply is parsed as VKCityCardResult.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "problem_id_list", sfid,"param",param+""),
                APIConfig.getApiConfig(APIConfig.EnumAPI.problemlist),
                12337, VKCityCardResult.class, this);
    }


    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        if (12337 == requestCode){
            // A fixed success line and the raw JSON are logged before the detail list reaches the
            // view.
            KLog.a("请求成功");
            KLog.json(resultData);
            mView.setSuccess(((VKCityCardResult)responseModel).getDetaillist());
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        if (12337 == requestCode){
            // The view is told of the failure before the message is logged.
            mView.setFail(errorMsg);
            KLog.a(errorMsg);
        }
    }
}
