/*
 * Hosts the loss decision detail fragment in the base container and attaches a presenter to it,
 * built from the launch extras. start packs an id and an order number into the intent extras.
 * initFragment reuses a fragment the manager already holds under the tag, or adds a new one, and
 * then always builds a fresh presenter. That presenter's constructor registers itself on the
 * fragment. Clicks open the add screen using the car and case numbers the presenter holds after
 * its detail load has succeeded.
 */
package com.mirera.shop4sclient.module.lossdecision.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.module.lossdecision.add.AddLossDecisionActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class LossDecisionDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOSS_DECISION_DETAIL_FRAGMENT = "loss_decision_detail_fragment";


    private LossDecisionDetailFragment mDetailFragment;
    private ILossDecisionDetailContract.Presenter mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);

        setMyToolbar(R.string.loss_decision_detail, true);
        initFragment();
    }


    @Override
    public void onClick(View v) {
        // Passes 0 as the id. The car and case numbers are null until the presenter has received a
        // detail response.
        AddLossDecisionActivity.start(this, 0, mPresenter.getCarNo(),mPresenter.getCaseNo());
    }


    /**
     * 初始化查勘详请页Fragment
     */
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag stops a second copy being added when the activity is
        // recreated and the manager has restored the old fragment.
        mDetailFragment = (LossDecisionDetailFragment) fm.findFragmentByTag(LOSS_DECISION_DETAIL_FRAGMENT);
        if (mDetailFragment == null) {
            mDetailFragment = LossDecisionDetailFragment.newInstance();
            FragmentHelper.addFragment(fm, mDetailFragment, R.id.fl_container, LOSS_DECISION_DETAIL_FRAGMENT);
        }
        // The presenter must exist before the fragment's onActivityCreated, because that is where
        // the fragment calls start. The extras must be present, since the constructor reads them
        // without a null check.
        mPresenter = new LossDecisionDetailPresenter(mDetailFragment, getIntent().getExtras());
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * 查勘详情页Activity的启动入口
     *
     * @param context 上下文
     * @param id      查勘单ID
     * @param orderNo 订单号
     */
    public static void start(Context context, int id,String orderNo) {
        Intent intent = new Intent(context, LossDecisionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // A null or empty order number makes the presenter load by id instead.
        bundle.putString("orderNo",orderNo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
