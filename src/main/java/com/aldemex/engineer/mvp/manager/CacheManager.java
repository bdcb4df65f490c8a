/*
 * A lazily created singleton that saves objects to the app's shared preferences as Gson JSON and
 * reads them back. It also shows phone numbers in a bottom sheet that dials the one tapped. keep
 * serializes any object under a key. getHistory parses the stored text back as a plain Object, so
 * a bean comes back as Gson's generic maps, lists, strings and doubles rather than its own class.
 * showDialog splits a free-text phone field into numbers and passes them to showBSDialog, whose
 * adapter reports the tapped row so a dial intent can start. doubleToString is a separate
 * formatting helper.
 */
package com.aldemex.engineer.mvp.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存本页面的缓存
 */
public class CacheManager {

    private static CacheManager sInstance;
    protected AlertDialog dialog;
    /**
     * One buffer reused across calls: each showDialog clears and refills it, and the adapter of
     * the sheet it opens holds this same list.
     */
    protected List<String> list = new ArrayList<>();
    /**
     * Keeps the value most recently parsed by getHistory until the next call replaces it.
     */
    private Object object;

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        if (null == sInstance) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    /*
     *   读取缓存数据
     */
    public Object getHistory(String key) {
        String data = MyApplication.getSharedPreferences().getString(key, "");
        object = new Gson().fromJson(data, new TypeToken<Object>() {
        }.getType());
        return object;
    }

    public void keep(String key, Object obj) {
        MyApplication.getSharedPreferences().edit().putString(key, new Gson().toJson(obj)).apply();
    }

    /*
     * 删除数据
     */
    public void removeAllKey() {
        // Clears every key in this preferences file, not only the ones written through keep.
        MyApplication.getSharedPreferences(). edit().clear().apply();
    }

    public void showDialog(String contact_phone__c, Context context) {
        list.clear();
        // Inside the brackets, | and ^ are literal, so the text splits on any character other than
        // a digit, a hyphen, | or ^. For example, "010-1234 5678, 139" gives "010-1234", "5678"
        // and "139".
        for (String msg : contact_phone__c.split("[^\\d|^\\-]")) {
            msg = msg.trim();
            // Neighbouring separators leave empty pieces, which are dropped here.
            if (!msg.isEmpty()) {
                list.add(msg);
            }
        }
        showBSDialog(context, list);
    }

    private void showBSDialog(Context context, List<String> phones) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        View cancel = view.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        RecyclerView dialogRecycler = (RecyclerView) view.findViewById(R.id.bs_rv);
        dialogRecycler.setLayoutManager(new LinearLayoutManager(context));
        SimpleStringRecyclerViewAdapter adapter = new SimpleStringRecyclerViewAdapter(context, phones);
        adapter.setItemClickListener(position -> {
            mBottomSheetDialog.dismiss();
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(position)));
            context.startActivity(intent);
        });
        dialogRecycler.setAdapter(adapter);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    public String  doubleToString(double d){
        // Always gives two decimals: 3.14159 becomes "3.14" and 2 becomes "2.00". The decimal
        // separator follows the default locale.
        DecimalFormat  f = new DecimalFormat("0.00");
        return  f.format(d);
    }

    public static class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {
        private Context mContext;
        private List<String> array = new ArrayList<>();

        public SimpleStringRecyclerViewAdapter(Context context, List<String> list) {
            mContext = context;
            // Keeps the caller's list itself, so later changes to that list show up in the rows.
            array = list;
        }

        /**
         * onBindViewHolder calls this listener with no null check, so it must be set before any
         * row can be tapped.
         */
        public ItemClickListener mItemClickListener;

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.mTextView.setText(array.get(position));
            holder.mTextView.setOnClickListener(v -> {
                // Reports the position captured when the row was bound.
                mItemClickListener.onItemClick(position);
            });
        }

        @Override
        public int getItemCount() {
            return array.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView mTextView;

            public ViewHolder(View view) {
                super(view);
                mTextView = (TextView) view.findViewById(R.id.item_bottom);
            }
        }

        public interface ItemClickListener {
            void onItemClick(int position);
        }
    }
}
