/*
 * Runs the launch screen. On first start it shows a terms dialog and stores acceptance in
 * preferences, and the splash sequence starts only once that dialog is dismissed; later starts
 * begin the splash sequence at once. loadAds plays the sp.svga item on splashSVGA and requests an
 * ad, whose listener stores the controller. The splash callback then hands over to
 * playLoadingAnim, whose frame callback sets loadingStepReached at frame 120 and shows the ad if
 * one has loaded. The boolean fields are shared between these asynchronous callbacks and onResume:
 * once adDismissed is set, the next onResume with no terms dialog showing opens
 * PurpleLilacColourfulSchool.
 */
package com.lordavel.brdick;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lordavel.AdController;
import com.lordavel.AdLoadListener;
import com.lordavel.BannerAd;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.dialog.DialogFactory;
import com.lordavel.brdick.base.BaseActivity;
import com.lordavel.brdick.util.PreferenceUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.h;
import com.opensource.svgaplayer.s_2;
import com.opensource.svgaplayer.x;

import ad.sdk.core.AdManager;

public class ListenLetterLikeBoredCookHousework extends BaseActivity implements View.OnClickListener {
    /**
     * Set by onShow, onFail and onClose, and by onLoaded when it decides not to show the ad;
     * onResume reads it as the signal to leave for the main page.
     */
    boolean adDismissed = false;
    /**
     * Becomes true once the loading callback's frame reaches 120. Before that, onLoaded
     * does not show the ad.
     */
    boolean loadingStepReached = false;
    /**
     * Set once the ad reports onShow; it stops onLoaded and the frame callback from calling show()
     * again.
     */
    boolean isAdShow = false;
    boolean isAdShowCalled = false;
    private ProgressBar declineProgress;
    private ProgressBar fullProgress;
    private TextView agreeButton;
    private TextView declineButton;
    private SVGAImageView splashSVGA;
    private SVGAImageView loadingSVGA;
    /**
     * Non-null only when the dialog was built on a first start; onResume checks whether it is
     * still showing before it navigates.
     */
    private Dialog termsDialog;
    /**
     * Set in onLoaded; onResume and onDestroy reset it to null, and each show() path checks it for
     * null first.
     */
    private AdController adController;
    private BannerAd bannerAd;

