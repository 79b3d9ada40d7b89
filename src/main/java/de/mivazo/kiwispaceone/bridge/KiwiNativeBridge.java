package de.mivazo.kiwispaceone.bridge;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.webkit.JavascriptInterface;

import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetPublicKeyCredentialOption;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The page's "KiwiNative" object. Its methods are called on the WebView's JavaBridge thread, so
 * each one posts its work to the UI thread as a Bridge*Task, whose body is one of the static run*
 * methods below. Opening the settings dialog only sets Compose state and runs at once.
 */
public final class KiwiNativeBridge {
   public final MainActivity activity;
   /** Runs a script in the page. */
   public final Function1 pageScript;
   /** Hands a credential request and its callback to androidx.credentials. */
   public final Function2 passkeys;
   public final Function0 pushRegistration;
   public final Function0 biometricUnlock;
   public final Function0 reload;
   public final Function0 openSettings;

   public KiwiNativeBridge(MainActivity activity, Function1 pageScript, Function2 passkeys, Function0 pushRegistration, Function0 biometricUnlock, Function0 reload, Function0 openSettings) {
      this.activity = activity;
      this.pageScript = pageScript;
      this.passkeys = passkeys;
      this.pushRegistration = pushRegistration;
      this.biometricUnlock = biometricUnlock;
      this.reload = reload;
      this.openSettings = openSettings;
   }

   /** Passkey sign-in: requestJson holds the WebAuthn get options, window[callbackName] gets the answer. */
   @JavascriptInterface
   public final void authenticatePasskey(String requestJson, String callbackName) {
      this.activity.runOnUiThread(new BridgePairTask(this, requestJson, callbackName, 0));
   }

   /** Passkey registration: requestJson holds the WebAuthn create options, window[callbackName] gets the answer. */
   @JavascriptInterface
   public final void registerPasskey(String requestJson, String callbackName) {
      this.activity.runOnUiThread(new BridgePairTask(this, requestJson, callbackName, 1));
   }

   @JavascriptInterface
   public final void unlockWithBiometrics() {
      this.activity.runOnUiThread(new BridgeIntTask(this, 0));
   }

   @JavascriptInterface
   public final void registerPush() {
      this.activity.runOnUiThread(new BridgeIntTask(this, 1));
   }

   @JavascriptInterface
   public final void reloadServer() {
      this.activity.runOnUiThread(new BridgeIntTask(this, 2));
   }

   @JavascriptInterface
   public final void openServerSettings() {
      this.openSettings.invoke();
   }

   public static final void runCallback(KiwiNativeBridge bridge) {
      bridge.biometricUnlock.invoke();
   }

   public static final void runCommand(KiwiNativeBridge bridge) {
      bridge.pushRegistration.invoke();
   }

   public static final void runRequest(KiwiNativeBridge bridge) {
      bridge.reload.invoke();
   }

   public static final void runPairCallback(KiwiNativeBridge bridge, String requestJson, String callbackName) {
      GetCredentialRequest request = new GetCredentialRequest(Collections.singletonList(new GetPublicKeyCredentialOption(requestJson)));
      bridge.passkeys.invoke(request, new PasskeyCallback(bridge, callbackName, false));
   }

   public static final void runPairCommand(KiwiNativeBridge bridge, String requestJson, String callbackName) {
      bridge.passkeys.invoke(new CreatePublicKeyCredentialRequest(requestJson), new PasskeyCallback(bridge, callbackName, true));
   }

   /** Answers a passkey request with the provider's response JSON. */
   public static final void runPairRequest(KiwiNativeBridge bridge, String callbackName, String responseJson) {
      bridge.pageScript.invoke("window[" + JSONObject.quote(callbackName) + "](" + JSONObject.quote(responseJson) + ", null);");
   }

   /** Runs the error answer of a failed passkey sign-in. */
   public static final void runStringCallback(KiwiNativeBridge bridge, String script) {
      bridge.pageScript.invoke(script);
   }

   /** Runs the error answer of a failed passkey registration. */
   public static final void runStringCommand(KiwiNativeBridge bridge, String script) {
      bridge.pageScript.invoke(script);
   }
}
