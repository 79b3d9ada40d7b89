package de.mivazo.kiwispaceone.bridge;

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
   public final v3.c_2 pageScript;
   /** Hands a credential request and its callback to androidx.credentials. */
   public final v3.e_2 passkeys;
   public final v3.a_2 pushRegistration;
   public final v3.a_2 biometricUnlock;
   public final v3.a_2 reload;
   public final v3.a_2 openSettings;

   public KiwiNativeBridge(MainActivity activity, v3.c_2 pageScript, v3.e_2 passkeys, v3.a_2 pushRegistration, v3.a_2 biometricUnlock, v3.a_2 reload, v3.a_2 openSettings) {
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
      this.openSettings.a();
   }

   public static final void runCallback(KiwiNativeBridge bridge) {
      bridge.biometricUnlock.a();
   }

   public static final void runCommand(KiwiNativeBridge bridge) {
      bridge.pushRegistration.a();
   }

   public static final void runRequest(KiwiNativeBridge bridge) {
      bridge.reload.a();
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
      bridge.pageScript.d("window[" + JSONObject.quote(callbackName) + "](" + JSONObject.quote(responseJson) + ", null);");
   }

   /** Runs the error answer of a failed passkey sign-in. */
   public static final void runStringCallback(KiwiNativeBridge bridge, String script) {
      bridge.pageScript.d(script);
   }

   /** Runs the error answer of a failed passkey registration. */
   public static final void runStringCommand(KiwiNativeBridge bridge, String script) {
      bridge.pageScript.d(script);
   }
}
