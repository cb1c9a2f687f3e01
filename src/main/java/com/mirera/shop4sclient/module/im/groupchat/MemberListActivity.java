/*
 * Screen listing a tribe's members. open puts the tribe id into the extras, initFragment adds a
 * MemberListFragment that carries those extras as arguments, and the fragment's listener sets the
 * toolbar title to include the member count on success or restores the plain title on failure.
 */
package com.mirera.shop4sclient.module.im.groupchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.widget.TextView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class MemberListActivity extends BaseActivity {

    private MemberListFragment mMemberListFragment;

    private static final String GROUP_CHAT_FRAGMENT = "GROUP_CHAT_FRAGMENT";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The title TextView next gets a 20-character LengthFilter, which a TextView also applies
        // to later setText calls, so longer text on it is cut.
        setMyToolbar(R.string.group_chat_member,true);
        //限制标题长度
        InputFilter[] filters={new InputFilter.LengthFilter(20)};
        ((TextView)findViewById(R.id.tv_title)).setFilters(filters);
        initFragment();
    }
    private void initFragment() {
        // Reuses a fragment restored by tag; only a new fragment receives the intent extras, since
        // a restored fragment keeps its saved arguments.
        mMemberListFragment = (MemberListFragment)getSupportFragmentManager().findFragmentByTag(GROUP_CHAT_FRAGMENT);
        if (mMemberListFragment == null) {
            mMemberListFragment = MemberListFragment.newInstance();
            mMemberListFragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(getSupportFragmentManager(), mMemberListFragment, R.id.fl_container, GROUP_CHAT_FRAGMENT);
        }
        // The listener is set on every create, so a restored fragment reports to the new activity.
        mMemberListFragment.setListener(new MemberListFragment.MemberListListener() {
            @Override
            public void onloadMemberFailure() {
                setMyTitle(R.string.group_chat_member);
            }
            @Override
            public void onLoadMemberSuccess(int count) {
                StringBuilder sb = new StringBuilder();
                // For a count of 12 this gives two spaces, the member string, two spaces and (12).
                sb.append("  ").append(getString(R.string.group_chat_member)).append("  (").append(count).append(")");
                setMyTitle(sb.toString());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * 打开群成员列表页面
     */
    public static void open(Activity context, long tribeId) {
        Intent intent = new Intent( context,MemberListActivity.class);
        Bundle bundle = new Bundle();
        // Stored as a long under the tribe_id key.
        bundle.putLong("tribe_id",tribeId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
