/*
 * Shows one image in a zoomable PhotoView, loaded by Glide from the path in the KEY_IMAGE_PATH
 * extra; the back button finishes the activity.
 */
package com.lordavel.brdick;

import android.view.View;
import android.widget.TextView;

import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.base.BaseActivity;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

	private PhotoView photoView;
	private View backButton;
	private TextView titleText;

	@Override
	protected int getLayoutId() {
		return R.layout.ai;
	}

	@Override
	protected void initView() {
		photoView = findViewById(R.id.go);
		backButton = findViewById(R.id.c2);
		titleText = findViewById(R.id.c3);

		photoView.j();
		String imgPath = getIntent().getStringExtra("KEY_IMAGE_PATH");
		// The same drawable serves as the placeholder while loading and as the error image if the
		// path cannot be loaded.
		Glide.with(this)
				.load(imgPath)
				.error(R.drawable.hr)
				.placeholder(R.drawable.hr)
				.into(photoView);

		titleText.setText(getResources().getString(R.string.g7));
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
