/*
 * Binds each BackShopBean to one list row: car number, inspector, accident date, case number and
 * address as plain text, a phone icon, and a return status. When a 4S confirm time is set, the row
 * also shows a confirmation line in which the confirming user and the shop name are tinted by
 * character offsets worked out from the formatted time. Otherwise that line is hidden. The return
 * button and phone icon are registered as child clicks, and the owning fragment's listener handles
 * them.
 */
package com.mirera.shop4sclient.module.backordersearch.elseorder;

import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.BackShopBean;
import com.mirera.shop4sclient.util.DateUtils;

import java.util.List;

public class ElseOrderAdapter extends BaseQuickAdapter<BackShopBean, BaseViewHolder> {

    public ElseOrderAdapter(int layoutResId, List<BackShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackShopBean item) {
        helper.setText(R.id.tv_car_no, item.getAccidentCarNo());
        helper.setText(R.id.tv_name, item.getInspectorName());
        helper.setText(R.id.tv_date, DateUtils.formatDate(item.getAccidentTime(), "yyyy-MM-dd"));
        helper.setText(R.id.tv_case_no, item.getCaseNo());
        helper.setText(R.id.tv_address, item.getAccidentAddress());
        // Both branches are needed because rows are recycled and would otherwise keep the previous
        // item's state. setVisible(false) makes the icon invisible, so it still takes up its space
        // in the row.
        if (TextUtils.isEmpty(item.getInspectorPhone())){
            helper.setVisible(R.id.iv_phone,false);
        }else {
            helper.setVisible(R.id.iv_phone,true);
        }
        // A confirm time of zero or less counts as not yet returned.
        if (item.getShop4sConfirmTime() > 0) {
            helper.setText(R.id.tv_back_status, R.string.car_backed);
            helper.setTextColor(R.id.tv_back_status, ActivityCompat.getColor(MyApplication.getContext(), R.color.colorPrimary));
            int link = ActivityCompat.getColor(MyApplication.getContext(), R.color.colorPrimary);

            String confirmTime = DateUtils.formatDate(item.getShop4sConfirmTime(), "yyyy-MM-dd HH:mm:ss");
            String text = MyApplication.getContext().getResources().getString(R.string.back_shop4s_tip, confirmTime, item.getShop4sConfirmUser(), item.getShop4sName());
            SpannableString s = new SpannableString(text);
            // The offsets assume the tip text starts with the time, then one character, then the
            // user, then two characters, then the shop name. With the 19-character "yyyy-MM-dd
            // HH:mm:ss" form and a 3-character user, the user span covers 20 to 23 and the shop
            // name starts at 19+3+3=25.
            int temp = confirmTime != null ? confirmTime.length() : 0; //计算要变颜色的位置
            int userLength = 0;
            if (!TextUtils.isEmpty(item.getShop4sConfirmUser())) {
                userLength = item.getShop4sConfirmUser().length();
                s.setSpan(new ForegroundColorSpan(link), temp + 1, temp + 1 + userLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
            }

            if (!TextUtils.isEmpty(item.getShop4sName())) {
                // When the user is empty, userLength stays 0, so the shop name span starts at
                // temp+3.
                s.setSpan(new ForegroundColorSpan(link), temp + userLength + 3, temp + userLength + 3 + item.getShop4sName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

            }


            helper.setText(R.id.tv_back_confirm, s);
            // setGone(id, true) shows the confirmation block. The else branch passes false, which
            // removes it from the layout.
            helper.setGone(R.id.ll_back_confirm, true);
        } else {
            helper.setText(R.id.tv_back_status, R.string.car_unback);
            helper.setTextColor(R.id.tv_back_status, ActivityCompat.getColor(MyApplication.getContext(), R.color.color_text_999999));
            helper.setGone(R.id.ll_back_confirm, false);
        }
        // Only ids registered here reach the fragment's child-click listener, which switches on
        // the clicked view's id.
        helper.addOnClickListener(R.id.btn_back_shop4s);
        helper.addOnClickListener(R.id.iv_phone);
    }

}
