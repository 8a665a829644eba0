/*
 * Runs FeatureActivity's default work under the saver.svga animation. When the animation ends, it
 * marks the battery feature as used, both in the static flag and in preferences, and then opens
 * the battery result page.
 */
package com.lordavel.brdick;

import com.lordavel.brdick.base.FeatureActivity;
import com.lordavel.brdick.util.PreferenceUtil;

/**
 * Battery saver: stops the other apps' background processes, which drain the battery.
 */
public class BatterySaverActivity extends FeatureActivity {

    @Override
    protected String getAssetName() {
        return "saver.svga";
    }

    @Override
    protected void onWorkDone() {
        PurpleLilacColourfulSchool.batteryClicked = true;
        PreferenceUtil.putInt(this, "KEY_BATTERY_IS_CLICK", 1);
        launch(this, BatteryResultActivity.class);
    }
}
