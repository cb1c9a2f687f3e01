/*
 * Supplies the three pages of the accident order tabs. Each page is an OrderListFragment filtered
 * by one status code: in progress (ACC_ING2), confirmed (ACC_CONFIRMED2) and cancelled
 * (ACC_CANCEL2), the same codes OrderStatusHelper produces. The adapter records each live fragment
 * by position so that refreshItem can ask a page to reload.
 */
package com.mirera.shop4sclient.module.orderconfirm;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.module.orderlist.OrderListFragment;
import com.mirera.shop4sclient.util.Logger;

public class AccListAdapter extends FragmentPagerAdapter {

    private static final String TAG = AccListAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only the fragments
     * currently attached to the pager.
     */
    private SparseArray<Fragment> fragments;

    public static final int PAGE_COUNT = 3;


    public AccListAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        this.fragments = new SparseArray<>(getCount());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is recorded here rather than in getItem because the base class returns a
        // fragment already held by the FragmentManager without calling getItem, for example after
        // a restore.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    public Fragment getFragment(int position) {
        // Positions at or above PAGE_COUNT return null, as do positions whose fragment is not
        // instantiated at the moment.
        return position >= getCount() ? null : fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        String status = "";
        // Positions must follow the same order as getPageTitle. An out-of-range position falls
        // back to the in-progress list.
        switch (position) {
            case 0:
                status = "ACC_ING2";
                break;
            case 1:
                status = "ACC_CONFIRMED2";
                break;
            case 2:
                status = "ACC_CANCEL2";
                break;
            default:
                status = "ACC_ING2";
                break;
        }
        return OrderListFragment.newInstance(status);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = mContext.getString(R.string.doing);
                break;
            case 1:
                title = mContext.getString(R.string.confirmed);
                break;
            case 2:
                title = mContext.getString(R.string.cancled);
                break;
            // An out-of-range position gets the cancelled title, while getItem gives such a
            // position the in-progress list.
            default:
                title = mContext.getString(R.string.cancled);
                break;
        }
        return title;
    }


    public void refreshItem(int position) {
        Fragment fragment = getFragment(position);
        // Does nothing if the page has not been instantiated yet.
        if (fragment != null && fragment instanceof OrderListFragment) {
            Logger.logDebug(TAG, "refreshItem :" + position);
            ((OrderListFragment) fragment).smartRefresh();
        }
    }
}
