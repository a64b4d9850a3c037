// Stand-in for react-native-firebase's background messaging service; its JavaScript task is not run.
package io.invertase.firebase.messaging;

import com.facebook.react.HeadlessJsTaskService;

public class RNFirebaseBackgroundMessagingService extends HeadlessJsTaskService {
}
