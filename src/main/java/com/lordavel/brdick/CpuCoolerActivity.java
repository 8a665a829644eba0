/*
 * Replaces the default work so that the status line shows the battery temperature instead of a
 * count of stopped apps, though the processes are still stopped first. After the animation it sets
 * the ball flag and the stored key to 1 and opens the cooling result page.
 */
package com.lordavel.brdick;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lordavel.brdick.base.FeatureActivity;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.PreferenceUtil;

/**
 * CPU cooler: shows the device's temperature and stops the other apps' background processes.
 */
public class CpuCoolerActivity extends FeatureActivity {

    @Override
    protected String getAssetName() {
        return "cooler.svga";
    }

    @Override
    protected String doWork() {
        killBackgroundProcesses();
        // Passing a null receiver returns the last sticky battery broadcast at once without
        // registering anything, so nothing has to be unregistered. For example, an extra of 352
        // shows as 35.2.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The extra is in tenths of a degree Celsius.
        return getString(R.string.temperature, battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
    }

    @Override
    protected void onWorkDone() {
        PurpleLilacColourfulSchool.ballClicked = true;
        PreferenceUtil.putInt(this, "KEY_CPU_IS_CLICK_CODE", 1);
        launch(this, CpuCoolResultActivity.class);
    }
}
