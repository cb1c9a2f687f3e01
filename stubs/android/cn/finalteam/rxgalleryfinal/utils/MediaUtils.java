// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.utils.MediaUtils): the picture list of the
// device (MediaStore) and the file names of the big thumbnails.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class MediaUtils {

    /** Every picture of the device, newest first. */
    public static List<MediaBean> getMediaWithImageList(Context context) {
        List<MediaBean> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        list.add(getMediaBeanWithImage(context, path));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /** A MediaBean for a picture file, with its big thumbnail, written by createThumbnailBig if missing. */
    public static MediaBean getMediaBeanWithImage(Context context, String originalPath) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setOriginalPath(originalPath);
        File thumbnailBig = createThumbnailBigFileName(context, originalPath);
        if (!thumbnailBig.exists()) {
            BitmapUtils.createThumbnailBig(thumbnailBig, originalPath);
        }
        mediaBean.setThumbnailBigPath(thumbnailBig.getAbsolutePath());
        return mediaBean;
    }

    /** The big-thumbnail file for a picture, in the app's cache; the file is not created here. */
    public static File createThumbnailBigFileName(Context context, String originalImagePath) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File thumbnailDir = new File(dir, "rxgalleryfinal");
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdirs();
        }
        String name = Integer.toHexString(originalImagePath.hashCode()) + "_" + new File(originalImagePath).getName();
        if (!name.toLowerCase().endsWith(".jpg")) {
            name = name + ".jpg";
        }
        return new File(thumbnailDir, "big_" + name);
    }
}
