/*
 * Hosts the add-person form in one fragment container and guards leaving it. The up arrow and the
 * back key both compare the form's current name and number with the values recorded at start, and
 * exit directly only when both match. Otherwise a confirmation dialog asks before the input is
 * discarded. The activity finds or adds the fragment, then builds the presenter, which wires
 * itself into that fragment.
 */
package com.mirera.shop4sclient.module.shopmanage.addshopmanage;

import android.content.Context;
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

public class AddUserActivity extends BaseActivity {
    private AddUserFragment mAddUserFragment;
    /**
     * Tag used to find the fragment again after recreation, so a restored activity reuses it
     * instead of stacking a second copy in the container.
     */
    private static final String ADD_SHOP_MANAGE_FRAGMENT_TAG = "ADD_SHOP_MANAGE_FRAGMENT_TAG";

    //原始添加管家姓名
    private String mAddName;
    //原始添加管家手机号
    private String mAddNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.add_personnel, true);
        initAddFragment();
    }

    private void initAddFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuse the fragment the FragmentManager restored, if any; a new one is added only when
        // none exists.
        mAddUserFragment = (AddUserFragment) fragmentManager.findFragmentByTag(ADD_SHOP_MANAGE_FRAGMENT_TAG);
        if (mAddUserFragment == null) {
            mAddUserFragment = AddUserFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mAddUserFragment, R.id.fl_container, ADD_SHOP_MANAGE_FRAGMENT_TAG);
        }
        // The bundle is new and empty, so both lookups below fall back to their "" defaults, and
        // the presenter receives the same empty bundle.
        Bundle bundle = new Bundle();
        mAddName = bundle.getString("addName", "");
        mAddNumber = bundle.getString("addNumber", "");
        // The presenter registers itself on the fragment through setPresenter, so no reference to
        // it is kept here.
        new AddUserPresenter(mAddUserFragment, bundle);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // getAddName and getAddNumber trim and return "" for empty input, so an untouched form
        // matches the recorded values and leaves at once.
        if (mAddUserFragment.getAddName().equals(mAddName) && mAddUserFragment.getAddNumber().equals(mAddNumber)) {
            onBackPressed();
        } else {
            showDialog();
        }
        // Returns true in both branches, so the up event is always treated as handled here.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAddUserFragment.getAddName().equals(mAddName) && mAddUserFragment.getAddNumber().equals(mAddNumber)) {
                return super.onKeyDown(keyCode, event);
            } else {
                showDialog();
            }
            // The back key is consumed while the dialog is shown, so the activity stays until the
            // user confirms; unchanged input falls through to the default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDialog() {
        // The negative button 否 has no listener; the positive button 是 runs onBackPressed and
        // discards the input.
        ClmDialogFactory.createDialog(AddUserActivity.this, getString(R.string.on_the_way_prompt),
                ResourceUtil.getString(AddUserActivity.this, R.string.give_up_content), "否", null, "是",
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, true, true).build();
    }

    /**
     * Starts the screen with no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, AddUserActivity.class);
        context.startActivity(intent);
    }
}
