/*
 * Holds two grid item layout resource IDs: the plain selection item and the editable item.
 */
package com.mirera.gallery.config;

import com.mirera.gallery.R;

public class LayoutIds {

    /**
     * 图片选择界面，列表项资源ID
     */
    public static final int itemLayout = R.layout.clm_item_gallery;

    /**
     * 图片编辑界面，列表项资源ID
     */
    public static final int editableItemLayout = R.layout.clm_item_gallery_editable;
}
