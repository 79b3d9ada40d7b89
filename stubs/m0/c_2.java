package m0;

import androidx.biometric.BiometricPrompt;
import androidx.webkit.WebViewFeature;

/** Stand-in for the shrunk merged class: base androidx.biometric.BiometricPrompt.AuthenticationCallback plus static J = androidx.webkit.WebViewFeature.isFeatureSupported. */
public abstract class c_2 extends BiometricPrompt.AuthenticationCallback {
    public static boolean J(String feature) { return WebViewFeature.isFeatureSupported(feature); }
}
