/*
 * Binds each ClientInfoCollectBean to one list row: the driving-licence number, the car owner's
 * phone and the creation time formatted as a date-time string.
 */
package com.mirera.shop4sclient.module.license;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.ClientInfoCollectBean;
import com.mirera.shop4sclient.util.DateUtils;

import java.util.List;

public class ClientInfoCollectAdapter extends BaseQuickAdapter<ClientInfoCollectBean, BaseViewHolder> {

    public ClientInfoCollectAdapter(@LayoutRes int layoutResId, @Nullable List<ClientInfoCollectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientInfoCollectBean bean) {
        helper.setText(R.id.tv_car_number, bean.getDrivingLicenseNo());
        helper.setText(R.id.tv_car_own_phone, bean.getCarOwnerPhone());
        helper.setText(R.id.tv_collect_time, DateUtils.formatDate(bean.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss"));
    }
}
