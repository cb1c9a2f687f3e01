/*
 * Hosts the back-to-shop confirm screen, passing the launch extras from open to one confirm
 * fragment and building a presenter for it on each creation. Both the toolbar up arrow and the
 * hardware back key ask the fragment whether leaving would discard work. If it would, a confirm
 * dialog is shown, and only the dialog's positive button actually goes back.
 */
package com.mirera.shop4sclient.module.backshopconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mylhyl.superdialog.SuperDialog;

public class BackShopConfirmActivity extends BaseActivity {

    public static final String BACK_SHOP_CONFIRM_FRAGMENT = "back_shop_confirm_fragment";
    private BackShopConfirmFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.back_shop_confirm, true);
        initFragment();
    }

    private void initFragment() {
        // The same extras bundle feeds both the new fragment's arguments and the presenter, so
        // both read the same order number, car number and source.
        Bundle bundle = getIntent().getExtras();
        FragmentManager fm = getSupportFragmentManager();
        mFragment = (BackShopConfirmFragment) fm.findFragmentByTag(BACK_SHOP_CONFIRM_FRAGMENT);
        // On recreation the restored fragment is reused with its old arguments, and a new
        // presenter is still built for it below.
        if (mFragment == null) {
            mFragment = BackShopConfirmFragment.newInstance();
            mFragment.setArguments(bundle);
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, BACK_SHOP_CONFIRM_FRAGMENT);
        }
        // the presenter attaches itself to the fragment
        new BackShopConfirmPresenter(mFragment, bundle);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When isCancel returns false there is unsaved input, so leaving goes through the dialog.
        if (!mFragment.isCancel()) {
            showDialog();
        } else {
            onBackPressed();
        }
        return true;
    }

    public void showDialog() {
        ClmDialogFactory.createDialog(this, getString(R.string.on_the_way_prompt),
                ResourceUtil.getString(this, R.string.give_up_editing_content), "否", null, "是",
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, true, true).build();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // While input is pending, returning true for the back key consumes it and keeps the
        // activity open until the dialog is answered; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mFragment.isCancel()) {
                showDialog();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Packs every launch value into extras under fixed keys that the fragment and presenter read
     * back. In the fragment, a pushFixType of 2 selects the back-shop type form.
     */
    public static void open(Activity activity, String orderNo, String confirmStatus, String accidentCarNo,
                            String accidentDriverPhone, String accidentDriverName, int pushFixType, int source) {
        Intent intent = new Intent(activity, BackShopConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("confirmStatus", confirmStatus);
        bundle.putString("accidentCarNo", accidentCarNo);
        bundle.putString("accidentDriverPhone", accidentDriverPhone);
        bundle.putString("accidentDriverName", accidentDriverName);
        bundle.putInt("pushFixType", pushFixType);
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
