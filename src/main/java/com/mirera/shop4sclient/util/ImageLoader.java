/*
 * Loads a URL into a view with Glide, center-cropped, with all disk cache variants and the memory
 * cache enabled; the view is cast, so it must be an ImageView.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {
    public static void loadImage(Context context, String url, View view){
        com.bumptech.glide.Glide.with(context).load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into((ImageView) view);
    }

}
