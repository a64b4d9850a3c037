// Stand-in for react-native-firebase's Java helpers: whether this app's process is in the foreground.
package io.invertase.firebase;

import android.app.ActivityManager;
import android.content.Context;

public class Utils {
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                // Unlike react-native-firebase, skips checking that a React context is resumed.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
