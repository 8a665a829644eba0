/*
 * Shows the screen that follows CPU cooling: a title, media sizes, a function tile that leads to
 * junk cleaning, and two ads. onCreate starts two ad loads whose listeners fill bannerAd and
 * interstitialAd. initViews finds every view before setupViews and bindListeners touch them. Panel
 * taps open another activity and finish this one. showAdDelayed shows the interstitial at once,
 * and the banner and contentView 200 ms later.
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

public class CpuCoolResultActivity extends BaseActivity2 implements
		View.OnClickListener {

	private FeaturePanelView featurePanel;
	private View backButton;
	private TextView titleText;
	private View contentView;

	private AdController bannerAd;
	private AdController interstitialAd;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until its listener fires, each field stays null; showAdDelayed tests for that before
		// showing either ad.
		AdManager.loadAd(600007, this, 2, new AdLoadListener() {
			@Override
			public void onLoaded(AdController adController) {
				bannerAd = adController;
			}
		});

		AdManager.loadAd(600008, this, 1, new AdLoadListener() {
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
				// Opening a media list needs both storage permissions; otherwise both are
				// requested together with code 1 and nothing is launched.
				if(PermissionUtil.hasPermission(CpuCoolResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(CpuCoolResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(CpuCoolResultActivity.this, PictureListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(CpuCoolResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setAudioClickListener(new FeaturePanelView.AudioClickListener() {
			@Override
			public void onClick() {
				if(PermissionUtil.hasPermission(CpuCoolResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(CpuCoolResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(CpuCoolResultActivity.this, AudioListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(CpuCoolResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setVideoClickListener(new FeaturePanelView.VideoClickListener() {
			@Override
			public void onClick() {
				if(PermissionUtil.hasPermission(CpuCoolResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						&& PermissionUtil.hasPermission(CpuCoolResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					BaseActivity2.launch(CpuCoolResultActivity.this, VideoListActivity.class);
					finish();
				} else{
					ActivityCompat.requestPermissions(CpuCoolResultActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}
		});

		featurePanel.setFunctionClickListener(() -> {
			// A stored 1 opens JunkCleanResultActivity directly; 0, the default for an unset key,
			// or any other value opens JunkCleanActivity.
			int junkClick = PreferenceUtil.getInt(BoosterApplication.getAppContext(), "KEY_JUNK_IS_CLICK", 0);
			BaseActivity2.launch(CpuCoolResultActivity.this, junkClick == 1 ? JunkCleanResultActivity.class : JunkCleanActivity.class);
			finish();
		});
	}

	/**
	 * Fills the title and function tile from resources and the three media sizes from
	 * MediaSizeUtil; it assumes initViews has already assigned the fields.
	 */
	private void setupViews() {
		titleText.setText(getResources().getString(R.string.bw));
		featurePanel.setFunctionTitle(getResources().getString(R.string.dr));
		featurePanel.setFunctionIconBg(getResources().getDrawable(R.drawable.hj));

		featurePanel.setAudioSize(MediaSizeUtil.getAudioSize(this));
		featurePanel.setVideoSize(MediaSizeUtil.getVideoSize(this));
		featurePanel.setPictureSize(MediaSizeUtil.getPictureSize(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.aa;
	}

	@Override
	public void initViews() {
		backButton = findViewById(R.id.c2);
		titleText = findViewById(R.id.c3);
		contentView = findViewById(R.id.l0);
		featurePanel = findViewById(R.id.dy);

		// Order matters: both helpers use the fields assigned just above.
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
		return "cl.svga";
	}
	/**
	 * Gives the Runnable in showAdDelayed access to BaseActivity2's version; a plain call there
	 * would re-enter this override and post again endlessly.
	 */
	public void showBaseAd() {
		super.showAdDelayed();
	}

	@Override
	public void showAdDelayed() {
		// A released controller is skipped even if it is not null.
		if (interstitialAd != null && !interstitialAd.isRelease()){
			interstitialAd.show();
		}

		// After 200 ms on the current thread's Looper, the base ad step, the banner and the
		// content view are handled together.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showBaseAd();

				if (bannerAd != null) {
					bannerAd.show(featurePanel.getAdvertContainer());
				}
				contentView.setVisibility(View.VISIBLE);
			}

		}, 200);
	}

}
