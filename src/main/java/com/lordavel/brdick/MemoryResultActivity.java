/*
 * Shows a memory size message taken from the launching intent, along with a title, media sizes, a
 * function tile that leads to the battery feature, and two ads. onCreate starts two ad loads that
 * fill bannerAd and interstitialAd. initViews finds all five views before setupViews and
 * bindListeners use them. Panel taps launch another activity and finish this one. showAdDelayed
 * shows the interstitial, then 200 ms later the banner and contentView.
 */
package com.lordavel.brdick;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lordavel.AdController;
import com.lordavel.AdLoadListener;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.base.BaseActivity2;
import com.lordavel.brdick.util.MediaSizeUtil;
import com.lordavel.brdick.util.PermissionUtil;
import com.lordavel.brdick.util.PreferenceUtil;

import ad.sdk.core.AdManager;

public class MemoryResultActivity extends BaseActivity2 implements
        View.OnClickListener {

	private FeaturePanelView featurePanel;
	private View backButton;
	private TextView titleText;
	/**
	 * Shows either a fixed resource string or the size from the intent extra.
	 */
	private TextView sizeText;
	private View contentView;

	private AdController bannerAd;
	private AdController interstitialAd;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields filled by these listeners remain null until delivery, so the later uses in
		// showAdDelayed check them first.
		AdManager.loadAd(600009, this, 2, new AdLoadListener() {
			@Override
			public void onLoaded(AdController adController) {
				bannerAd = adController;
			}
		});

		AdManager.loadAd(600010, this, 1, new AdLoadListener() {
			@Override
			public void onLoaded(AdController adController) {
				interstitialAd = adController;
			}
		});
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onExit();
				finish();
			}
		});

		featurePanel.setPictureClickListener(new FeaturePanelView.PictureClickListener() {
			@Override
			public void onClick() {
				// Both storage permissions are required; if either is missing, both are requested
				// with code 1 and the list is not opened.
				if(PermissionUtil.hasPermission(MemoryResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(MemoryResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(MemoryResultActivity.this, PictureListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(MemoryResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setAudioClickListener(new FeaturePanelView.AudioClickListener() {
			@Override
			public void onClick() {
				if(PermissionUtil.hasPermission(MemoryResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(MemoryResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(MemoryResultActivity.this, AudioListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(MemoryResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setVideoClickListener(new FeaturePanelView.VideoClickListener() {
			@Override
			public void onClick() {
				if(PermissionUtil.hasPermission(MemoryResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(MemoryResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(MemoryResultActivity.this, VideoListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(MemoryResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setFunctionClickListener(() -> {
			// A stored 1 goes directly to BatteryResultActivity; the default 0 or any other value
			// opens BatterySaverActivity.
			int batteryClick = PreferenceUtil.getInt(BoosterApplication.getAppContext(), "KEY_BATTERY_IS_CLICK", 0);
			BaseActivity2.launch(MemoryResultActivity.this, batteryClick == 1 ? BatteryResultActivity.class : BatterySaverActivity.class);
			finish();
		});
	}

	private void setupViews() {
		titleText.setText(getResources().getString(R.string.g6));

		// Defaults to 0 when the extra is absent, which selects the fallback string below.
		int size = getIntent().getIntExtra("INTENT_KEY_CHECK_MEMORY_SIZE", 0);
		if (size == 0) {
			sizeText.setText(getResources().getString(R.string.fz));
		} else {
			// Example: a size of 150 gives the aw string, then 150, then the e7 string, joined
			// with no added spaces.
			sizeText.setText(getResources().getString(R.string.aw) + size + getResources().getString(R.string.e7));
		}

		featurePanel.setAudioSize(MediaSizeUtil.getAudioSize(this));
		featurePanel.setVideoSize(MediaSizeUtil.getVideoSize(this));
		featurePanel.setPictureSize(MediaSizeUtil.getPictureSize(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.a9;
	}

	@Override
	public void initViews() {
		featurePanel = findViewById(R.id.ht);
		backButton = findViewById(R.id.c2);
		titleText = findViewById(R.id.c3);
		contentView = findViewById(R.id.kz);
		sizeText = findViewById(R.id.d_);

		// Must follow the lookups above, since both helpers dereference the fields, sizeText
		// included.
		setupViews();
		bindListeners();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onExit();
	}


	@Override
	public void onClick(View v) {
		finish();

	}

	@Override
	public String getAssetName() {
		return "mm.svga";
	}

	/**
	 * Reaches BaseActivity2's showAdDelayed from the posted Runnable; calling showAdDelayed there
	 * would re-enter this override and keep posting.
	 */
	public void showBaseAd() {
		super.showAdDelayed();
	}

	@Override
	public void showAdDelayed() {
		// Skips a controller that is absent or already released.
		if (interstitialAd != null && !interstitialAd.isRelease()){
			interstitialAd.show();
		}

		// Runs 200 ms later on the current thread's Looper, after the interstitial has been asked
		// to show.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showBaseAd();

				if (bannerAd != null) {
					// If the banner has not loaded by then, it is not shown on this pass.
					bannerAd.show(featurePanel.getAdvertContainer());
				}
				contentView.setVisibility(View.VISIBLE);
			}

		}, 200);
	}

}
