/*
 * Binds each back-to-shop search result into a list row: car number, inspector name, accident
 * date, case number and address. A status line follows, and it depends on whether the shop has
 * confirmed the car's return. When a confirm time is present, the row builds a tip from a resource
 * template and colours the confirming user and shop name inside it; otherwise the confirm block is
 * hidden. The phone icon and the back-to-shop button are registered as child click targets, so the
 * hosting fragment's item-child listener handles their taps.
 */
package com.mirera.shop4sclient.module.backsearch;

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

public class BackShop4sAdapter2 extends BaseQuickAdapter<BackShopBean, BaseViewHolder> {

    public BackShop4sAdapter2(int layoutResId, List<BackShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BackShopBean item) {
        baseViewHolder.setText(R.id.tv_car_no, item.getAccidentCarNo())
                .setText(R.id.tv_name, item.getInspectorName())
                .setText(R.id.tv_date, DateUtils.formatDate(item.getAccidentTime(), "yyyy-MM-dd"))
                .setText(R.id.tv_case_no, item.getCaseNo())
                .setText(R.id.tv_address, item.getAccidentAddress());
        // The phone icon is shown only when the inspector has a phone number, because tapping it
        // dials that number.
        if (TextUtils.isEmpty(item.getInspectorPhone())) {
            baseViewHolder.setVisible(R.id.iv_phone, false);
        } else {
            baseViewHolder.setVisible(R.id.iv_phone, true);
        }
        // A confirm time above zero marks the car as returned; zero or a negative value falls to
        // the grey unreturned state and hides the confirm block.
        if (item.getShop4sConfirmTime() > 0) {
            baseViewHolder.setText(R.id.tv_back_status, R.string.car_backed)
                    .setTextColor(R.id.tv_back_status, ActivityCompat.getColor(MyApplication.getContext(), R.color.colorPrimary));
            int tipColor = ActivityCompat.getColor(MyApplication.getContext(), R.color.colorPrimary);
            String tipTime = DateUtils.formatDate(item.getShop4sConfirmTime(), "yyyy-MM-dd HH:mm:ss");
            String tip = MyApplication.getContext().getResources().getString(R.string.back_shop4s_tip,
                    tipTime, item.getShop4sConfirmUser(), item.getShop4sName());
            SpannableString ss = new SpannableString(tip);
            // The span offsets assume the tip starts with the time, then one character before the
            // user and two characters between the user and the shop name. For example, a
            // 19-character time and a 3-character user give a user span of 20 to 23 and a shop
            // span starting at 25. With an empty user, name stays 0 and the shop span starts at
            // 22.
            int head = 0;
            int name = 0;
            if (tipTime != null) {
                head = tipTime.length();
            }
            // highlight the confirming user and the shop name inside the tip
            if (!TextUtils.isEmpty(item.getShop4sConfirmUser())) {
                name = item.getShop4sConfirmUser().length();
                ss.setSpan(new ForegroundColorSpan(tipColor), head + 1, name + head + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(!TextUtils.isEmpty(item.getShop4sName())){
                int shop = item.getShop4sName().length();
                ss.setSpan(new ForegroundColorSpan(tipColor), head + name + 3, head + name + shop + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            baseViewHolder.setText(R.id.tv_back_confirm, ss);
            // Passing true to setGone makes the confirm block visible; the else branch passes
            // false to hide it.
            baseViewHolder.setGone(R.id.ll_back_confirm, true);
        } else {
            baseViewHolder.setText(R.id.tv_back_status, R.string.car_unback)
                    .setTextColor(R.id.tv_back_status, ActivityCompat.getColor(MyApplication.getContext(), R.color.color_text_999999));
            baseViewHolder.setGone(R.id.ll_back_confirm, false);
        }
        baseViewHolder.addOnClickListener(R.id.btn_back_shop4s);
        baseViewHolder.addOnClickListener(R.id.iv_phone);
    }
}
