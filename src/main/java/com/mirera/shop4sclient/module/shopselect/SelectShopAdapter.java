/*
 * Binds each ShopBean to a list row, showing its shop name and a check mark only on rows whose
 * name equals the current shop name held by MyApplication.
 */
package com.mirera.shop4sclient.module.shopselect;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ShopBean;

import java.util.List;

public class SelectShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public SelectShopAdapter(@LayoutRes int layoutResId, @Nullable List<ShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        helper.setText(R.id.tv_content, item.getShop4sName());
        // Rows match by name, not id, so two shops with the same name would both show the mark.
        if (MyApplication.getShop4sName().equals(item.getShop4sName())) {
            helper.setVisible(R.id.iv_selector, true);
        } else {
            helper.setVisible(R.id.iv_selector, false);
        }
    }

}
