/*
 * A contact picker built on BaseSelectFragment. It requests the contact list for one room, using
 * the "room_c" argument as the room__c parameter. onHttpRequestSuccess parses the reply, shows it
 * in mHolder and saves it to the contacts table. Tapping a row makes that contact the only
 * selected one, posts a MessageEvent tagged 12321 carrying a HouseInfoWrapperBean with the list
 * and the room, and finishes the activity. A MessageEvent tagged 12322 prepends the contact it
 * carries and posts the same 12321 result. The fragment stays subscribed to EventBus from onCreate
 * to onDestroyView.
 */
package com.aldemex.engineer.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.engineer.Holder.BaseHolder;
import com.aldemex.engineer.Holder.ContenterHolder;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.BaseSelectFragment;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.db.TaskDao.ContactsTableDao;
import com.aldemex.engineer.model.ContecterBean;
import com.aldemex.engineer.model.HouseInfoWrapperBean;
import com.aldemex.engineer.mvp.net.result.RoomBean;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.NewContactEvent;
import com.aldemex.engineer.task.activity.NewContacterActivity;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.pulltorefreshlibrary.PullToRefreshBase;
import com.aldemex.lib.util.CommonUtil;
import com.aldemex.lib.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人列表
 */
public class SelectContactsFragment extends BaseSelectFragment<ContecterBean.InfoBean.ContactlistBean, ContactsTableDao> {


    private List<ContecterBean.InfoBean.ContactlistBean> mContactlist;
    private TextView mSave;
    private ImageView mIv_selected;
    private ContecterBean.InfoBean.ContactlistBean mBean;

    private String mRoom_c;
    /**
     * Assigned in initElements from the "room_c" argument and sent back with every 12321 result.
     */
    private RoomBean.RoomData mRoomInfo;

    @Override
    protected boolean ifShowTitleBar() {
        return true;
    }

    @Override
    protected BaseHolder getItemHolder() {
        return new ContenterHolder(getApplicationContext());
    }

    @Override
    protected void getRequestionBodyParameter(List<Parameter> parameterList) {
        // This reads mRoomInfo, which is only set in initElements, so the base class must build
        // the request after initElements has run. Otherwise this line throws.
        parameterList.add(new Parameter("room__c", mRoomInfo.getSfid()));
    }

    @Override
    protected List<ContecterBean.InfoBean.ContactlistBean> fromDbQueryAllData() {

        // Returns every row of the contacts table, which onHttpRequestSuccess fills through
        // addListToDB.
        return selectDao.listAll();
    }

    @Override
    public ContactsTableDao getDao() {
        // A new ContactsTableDao is made on each call.
        return new ContactsTableDao(getApplicationContext());
    }

    @Override
    public Class<? extends BaseModel> getParseClass() {


        return null;
    }

