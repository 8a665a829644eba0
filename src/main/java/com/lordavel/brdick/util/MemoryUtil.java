/*
 * Scales a byte count to B, KB, MB or GB by powers of 1024.
 */
package com.lordavel.brdick.util;

public class MemoryUtil {

    /**
     * Converts bytes to the unit: 1 B, 2 KB, 3 MB, 4 GB.
     */
    public static double convert(long bytes, int unit) {
        // Divides by 1024 raised to unit - 1: 3221225472 bytes at unit 4 is 3221225472 / 1024^3 =
        // 3.0, and unit 1 leaves the bytes unchanged.
        return bytes / Math.pow(1024, unit - 1);
    }
}
