/*
 * Hosts ConfirmFragment under a toolbar titled from order_detail_compensate_confirm_book, with the
 * up arrow acting as back. open packs the order number and the int shop id into the extras, and
 * initFragment hands those extras to the fragment as its arguments.
 */
package com.mirera.shop4sclient.module.orderdetail.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class DirectCompensationActivity extends BaseActivity {
    private static final String CONFIRM_FRAGMENT = "confirm_fragment";

    private ConfirmFragment mConfirmFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.order_detail_compensate_confirm_book, true);
        initFragment();
    }

    private void initFragment() {
        // After recreation the fragment manager has already restored the tagged fragment with its
        // arguments, so a new one is added only when this lookup finds none.
        mConfirmFragment = (ConfirmFragment) getSupportFragmentManager().findFragmentByTag(CONFIRM_FRAGMENT);

        if (mConfirmFragment == null) {
            mConfirmFragment = ConfirmFragment.newInstance();
            mConfirmFragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(getSupportFragmentManager(), mConfirmFragment, R.id.fl_container, CONFIRM_FRAGMENT);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the up press as handled.
        return true;
    }

    public static void open(Context context, String orderNo, int shop4sId) {
        Intent intent = new Intent(context, DirectCompensationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putInt("shop4sId", shop4sId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
