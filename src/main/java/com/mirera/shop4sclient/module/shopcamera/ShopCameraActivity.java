/*
 * Hosts the shop photo screen: it reuses a ShopCameraFragment found by tag, or adds a new one, and
 * builds a ShopCameraPresenter around it on every create. The title shows the current shop name,
 * refreshed on each resume, and tapping it leads to SelectShopActivity. When the fragment is
 * showing a captured photo, a confirm dialog comes first, and accepting it also returns the
 * fragment to its capture view. initSelectorDatas turns the app's shop list into names for the
 * base selector.
 */
package com.mirera.shop4sclient.module.shopcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseSelectorActivity;
import com.mirera.shop4sclient.entity.ShopBean;
import com.mirera.shop4sclient.module.shopselect.SelectShopActivity;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName: ShopCameraActivity
 * @Description: ShopCameraActivity
 */
public class ShopCameraActivity extends BaseSelectorActivity {

    private ShopCameraFragment mFragment;
    private ShopCameraPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcamera);
        mKeyBackEnable = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag first avoids adding a second fragment when the activity is recreated
        // and the FragmentManager has already restored the old one.
        mFragment = (ShopCameraFragment) fragmentManager.findFragmentByTag(ShopCameraFragment.FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = ShopCameraFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mFragment, R.id.fl_container, ShopCameraFragment.FRAGMENT_TAG);
        }

        // A fresh presenter is created on each onCreate, whether the fragment was found by tag or
        // newly added.
        mPresenter = new ShopCameraPresenter(mFragment);
    }

    @Override protected void onResume() {
        super.onResume();
        // Read on every resume, so a shop chosen in SelectShopActivity shows up when the user
        // returns.
        setMyTitle(MyApplication.getShop4sName());
    }


    @Override
    public List<String> initSelectorDatas() {
        List<ShopBean> shop4sList = MyApplication.getShop4sList();
        List<String> stringList = new ArrayList<>();
        // Names keep the order of getShop4sList; an empty list gives an empty selector.
        for (ShopBean shopBean : shop4sList) {
            stringList.add(shopBean.getShop4sName());
        }
        return stringList;
    }

    @Override
    protected void onTitleClick(View v) {
        // isCamera is true while the photo preview is visible, so leaving then would abandon the
        // captured photo and the user is asked first.
        if (mFragment.isCamera()) {
            showDialog();
        } else {
            SelectShopActivity.open(this);
        }
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ShopCameraActivity.class);
        activity.startActivity(intent);
    }

    public void showDialog() {
        // The negative button has no listener and only closes the dialog; the positive button
        // opens the shop picker.
        ClmDialogFactory.createDialog(this,
                getString(R.string.on_the_way_prompt),
                ResourceUtil.getString(this, R.string.give_up_shops_photo),
                "否", null,
                "是",
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        SelectShopActivity.open(ShopCameraActivity.this);
                        // Hiding the preview makes isCamera false, so the next title tap skips the
                        // dialog.
                        mFragment.setPageShowHide(false);
                    }
                }, true, true).build();
    }
}
