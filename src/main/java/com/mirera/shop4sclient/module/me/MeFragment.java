/*
 * Shows the user's "me" page: account number, rows leading to other screens, and a log out button.
 * onCreateView binds the views, creates a login model and subscribes to shop switch events.
 * onActivityCreated asks the presenter, attached earlier through setPresenter, to fill the page.
 * onDestroyView unsubscribes and releases both presenter and model. Row clicks open activities
 * directly, while log out goes through the presenter, so the presenter must be attached before
 * onActivityCreated or the page is never filled.
 */
package com.mirera.shop4sclient.module.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.SwitchShopEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.module.im.groupchat.GroupListActivity;
import com.mirera.shop4sclient.module.license.ClientInfoCollectActivity;
import com.mirera.shop4sclient.module.login.ILoginModel;
import com.mirera.shop4sclient.module.login.LoginModelImpl;
import com.mirera.shop4sclient.module.shopmanage.UserActivity;
import com.mirera.shop4sclient.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我
 */
public class MeFragment extends BaseFragment implements IMeContract.View{

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_client_info_collect)
    LinearLayout llClientInfoCollect;
    @BindView(R.id.ll_shop4s_manage)
    LinearLayout llShop4sManage;
    @BindView(R.id.ll_group_chat)
    LinearLayout llGroupChat;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.btn_login_out)
    Button mBtnLoginOut;
    /**
     * Null until setPresenter runs; each use checks for null, so without a presenter the page
     * stays empty and log out does nothing.
     */
    private IMeContract.Presenter mPresenter;
    /**
     * Created on each onCreateView and released in onDestroyView; the fragment makes no other call
     * on it.
     */
    private ILoginModel mModel;

    public MeFragment() {
        // Required empty public constructor
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my, container,false);
        ButterKnife.bind(this, view);
        mModel = new LoginModelImpl();
        // Pairs with the unregister in onDestroyView, so each view lifetime holds one
        // subscription.
        EventBusUtils.register(this);//注册切换门店事件订阅

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mPresenter != null) {
            // The presenter fills the account number and row visibility here, once the views are
            // bound.
            mPresenter.start(savedInstanceState);
        }


    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        EventBusUtils.unregister(this);
        if(mPresenter != null){
            // Destroying the presenter nulls its view reference, so a log out response arriving
            // later no longer touches this fragment.
            mPresenter.destroy();
        }
        if (mModel != null) {
            mModel.destory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchShopEvent event) {
        // Re-reads the dealer and license flags from MyApplication, so the rows follow the newly
        // selected shop.
        showShopPersonnel();
    }


    @OnClick({R.id.ll_client_info_collect, R.id.ll_shop4s_manage, R.id.ll_group_chat,R.id.ll_about_us,R.id.btn_login_out})
    public void onViewClick(View v) {
        // The four rows each open an activity; only the log out button is delegated to the
        // presenter.
        switch (v.getId()) {
            case R.id.ll_client_info_collect:// 跳开门客户信息采集
                ClientInfoCollectActivity.open(getActivity());
                break;
            case R.id.ll_shop4s_manage://跳开店用户管理
                UserActivity.open(getActivity());
                break;
            case R.id.ll_group_chat://跳开门群聊
                GroupListActivity.open(getActivity());
                break;
            case R.id.ll_about_us://关于我们
                AboutActivity.open(getActivity());
                break;
            case R.id.btn_login_out:
                if(mPresenter != null){
                    mPresenter.loginOut();
                }
                break;
        }
    }



    @Override
    public void setPresenter(IMeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMyAccountNumber(String number) {
        // tvNumber is null until ButterKnife.bind has run, so earlier calls are ignored.
        if(tvNumber != null)
            tvNumber.setText(number);
    }

    @Override
    public void showShopPersonnel() {
        // All the rows are bound in the same step, so a non-null llShop4sManage means the other
        // rows are set too.
        if(llShop4sManage != null){
            // For a dealer the shop user management row is shown. Otherwise it is GONE, which also
            // frees its space in the layout.
            if (MyApplication.isShop4sDealer()) {
                llShop4sManage.setVisibility(View.VISIBLE);
            } else {
                llShop4sManage.setVisibility(View.GONE);
            }

            // Group chat is shown whatever the shop type.
            llGroupChat.setVisibility(View.VISIBLE);

            if (MyApplication.getCollectLicense()) {
                llClientInfoCollect.setVisibility(View.VISIBLE);
            } else {
                llClientInfoCollect.setVisibility(View.GONE);
            }
        }
    }
}
