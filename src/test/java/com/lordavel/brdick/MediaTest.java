/*
 * Checks the media rows on the CPU result page and the list and preview pages behind them, using
 * the base class's provider with one image, one audio and one video item. The rows first need
 * storage permission. Once it is granted, each row shows its kind's size and opens a list of
 * items. An audio item plays through a view intent, and a picture opens a preview that loads the
 * file with Glide.
 */
package com.lordavel.brdick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lordavel.brdick.fine.booster.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MediaTest extends BoosterTestBase {

    @Before
    public void addMedia() {
        // Registers the provider under the media authority before each test, so the pages' media
        // queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @Test
    public void resultRowsListTheDevicesMediaOnlyWithPermission() {
        CpuCoolResultActivity result = start(CpuCoolResultActivity.class);
        result.findViewById(R.id.picture).performClick();
        // Before permission, the row opens the system permission request instead of a list.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(result).getNextStartedActivity().getAction());
        grantStorage();
        int[] rows = {R.id.picture, R.id.audio, R.id.video};
        List<Class<? extends MediaListActivity>> lists = List.of(PictureListActivity.class, AudioListActivity.class, VideoListActivity.class);
        for (int i = 0; i < 3; i++) {
            // Each round uses a new result page, started after the grant, because the earlier page
            // has already opened its list.
            result = start(CpuCoolResultActivity.class);
            // Row i ends with 1000 x (i + 1) bytes: images 1000, audio 2000, video 3000.
            assertTrue(((TextView) result.findViewById(rows[i])).getText().toString().endsWith(Formatter.formatFileSize(app, 1000 * (i + 1))));
            result.findViewById(rows[i]).performClick();
            ListView list = follow(result, lists.get(i)).findViewById(R.id.list);
            assertEquals(1, list.getCount());
            // Each list row is the display name, two spaces, then the size.
            assertEquals(Media.KINDS.get(i) + ".item  " + Formatter.formatFileSize(app, 1000 * (i + 1)), list.getItemAtPosition(0));
        }
        AudioListActivity audio = start(AudioListActivity.class);
        ((ListView) audio.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent play = shadowOf(audio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The play intent's data is the audio content URI ending in the item's _id, which is 7.
        assertEquals("content://media/external/audio/media/7", play.getDataString());
    }

    @Test
    public void aPictureOpensThePreviewWithThatImage() throws IOException, InterruptedException {
        // The provider points images at images.png in the files dir, so the test writes a real
        // file there for Glide to decode.
        File image = new File(app.getFilesDir(), "images.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureListActivity pictures = start(PictureListActivity.class);
        ((ListView) pictures.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ImagePreviewActivity preview = follow(pictures, ImagePreviewActivity.class);
        assertEquals(image.getPath(), preview.getIntent().getStringExtra("KEY_IMAGE_PATH"));
        assertEquals(preview.getString(R.string.g7), ((TextView) preview.findViewById(R.id.c3)).getText());
        ImageView photo = preview.findViewById(R.id.go);
        // Glide decodes on its own threads, hands the image back on the main looper and fades it in.
        for (int i = 0; i < 200 && !(photo.getDrawable() instanceof TransitionDrawable); i++) {
            // A real sleep lets Glide's background threads work, and the 10 ms run delivers their
            // result. After at most 200 rounds, about 4 s, the cast below fails.
            Thread.sleep(20);
            run(10);
        }
        // Layer 1 of the crossfade is the decoded bitmap.
        assertTrue(((TransitionDrawable) photo.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        preview.findViewById(R.id.c2).performClick();
        assertTrue(preview.isFinishing());
    }
}
