/*
 * Turns an image referenced by a Uri into a bitmap no larger than a requested box, can write that
 * bitmap to a file, and reads and writes EXIF GPS and software tags. decodeSampledBitmap resolves
 * the file path through FileUtils and reads only the image bounds. It then picks a target size
 * that keeps the aspect ratio, decodes with a sample size from calculateInSampleSize, scales onto
 * a canvas of exactly the target size and applies EXIF rotation. compressToFile builds its
 * destination with buildOutputPath and compresses the decoded result there. writeGpsInfo turns
 * coordinates into DMS rationals via toExifRational plus hemisphere letters.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap 缩放压缩
 */
public class BitmapUtils {

    /**
     * 根据宽度,高度缩放图片
     *
     * @param contentUri 图片uri
     * @param dstWidth   缩放后的宽度
     * @param dstHeight  缩放后的高度
     * @param config     Bitmap.Config
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri contentUri, float dstWidth, float dstHeight, Bitmap.Config config) {

        // The path comes from the content resolver's DATA column or from the Uri path, and all
        // later decoding and EXIF reads use it.
        String filePath = FileUtils.getFilePathFromUri(context, contentUri);

        // 获得图片宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decoder fills outWidth and outHeight without allocating
        // pixels. When decodeFile yields null, the same bounds read is retried through a
        // FileInputStream.
        options.inJustDecodeBounds = true;
        Bitmap decodeBitmap = BitmapFactory.decodeFile(filePath, options);
        if (decodeBitmap == null) {
            try {
                InputStream stream = new FileInputStream(filePath);
                BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;

        // 解码源bitmap宽或高为负值，表明此bitmap已经损坏
        // 尝试读取损坏图像的尺寸
        // 获得width和height后读取bitmap
        if (srcWidth < 0 || srcHeight < 0) {
            // A full decode is the last way to learn the size; if it also fails, null is returned.
            Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
            if (srcBitmap == null) {
                return null;
            }
            srcWidth = srcBitmap.getWidth();
            srcHeight = srcBitmap.getHeight();
        }

        // 期望图片默认为D，原始图片宽高比为F，则如下：
        float targetRatio = dstWidth / dstHeight;
        float srcRatio = srcWidth / (float) srcHeight;

        int targetWidth;
        int targetHeight;
        // 长宽不符合期望时，调节长宽比例
        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            // Scaling happens only when the source exceeds the box in either dimension, and it
            // fits the source inside the box. Example: 4000x3000 into 1280x720 gives srcRatio
            // 1.33, below 1.78, so height becomes 720 and width 4000 * 720 / 3000 = 960.
            if (srcRatio < targetRatio) {
                // 以期望高度为准，按原比例计算宽度
                targetHeight = (int) dstHeight;
                targetWidth = (int) (srcWidth * (dstHeight / srcHeight));
            } else if (srcRatio > targetRatio) {
                // 以期望宽度为准，按原比例计算高度
                targetHeight = (int) (dstWidth / srcWidth * srcHeight);
                targetWidth = (int) dstWidth;
            } else {
                // 宽高比一致时，直接使用期望尺寸
                targetHeight = (int) dstHeight;
                targetWidth = (int) dstWidth;
            }
        } else {
            // 长宽小于期望值,指定尺寸为原尺寸
            targetHeight = srcHeight;
            targetWidth = srcWidth;
        }

        // 计算采样率
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        // The real decode must produce pixels, so bounds-only mode is turned off; inTempStorage
        // gives the decoder a 16 KB working buffer.
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // 解码采样率bitmap
        Bitmap sampledBitmap = null;
        try {
            // On success the decoder overwrites options.outWidth and outHeight with the sampled
            // bitmap's size, and the scale ratios below rely on that.
            sampledBitmap = BitmapFactory.decodeFile(filePath, options);
            if (sampledBitmap == null) {
                try {
                    InputStream stream = new FileInputStream(filePath);
                    sampledBitmap = BitmapFactory.decodeStream(stream, null, options);
                    stream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding returns null instead of propagating the error.
            e.printStackTrace();
            return null;
        }
        Bitmap scaledBitmap = null;
        try {
            // 期望宽高以及质量参数，创建图片容器
            scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        // 缩放采样bitmap
        float ratioX = targetWidth / (float) options.outWidth; // 获取x轴缩放比例
        float ratioY = targetHeight / (float) options.outHeight;// 获取y轴缩放比例
        Matrix matrix = new Matrix();
        // The matrix maps the sampled bitmap exactly onto the target canvas. In the 4000x3000
        // example a sample size of 4 yields 1000x750, so ratioX is 960 / 1000 = 0.96.
        matrix.setScale(ratioX, ratioY, 0, 0);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        // FILTER_BITMAP_FLAG smooths the downscale, and drawing goes through the matrix set on the
        // canvas.
        canvas.drawBitmap(sampledBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        // 读取图片属性：旋转的角度
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // The default 0 is used when the tag is missing. Only the three rotation values change
            // the matrix, so other orientations leave the bitmap unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix rotateMatrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotateMatrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotateMatrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotateMatrix.postRotate(270);
            }
            // Produces the final bitmap; for 90 and 270 degrees its width and height swap. If EXIF
            // cannot be read, the unrotated scaled bitmap is returned.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotateMatrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }

    /**
     * 获取压缩后的本地path
     */
    public static File compressToFile(Context context, Uri contentUri, float dstWidth, float dstHeight, Bitmap.CompressFormat format, Bitmap.Config config, int quality, String destDir, String namePrefix, String nameSuffix) {

        // 创建输出文件路径
        FileOutputStream outputStream = null;
        // The extension is the compress format's enum name in lower case, so PNG becomes png and
        // JPEG becomes jpeg.
        String filePath = buildOutputPath(context, destDir, contentUri, format.name().toLowerCase(), namePrefix, nameSuffix);
        try {
            // FileOutputStream creates or truncates the file before any decoding happens. The
            // stream is closed in finally, and close errors are ignored.
            outputStream = new FileOutputStream(filePath);
            // 存储文件
            decodeSampledBitmap(context, contentUri, dstWidth, dstHeight, config)
                    .compress(format, quality, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {

            }
        }
        return new File(filePath);
    }

    /**
     * 构造输出文件路径
     *
     * @param context    上下文
     * @param distDir    输出文件路径
     * @param sourceUri  源文件路径
     * @param namePrefix 文件名称前缀
     * @param nameSuffix 文件名称后缀
     * @return nameSuffix 为空，则以源文件名为名称，否则以nameSuffix为名称
     */
    private static String buildOutputPath(Context context, String distDir, Uri sourceUri, String ext, String namePrefix, String nameSuffix) {

        // 创建文件
        File dstDirFile = new File(distDir);
        // Creates any missing destination directories, including parents.
        if (!dstDirFile.exists()) {
            dstDirFile.mkdirs();
        }

        // 待存储文件名称
        String prefix = "";
        if (!TextUtils.isEmpty(namePrefix)) {
            prefix = namePrefix;
        }
        String imgName = "";
        // An empty nameSuffix names the file as the prefix plus the source's name without
        // extension; otherwise nameSuffix alone is used and namePrefix is ignored. Example: prefix
        // c_, source IMG_1.jpg and ext png give destDir/c_IMG_1.png.
        if (TextUtils.isEmpty(nameSuffix)) {
            String name = FileUtils.splitFileName(FileUtils.getFileName(context, sourceUri))[0];
            imgName = prefix + name;
        } else {
            imgName = nameSuffix;
        }
        String filePath = dstDirFile.getAbsolutePath() + File.separator + imgName + "." + ext;
        return filePath;
    }

    /**
     * 计算采样率
     *
     * @param options   {@link BitmapFactory.Options}
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        // The start value is the rounded smaller of the height and width ratios. The loop then
        // raises it until the sampled pixel count is at most twice the requested count. Example:
        // 4000x3000 to 960x720 gives round(4.17) = 4 for both, and 12,000,000 / 16 = 750,000 is
        // under the cap of 1,382,400, so 4 is returned.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = (halfHeight < halfWidth) ? halfHeight : halfWidth;
        }

        final float totalPixels = width * height;

        //  期望总像素为期望的两倍
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // A ratio that rounds to 0 makes this float division infinite for any non-empty image, so
        // the loop raises it to 1.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }


    /**
     * 对图片写入经纬度信息
     */
    public static void writeGpsInfo(String path, double lat, double lng, String softwareVersion) {
        ExifInterface exif;

        try {
            // Latitude and longitude are written without sign as DMS rationals, and the N/S and
            // E/W reference tags carry the sign. saveAttributes rewrites the file, and I/O errors
            // are only printed.
            exif = new ExifInterface(path);
            // 设置经纬度，保证精度
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifRational(lat));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, getLatitudeRef(lat));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifRational(lng));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, getLongitudeRef(lng));
            exif.setAttribute(ExifInterface.TAG_SOFTWARE, softwareVersion);
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取图片软件信息
     */
    public static String readSoftware(String path) {
        // Returns null when the file cannot be read or has no software tag.
        String softWareValue = null;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            softWareValue = exif.getAttribute(ExifInterface.TAG_SOFTWARE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return softWareValue;
    }

    /**
     * 读取图片经纬度信息
     */
    public static float[] readLatLong(String path) {
        // getLatLong fills values only when GPS tags exist, so an unreadable or untagged file
        // yields {0, 0}. Otherwise index 0 holds latitude and index 1 longitude.
        float[] values = new float[2];
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            exif.getLatLong(values);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * convert latitude into DMS (degree minute second) format. For instance<br/>
     * -79.948862 becomes
     * <ul>
     * <li>hh,mm,ss * 1000 /1000
     * <li>79/1,56/1,55903/1000
     * </ul>
     *
     * @param latitude Double.
     * @return String.
     */
    public static final String toExifRational(double latitude) {
        // The sign is dropped here, and getLatitudeRef and getLongitudeRef supply the hemisphere.
        // Seconds are truncated to thousandths; for example, 31.5 gives 31/1,30/1,0/1000.
        latitude = Math.abs(latitude);
        final int degree = (int) latitude;
        latitude *= 60;
        latitude -= (degree * 60.0d);
        final int minute = (int) latitude;
        latitude *= 60;
        latitude -= minute * 60.0d;
        final int second = (int) (latitude * 1000.0d);

        final StringBuffer sb = new StringBuffer();
        sb.append(degree);
        sb.append("/1,");
        sb.append(minute);
        sb.append("/1,");
        sb.append(second);
        sb.append("/1000");
        return sb.toString();
    }

    public static String getLatitudeRef(final double latitude) {
        // Zero counts as north.
        return latitude < 0 ? "S" : "N";
    }

    public static String getLongitudeRef(final double longitude) {
        // Zero counts as east.
        return longitude < 0 ? "W" : "E";
    }

}
