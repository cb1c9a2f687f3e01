/*
 * Converts server media beans into gallery media beans. It copies each path and uses the
 * zoomed-out view as the preview path.
 */
package com.mirera.shop4sclient.media;

import com.mirera.gallery.bean.ClmMediaBean;
import com.mirera.shop4sclient.entity.IREMediaBean;

import java.util.ArrayList;
import java.util.List;

public class MediaConverter {

    public static List<ClmMediaBean> toClmMediaBeans(List<IREMediaBean> IREMediaBeans) {
        // Null or empty input gives null rather than an empty list, so callers must check for
        // null.
        if (IREMediaBeans == null || IREMediaBeans.isEmpty()) {
            return null;
        }

        List<ClmMediaBean> result = new ArrayList<>();
        for (IREMediaBean ins : IREMediaBeans) {
            ClmMediaBean mediaBean = new ClmMediaBean();
            mediaBean.setPath(ins.getPath());
            mediaBean.setPreviewPath(ins.getZoomOutView());
            result.add(mediaBean);
        }
        return result;
    }
}
