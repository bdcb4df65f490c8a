/*
 * Search screen that runs one of three searches chosen by the integer TYPE extra (3001, 3002,
 * 3004) and shows the results as a room list, a same-customer list or a room picker for a new
 * task. Typing, focus and the clear icon switch between a per-login search history and the
 * results, while the search button and the keyboard search key both hand the trimmed text to
 * OneStallSearchPresenter. The presenter answers through setDataList or toastError; setDataList
 * first runs clearDublue to build a room-code/client/phone map, and the contact buttons of the
 * adapters then read that map. QR icons in the list post a room code through SEHttpManager, and
 * the reply comes back to onHttpRequestSuccess, which fills the shared QR dialog and loads its
 * image with Glide.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding.view.RxView;
import com.dorsabex.pickerview.utils.DateTools;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragTaskSearchBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.RoomBean;
import com.aldemex.engineer.mvp.net.result.SearchBean;
import com.aldemex.engineer.mvp.net.result.SearchDataBean;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.presenter.OneStallSearchPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonActivity;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.event.NewContactEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.task.activity.ContactsListActivity;
import com.aldemex.engineer.util.ListUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.OnestallSearchView;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.StringUtil;

import dialog.QRcodeDailog;
import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OneStallMvpSearchActivity extends BaseCommonActivity implements OnestallSearchView, View.OnFocusChangeListener, OnHttpResponseListener {

    /**
     * Shared busy indicator for both the presenter searches and the QR request; each path that
     * shows it also dismisses it on its own success or failure callback.
     */
    protected WaitingDailog waitingDailog;
    private TextView mTime;
    private ImageView mIv_gif;
    private boolean finishing;
    private OneStallSearchPresenter presenter;

    private int type;//搜索类型，取自 Intent 的 TYPE（3001、3002、3004）

    private CommonAdapter adapter;

    private List<TaskDataBean.TaskList.TaskData> list = new ArrayList<>();
    private List<SearchDataBean.TaskList.TaskData> anotherList = new ArrayList<>();
    protected FragTaskSearchBinding mBinding;
    protected int locationX, locationY;
    /**
     * One QR dialog per activity, created in initContentView; its time and image views are cached
     * in mTime and mIv_gif so the HTTP callback can fill them.
     */
    QRcodeDailog mQrDialog;
    protected CommonAdapter searchAdapter;
    private ArrayList<String> list_people;
    /**
     * Room code to client name to list of phone numbers for rows of type "业主", rebuilt by
     * clearDublue on every result set and read by the contact buttons.
     */
    Map<String, Map<String, List<String>>> map;

    /**
     * The back key finishes the activity here and returns false without calling super; all other
     * keys take the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode,event);
        }
        return flag;
    }

    /**
     * Puts only the x and y extras, so location needs at least two elements, and an activity
     * opened this way has no TYPE extra, which makes type -1.
     */
    public static void launch(Context context, int[] location) {
        Intent intent = new Intent();
        intent.setClass(context, OneStallMvpSearchActivity.class);
        intent.putExtra("x", location[0]);
        intent.putExtra("y", location[1]);
        context.startActivity(intent);
    }

    /*开启一个与搜索相关的界面*/
    public static void launchSearchActivity(Context context, int type) {
        // The type passed here becomes the TYPE extra read in assignViews and decides which
        // search, history key and adapter are used.
        Intent intent = new Intent();
        intent.putExtra("TYPE", type);
        intent.setClass(context, OneStallMvpSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * The data binding set here supplies every view reached through mBinding in the rest of the
     * activity.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.frag_task_search);
        mBinding = DataBindingUtil.setContentView(this, R.layout.frag_task_search);
        mQrDialog = DialogManager.getQrDialog(this);
        mIv_gif = mQrDialog.mIv_gif;
        mTime = mQrDialog.mTime;
    }


    /**
     * Reads TYPE with a default of -1; only 3002 changes the hint, and the other values keep the
     * layout's default hint.
     */
    @Override
    public void assignViews() {

        presenter =  new OneStallSearchPresenter(this);
        waitingDailog = DialogManager.getFullScreenDialog(this);
        type = getIntent().getIntExtra("TYPE", -1);
        if (3002 == type){
            mBinding.editSearch.setHint(R.string.prority_saerch_hint);
        }
        mBinding.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // On every edit the old results and the empty view are hidden; empty text brings back
            // the history list and hides the clear icon, non-empty text hides the history and
            // shows the clear icon.
            @Override
            public void afterTextChanged(Editable s) {
                boolean b = StringUtil.isNotEmpty(s.toString(), false);
                mBinding.listTask.setVisibility(View.GONE);
                mBinding.rlEmpty.setVisibility(View.GONE);
                if (!b) {
                    initWindow();
                    mBinding.iconCancel.setVisibility(View.GONE);
                } else {
                    mBinding.searchList.setVisibility(View.GONE);
                    mBinding.iconCancel.setVisibility(View.VISIBLE);
                }

            }
        });


    }


    /**
     * Shows the history list and replaces its adapter each time; a null or empty list is not
     * checked here, so callers only pass lists that getHistory reported as non-empty.
     */
    public void initSearchListAdapter(final List<String> mDatas) {
        mBinding.searchList.setVisibility(View.VISIBLE);

        searchAdapter = new CommonAdapter<String>(this, mDatas, R.layout.item) {
            @Override
            public void convert(ViewHolder holder, String data, final int position) {
                holder.setText(R.id.item_tv_content, data);
                    // Tapping a history entry copies it into the search box and puts the cursor at
                    // its end; because the text is now non-empty, the text watcher hides the
                    // history list again without starting a search.
                    holder.setOnClickListener(R.id.rl_search_list, v -> {
                        mBinding.editSearch.setText(mDatas.get(position));
                        mBinding.editSearch.setSelection(mBinding.editSearch.getText().length());
                    });
            }
        };
        mBinding.recyclerSearch.setAdapter(searchAdapter);

    }
    @Override
    public void initPresenter() {

    }

    @Override
    public void initWigets() {

    }

    /**
     * Result adapter for type 3001; the rows come from setDataList after clearDublue, so the map
     * needed by the contact button is already built for this list.
     */
    public void initRoomAdapter(final List<SearchBean.SearchData> mDatas) {
        mBinding.rlEmpty.setVisibility(View.GONE);
        mBinding.listTask.setVisibility(View.VISIBLE);
        adapter = new CommonAdapter<SearchBean.SearchData>(this, mDatas, R.layout.item_onestall_room) {
            @Override
            public void convert(ViewHolder holder, SearchBean.SearchData data, final int position) {
                KLog.a("房间id:"+data.getSfid());
                holder.setText(R.id.txt_name, data.getRoom_full_name__c());
                // A row without a client name gets a placeholder name and its client-type label is
                // hidden; otherwise both name and type are shown.
                if (TextUtils.isEmpty(data.getClientname())) {
                    holder.setText(R.id.txt_custommer_name, "无登记服务客户");
                    holder.setVisible(R.id.txt_custommer, false);
                } else {
                    holder.setText(R.id.txt_custommer_name, data.getClientname());
                    holder.setText(R.id.txt_custommer, data.getType__c());
                    holder.setVisible(R.id.txt_custommer, true);
                }
                // Only "业主" rows show the QR icon, so only they can start getQrUrl.
                if ("业主".equals(data.getType__c())) {
                    holder.setVisible(R.id.iv_icon, true);
                } else {
                    holder.setVisible(R.id.iv_icon, false);
                }
                // "业主" rows show every phone collected for the same room code and client name in
                // map, so one owner with several rows lists all their numbers; other rows use only
                // their own phone field.
                holder.setOnClickListener(R.id.bu_contact, v -> {
                    if ("业主".equals(data.getType__c())) {

                        DialogManager.showTakePhoneDialog(OneStallMvpSearchActivity.this, map.get(data.getRoom_code__c()).get(data.getClientname()));
                    } else {
                        if (data.getPhone__c() != null) {
                            // Exactly eleven characters after trimming opens the dialer with the
                            // untrimmed number; any other length, for example a landline with an
                            // area code, goes to the CacheManager dialog; a null phone only shows
                            // a toast.
                            if (data.getPhone__c().trim().length()==11){
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhone__c()));
                                startActivity(intent);
                            }else{
                                CacheManager.getInstance().showDialog(data.getPhone__c(), OneStallMvpSearchActivity.this);
                            }
                        } else {
                            ToastUtils.showCenter(MyApplication.getApp(), "暂无联系电话");
                        }
                    }
                });
                // Opens the same-room screen keyed by the row's sfid with mode 0, while the
                // customer adapter uses the phone number with mode 1.
                holder.setOnClickListener(R.id.same_room_pro, v -> {
                    SameRoomActivity.launchAct(OneStallMvpSearchActivity.this, data.getSfid(), 0);
                });
                // The waiting dialog is shown before the request and dismissed by
                // onHttpRequestSuccess, the Glide listener or onHttpRequestError.
                holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mQrDialog.isShowing()) { //判断弹出框是否已经弹出来了，如果弹出来了，就不要再弹出一个弹框
                            waitingDailog.show();
                            getQrUrl(data);
                        }
                    }
                });
            }


        };
        mBinding.listTask.setAdapter(adapter);
    }

    /*选择房间，按房间全名去重*/
    public void initAddTaskSelectRoom(final List<SearchBean.SearchData> mDatas) {
         // Keeps the first row for each room full name, in the original order; for names A, B, A
         // the picker shows A and B. Null or empty input gives an empty picker.
         ArrayList<SearchBean.SearchData> removeSameRoom = new ArrayList<>();
        if (mDatas!=null && mDatas.size() >0 ){
             removeSameRoom .add(mDatas.get(0));
            // Every row is compared against everything kept so far, so the cost grows with the
            // square of the list size; the first row matches itself and is not added twice.
            for (SearchBean.SearchData searchData:mDatas){
                boolean flag =false;
                for (SearchBean.SearchData chooseSearchData:removeSameRoom){
                    // A null full name never counts as a match, so rows without a name are not
                    // merged with each other.
                    if (searchData.getRoom_full_name__c()!=null && searchData.getRoom_full_name__c().equals(chooseSearchData.getRoom_full_name__c()))
                        flag = true;
                }
                if (!flag)
                    removeSameRoom.add(searchData);
            }

        }
        mBinding.rlEmpty.setVisibility(View.GONE);
        mBinding.listTask.setVisibility(View.VISIBLE);
        // The picker adapter takes the deduplicated list, not mDatas, so clearDublue's map is not
        // used by this adapter.
        adapter = new CommonAdapter<SearchBean.SearchData>(this, removeSameRoom, R.layout.item_add_task_room) {
            @Override
            public void convert(ViewHolder holder, SearchBean.SearchData searchData, final int position) {
                holder.setText(R.id.tv_room, searchData.getRoom_full_name__c());
                // Only the fields that ContactsListActivity needs are copied from the search row
                // into a new RoomData.
                holder.setOnClickListener(R.id.tv_room, v -> {
                    RoomBean.RoomData roomData = new RoomBean.RoomData();
                    roomData.setSfid(searchData.getSfid());
                    roomData.setCstname__c(searchData.getClientname());
                    roomData.setRoom__c(searchData.getRoom__c());
                    roomData.setRoom_full_name__c(searchData.getRoom_full_name__c());
                    ContactsListActivity.startContactlistActivity(OneStallMvpSearchActivity.this, roomData);
                });
            }


        };
        mBinding.listTask.setAdapter(adapter);
        // The room picker layout is drawn without dividers, while the other two adapters keep the
        // list's default divider.
        mBinding.listTask.setDividerHeight(0);
    }

    /**
     * Sends one Room_Code__c parameter to the requestQrURL endpoint with request code 0 and this
     * activity as listener, so the answer arrives in onHttpRequestSuccess or onHttpRequestError.
     */
    final void getQrUrl(SearchBean.SearchData data) {
        List<Parameter> parameterList = new ArrayList<>();
        Parameter parameter = new Parameter("Room_Code__c", data.getRoom_code__c());
        parameterList.add(parameter);
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getParameter(this, parameterList),
                APIConfig.getApiConfig(APIConfig.EnumAPI.requestQrURL), 0, null, this);
    }

    /**
     * The search logic in the button handler below is repeated in the keyboard action handler
     * further down; both must be changed together.
     */
    @Override
    public void registListener() {
        // 点击搜索
        RxView.clicks(mBinding.imgSearch)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Blank or whitespace-only text is refused with a toast and no request;
                    // otherwise the history list is hidden, the waiting dialog shown and
                    // presenter.back called with the type before the search.
                    if ("".equals(mBinding.editSearch.getText().toString().trim())) {
                        ToastUtils.showCenter(this, "搜索不能为空", 0);
                    } else {
                        mBinding.searchList.setVisibility(View.GONE);
                        String text = mBinding.editSearch.getText().toString().trim();
                        if (waitingDailog != null) {
                            waitingDailog.show();
                        }
                        // Only 3002 uses getSameCoustomerData; 3001 and every other type, -1
                        // included, use searchDta, and any type other than 3001 or 3002 is passed
                        // to back as 3004.
                        if (3001 == type) {
                            presenter.back(mBinding.editSearch, 3001);
                            presenter.searchDta(text);
                        } else if (3002 == type) {
                            presenter.back(mBinding.editSearch, 3002);
                            presenter.getSameCoustomerData(text);
                        } else{
                            presenter.back(mBinding.editSearch, 3004);
                            presenter.searchDta(text);
                        }
                    }
                });

        //取消：收起搜索记录，否则将当前活动关掉

        RxView.clicks(mBinding.rlCancle)
                .compose(bindToLifecycle()).subscribe(aVoid -> {
            // The first tap on cancel only closes an open history list; a tap with no history
            // showing finishes the activity.
            if (mBinding.searchList.getVisibility() == View.VISIBLE) {
                mBinding.searchList.setVisibility(View.GONE);
                mBinding.rlEmpty.setVisibility(View.GONE);
            } else {
                finish();
            }
        });

        // Second text watcher on the same box, added after the one in assignViews; it only makes
        // the search button visible on every change.
        mBinding.editSearch.addTextChangedListener(new EditChangedListener());
        mBinding.editSearch.setOnFocusChangeListener(this);
        // Focus is requested after the focus listener is set, so when the box gains focus
        // onFocusChange can open the history list.
        mBinding.editSearch.requestFocus();

        // Clearing the text triggers the first text watcher, which reopens the history list if
        // there is any.
        mBinding.iconCancel.setOnClickListener(v -> {
            mBinding.editSearch.getText().clear();
        });

        // The history key is the login id plus a suffix for the type: 3001 and 3004 each have
        // their own suffix, and every other type, -1 included, clears the same_priority_search
        // key.
        mBinding.clearCache.setOnClickListener(v -> {  //清空搜索记录的历史记录
            if (3001 == type) {
                MyApplication.getSharedPreferences().edit().remove(BaseAppData.getInstance().getLoginId() + "same_room_search").apply();
            }else if(3004 == type){
                MyApplication.getSharedPreferences().edit().remove(BaseAppData.getInstance().getLoginId() + "from_newtaskactivity_search").apply();
            }else {
                MyApplication.getSharedPreferences().edit().remove(BaseAppData.getInstance().getLoginId() + "same_priority_search").apply();
            }
            // The returned history is not used; the list is then hidden directly.
            presenter.getHistory(type);
            mBinding.searchList.setVisibility(View.GONE);
        });
        // Returns true only for IME_ACTION_SEARCH, so other editor actions keep their default
        // handling.
        mBinding.editSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean hasHandler = false;
            // 点击键盘回车搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if ("".equals(mBinding.editSearch.getText().toString().trim())) {
                    ToastUtils.showCenter(this, "搜索不能为空", 0);
                } else {
                    mBinding.searchList.setVisibility(View.GONE);
                    String text = mBinding.editSearch.getText().toString().trim();
                    if (waitingDailog != null) {
                        waitingDailog.show();
                    }
                    if (3001 == type) {
                        presenter.back(mBinding.editSearch, 3001);
                        presenter.searchDta(text);
                    } else if (3002 == type) {
                        presenter.back(mBinding.editSearch, 3002);
                        presenter.getSameCoustomerData(text);
                    }else{
                        presenter.back(mBinding.editSearch, 3004);
                        presenter.searchDta(text);
                    }
                }
                hasHandler = true;
            }
            return hasHandler;

        });
    }

    /**
     * Reads the history once to test for entries and again to fill the list; types other than
     * 3001, 3002 and 3004 show nothing even when history exists.
     */
    private void initWindow() {
        if (presenter.getHistory(type).size() == 0) {
            mBinding.searchList.setVisibility(View.GONE);
        } else {
            if (3001 == type) {
                initSearchListAdapter(presenter.getHistory(3001));
            } else if (3002 == type) {
                initSearchListAdapter(presenter.getHistory(type));
            } else if (3004 == type) {
                initSearchListAdapter(presenter.getHistory(3004));
            }
        }
    }


    private void performEnterAnimation() {
    }

    /**
     * Only sets finishing and does not call super, so this method does not finish the activity;
     * the back key is finished in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        if (!finishing) {
            finishing = true;
        }
    }

    @Override
    public void doAction() {

    }


    @Override
    public boolean isBindEventbus() {
        return true;
    }


    //添加新人之后，关闭这个界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewContactEvent event) {
        // Runs on the main thread after a NewContactEvent is posted and closes the search screen.
        finish();
    }


    @Override
    public void setFailToast(String msg) {

    }

    /**
     * Null or empty results show the empty view; any other list is first passed through
     * clearDublue and then given to one of three adapters by type.
     */
    @Override
    public void setDataList(List<SearchBean.SearchData> searchlist) {
        if (searchlist == null || searchlist.size() == 0) {
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.listTask.setVisibility(View.GONE);
        } else {
            mBinding.rlEmpty.setVisibility(View.GONE);
            mBinding.listTask.setVisibility(View.VISIBLE);
            list_people = new ArrayList<>();
            // Type 3001 gets the room list, 3002 the customer list, and every other type,
            // including 3004 and -1, the room picker for a new task.
            if (3001 == type) {
                clearDublue(searchlist);
                initRoomAdapter(searchlist);
            }else if(3002 != type){
                clearDublue(searchlist);
                initAddTaskSelectRoom(searchlist);
            } else if (3002 == type) {
                clearDublue(searchlist);
                initCustomerAdapter(searchlist);
            }

        }
    }

    /**
     * Resets map on every call, also for empty input, so contact buttons never see phones from an
     * earlier search.
     */
    private void clearDublue(List<SearchBean.SearchData> searchlist) {
        map = new HashMap<>();
        if (searchlist == null || searchlist.size() == 0) {
            return;
        }
        for (int i = 0; i < searchlist.size(); i++) {
            // Only "业主" rows are grouped, by room code and then client name; for rows (R1, Zhang,
            // p1), (R1, Zhang, p2), (R1, Li, p3) the map becomes R1 with Zhang to [p1, p2] and Li
            // to [p3].
            if ("业主".equals(searchlist.get(i).getType__c())) {
                searchlist.get(i).getPhone__c();
                // An existing room code adds the phone to that client's list or starts a new list
                // for a new client; a null phone is stored as it is.
                if (map != null && map.containsKey(searchlist.get(i).getRoom_code__c())) {
                    Map<String,List<String>> phoneMap = map.get(searchlist.get(i).getRoom_code__c());
                    if(phoneMap!=null){
                        if(phoneMap.containsKey(searchlist.get(i).getClientname())){
                            List<String> phones = phoneMap.get(searchlist.get(i).getClientname());
                            phones.add(searchlist.get(i).getPhone__c());
                        }else{
                            List<String> phone_list = new ArrayList<>();
                            phone_list.add(searchlist.get(i).getPhone__c());
                            phoneMap.put(searchlist.get(i).getClientname(),phone_list);
                        }
                    }
                }else{
                    HashMap<String, List<String>> temp_map= new HashMap<>();
                    ArrayList<String> phones = new ArrayList<>();
                    phones.add(searchlist.get(i).getPhone__c());
                    temp_map.put(searchlist.get(i).getClientname(),phones);
                    map.put(searchlist.get(i).getRoom_code__c(),temp_map);
                }
            }
        }
        // The map is filled before this call, so it sees every row of the list as received.
        ListUtils.removeDuplicate(searchlist);
    }


    /**
     * Only dismisses the waiting dialog, and only if it is showing.
     */
    @Override
    public void onRefreshComplete() {
        if (null!=waitingDailog&&waitingDailog.isShowing()){
            waitingDailog.dismiss();
        }
    }

    /**
     * Any failure reported by the presenter ends with the waiting dialog dismissed and the empty
     * view shown in place of the results.
     */
    @Override
    public void toastError(String message) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.listTask.setVisibility(View.GONE);
    }

    /**
     * Losing focus does nothing; gaining focus opens the history only when the current type has
     * saved entries.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            if (3004 == type) {
                if (presenter.getHistory(3004).size() > 0) {
                    initWindow();
                }
            } else {
                if (presenter.getHistory(type).size() > 0) {
                    initWindow();
                }
            }

        }
    }


    /**
     * Handles the QR request from getQrUrl; the reply must hold state.code and, on success,
     * info.data with expirationMs and url.
     */
    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        KLog.a("请求结果", resultData);
        try {
            JSONObject ob = new JSONObject(resultData);
            Object code = ob.getJSONObject("state").opt("code");

            // opt returns the raw JSON value, so the check passes only when the code is the string
            // "10000"; a numeric 10000 would be an Integer and fail.
            if (code != null && "10000".equals(code)) {
                mQrDialog.show();
                JSONObject data = ob.getJSONObject("info").getJSONObject("data");
                // expirationMs is read as a string and parsed as an int before being formatted for
                // the dialog's time text.
                String expirationMs = data.getString("expirationMs");
                String change = DateTools.formatDateTime(Integer.parseInt(expirationMs));
                mTime.setText(change);
                String url = data.getString("url");


                // Memory and disk caching are both skipped, so each QR request downloads the image
                // again instead of showing an earlier one.
                Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Both callbacks dismiss the waiting dialog and return false, so Glide
                            // still applies its default handling to the target.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                waitingDailog.dismiss();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                waitingDailog.dismiss();
                                return false;
                            }
                        })

                        .into(mIv_gif);

            } else {
                // Any other state code shows a failure toast and closes the waiting dialog without
                // opening the QR dialog.
                ToastUtils.showCenter(this, "请求网络失败", 0);
                waitingDailog.dismiss();
            }


        } catch (JSONException e) {
            // A malformed reply or missing key is handled the same way as a failed state code.
            e.printStackTrace();
            ToastUtils.showCenter(this, "请求网络失败", 0);
            waitingDailog.dismiss();

        }


    }

    /**
     * Network or server errors show the message from the HTTP layer and close the waiting dialog.
     */
    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {

        ToastUtils.showCenter(this, errorMsg, 0);
        waitingDailog.dismiss();
    }

    /**
     * Result adapter for type 3002; it uses the same row layout as the room list but always shows
     * the client fields, with no placeholder for a missing name.
     */
    public void initCustomerAdapter(final List<SearchBean.SearchData> mDatas) {
        mBinding.listTask.setVisibility(View.VISIBLE);
        mBinding.rlEmpty.setVisibility(View.GONE);
        adapter = new CommonAdapter<SearchBean.SearchData>(this, mDatas, R.layout.item_onestall_room) {
            @Override
            public void convert(ViewHolder holder, SearchBean.SearchData data, final int position) {
                 holder.setText(R.id.txt_name, data.getRoom_full_name__c());
                holder.setText(R.id.txt_custommer_name, data.getClientname());
                holder.setText(R.id.txt_custommer, data.getType__c());
                // The same-room button is relabelled here and, below, opens SameRoomActivity by
                // phone number with mode 1 instead of by sfid.
                holder.setText(R.id.same_room_pro,"相同客户");

                holder.setOnClickListener(R.id.bu_contact, v -> {
                    if ("业主".equals(data.getType__c())) {
                        DialogManager.showTakePhoneDialog(OneStallMvpSearchActivity.this, map.get(data.getRoom_code__c()).get(data.getClientname()));
                    } else {
                        if (data.getPhone__c() != null) {
                            if (data.getPhone__c().trim().length()==11){
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhone__c()));
                                startActivity(intent);
                            }else{
                                CacheManager.getInstance().showDialog(data.getPhone__c(),OneStallMvpSearchActivity.this);
                            }

                        } else {
                            ToastUtils.showCenter(MyApplication.getApp(), "暂无联系电话");
                        }
                    }
                });
                if ("业主".equals(data.getType__c())) {
                    holder.setVisible(R.id.iv_icon, true);
                } else {
                    holder.setVisible(R.id.iv_icon, false);
                }
                holder.setOnClickListener(R.id.same_room_pro, v -> {
                     SameRoomActivity.launch(OneStallMvpSearchActivity.this, data.getPhone__c(), 1);
                });
                holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mQrDialog.isShowing()) { //判断弹出框是否已经弹出来了，如果弹出来了，就不要再弹出一个弹框

                            waitingDailog.show();
                            getQrUrl(data);
                        }
                    }
                });
            }

        };
        mBinding.listTask.setAdapter(adapter);
    }

    /**
     * Watcher added in registListener that keeps the search button visible while the user types.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            mBinding.imgSearch.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
