/*
 * Runs two keyword searches against the server and keeps three per-user search histories in shared
 * preferences, handing results to an OnestallSearchView. searchDta and getSameCoustomerData post
 * requests with this presenter as listener, and the callbacks tell them apart by request code
 * 12308 or 12309. getHistory loads the history for a type code (3001, 3002 or 3004) into one of
 * three fields, and back updates that same field and writes it back as JSON. For any type, call
 * getHistory before back: if the field is still null, back starts a new list, and the stored
 * history is replaced by that single entry.
 */
package com.aldemex.engineer.mvp.presenter;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.SearchBean;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.view.OnestallSearchView;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

public class OneStallSearchPresenter implements OnHttpResponseListener {

    /**
     * In-memory history for type 3001, most recent first. It is null until getHistory or back sets
     * it.
     */
    private ArrayList<String> mHistoryString;
    /**
     * History for type 3002, under the same rules as mHistoryString.
     */
    private ArrayList<String> mPriorityString;
    /**
     * History for type 3004, under the same rules as mHistoryString.
     */
    private ArrayList<String> mOtherString;
    protected OnestallSearchView mView;

    protected List<Object> list = new ArrayList<>();

    public OneStallSearchPresenter(OnestallSearchView view) {
        mView = view;
    }


    /**
     * Sends the keyword as the single "keyword" parameter to the sameroomsearch endpoint. The
     * reply is parsed as SearchBean and reported to this presenter under request code 12308.
     */
    public void searchDta(String keyword) {
        SEHttpManager.getInstance()
                .executePostMothed(null, ServerRequestManager.getOnelyOneParameter(MyApplication
                                .getApp(),
                        "keyword", keyword), APIConfig.getApiConfig(APIConfig.EnumAPI.sameroomsearch),
                        12308,
                        SearchBean.class, this);

    }


    /**
     * 同优先级搜索
     *
     * @param keyword
     */
    public void getSameCoustomerData(String keyword) {
        // The keyword goes out under "phone__c" rather than "keyword". The reply is reported under
        // request code 12309.
        SEHttpManager.getInstance()
                .executePostMothed(null, ServerRequestManager.getOnelyOneParameter(MyApplication
                                .getApp(),
                        "phone__c", keyword), APIConfig.getApiConfig(APIConfig.EnumAPI
                                .sameprioritysearch),
                        12309,
                        SearchBean.class, this);

    }


    /**
     * Each call replaces the field for the given type with a fresh read and returns that same list
     * object, so changes the caller makes to it also reach the field that back later saves. An
     * unknown type returns mHistoryString unchanged, which is still null if type 3001 was never
     * loaded.
     */
    public List<String> getHistory(int type) {

        if (3001 == type) {
            mHistoryString = new ArrayList<String>();
            // The key is the login id plus a fixed suffix, so each user and each type has separate
            // history. A missing key yields "", which skips parsing.
            String historyString = MyApplication.getSharedPreferences().getString
                    (BaseAppData.getInstance().getLoginId() + "same_room_search", "");
            if (historyString.length() > 0) {
                Gson gson = new Gson();
                mHistoryString = gson.fromJson(historyString,
                        new TypeToken<List<String>>() {
                        }.getType());
            }
            // Gson returns null when the stored JSON is the literal null. This keeps the returned
            // list non-null.
            if (mHistoryString == null) {
                mHistoryString = new ArrayList<String>();
            }
            return mHistoryString;
        } else if (3002 == type) {
            mPriorityString = new ArrayList<String>();
            String historyString = MyApplication.getSharedPreferences().getString
                    (BaseAppData.getInstance().getLoginId() + "same_priority_search", "");
            if (historyString.length() > 0) {
                Gson gson = new Gson();
                mPriorityString = gson.fromJson(historyString,
                        new TypeToken<List<String>>() {
                        }.getType());
            }
            if (mPriorityString == null) {
                mPriorityString = new ArrayList<String>();
            }
            return mPriorityString;
        } else if (3004 == type) {
            mOtherString = new ArrayList<String>();
            String historyString = MyApplication.getSharedPreferences().getString
                    (BaseAppData.getInstance().getLoginId() + "from_newtaskactivity_search", "");
            if (historyString.length() > 0) {
                Gson gson = new Gson();
                mOtherString = gson.fromJson(historyString,
                        new TypeToken<List<String>>() {
                        }.getType());
            }
            if (mOtherString == null) {
                mOtherString = new ArrayList<String>();

            }
            return mOtherString;
        }

        return mHistoryString;
    }

