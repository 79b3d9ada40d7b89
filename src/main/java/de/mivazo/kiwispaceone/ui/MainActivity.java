/*
 * Hosts the app's Compose UI and turns incoming intents into URLs under the configured server.
 * resolveTargetUrl reads the server base URL from preferences, then tries a target_url extra, then
 * the intent's data URI under the kiwicloud or kiwispaceone scheme or http/https, and returns null
 * when nothing applies. onCreate stores weak references to itself and a permission-request
 * launcher in PushNotifier, colors the window and system bars and installs the compose content;
 * onNewIntent resolves a URL and passes it to a UI-thread task. onResume and onPause toggle
 * KiwiNotificationService.isRunning.
 */
package de.mivazo.kiwispaceone.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import callbacks.ActivityResultHandler;

import app.push.MainActivityTask;
import app.push.PushNotifier;

import app.settings.DialogContentLambda;

import app.tasks.IndexedRunnable;

import de.mivazo.kiwispaceone.R;
import de.mivazo.kiwispaceone.push.KiwiNotificationService;

import java.lang.ref.WeakReference;

public final class MainActivity extends FragmentActivity {
   public WebView webView;

   private static boolean isSameOrigin(String url, String baseUrl) {
      Uri target = Uri.parse(url);
      Uri base = Uri.parse(baseUrl);
      String targetScheme = target.getScheme();
      String targetAuthority = target.getEncodedAuthority();
      return targetScheme != null && targetScheme.equalsIgnoreCase(base.getScheme())
            && targetAuthority != null && targetAuthority.equalsIgnoreCase(base.getEncodedAuthority());
   }

