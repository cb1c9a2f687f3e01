/*
 * Asks the library's MediaScanner to scan one file as a JPEG image, creating a new scanner for
 * each call and passing the caller's callback through.
 */
package com.mirera.gallery.util;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.utils.MediaScanner;

public class MediaScanUtils {
    public static void scanImage(Context context, String path, MediaScanner.ScanCallback callback) {
        MediaScanner mediaScanner = new MediaScanner(context);
        mediaScanner.scanFile(path, "image/jpeg", callback);
    }
}
