/*
 * Screen that hosts the group chat list: it sets the shared base layout and toolbar, then puts a
 * GroupListFragment into fl_container; open starts it with no extras.
 */
package com.mirera.shop4sclient.module.im.groupchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

/**
 * 群聊列表页
 */

public class GroupListActivity extends BaseActivity {

    private GroupListFragment mGroupListFragment;
    private static final String GROUP_LIST_FRAGMENT_TAG = "group_list_fragment_tag";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.group_chat,true);
        initFragment();
    }
    private void initFragment() {
        // Looks up the fragment by tag first, so a recreated activity reuses the restored fragment
        // instead of adding a second copy.
        mGroupListFragment = (GroupListFragment)getSupportFragmentManager().findFragmentByTag(GROUP_LIST_FRAGMENT_TAG);
        if (mGroupListFragment == null) {
            mGroupListFragment = GroupListFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), mGroupListFragment, R.id.fl_container,
                    GROUP_LIST_FRAGMENT_TAG);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back key, and true marks the navigation as handled.
        onBackPressed();
        return true;
    }
    public static void open(Activity context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        context.startActivity(intent);
    }
}
