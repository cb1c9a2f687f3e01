/*
 * Hosts the rename screen. open passes the person's id and current name as extras; the activity
 * finds or adds the fragment and builds a presenter from those extras. Leaving by the up arrow or
 * the back key is direct only when the field still equals the name that was passed in. Otherwise a
 * dialog asks before the edit is discarded.
 */
package com.mirera.shop4sclient.module.shopmanage.modifyshopmanage;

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

public class ModifyUserActivity extends BaseActivity {
    /**
     * Tag that lets a recreated activity find the existing fragment instead of adding a second
     * one.
     */
    private static final String MODIFY_SHOP_MANAGE_FRAGMENT = "modify_shop_manage_fragment";
    /**
     * The name passed in the intent, used as the baseline for detecting edits.
     */
    private String mAfterSaleMgr;
    private ModifyUserFragment mModifyUserFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.modify_name, true);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mModifyUserFragment = (ModifyUserFragment) fragmentManager.findFragmentByTag(MODIFY_SHOP_MANAGE_FRAGMENT);

        if (mModifyUserFragment == null) {
            mModifyUserFragment = ModifyUserFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mModifyUserFragment, R.id.fl_container, MODIFY_SHOP_MANAGE_FRAGMENT);
        }

        // These extras come from open; the same bundle feeds both the baseline and the presenter.
        Bundle modifyArgs = getIntent().getExtras();
        mAfterSaleMgr = modifyArgs.getString("afterSaleMgr", "");

        new ModifyUserPresenter(mModifyUserFragment, modifyArgs);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // getUserName returns untrimmed text, so a trailing space alone counts as a change.
        // Example: with a baseline of "Li", the field "Li " opens the dialog.
        if (!mModifyUserFragment.getUserName().equals(mAfterSaleMgr)) {
            showDialog();
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mModifyUserFragment.getUserName().equals(mAfterSaleMgr)) {
                showDialog();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            // Back is consumed while the dialog is up; unchanged text uses the default back
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDialog() {
        // The positive button 是 runs onBackPressed and discards the edit; the negative button 否
        // has no listener.
        ClmDialogFactory.createDialog(ModifyUserActivity.this, getString(R.string.on_the_way_prompt),
                ResourceUtil.getString(ModifyUserActivity.this, R.string.give_up_content), "否", null, "是",
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, true, true).build();
    }

    /**
     * The keys "id" and "afterSaleMgr" must match the ones read by initFragment and by the
     * presenter's loadArgs.
     */
    public static void open(Activity activity, int id, String afterSaleMgr) {
        Intent intent = new Intent(activity, ModifyUserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("afterSaleMgr", afterSaleMgr);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
