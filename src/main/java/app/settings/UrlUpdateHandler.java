/*
 * Receives a URL string and stores it in urlState when it is non-null and non-blank. It then sets
 * flagState to false and asks PushNotifier to sync its endpoint for the activity.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import androidx.compose.runtime.MutableState;

import de.mivazo.kiwispaceone.ui.MainActivity;

import app.push.PushNotifier;


public final class UrlUpdateHandler implements Function1 {
    public final MainActivity activity;

    public final MutableState urlState;
    public final MutableState flagState;

    public UrlUpdateHandler(MainActivity activity, MutableState urlState, MutableState flagState) {
        this.activity = activity;
        this.urlState = urlState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object obj) {
        String url = (String) obj;
        if (url != null && !StringsKt.isBlank(url)) {
            urlState.setValue(url);
        }
        // flagState is cleared and the endpoint sync runs even when the URL was null or blank.
        flagState.setValue(Boolean.FALSE);
        PushNotifier.syncSymeVikEndpoint(activity);
        return Unit.INSTANCE;
    }
}
