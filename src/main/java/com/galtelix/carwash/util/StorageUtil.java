/*
 * Reports whether external storage is mounted and how many bytes are free there. It also checks
 * the free space against a fixed 10 MB minimum.
 */
package com.galtelix.carwash.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class StorageUtil
{
    private static String logTag = "sdcardutil";
    /**
     * Holds the last size computed; a failed call returns 0 and leaves it unchanged.
     */
    private static long availableStorageSize = 0;

    public static boolean isStorageMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableStorage()
    {
        String extDir = Environment.getExternalStorageDirectory().toString();
        Log.d(
            logTag,
            "getAvailableStorage. storageDirectory : "
                + extDir);
        try
        {
            StatFs stat = new StatFs(extDir);
            long avaliableBlocks = stat.getAvailableBlocks();
            long blockarize = stat.getBlockSize();

            // Both values are already long, so 4096-byte blocks × 1,000,000 free blocks gives
            // 4,096,000,000 bytes without int overflow.
            availableStorageSize = blockarize * avaliableBlocks;

            Log.d(
                logTag,
                "getAvailableStorage. avaliableSize : "
                    + availableStorageSize);

            return availableStorageSize;
        }
        catch (RuntimeException ex)
        {
            // StatFs throws for an unusable path, and 0 is returned, which makes
            // checkAvailableStorage fail.
            Log.e(logTag, "getAvailableStorage - exception. return 0");
            return 0;
        }
    }

    public static boolean checkAvailableStorage()
    {
        Log.d(logTag, "checkAvailableStorage E");

        // 10 × 1024 × 1024 = 10,485,760 bytes, which fits in int before being widened to long.
        long neededSize = 10 * 1024 * 1024;
        return getAvailableStorage() >= neededSize;
    }
}
