/*
 * Wraps MainScreen as a two-argument function that Compose can call with a Composer, so each call
 * re-enters MainScreen for the stored activity and target.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.mivazo.kiwispaceone.ui.MainActivity;

import app.screen.MainScreenKt;


public final class EventCallback implements Function2 {
    public final MainActivity activity;
    public final Function1 target;

    public EventCallback(MainActivity activity, Function1 target, int flags) {
        this.activity = activity;
        this.target = target;
    }

    /**
     * The second argument is ignored, and the changed flags come from updateChangedFlags(1) rather
     * than from the caller, so every call passes the same flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        MainScreenKt.MainScreen(activity, target, composer, changed);
        return Unit.INSTANCE;
    }
}
