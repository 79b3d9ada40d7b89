/*
 * Draws a button whose click handler is a ServerUrlSaver built from the shared preferences and six
 * state holders. The handler is cached in a composition slot. The preferences object is the only
 * input checked for changes. The button label comes from the shared static SAVE_BUTTON_LAMBDA
 * rather than a lambda built on each composition.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import android.content.SharedPreferences;

public final class PrefsScreen implements Function2 {
    /**
     * This is the only constructor value passed to composer.changed, so replacing it is what
     * rebuilds the saver.
     */
    public final SharedPreferences prefs;
    /**
     * This and the other state holders are handed straight to the saver and are not
     * change-checked, so swapping one of them alone does not rebuild the cached saver.
     */
    public final MutableState titleState;
    public final MutableState messageState;
    public final MutableState actionState;
    public final MutableState backState;
    public final MutableState iconState;
    public final MutableState extraState;

    public PrefsScreen(SharedPreferences sharedPreferences, MutableState titleState, MutableState messageState, MutableState actionState, MutableState backState, MutableState iconState, MutableState extraState) {
        this.prefs = sharedPreferences;
        this.titleState = titleState;
        this.messageState = messageState;
        this.actionState = actionState;
        this.backState = backState;
        this.iconState = iconState;
        this.extraState = extraState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A value of 2 in the low two bits means no input changed, and the composer may skip the
        // whole button.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The replace group brackets the changed check and the remembered slot, so the cached
            // saver stays in a fixed slot position.
            composer.startReplaceGroup(-2039480466);
            SharedPreferences prefs = this.prefs;
            boolean changed = composer.changed(prefs);
            Object remembered = composer.rememberedValue();
            // The saver is rebuilt only when composer.changed reports a changed prefs or nothing is
            // stored yet. Otherwise the cached saver is reused and keeps the state holders it
            // captured first.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ServerUrlSaver(prefs, this.titleState, this.messageState, this.actionState, this.backState, this.iconState, this.extraState);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            ButtonKt.Button(onClick, null, false, null, null, null, null, null, null, (Function3) ComposableLambdas.SAVE_BUTTON_LAMBDA, composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
