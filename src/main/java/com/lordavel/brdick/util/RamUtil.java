/*
 * Reads total and available memory through ActivityManager.getMemoryInfo.
 */
package com.lordavel.brdick.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory, in bytes.
 */
public class RamUtil {

    /**
     * A fresh MemoryInfo is filled on each call, so two calls can return values from different
     * moments.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }
}
