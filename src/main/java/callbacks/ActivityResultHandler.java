package callbacks;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import app.push.PushNotifier;

import de.mivazo.kiwispaceone.push.KiwiNotificationService;

/**
 * Activity result callbacks, chosen by id. Id 3 is the POST_NOTIFICATIONS answer.
 */
public final class ActivityResultHandler implements ActivityResultCallback {
   public final int id;
   public final Context context;

   public ActivityResultHandler(int id, Context context) {
      this.id = id;
      this.context = context;
   }

   @Override
   public final void onActivityResult(Object result) {
      // Granted or not, the registration that ensurePushRegistered put off for the prompt goes on.
      PushNotifier.registerPush(this.context);
      KiwiNotificationService.start(this.context);
   }
}
