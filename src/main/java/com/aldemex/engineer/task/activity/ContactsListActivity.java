package com.aldemex.engineer.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.mvp.net.result.RoomBean;
import com.aldemex.engineer.task.fragment.SelectContactsFragment;

/**
 * Contacts of one room, picked for a new task: hosts SelectContactsFragment, which gets the room
 * of the "roomInfo" extra as its "room_c" argument and closes this screen when a contact is
 * chosen.
 */
public class ContactsListActivity extends MyActivity {

    public static void startContactlistActivity(Activity activity, RoomBean.RoomData roomData) {
        Intent intent = new Intent(activity, ContactsListActivity.class);
        intent.putExtra("roomInfo", roomData);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_engineer_list);
    }

    @Override
    protected void initElements() {
        SelectContactsFragment fragment = new SelectContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room_c", getIntent().getSerializableExtra("roomInfo"));
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, fragment);
        ft.commitAllowingStateLoss();
    }
}
