/*
 * Static helpers for the app's dialogs. showTakePhoneDialog builds a bottom sheet that lists phone
 * numbers and opens the dialer for the one tapped. The other methods build waiting, QR and tag
 * dialogs, or the tag popup, each with a fixed style. Only showTakePhoneDialog shows what it
 * builds; the others return the dialog unshown, and the caller must show it.
 */
package com.aldemex.engineer.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.manager.CacheManager;

import dialog.QRcodeDailog;
import dialog.WaitingDailog;

import java.util.List;

public class DialogManager {
    public static void showTakePhoneDialog(final Context context, final List<String> phones) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        final View card = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        // The cancel button only closes the sheet; no number is dialled.
        card.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());

        RecyclerView recyclerView = (RecyclerView) card.findViewById(R.id.bs_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CacheManager.SimpleStringRecyclerViewAdapter mRvAdapter = new CacheManager.SimpleStringRecyclerViewAdapter(context, phones);
        // The tapped position indexes the same list the adapter was built from, so position 0 of
        // ["123"] dials "tel:123". The sheet is closed first. ACTION_DIAL opens the dialer with
        // the number filled in but does not place the call.
        mRvAdapter.setItemClickListener(pos -> {
            dialog.dismiss();
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phones.get(pos)));
            context.startActivity(intent);
        });
        recyclerView.setAdapter(mRvAdapter);

        dialog.setContentView(card);
        dialog.show();
    }

    public static WaitingDailog getFullScreenDialog(Activity context) {
        WaitingDailog dialog = new WaitingDailog(context, R.style.CustomDialog);
        // With cancelable false, the back key does not close the waiting dialog; only code can
        // close it. getcanCancelScreenDialog skips this line and keeps the default.
        dialog.setCancelable(false);
        return dialog;
    }

    public static WaitingDailog getcanCancelScreenDialog(Activity context) {
        WaitingDailog dialog = new WaitingDailog(context, R.style.CustomDialog);
        return dialog;
    }

    public static QRcodeDailog getQrDialog(Activity context) {
        QRcodeDailog dialog = new QRcodeDailog(context, R.style.CenterDialog);
        return dialog;
    }

    public static TagsDialog getTagsDialog(Activity context) {
        TagsDialog dialog = new TagsDialog(context, R.style.CenterDialog);
        return dialog;
    }

    /**
     * The return type is PopupWindow, so a caller must cast to TagsPoPuWindown to reach its view
     * getters.
     */
    public static PopupWindow getTagsPopuWindown(Activity context){
        TagsPoPuWindown dialog = new TagsPoPuWindown(context);
        return dialog;
    }

}
