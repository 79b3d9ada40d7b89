package app.settings;

/**
 * Passes the error text on to errorHandler as a String, and runs successAction on success without
 * reading the result object.
 */
public final class BiometricCallback extends m0.c_2 {
    public final H3.e_2 errorHandler;
    public final BiometricAction successAction;

    public BiometricCallback(BiometricAction successAction, H3.e_2 errorHandler) {
        this.successAction = successAction;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        w3.j_2.e(errString, "errString");
        this.errorHandler.d(errString.toString());
    }

    @Override
    public final void onAuthenticationSucceeded(androidx.biometric.BiometricPrompt.AuthenticationResult result) {
        w3.j_2.e(result, "result");
        this.successAction.a();
    }
}
