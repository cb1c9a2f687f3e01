/*
 * Hosts the shop client's main screen, where a four-item bottom bar swaps between the arrival,
 * order-track, loss-decision and "me" fragments inside R.id.fl_container. mCurrentIndex holds the
 * tag of the visible tab and drives everything else: switchToFragment hides every fragment, shows
 * or creates the chosen one with its presenter, then re-runs setMainBar and setToolbar, which read
 * mCurrentIndex. The same tag is saved on recreation, and fragments are found again by tag so
 * their presenters can be rebuilt. onCreate registers for events and starts LinkService, and
 * onDestroy undoes both; a SwitchShopEvent refreshes the title, bar and toolbar for the newly
 * chosen shop.
 */
package com.mirera.shop4sclient.module.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.LocationGrantedEvent;
import com.mirera.shop4sclient.event.ListRefreshEvent;
import com.mirera.shop4sclient.event.SwitchShopEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseSelectorActivity;
import com.mirera.shop4sclient.entity.ShopBean;
import com.mirera.shop4sclient.module.backordersearch.BackShop4sSearchActivity;
import com.mirera.shop4sclient.module.lossdecision.LossDecisionFragment;
import com.mirera.shop4sclient.module.lossdecision.LossDecisionPresenter;
import com.mirera.shop4sclient.module.lossdecision.add.AddLossDecisionActivity;
import com.mirera.shop4sclient.module.me.MeFragment;
import com.mirera.shop4sclient.module.me.MePresenter;
import com.mirera.shop4sclient.module.orderconfirm.ConfirmArrivalFragment;
import com.mirera.shop4sclient.module.orderconfirm.ConfirmArrivalPresenter;
import com.mirera.shop4sclient.module.ordertrack.OrderTrackFragment;
import com.mirera.shop4sclient.module.ordertrack.OrderTrackPresenter;
import com.mirera.shop4sclient.module.shopcamera.ShopCameraActivity;
import com.mirera.shop4sclient.module.shopselect.SelectShopActivity;
import com.mirera.shop4sclient.service.LinkService;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.widget.BarItem_Main;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseSelectorActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.item_accident)
    BarItem_Main itemArrival;

    @BindView(R.id.item_non_rescue)
    BarItem_Main itemTrack;

    @BindView(R.id.item_loss_decision)
    BarItem_Main itemLossDecision;

    @BindView(R.id.item_me)
    BarItem_Main itemMe;

    /**
     * Tag passed to permissionsTask so the permission callbacks can be matched to the location
     * request.
     */
    private static final String LOCATION_TASK_TAG = "main_activity_location_task_tag";


    /**
     * Fragments start
     */
    private ConfirmArrivalFragment mConfirmArrivalFragment;
    private static final String ARRIVAL_FRAGMENT_TAG = "arrival_fragment";

    private OrderTrackFragment mOrderTrackFragment;
    private static final String TRACK_FRAGMENT_TAG = "track_fragment";

    private LossDecisionFragment mLossDecisionFragment;
    private static final String LOSS_DECISION_FRAGMENT_TAG = "loss_decision_fragment";

    private MeFragment mMeFragment;
    private static final String ME_FRAGMENT_TAG = "me_fragment";

    /**
     * Fragments end
     */

    private String mCurrentIndex = ARRIVAL_FRAGMENT_TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registration must happen before anything posts a SwitchShopEvent; onDestroy unregisters.
        EventBusUtils.register(this);//订阅事件
        mKeyBackEnable = false;
        //标题
        String shop4sName = MyApplication.getShop4sName();
        if (TextUtils.isEmpty(shop4sName)) {
            setMyTitle(R.string.no_shop);
        } else {
            setMyTitle(shop4sName);
        }

        // Binding must come before setMainBar, which touches itemLossDecision.
        ButterKnife.bind(this);
        setMainBar();
        setToolbar();

        // On recreation the FragmentManager restores the fragments itself, so only the references,
        // presenters and tab state are rebuilt here instead of calling switchToFragment.
        // setMainBar runs a second time because the restored tab may be loss decision for a shop
        // that is no longer a dealer.
        if (savedInstanceState != null) { //状态恢复
            initByRestart(savedInstanceState);
            setMainBar();
            setToolbar();
        } else {
            switchToFragment(mCurrentIndex);
        }

        goToShopCameraPage();
        startService();
        openLocationPermission();
    }

    /**
     * The toolbar's navigation icon doubles as an action button: on the loss-decision tab it opens
     * the add-loss-decision page, on any other tab the search page. setToolbar decides whether the
     * icon is shown at all.
     */
    @Override
    public boolean onSupportNavigateUp() {
        //定损界面进入新增定损页面,否则进入查询页面
        if (TextUtils.equals(LOSS_DECISION_FRAGMENT_TAG, mCurrentIndex)) {
            AddLossDecisionActivity.start(this, 0, null, null);
        } else {
            BackShop4sSearchActivity.start(MainActivity.this);
        }
        return true;
    }

    //判断是否到拍照上传门头照界面
    private void goToShopCameraPage() {
        if (!SharedPrefUtils.getString(MyApplication.getContext(), "shop4sId", "").equals("") &&
                SharedPrefUtils.getString(MyApplication.getContext(), "shopLogo_path", "").equals("")) {
            ShopCameraActivity.open(this);
        }

    }

    /**
     * Undoes the event registration and the LinkService start made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregister(this);
        stopService();

        Logger.logDebug(TAG, "onDestroy");
    }

    /**
     * Request Permissions
     */
    private void openLocationPermission() {
        // Asks for fine and coarse location together; a denial is ignored, and a grant is
        // broadcast as LocationGrantedEvent so other subscribers can begin location work.
        permissionsTask(LOCATION_TASK_TAG, new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        }, getString(R.string.perm_rationale_location), getString(R.string
                .perm_rationale_location_ask_again), new
                BaseActivity.OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsDenied(@NonNull String tag, @NonNull
                    String[] perms) {
                    }

                    @Override
                    public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[]
                            perms) {
                        Logger.logClassDebug(MainActivity.class, "get location permission success!");
                        EventBusUtils.post(new LocationGrantedEvent());
                    }
                });
    }

    /**
     * Other Methods
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "mCurrentIndex" must match the one read back in initByRestart.
        outState.putString("mCurrentIndex", mCurrentIndex);
        Logger.logContextError(this, "保存状态");
    }

    /**
     * Supplies the selector with shop names in the same order as MyApplication's shop list, so a
     * position in the selector is also a position in that list; an empty shop list gives an empty
     * selector.
     */
    @Override
    public List<String> initSelectorDatas() {
        List<ShopBean> list = MyApplication.getShop4sList();

        List<String> dataList = new ArrayList<>();
        for (ShopBean shop4S : list) {
            dataList.add(shop4S.getShop4sName());
        }

        return dataList;
    }

    @Override
    protected void onTitleClick(View v) {
        SelectShopActivity.open(MainActivity.this);
    }

    /**
     * 重新创建恢复状态
     */
    private void initByRestart(Bundle savedInstanceState) {
        mCurrentIndex = savedInstanceState.getString("mCurrentIndex");
        Logger.logContextError(this, "恢复状态：" + mCurrentIndex);

        // Lookups use the same tags the show methods pass to FragmentHelper.addFragment; a tab
        // that was never opened returns null and stays uncreated until selected.
        mConfirmArrivalFragment = (ConfirmArrivalFragment) getSupportFragmentManager().findFragmentByTag(ARRIVAL_FRAGMENT_TAG);
        mOrderTrackFragment = (OrderTrackFragment) getSupportFragmentManager().findFragmentByTag(TRACK_FRAGMENT_TAG);
        mLossDecisionFragment = (LossDecisionFragment) getSupportFragmentManager().findFragmentByTag(LOSS_DECISION_FRAGMENT_TAG);
        mMeFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(ME_FRAGMENT_TAG);

        // Presenters are not restored along with their fragments, so a new one is built for each
        // fragment found; the presenter reference itself is not kept.
        if (mConfirmArrivalFragment != null) {
            new ConfirmArrivalPresenter(mConfirmArrivalFragment);
        }

        if (mOrderTrackFragment != null) {
            new OrderTrackPresenter(mOrderTrackFragment);
        }

        if (mLossDecisionFragment != null) {
            new LossDecisionPresenter(mLossDecisionFragment);
        }

        if (mMeFragment != null) {
            new MePresenter(mMeFragment);
        }
    }

    private void startService() {
        Intent intent = new Intent();
        intent.setClass(this, LinkService.class);
        startService(intent);
    }

    private void stopService() {
        Intent intent = new Intent();
        intent.setClass(this, LinkService.class);
        stopService(intent);
    }

    /**
     * Three cases: the loss-decision tab gets the add icon; other tabs except "me" get the query
     * icon when MyApplication.isAddOrder() is true; otherwise the icon is removed. For example, on
     * the "me" tab with isAddOrder true, no icon is shown.
     */
    private void setToolbar() {
        if (mToolbar == null) return;

        if (TextUtils.equals(LOSS_DECISION_FRAGMENT_TAG, mCurrentIndex)) {
            setDisplayShowHomeEnable(true);
            mToolbar.setNavigationIcon(R.drawable.btn_loss_decision);
        } else if (MyApplication.isAddOrder() && !ME_FRAGMENT_TAG.equals(mCurrentIndex)) {
            setDisplayShowHomeEnable(true);
            mToolbar.setNavigationIcon(R.drawable.btn_query);
        } else {
            setDisplayShowHomeEnable(false);
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * 初始化bottom barItem
     */
    private void setMainBar() {
        if (MyApplication.isShop4sDealer()) {
            itemLossDecision.setVisibility(View.VISIBLE);
        } else {
            itemLossDecision.setVisibility(View.GONE);
            //当前在定损界面,而定损barItem被隐藏,直接切换到到店界面
            if (TextUtils.equals(LOSS_DECISION_FRAGMENT_TAG, mCurrentIndex)) {
                switchToFragment(ARRIVAL_FRAGMENT_TAG);
            }
        }
    }

    /**
     * A tap on the tab that is already current does nothing, which avoids a pointless
     * hide-and-show cycle.
     */
    @OnClick({R.id.item_accident, R.id.item_non_rescue, R.id.item_loss_decision, R.id.item_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_accident:
                if (!ARRIVAL_FRAGMENT_TAG.equals(mCurrentIndex)) {
                    switchToFragment(ARRIVAL_FRAGMENT_TAG);
                }
                break;
            case R.id.item_non_rescue:
                if (!TRACK_FRAGMENT_TAG.equals(mCurrentIndex)) {
                    switchToFragment(TRACK_FRAGMENT_TAG);
                }
                break;
            case R.id.item_loss_decision:
                if (!LOSS_DECISION_FRAGMENT_TAG.equals(mCurrentIndex)) {
                    switchToFragment(LOSS_DECISION_FRAGMENT_TAG);
                }
                break;
            case R.id.item_me:
                if (!ME_FRAGMENT_TAG.equals(mCurrentIndex)) {
                    switchToFragment(ME_FRAGMENT_TAG);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every fragment is hidden and every bar item deselected before exactly one is shown and
     * selected. An unknown tag shows nothing but is still stored in mCurrentIndex. The bar and
     * toolbar are refreshed last because both read the updated mCurrentIndex.
     */
    private void switchToFragment(String index) {
        hideAllFragment();
        switch (index) {
            case ARRIVAL_FRAGMENT_TAG:
                showAddFragment();
                break;

            case TRACK_FRAGMENT_TAG:
                showOrderTrackFragment();
                break;

            case LOSS_DECISION_FRAGMENT_TAG:
                showLossDecisionFragment();
                break;

            case ME_FRAGMENT_TAG:
                showMeFragment();
                break;
            default:
                break;
        }

        mCurrentIndex = index;
        setMainBar();
        setToolbar();
    }

    /**
     * Arrival Fragment
     */
    private void showAddFragment() {
        if (!itemArrival.isSelected()) {
            itemArrival.setSelected(true);
        }

        if (mConfirmArrivalFragment == null) {
            mConfirmArrivalFragment = ConfirmArrivalFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), mConfirmArrivalFragment, R.id.fl_container, ARRIVAL_FRAGMENT_TAG);
            new ConfirmArrivalPresenter(mConfirmArrivalFragment);
        } else {
            showFragment(mConfirmArrivalFragment);
        }
    }

    /**
     * Order Track Fragment
     */
    private void showOrderTrackFragment() {
        if (!itemTrack.isSelected()) {
            itemTrack.setSelected(true);
        }

        if (mOrderTrackFragment == null) {
            mOrderTrackFragment = OrderTrackFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), mOrderTrackFragment, R.id.fl_container, TRACK_FRAGMENT_TAG);
            new OrderTrackPresenter(mOrderTrackFragment);
        } else {
            showFragment(mOrderTrackFragment);
        }
    }

    /**
     * Loss Decision Fragment
     */
    private void showLossDecisionFragment() {
        if (!itemLossDecision.isSelected()) {
            itemLossDecision.setSelected(true);
        }

        if (mLossDecisionFragment == null) {
            mLossDecisionFragment = LossDecisionFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), mLossDecisionFragment, R.id.fl_container, LOSS_DECISION_FRAGMENT_TAG);
            new LossDecisionPresenter(mLossDecisionFragment);
        } else {
            showFragment(mLossDecisionFragment);
        }
    }

    /**
     * Me Fragment
     */
    private void showMeFragment() {
        if (!itemMe.isSelected()) {
            itemMe.setSelected(true);
        }

        if (mMeFragment == null) {
            mMeFragment = MeFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), mMeFragment, R.id.fl_container, ME_FRAGMENT_TAG);
            new MePresenter(mMeFragment);
        } else {
            showFragment(mMeFragment);
        }
    }

    /**
     * Only fragments created so far are hidden; all four bar items are deselected so that the show
     * method leaves a single one selected.
     */
    private void hideAllFragment() {
        if (mConfirmArrivalFragment != null) hideFragment(mConfirmArrivalFragment);
        if (mOrderTrackFragment != null) hideFragment(mOrderTrackFragment);
        if (mLossDecisionFragment != null) hideFragment(mLossDecisionFragment);
        if (mMeFragment != null) hideFragment(mMeFragment);

        itemArrival.setSelected(false);
        itemTrack.setSelected(false);
        itemLossDecision.setSelected(false);
        itemMe.setSelected(false);
    }

    /**
     * Runs on the main thread because it updates the title and views. After a shop change it posts
     * ListRefreshEvent so the lists reload, then reapplies the bar and toolbar, since dealer
     * status and isAddOrder may differ for the new shop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchShopEvent event) {
        Log.e(TAG, "  onEventMainThread: switch shop");

        setMyTitle(MyApplication.getShop4sName());
        EventBusUtils.post(new ListRefreshEvent());

        setMainBar();
        setToolbar();
    }

    /**
     * Starts this screen from any activity with a plain intent that carries no extras.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

}
