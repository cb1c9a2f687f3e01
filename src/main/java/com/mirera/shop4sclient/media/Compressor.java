/*
 * Compresses an image file into a smaller one with the settings gathered through its Builder, and
 * hands the actual work to BitmapUtils.compressToFile. The Builder creates the Compressor at once
 * and each setter changes that same instance. compressToObservable wraps the blocking call so it
 * runs only when subscribed.
 */
package com.mirera.shop4sclient.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mirera.shop4sclient.util.BitmapUtils;

import io.reactivex.Observable;

import java.io.File;

/**
 * Main class used to compress images
 */
public class Compressor {

    private Context context;
    //max width and height values of the compressed image is taken as 612x816
    private float maxWidth = 612.0f;
    private float maxHeight = 816.0f;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int quality = 80;
    private String destinationDirectoryPath;
    private String namePrefix;
    private String nameSuffix;

    /**
     * The default output is a Compressor subfolder of the app cache directory;
     * setDestinationDirectory can replace it.
     */
    private Compressor(Context context) {
        this.context = context;
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "Compressor";
    }

    /**
     * The file is turned into a file URI, and every setting held here is passed straight through
     * to BitmapUtils, which picks the output file.
     */
    public File compressToFile(File imageFile) {
        return BitmapUtils.compressToFile(context, Uri.fromFile(imageFile), maxWidth, maxHeight, compressFormat, bitmapConfig,
                quality, destinationDirectoryPath, namePrefix, nameSuffix);
    }

    public Observable<File> compressToObservable(final File imageFile) {
        // defer postpones compression until subscription, so building the Observable does no file
        // work, and each new subscription compresses again.
        return Observable.defer(() -> Observable.just(Compressor.this.compressToFile(imageFile)));
    }

    public static class Builder {
        private Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            compressor.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setDestinationDirectory(String directory) {
            compressor.destinationDirectoryPath = directory;
            return this;
        }

        /**
         * Returns the very instance the setters changed; calling a setter after build still
         * changes that Compressor.
         */
        public Compressor build() {
            return compressor;
        }
    }
}
