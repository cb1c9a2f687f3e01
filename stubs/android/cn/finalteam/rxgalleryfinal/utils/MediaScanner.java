// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.utils.MediaScanner): adds a new file to the
// device's media store so pickers list it.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {

    public interface ScanCallback {
        void onScanCompleted(String[] images);
    }

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /** callback (may be null) is told the scanned path once the scan is done. */
    public void scanFile(final String filePath, String mineType, final ScanCallback callback) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mineType},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (callback != null) {
                            callback.onScanCompleted(new String[]{path});
                        }
                    }
                });
    }
}
