/*
 * Shows an about screen with the app's version name under a toolbar. open starts it from any
 * activity. onCreate inflates and binds the layout, then fills the version text. The toolbar's up
 * arrow is routed to the back action.
 */
package com.mirera.shop4sclient.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.AppUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_appversion)
    TextView tvAppversion;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up tv_appversion
        // in it and fails if the required view is absent.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setMyToolbar(R.string.about_us,true);

        tvAppversion.setText(AppUtil.getVersionName(this));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back key, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    public static void open(Activity context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

}
