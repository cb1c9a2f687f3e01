/*
 * Binds each BackShopBean to a row: car number, status text, case number, inspector and creation
 * time, plus a phone icon shown only when an inspector phone exists. The status color comes from
 * an exact match on the status string. Unmatched statuses get back the color the status view had
 * when first bound. Taps on the row container and the phone icon are registered as child clicks
 * for the fragment.
 */
package com.mirera.shop4sclient.module.backordersearch.selforder;

import android.support.annotation.Nullable;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.BackShopBean;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ResourceUtil;

import java.util.Date;
import java.util.List;

public class SelfOrderAdapter extends BaseQuickAdapter<BackShopBean, BaseViewHolder> {
    /**
     * Shared by all rows once set. Restoring it matters because a recycled row may still carry a
     * color set for an earlier item.
     */
    private ColorStateList defaultStatusColors;

    public SelfOrderAdapter(int layoutResId, @Nullable List<BackShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackShopBean item) {
        if (TextUtils.isEmpty(item.getInspectorPhone())){
            helper.setVisible(R.id.iv_phone,false);
        }else {
            helper.setVisible(R.id.iv_phone,true);
        }
        helper.setText(R.id.tv_car_number, item.getAccidentCarNo());
        String desc = item.getShop4sStatusDesc();
        helper.setText(R.id.tv_order_status, desc);
        TextView statusView = helper.getView(R.id.tv_order_status);
        // Captured on the first bind, before this adapter has set any color on that view.
        if (defaultStatusColors == null) {
            defaultStatusColors = statusView.getTextColors();
        }
        // The color depends on an exact match with these status strings. Any other text gets the
        // layout's default color.
        if (TextUtils.equals(desc, "\u8fdb\u884c\u4e2d")){
            helper.setTextColor(R.id.tv_order_status, ResourceUtil.getColor(MyApplication.getContext(),R.color.color_text_39aa49));
        }else if (TextUtils.equals(desc, "\u5df2\u786e\u8ba4")){
            helper.setTextColor(R.id.tv_order_status, ResourceUtil.getColor(MyApplication.getContext(),R.color.text_color_grey));
        }else if (TextUtils.equals(desc, "\u5df2\u53d6\u6d88")){
            helper.setTextColor(R.id.tv_order_status, ResourceUtil.getColor(MyApplication.getContext(),R.color.color_text_999999));
        }else {
            // Set on the view directly because the saved value is a ColorStateList, not a single
            // color int.
            statusView.setTextColor(defaultStatusColors);
        }
        helper.setText(R.id.tv_case_no, item.getCaseNo());
        helper.setText(R.id.tv_name, item.getInspectorName());
        // getCreateTime is treated as milliseconds since the epoch through Date(long).
        helper.setText(R.id.tv_time, DateUtils.formatDate(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));

        helper.addOnClickListener(R.id.rl_self);
        helper.addOnClickListener(R.id.iv_phone);
    }

}
