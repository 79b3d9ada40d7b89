/*
 * Sends a direct reply typed into a chat notification to the server and updates that notification
 * with the outcome. It reads the server URL, bearer token and session cookie through PushNotifier
 * and posts the chat id and message as JSON to /api/chat/messages with a blocking OkHttp call. The
 * result goes to NotificationReplyReceiver.showChatReplyNotification: the sent text on success, or
 * an error text for an HTTP failure, a missing login or an exception. The broadcast's
 * PendingResult is finished on every path.
 */
package app.push;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import de.mivazo.kiwispaceone.push.NotificationReplyReceiver;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
      OkHttpClient client = NotificationReplyReceiver.replyClient;
      try {
         try {
            Context context = this.context;
            String baseUrl = PushNotifier.getServerUrl(context);
            String authToken = PushNotifier.getAuthToken(context);
            String sessionCookie = PushNotifier.getSessionCookie(baseUrl);
            // Sending needs at least a token or a session cookie
            if((authToken != null && !StringsKt.isBlank(authToken)) || (sessionCookie != null && !StringsKt.isBlank(sessionCookie))) {
               // For chatId 7 and message "Hi" this gives {"chat_id":7,"content":"Hi"}.
               String json = (new JSONObject()).put("chat_id", this.chatId).put("content", this.message).toString();
               RequestBody body = RequestBody.create(json, MediaType.get("application/json"));
               Request.Builder builder = new Request.Builder();
               builder.url(baseUrl.concat("/api/chat/messages"));
               builder.method("POST", body);
               // Each credential is added only when present and not blank, so a request may carry
               // the token, the cookie or both.
               if(authToken != null && !StringsKt.isBlank(authToken)) {
                  builder.addHeader("Authorization", "Bearer ".concat(authToken));
               }

               if(sessionCookie != null && !StringsKt.isBlank(sessionCookie)) {
                  builder.addHeader("Cookie", sessionCookie);
               }

               // execute blocks the calling thread until the server answers or the call fails; an
               // IOException here goes to the outer catch.
               Response response = client.newCall(builder.build()).execute();

               try {
                  int code = response.code();
                  if(response.isSuccessful()) {
                     // The last argument is true only on this path, marking the reply as sent.
                     NotificationReplyReceiver.showChatReplyNotification(context, this.notificationId, this.replyTag, "Du: " + this.message, this.title, true);
                  } else {
                     Log.w("NotificationReply", "Direct reply failed: HTTP " + code);
                     // For a 503 answer the notification reads "Antwort fehlgeschlagen (HTTP
                     // 503)".
                     NotificationReplyReceiver.showChatReplyNotification(context, this.notificationId, this.replyTag, "Antwort fehlgeschlagen (HTTP " + code + ")", this.title, false);
                  }
               } catch (Throwable failure) {
                  try {
                     throw failure;
                  } finally {
                     CloseableKt.closeFinally(response, failure);
                  }
               }

               // closeFinally closes the response and releases its connection; the failure path
               // above does the same with the error attached.
               CloseableKt.closeFinally(response, null);
            } else {
               NotificationReplyReceiver.showChatReplyNotification(context, this.notificationId, this.replyTag, "Antwort fehlgeschlagen (nicht angemeldet)", this.title, false);
            }
         } catch (Exception error) {
            // Catches network errors, JSON errors and any exception from the notification calls
            // above, so the user always gets a failure text.
            Log.w("NotificationReply", "Direct reply error: " + error.getMessage());
            NotificationReplyReceiver.showChatReplyNotification(this.context, this.notificationId, this.replyTag, "Antwort fehlgeschlagen", this.title, false);
         }
      } finally {
         // A PendingResult from goAsync must be finished or the broadcast stays open, which is why
         // this sits in the outer finally.
         this.pendingResult.finish();
      }

   }
}
