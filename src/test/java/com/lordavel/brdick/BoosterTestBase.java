/*
 * Holds what every Robolectric test of the app shares. Before each test it pauses frame delivery
 * and resets the main page's static flags. Its helpers start pages through their full lifecycle,
 * follow the intent one page started into the next page, advance the main looper frame by frame,
 * and set the memory figures and storage permissions the app reads. The nested provider answers
 * the media queries with one fixed row per kind.
 */
package com.lordavel.brdick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** What the tests share: starting pages as Android would, and the device's state. */
@RunWith(RobolectricTestRunner.class)
public abstract class BoosterTestBase {
    /**
     * This is read when each test instance is built, so it is the application Robolectric made for
     * that test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Frames come only as the test's clock advances, so animations take their time.
        ShadowChoreographer.setPaused(true);
        // These flags are static, so they would carry over between tests in the same JVM. Clearing
        // them keeps a tap in one test from making another test skip straight to a result page.
        PurpleLilacColourfulSchool.boostClicked = false;
        PurpleLilacColourfulSchool.batteryClicked = false;
        PurpleLilacColourfulSchool.ballClicked = false;
        PurpleLilacColourfulSchool.junkClicked = false;
        // This is reset to true for every test, because a static value would otherwise keep
        // whatever the previous test left.
        PurpleLilacColourfulSchool.ratePromptShown = true;
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the page is laid out and its
     * views can be found and clicked.
     */
    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * This overload hands the page the intent that opened it, so the intent's extras reach
     * getIntent().
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Checks that the page opened the given page, and returns the intent. */
    protected static Intent opened(Activity from, Class<?> type) {
        // This pops the oldest start recorded for this page, so each call consumes one. If the
        // page started nothing, the result is null and getComponent below fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The check compares exact class names, so an intent for a subclass or for another page
        // fails.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the page that the given page opened, as the given type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, opened(from, type));
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Lets the clock run in steps of a frame or less, so that each step draws a frame. */
    protected static void run(long millis) {
        // The clock advances in 10 ms steps, so run(3300) makes 330 steps. A remainder rounds up:
        // run(15) runs 20 ms.
        for (long time = 0; time < millis; time += 10) {
            // idleFor moves the looper clock and runs everything due by then, including delayed
            // posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Both sizes are in bytes. setMemory(4L << 30, 1L << 30) gives 4 GiB total and 1 GiB free,
     * which the main page shows as 3.00GB/4.00GB.
     */
    protected void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    protected void grantStorage() {
        // This grants both read and write, which the storage card and the media rows check before
        // opening their pages.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MediaStore with one item of each kind: images of 1000 bytes, audio 2000, video 3000. */
    public static class Media extends ContentProvider {
        static final List<String> KINDS = List.of("images", "audio", "video");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // This takes the second path segment, so a path of external/audio/media gives audio.
            String kind = uri.getPathSegments().get(1);
            // A kind not in KINDS gets index -1 and so size 0. _data names a kind.png file in the
            // app's files dir; MediaTest writes images.png there.
            Map<String, Object> row = Map.of("_id", 7L, "_display_name", kind + ".item",
                    "_size", 1000L * (KINDS.indexOf(kind) + 1), "_data", getContext().getFilesDir() + "/" + kind + ".png");
            // Columns follow the caller's projection, and a column missing from the row map gets
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert, delete and update store nothing and report no rows, since the tests only query.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
