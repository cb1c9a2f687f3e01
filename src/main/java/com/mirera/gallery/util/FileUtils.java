/*
 * Provides file helpers for the gallery: checking whether external storage can be written, finding
 * the DCIM directory, splitting paths, copying files and writing bitmaps as JPEG. The write
 * helpers create any missing parent folders and the target file before opening an output stream,
 * so each write replaces earlier contents, and they close their streams in finally blocks. I/O
 * failures are caught and show up as a false return instead of being thrown.
 */
package com.mirera.gallery.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static final String TAG = MediaScanUtils.class.getSimpleName();

    //检测SD卡是否可能
    public static boolean isExternalStorageWritable() {
        // True only when storage is mounted and its root directory can be written.
        boolean mExternalStorageAvailable = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            mExternalStorageAvailable = new File(Environment.getExternalStorageDirectory().getPath()).canWrite();
        }
        return mExternalStorageAvailable;
    }

    public static File getDcimDirectory() {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return externalStoragePublicDirectory;
    }

    /**
     * Returns everything before the last separator, or null when there is none; for /a/b.jpg the
     * result is /a, and for /x it is the empty string.
     */
    public static String getParentPath(String path) {
        String result = null;
        int indexOf = path.lastIndexOf(File.separator);
        if (indexOf != -1) {
            result = path.substring(0, indexOf);
        }
        return result;
    }

    /**
     * Any path not beginning with http counts as local, so https URLs count as remote too.
     */
    public static boolean isLocalPath(@NonNull String path) {
        return !path.startsWith("http");
    }

    /**
     * Copy one file to other
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        // Returns false when the source is missing, the target has no slash, or an IOException
        // occurs; otherwise the target is created if needed, truncated, and filled in 4096-byte
        // chunks.
        boolean result = false;
        try {
            File sourceFile = new File(sourcePath);
            if (sourceFile.exists()) {
                int indexOf = targetPath.lastIndexOf("/");
                if (indexOf >= 0) {
                    String forderPath = targetPath.substring(0, indexOf);
                    File forder = new File(forderPath);
                    if (!forder.exists()) {
                        forder.mkdirs();
                    }
                    File targetFile = new File(targetPath);
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }
                    FileInputStream fis = new FileInputStream(sourceFile);
                    try {
                        FileOutputStream fos = new FileOutputStream(targetFile);
                        try {
                            byte[] buffer = new byte[4096];
                            int len = 0;
                            while ((len = fis.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            fos.close();
                        }
                    } finally {
                        fis.close();
                    }
                    result = true;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to saveAsFile(). Exception thrown: " + e);
        }
        return result;
    }

    /**
     * Writes the bitmap as JPEG at the given quality, 0 to 100; the path must contain a separator,
     * because its parent is used to build a File.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, int quality) {
        boolean result = false;
        try {
            File forder = new File(FileUtils.getParentPath(path));
            if (!forder.exists()) {
                forder.mkdirs();
            }
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            boolean compressed;
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The result is the return value of compress, although the file has already been
            // created and truncated when compression fails.
            result = compressed;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean saveBitmapAndScan(Context context, Bitmap bitmap, String path) {
        boolean result = false;
        try {
            File forder = new File(FileUtils.getParentPath(path));
            if (!forder.exists()) {
                forder.mkdirs();
            }
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            boolean compressResultStatus;
            try {
                // Uses a fixed JPEG quality of 90.
                compressResultStatus = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the file so that galleries can see it; this is sent
            // even when compression reported failure.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (compressResultStatus) {
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
