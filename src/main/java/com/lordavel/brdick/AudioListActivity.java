/*
 * Lists the device's audio files by handing MediaListActivity the audio MediaStore URI and the
 * audio title.
 */
package com.lordavel.brdick;

import android.provider.MediaStore;

import com.lordavel.brdick.fine.booster.R;

public class AudioListActivity extends MediaListActivity {

    public AudioListActivity() {
        super(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, R.string.audio);
    }
}
