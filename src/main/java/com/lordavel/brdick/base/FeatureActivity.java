/*
 * Provides a fixed flow for the feature pages. initView runs doWork synchronously and shows its
 * returned text, then plays the page's asset once. When playback ends it calls onWorkDone, which
 * opens the result page, and then finishes, so Back from the result page skips this one. The
 * default work stops background processes and reports how many packages were hit.
 */
package com.lordavel.brdick.base;

import android.app.ActivityManager;
import android.widget.TextView;

import com.lordavel.brdick.fine.booster.R;

import java.util.List;

/**
 * Base of the feature pages: does the page's work and shows its status while the animation plays,
 * then opens the result page and finishes.
 */
public abstract class FeatureActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // All feature pages share one layout with a status text and an animation view.
        return R.layout.feature;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.status)).setText(doWork());
        playOnce(findViewById(R.id.animation), getAssetName(), () -> {
            onWorkDone();
            // Finished after onWorkDone has started the next page.
            finish();
        });
    }

    protected abstract String getAssetName();

    /**
     * Does the page's work and returns the status to show. By default it stops the other apps'
     * background processes.
     */
    protected String doWork() {
        // The count fills R.string.stopped; for example, 5 packages give that string formatted
        // with 5.
        return getString(R.string.stopped, killBackgroundProcesses());
    }

    /**
     * Sets the flags that the main page and the result pages read, and opens the result page.
     */
    protected abstract void onWorkDone();

    /**
     * Stops the background processes of every running app but this one; returns how many apps.
     */
    protected int killBackgroundProcesses() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // Counts package names, not processes: a package in two processes is counted twice.
        int count = 0;
        // The list is null when no process runs.
        if (processes == null) {
            return count;
        }
        // On recent Android versions getRunningAppProcesses lists only the caller's own processes,
        // so this loop then finds no other package and the count is 0.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process can host several packages, and each of them is handled.
            for (String packageName : process.pkgList) {
                // The app's own package is skipped, so it never stops itself.
                if (!packageName.equals(getPackageName())) {
                    manager.killBackgroundProcesses(packageName);
                    count++;
                }
            }
        }
        return count;
    }
}
