package com.mirera.video.util;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.Locale;

/**
 * 作用：读取视频时长
 */
public class VideoDurationUtil {

    private VideoDurationUtil() {
    }

    /**
     * Reads the duration of a local file or an http(s) url (which opens a connection, so it blocks
     * the calling thread) and formats it as "mm:ss", or "h:mm:ss" from an hour on. A source that
     * cannot be read gives "00:00".
     */
    public static String getDuration(String path) {
        long millis = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                millis = Long.parseLong(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return format(millis);
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