    /**
     * Hides the loading view, starts the main activity and finishes this one, so Back does not
     * return to the launch screen.
     */
    private void openMainPage() {
        hideLoadingAnim();
        Intent intent = new Intent(this, PurpleLilacColourfulSchool.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Turns two bracketed titles in the policy text into tappable links. Both open
     * MaroonYoungFactoryStrongProudMusic with the INTENT_KEY_TERMS_AND_PRIVACY extra: value 2 for
     * the span at the first 《 and value 1 for the span at 《T, which that activity maps to the
     * privacy and terms pages.
     */
    private void setPolicyLinks(String text, TextView view) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // The span covers 16 characters from the first 《, so the text must contain that marker
        // with at least 16 characters from its start, or setSpan throws on the out-of-range index.
        int privacyStart = text.indexOf("《");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BaseActivity.launchWithExtra(ListenLetterLikeBoredCookHousework.this,MaroonYoungFactoryStrongProudMusic.class, "INTENT_KEY_TERMS_AND_PRIVACY", 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.as));
                ds.setUnderlineText(true);
            }
        }, privacyStart, privacyStart + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span covers 20 characters from the first 《T; if that is also the first 《 in the
        // text, both spans start at the same index.
        int termsStart = text.indexOf("《T");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
               BaseActivity.launchWithExtra(ListenLetterLikeBoredCookHousework.this,MaroonYoungFactoryStrongProudMusic.class, "INTENT_KEY_TERMS_AND_PRIVACY", 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.as));
                ds.setUnderlineText(true);
            }
        }, termsStart, termsStart + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight leaves no colored background when a link is tapped.
        view.setHighlightColor(Color.TRANSPARENT);
        view.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan onClick handlers; without it the
        // spans are drawn but do nothing when tapped.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * key_start_app stays false until either dialog button is tapped. On a first run the splash
     * flow waits for the dialog to be dismissed; afterwards loadAds runs at once.
     */
    private void showTermsOrStart() {
        if (!PreferenceUtil.getBoolean(this, "key_start_app", false)) {
            termsDialog = DialogFactory.getInstance().create(this, R.layout.dt);
            TextView tvPolicy = termsDialog.findViewById(R.id.o8);
            agreeButton = termsDialog.findViewById(R.id.cs);
            declineButton = termsDialog.findViewById(R.id.o9);
            fullProgress = termsDialog.findViewById(R.id.cv);
            declineProgress = termsDialog.findViewById(R.id.o_);
            agreeButton.setOnClickListener(this);
            declineButton.setOnClickListener(this);
            // The span offsets are computed from this same string, so the links match the layout's
            // text.
            setPolicyLinks(tvPolicy.getText().toString(), tvPolicy);
            termsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stops the splash and the ad request from starting when the dismissal comes
                    // from the activity closing.
                    if (!isFinishing()) {
                        loadAds();
                    }
                }
            });
            termsDialog.show();
        } else {
            loadAds();
        }
    }

    /**
     * Starts the sp.svga animation and the ad request at the same time. onLoaded shows the ad only
     * once loadingStepReached is set, so an ad that loads early waits for the frame callback in
     * playLoadingAnim to call show().
     */
    private void loadAds() {
        h.b.z().j("sp.svga", new h.s_2() {
            @Override
            public void j(x videoItem) {
                // When the item arrives, the splash view becomes visible and the loading view is
                // hidden, with a single loop set.
                splashSVGA.setVisibility(View.VISIBLE);
                loadingSVGA.setVisibility(View.GONE);
                splashSVGA.setVideoItem(videoItem);
                splashSVGA.setLoops(1);
                splashSVGA.z();
            }

            @Override
            public void onError() {
            }
        });

        splashSVGA.setCallback(new s_2() {
            @Override
            public void z() {
            }

            @Override
            public void j() {
                // This j() of the splash callback is the hand-off point to the loading animation;
                // the other two overrides do nothing here.
                playLoadingAnim();
            }

            @Override
            public void j(int frame, double percentage) {

            }
        });

        //广告
        bannerAd = AdManager.load(600001, this, 1, new AdLoadListener() {

            @Override
            public void onLoaded(AdController ad) {
                adController = ad;
                // For example, an ad that loads at frame 80 only sets adDismissed here. At frame
                // 120 the frame callback then calls show() itself, because adController is now
                // set.
                if (!loadingStepReached || isAdShow || isFinishing() || adController.isRelease()) {
                    adDismissed = true;
                } else {
                    adController.show();
                }
            }

            @Override
            public void onShow() {
                // Marks the ad as both shown and done and hides the loading view; the next
                // onResume then opens the main page.
                adDismissed = true;
                isAdShow = true;
                hideLoadingAnim();
            }

            @Override
            public void onFail() {
                // A failed load is also treated as done, so the flow goes on through the loading
                // callback's j() or through onResume.
                adDismissed = true;
            }

            @Override
            public void onClose() {
                adDismissed = true;
            }

        });
    }

    private void hideLoadingAnim() {
        // Guards against loadingSVGA being null, since openMainPage and onShow both call this
        // method.
        if (loadingSVGA != null) {
            loadingSVGA.setVisibility(View.GONE);
            if (loadingSVGA.j()) {
                loadingSVGA.clearAnimation();
            }
        }
    }

    /**
     * Plays loading.svga in place of the splash view and installs the callback that drives the ad
     * hand-off: frame 120 unlocks and triggers the ad, and j() decides whether to open the main
     * page now.
     */
    public void playLoadingAnim() {
        h.b.z().j("loading.svga", new h.s_2() {
            @Override
            public void j(x videoItem) {
                loadingSVGA.setVisibility(View.VISIBLE);
                splashSVGA.setVisibility(View.GONE);
                loadingSVGA.setVideoItem(videoItem);
                loadingSVGA.setLoops(1);
                loadingSVGA.z();
            }

            @Override
            public void onError() {}
        });

        loadingSVGA.setCallback(new s_2() {
            @Override
            public void z() {
            }

            @Override
            public void j() {
                // When isAdShow is false, the else branch opens the main page directly. When an ad
                // has shown and a controller is held or the activity is finishing, this callback
                // does not navigate, and onResume handles it through adDismissed.
                if (isAdShow && (adController != null || isFinishing())) {
                    if (!isAdShow && adController != null && !adController.isRelease()) {
                        adController.show();
                    }
                } else {
                    openMainPage();
                }
            }

            @Override
            public void j(int frame, double percentage) {
                // isAdShowCalled makes this path call show() at most once, even though the
                // callback keeps firing at frame 120 and above.
                if (frame >= 120) {
                    loadingStepReached = true;
                    // Needs a loaded, unreleased controller. If the ad has not loaded by frame
                    // 120, onLoaded shows it later because loadingStepReached is now true.
                    if (!isFinishing() && !isAdShowCalled&& !isAdShow && adController != null && !adController.isRelease()) {
                        isAdShowCalled = true;
                        adController.show();
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    @Override
    public void initView() {
        // Initialises AdManager before showTermsOrStart can reach AdManager.load.
        AdManager.init();
        splashSVGA = findViewById(R.id.me);
        loadingSVGA = findViewById(R.id.hb);
        showTermsOrStart();
    }

    @Override
    public void onClick(View view) {
        // Both buttons store key_start_app as true, so the dialog never returns whichever is
        // tapped. Each button swaps itself for a progress bar and dismisses the dialog 2500 ms
        // later, which starts loadAds through the dismiss listener.
        switch (view.getId()) {
            case R.id.cs:
                PreferenceUtil.putBoolean(this,"key_start_app",true);
                agreeButton.setVisibility(View.GONE);
                fullProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (termsDialog != null) {
                            termsDialog.dismiss();
                        }
                    }
                }, 2500);
                break;
            case R.id.o9:
                PreferenceUtil.putBoolean(this, "key_start_app", true);
                declineButton.setVisibility(View.GONE);
                declineProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (termsDialog != null)
                            termsDialog.dismiss();
                    }
                }, 2500);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adController = null;
        // Drops the controller and destroys the banner along with the activity.
        if(bannerAd!=null)
            bannerAd.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigates only after an ad outcome, while not finishing and with no terms dialog open.
        // For example, returning from a closed ad with adDismissed true opens the main page.
        if (adDismissed && !isFinishing() && !(termsDialog != null && termsDialog.isShowing())) {
            openMainPage();
        }
        // The controller is discarded on every resume, so any later show() needs a fresh onLoaded.
        if (adController != null) {
            adController = null;
        }
    }
}
