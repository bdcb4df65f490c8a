/*
 * Loads six kinds of detail data for one company id and routes each result to its own CityDataView
 * setter. Every init method posts the id plus a time value to a different endpoint, under a
 * distinct request code, and names the result class to parse. The presenter is the listener, and
 * both callbacks switch on that code to pick the cast and the view method. The six requests are
 * independent, so several can be in flight together and finish in any order. Codes outside the six
 * are ignored on both paths.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.InfoBeanX;
import com.aldemex.engineer.mvp.net.result.VKCityFlawResult;
import com.aldemex.engineer.mvp.net.result.VKCitydataFixResult;
import com.aldemex.engineer.mvp.net.result.VKComplainResult;
import com.aldemex.engineer.mvp.net.result.VKPerformaceResult;
import com.aldemex.engineer.mvp.net.result.VKProviderResult;
import com.aldemex.engineer.mvp.ui.view.CityDataView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

public class CityDetailPresenter implements OnHttpResponseListener {

    /**
     * Receives every result and every error; the presenter never clears or replaces it.
     */
    private CityDataView mView;

    public CityDetailPresenter(CityDataView mView) {
        this.mView = mView;
    }

    /**
     * 获取城市详情的交付情况数据
     */
    public void initData(String mCityId, String mTime) {
        // Only this request takes the time as a String; the others take an int and convert it.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", mCityId, "time", mTime), APIConfig.getApiConfig(APIConfig.EnumAPI.citydetail), 12324, InfoBeanX.class, this);
    }

    /**
     * 获取城市详情的整改情况数据
     */
    public void initFixData(String mCityId, int mTime) {
        // mTime + "" turns the int into its decimal text, so 3 becomes "3", because the parameter
        // helper takes strings.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", mCityId, "time", mTime + ""), APIConfig.getApiConfig(APIConfig.EnumAPI.cityfix), 12326, VKCitydataFixResult.class, this);
    }

    /**
     * 获取城市详情的客户投诉数据
     */
    public void initComlainData(String mCityId, int mTime) {
        // Unlike the fix request, this one sends the time under the key time__c.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", mCityId, "time__c", mTime + ""), APIConfig.getApiConfig(APIConfig.EnumAPI.complain), 12327, VKComplainResult.class, this);
    }

    /**
     * 获取城市详情的履约情况数据
     */
    public void initPerformaceData(String mCityId, int mTime) {
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", mCityId, "time__c", mTime + ""), APIConfig.getApiConfig(APIConfig.EnumAPI.performance), 12328, VKPerformaceResult.class, this);
    }

    /**
     * 获取城市详情的瑕疵情况数据
     */
    public void initFlawData(String mCityId, int mTime) {
        // This request names the id key company_id rather than company_sfid and sends the time
        // under time, so the keys differ per endpoint and each must match what its endpoint
        // expects.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_id", mCityId, "time", mTime + ""), APIConfig.getApiConfig(APIConfig.EnumAPI.flaw), 12336, VKCityFlawResult.class, this);
    }

    /**
     * 获取城市详情的供应商数据
     */
    public void initProviderData(String mCityId, int mTime) {
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", mCityId, "time__c", mTime + ""), APIConfig.getApiConfig(APIConfig.EnumAPI.provider), 12329, VKProviderResult.class, this);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Each case casts to the class passed with that code in the matching init method; the code
        // and the class must change together, or the cast throws.
        switch (requestCode) {
            case 12326://获取城市详情的整改情况数据
                mView.onRefreshComplete();
                KLog.json(resultData);
                // Fix results are read from getRepairlist, while the complaint, performance and
                // provider results use getTasklist.
                mView.setFixSuccess(((VKCitydataFixResult) responseModel).getRepairlist());
                break;
            case 12327://获取城市详情的客户投诉数据
                mView.onRefreshComplete();
                KLog.json(resultData);
                mView.setComplainSuccess(((VKComplainResult) responseModel).getTasklist());
                break;
            case 12324://获取的交付情况信息成功
                mView.onRefreshComplete();
                KLog.json(resultData);
                mView.setSuccess(((InfoBeanX) responseModel).getDeliverylist());
                break;
            case 12328://获取城市详情的履约情况数据
                mView.onRefreshComplete();
                KLog.json(resultData);
                mView.setPerformanceSuccess(((VKPerformaceResult) responseModel).getTasklist());
                break;
            case 12329://获取城市详情的供应商数据
                mView.onRefreshComplete();
                KLog.json(resultData);
                mView.setProviderSuccess(((VKProviderResult) responseModel).getTasklist());
                break;
            case 12336://获取城市详情的瑕疵情况数据
                mView.onRefreshComplete();
                KLog.json(resultData);
                // Flaw results are read from getProblemlist rather than from a task or repair
                // list.
                mView.setFlawSuccess(((VKCityFlawResult) responseModel).getProblemlist());
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Every known code clears the refresh state and closes the waiting dialog through its
        // toast method; provider failures (12329) use toastError.
        switch (requestCode) {
            case 12324://获取城市详情的交付数据
                mView.onRefreshComplete();
                mView.toastError(errorMsg);
                break;
            case 12326://获取城市详情的整改情况数据
                mView.onRefreshComplete();
                mView.toastFixFail(errorMsg);
                break;
            case 12327://获取城市详情的客户投诉数据
                mView.onRefreshComplete();
                mView.toastComplainFail(errorMsg);
                break;
            case 12328://获取城市详情的履约情况数据
                mView.onRefreshComplete();
                mView.toastPerformance(errorMsg);
                break;
            case 12329://获取城市详情的供应商数据
                mView.onRefreshComplete();
                mView.toastError(errorMsg);
                break;
            // 12336 is the code registered by initFlawData.
            case 12336:
                mView.onRefreshComplete();
                mView.toastFlawFail(errorMsg);
                break;
            // An unknown code leaves the refresh state untouched and shows nothing.
            default:
                break;
        }
    }
}
