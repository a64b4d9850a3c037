// Stand-in for React Native's headless task service: a Service that keeps the device awake for its
// task; the JavaScript task itself cannot run here.
package com.facebook.react;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

public abstract class HeadlessJsTaskService extends Service {
    private static PowerManager.WakeLock sWakeLock;

    public static void acquireWakeLockNow(Context context) {
        if (sWakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HeadlessJsTaskService");
            sWakeLock.setReferenceCounted(false);
        }
        sWakeLock.acquire();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
