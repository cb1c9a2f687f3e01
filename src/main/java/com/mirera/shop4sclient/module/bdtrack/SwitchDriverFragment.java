/*
 * Passive view for the driver switcher. Swipes on the switcher layout reach the presenter as
 * swipeLeft or swipeRight, and the presenter pushes back label texts, the driver name, the phone
 * number and whether the left and right labels show. setTel stores the dial button's label and
 * number as view tags, and a tap reads them back. Every setter checks its view for null, so calls
 * made before the views are bound are dropped. The presenter must be set before onActivityCreated
 * for start to run.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.util.TelephoneUtil;
import com.mirera.shop4sclient.widget.gesture.SwipeTouchListener;

public class SwitchDriverFragment extends BaseFragment implements ISwitchDriverContract.View {

    @BindView(R.id.tv_label_1)
    TextView mTvLabel1;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.tv_label_2)
    TextView mTvLabel2;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.tv_label_3)
    TextView mTvLabel3;
    @BindView(R.id.line3)
    View mLine3;
    @BindView(R.id.tv_label_name)
    TextView mTvLabelName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_label_tel)
    TextView mTvLabelTel;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.ib_tel)
    ImageButton mIbTel;
    @BindView(R.id.rl_switch_driver)
    RelativeLayout mRlSwitchDriver;

    private ISwitchDriverContract.Presenter mPresenter;

    public static SwitchDriverFragment newInstance() {
        return new SwitchDriverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_switch_driver, container, false);
        ButterKnife.bind(this, root);
        // The listeners need the bound views, so this runs only after ButterKnife.bind.
        setUpListener();
        return root;
    }

    private void setUpListener() {
        // SwipeListener forwards SwipeTouchListener's left and right swipe callbacks from the
        // whole switcher layout to the presenter.
        mRlSwitchDriver.setOnTouchListener(new SwipeListener(getContext()));
        mIbTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialStat is reported before dialing, and the dial still runs when no presenter
                // is set.
                if (mPresenter != null) {
                    mPresenter.dialStat();
                }
                // setTel sets both tags only for a non-empty number and hides the button
                // otherwise, so a visible button carries both. The host activity must be a
                // BaseActivity or the cast throws.
                TelephoneUtil.dialPhone((BaseActivity)getActivity(), (String)v.getTag(R.id.tag_first), (String)v.getTag(R.id.tag_second));
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    /**
     * As an inner class it reads mPresenter at swipe time, so a presenter set after the listener
     * was attached still receives swipes.
     */
    private class SwipeListener extends SwipeTouchListener {

        public SwipeListener(Context ctx) {
            super(ctx);
        }

        @Override
        public void onSwipeLeft() {
            if (mPresenter != null) {
                mPresenter.swipeLeft();
            }
        }

        @Override
        public void onSwipeRight() {
            if (mPresenter != null) {
                mPresenter.swipeRight();
            }
        }
    }

    @Override
    public void setPresenter(ISwitchDriverContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLabel1(String labelStr) {
        if (mTvLabel1 != null) {
            mTvLabel1.setText(labelStr);
        }
    }

    @Override
    public void setLabel2(String labelStr) {
        if (mTvLabel2 != null) {
            mTvLabel2.setText(labelStr);
        }
    }

    @Override
    public void setLabel3(String labelStr) {
        if (mTvLabel3 != null) {
            mTvLabel3.setText(labelStr);
        }
    }

    @Override
    public void setNameLabel(String labelStr) {
        if (mTvLabelName != null) {
            mTvLabelName.setText(labelStr);
        }
    }

    @Override
    public void setTelLabel(String labelStr) {
        if (mTvLabelTel != null) {
            mTvLabelTel.setText(labelStr);
        }
    }

    @Override
    public void setNameText(String nameStr) {
        if (mTvName != null) {
            mTvName.setText(nameStr);
        }
    }

    /**
     * labelStr is not displayed; it travels with the number as a button tag and is used by the
     * dial call.
     */
    @Override
    public void setTel(String labelStr, String telStr) {
        if (mTvTel != null) {
            mTvTel.setText(telStr);
        }
        if (mIbTel != null) {
            // A null or empty number makes the button INVISIBLE, which keeps its space; tags from
            // an earlier number stay on the button.
            if (TextUtils.isEmpty(telStr)) {
                mIbTel.setVisibility(View.INVISIBLE);
            } else {
                mIbTel.setVisibility(View.VISIBLE);
                mIbTel.setTag(R.id.tag_first, labelStr);
                mIbTel.setTag(R.id.tag_second, telStr);
            }
        }
    }

    /**
     * The left side is label 1 with its divider; label 2 in the middle has no visibility setter.
     */
    @Override
    public void setLeftLayoutVisibility(int visibility) {
        if (mTvLabel1 != null) {
            mTvLabel1.setVisibility(visibility);
        }
        if (mLine1 != null) {
            mLine1.setVisibility(visibility);
        }
    }

    @Override
    public void setRightLayoutVisibility(int visibility) {
        if (mTvLabel3 != null) {
            mTvLabel3.setVisibility(visibility);
        }
        if (mLine3 != null) {
            mLine3.setVisibility(visibility);
        }
    }
}
