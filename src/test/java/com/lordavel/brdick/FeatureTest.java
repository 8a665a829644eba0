/*
 * Drives each feature from the main page through its working page to its result page, checking
 * what each page shows, what it stores and which page it opens next. Memory boost, battery saver,
 * CPU cooler and junk clean each animate for about three seconds, then finish into a result page
 * whose content appears after its own animation. The result cards chain the features in a ring,
 * and static flags on the main page make a second tap go straight to the result.
 */
package com.lordavel.brdick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.PreferenceUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

public class FeatureTest extends BoosterTestBase {

    /** Lets the result page's animation and the 200 ms delay pass, then checks that its content shows. */
    private static <T extends Activity> T resultShows(T result, int contentId) {
        // The content starts hidden, so this fails if the page shows it before its animation has
        // run.
        assertEquals(View.GONE, result.findViewById(contentId).getVisibility());
        run(3300);
        assertEquals(View.VISIBLE, result.findViewById(contentId).getVisibility());
        return result;
    }

    private void runOtherApp() {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Lists this app and one other process. The boost test then checks that only the other
        // package was stopped.
        shadowOf(manager).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()}),
                new ActivityManager.RunningAppProcessInfo("com.other", 2, new String[]{"com.other"})));
    }

    @Test
    public void memoryBoostStopsOtherAppsAndShowsFreedMemory() {
        runOtherApp();
        // Memory is 4 GiB total with 1 GiB free before the boost.
        setMemory(4L << 30, 1L << 30);
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        main.findViewById(R.id.hm).performClick();
        StudyHungrySaltyLoveLittleLive boost = follow(main, StudyHungrySaltyLoveLittleLive.class);
        // The status shows the count of stopped apps, which is 1 here because only the other
        // process can be stopped.
        assertEquals(boost.getString(R.string.stopped, 1), text(boost, R.id.status));
        assertEquals("com.other", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        // Free memory becomes 1.5 GiB (3 << 29), so the result should report 0.5 GiB freed, which
        // is 512 MB.
        setMemory(4L << 30, 3L << 29);
        // 3100 ms outlasts the boost page's animation, after which that page finishes and opens
        // the result.
        run(3100);
        assertTrue(boost.isFinishing());
        // The boost stores 1 under this key, which makes the main page show its RAM gauge instead
        // of the ball panel. The default of 2 makes a missing value fail.
        assertEquals(1, PreferenceUtil.getInt(app, "KEY_SHOW_WHAT_BALL", 2));
        MemoryResultActivity result = resultShows(follow(boost, MemoryResultActivity.class), R.id.kz);
        assertEquals(result.getString(R.string.aw) + 512 + result.getString(R.string.e7), text(result, R.id.d_));
        // The memory result's card leads on to the battery saver.
        result.findViewById(R.id.function_card).performClick();
        opened(result, BatterySaverActivity.class);
        // Within the window a second tap opens the result at once.
        main.findViewById(R.id.kq).performClick();
        opened(main, MemoryResultActivity.class);
    }

    @Test
    public void memoryResultWithoutFreedMemoryShowsItsFixedText() {
        // Started without extras, the page has no freed amount to show, so it falls back to its
        // fixed string.
        MemoryResultActivity result = start(MemoryResultActivity.class);
        assertEquals(result.getString(R.string.fz), text(result, R.id.d_));
    }

    @Test
    public void batterySaverOpensItsResultAndASecondTapOpensItAtOnce() {
        runOtherApp();
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        main.findViewById(R.id.hf).performClick();
        BatterySaverActivity saver = follow(main, BatterySaverActivity.class);
        run(3100);
        // The flag is set once the saver finishes, so the next tap opens the result directly.
        assertTrue(PurpleLilacColourfulSchool.batteryClicked);
        BatteryResultActivity result = resultShows(follow(saver, BatteryResultActivity.class), R.id.kz);
        result.findViewById(R.id.function_card).performClick();
        opened(result, CpuCoolerActivity.class);
        result.findViewById(R.id.c2).performClick();
        assertTrue(result.isFinishing());
        main.findViewById(R.id.hf).performClick();
        opened(main, BatteryResultActivity.class);
        // The taps leave no thread behind to hold the page; the flag still clears after 6 minutes.
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("Timer-")));
        // Only looper time advances here, so the clearing must be posted on the main looper to
        // fire within these six minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertFalse(PurpleLilacColourfulSchool.batteryClicked);
    }

    @Test
    public void cpuCoolerShowsTheTemperatureAndOpensItsResult() {
        // Battery temperature is in tenths of a degree, so 415 shows as 41.5.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        main.findViewById(R.id.hh).performClick();
        CpuCoolerActivity cooler = follow(main, CpuCoolerActivity.class);
        assertEquals(cooler.getString(R.string.temperature, 41.5f), text(cooler, R.id.status));
        run(3100);
        // The cooler marks itself as used by storing 1 under this key.
        assertEquals(1, PreferenceUtil.getInt(app, "KEY_CPU_IS_CLICK_CODE", 0));
        // The CPU result uses a different content id from the other result pages.
        CpuCoolResultActivity result = resultShows(follow(cooler, CpuCoolResultActivity.class), R.id.l0);
        result.findViewById(R.id.function_card).performClick();
        opened(result, JunkCleanActivity.class);
    }

    @Test
    public void junkCleanDeletesTheCachesAndShowsTheSize() throws IOException {
        // The test puts 2000 bytes in a subfolder of the internal cache and 1000 in the external
        // cache. The clean must walk folders in both caches and report 3000 bytes.
        File cached = new File(app.getCacheDir(), "dir/a.tmp");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2000]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalCacheDir(), "b.tmp"))) {
            out.write(new byte[1000]);
        }
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        main.findViewById(R.id.hj).performClick();
        JunkCleanActivity junk = follow(main, JunkCleanActivity.class);
        // formatFileSize builds the locale's text for 3000 bytes, so the check does not depend on
        // units.
        String cleaned = junk.getString(R.string.cleaned, Formatter.formatFileSize(app, 3000));
        assertEquals(cleaned, text(junk, R.id.status));
        // The subfolder goes as well as the files, which leaves the internal cache empty.
        assertEquals(0, app.getCacheDir().list().length);
        assertFalse(cached.exists());
        run(3100);
        assertTrue(PurpleLilacColourfulSchool.junkClicked);
        JunkCleanResultActivity result = resultShows(follow(junk, JunkCleanResultActivity.class), R.id.kz);
        // The result page repeats the working page's cleaned text word for word.
        assertEquals(cleaned, text(result, R.id.d_));
        result.findViewById(R.id.function_card).performClick();
        // The junk result's card closes the ring back to memory boost.
        opened(result, StudyHungrySaltyLoveLittleLive.class);
    }
}