    @Override
    public String getRequsetUrl() {
        return APIConfig.getApiConfig(APIConfig.EnumAPI.requestcontectlist);
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means onEvent can receive events from the start of the
        // lifecycle. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        RoomBean.RoomData serializable = (RoomBean.RoomData) getArguments().getSerializable("room_c");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only tag 12322 is handled here. Any other MessageEvent delivered to this subscriber is
        // ignored.
        if (12322 == event.getTag()) {

            mBean = (ContecterBean.InfoBean.ContactlistBean) event.getData();

            // When the incoming contact is already selected, every existing selection flag is
            // cleared first, so the new contact ends up the only selected one.
            if (selectbaen != null && mBean.isSelct()) {

                if(selectbaen!=null&&selectbaen.size()!=0){
                    for (int i = 0; i < selectbaen.size(); i++) {
                        selectbaen.get(i).setSelct(false);
                    }
                }

            }

            if (selectbaen == null) {
                selectbaen = new ArrayList<>();
            }

            // The new contact goes to index 0 of the shown list, and the adapter is refreshed
            // before the activity closes.
            selectbaen.add(0, mBean);
            mHolder.notifyDataSetChanged();

            //去掉重复的联系人
            List beans = CommonUtil.deleteRepeat(selectbaen);
            HouseInfoWrapperBean hBean = new HouseInfoWrapperBean();
            hBean.setContacters(beans);
            hBean.setRoomData(mRoomInfo);

            // Receivers of tag 12321 get the deduplicated contacts together with the room.
            EventBus.getDefault().post(new MessageEvent(12321, hBean));

            getActivity().finish();
        }
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public boolean isAddSearbar() {
        return false;
    }

    @Override
    protected void initEvent() {
        super.initEvent();


        // mSave is looked up in initElements, so this needs the base class to call initElements
        // before initEvent.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other 12321 posts, this one sends the bare list, not a
                // HouseInfoWrapperBean. initElements hides the button with GONE.
                EventBus.getDefault().post(new MessageEvent(12321, selectbaen));

                getActivity().finish();
            }
        });


        mHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position is used directly as an index into selectbaen. For example, with three
                // contacts, tapping position 1 sets item 1 selected and items 0 and 2 unselected.
                if (selectbaen != null && selectbaen.size() != 0) {
                    selectbaen.get(position).setSelct(true);


                    for (int i = 0; i < selectbaen.size(); i++) {

                        if (position != i) {
                            selectbaen.get(i).setSelct(false);
                        }


                    }
                }

                mHolder.setData(selectbaen);

                HouseInfoWrapperBean hBean = new HouseInfoWrapperBean();
                // The whole list is sent, not only the tapped contact. Receivers find the choice
                // through each bean's isSelct flag.
                hBean.setContacters(selectbaen);
                hBean.setRoomData(mRoomInfo);

                // NewContactEvent is posted before the 12321 result, so its subscribers run first
                // when they are on the posting thread.
                EventBus.getDefault().post(new NewContactEvent());

                EventBus.getDefault().post(new MessageEvent(12321, hBean));

                getActivity().finish();


            }
        });
    }

    @Override
    public boolean isShowSaveButton() {
        return false;
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        super.onHttpRequestSuccess(requestCode, responseModel, resultData);

        // An empty or null reply leaves the list, the adapter and the table unchanged.
        if (!TextUtils.isEmpty(resultData)) {
            try {
                ContecterBean contecterBean = (ContecterBean) GsonTools.changeGsonToBean(resultData, ContecterBean.class);

                if (contecterBean != null) {
                    // The reply replaces selectbaen completely. Any contact added earlier through
                    // onEvent is dropped from the list.
                    selectbaen = contecterBean.getInfo().getContactlist();
                    mHolder.setData(selectbaen);

                    ((ContactsTableDao) selectDao).addListToDB(selectbaen);

                }


            } catch (Exception e) {
                // Because the catch takes any Exception, a reply without info, which makes
                // getInfo().getContactlist() throw, also ends here with the failure toast.
                e.printStackTrace();
                ToastUtils.showCenter(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT);
            }

        }


    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        ToastUtils.showCenter(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT);
    }

    @Override
    protected void initElements() {
        super.initElements();


        // Read with get and cast, so a missing "room_c" argument leaves mRoomInfo null.
        mRoomInfo = (RoomBean.RoomData) getArguments().get("room_c");


        // Pull-to-refresh is off, so the list only loads through the base class's request.
        mHolder.setRefreshMode(PullToRefreshBase.Mode.DISABLED);

        View empty_view = View.inflate(getApplicationContext(), R.layout.common_empty, null);

        TextView empty_tip = (TextView) empty_view.findViewById(R.id.search);
        empty_tip.setText("暂无任务联系人");

        // The empty view shows a no-contacts hint while the list has no rows.
        mHolder.getPullTorefreshListView().setEmptyView(empty_view);


        RelativeLayout new_contecter = (RelativeLayout) mRootView.findViewById(R.id.rl_new_contact);
        new_contecter.setVisibility(View.VISIBLE);


        mSave = (TextView) mRootView.findViewById(R.id.tv_right);


        TextView tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.string_select_contacter));

        ImageView iv_left = (ImageView) mRootView.findViewById(R.id.iv_left);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        mSave.setText(getString(R.string.save));
        mSave.setVisibility(View.GONE);


        // Opens NewContacterActivity. This fragment stays subscribed, so a 12322 event posted
        // while that screen is open still reaches onEvent.
        new_contecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), NewContacterActivity.class);
                startActivity(intent);
            }
        });


    }


}
