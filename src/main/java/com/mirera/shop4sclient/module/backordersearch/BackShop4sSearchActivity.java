/*
 * Hosts a car-number search over back-shop orders: the activity owns the search box and button,
 * checks the keyword, and asks the order model for matching orders of the current shop. It hands
 * the result to a single embedded BackShop4sSearchFragment. A shared callback shows a progress
 * view before each request, forwards a successful response to the fragment and hides the progress
 * view afterwards. The model is released in onDestroy, and the last valid keyword is searched
 * again whenever the activity restarts.
 */
package com.mirera.shop4sclient.module.backordersearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.ack.BackShopQueryAck;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.widget.XEditText;

import okhttp3.Call;
import okhttp3.Request;

public class BackShop4sSearchActivity extends BaseActivity implements View.OnClickListener {

    private IOrderMode mModel = new OrderModel();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_keyword)
    XEditText etKeyword;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    private BackShop4sSearchFragment mBackShop4sSearchFragment;
    private static final String BACK_SHOP4S_SEARCH_FRAGMENT = "back_shop4s_search_fragment";
    /**
     * Last trimmed keyword read from the search box, refreshed before each search.
     */
    private String mKeyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_shop4s_search);
        ButterKnife.bind(this);
        setMyToolbar("", true);
        initFragment();
        initOnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.destory();
            mModel = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs the search when the screen comes back, with the same five-character minimum as
        // onClick but no toast when the keyword is too short; for example "AB12" is ignored
        // silently.
        mKeyword = etKeyword.getText().toString().trim();
        if (!TextUtils.isEmpty(mKeyword) && mKeyword.length() >= 5) {
            mModel.loadBackShop4sOrders(mKeyword, MyApplication.getShop4sId(), mCallback);
        }
    }

    private void initOnClick() {
        btnSearch.setOnClickListener(this);
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager already holds the fragment under this
        // tag, so it is reused instead of adding a second copy.
        mBackShop4sSearchFragment = (BackShop4sSearchFragment) fragmentManager.findFragmentByTag(BACK_SHOP4S_SEARCH_FRAGMENT);
        if (mBackShop4sSearchFragment == null) {
            mBackShop4sSearchFragment = BackShop4sSearchFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mBackShop4sSearchFragment, R.id.fl_container, BACK_SHOP4S_SEARCH_FRAGMENT);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        AppUtil.hideSoftInput(this);
        onBackPressed();
        return true;
    }

    //跳转到界面
    public static void start(Context context) {
        context.startActivity(new Intent(context, BackShop4sSearchActivity.class));
    }


    @Override
    public void onClick(View v) {
        AppUtil.hideSoftInput(this);
        // Repeat taps that ScreenUtil reports as rapid are dropped before any request starts.
        if (ScreenUtil.isRapidClick())
            return;
        mKeyword = etKeyword.getText().toString().trim();
        // Keywords shorter than five characters after trimming, such as " A1B2 " (four
        // characters), get a toast and no request.
        if (TextUtils.isEmpty(mKeyword) || mKeyword.length() < 5) {
            showToast(R.string.please_input_correct_car_no);
            return;
        }
        mModel.loadBackShop4sOrders(mKeyword, MyApplication.getShop4sId(), mCallback);
    }

    /**
     * Shared by onClick and onRestart; progress is shown in onBefore and hidden in onAfter, so the
     * progress view covers each request.
     */
    private JsonResultCallback<BackShopQueryAck> mCallback = new JsonResultCallback<BackShopQueryAck>(BackShopQueryAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(R.string.searching, false);
        }

        @Override
        public void onSuccess(BackShopQueryAck response) {
            if (mBackShop4sSearchFragment != null) {
                mBackShop4sSearchFragment.getSearchBackShop(response);
            }
        }

        @Override
        public void showMessage(String str, String extra) {
            // Messages and errors go to the base callback's handling unchanged.
            super.showMessage(str, extra);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }
    };
}
