/*
 * Frees memory and reports the gain. doWork records the available memory before it stops the other
 * apps' processes. Once the animation has ended, onWorkDone reads the memory again, stores flags
 * that the result pages check, and opens the memory result with the gain in MB.
 */
package com.lordavel.brdick;

import com.lordavel.brdick.base.FeatureActivity;
import com.lordavel.brdick.util.MemoryUtil;
import com.lordavel.brdick.util.PreferenceUtil;
import com.lordavel.brdick.util.RamUtil;

/**
 * Memory boost: stops the other apps' background processes and measures the memory this frees.
 */
public class StudyHungrySaltyLoveLittleLive extends FeatureActivity {
    /**
     * Recorded in doWork and compared in onWorkDone.
     */
    private long availableBefore;

    @Override
    protected String getAssetName() {
        return "boost.svga";
    }

    @Override
    protected String doWork() {
        // Must be read before super.doWork, which stops the processes.
        availableBefore = RamUtil.getAvailableMemory(this);
        return super.doWork();
    }

    @Override
    protected void onWorkDone() {
        // Read after the animation, once the stopped processes have released their memory.
        long freed = Math.max(0, RamUtil.getAvailableMemory(this) - availableBefore);
        // JunkCleanResultActivity checks this key: once it is 1, its function card opens the
        // memory result instead of a new boost.
        PreferenceUtil.putInt(this, "KEY_AD_IS_CLICK_CODE", 1);
        PreferenceUtil.putInt(this, "KEY_SHOW_WHAT_BALL", 1);
        // Unit 3 is MB, and the int cast truncates: 157286400 bytes becomes 150.0, then 150.
        launchWithExtra(this, MemoryResultActivity.class, "INTENT_KEY_CHECK_MEMORY_SIZE", (int) MemoryUtil.convert(freed, 3));
    }
}
