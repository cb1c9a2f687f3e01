/*
 * Binds each loss-decision list row: a not-committed marker, the accident car number, the case
 * number and the update time. The marker appears only for records whose upload is 0, and the time
 * is formatted to the second.
 */
package com.mirera.shop4sclient.module.lossdecision;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.LossDecisionListBean;
import com.mirera.shop4sclient.util.DateUtils;

import java.util.Date;
import java.util.List;

public class LossDecisionAdapter extends BaseQuickAdapter<LossDecisionListBean, BaseViewHolder> {
    public LossDecisionAdapter(int layoutResId, @Nullable List<LossDecisionListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LossDecisionListBean item) {
        // In BaseViewHolder, setGone(id, true) makes the view visible and false sets it to GONE,
        // so the marker shows only for upload 0.
        if (item.getUpload()==0) {
          helper.setGone(R.id.ll_no_commit,true);
        }else {
          helper.setGone(R.id.ll_no_commit,false);
        }
        helper.setText(R.id.tv_car_number, item.getAccidentCarNo())
                  .setText(R.id.tv_case_no, item.getCaseNo())
                  .setText(R.id.tv_operation_time, DateUtils.formatDate(new Date(item.getUpdateTime()), "yyyy-MM-dd HH:mm:ss"));
    }


}
