/*
 * Builds one formatted report from three live readings: RAM in use and total RAM from
 * ActivityManager, storage use from StatFs, and battery level and temperature from the sticky
 * battery broadcast. Every value is read once, in initView, and is not refreshed while the page
 * stays open.
 */
package com.lordavel.brdick;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.TextView;

import com.lordavel.brdick.base.BaseActivity;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.MediaSizeUtil;
import com.lordavel.brdick.util.MemoryUtil;
import com.lordavel.brdick.util.RamUtil;

/**
 * The report page: memory, storage and battery state read from the system.
 */
public class ExercisesEasyReport extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.report;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.c3)).setText(R.string.report);
        findViewById(R.id.c2).setOnClickListener(v -> finish());

        // Unit 4 of MemoryUtil.convert is GB, so 4294967296 bytes shows as 4.0.
        long total = RamUtil.getTotalMemory(this);
        // Used memory is whatever is not reported as available. Total and available come from two
        // separate getMemoryInfo calls.
        long used = total - RamUtil.getAvailableMemory(this);
        // A null receiver only fetches the sticky broadcast and registers nothing.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The level is scaled to a percentage with integer arithmetic, so it is truncated. For
        // example, level 3 on scale 4 gives 300 / 4 = 75. A missing scale defaults to 100.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        ((TextView) findViewById(R.id.report_text)).setText(getString(R.string.report_text,
                MemoryUtil.convert(used, 4), MemoryUtil.convert(total, 4), MediaSizeUtil.getStorageUsage(this),
                level, battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f));
    }
}
