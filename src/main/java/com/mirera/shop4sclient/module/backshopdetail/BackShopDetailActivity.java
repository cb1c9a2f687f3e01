/*
 * Shows the detail screen for one back-shop order. onCreate sets up a shared container layout with
 * a toolbar that has an up arrow, then reuses or adds the detail fragment and builds a presenter
 * for it from the launching intent's extras. Callers start the screen through open, which packs
 * the order number and shop id that the presenter reads.
 */
package com.mirera.shop4sclient.module.backshopdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class BackShopDetailActivity extends BaseActivity{

    /**
     * Tag used to find the fragment again after the activity is recreated, so a restored instance
     * is reused instead of a second one being added on top.
     */
    private static final String BACK_SHOP_DETAIL_FRAGMENT="back_shop_detail_fragment";
    private BackShopDetailFragment mBackShopDetailFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.car_back_detail,true);
        initFragment();

    }


    /**
     * Makes the toolbar's up arrow behave exactly like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * A new presenter is built on every onCreate, even when the fragment was restored. Its
     * constructor calls setPresenter on the fragment, so the fragment keeps the presenter
     * reachable even though the local variable is dropped.
     */
    private void  initFragment()
    {
        FragmentManager fragmentManager=getSupportFragmentManager();
        mBackShopDetailFragment=(BackShopDetailFragment) fragmentManager.findFragmentByTag(BACK_SHOP_DETAIL_FRAGMENT);
        if (mBackShopDetailFragment==null)
        {
            mBackShopDetailFragment=BackShopDetailFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager,mBackShopDetailFragment,R.id.fl_container,BACK_SHOP_DETAIL_FRAGMENT);
        }

        // These extras normally come from open, and the presenter reads the orderNo and shop4sId
        // keys from them.
        Bundle bundle=getIntent().getExtras();
        BackShopDetailPresenter presenter=new BackShopDetailPresenter(mBackShopDetailFragment,bundle);
    }

    /**
     * The bundle keys written here must match the keys that BackShopDetailPresenter.readArguments
     * reads.
     */
    public static void open(Activity activity,String orderNo, String shop4sId)
    {
        Intent intent=new Intent(activity,BackShopDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("orderNo",orderNo);
        bundle.putString("shop4sId",shop4sId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
