package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.webkit.WebView;

import androidx.biometric.BiometricPrompt;

import app.tasks.IndexedRunnable;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.util.concurrent.Executor;

/**
 * Index 0 sets up and starts the biometric prompt. Index 1 is the success step, which posts
 * IndexedRunnable(11, webView) to the UI thread.
 */
public final class BiometricAction implements Function0 {
    public final int index;
    public final MainActivity activity;
    public final WebView webView;

    public BiometricAction(MainActivity activity, WebView webView, int index) {
        this.index = index;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final Object invoke() {
        if (this.index != 0) {
            this.activity.runOnUiThread(new IndexedRunnable(11, this.webView));
            return Unit.INSTANCE;
        }
        // The success step reuses this activity and WebView with index 1, and BiometricCallback
        // runs it when authentication succeeds.
        BiometricAction biometricAction = new BiometricAction(this.activity, this.webView, 1);
        MainActivity mainActivity = this.activity;
        BiometricErrorHandler errorHandler = new BiometricErrorHandler(3, mainActivity, this.webView);
        Executor mainExecutor = mainActivity.getMainExecutor();
        Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(...)");
        BiometricCallback biometricCallback = new BiometricCallback(biometricAction, errorHandler);
        // With no fragment manager, or after state has been saved, the library shows nothing: it
        // logs the message and neither handler runs.
        new BiometricPrompt(mainActivity, mainExecutor, biometricCallback).authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle("NimbusHub Entsperren").setNegativeButtonText("Abbrechen").build());
        return Unit.INSTANCE;
    }
}
