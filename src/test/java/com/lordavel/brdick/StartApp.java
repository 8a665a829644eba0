/*
 * Walks through the app's start as a user would and captures each screen: the splash with its
 * terms dialog, the splash animation after agreeing, and the main page opened with the splash's
 * intent. Native graphics mode makes drawing produce real pixels, so each bitmap shows the screen
 * as rendered.
 */
package com.lordavel.brdick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lordavel.brdick.fine.booster.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric, its host here; not a test (mvn -B test leaves it out). Run
 * it with: mvn -q test -Dtest=StartApp. It writes a PNG of each screen to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BoosterTestBase {

    @Test
    public void start() throws IOException {
        Activity splash = start(ListenLetterLikeBoredCookHousework.class);
        // This is null when the terms were already accepted, a case the if below handles.
        Dialog terms = ShadowDialog.getLatestDialog();
        run(500);
        screen("1-splash", splash, terms);
        if (terms != null) {
            // Agrees to the terms, then leaves 2600 ms for the dialog to close.
            terms.findViewById(R.id.cs).performClick();
            run(2600);
        }
        run(1500);
        screen("2-splash-animation", splash, null);
        run(4800);
        // Robolectric records the splash's next page but does not start it, so it is started here
        // with that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = start(PurpleLilacColourfulSchool.class, next);
        run(1500);
        screen("3-main-page", main, null);
    }

    private static void screen(String name, Activity activity, Dialog dialog) throws IOException {
        // A dismissed dialog is left out of the picture.
        boolean withDialog = dialog != null && dialog.isShowing();
        System.out.println(name + ": " + activity.getClass().getSimpleName() + (withDialog ? " with its terms dialog" : ""));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The dialog has its own window, which the page's decor view does not include, so it is
        // drawn on top separately.
        decor.draw(canvas);
        if (withDialog) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog by shifting it half the difference in width and in height.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, which under Maven is the project root.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
