/*
 * Binds a name label and a phone icon inside a given root view. A tap on the icon records a dial
 * statistic, then starts a call through TelephoneUtil. The constructor binds the views at once,
 * while the listener, order type, stat source and dial source are read only at click time. Those
 * setters therefore work any time before the user taps. The context must be a BaseActivity,
 * because the click handler casts it.
 */
package com.mirera.shop4sclient.widget.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.util.TelephoneUtil;

public class PhoneCallHelper implements View.OnClickListener {

    private Context context;
    private View rootView;
    private TextView nameView;
    private ImageView phoneView;

    private String customerName;
    private String phoneNumber;
    private TelephoneUtil.OnDialListener dialListener;
    /**
     * Each helper creates its own OrderModel, used only to report the dial statistic.
     */
    private IOrderMode orderModel = new OrderModel();

    /**
     * Stays 0 unless setOrderType is called, and 0 turns off statistic recording.
     */
    private int orderType;
    private String statSource;
    private int dialSource;


    public PhoneCallHelper(Context context, View rootView, String customerName, String phoneNumber) {
        this.context = context;
        this.rootView = rootView;
        this.customerName = customerName;
        this.phoneNumber = phoneNumber;
        // Runs after the name and number fields are assigned, because bindViews reads both.
        bindViews();
    }

    public void setOnDialListener(TelephoneUtil.OnDialListener listener) {
        this.dialListener = listener;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setDialSource(int dialSource) {
        this.dialSource = dialSource;
    }

    public void setStatSource(String statSource) {
        this.statSource = statSource;
    }

    private void bindViews() {
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        phoneView = (ImageView) rootView.findViewById(R.id.iv_phone);
        // With no number the icon is hidden and gets no click listener, so no dial can start from
        // it.
        if (phoneView != null && TextUtils.isEmpty(phoneNumber)) {
            phoneView.setVisibility(View.GONE);
        }else {
            phoneView.setOnClickListener(this);
        }
        if (nameView != null) {
            nameView.setText(customerName);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ScreenUtil judges too rapid are ignored entirely, including the statistic.
        if (!ScreenUtil.isRapidClick()) {
            switch (v.getId()) {
                case R.id.iv_phone:
                    // The statistic is recorded before dialing, whatever TelephoneUtil then does
                    // with the call.
                    recordDialStat();
                    TelephoneUtil.dialPhoneWithListener(((BaseActivity) context),
                            customerName, phoneNumber, dialListener);
                    break;
            }
        }
    }

    private void recordDialStat() {
        // Only positive order types are reported. For example, the default 0 sends nothing, while
        // 2 sends the stat source, names, number and dial source.
        if (orderType > 0) {
            orderModel.dialStat(statSource, orderType, customerName, phoneNumber, dialSource, null);
        }
    }
}
