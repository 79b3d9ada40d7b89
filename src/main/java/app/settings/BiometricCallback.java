/*
 * Bridges the biometric prompt's result callbacks to two app actions: an error sends its message
 * text to a BiometricErrorHandler, and a success runs a BiometricAction.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricCallback extends androidx.biometric.BiometricPrompt.AuthenticationCallback {
    public final BiometricErrorHandler errorHandler;
    public final BiometricAction successAction;

    public BiometricCallback(BiometricAction successAction, BiometricErrorHandler errorHandler) {
        this.successAction = successAction;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        this.errorHandler.invoke(errString.toString());
    }

    @Override
    public final void onAuthenticationSucceeded(androidx.biometric.BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.successAction.invoke();
    }
}
