/*
 * Activity base whose toolbar title opens a selector only when the subclass offers several
 * choices. setUpMyToolbar finds the arrow icon and asks the subclass for the option list. With
 * more than one option, clicks on the title area go to onTitleClick; with one, none, or a null
 * list, the arrow is hidden and no click listener is attached.
 */
package com.mirera.shop4sclient.base;

import android.view.View;
import android.widget.ImageView;

import com.mirera.shop4sclient.R;

import java.util.List;

public abstract class BaseSelectorActivity extends BaseActivity {
    private static final String TAG=BaseSelectorActivity.class.getSimpleName();
    protected ImageView mIvArrow;

    @Override
    protected void setUpMyToolbar() {
        super.setUpMyToolbar();
        mIvArrow = mToolbar.findViewById(R.id.iv_arrow);
        init(initSelectorDatas());
    }

    private void init(final List<String> listDatas) {
        if (listDatas!=null&&listDatas.size()>1){
            mToolbar.findViewById(R.id.rl_selector).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick(v);
                }
            });
        }else {
            mIvArrow.setVisibility(View.GONE);
        }
    }

    protected abstract List<String> initSelectorDatas();

    protected abstract void onTitleClick(View v);
}
