/*
 * Lists the device's videos by handing MediaListActivity the video MediaStore URI and the videos
 * title.
 */
package com.lordavel.brdick;

import android.provider.MediaStore;

import com.lordavel.brdick.fine.booster.R;

public class VideoListActivity extends MediaListActivity {

    public VideoListActivity() {
        super(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, R.string.videos);
    }
}
