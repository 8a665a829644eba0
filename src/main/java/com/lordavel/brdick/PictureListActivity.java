/*
 * Lists the device's pictures and replaces the default open, sending a tapped picture to this
 * app's own preview page with its file path.
 */
package com.lordavel.brdick;

import android.content.Intent;
import android.provider.MediaStore;

import com.lordavel.brdick.fine.booster.R;

public class PictureListActivity extends MediaListActivity {

    public PictureListActivity() {
        super(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, R.string.pictures);
    }

    @Override
    protected void open(int position) {
        // Uses the file path from the DATA column instead of a content URI, passing it under
        // KEY_IMAGE_PATH.
        startActivity(new Intent(this, ImagePreviewActivity.class).putExtra("KEY_IMAGE_PATH", paths.get(position)));
    }
}
