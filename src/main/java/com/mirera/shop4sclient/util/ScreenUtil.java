/*
 * Screen helpers: a global guard against rapid taps, conversion of values to pixels using display
 * metrics, and rendering a WebView to a JPEG file that is then passed to the media scanner. The
 * tap guard shares one static timestamp across all callers, so taps on different views throttle
 * each other.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenUtil {

    /**
     * 设置一个默认的参考设计图分辨率
     **/
    public static int DESIGN_WIDTH = 720;

    public static int DESIGN_HEIGHT = 1280;

    public static int DEFAULT_SCALE = 2;

    private static long lastClickTime = 0;

    public static boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        long offset = currentClickTime - ScreenUtil.lastClickTime;
        // A tap less than 800 ms after the last accepted tap returns true and leaves the timestamp
        // unchanged, so the window counts from the last accepted tap. Taps at 1000, 1500 and 2000
        // ms give false, true and false. An offset of zero or a clock that moved backward counts
        // as a new accepted tap.
        if (0 < offset && offset < 800) {
            return true;
        } else {
            ScreenUtil.lastClickTime = currentClickTime;
            return false;
        }
    }

    /**
     * 把dp转化为px
     */
    public static float dpToPx(Context context, float dpValue) {
        return convertUnit(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                AppUtil.getDisplayMetrics(context));
    }

    /**
     * Turns a value in the given unit into pixels. For example, 10 dp at density 2.0 gives 20 px.
     * Points divide by 72 per inch and millimetres by 25.4 per inch before scaling by xdpi, and an
     * unknown unit yields 0.
     */
    public static float convertUnit(int unit, float value, DisplayMetrics metrics) {
        final float result;
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                result = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                result = value * metrics.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                result = value * metrics.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                result = value * metrics.xdpi * (1.0f / 72);
                break;
            case TypedValue.COMPLEX_UNIT_IN:
                result = value * metrics.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:
                result = value * metrics.xdpi * (1.0f / 25.4f);
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * 将WebView控件转化为图片
     */
    public static boolean saveWebViewAsImage(Context context, WebView webView, String dest) {
        boolean bSuc = false;
        try {
            Picture picture = webView.capturePicture();
            // RGB_565 has no alpha channel. A zero-sized picture makes createBitmap throw, which
            // is caught and returns false.
            Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            picture.draw(c);

            File parent = new File(FileUtils.getParentPath(dest));
            if(!parent.exists()){
                parent.mkdirs();
            }

            File file = new File(dest);
            // An existing file is kept and then overwritten by the stream below.
            if(!file.exists()){
                file.createNewFile();
            }

            FileOutputStream fos;
            fos = new FileOutputStream(file);
            // Uses JPEG quality 90. The result decides the return value, but the file is still
            // closed and scanned when compression fails.
            boolean compressed = b.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();
            fos.close();
            Uri imageUri = Uri.fromFile(file);
            Intent media = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            // Broadcasting the file URI asks the media scanner to index the new image.
            context.sendBroadcast(media);
            if (compressed) {
                bSuc = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bSuc;
    }
}
