/*
 * Screen that hosts the shop user list. It sets the base layout, shows the right toolbar button
 * and adds a UserListFragment to fl_container under a fixed tag. The fragment is added only if
 * none with that tag exists yet, so a recreated activity reuses the restored fragment instead of
 * stacking a second one. The right button opens AddUserActivity, the up arrow behaves like back,
 * and open starts this screen from another activity.
 */
package com.mirera.shop4sclient.module.shopmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.module.shopmanage.addshopmanage.AddUserActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class UserActivity extends BaseActivity {

    @BindView(R.id.ibtn_right)
    ImageButton btnRight;

    private static final String SHOP_MANAGE_FRAGMENT_TAG = "shop_manage_fragment_tag";
    private UserListFragment mUserListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Binding has to come before btnRight is used on the next line, because the field is
        // filled by the binding.
        ButterKnife.bind(this);
        btnRight.setVisibility(View.VISIBLE);
        setMyToolbar(R.string.shop4s_manage, true);
        initAddFragment();
    }

    private void initAddFragment() {
        // After recreation the fragment manager already holds the restored fragment, so looking it
        // up by tag first prevents a duplicate add.
        mUserListFragment = (UserListFragment) getSupportFragmentManager().findFragmentByTag(SHOP_MANAGE_FRAGMENT_TAG);
        if (mUserListFragment == null) {
            mUserListFragment = UserListFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(),
                    mUserListFragment, R.id.fl_container, SHOP_MANAGE_FRAGMENT_TAG);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks up navigation as handled once back has run.
        onBackPressed();
        return true;
    }

    @OnClick(R.id.ibtn_right)
    public void onViewClick(View view) {
        // Only ibtn_right is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ibtn_right:
                AddUserActivity.open(this);
                break;
        }
    }


    public static void open(Activity context) {
        Intent intent = new Intent(context, UserActivity.class);
        context.startActivity(intent);
    }
}
