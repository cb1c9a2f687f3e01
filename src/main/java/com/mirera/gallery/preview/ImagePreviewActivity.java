/*
 * Shows a full-screen, swipeable pager of pictures and a "current/total" label. Callers go through
 * start(), which puts the path array and the starting index into the Intent. onCreate reads them
 * back, fills the pager's adapter, and refreshes the label on every page change.
 */
package com.mirera.gallery.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.mirera.gallery.R;
import com.mirera.gallery.adapter.ImagePreviewAdapter;

import java.util.List;

/**
 * 作用：全屏图片预览，左右滑动切换图片，顶部显示 当前序号/总数
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Intent extra keys, shared by start() and onCreate, so both must use the same pair.
     */
    private static final String KEY_PATHS = "clm_preview_paths";
    private static final String KEY_INDEX = "clm_preview_index";

    private ViewPager mViewPager;
    private TextView mIndexView;

    /**
     * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, so the views' application
     * context can start the preview too.
     */
    public static void start(Context context, String[] paths, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(KEY_PATHS, paths);
        intent.putExtra(KEY_INDEX, index);
        // An application or service context has no task to launch into, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The list must not be null, because paths.size() is called on it. It is copied into an array
     * so there is one Intent format.
     */
    public static void start(Context context, List<String> paths, int index) {
        start(context, paths.toArray(new String[paths.size()]), index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clm_activity_image_preview);

        String[] paths = getIntent().getStringArrayExtra(KEY_PATHS);
        int index = getIntent().getIntExtra(KEY_INDEX, 0);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mIndexView = (TextView) findViewById(R.id.indexView);

        final ImagePreviewAdapter adapter = new ImagePreviewAdapter(this, paths);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position, adapter.getCount());
            }
        });

        // Jumps without animation. ViewPager clamps the index into range, so an index of 5 with 3
        // pictures opens the third one.
        mViewPager.setCurrentItem(index, false);
        // Sets the label directly, because staying on page 0 fires no onPageSelected. Reading
        // getCurrentItem gives the clamped value, so the label shows "3/3" in the example above.
        showIndex(mViewPager.getCurrentItem(), adapter.getCount());
    }

    private void showIndex(int position, int count) {
        // With no pictures (count 0) the label is empty; otherwise it shows position 0 as "1/n".
        mIndexView.setText(count > 0 ? (position + 1) + "/" + count : "");
    }
}
