/*
 * Hosts the document fragment, builds its presenter from the launch extras, and guards leaving the
 * screen. Both the toolbar up arrow and the back key ask the presenter whether new local images
 * are present. If so, they show a confirmation dialog that finishes the activity only on the
 * positive button.
 */
package com.mirera.shop4sclient.module.lossdecision.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.AppUtil;

public class LossDocumentActivity extends BaseActivity {

    private static final String FRAGMENT = "fragment";
    private LossDocumentFragment mFragment;
    private ILossDocumentContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.loss_document, true);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused instead of adding a second copy.
        mFragment = (LossDocumentFragment) fm.findFragmentByTag(FRAGMENT);
        if (mFragment == null) {
            mFragment = LossDocumentFragment.newInstance();
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, FRAGMENT);
        }

        // A new presenter is built on every onCreate and registers itself on the fragment before
        // the fragment's onActivityCreated calls start.
        mPresenter = new LossDocumentPresenter(mFragment, getIntent().getExtras());
    }

    @Override
    public boolean onSupportNavigateUp() {
        AppUtil.hideSoftInput(this);
        // While the dialog is shown, navigation waits for the user's choice.
        if (!backPrompt()) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key while the dialog decides.
            return backPrompt() || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean backPrompt() {
        if (mPresenter != null && mPresenter.isEdited()) {
            new MaterialDialog.Builder(this)
                    .content(R.string.give_up_collected_image)
                    .title(R.string.prompt)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.ok)
                    .onPositive((dialog, which) -> finish())
                    .show();
            return true;
        }
        return false;
    }

    /**
     * These bundle keys must match the ones the presenter reads in its constructor.
     */
    public static void start(Context context, String carNo, String caseNo) {
        Intent intent = new Intent(context, LossDocumentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CaseNo", caseNo);
        bundle.putString("CarNo", carNo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
