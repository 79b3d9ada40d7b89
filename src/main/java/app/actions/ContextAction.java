package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.util.concurrent.Executor;

/**
 * Function2 lambda group handed to KiwiNativeBridge. Index 2 hands a passkey request and its
 * callback to androidx.credentials: a GetCredentialRequest to getCredentialAsync, a
 * CreateCredentialRequest to createCredentialAsync. The activity is the context for the
 * provider's UI, and the callback runs on the main thread.
 */
public final class ContextAction implements Function2 {
    public final int index;
    public final Context context;
    public final MainActivity activity;

    public ContextAction(int index, Context context, MainActivity activity) {
        this.index = index;
        this.context = context;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object request, Object callback) {
        CredentialManager credentialManager = CredentialManager.create(this.context);
        Executor mainExecutor = this.activity.getMainExecutor();
        if (request instanceof GetCredentialRequest) {
            credentialManager.getCredentialAsync(this.activity, (GetCredentialRequest) request, null, mainExecutor, (CredentialManagerCallback) callback);
        } else {
            credentialManager.createCredentialAsync(this.activity, (CreateCredentialRequest) request, null, mainExecutor, (CredentialManagerCallback) callback);
        }
        return Unit.INSTANCE;
    }
}
