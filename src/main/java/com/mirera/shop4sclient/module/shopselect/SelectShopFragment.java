/*
 * Shows the shop list held by MyApplication in a vertical RecyclerView and, on a tap, makes that
 * shop current and moves on. When the tapped shop's id differs from the stored id, it saves the
 * shop and posts a SwitchShopEvent so subscribers can react. Re-picking the current shop posts
 * nothing. The next screen depends on the shop's logo path: the main screen when it has one, the
 * shop camera screen when it does not. The host activity is then finished.
 */
package com.mirera.shop4sclient.module.shopselect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.SwitchShopEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.ShopBean;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.module.shopcamera.ShopCameraActivity;
import com.mirera.shop4sclient.util.EventBusUtils;

public class SelectShopFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectShopAdapter mShopAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_shop, container, false);

        // Binding must happen before recyclerView is used just below, or the field would still be
        // null.
        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mShopAdapter = new SelectShopAdapter(R.layout.item_select_shop, MyApplication.getShop4sList());
        recyclerView.setAdapter(mShopAdapter);

        initOnClick();

        return view;
    }

    private void initOnClick() {
        mShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopBean item = (ShopBean) adapter.getItem(position);

                // Comparing with the stored id skips the save and the event when the tapped shop
                // is already current.
                if (!item.getShop4sId().equals(MyApplication.getShop4sId())) {
                    MyApplication.saveCurrentShop4s(item);
                    EventBusUtils.post(new SwitchShopEvent());
                }

                // A null logo, a null path and an empty path all count as no logo and lead to the
                // camera screen.
                if (item.getShopLogo() != null && item.getShopLogo().getPath() != null && ! item.getShopLogo().getPath().equals("")) {
                    MainActivity.open(getActivity());
                } else {
                    ShopCameraActivity.open(getActivity());
                }

                finishActivity();
            }
        });
    }

    public static SelectShopFragment newInstance() {
        return new SelectShopFragment();
    }
}
