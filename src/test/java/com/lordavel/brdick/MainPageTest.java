/*
 * Checks the main page's own behaviour: which status panel it shows, exiting with two back
 * presses, the storage card and its permission request, the device report, the feedback and e-mail
 * popup, and the rate dialog. Each test arranges memory, battery, storage stats or the media
 * provider before starting the page. The page reads these as it starts or when a card is tapped.
 */
package com.lordavel.brdick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class MainPageTest extends BoosterTestBase {

    @Test
    public void ballPanelFirstThenRamGaugeWithUsedOfTotalMemory() {
        setMemory(4L << 30, 1L << 30);
        // The page is built with a controller so the test can pause and resume the same page
        // later.
        ActivityController<PurpleLilacColourfulSchool> controller = Robolectric.buildActivity(PurpleLilacColourfulSchool.class).setup();
        PurpleLilacColourfulSchool main = controller.get();
        // On start the page asks for storage permissions, with read first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // No boost has run yet, so the ball panel shows and the RAM gauge stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.hg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hl).getVisibility());
        // This is the value the memory boost stores. The page reads it on resume, which is why the
        // test pauses and resumes it.
        PreferenceUtil.putInt(app, "KEY_SHOW_WHAT_BALL", 1);
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.hl).getVisibility());
        // 4 GiB total less 1 GiB free gives 3 GiB used, shown as used over total with two
        // decimals.
        assertEquals("3.00GB/4.00GB", text(main, R.id.kp));
    }

    @Test
    public void backTwiceExits() {
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        // The first press only shows a toast and arms a window for the second press.
        main.onBackPressed();
        assertEquals(main.getString(R.string.aq), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes 1000 ms later and still exits, so the window lasts at least that
        // long.
        run(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storageCardNeedsPermissionThenShowsStorageAndMedia() {
        // The data dir has 100 blocks, 30 free and 25 available. At 4096 bytes a block, the card
        // counts used as total minus available, which is 75 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 30, 25);
        Robolectric.setupContentProvider(Media.class, "media");
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        main.findViewById(R.id.hd).performClick();
        // Without permission, the tap opens the system permission request instead of the storage
        // page.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        grantStorage();
        main.findViewById(R.id.hd).performClick();
        EnglishExercisesStraightLikeStrictHang storage = follow(main, EnglishExercisesStraightLikeStrictHang.class);
        // The title shows used over total: (100 - 25) x 4096 bytes over 100 x 4096.
        assertEquals(Formatter.formatFileSize(app, 75 * 4096) + " / " + Formatter.formatFileSize(app, 100 * 4096), text(storage, R.id.function_title));
        // Audio is the provider's 2000 bytes, shown after two spaces.
        assertEquals(main.getString(R.string.audio) + "  " + Formatter.formatFileSize(app, 2000), text(storage, R.id.audio));
        storage.findViewById(R.id.video).performClick();
        opened(storage, VideoListActivity.class);
    }

    @Test
    public void reportShowsMemoryStorageAndBatteryAndHidesBadge() {
        setMemory(4L << 30, 1L << 30);
        // Level 40 on a scale of 80 gives 50%, and 415 tenths gives 41.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 80).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        main.findViewById(R.id.b7).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.he).getVisibility());
        String report = text(follow(main, ExercisesEasyReport.class), R.id.report_text);
        // The report text is the failure message, so a mismatch prints all of it. Memory here uses
        // spaced units, unlike the gauge.
        assertTrue(report, report.contains("Memory: 3.00 GB / 4.00 GB") && report.contains("Battery: 50%") && report.contains("41.5 °C"));
    }

    @Test
    public void feedbackNeedsTextThenMailsIt() {
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        main.findViewById(R.id.i9).performClick();
        // The latest popup is the one this tap opened, and its entries are found in its own
        // content view.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.kf).performClick();
        // Picking an entry dismisses the popup before the next page opens.
        assertFalse(popup.isShowing());
        SweetKites feedback = follow(main, SweetKites.class);
        feedback.findViewById(R.id.send).performClick();
        // An empty message only shows a toast and keeps the page open.
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.input)).setText("Works well");
        feedback.findViewById(R.id.send).performClick();
        // Sending starts a mailto intent that carries the typed text, then finishes the page.
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emailWithoutMailAppClosesThePopup() {
        PurpleLilacColourfulSchool main = start(PurpleLilacColourfulSchool.class);
        // With this on, starting an intent that no activity handles throws, as on a device with no
        // mail app. The popup must still close.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.i9).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.kg).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void rateShowsOnceAfterAResultPageAndNoMoreOnceRated() {
        ActivityController<PurpleLilacColourfulSchool> controller = Robolectric.buildActivity(PurpleLilacColourfulSchool.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Closing a result page arms the prompt, and the main page shows it on its next resume.
        start(BatteryResultActivity.class).findViewById(R.id.c2).performClick();
        controller.pause().resume();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Rating starts a view intent and stores a score of 2, after which the prompt no longer
        // appears.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals(2, PreferenceUtil.getInt(app, "KEY_SCORE", 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(controller.get()).getNextStartedActivity().getAction());
        // This forgets the first dialog, so a null below means no new one was made for the same
        // steps.
        ShadowAlertDialog.reset();
        start(BatteryResultActivity.class).findViewById(R.id.c2).performClick();
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
