/*
 * Broadcast receiver that, on each broadcast it gets, asks the expansion downloader library to
 * start its download service if one is still needed, passing its own class to that call.
 */
package com.garnoria.headsoccer.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class SampleAlarmReceiver extends BroadcastReceiver{
    public SampleAlarmReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Restarts the background download service if it is still needed.
            DownloaderClientMarshaller
                    .startDownloadServiceIfRequired(context, intent,
                            SampleAlarmReceiver.class);
        } catch (PackageManager.NameNotFoundException e) {
            // The missing-package error is only printed, so onReceive returns normally without
            // rethrowing it.
            e.printStackTrace();
        }
    }
}
