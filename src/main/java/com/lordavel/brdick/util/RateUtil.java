/*
 * Shows the rate dialog and keeps a static reference to the last dialog shown. The positive button
 * stores 2 and opens the store page for this package, and the negative button stores 1. refresh
 * drops the reference once that dialog is closed.
 */
package com.lordavel.brdick.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lordavel.brdick.fine.booster.R;

/**
 * The rate prompt. Its answer is stored under KEY_SCORE: 2 when the user rated, 1 for later.
 */
public class RateUtil {
    /**
     * Holds the activity through the dialog until refresh clears it.
     */
    private static AlertDialog dialog;

    public static void show(Activity activity) {
        // Each call replaces the reference and does not dismiss a dialog already showing.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, (d, which) -> {
                    // The answer is stored before the store page is opened, so it is kept even if
                    // no store app exists.
                    PreferenceUtil.putInt(activity, "KEY_SCORE", 2);
                    try {
                        // A market URI with the package name. Without an app to handle it, the
                        // error is only logged.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.later, (d, which) -> PreferenceUtil.putInt(activity, "KEY_SCORE", 1))
                .show();
    }

    /**
     * Drops the dialog of an earlier show once it is closed, so that it holds no finished page.
     */
    public static void refresh() {
        // The reference is cleared only once the dialog has closed; an open dialog is kept.
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
    }
}
