/*
 * Main screen with feature cards, a RAM gauge, a popup menu and a rating prompt. Each feature card
 * uses a static click flag to choose between the feature screen and its result screen, and each
 * tap schedules a reset six minutes later. onResume refreshes the rating prompt, the RAM panel and
 * the ad manager. initView asks for storage permissions and ties AdManager.prepare to the grant
 * result, retrying through the resume callback while permissionDenied is set.
 */
package com.lordavel.brdick;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.base.BaseActivity;
import com.lordavel.brdick.util.DensityUtil;
import com.lordavel.brdick.util.MemoryUtil;
import com.lordavel.brdick.util.PermissionUtil;
import com.lordavel.brdick.util.PreferenceUtil;
import com.lordavel.brdick.util.RamUtil;
import com.lordavel.brdick.util.RateUtil;
import com.lordavel.brdick.util.ToastUtil;

import ad.sdk.core.AdManager;

import java.text.DecimalFormat;

public class PurpleLilacColourfulSchool extends BaseActivity implements View.OnClickListener {

    /**
     * These static flags outlive the activity. They are cleared only by the delayed resets in
     * this class.
     */
    public static boolean boostClicked;
    public static boolean scanClicked;
    public static boolean batteryClicked;
    public static boolean junkClicked;
    public static boolean ballClicked;
    /**
     * Starts true, so checkRate calls RateUtil.refresh rather than show; this class never sets it
     * back to false.
     */
    public static boolean ratePromptShown = true;
    private View ballCard;
    private View junkCard;
    private View batteryCard;
    private View storageCard;
    private View ballPanel;
    private View refreshButton;
    private View ramPanel;

    private PopupWindow morePopup;
    private ValueAnimator ramCurrentAnimator;
    private ValueAnimator percentAnimator;

    private TextView ramText;
    private ShearFatWashWalkHouseworkSleep ramGauge;
    private ImageView moreButton;
    private ImageView reportIcon;
    private ImageView badge;

    /**
     * Six minutes in milliseconds: 1000 × 60 × 6 = 360000.
     */
    private int clickResetDelay = 1000 * 60 * 6;
    private long lastBackPressTime = 0;
    /**
     * Holds the negated return of the last AdManager.prepare call made for a permission result;
     * while it is true, the resume callback retries prepare(false).
     */
    private boolean permissionDenied = false;

