/*
 * Shows the screen that follows the battery feature: a title, media sizes, a function tile that
 * leads to CPU cooling, and two ads. onCreate starts two ad loads whose listeners fill bannerAd
 * and interstitialAd. initViews looks up the views and only then runs setupViews and
 * bindListeners, which need them. Each panel tap opens another activity and finishes this one.
 * showAdDelayed shows the interstitial at once, then 200 ms later the banner and contentView.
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

public class BatteryResultActivity extends BaseActivity2 {

	/**
	 * Holds the picture, audio and video tiles, the function tile and the banner container; it is
	 * assigned in initViews.
	 */
	private FeaturePanelView featurePanel;

	private View backButton;

	private TextView titleText;
	private View contentView;

	private AdController bannerAd;
	private AdController interstitialAd;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both controllers stay null until their listener fires, which is why showAdDelayed checks
		// them before use; the controller from this load is the one shown in the panel's advert
		// container.
		AdManager.loadAd(600005, this, 2, new AdLoadListener() {
			@Override
			public void onLoaded(AdController adController) {
				bannerAd = adController;
			}
		});

		AdManager.loadAd(600006, this, 1, new AdLoadListener() {
			@Override
			public void onLoaded(AdController adController) {
				interstitialAd = adController;
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.a7;
	}

	@Override
	public void initViews() {
		featurePanel = findViewById(R.id.ht);

		backButton = findViewById(R.id.c2);
		titleText = findViewById(R.id.c3);
		contentView = findViewById(R.id.kz);

		// Runs after every findViewById above, because setupViews and bindListeners dereference
		// these fields.
		setupViews();
		bindListeners();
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
				// Opening the list needs both storage permissions; if either is missing, both are
				// requested together with request code 1 and nothing is launched.
				if(PermissionUtil.hasPermission(BatteryResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(BatteryResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(BatteryResultActivity.this, PictureListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(BatteryResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setAudioClickListener(new FeaturePanelView.AudioClickListener() {
			@Override
			public void onClick() {
				if(PermissionUtil.hasPermission(BatteryResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(BatteryResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(BatteryResultActivity.this, AudioListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(BatteryResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setVideoClickListener(new FeaturePanelView.VideoClickListener() {
			@Override
			public void onClick() {
				if(PermissionUtil.hasPermission(BatteryResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(BatteryResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(BatteryResultActivity.this, VideoListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(BatteryResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setFunctionClickListener(() -> {
			// A stored 1 sends the user straight to CpuCoolResultActivity; any other value,
			// including the default 0 when the key was never written, opens CpuCoolerActivity.
			int cpuClick = PreferenceUtil.getInt(BoosterApplication.getAppContext(), "KEY_CPU_IS_CLICK_CODE", 0);

			BaseActivity2.launch(BatteryResultActivity.this, cpuClick == 1 ? CpuCoolResultActivity.class : CpuCoolerActivity.class);
			finish();
		});
	}

	private void setupViews() {
		titleText.setText(getResources().getString(R.string.at));

		featurePanel.setFunctionTitle(getResources().getString(R.string.bw));
		featurePanel.setFunctionMsg(getResources().getString(R.string.by));
		featurePanel.setFunctionIconBg(getResources().getDrawable(R.drawable.hh));

		// The three sizes are fetched once here, so they reflect the media present when the screen
		// is built.
		featurePanel.setAudioSize(MediaSizeUtil.getAudioSize(this));
		featurePanel.setVideoSize(MediaSizeUtil.getVideoSize(this));
		featurePanel.setPictureSize(MediaSizeUtil.getPictureSize(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onExit();
	}

	@Override
	public String getAssetName() {
		return "bt.svga";
	}
	/**
	 * Lets the posted Runnable reach BaseActivity2's showAdDelayed; calling showAdDelayed there
	 * would hit this override again and keep reposting, and super inside the anonymous class would
	 * refer to Object.
	 */
	public void showBaseAd() {
		super.showAdDelayed();
	}

	@Override
	public void showAdDelayed() {
		// A controller that has already been released is skipped even when it is not null.
		if (interstitialAd != null && !interstitialAd.isRelease()){
			interstitialAd.show();
		}

		// The Handler is bound to the calling thread's Looper, so the delayed step runs on that
		// thread 200 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showBaseAd();

				if (bannerAd != null) {
					// The banner goes into the panel's advert container only if its load has
					// finished by now.
					bannerAd.show(featurePanel.getAdvertContainer());
				}
				contentView.setVisibility(View.VISIBLE);
			}

		}, 200);
	}
}
