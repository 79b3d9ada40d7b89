package app.push;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import D0.p_2;

import F.l_2;

import P3.q_2;
import P3.u_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import de.mivazo.kiwispaceone.push.NotificationReplyReceiver;

import java.util.regex.Pattern;

import org.json.JSONObject;

public final class SendReplyTask implements Runnable {
   public final BroadcastReceiver.PendingResult pendingResult;
   public final Context context;
   public final int chatId;
   public final int notificationId;
   public final String replyTag;
   public final String message;
   public final String title;

   public SendReplyTask(Context context, NotificationReplyReceiver receiver, int notificationId, String replyTag, String title, int chatId, String message, BroadcastReceiver.PendingResult pendingResult) {
      this.context = context;
      this.notificationId = notificationId;
      this.replyTag = replyTag;
      this.title = title;
      this.chatId = chatId;
      this.message = message;
      this.pendingResult = pendingResult;
   }

   @Override
   public final void run() {
      q_2 client = NotificationReplyReceiver.requestConfig;
      try {
         try {
            Context context = this.context;
            String baseUrl = PushNotifier.getServerUrl(context);
            String authToken = PushNotifier.getAuthToken(context);
            String sessionCookie = PushNotifier.getSessionCookie(baseUrl);
            // Sending needs at least a token or a session cookie
            if((authToken != null && !StringsKt.isBlank(authToken)) || (sessionCookie != null && !StringsKt.isBlank(sessionCookie))) {
               String json = (new JSONObject()).put("chat_id", this.chatId).put("content", this.message).toString();
               l_2 body = y3.a_2.v(json, g4.a_2.u("application/json"));
               p_2 builder = new p_2();
               builder.m(baseUrl.concat("/api/chat/messages"));
               builder.l("POST", body);
               if(authToken != null && !StringsKt.isBlank(authToken)) {
                  builder.j("Authorization", "Bearer ".concat(authToken));
               }

               if(sessionCookie != null && !StringsKt.isBlank(sessionCookie)) {
                  builder.j("Cookie", sessionCookie);
               }

               // Blocking call, so the reply is sent on the thread that runs this task.
               u_2 response = NotificationReplyReceiver.requestConfig.a(builder.e()).e();

               try {
                  int code = response.j;
                  // A successful response echoes the sent text in the notification. Any other
                  // status shows the HTTP code instead.
                  if(response.b()) {
                     NotificationReplyReceiver.showChatReplyNotification(context, this.notificationId, this.replyTag, "Du: " + this.message, this.title, true);
                  } else {
                     Log.w("NotificationReply", "Direct reply failed: HTTP " + code);
                     NotificationReplyReceiver.showChatReplyNotification(context, this.notificationId, this.replyTag, "Antwort fehlgeschlagen (HTTP " + code + ")", this.title, false);
                  }
               } catch (Throwable failure) {
                  // Closes the response with the original failure attached and then rethrows it,
                  // so the cause is not lost.
                  try {
                     throw failure;
                  } finally {
                     CloseableKt.closeFinally(response, failure);
                  }
               }

               // Normal path: the response is closed without a failure.
               CloseableKt.closeFinally(response, null);
            } else {
               NotificationReplyReceiver.showChatReplyNotification(context, this.notificationId, this.replyTag, "Antwort fehlgeschlagen (nicht angemeldet)", this.title, false);
            }
         } catch (Exception error) {
            // Any exception, including JSON or network errors, still updates the notification, so
            // the user always sees an outcome.
            Log.w("NotificationReply", "Direct reply error: " + error.getMessage());
            NotificationReplyReceiver.showChatReplyNotification(this.context, this.notificationId, this.replyTag, "Antwort fehlgeschlagen", this.title, false);
         }
      } finally {
         // Must run on every path. Releasing the pending broadcast result lets the system end the
         // receiver's async work.
         this.pendingResult.finish();
      }

   }
}
