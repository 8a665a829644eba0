/*
 * Shows the result of junk cleaning in several stages. During creation the views are filled, the
 * animation overlay starts, and two ads begin loading into fields. When the animation ends,
 * showAdDelayed shows the interstitial ad if it has loaded, and 200 ms later removes the overlay,
 * puts the banner in the panel and reveals the content. The function card opens the memory result
 * or the memory boost page, depending on a stored flag, and the media rows open their lists only
 * when both storage permissions are granted.
 */
package com.lordavel.brdick;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lordavel.AdController;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.base.BaseActivity2;
import com.lordavel.brdick.util.MediaSizeUtil;
import com.lordavel.brdick.util.PermissionUtil;
import com.lordavel.brdick.util.PreferenceUtil;

import ad.sdk.core.AdManager;

/**
 * Result screen for junk cleaning. It shows the size cleaned and the media sizes, and links on to
 * memory boost. Its content becomes visible only after showAdDelayed's 200 ms delay.
 */
public class JunkCleanResultActivity extends BaseActivity2 {

	/**
	 * Set in initViews and read later in showAdDelayed.
	 */
	private FeaturePanelView featurePanel;
	private View contentView;
	/**
	 * Both ad fields are filled asynchronously by the load callbacks and stay null until then,
	 * which is why showAdDelayed checks them.
	 */
	private AdController bannerAd;
	private AdController interstitialAd;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already built the views and started the animation, so these loads run
		// alongside it.
		AdManager.loadAd(600011, this, 2, adController -> bannerAd = adController);
		AdManager.loadAd(600012, this, 1, adController -> interstitialAd = adController);
	}

	@Override
	public int getLayoutId() {
		return R.layout.a9;
	}

	@Override
	public void initViews() {
		// initViews runs inside BaseActivity2.initView before the overlay is added, so these views
		// lie underneath it.
		featurePanel = findViewById(R.id.ht);
		contentView = findViewById(R.id.kz);
		((TextView) findViewById(R.id.c3)).setText(R.string.dr);
		// Without the extra the size is 0, and the text is formatted as zero bytes.
		long size = getIntent().getLongExtra("INTENT_KEY_JUNK_SIZE", 0);
		((TextView) findViewById(R.id.d_)).setText(getString(R.string.cleaned, Formatter.formatFileSize(this, size)));

		// Only the title and icon are set here; the function message keeps whatever the layout
		// holds.
		featurePanel.setFunctionTitle(getString(R.string.g6));
		featurePanel.setFunctionIconBg(getResources().getDrawable(R.drawable.memory));
		featurePanel.setAudioSize(MediaSizeUtil.getAudioSize(this));
		featurePanel.setVideoSize(MediaSizeUtil.getVideoSize(this));
		featurePanel.setPictureSize(MediaSizeUtil.getPictureSize(this));

		// The back arrow calls onExit before finishing, just as onBackPressed does, so the rate
		// prompt is re-armed either way.
		findViewById(R.id.c2).setOnClickListener(v -> {
			onExit();
			finish();
		});
		featurePanel.setPictureClickListener(() -> openMediaList(PictureListActivity.class));
		featurePanel.setAudioClickListener(() -> openMediaList(AudioListActivity.class));
		featurePanel.setVideoClickListener(() -> openMediaList(VideoListActivity.class));
		// A stored flag of exactly 1 opens the memory result. Anything else opens memory boost.
		featurePanel.setFunctionClickListener(() -> {
			// StudyHungrySaltyLoveLittleLive stores 1 under this key after a boost. Until then the
			// default 0 sends the user to the boost page.
			int boostClick = PreferenceUtil.getInt(BoosterApplication.getAppContext(), "KEY_AD_IS_CLICK_CODE", 0);
			launch(this, boostClick == 1 ? MemoryResultActivity.class : StudyHungrySaltyLoveLittleLive.class);
			// Finishing takes this result page off the stack once the next page has started.
			finish();
		});
	}

	/**
	 * The media lists need both storage permissions. Without them this only requests them.
	 */
	private void openMediaList(Class<?> listClass) {
		// Both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted; if either one is
		// missing, only a request is made.
		if (PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				&& PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			launch(this, listClass);
			finish();
		} else {
			// Request code 1. No result handler is overridden in this class chain, so after a
			// grant the user must tap the row again to open the list.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the page; onExit then resets the static flag.
		super.onBackPressed();
		onExit();
	}

	@Override
	public String getAssetName() {
		return "jc.svga";
	}

	@Override
	public void showAdDelayed() {
		// The interstitial is shown as soon as the animation ends, but only if it has loaded and
		// has not been released.
		if (interstitialAd != null && !interstitialAd.isRelease()) {
			interstitialAd.show();
		}
		// After 200 ms the overlay is hidden, the banner is placed and the content is revealed. A
		// banner that has not loaded by then is not shown later.
		new Handler().postDelayed(() -> {
			// This calls BaseActivity2's version, which hides the animation overlay.
			super.showAdDelayed();
			if (bannerAd != null) {
				bannerAd.show(featurePanel.getAdvertContainer());
			}
			contentView.setVisibility(View.VISIBLE);
		}, 200);
	}
}
