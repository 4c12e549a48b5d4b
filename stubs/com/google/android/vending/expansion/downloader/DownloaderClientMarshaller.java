/*
 * A small working replacement for the APK expansion downloader library (outside code, not served
 * here), with its one member that this project calls.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    /**
     * Starts serviceClass with the alarm's intent when the app's main expansion file for this
     * version is missing from its OBB folder, and tells which of the two it found.
     */
    public static int startDownloadServiceIfRequired(Context context, Intent intent, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
        File main = new File(obbDir, "main." + info.versionCode + "." + context.getPackageName() + ".obb");
        if (main.isFile()) {
            return NO_DOWNLOAD_REQUIRED;
        }
        context.startService(new Intent(intent).setClass(context, serviceClass));
        return DOWNLOAD_REQUIRED;
    }
}
