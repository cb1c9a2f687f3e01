/*
 * Binds each order summary row in a list: the read marker, the car number, an optional
 * return-to-shop type with a countdown to the appointment date, and the formatted creation time.
 * convert fills one recycled row per item. setLeftDateView turns the appointment timestamp into a
 * day label and an enabled state on the countdown view.
 */
package com.mirera.shop4sclient.module.orderlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.OrderSumBean;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ResourceUtil;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderSumBean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List<OrderSumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSumBean item) {
        /**
         * 是否已读
         * */
        if(item.isRead()){
            helper.setGone(R.id.iv_read_icon, false);
        }else{
            helper.setGone(R.id.iv_read_icon,true);
        }


        helper.setText(R.id.tv_car_number, item.getAccidentCarNo());
        // A null or empty type description hides the whole type row; otherwise the type text and
        // the countdown are filled in.
        if (TextUtils.isEmpty(item.getBackTypeDesc())) {
            helper.setGone(R.id.ll_type, false);
        } else {
            helper.setGone(R.id.ll_type, true);
            helper.setText(R.id.tv_back_shop_type, item.getBackTypeDesc());
            setLeftDateView(((TextView)helper.getView(R.id.tv_remain_today)), item.getAppointDate());
        }
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

    }

    /**
     * A timestamp of 0 or less clears and hides the view. Otherwise, a day difference of 150 shows
     * "99+" in the days-left string, 5 shows "5", and 0 shows the today text. Any negative value
     * shows the expired text and disables the view.
     */
    private String setLeftDateView(TextView tv,long dateLong){
        String leftdate = "";
        if (dateLong > 0) {
            tv.setVisibility(View.VISIBLE);
            int dateDiff = DateUtils.getDayDiff(dateLong, System.currentTimeMillis());
            if (dateDiff > 99) {
                leftdate = ResourceUtil.getString(MyApplication.getContext(), R.string.car_back_left_day, "99+");
                tv.setEnabled(true);
            } else if (dateDiff >= 1) {
                leftdate = ResourceUtil.getString(MyApplication.getContext(), R.string.car_back_left_day, dateDiff + "");
                tv.setEnabled(true);
            } else if (dateDiff >= 0) {
                leftdate = ResourceUtil.getString(MyApplication.getContext(), R.string.car_back_today);
                tv.setEnabled(true);
            } else {
                leftdate = ResourceUtil.getString(MyApplication.getContext(), R.string.car_back_expired);
                tv.setEnabled(false);
            }
            tv.setText(leftdate);
        } else {
            tv.setText("");
            tv.setVisibility(View.GONE);
        }
        tv.invalidate();
        return leftdate;
    }
}
