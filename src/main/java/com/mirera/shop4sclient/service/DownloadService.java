/*
 * Runs an update download as a started service. onStartCommand hands the URL to a worker thread,
 * download streams the body into one fixed file and reports progress, and the outcome goes back to
 * the main thread. There the installer is opened or a failure toast is shown, and then the service
 * stops. mDownloading is set and cleared only on the main thread, so it spans the whole download.
 */
package com.mirera.shop4sclient.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.VersionEvent;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's apk named by the "apk_url" extra, posts the progress (0-100) as a
 * VersionEvent for the update dialog, then opens the system installer on the file. The download
 * runs on its own thread through the app's http client; a start while one runs is ignored.
 */
public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * True from an accepted start until the main-thread callback finishes, so two downloads never
     * write the same file at once.
     */
    private boolean mDownloading;
    /**
     * Brings the outcome back to the main thread, where the toast, the installer start and
     * stopSelf run.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as having no URL, so nothing starts.
        final String apkUrl = intent != null ? intent.getStringExtra("apk_url") : null;
        if (!mDownloading && apkUrl != null && !apkUrl.isEmpty()) {
            mDownloading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(apkUrl);
                }
            }).start();
        }
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed, so a broken download is not resumed.
        return START_NOT_STICKY;
    }

    private void download(String apkUrl) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal cache
        // dir is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        // The name is the same each time, so every download overwrites the previous apk.
        final File apkFile = new File(dir, "shop4s_update.apk");
        boolean done = false;
        try {
            Request request = new Request.Builder().url(apkUrl).build();
            // execute() blocks until the response arrives, which is why download runs on its own
            // thread.
            Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // contentLength is -1 when the server sends no length; progress then stays 0 until
                // the final 100.
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(apkFile);
                try {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int lastProgress = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        // A whole percent, computed in long so large files cannot overflow:
                        // 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        // Posts only when the whole percent changes, so about 101 events go out
                        // instead of one per 8 KB chunk.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            EventBusUtils.post(new VersionEvent(progress));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // Sent after the loop in every successful case, so the dialog reaches 100 even
                // when the length was unknown.
                EventBusUtils.post(new VersionEvent(100));
                done = true;
            }
            response.close();
        } catch (Exception e) {
            // Any network or file failure ends here and leaves done false, so the user sees the
            // failure toast.
            Logger.logDebug(TAG, "download failed: " + e.getMessage());
        }

        // A final copy is needed because the anonymous Runnable can capture only effectively final
        // locals.
        final boolean success = done;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    install(apkFile);
                } else {
                    ToastUtils.showResToast(DownloadService.this, R.string.update_download_fail);
                }
                // Cleared only after the outcome is handled, so a new start is accepted once this
                // run has fully finished.
                mDownloading = false;
                stopSelf();
            }
        });
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from a service context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile fails unless a provider with this authority is declared and covers the
            // chosen directory.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // This MIME type makes the system route the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
