/*
 * Hosts the loss-decision photo screen. onCreate attaches AddLossDecisionFragment under a tag and
 * builds a LossDecisionAddPresenter from that fragment and the launch extras, which start() packs
 * as id, carNo and caseNo in one Bundle. The toolbar up arrow and the hardware back key both go
 * through backPrompt. backPrompt asks the presenter whether anything was edited and, if so, shows
 * a confirm dialog instead of leaving.
 */
package com.mirera.shop4sclient.module.lossdecision.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.AppUtil;

/**
 * 定损图片拍摄
 */
public class AddLossDecisionActivity extends BaseActivity {

    private static final String FRAGMENT = "fragment";

    private AddLossDecisionFragment mFragment;
    private IAddLossDecisionContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.loss_decision_image, true);

        initFragment();

        // A positive id shows a delete button wired to the presenter, while start(context, 0, ...)
        // leaves it hidden. getExtras() is non-null here because start() always puts a Bundle.
        if (getIntent().getExtras().getInt("id", 0) > 0) {
            Button btnRight = (Button) findViewById(R.id.btn_right);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(R.string.delete);
            btnRight.setOnClickListener(v -> mPresenter.delete());
        }
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager still holds the old fragment, so it is found by
        // tag and reused rather than added twice. The presenter, however, is rebuilt on every
        // onCreate.
        mFragment = (AddLossDecisionFragment) fragmentManager.findFragmentByTag(FRAGMENT);
        if (mFragment == null) {
            mFragment = AddLossDecisionFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mFragment, R.id.fl_container, FRAGMENT);
        }

        mPresenter = new LossDecisionAddPresenter(mFragment, getIntent().getExtras());
    }

    @Override
    public boolean onSupportNavigateUp() {
        AppUtil.hideSoftInput(this);
        // When backPrompt shows its dialog, leaving waits for the user's choice. Returning true
        // marks the up event handled either way.
        if (!backPrompt()) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key while the dialog is up.
            return backPrompt() || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean backPrompt() {
        // Returns true only when a dialog was shown. Its OK button finishes the activity and
        // Cancel keeps the user here. A null presenter counts as unedited.
        boolean prompt = false;
        if (mPresenter != null && mPresenter.isEdited()) {
            prompt = true;
            new MaterialDialog.Builder(this)
                    .content(R.string.confirm_not_save_data)
                    .title(R.string.prompt)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.ok)
                    .onPositive((dialog, which) -> finish())
                    .show();
        }
        return prompt;
    }

    public static void start(Context context, int id, String carNo, String caseNo) {
        Intent starter = new Intent(context, AddLossDecisionActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("carNo", carNo);
        b.putString("caseNo", caseNo);
        starter.putExtras(b);
        context.startActivity(starter);
    }
}
