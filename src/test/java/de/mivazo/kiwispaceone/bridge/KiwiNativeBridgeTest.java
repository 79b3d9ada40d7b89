/*
 * Drives KiwiNativeBridge the way the page does, through the object that MainActivity registers on
 * its WebView as "KiwiNative". Each bridge method posts its work to the UI thread, so every call
 * is followed by idle() before the last evaluated script, loaded URL or dialog is checked. The
 * passkey tests swap the credential system service through ShadowServiceManager, and the biometric
 * test completes prompts through ShadowBiometricPrompt. reset destroys the activity and clears
 * both shadows' static state, so no test sees another's services or prompt session.
 */
package de.mivazo.kiwispaceone.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.credentials.Credential;
import android.credentials.GetCredentialResponse;
import android.credentials.ICredentialManager;
import android.credentials.IGetCredentialCallback;
import android.os.Bundle;
import android.os.Looper;

import androidx.credentials.PublicKeyCredential;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class KiwiNativeBridgeTest {
    static final String SERVER = "https://kiwi.example.org";
    /**
     * A minimal WebAuthn options object whose rpId and rp.id are SERVER's host. The same text
     * serves both the get and the create call.
     */
    static final String REQUEST = "{\"challenge\":\"AAAA\",\"rpId\":\"kiwi.example.org\",\"user\":{\"id\":\"dQ\",\"name\":\"u\"},\"rp\":{\"id\":\"kiwi.example.org\",\"name\":\"k\"}}";
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @After
    public void reset() {
        // controller is null when a test failed before start().
        if (controller != null) controller.pause().stop().destroy();
        ShadowBiometricPrompt.reset();
        ShadowServiceManager.reset();
    }

    KiwiNativeBridge start() {
        // server_url is written before setup so the activity starts with it. The reload test
        // relies on the loaded URL being exactly SERVER.
        RuntimeEnvironment.getApplication().getSharedPreferences("kiwi_mobile_settings", 0).edit().putString("server_url", SERVER).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return (KiwiNativeBridge) shadowOf(activity.webView).getJavascriptInterface("KiwiNative");
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    String pageScript() { return shadowOf(activity.webView).getLastEvaluatedJavascript(); }

    @Test
    public void passkeyWithoutProviderAnswersPageCallbackWithError() {
        // Without a credential service, both the get and the create request end in
        // PasskeyCallback.onError. The page then gets window[name](null, message), and the pattern
        // requires a non-empty quoted message.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        KiwiNativeBridge bridge = start();
        bridge.authenticatePasskey(REQUEST, "_onNativePasskeyAuth_1");
        idle();
        assertTrue(pageScript(), pageScript().matches("window\\[\"_onNativePasskeyAuth_1\"\\]\\(null, \".+\"\\);"));
        bridge.registerPasskey(REQUEST, "_onNativePasskeyReg_1");
        idle();
        assertTrue(pageScript(), pageScript().matches("window\\[\"_onNativePasskeyReg_1\"\\]\\(null, \".+\"\\);"));
    }

    @Test
    public void passkeyResponseReachesPageCallback() {
        String response = "{\"id\":\"abc\",\"type\":\"public-key\"}";
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", response);
        // The proxy stands in for the system credential service. On executeGetCredential it
        // answers through the callback in args[1] with a public-key Credential whose bundle
        // carries the response JSON. Every other method returns false where the return type is
        // boolean and null otherwise.
        Object service = Proxy.newProxyInstance(ICredentialManager.class.getClassLoader(), new Class<?>[] {ICredentialManager.class}, (proxy, method, args) -> {
            if (method.getName().equals("executeGetCredential")) {
                ((IGetCredentialCallback) args[1]).onResponse(new GetCredentialResponse(new Credential(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL, data)));
            }
            return method.getReturnType() == boolean.class ? (Object) false : null;
        });
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager.class, (ICredentialManager) service);
        start().authenticatePasskey(REQUEST, "cb");
        idle();
        // The callback name and the response both pass through JSONObject.quote, so
        // {"id":"abc",...} arrives as the string "{\"id\":\"abc\",...}", with null in the error
        // position.
        assertEquals("window[\"cb\"](\"{\\\"id\\\":\\\"abc\\\",\\\"type\\\":\\\"public-key\\\"}\", null);", pageScript());
    }

    @Test
    public void biometricUnlockTellsPageSuccessAndError() {
        KiwiNativeBridge bridge = start();
        bridge.unlockWithBiometrics();
        idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        // This is the script of IndexedRunnable index 11.
        assertEquals("window.onKiwiBiometricSuccess && window.onKiwiBiometricSuccess();", pageScript());
        bridge.unlockWithBiometrics();
        idle();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE, "Keine Hardware");
        idle();
        // BiometricErrorHandler quotes the error text, so Keine Hardware becomes "Keine Hardware"
        // inside the call.
        assertEquals("window.onKiwiBiometricError && window.onKiwiBiometricError(\"Keine Hardware\");", pageScript());
    }

    @Test
    public void reloadLoadsServerUrlAndSettingsOpensDialog() {
        KiwiNativeBridge bridge = start();
        // Loading another page first makes it visible that reloadServer really loaded SERVER
        // again.
        activity.webView.loadUrl(SERVER + "/elsewhere");
        bridge.reloadServer();
        idle();
        assertEquals(SERVER, shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
        // openServerSettings is not posted and only sets state; idle() lets the dialog be composed
        // and shown.
        bridge.openServerSettings();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
