package app.settings;

import E1.H_2;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.b0_2;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.util.concurrent.Executor;

import o.x_2;
import o.y_2;

/**
 * Index 0 sets up and starts the biometric prompt. Index 1 is the success step, which posts
 * B1.r_2(11, webView) to the UI thread.
 */
public final class BiometricAction implements v3.a_2 {
    public final int index;
    public final MainActivity activity;
    public final WebView webView;

    public BiometricAction(MainActivity activity, WebView webView, int index) {
        this.index = index;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final Object a() {
        if (this.index != 0) {
            this.activity.runOnUiThread(new B1.r_2(11, this.webView));
            return j3.m_2.a;
        }
        // The success step reuses this activity and WebView with index 1, and BiometricCallback
        // runs it when authentication succeeds.
        BiometricAction biometricAction = new BiometricAction(this.activity, this.webView, 1);
        MainActivity mainActivity = this.activity;
        WebView webView2 = this.webView;
        H3.e_2 errorHandler = new H3.e_2(3, mainActivity, webView2);
        Executor mainExecutor = mainActivity.getMainExecutor();
        w3.j_2.d(mainExecutor, "getMainExecutor(...)");
        BiometricCallback biometricCallback = new BiometricCallback(biometricAction, errorHandler);
        H_2 fragmentManager = mainActivity.l();
        o.q_2 viewModel = (o.q_2) new w2.d_2((b0_2) mainActivity).p(o.q_2.class);
        // The executor and callback are stored on the activity-scoped view model before any
        // fragment is looked up or added.
        viewModel.b = mainExecutor;
        viewModel.c = biometricCallback;
        // Both checks test fixed non-empty literals, so neither throws as written. They only
        // matter if those texts are made empty.
        if (TextUtils.isEmpty("NimbusHub Entsperren")) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        } else if (TextUtils.isEmpty("Abbrechen")) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        } else {
            TextUtils.isEmpty("Abbrechen");
            e2.h_2 promptInfo = new e2.h_2();
            // With no fragment manager, or after state has been saved, nothing is shown: the
            // message is logged and neither handler runs.
            if (fragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            } else if (fragmentManager.L()) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            } else {
                // Lookup uses the same tag the new fragment is added under, so repeated calls
                // reuse one fragment instead of stacking new ones.
                o.l_2 fragment = (o.l_2) fragmentManager.B("androidx.biometric.BiometricFragment");
                if (fragment == null) {
                    fragment = new o.l_2();
                    Bundle bundle = new Bundle();
                    // host_activity is set only in a newly created fragment's arguments; a reused
                    // fragment keeps the arguments it already had.
                    bundle.putBoolean("host_activity", true);
                    H_2 attachedManager = fragment.x;
                    if (attachedManager == null || !attachedManager.L()) {
                        fragment.l = bundle;
                        E1.a_2 transaction = new E1.a_2(fragmentManager);
                        transaction.e(0, fragment, "androidx.biometric.BiometricFragment");
                        transaction.d(true);
                        fragmentManager.y(true);
                        fragmentManager.C();
                    } else {
                        throw new IllegalStateException("Fragment already added and state has been saved");
                    }
                }
                o.q_2 fragmentViewModel = fragment.Y;
                fragmentViewModel.d = promptInfo;
                int sdkInt = Build.VERSION.SDK_INT;
                fragmentViewModel.e = null;
                fragment.Y.getClass();
                // On Android 10, give up when no fingerprint, face or iris hardware is present
                if (sdkInt == 29) {
                    BaseBundle fingerprintArgs = fragment.l;
                    Context fingerprintContext = fragment.n();
                    // Values stored in the fragment arguments under has_fingerprint, has_face and
                    // has_iris take precedence; the package-manager checks only supply the
                    // defaults.
                    if (!fingerprintArgs.getBoolean("has_fingerprint",
                            fingerprintContext != null && fingerprintContext.getPackageManager() != null
                            && x_2.a(fingerprintContext.getPackageManager()))) {
                        BaseBundle faceArgs = fragment.l;
                        Context faceContext = fragment.n();
                        if (!faceArgs.getBoolean("has_face",
                                faceContext != null && faceContext.getPackageManager() != null
                                && y_2.a(faceContext.getPackageManager()))) {
                            BaseBundle irisArgs = fragment.l;
                            Context irisContext = fragment.n();
                            if (!irisArgs.getBoolean("has_iris",
                                    irisContext != null && irisContext.getPackageManager() != null
                                    && y_2.b(irisContext.getPackageManager()))) {
                                fragment.Y.j = true;
                                fragment.P();
                                return j3.m_2.a;
                            }
                        }
                    }
                }
                // When fragment.Y.l is set, the start is posted 600 ms later on fragment.Z;
                // otherwise fragment.S() runs at once.
                if (fragment.Y.l) {
                    fragment.Z.postDelayed(new o.k_2(fragment), 600L);
                } else {
                    fragment.S();
                }
            }
            return j3.m_2.a;
        }
    }
}
