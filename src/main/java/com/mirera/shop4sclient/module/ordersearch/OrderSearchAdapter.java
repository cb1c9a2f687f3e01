/*
 * Binds each search result row with its creation time, driver name and car number. It also
 * registers the phone, add and content views as child click targets, which are delivered to the
 * adapter's item-child click listener.
 */
package com.mirera.shop4sclient.module.ordersearch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.OrderSumBean;
import com.mirera.shop4sclient.util.DateUtils;

import java.util.List;

public class OrderSearchAdapter extends BaseQuickAdapter<OrderSumBean, BaseViewHolder> {

    public OrderSearchAdapter(int layoutResId, List<OrderSumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSumBean item) {
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        String name = item.getAccidentDriverName();
        // A null or empty driver name falls back to the driver's phone number.
        if (name == null || name.isEmpty()) {
            name = item.getAccidentDriverPhone();
        }
        helper.setText(R.id.tv_name, name);
        helper.setText(R.id.tv_car_number, item.getAccidentCarNo());
        helper.addOnClickListener(R.id.iv_phone);
        helper.addOnClickListener(R.id.btn_add);
        helper.addOnClickListener(R.id.rl_content);
    }
}
