package com.mirera.shop4sclient.module.im.groupchat;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<YWTribeMember,BaseViewHolder> {
    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The initial items.
     */
    public MemberAdapter(@LayoutRes int layoutResId, @Nullable List<YWTribeMember> data) {
        super(layoutResId, data);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final YWTribeMember item) {
        helper.setText(R.id.tv_group_member_list, item.getTribeMemberShowName(true));
        // Hides the divider under the last row only. Layout position is compared with
        // getItemCount() - 1.
        if (helper.getLayoutPosition() == getItemCount() - 1)
            helper.setVisible(R.id.divider, false);
        else
            helper.setVisible(R.id.divider, true);
    }
}
