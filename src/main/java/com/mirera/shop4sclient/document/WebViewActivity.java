package com.mirera.shop4sclient.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

/**
 * 网页浏览: shows one url in a WebViewFragment under the given title. The extras are handed to the
 * fragment as its arguments.
 */
public class WebViewActivity extends BaseActivity {
    private static final String WEB_VIEW_FRAGMENT = "web_view_fragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(getIntent().getStringExtra("title"), true);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A restored fragment keeps its arguments, so a new one is added only the first time.
        if (fm.findFragmentByTag(WEB_VIEW_FRAGMENT) == null) {
            WebViewFragment fragment = WebViewFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(fm, fragment, R.id.fl_container, WEB_VIEW_FRAGMENT);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * download, savePath and btnText are read by WebViewFragment under the keys "download",
     * "savePath" and "downloadBtnText".
     */
    public static void open(Activity activity, String url, String title, boolean download, String savePath, String btnText) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("download", download);
        bundle.putString("savePath", savePath);
        bundle.putString("downloadBtnText", btnText);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
