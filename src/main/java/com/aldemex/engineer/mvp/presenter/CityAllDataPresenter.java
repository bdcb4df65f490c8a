/*
 * Fetches report data at one of three scopes and forwards the resulting list to a CityAllDataView.
 * The three-argument initData remembers the id, state and name, then picks an endpoint by state.
 * State 1 asks countryalldata with no body, state 2 asks areadataall, and state 3 asks
 * citydataall. Each request carries its own request code, and onHttpRequestSuccess uses that code
 * to decide which result class to cast to; failures of any code go to setFail. Callers can read
 * the stored sfid, state and name back through the getters.
 */
package com.aldemex.engineer.mvp.presenter;

import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.CityDetailResult;
import com.aldemex.engineer.mvp.net.result.CountryResult;
import com.aldemex.engineer.mvp.ui.view.CityAllDataView;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

public class CityAllDataPresenter implements OnHttpResponseListener {
    private CityAllDataView mView;
    /**
     * Filled only by the three-argument initData or setSfid; the one-argument initData leaves it
     * unchanged.
     */
    private String sfid;
    private int state;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CityAllDataPresenter(CityAllDataView mView) {
        this.mView = mView;
    }

    /**
     * Sends the same request as state 3 of the other initData, but records no sfid, state or name.
     */
    public void initData(String company_sfid) {
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnelyOneParameter(MyApplication.getApp(), "company_sfid", company_sfid), APIConfig.getApiConfig(APIConfig.EnumAPI.citydataall), 12325, CityDetailResult.class, this);
    }

    //state 1 全国，2 区域，3 城市
    public void initData(String company_sfid, int state, String name) {
        // The fields are stored before the switch, so an unknown state is still remembered even
        // though no request is sent.
        sfid = company_sfid;
        this.state = state;
        this.name = name;
        switch (state) {
            case 1:
                SEHttpManager.getInstance().executePostMothed(null,
                        ServerRequestManager.getNoneBodyParameter(MyApplication.getApp()), APIConfig.getApiConfig(APIConfig.EnumAPI.countryalldata), 12339, CountryResult.class, this);
                break;
            case 2:
                // The id arrives as company_sfid but is sent under the key area_sfid.
                SEHttpManager.getInstance().executePostMothed(null,
                        ServerRequestManager.getOnelyOneParameter(MyApplication.getApp(), "area_sfid", company_sfid), APIConfig.getApiConfig(APIConfig.EnumAPI.areadataall), 12338, CityDetailResult.class, this);
                break;
            case 3:
                SEHttpManager.getInstance().executePostMothed(null,
                        ServerRequestManager.getOnelyOneParameter(MyApplication.getApp(), "company_sfid", company_sfid), APIConfig.getApiConfig(APIConfig.EnumAPI.citydataall), 12325, CityDetailResult.class, this);
                break;
            // Any state other than 1, 2 or 3 sends nothing, so the view gets no callback at all.
            default:
                break;
        }
    }


    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        if (12325 == requestCode) {
            KLog.a("城市报表首页请求成功");
            KLog.json(resultData);
            mView.setSuccess(((CityDetailResult) responseModel).getRepairlist());
        } else if (12338 == requestCode) {
            KLog.a("区域报表首页请求成功");
            KLog.json(resultData);
            mView.setSuccess(((CityDetailResult) responseModel).getRepairlist());
        } else {
            KLog.a("全国报表首页请求成功");
            KLog.json(resultData);
            mView.setSuccess(((CountryResult) responseModel).getCountrylist());
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // There is no request-code check here: any failure is logged and passed to setFail.
        KLog.a(errorMsg);
        mView.setFail(errorMsg);
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
