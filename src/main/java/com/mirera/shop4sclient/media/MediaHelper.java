/*
 * Static helpers for images and their copies. They build the watermark caption from role, user
 * name, current time and cached address. They name watermark copies inside the app's watermark
 * directory. They copy an image there and ask the media scanner to index it.
 */
package com.mirera.shop4sclient.media;

import android.content.Context;
import android.text.TextUtils;

import com.mirera.gallery.util.MediaScanUtils;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.AppPathUtils;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.location.LocationCache;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.concurrent.Callable;

public class MediaHelper {

    /**
     * Lines are role, dash and name, then the time as yyyy-MM-dd HH:mm:ss, then the cached address
     * if there is one; with no name set the first line ends in the dash.
     */
    public static String buildWatermarkText() {
        StringBuilder stringBuilder = new StringBuilder();

        if (MyApplication.isShop4sDealer()) {
            stringBuilder.append(MyApplication.getContext().getString(R.string.role_shop_dealer));
        } else {
            stringBuilder.append(MyApplication.getContext().getString(R.string.role_shop4s));
        }

        stringBuilder.append("-");
        // 用户名未设置之前，只显示角色
        if (!TextUtils.isEmpty(MyApplication.getName())) {
            stringBuilder.append(MyApplication.getName());
        }

        stringBuilder.append("\n");
        stringBuilder.append(DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

        String cachedAddress = LocationCache.getAddress();
        if (!TextUtils.isEmpty(cachedAddress)) {
            stringBuilder.append("\n");
            stringBuilder.append(cachedAddress);
        }

        return stringBuilder.toString();
    }

    public static String getCompanyName(Context context) {
        return context.getString(R.string.company_name_picc);
    }

    /**
     * The full_water_ prefix keeps the tiled copy apart from getWatermarkFile's copy of the same
     * image, which keeps the plain file name.
     */
    public static File getFullWatermarkFile(Context context, String originalPath) {
        File imageDir = AppPathUtils.getWatermarkDirectory(context);
        File watermarkFile = new File(imageDir, "full_water_" + FileUtils.getFileNameWithExtension(originalPath));
        return watermarkFile;
    }

    public static File getWatermarkFile(Context context, String originalPath) {
        File imageDir = AppPathUtils.getWatermarkDirectory(context);
        File watermarkFile = new File(imageDir, FileUtils.getFileNameWithExtension(originalPath));
        return watermarkFile;
    }

    /**
     * An existing target is never overwritten and counts as success, so it is still scanned; a
     * failed copy returns false and skips the scan.
     */
    public static boolean copyIfMissingAndScan(Context context, String sourcePath, String targetPath) {
        File watermarkFile = new File(targetPath);
        boolean updatedFileSaved = true;
        if (!watermarkFile.exists()) {
            updatedFileSaved = FileUtils.copyFile(sourcePath, targetPath);
        }
        if (updatedFileSaved) {
            MediaScanUtils.scanImage(context, targetPath, null);
        }
        return updatedFileSaved;
    }

    public static void saveToGallery(Context context, File sourceFile) {
        // Runs on the io scheduler and discards the result, so a failed copy is never reported to
        // the caller.
        Observable.defer((Callable<Observable<Boolean>>) () -> Observable.just(MediaHelper.copyIfMissingAndScan(context, sourceFile.getAbsolutePath(),
                MediaHelper.getWatermarkFile(context, sourceFile.getAbsolutePath()).getAbsolutePath()))).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(Functions.emptyConsumer());
    }
}
