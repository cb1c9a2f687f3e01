/*
 * Adapter that shows each UserBean as a row with the manager's name and phone. It also registers
 * the modify and delete child views for clicks, so the fragment's OnItemChildClickListener
 * receives them together with the row position.
 */
package com.mirera.shop4sclient.module.shopmanage;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.UserBean;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<UserBean,BaseViewHolder>{
    public UserListAdapter(@LayoutRes int layoutResId,@Nullable List<UserBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,UserBean item) {
        helper.setText(R.id.tv_name, item.getAfterSaleMgr());
        helper.setText(R.id.tv_number, item.getAfterSalePhone());
        // These two ids are the cases that UserListFragment's child click listener switches on.
        helper.addOnClickListener(R.id.tv_modify);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
