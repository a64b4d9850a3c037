/*
 * Receives Firebase Cloud Messaging token refreshes and messages, and sends each message to
 * exactly one destination. A data message whose "type" value is "voip-message" goes to a call
 * service's static enqueueWork method, which is found by reflection and only when the
 * enableRocketChat flag is on. Other messages become local broadcasts: a remote notification event
 * when the message has a notification payload, or a message event while the app is in the
 * foreground. Anything else starts the background messaging service, which runs a headless JS
 * task. A token refresh only broadcasts an event and leaves the token out.
 */
package com.galsara.phpfoxmobile;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.HeadlessJsTaskService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.invertase.firebase.Utils;
import io.invertase.firebase.messaging.RNFirebaseBackgroundMessagingService;

import java.lang.reflect.Method;
import java.util.Map;

public class RNFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Action strings for the local broadcasts sent below. Receivers must register for exactly these
   * values.
   */
  public static final String MESSAGE_EVENT = "messaging-message";
  public static final String NEW_TOKEN_EVENT = "messaging-token-refresh";
  public static final String REMOTE_NOTIFICATION_EVENT = "notifications-remote-notification";
  private static final String REMOTE_CALL_EVENT = "voip-message";

  private static final String TAG = "@CallDebug/Voip";

  /**
   * Cached after the first successful lookup. It stays null when the flag is off or the class is
   * missing, so the lookup repeats on every call message.
   */
  private Method enqueueWork;
  public Method getEnqueueWork() {
    if (this.enqueueWork != null) {
      return this.enqueueWork;
    }
    try {
      if(getResources().getBoolean(R.bool.enableRocketChat)) {
        Class<?> callIntentServiceClass = Class.forName("com.zenvevia.CallIntentService");
        // Expects a public static enqueueWork(Context, RemoteMessage). The invoke below passes
        // null as the receiver, which only works for a static method.
        this.enqueueWork = callIntentServiceClass.getMethod("enqueueWork", Context.class, RemoteMessage.class);
      }
    }
    catch (Exception e) {
      Log.e(TAG, "Background messages will only work if the message priority is set to 'high'", e);
    }
    return this.enqueueWork;
  }
  @Override
  public void onNewToken(String token) {
    Log.d(TAG, "onNewToken event received");
    // The intent carries no extras, so listeners must read the current token on their own.
    Intent intent = new Intent(NEW_TOKEN_EVENT);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  /**
   * Called when message is received.
   *
   * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
   *
   */
  @SuppressWarnings("ConstantConditions")
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d(TAG, "onMessageReceived event received");
    Map<String, String> data = remoteMessage.getData();
    Log.d(TAG,"data.type=" + (data.get("type") != null ? data.get("type") : "null"));
    // Call messages are checked first, so a call message that also has a notification payload
    // never reaches the notification branch.
    if (data != null && data.get("type") != null && data.get("type").equals(REMOTE_CALL_EVENT)) {
     try {
       // When enqueueWork cannot be resolved, the call message is dropped with no other handling.
       if (getEnqueueWork() != null) {
         getEnqueueWork().invoke(null, getApplicationContext(), remoteMessage);
       }
     }
     catch (Exception e){
       Log.e(TAG, e.getMessage(), e);
     }
    }
    else if (remoteMessage.getNotification() != null) {
      Intent notificationIntent = new Intent(RNFirebaseMessagingService.REMOTE_NOTIFICATION_EVENT);
      notificationIntent.putExtra("notification", remoteMessage);
      LocalBroadcastManager.getInstance(this)
        .sendBroadcast(notificationIntent);
    } else if (Utils.isAppInForeground(getApplicationContext())) {
      Intent messageIntent = new Intent(MESSAGE_EVENT);
      messageIntent.putExtra("message", remoteMessage);

      LocalBroadcastManager.getInstance(this)
        .sendBroadcast(messageIntent);
    } else {
      try {
        Intent backgroundMessageIntent = new Intent(getApplicationContext(), RNFirebaseBackgroundMessagingService.class);
        backgroundMessageIntent.putExtra("message", remoteMessage);

        // Start the headless JS task and acquire a wakelock
        ComponentName name = getApplicationContext().startService(backgroundMessageIntent);
        // A null ComponentName means no service was started, so no wake lock is taken.
        if (name != null) {
          HeadlessJsTaskService.acquireWakeLockNow(getApplicationContext());
        }
      } catch (IllegalStateException ex) {
        // startService throws IllegalStateException when the platform does not allow a background
        // service start. The message is then only logged and not delivered.
        Log.e(TAG, "Background messages will only work if the message priority is set to 'high'", ex);
      }
    }
  }
}
