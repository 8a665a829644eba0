/*
 * Fills the shared FeaturePanelView with storage figures instead of a next-feature card. The
 * function title shows used and total storage, and each media row shows its MediaStore total and
 * opens its own list page. The page plays no animation, so its content is shown as soon as the
 * views are set up.
 */
package com.lordavel.brdick;

import android.view.View;
import android.widget.TextView;

import com.lordavel.brdick.base.BaseActivity;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.MediaSizeUtil;

/**
 * The storage page: used and total storage, and the media rows of the result pages, each opening
 * its list. The main page opens it only with both storage permissions.
 */
public class EnglishExercisesStraightLikeStrictHang extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    protected void initView() {
        FeaturePanelView featurePanel = findViewById(R.id.ht);
        // Shown straight away, since no animation overlay has to finish first on this page.
        findViewById(R.id.kz).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.c3)).setText(R.string.storage);
        findViewById(R.id.c2).setOnClickListener(v -> finish());

        // The title is the "used / total" text from getStorageUsage, and the message below it
        // labels that figure.
        featurePanel.setFunctionTitle(MediaSizeUtil.getStorageUsage(this));
        featurePanel.setFunctionMsg(getString(R.string.storage_used));
        featurePanel.setFunctionIconBg(getResources().getDrawable(R.drawable.storage));
        // Each size is a separate MediaStore query, run on the main thread while the page is being
        // created.
        featurePanel.setPictureSize(MediaSizeUtil.getPictureSize(this));
        featurePanel.setAudioSize(MediaSizeUtil.getAudioSize(this));
        featurePanel.setVideoSize(MediaSizeUtil.getVideoSize(this));
        featurePanel.setPictureClickListener(() -> launch(this, PictureListActivity.class));
        featurePanel.setAudioClickListener(() -> launch(this, AudioListActivity.class));
        featurePanel.setVideoClickListener(() -> launch(this, VideoListActivity.class));
    }
}
