/*
 * Supplies three tab pages, each an OrderListFragment created for one status string, along with
 * their tab titles. FragmentPagerAdapter may hand back a fragment the FragmentManager already
 * holds instead of calling getItem, so instantiateItem records whichever fragment is actually
 * attached in a position-keyed cache, and destroyItem drops it. refreshItem reads that cache so a
 * caller can make the visible page refresh itself.
 */
package com.mirera.shop4sclient.module.ordertrack;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.module.orderlist.OrderListFragment;
import com.mirera.shop4sclient.util.Logger;

/**
 * @FileName: NonRescueListAdapter
 * @Description: 未救援列表适配器
 */
public class NonRescueListAdapter extends FragmentPagerAdapter {
    private static final String TAG = NonRescueListAdapter.class.getSimpleName();

    /**
     * Also sizes the cache and bounds getFragment; every switch below maps positions 0 to 2.
     */
    public static final int PAGE_COUNT = 3;

    /**
     * Holds only pages that are currently instantiated, keyed by position.
     */
    private SparseArray<Fragment> fragments;
    private Context mContext;

    public NonRescueListAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        mContext = context;
        fragments = new SparseArray<>(getCount());
    }

    // 缓存 fragment
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The cached object is the one super returned, which may be a restored fragment rather
        // than a new one from getItem.
        fragments.put(position, fragment);
        return fragment;
    }

    //清除缓存对象
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing here keeps refreshItem from reaching a fragment the pager has already detached.
        fragments.remove(position);
    }

    // 获取缓存的 fragment
    public Fragment getFragment(int key) {
        // Positions at or above PAGE_COUNT return null without a lookup; a position never
        // instantiated or already destroyed also gives null.
        return key >= getCount() ? null : fragments.get(key);
    }

    @Override
    public Fragment getItem(int position) {
        String type;
        // Any position outside 0 to 2 falls back to position 0's status string.
        switch (position) {
           case 0:
                type = "NOT_RESC_ING2";
                break;
            case 1:
                type = "NOT_RESC_CONFIRMED2";
                break;
            case 2:
                type = "NOT_RESC_CANCEL2";
                break;
            default:
                type = "NOT_RESC_ING2";
                break;

        }
        return OrderListFragment.newInstance(type);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        // Titles follow the same position order as getItem, and unknown positions also reuse
        // position 0's title.
        switch (position) {
            case 0:
                title = mContext.getString(R.string.unread);
                break;
            case 1:
                title = mContext.getString(R.string.read);
                break;
            case 2:
                title = mContext.getString(R.string.cancled);
                break;
            default:
                title = mContext.getString(R.string.unread);
                break;
        }

        return title;
    }

    /**
     * Does nothing when the position has no cached fragment or that fragment is not an
     * OrderListFragment.
     */
    public void refreshItem(int id) {
        Fragment fragment = getFragment(id);
        if (fragment != null && fragment instanceof OrderListFragment) {
            Logger.logDebug(TAG, "refreshItem :" + id);
            ((OrderListFragment) fragment).smartRefresh();
        }
    }
}
