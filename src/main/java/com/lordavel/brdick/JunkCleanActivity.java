/*
 * Empties the app's own cache directories while the junk animation plays, adding up the bytes it
 * removes. The total is kept in a field between doWork, which runs before the animation, and
 * onWorkDone, which runs after it, and is then passed to the result page as a long extra.
 */
package com.lordavel.brdick;

import android.content.Intent;
import android.text.format.Formatter;

import com.lordavel.brdick.base.FeatureActivity;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.PreferenceUtil;

import java.io.File;

/**
 * Junk clean: deletes the files under the app's internal and external cache directories.
 */
public class JunkCleanActivity extends FeatureActivity {
    /**
     * Written by doWork and read by onWorkDone, which FeatureActivity always calls in that order.
     */
    private long cleanedSize;

    @Override
    protected String getAssetName() {
        return "junk.svga";
    }

    @Override
    protected String doWork() {
        // getExternalCacheDir may return null when external storage is not available; clean treats
        // null as 0 bytes.
        cleanedSize = clean(getCacheDir()) + clean(getExternalCacheDir());
        return getString(R.string.cleaned, Formatter.formatFileSize(this, cleanedSize));
    }

    /**
     * Deletes everything the directory holds and returns its size in bytes.
     */
    private long clean(File directory) {
        long size = 0;
        // listFiles returns null for a file that is not a directory or on an I/O error, and the
        // loop is then skipped. The directory passed in is emptied but not deleted itself.
        File[] files = directory == null ? null : directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Recursing first empties a subdirectory, so the delete that follows can remove
                // it. A directory adds only the sizes of its contents: a 100 B file plus a
                // subdirectory holding 50 B gives 150.
                size += file.isDirectory() ? clean(file) : file.length();
                // The size was taken before this call, and delete's result is not checked.
                file.delete();
            }
        }
        return size;
    }

    @Override
    protected void onWorkDone() {
        PurpleLilacColourfulSchool.junkClicked = true;
        PreferenceUtil.putInt(this, "KEY_JUNK_IS_CLICK", 1);
        // The result page reads this long under the same key, with a default of 0.
        startActivity(new Intent(this, JunkCleanResultActivity.class).putExtra("INTENT_KEY_JUNK_SIZE", cleanedSize));
    }
}
