/*
 * Draws watermark text onto an image file and writes the result to a destination file. The text is
 * either a caption near the bottom-left or faint text tiled diagonally across the whole image.
 * Both methods decode the source, draw on an RGB_565 copy and save it at quality 100. When the
 * text is empty or the image cannot be decoded they copy the source unchanged instead. The async
 * variants defer the same work until subscription.
 */
package com.mirera.shop4sclient.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.mirera.gallery.util.DisplayUtils;
import com.mirera.gallery.util.FileUtils;

import io.reactivex.Observable;

import java.io.File;

public class WatermarkUtils {
    /**
     * src and dest may be the same file, because the source is fully decoded before dest is
     * written.
     */
    public static File addTextWatermark(Context context, File src, File dest, String watermark) {
        Bitmap copy = null;
        if (!TextUtils.isEmpty(watermark)) {
            Bitmap source = BitmapFactory.decodeFile(src.getAbsolutePath());

            if (source != null && !source.isRecycled()) {
            /*
             * source will be recycled in this method
             */
                int w = source.getWidth();
                int h = source.getHeight();
                // RGB_565 has no alpha channel, so any transparency in the source is lost in the
                // copy.
                copy = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(copy);

                canvas.drawBitmap(source, 0, 0, null);
                // The source is recycled right after it is drawn into the copy, freeing its pixels
                // before text layout.
                source.recycle();

                int screenWidth = DisplayUtils.getScreenWidth(context);
                int screenHeight = DisplayUtils.getScreenHeight(context);

                TextPaint textPait = new TextPaint();
                Rect rect = new Rect();

                // Size 20 is in raw image pixels and is not scaled by density or image size.
                textPait.setTextSize(20);
                // 消除锯齿
                textPait.setAntiAlias(true);
                textPait.setColor(Color.RED);
                // Maps an 8dp screen margin into image pixels by the ratio of image width to
                // screen width. Example: 16 px at density 2, a 1080-wide screen and a 2160-wide
                // image give left = 16*2160/1080 = 32.
                float left = DisplayUtils.dipToPx(context, 8.0f) * w / screenWidth;
                // pos is the text's bottom edge: the same scaled margin, measured by height, above
                // the image bottom.
                float pos = h - DisplayUtils.dipToPx(context, 8.0f) * h / screenHeight;
                textPait.getTextBounds(watermark, 0, watermark.length(), rect);
                // Wraps the text to the width right of the margin, with line spacing 1.0 plus 0.5
                // px and font padding included.
                StaticLayout textLayout = new StaticLayout(watermark, 0, watermark.length(), textPait, (int) (w - left),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f, true);

                // Moving up by the layout height makes the last line end at pos, so captions with
                // more lines grow upward.
                canvas.translate(left, pos - textLayout.getHeight());
                textLayout.draw(canvas);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }
        }

        // copy exists only after a successful decode with non-empty text; otherwise dest gets a
        // byte copy of src.
        if (copy != null && !copy.isRecycled()) {
            FileUtils.saveBitmap(context, copy, dest.getAbsolutePath(), 100);
            copy.recycle();
        } else {
            FileUtils.copyFile(src.getAbsolutePath(), dest.getAbsolutePath());
        }

        return dest;
    }

    public static File addTiledWatermark(Context context, File src, File dest, String watermark) {
        Bitmap copy = null;
        if (!TextUtils.isEmpty(watermark)) {
            Bitmap source = BitmapFactory.decodeFile(src.getAbsolutePath());

            if (source != null && !source.isRecycled()) {
                int w = source.getWidth();
                int h = source.getHeight();
                copy = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(copy);

                canvas.drawBitmap(source, 0, 0, null);

                int rotateAngle = 45;

                // diagonal is the longer side times the square root of 2, enough for the rotated
                // grid to cover the image. Example: 1000x800 gives sqrt(2,000,000), cast to 1414.
                int diagonal;
                if (w > h) {
                    diagonal = (int) (Math.sqrt(w * w * 2));
                } else {
                    diagonal = (int) (Math.sqrt(h * h * 2));
                }

                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Rect rect = new Rect();

                // Size 54 is in image pixels; the measured text bounds set the grid step.
                textPaint.setTextSize(54);
                textPaint.getTextBounds(watermark, 0, watermark.length(), rect);

                int startIndex = 0;
                int textWidth = rect.width();
                int textHeight = rect.height();
                float waterPadding = 75;
                // Grid steps are text width plus 75 across and text height plus 75 down. Example:
                // 300x40 text gives steps of 375 and 115.
                int xOffset = (int) (waterPadding + textWidth);
                int yOffset = (int) (waterPadding + textHeight);
                // An OutOfMemoryError while drawing is caught and ignored, so whatever was drawn
                // so far is still saved.
                try {
                    textPaint.setColor(Color.WHITE);
                    // Alpha 25 out of 255 keeps the white text faint.
                    textPaint.setAlpha(25);
                    textPaint.setDither(true);
                    textPaint.setFilterBitmap(true);

                    if (w > h) {
                        // Shifts the origin before the 45-degree counter-clockwise rotation so the
                        // rotated grid covers the image. Example: w=1000, h=800 gives
                        // translate(1000-1414-75, 1414-1000+75) = (-489, 489).
                        canvas.translate(w - diagonal - waterPadding, diagonal - w + waterPadding);
                    } else {
                        canvas.translate(h - diagonal - waterPadding, diagonal - h + waterPadding);
                    }
                    canvas.rotate(-rotateAngle); // 逆时针旋转45度

                    int col = 0, x = 0, y = 0;
                    // Both loops run from 0 to diagonal inclusive and draw in rotated coordinates.
                    for (x = startIndex; x <= diagonal; x += xOffset) {
                        for (y = startIndex, col = 0; y <= diagonal; y += yOffset, col += 1) {
                            // 两行之间交错
                            if (col % 2 == 0) {
                                canvas.drawText(watermark, x, y, textPaint);
                            } else {
                                canvas.drawText(watermark, x + textWidth / 2, y, textPaint);
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {

                }

                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }
        }

        if (copy != null && !copy.isRecycled()) {
            FileUtils.saveBitmap(context, copy, dest.getAbsolutePath(), 100);
            copy.recycle();
        } else {
            FileUtils.copyFile(src.getAbsolutePath(), dest.getAbsolutePath());
        }

        return dest;
    }

    public static Observable<File> addTextWatermarkAsync(final Context context, final File src, final File dest, final String
            watermark) {
        // defer keeps decoding and drawing from starting until subscription, so the subscriber's
        // scheduler decides the thread.
        return Observable.defer(() -> Observable.just(addTextWatermark(context, src, dest, watermark)));
    }

    public static Observable<File> addTiledWatermarkAsync(final Context context, final File src, final File dest, final String
            watermark) {
        // Same deferral for the tiled variant; each subscription redraws and rewrites dest.
        return Observable.defer(() -> Observable.just(addTiledWatermark(context, src, dest, watermark)));
    }
}
