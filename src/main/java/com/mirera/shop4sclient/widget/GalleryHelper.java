package com.mirera.shop4sclient.widget;

import android.content.Context;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.gallery.ClmGallery;

/**
 * One set-up for the read-only photo galleries of the detail screens, so they all look alike: a
 * vertical grid of four columns; tapping a photo opens the full-screen preview. Must run before
 * the gallery's first setDataList.
 */
public class GalleryHelper {

    private static final int SPAN_COUNT = 4;
    /**
     * Gallery orientation value that lays the items out as a vertical grid.
     */
    private static final int GRID = 2;

    public static void setupGallery(Context context, ExpandableRecyclerView gallery) {
        gallery.build(new ClmGallery.Builder().setSpanCount(SPAN_COUNT).setOrientation(GRID));
    }
}
