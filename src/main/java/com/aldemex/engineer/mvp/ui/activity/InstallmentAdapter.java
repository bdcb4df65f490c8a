/*
 * Binds each installment entry to a list row showing its name and turns a tap on the row into
 * navigation one level deeper. The tap hides the owning fragment's installment list, stores the
 * entry's sfid in the app cache under "threefrag" and posts an "installment" MessageEvent with the
 * name. It then replaces frag_container's content with a BuildingFragment for that sfid and puts
 * the change on the back stack.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.result.InstallmentDataBean;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.fragment.BuildingFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class InstallmentAdapter extends CommonAdapter<InstallmentDataBean.ProjectInsatllmentList> {
    /**
     * @param fragment 所属的分期页面
     * @param context  上下文
     * @param datas    数据源
     * @param layoutId 条目布局
     */
    InstallmentAdapter(InstallmentFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    /**
     * Held so the click handler can reach the fragment's view binding and fragment manager.
     */
    final InstallmentFragment fragment;

    @Override
    public void convert(ViewHolder holder, final InstallmentDataBean.ProjectInsatllmentList projectInsatllmentList, int position) {
        holder.setText(R.id.name, projectInsatllmentList.getName());

        holder.setOnClickListener(R.id.rl_installment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.a("分期id:" + projectInsatllmentList.getSfid());
                fragment.mBinding.listviewInstallment.setVisibility(View.GONE);
                MyApplication.getApp().getaCache().put("threefrag", projectInsatllmentList.getSfid());
                EventBus.getDefault().post(new MessageEvent("installment", projectInsatllmentList.getName()));

                FragmentTransaction ft = fragment.getSupportFragmentManager().beginTransaction();
                ft.setBreadCrumbTitle(projectInsatllmentList.getName());
                ft.replace(R.id.frag_container, BuildingFragment.getInstance(projectInsatllmentList.getSfid()), "building");
                // Added under the same "building" name, so Back pops this replacement and returns
                // frag_container to its earlier content.
                ft.addToBackStack("building");
                // Unlike commit(), this does not throw once the host's state is saved; the
                // transaction can then be lost on restore.
                ft.commitAllowingStateLoss();
            }
        });

    }


}
