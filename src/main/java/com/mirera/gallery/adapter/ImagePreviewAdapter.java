/*
 * Pages through a list of image locations, one full-size zoomable image per page. Each page is
 * built in code: a RelativeLayout holds centered loading text with a PhotoView over it, and Glide
 * fills the PhotoView. The layout itself serves as the page key that destroyItem later removes.
 */
package com.mirera.gallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirera.gallery.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The adapter owns this list; constructors and setDatas copy elements in, so later changes to
     * the caller's list or array do not reach the pager.
     */
    private List<String> mDatas;

    public ImagePreviewAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    public ImagePreviewAdapter(Context context, List<String> data) {
        this(context);
        // Null or empty input leaves the pager with zero pages.
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
        }
    }

    public ImagePreviewAdapter(Context context, String[] data) {
        this(context);
        if (data != null && data.length > 0) {
            mDatas.addAll(Arrays.asList(data));
        }
    }

    /**
     * Replaces every entry and notifies the pager; null clears it.
     */
    public void setDatas(List<String> data) {
        mDatas.clear();
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void setDatas(String[] data) {
        mDatas.clear();
        if (data != null && data.length > 0) {
            mDatas.addAll(Arrays.asList(data));
        }

        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
     */
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String data = mDatas.get(position);

        RelativeLayout contentLayout = new RelativeLayout(mContext);
        container.addView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView loadingTextView = new TextView(mContext);
        loadingTextView.setText(R.string.clm_loading);
        // Opaque white text at 16sp.
        loadingTextView.setTextColor(0xFFFFFFFF);
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentLayout.addView(loadingTextView, params);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Added after the text so it draws on top; once the image loads with centerCrop it fills
        // the page and hides the loading text.
        PhotoView photoView = new PhotoView(mContext);
        contentLayout.addView(photoView, params);

        Glide.with(mContext)
                .load(data)
                .centerCrop()
                .into(photoView);

        return contentLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same layout that instantiateItem added.
        container.removeView((View) object);
    }
}
