/*
 * Path and Uri helpers for local files. Uris are resolved through the content resolver to a
 * filesystem path or a display name, with the Uri's own path as a fallback. Plain path strings are
 * split into parent, name and extension at the last separator or dot. copyFile copies one file
 * byte by byte into a destination it creates as needed.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 获取SDCARD的目录路径
     */
    public static String getExternalStoragePath() {

        // 判断是否存在SD卡
        boolean mExternalStorageAvailable = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
        // Returns null when external storage is not mounted.
        if (mExternalStorageAvailable) {
            return Environment.getExternalStorageDirectory().toString();
        }

        return null;
    }

    /**
     * 获取父文件夹路径
     */
    public static String getParentPath(String path) {
        // Cuts at the last separator: /a/b/c.txt gives /a/b, /x gives an empty string, and a path
        // with no separator gives null.
        int pos = path.lastIndexOf(File.separator);
        if (pos != -1) {
            path = path.substring(0, pos);
        } else {
            path = null;
        }
        return path;
    }

    /**
     * 获得文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // With no cursor, the URI's own path is used; otherwise the DATA column of the first row,
        // or null when there is no such column or row.
        if (cursor == null) {
            filePath = uri.getPath();
        } else {
            filePath = null;
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (columnIndex != -1 && cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 获取文件名称 包含后缀
     */
    public static String getFileName(Context context, Uri uri) {

        String result = null;
        // Only content Uris are queried for DISPLAY_NAME. For other schemes, or when the query
        // yields nothing or throws, the last segment of the Uri path is used.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


    /**
     * 拆分文件名 [0]名称
     * [1]后缀
     */
    public static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        // Splits at the last dot and keeps the dot in the extension: a.b.jpg gives a.b and .jpg.
        // With no dot the extension is empty.
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }
        return new String[]{name, extension};
    }


    /**
     * 截取路径名
     */
    public static String getFileNameWithoutExtension(String filePath) {
        int fileSepratorIdx = filePath.lastIndexOf(File.separator);
        int pointSepratorIdx = filePath.lastIndexOf(".");
        // A dot counts as the extension start only if it follows the last separator, so
        // /d/x.tar.gz gives x.tar and /d.v/file gives file. With no separator, the index -1 makes
        // the substring start at 0.
        String name = pointSepratorIdx > fileSepratorIdx ? filePath.substring(fileSepratorIdx + 1, pointSepratorIdx) : filePath.substring(fileSepratorIdx + 1, filePath.length());
        return name;
    }

    /**
     * 获取文件名 包含后缀
     */
    public static String getFileNameWithExtension(String filePath) {
        int fileSepratorIdx = filePath.lastIndexOf(File.separator);
        // With no separator the whole string is returned unchanged.
        String extension = fileSepratorIdx != -1 ? filePath.substring(fileSepratorIdx + 1, filePath.length()) : filePath;
        return extension;
    }

    /**
     * 复制文件到指定目录 覆盖同名文件
     */
    public static boolean copyFile(String srcPath, String descPath) {
        try {
            File file = new File(srcPath);
            if (file.exists()) {
                // Only / is searched for here, and a destination without one returns false without
                // copying.
                int separator = descPath.lastIndexOf("/");
                if (separator >= 0) {
                    // Missing parent folders are created, and an existing destination is
                    // overwritten because FileOutputStream truncates it.
                    File descFolder = new File(descPath.substring(0, separator));
                    if (!descFolder.exists()) {
                        descFolder.mkdirs();
                    }
                    File descFile = new File(descPath);
                    if (!descFile.exists()) {
                        descFile.createNewFile();
                    }
                    FileInputStream fis = new FileInputStream(file);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(descFile);
                        // Copies in 4 KB chunks. The nested finally blocks close the input even if
                        // closing the output throws.
                        byte[] buffer = new byte[1024 * 4];
                        int read;
                        while ((read = fis.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } finally {
                            fis.close();
                        }
                    }
                    return true;
                }
            }
        } catch (IOException e) {
            // Any I/O error is logged and reported as false.
            Log.e(FileUtils.class.getSimpleName(), "Failed to saveAsFile(). Exception thrown: " + e);
        }
        // Also reached when the source does not exist.
        return false;
    }

    /**
     * 判断是否为本地文件路径
     */
    public static boolean isLocalPath(@NonNull String path) {
        // Any path starting with http, including https, counts as remote; everything else counts
        // as local.
        return !path.startsWith("http");
    }
}
