/*
 * Lets a shop user search return orders by car number and shows the results in a list. A search
 * click checks the keyword, then asks the order model to load orders for the current shop. The
 * shared callback shows a progress view while the request runs, fills the adapter on success, and
 * clears it on a server message or an error so the empty view appears. Row child clicks either
 * dial the inspector or open the arrival photo screen for that order.
 */
package com.mirera.shop4sclient.module.backsearch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.BackShopBean;
import com.mirera.shop4sclient.entity.ack.BackShopQueryAck;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoActivity;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.util.TelephoneUtil;
import com.mirera.shop4sclient.widget.XEditText;

import okhttp3.Call;
import okhttp3.Request;

public class BackShop4sSearchFragment2 extends BaseFragment {
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_keyword)
    XEditText etKeyword;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    protected BaseQuickAdapter<BackShopBean, ?> mAdapter;
    private View mNoDataView;
    private IOrderMode mModel = new OrderModel();
    /**
     * One callback instance serves every search; onBefore and onAfter pair up to show and hide the
     * progress view around each request.
     */
    private JsonResultCallback<BackShopQueryAck> mCallback = new JsonResultCallback<BackShopQueryAck>(BackShopQueryAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(R.string.searching, false);
        }

        @Override
        public void onSuccess(BackShopQueryAck result) {
            mAdapter.setNewData(result.getItems());
        }

        @Override
        public void showMessage(String status, String msg) {
            super.showMessage(status, msg);
            // Clearing the data on a server message shows the empty view instead of stale results
            // from an earlier search.
            mAdapter.setNewData(null);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            mAdapter.setNewData(null);
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }
    };

    public BackShop4sSearchFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_shop4s_search2, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is released together with the view, and the field is nulled so the release
        // runs only once even if this method is called again.
        if (mModel != null) {
            mModel.destory();
            mModel = null;
        }
    }

    private void initViews() {
        // The empty view is inflated against the list's parent to get the right layout params but
        // is not attached; the adapter shows it whenever there is no data.
        mNoDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty,
                (ViewGroup) recyclerView.getParent(), false);
        mAdapter = new BackShop4sAdapter2(R.layout.item_back_shop4s_search, null);
        mAdapter.setEmptyView(mNoDataView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that follow the previous tap too quickly are ignored, so one tap cannot
                // dial twice or open two screens.
                if (!ScreenUtil.isRapidClick()) {
                    BackShopBean item = (BackShopBean) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.iv_phone:
                            TelephoneUtil.dialPhone((BaseActivity) getContext(), item.getInspectorName(),
                                    item.getInspectorPhone());
                            break;
                        case R.id.btn_back_shop4s:
                            CarArrivedPhotoActivity.open(getActivity(), item.getOrderNo(), 2);
                            break;
                    }
                }
            }
        });
        // With motion event splitting turned off, a second finger cannot tap another row at the
        // same time.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    public static BackShop4sSearchFragment2 newInstance() {
        Bundle args = new Bundle();
        BackShop4sSearchFragment2 fragment = new BackShop4sSearchFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        AppUtil.hideSoftInput(getActivity());
        // The keyboard is hidden before the rapid-click check, so it closes even when the click
        // itself is ignored.
        if (ScreenUtil.isRapidClick()) {
            return;
        }
        String carNum = etKeyword.getText().toString().trim();
        // The trimmed keyword must be at least five characters long. For example, " AB12 " trims
        // to four characters and only shows the hint toast.
        if (!TextUtils.isEmpty(carNum) && carNum.length() >= 5) {
            mModel.loadBackShop4sOrders(carNum, MyApplication.getShop4sId(), mCallback);
        } else {
            showToast(R.string.please_input_correct_car_no);
        }
    }

}