   public final String resolveTargetUrl(Intent intent) {
      // A null intent resolves to no URL.
      if (intent == null) {
         return null;
      }
      SharedPreferences prefs = this.getSharedPreferences("kiwi_mobile_settings", 0);
      String baseUrl = "https://cloud.sample.example";
      // The default applies when the key is absent; the null check below also covers a null
      // result.
      String serverUrl = prefs.getString("server_url", "https://cloud.sample.example");
      if (serverUrl == null) {
         serverUrl = "https://cloud.sample.example";
      }
      if (!StringsKt.contains(serverUrl, "centralauth.sample.example", false) && !StringsKt.isBlank(serverUrl)) {
         baseUrl = StringsKt.trimEnd(serverUrl, '/');
      }
      String target = intent.getStringExtra("target_url");
      String targetUrl;
      if (target != null) {
         targetUrl = StringsKt.trim(target).toString();
      } else {
         targetUrl = null;
      }
      // The extra is removed only when non-empty after trimming, so the same intent does not yield
      // it twice; an empty extra falls through to the data URI.
      if (targetUrl != null && targetUrl.length() != 0) {
         intent.removeExtra("target_url");
         // The prefix checks are case-sensitive. A relative target is joined to the base with
         // exactly one slash: both /docs and docs give base/docs.
         if (!StringsKt.startsWith(targetUrl, "http://", false) && !StringsKt.startsWith(targetUrl, "https://", false)) {
            if (StringsKt.startsWith(targetUrl, "/", false)) {
               targetUrl = baseUrl + targetUrl;
            } else {
               targetUrl = baseUrl + "/" + targetUrl;
            }
         } else if (!isSameOrigin(targetUrl, baseUrl)) {
            // An absolute URL on another origin yields null at once, without falling back to the
            // intent data.
            return null;
         }
         return targetUrl;
      }
      // Without a usable extra, the intent's data URI decides the result.
      Uri data = intent.getData();
      if (data == null) {
         return null;
      }
      boolean kiwiCloudScheme = StringsKt.equals(data.getScheme(), "kiwicloud", true);
      String empty = "";
      if (!kiwiCloudScheme && !StringsKt.equals(data.getScheme(), "kiwispaceone", true)) {
         if (StringsKt.equals(data.getScheme(), "http", true) || StringsKt.equals(data.getScheme(), "https", true)) {
            String path = data.getPath();
            String pathPart = path == null ? "" : path;
            String query = data.getQuery();
            String relativeUrl = pathPart + (query != null && query.length() != 0 ? "?" + data.getQuery() : empty);
            if (relativeUrl.length() > 0 && !relativeUrl.equals("/")) {
               return baseUrl + relativeUrl;
            }
         }
         return null;
      }
      // For the custom schemes the host acts as the route: auth first, then qr-confirm, then the
      // generic path handling.
      String token = data.getQueryParameter("token");
      if (Intrinsics.areEqual(data.getHost(), "auth")) {
         if (token != null && token.length() != 0) {
            return baseUrl + "/auth/native-login?token=" + Uri.encode(token);
         }
         return baseUrl + "/";
      }
      // QR confirm applies when the host is qr-confirm or the path contains qr anywhere, such as
      // /myqrcode; without a token it falls through to the generic case below.
      qrConfirm: {
         if (!Intrinsics.areEqual(data.getHost(), "qr-confirm")) {
            String path = data.getPath();
            if (path == null || !StringsKt.contains(path, "qr", false)) {
               break qrConfirm;
            }
         }
         if (token != null && token.length() != 0) {
            return baseUrl + "/login/qr/confirm?token=" + Uri.encode(token);
         }
      }
      String path = data.getPath();
      String pathPart = path == null ? "" : path;
      String query = data.getQuery();
      String relativeUrl = pathPart + (query != null && query.length() != 0 ? "?" + data.getQuery() : empty);
      if (relativeUrl.length() > 0 && !relativeUrl.equals("/")) {
         return baseUrl + relativeUrl;
      }
      return null;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A weak reference lets PushNotifier reach this activity without keeping it alive after it
      // is destroyed.
      PushNotifier.activityRef = new WeakReference<>(this);
      ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
      ActivityResultHandler callback = new ActivityResultHandler(3, this);
      // Registers the activity result launcher with the activity's result registry; this must run before the
      // activity is STARTED.
      ActivityResultLauncher launcher = registerForActivityResult(contract, callback);
      // Held weakly for the same reason as the activity reference.
      PushNotifier.permissionLauncherRef = new WeakReference<>(launcher);
      (new MainActivityTask(this, 0)).invoke();
      // One dark color for the window background and both system bars; the light-appearance flags
      // are turned off below so bar icons stay light against it.
      int statusBarColor = Color.parseColor("#18181B");
      this.getWindow().setBackgroundDrawable(new ColorDrawable(statusBarColor));
      this.getWindow().setStatusBarColor(statusBarColor);
      this.getWindow().setNavigationBarColor(statusBarColor);
      Window window = this.getWindow();
      View decorView = this.getWindow().getDecorView();
      WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);
      insetsController.setAppearanceLightStatusBars(false);
      insetsController.setAppearanceLightNavigationBars(false);
      DialogContentLambda content = new DialogContentLambda(1, this);
      // The fixed key identifies this lambda to Compose, and tracking lets it recompose when the
      // state it reads changes.
      Function2 composable = ComposableLambdaKt.composableLambdaInstance(-1505065176, true, content);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // An existing compose view in the content frame is reused instead of
      // adding a second one.
      View childView = ((ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ComposeView composeView;
      if (childView instanceof ComposeView) {
         composeView = (ComposeView)childView;
      } else {
         composeView = null;
      }

      if (composeView != null) {
         composeView.setParentCompositionContext(null);
         composeView.setContent(composable);
      } else {
         // A new ComposeView needs lifecycle, view model store and saved state owners on the decor
         // view to compose once attached; each is set only when missing, so owners already present
         // are kept.
         ComposeView newComposeView = new ComposeView(this);
         newComposeView.setParentCompositionContext(null);
         newComposeView.setContent(composable);
         View rootView = this.getWindow().getDecorView();
         if (ViewTreeLifecycleOwner.get(rootView) == null) {
            ViewTreeLifecycleOwner.set(rootView, this);
         }

         if (ViewTreeViewModelStoreOwner.get(rootView) == null) {
            rootView.setTag(R.id.view_tree_view_model_store_owner, this);
         }

         if (ViewTreeSavedStateRegistryOwner.get(rootView) == null) {
            rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
         }

         // Installed with wrap-content layout parameters as the activity's whole content.
         this.setContentView(newComposeView, layoutParams);
      }

   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Later getIntent calls then return this intent instead of the one that launched the
      // activity.
      this.setIntent(intent);
      final String url = this.resolveTargetUrl(intent);
      if (url != null) {
         // Clearing the data keeps the same link from being resolved again from this intent; the
         // target_url extra was already removed during resolution.
         intent.setData(null);
         // onNewIntent already runs on the UI thread, so runOnUiThread runs the task right away
         // with the resolved URL.
         this.runOnUiThread(new IndexedRunnable(5, this, url));
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // The flag reads true only while the activity is resumed; syncSymeVikEndpoint runs on every
      // resume.
      KiwiNotificationService.isRunning.set(true);
      PushNotifier.syncSymeVikEndpoint(this);
   }

   @Override
   public final void onPause() {
      // Cleared before super.onPause, so the flag already reads false while the pause proceeds.
      KiwiNotificationService.isRunning.set(false);
      super.onPause();
   }
}
