/*
 * Fetches a chat avatar and then posts the notification through PushNotifier.showNotification,
 * passing the avatar bitmap or null. The image is either decoded from the Base64 payload of an
 * inline "data:image/" URL or downloaded with an HTTP request through PushNotifier.httpClient. The
 * bearer token and session cookie are attached only when the URL matches the configured server
 * URL. A decoded bitmap is circle-cropped and stored in PushNotifier.avatarCache under its URL.
 * Any exception is logged and the notification is still shown, only without an avatar.
 */
package app.push;

import D0.p_2;

import E3.m_2;

import P3.q_2;
import P3.u_2;
import P3.w_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

public final class AvatarLoadTask implements Runnable {
   public final String contentTitle;
   public final Context context;
   public final String channelId;
   public final String avatarUrl;
   public final String tag;
   public final String text;
   public final String title;

   public AvatarLoadTask(Context context, String avatarUrl, String tag, String title, String text, String channelId, String contentTitle) {
      this.context = context;
      this.avatarUrl = avatarUrl;
      this.tag = tag;
      this.title = title;
      this.text = text;
      this.channelId = channelId;
      this.contentTitle = contentTitle;
   }

   @Override
   public final void run() {
      q_2 client = PushNotifier.sseClient;
      Context context = this.context;
      // Stays null unless decoding and cropping all succeed, so every failure path still reaches
      // the notification below with a null avatar.
      Bitmap avatar = null;

      try {
         Bitmap rawBitmap = null;
         if(m_2.m0(this.avatarUrl, "data:image/", false)) {
            String b64 = E3.f.z0(this.avatarUrl, "base64,", "");
            if(!E3.f.v0(b64)) {
               // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which
               // the outer catch logs.
               byte[] imageBytes = Base64.decode(b64, 0);
               // decodeByteArray returns null for bytes that are not a supported image, which
               // leaves rawBitmap null and skips the crop and cache.
               rawBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
         } else {
            p_2 builder = new p_2();
            builder.m(this.avatarUrl);
            String serverUrl = PushNotifier.getServerUrl(context);
            // Credentials are only sent to the own server
            if(m_2.m0(this.avatarUrl, serverUrl, false)) {
               String token = PushNotifier.getAuthToken(context);
               if(token != null) {
                  builder.j("Authorization", "Bearer ".concat(token));
               }

               String cookie = PushNotifier.getSessionCookie(serverUrl);
               if(cookie != null) {
                  builder.j("Cookie", cookie);
               }
            }

            u_2 response = PushNotifier.httpClient.a(builder.e()).e();

            try {
               if(response.b()) {
                  w_2 body = response.m;
                  if(body != null) {
                     byte[] bytes = body.a();
                     // A body that is no image yields null here just like a non-successful
                     // response, so neither is treated as an exception.
                     rawBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                  }
               }
            } catch (Throwable failure) {
               try {
                  throw failure;
               } finally {
                  t3.a_2.e(response, failure);
               }
            }

            t3.a_2.e(response, null);
         }

         if(rawBitmap != null) {
            Bitmap cropped = PushNotifier.circleCrop(rawBitmap);
            // circleCrop may return the very same bitmap; recycling it then would free the bitmap
            // that is about to be cached and shown, so only a distinct original is recycled.
            if(cropped != rawBitmap) {
               rawBitmap.recycle();
            }

            // Keyed by the full avatar URL, including the whole data URL for inline images.
            PushNotifier.avatarCache.put(this.avatarUrl, cropped);
            avatar = cropped;
         }
      } catch (Exception error) {
         Log.w("PushRegistrar", "Failed to load chat avatar (" + this.avatarUrl + "): " + error.getMessage());
      }

      // Reached after success and after a caught exception alike, because the catch block does not
      // return.
      PushNotifier.showNotification(context, this.tag, this.title, this.text, this.channelId, this.contentTitle, avatar);
   }
}
