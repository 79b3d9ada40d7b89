package de.mivazo.kiwispaceone.bridge;

import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PublicKeyCredential;

import org.json.JSONObject;

/**
 * Answers one passkey request of the page: the response JSON or the library's error text goes to
 * window[callbackName], posted to the UI thread.
 */
public final class PasskeyCallback implements CredentialManagerCallback<Object, Exception> {
   public final KiwiNativeBridge bridge;
   public final String callbackName;
   /** True for a passkey registration (create), false for a sign-in (get). */
   public final boolean registration;

   public PasskeyCallback(KiwiNativeBridge bridge, String callbackName, boolean registration) {
      this.bridge = bridge;
      this.callbackName = callbackName;
      this.registration = registration;
   }

   @Override
   public final void onResult(Object response) {
      String responseJson = this.registration
         ? ((CreatePublicKeyCredentialResponse) response).getRegistrationResponseJson()
         : ((PublicKeyCredential) ((GetCredentialResponse) response).getCredential()).getAuthenticationResponseJson();
      this.bridge.activity.runOnUiThread(new BridgePairTask(this.bridge, this.callbackName, responseJson, 2));
   }

   @Override
   public final void onError(Exception error) {
      String script = "window[" + JSONObject.quote(this.callbackName) + "](null, " + JSONObject.quote(error.getMessage()) + ");";
      this.bridge.activity.runOnUiThread(this.registration ? new BridgeStringTask(script, this.bridge) : new BridgeStringTask(this.bridge, script));
   }
}
