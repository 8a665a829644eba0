/*
 * Stand-in for the ad SDK's AdManager (an ad service, not rebuilt here). There is no ad network:
 * every load answers onFail once, posted to the main looper.
 */
package ad.sdk.core;

import android.app.Activity;
import android.app.Application;

import com.lordavel.AdLoadListener;
import com.lordavel.BannerAd;

public class AdManager {

    public interface ResumeCallback {
        void onCallback();
    }

    private static Application application;
    private static String appId;
    private static Class<?> mainClass;
    private static int iconRes;
    private static String splashClassName;
    private static String admobUnitId;
    private static String facebookUnitId;
    private static ResumeCallback resumeCallback;

    public static void init(Application app, String id, Class<?> main, int icon, String splash) {
        application = app;
        appId = id;
        mainClass = main;
        iconRes = icon;
        splashClassName = splash;
    }

    public static void init() {
    }

    public static void setAdUnitIds(String admob, String facebook) {
        admobUnitId = admob;
        facebookUnitId = facebook;
    }

    public static BannerAd load(int adId, Activity activity, int type, AdLoadListener listener) {
        return new BannerAd(listener);
    }

    public static void loadAd(int adId, Activity activity, int type, AdLoadListener listener) {
        load(adId, activity, type, listener);
    }

    public static boolean prepare(Activity activity, boolean force) {
        return true;
    }

    public static void resume() {
        if (resumeCallback != null) {
            resumeCallback.onCallback();
        }
    }

    public static void setResumeCallback(ResumeCallback callback) {
        resumeCallback = callback;
    }
}
