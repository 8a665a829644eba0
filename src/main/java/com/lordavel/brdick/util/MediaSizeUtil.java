/*
 * Adds up the SIZE column of one MediaStore collection for the picture, audio and video totals,
 * and reads the data partition with StatFs for storage use. Every call queries afresh on the
 * calling thread and returns display text, not numbers.
 */
package com.lordavel.brdick.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.format.Formatter;

/**
 * Sums the sizes of the device's media from MediaStore.
 */
public class MediaSizeUtil {

    public static String getPictureSize(Context context) {
        return getSize(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static String getAudioSize(Context context) {
        return getSize(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    public static String getVideoSize(Context context) {
        return getSize(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static String getSize(Context context, Uri uri) {
        long total = 0;
        // Only the SIZE column is requested. A null cursor skips the loop and the total stays 0.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.SIZE}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                total += cursor.getLong(0);
            }
        }
        // Formatter picks the unit and the locale's number format, for example "1.50 GB".
        return Formatter.formatFileSize(context, total);
    }

    /**
     * The device storage's used and total size, as "used / total".
     */
    public static String getStorageUsage(Context context) {
        // Measures the partition that holds the data directory.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Used space is total minus available. Available space excludes blocks reserved for the
        // system, so those count as used here.
        return Formatter.formatFileSize(context, stat.getTotalBytes() - stat.getAvailableBytes())
                + " / " + Formatter.formatFileSize(context, stat.getTotalBytes());
    }
}