    /**
     * The first tap opens StudyHungrySaltyLoveLittleLive and sets boostClicked. A later tap within
     * the window opens MemoryResultActivity only if KEY_AD_IS_CLICK_CODE is 1.
     */
    private void openRamPage() {
        // Read before the reset is posted, so the check below uses the value stored before this
        // tap.
        int boostCode = PreferenceUtil.getInt(BoosterApplication.getAppContext(), "KEY_AD_IS_CLICK_CODE", 0);
        //延时重置点击标记
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Every tap queues another reset. Taps at 0 and 2 minutes leave resets at 6 and 8
            // minutes, and the one at 6 clears the flag regardless of the later tap.
            boostClicked = false;
            PreferenceUtil.putInt(BoosterApplication.getAppContext(), "KEY_AD_IS_CLICK_CODE", 0);
        }, clickResetDelay);
        if (boostClicked && boostCode == 1) {
            BaseActivity.launch(this, MemoryResultActivity.class);
        }else {
            BaseActivity.launch(this, StudyHungrySaltyLoveLittleLive.class);
            boostClicked = true;
        }
    }

    /**
     * Builds a new popup, 120 by 93 dp, on each call and places it 8 dp from the right and 68 dp
     * from the top; morePopup points to the newest one, which the item handlers dismiss.
     */
    private void showMorePopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.c8, null);
        View tvFeedback = popView.findViewById(R.id.kf);
        View tvEmail = popView.findViewById(R.id.kg);
        tvEmail.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        morePopup = new PopupWindow(popView, DensityUtil.dp2px(120f), DensityUtil.dp2px(93f), true);
        // The transparent background, together with outside touches, lets a tap outside the popup
        // close it.
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopup.setOutsideTouchable(true);
        morePopup.setTouchable(true);
        morePopup.showAtLocation((View) findViewById(R.id.i9), Gravity.TOP | Gravity.RIGHT, DensityUtil.dp2px(8), DensityUtil.dp2px(68f));
    }

    /**
     * A KEY_SCORE of 2 turns the prompt off entirely. Otherwise the static flag allows
     * RateUtil.show at most once per process, and later resumes call RateUtil.refresh.
     */
    private void checkRate() {
        int score = PreferenceUtil.getInt(this, "KEY_SCORE", 0);
        if (score == 2) {
            return;
        }
        if (ratePromptShown) {
            RateUtil.refresh();
        } else {
            RateUtil.show(this);
            ratePromptShown = true;
        }
    }

    /**
     * Converts total and available memory with MemoryUtil.convert(…, 4), and used is total minus
     * available. For example, totals of 8.00 and 3.00 give 5.00 used and 62 percent after the int
     * cast of 62.5. If totalGb is 0, the 0/0 division gives NaN, which casts to 0.
     */
    private void animateRam() {
        long total = RamUtil.getTotalMemory(this);
        long available = RamUtil.getAvailableMemory(this);
        float totalGb = (float) MemoryUtil.convert(total, 4);
        float usedGb = totalGb - (float) MemoryUtil.convert(available, 4);
        int percent = (int) ((usedGb / totalGb) * 100);
        // The #.00 pattern keeps two decimals and drops a leading zero, so 0.5 prints as .50.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        ramText.setText(decimalFormat.format(usedGb) + "GB/" + decimalFormat.format(totalGb) + "GB");
        // The gauge first gets its final values; both animators then replay them from zero over
        // 1200 ms with linear steps.
        ramGauge.setRamMax(totalGb);
        ramGauge.setRamCurrent(usedGb);
        ramGauge.setPercentage(percent);

        percentAnimator = ValueAnimator.ofFloat(0, percent);
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            ramGauge.setPercentage((int) currentValue);

        });
        percentAnimator.setDuration(1200);
        percentAnimator.start();

        ramCurrentAnimator = ValueAnimator.ofFloat(0, usedGb);
        ramCurrentAnimator.setInterpolator(new LinearInterpolator());
        ramCurrentAnimator.addUpdateListener(animation -> {
            float currentValue = (float) ramCurrentAnimator.getAnimatedValue();
            ramGauge.setRamCurrent(currentValue);
        });
        ramCurrentAnimator.setDuration(1200);
        ramCurrentAnimator.start();
    }

    private void refreshRamView() {
        // A value of 2 shows the ball panel and stops the RAM animators; any other value,
        // including the default 1, animates and shows the RAM panel. initListeners stores 2 each
        // time it runs.
        if (PreferenceUtil.getInt(this, "KEY_SHOW_WHAT_BALL", 1) == 2) {
            ballPanel.setVisibility(View.VISIBLE);
            ramPanel.setVisibility(View.GONE);
            if (percentAnimator != null) {
                percentAnimator.cancel();
            }
            if (ramCurrentAnimator != null) {
                ramCurrentAnimator.cancel();
            }
        } else {
            animateRam();
            ballPanel.setVisibility(View.GONE);
            ramPanel.setVisibility(View.VISIBLE);
        }
    }

    private void requestStoragePermissions() {
        // If either storage permission is missing, it asks for both under request code 1, and
        // prepare runs later in onRequestPermissionsResult; with both granted, prepare(this, true)
        // runs at once.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || !PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            AdManager.prepare(this, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.af;
    }

    @Override
    protected void initView() {
        requestStoragePermissions();
        junkCard = findViewById(R.id.hj);
        ramText = findViewById(R.id.kp);
        batteryCard = findViewById(R.id.hf);
        ballCard = findViewById(R.id.hh);
        storageCard = findViewById(R.id.hd);
        reportIcon = findViewById(R.id.b7);
        moreButton = findViewById(R.id.i9);
        refreshButton = findViewById(R.id.hm);
        ballPanel = findViewById(R.id.hg);
        ramGauge = findViewById(R.id.kq);
        ramPanel = findViewById(R.id.hl);
        badge = findViewById(R.id.he);
        // The callback retries prepare with false only while permissionDenied is set; onDestroy
        // replaces it with null.
        AdManager.setResumeCallback(new AdManager.ResumeCallback() {
            @Override
            public void onCallback() {
                if (permissionDenied) {
                    AdManager.prepare(PurpleLilacColourfulSchool.this, false);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Each setup resets the boost click code to 0 and selects the ball panel for
        // refreshRamView.
        PreferenceUtil.putInt(BoosterApplication.getAppContext(), "KEY_AD_IS_CLICK_CODE", 0);
        PreferenceUtil.putInt(this, "KEY_SHOW_WHAT_BALL", 2);
        junkCard.setOnClickListener(this);
        batteryCard.setOnClickListener(this);
        ballCard.setOnClickListener(this);
        storageCard.setOnClickListener(this);
        reportIcon.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        ramPanel.setOnClickListener(this);
        ramGauge.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // The first Back shows a toast and records the time, and a second Back within 2000 ms
        // closes. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show
        // the toast twice.
        if (now - lastBackPressTime > 2000) {
            ToastUtil.show(this, getString(R.string.aq));
            lastBackPressTime = now;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hd:
                // Without both permissions the card only asks for them and opens nothing, so the
                // user has to tap again after granting.
                if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                }
                BaseActivity.launch(this, EnglishExercisesStraightLikeStrictHang.class);
                break;
            case R.id.hf:
                // The delayed reset clears the flag and KEY_BATTERY_IS_CLICK 6 minutes after each tap.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    batteryClicked = false;
                    PreferenceUtil.putInt(BoosterApplication.getAppContext(), "KEY_BATTERY_IS_CLICK", 0);
                }, clickResetDelay);
                if (batteryClicked) {
                    BaseActivity.launch(this, BatteryResultActivity.class);
                    batteryClicked = true;
                } else {
                    BaseActivity.launch(this, BatterySaverActivity.class);
                }
                break;
            case R.id.hh:
                // Follows the battery card's pattern, but this reset clears only the flag and
                // writes no preference key.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    ballClicked = false;
                }, clickResetDelay);
                if (ballClicked) {
                    BaseActivity.launch(this, CpuCoolResultActivity.class);
                    ballClicked = true;
                } else {
                    BaseActivity.launch(this, CpuCoolerActivity.class);
                }
                break;
            case R.id.hj:
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    junkClicked = false;
                    // This reset also writes KEY_JUNK_IS_CLICK as 0.
                    PreferenceUtil.putInt(BoosterApplication.getAppContext(), "KEY_JUNK_IS_CLICK", 0);
                }, clickResetDelay);
                if (junkClicked) {
                    BaseActivity.launch(this, JunkCleanResultActivity.class);
                    junkClicked = true;
                } else {
                    BaseActivity.launch(this, JunkCleanActivity.class);
                }
                break;
            case R.id.i9:
                showMorePopup();
                break;
            case R.id.b7:
                BaseActivity.launch(this, ExercisesEasyReport.class);
                // Hides the badge after the report screen opens; nothing in this class shows it
                // again.
                badge.setVisibility(View.GONE);
                break;
            case R.id.hm:
            // Both the refresh button and the gauge go through openRamPage and share its click
            // flag.
            case R.id.kq:
                openRamPage();
                break;
            case R.id.kf:
                BaseActivity.launch(this, SweetKites.class);
                // morePopup is already set here, because these items exist only inside the popup
                // that showMorePopup created.
                morePopup.dismiss();
                break;
            case R.id.kg:
                // ACTION_SENDTO with a mailto URI targets mail apps; startActivity is wrapped
                // because it throws ActivityNotFoundException when no app can handle the intent.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:feedback@mail.example"));
                data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.dm));
                try {
                    startActivity(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                morePopup.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.setResumeCallback(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops the gauge updates while the screen is hidden; onResume
        // restarts them through refreshRamView.
        if (ramCurrentAnimator != null) {
            ramCurrentAnimator.cancel();
        }
        if (percentAnimator != null) {
            percentAnimator.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first grant result is checked. A denied or empty result calls prepare(this,
            // true) and a grant calls prepare(this, false); permissionDenied stores the negated
            // return, so a false return keeps the resume callback retrying.
            permissionDenied = grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ?
                    !AdManager.prepare(this, true) : !AdManager.prepare(this, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the rating check first, then the RAM view refresh, then AdManager.resume.
        checkRate();
        refreshRamView();
        AdManager.resume();
    }

}