    /**
     * The emptiness check uses the untrimmed text, so input such as "  " (length 2) passes, and an
     * empty string is stored after trim.
     */
    public void back(EditText mSearchView, int type) {
        if (mSearchView.getText().length() > 0) {
            if (3001 == type) {
                addHistory(mSearchView.getText().toString().trim());
                // The whole list is saved as JSON under the same key getHistory reads, with apply.
                MyApplication.getSharedPreferences().edit().putString
                        (BaseAppData.getInstance().getLoginId() + "same_room_search",
                                new Gson().toJson(mHistoryString))
                        .apply();

            } else if (3002 == type) {
                addPriorityHistory(mSearchView.getText().toString().trim());
                MyApplication.getSharedPreferences().edit().putString
                        (BaseAppData.getInstance().getLoginId() + "same_priority_search",
                                new Gson().toJson(mPriorityString))
                        .apply();
            } else if (3004 == type) {
                addTaskHistory(mSearchView.getText().toString().trim());
                MyApplication.getSharedPreferences().edit().putString
                        (BaseAppData.getInstance().getLoginId() + "from_newtaskactivity_search",
                                new Gson().toJson(mOtherString))
                        .apply();
            }


        }

    }

    /**
     * Keeps the list newest-first, without duplicates, and at most 10 long. For example, ["a","b"]
     * plus "b" first removes index 1, then inserts at 0 to give ["b","a"]. A new entry on a full
     * list of 10 makes 11, and index 10, the oldest, is dropped.
     */
    private void addHistory(String newText) {
        if (mHistoryString != null) {
            for (int i = 0; i < mHistoryString.size(); i++) {
                String oldText = mHistoryString.get(i);
                if (newText.equals(oldText)) {
                    mHistoryString.remove(i);
                    break;
                }
            }
        } else {
            mHistoryString = new ArrayList<>();
        }
        mHistoryString.add(0, newText);
        if (mHistoryString.size() > 10) {
            mHistoryString.remove(10);
        }
    }

    /**
     * Same dedupe, move-to-front and 10-entry cap as addHistory, applied to the type 3002 list.
     */
    private void addPriorityHistory(String newText) {
        if (mPriorityString != null) {
            for (int i = 0; i < mPriorityString.size(); i++) {
                String oldText = mPriorityString.get(i);
                if (newText.equals(oldText)) {
                    mPriorityString.remove(i);
                    break;
                }
            }
        } else {
            mPriorityString = new ArrayList<>();
        }
        mPriorityString.add(0, newText);
        if (mPriorityString.size() > 10) {
            mPriorityString.remove(10);
        }
    }

    /**
     * Same dedupe, move-to-front and 10-entry cap as addHistory, applied to the type 3004 list.
     */
    private void addTaskHistory(String newText) {
        if (mOtherString != null) {
            for (int i = 0; i < mOtherString.size(); i++) {
                String oldText = mOtherString.get(i);
                if (newText.equals(oldText)) {
                    mOtherString.remove(i);
                    break;
                }
            }
        } else {
            mOtherString = new ArrayList<>();
        }
        mOtherString.add(0, newText);
        if (mOtherString.size() > 10) {
            mOtherString.remove(10);
        }
    }


    /**
     * Both request codes take the same path: log the raw JSON, end the refresh, then pass the list
     * on. The cast relies on SearchBean.class being given with both requests.
     */
    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        switch (requestCode) {
            case 12308:
                KLog.json(resultData);
                mView.onRefreshComplete();

                mView.setDataList(((SearchBean) responseModel).getSearchlist());

                break;
            case 12309:
                KLog.json(resultData);
                mView.onRefreshComplete();

                mView.setDataList(((SearchBean) responseModel).getSearchlist());

                break;
            default:
                break;
        }
    }

    /**
     * Errors only show a toast. Unlike the success path, onRefreshComplete is not called here.
     */
    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {

        switch (requestCode) {
            case 12308:
                mView.toastError(errorMsg);
                break;
            case 12309:
                mView.toastError(errorMsg);
                break;
            default:
                break;
        }
    }

}
